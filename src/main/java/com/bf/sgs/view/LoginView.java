/*
 * Builds the login screen from an inflated absolute layout and swaps that layout into the shared
 * MainActivity view flipper when this view is attached. The constructor wires the about and
 * more-game buttons and creates the shared LoginFrame. onAttachedToWindow then centres that frame
 * over the background, adds a hidden quick-game button and applies screen-width-specific offsets.
 * showSelectArea and showLoginView later switch the centre panel between the LoginFrame and the
 * SelectArea made on first attach, so both rely on onAttachedToWindow having run. On QVGA screens,
 * dragging the background slides the whole layout left by up to 50 pixels.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

public class LoginView extends View implements View.OnTouchListener
{
	/**
	 * Last raw touch position, overwritten on every event the background receives.
	 */
	int x, y;
	/**
	 * Only slot 0 is used: the view-local x of the last ACTION_DOWN, subtracted from later raw x
	 * values so the drag keeps the finger's starting offset.
	 */
	int[] temp = new int[2];
	Context context;
	MainActivity mActivity;
	View innerView;
	AbsoluteLayout layout;
	ImageView background;
	ImageButton quickgame;
	TextView tv;
	ImageView logo;
	ImageView loginaction;
	ImageView loginback;
	

	public LoginView(final Context context, MainActivity Activity)
	{
		super(context);
		this.context = context;
		this.mActivity = Activity;
		// The inflated tree, not this View, is what ends up on screen; this object only carries
		// it, and its attach callback installs innerView in the flipper.
		innerView = inflate(context, R.layout.logintest, null);
		layout = (AbsoluteLayout)innerView.findViewById(R.id.LoginAbsoluteLayout);
		
		background = (ImageView)innerView.findViewById(R.id.loginBg);
		// Created in code and kept GONE; it is added and positioned on each attach and in
		// showLoginView, but nothing here makes it visible.
		quickgame = new ImageButton(context);
		quickgame.setVisibility(android.view.View.GONE);
		
		Drawable ico = getResources().getDrawable(R.drawable.loginbg);
		// Alpha 125 out of 255 draws the background at roughly half opacity; the logo below uses
		// the same value.
		ico.setAlpha(125);
		background.setBackgroundDrawable(ico);
		if(MainActivity.bQVGA)
			background.setOnTouchListener(this);
		
		tv = (TextView)innerView.findViewById(R.id.LoginText);
		tv.setTextColor(Color.argb(255, 168, 150, 134));
		tv.setText("Ver 1.1.0");
		tv.setTextSize(18);
		tv.setVisibility(android.view.View.INVISIBLE);
		
		logo = (ImageView)innerView.findViewById(R.id.loginLogo);
		Drawable icologo = getResources().getDrawable(R.drawable.logo_small);
		icologo.setAlpha(125);
		logo.setBackgroundDrawable(icologo);
		
		loginaction = (ImageView)innerView.findViewById(R.id.loginAction);
		loginback = (ImageView)innerView.findViewById(R.id.loginBack);
		loginaction.setBackgroundResource(R.drawable.loginabout1);
		if(MainActivity.bShowJingPin){
			loginback.setBackgroundResource(R.drawable.loginmoregame1);
		}else {
			loginback.setBackgroundResource(R.drawable.loginmoregame3);
		}
		// Must exist before attach, because onAttachedToWindow, showLoginView and both button
		// listeners read mLoginFrame through the shared SwitchView; each new LoginView replaces
		// the previous frame.
		MainActivity.mSwitchView.mLoginFrame = new LoginFrame(context, mActivity);
		
		loginaction.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Press shows the pressed image; release restores the normal image, runs the
				// shared transition animation and opens the about panel.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					loginaction.setBackgroundResource(R.drawable.loginabout2);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					MainActivity.setAnimationAction(getContext());
					loginaction.setBackgroundResource(R.drawable.loginabout1);
					MainActivity.mSwitchView.mLoginFrame.About();
				}
				return false;
			}
		});
		loginback.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same press/release pattern as the about button, but bShowJingPin picks which
				// pair of images is used.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					if(MainActivity.bShowJingPin){
						loginback.setBackgroundResource(R.drawable.loginmoregame2);
					}else {
						loginback.setBackgroundResource(R.drawable.loginmoregame4);
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if(MainActivity.bShowJingPin){
						loginback.setBackgroundResource(R.drawable.loginmoregame1);
					}else {
						loginback.setBackgroundResource(R.drawable.loginmoregame3);
					}
					MainActivity.mSwitchView.mLoginFrame.MoreGame();
				}
				return false;
			}
		});
	}

	@Override
	protected void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
		
		// Add LoginFrame
		try
		{
			// Removing first stops a repeated attach from adding a child that already has a
			// parent, which addView would reject.
			layout.removeView(MainActivity.mSwitchView.mLoginFrame.innerView);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		layout.addView(MainActivity.mSwitchView.mLoginFrame.innerView);
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) MainActivity.mSwitchView.mLoginFrame.innerView.getLayoutParams();
        // Centres the panel assuming it is 372x175; for example an 800x480 game gives
        // x=(800-372)/2=214 and y=(480-175)/2=152.
        layoutParams.x = (MainActivity.nGameWidth - 372)/2;
        layoutParams.y = (MainActivity.nGameHeight - 175)/2;
        MainActivity.mSwitchView.mLoginFrame.innerView.setLayoutParams(layoutParams);
        
        // Add LoginView
        MainActivity.mViewFlipper.removeAllViews();
    	// With the flipper cleared, the inflated tree replaces this LoginView as the only child;
    	// showNext with a single child wraps back to it.
    	MainActivity.mViewFlipper.addView(innerView);
    	MainActivity.mViewFlipper.showNext();
    	
    	// Add QuickGame
    	try {
    		// Fails silently when quickgame already has a parent from an earlier attach; a
    		// successful addView also gives it default AbsoluteLayout params for the cast below.
    		layout.addView(quickgame);
		} catch (Exception e) {
		}
    	quickgame.setBackgroundResource(R.drawable.dxlogo2);
    	AbsoluteLayout.LayoutParams layoutParams1 = (AbsoluteLayout.LayoutParams) quickgame.getLayoutParams();
		// WidthFlag_800 is tested before WidthFlag here but after it in the block below, so when
		// both flags are set the button takes the 800 position while the other views take the
		// WidthFlag offsets.
		if (MainActivity.WidthFlag_800){
			layoutParams1.x = 178;
			layoutParams1.y = 273;
		}else if(MainActivity.WidthFlag){
			layoutParams1.x = 196;
			layoutParams1.y = 273;
		}else{
			layoutParams1.x = 151;
			layoutParams1.y = 273;
		}
		quickgame.setLayoutParams(layoutParams1);
		
		// With neither flag set, loginback, logo and tv keep the positions they already had.
		if(MainActivity.WidthFlag){
			AbsoluteLayout.LayoutParams layoutParams3 = (AbsoluteLayout.LayoutParams) loginback.getLayoutParams();
			layoutParams3.x = 480;
			loginback.setLayoutParams(layoutParams3);
			
			AbsoluteLayout.LayoutParams layoutParams4 = (AbsoluteLayout.LayoutParams) logo.getLayoutParams();
			layoutParams4.x = 160;
			logo.setLayoutParams(layoutParams4);
			
			AbsoluteLayout.LayoutParams layoutParams5 = (AbsoluteLayout.LayoutParams) tv.getLayoutParams();
			layoutParams5.x = 250;
			tv.setLayoutParams(layoutParams5);
		}else if(MainActivity.WidthFlag_800){
			AbsoluteLayout.LayoutParams layoutParams3 = (AbsoluteLayout.LayoutParams) loginback.getLayoutParams();
			layoutParams3.x = 452;
			loginback.setLayoutParams(layoutParams3);
			
			AbsoluteLayout.LayoutParams layoutParams4 = (AbsoluteLayout.LayoutParams) logo.getLayoutParams();
			layoutParams4.x = 140;
			logo.setLayoutParams(layoutParams4);
			
			AbsoluteLayout.LayoutParams layoutParams5 = (AbsoluteLayout.LayoutParams) tv.getLayoutParams();
			layoutParams5.x = 230;
			tv.setLayoutParams(layoutParams5);
		}
		// Stretch the background to the game size
		background.setLayoutParams(new AbsoluteLayout.LayoutParams(MainActivity.nGameWidth, MainActivity.nGameHeight, 0, 0));

		// SelectArea is built only on the first attach and reused after that; showSelectArea
		// depends on it existing.
		if (MainActivity.mSwitchView.mSelectArea == null)
		{
			MainActivity.mSwitchView.mSelectArea = new SelectArea(getContext(), mActivity);
			MainActivity.mSwitchView.mSelectArea.setArea();
		}
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Raw screen coordinates keep the drag stable while the layout under the finger moves.
		x = (int)event.getRawX();
		y = (int)event.getRawY();
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			temp[0] = (int)event.getX();
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			// Drag the layout horizontally, limited to [-50, 0]
			int tmpx = x - temp[0];
			// Example: DOWN at local x 100, then raw x 70 gives -30, and raw x 20 gives -80, which
			// is clamped to -50; any move right of the start clamps to 0.
			if (tmpx < -50) tmpx = -50;
			if (tmpx > 0) tmpx = 0;

			// Moves the layout by calling layout() directly instead of changing its params, so no
			// new measure pass is requested.
			layout.layout(tmpx, 0, tmpx + layout.getWidth(), layout.getHeight());
		}
		// Returning true claims the gesture so MOVE events keep arriving after DOWN.
		return true;
	}
	
	
	public void showSelectArea()
	{
		// Hides both corner buttons while area selection is shown; showLoginView makes them
		// visible again.
		loginaction.setVisibility(android.view.View.INVISIBLE);
		loginback.setVisibility(android.view.View.INVISIBLE);
		try
		{
			layout.removeView(MainActivity.mSwitchView.mLoginFrame.innerView);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		try
		{
			// Removing before adding lets this method run repeatedly without adding a child that
			// already has a parent.
			layout.removeView(MainActivity.mSwitchView.mSelectArea.getView());
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		layout.addView(MainActivity.mSwitchView.mSelectArea.getView());
		
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) MainActivity.mSwitchView.mSelectArea.getView().getLayoutParams();
		
		if (layoutParams != null)
		{
			// Centres assuming a 353x313 panel; for example 800x480 gives x=223 and y=83 after
			// integer division.
			layoutParams.x = (MainActivity.nGameWidth - 353)/2;
			layoutParams.y = (MainActivity.nGameHeight - 313)/2;
			MainActivity.mSwitchView.mSelectArea.getView().setLayoutParams(layoutParams);
		}
		else
		{
			// Without params the panel keeps its current place and only a log line is written.
			zym.pt("over over~~~");
		}
	}
	
	
	public void showLoginView()
	{
		try
		{
			layout.removeView(MainActivity.mSwitchView.mLoginFrame.innerView);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		try
		{
			layout.removeView(MainActivity.mSwitchView.mSelectArea.getView());
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		layout.addView(MainActivity.mSwitchView.mLoginFrame.innerView);
		
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) MainActivity.mSwitchView.mLoginFrame.innerView.getLayoutParams();
        layoutParams.x = (MainActivity.nGameWidth - 372)/2;
        layoutParams.y = (MainActivity.nGameHeight - 175)/2;
        MainActivity.mSwitchView.mLoginFrame.innerView.setLayoutParams(layoutParams);
        
        try {
        	// Removing and re-adding puts the button last in the child list, so it draws above the
        	// LoginFrame just added.
        	layout.removeView(quickgame);
    		layout.addView(quickgame);
		} catch (Exception e) {
		}
        quickgame.setBackgroundResource(R.drawable.dxlogo2);
    	AbsoluteLayout.LayoutParams layoutParams1 = (AbsoluteLayout.LayoutParams) quickgame.getLayoutParams();
		if (MainActivity.WidthFlag_800){
			layoutParams1.x = 178;
			layoutParams1.y = 273;
		}else if(MainActivity.WidthFlag){
			layoutParams1.x = 196;
			layoutParams1.y = 273;
		}else{
			layoutParams1.x = 151;
			layoutParams1.y = 273;
		}
		quickgame.setLayoutParams(layoutParams1);
        
        // Restores the buttons hidden by showSelectArea.
        loginaction.setVisibility(android.view.View.VISIBLE);
		loginback.setVisibility(android.view.View.VISIBLE);
	}
}
