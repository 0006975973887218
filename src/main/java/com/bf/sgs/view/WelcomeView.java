/*
 * Runs the startup splash sequence and then hosts the login and area-selection panels inside one
 * inflated absolute layout. When attached, the view puts its inflated tree into the activity's
 * flipper, positions widgets for the active screen-width flag, and starts itself as a thread with
 * step 1. That thread sleeps and posts messages to mhandler, which swaps the logo image, starts
 * the game-logo animation, sets step 2 and starts a second thread. The second thread waits for
 * that animation to end and posts message 1, which inserts the area-selection panel. The shared
 * step field decides what run does, so it is always set before a thread is started.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

public class WelcomeView extends View implements Runnable,View.OnTouchListener
{
	MainActivity mm;
	int x, y;
	View innerview;
	AbsoluteLayout layout;
	ImageView loginback;
	ImageView loginaction;
	
	ImageView Bg,Logo;
	ImageView DxLogo;	//显示电信logo
	ImageButton quickgame;
	TextView tv;
	/**
	 * Selects the branch taken by run: 0 after construction (run does nothing), 1 from
	 * onAttachedToWindow, 2 from the handler's fallback branch.
	 */
	int step = 0;
	private Animation myAnimation_Alpha;//alpha
	/**
	 * Created with no looper argument, so it binds to the constructing thread's looper and every
	 * branch below runs there. Message 0 shows login, 3 swaps the splash logo, 1 opens area
	 * selection, and any other code, such as the 2 that run posts, starts the logo phase.
	 */
	Handler mhandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			if(msg.what == 0)	//登录按钮
			{
				DoShowLogin();
			}else if(msg.what == 3) //显示制作公司
			{
				DxLogo.setBackgroundResource(R.drawable.ggg_logo);
				AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) DxLogo
						.getLayoutParams();
				// Centres the new drawable by its minimum size, e.g. game width 800 and drawable
				// width 200 give x = (800 - 200) / 2 = 300.
				lp.x = (MainActivity.nGameWidth - DxLogo.getBackground().getMinimumWidth()) / 2;
				lp.y = (MainActivity.nGameHeight - DxLogo.getBackground().getMinimumHeight()) / 2;
				lp.width = DxLogo.getBackground().getMinimumWidth();
				lp.height = DxLogo.getBackground().getMinimumHeight();
				DxLogo.setLayoutParams(lp);
			}
			else if(msg.what == 1)	//进入选区
			{
				loginaction.setVisibility(View.INVISIBLE);
				loginback.setVisibility(View.INVISIBLE);
				// The panel is removed first because adding a view that already has a parent
				// throws IllegalStateException.
				DoRemoveSelectArea();
				
				layout.addView(MainActivity.mSwitchView.mSelectArea.getView());
				MainActivity.mSwitchView.mSelectArea.StartAct(true);
				AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) MainActivity.mSwitchView.mSelectArea.getView()
						.getLayoutParams();
				if(lp != null)
				{
				// Centres a fixed 353 by 313 box with integer division, e.g. width 800 gives x =
				// 447 / 2 = 223.
				lp.x = (MainActivity.nGameWidth - 353)/2;

				lp.y = (MainActivity.nGameHeight - 313)/2;
				MainActivity.mSwitchView.mSelectArea.getView().setLayoutParams(lp);
				}
				else
				zym.pt("over over~~~");
				// When bFlushArea is false the refresh button is shown and CheckNet gets 3;
				// otherwise CheckNet gets 0.
				if (MainActivity.bFlushArea == false) {
					if (null != MainActivity.mSwitchView.mSelectArea) {
						MainActivity.mSwitchView.mSelectArea.setFreshButtonShow(true);
						MainActivity.mSwitchView.mSelectArea.CheckNet(3);
					}
				} else {
					if (null != MainActivity.mSwitchView.mSelectArea) {
						MainActivity.mSwitchView.mSelectArea.CheckNet(0);
					}
				}
			}else							//启动显示Logo
			{			
				// Fallback branch: swaps in the login background, hides the splash logo and clears
				// the white splash colour to transparent.
				Bg.setBackgroundResource(R.drawable.loginbg);						
				DxLogo.setVisibility(View.INVISIBLE);
				layout.setBackgroundColor(0x0);
				Logo.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.welcomeanim));
				// Set before the thread starts so that run takes the step-2 branch.
				step = 2;
				Logo.setVisibility(VISIBLE);
				Thread thread = new Thread(WelcomeView.this);
				thread.start();
			}
		}
	};
	/**
	 * temp[0] holds the touch-down x within Bg for the drag in onTouch.
	 */
	int temp[] = new int[2];
	public WelcomeView(Context context,MainActivity Activity)
	{
		super(context);
		mm = Activity;
		step = 0;
		// Only innerview is shown on screen; onAttachedToWindow moves it into the flipper.
		innerview = inflate(getContext(), R.layout.welcomeview, null);
		layout = (AbsoluteLayout)innerview.findViewById(R.id.WelcomeAbsoluteLayout);
		loginaction = (ImageView)innerview.findViewById(R.id.WelcomeAction);
		loginback = (ImageView)innerview.findViewById(R.id.WelcomeBack);
		loginaction.setBackgroundResource(R.drawable.loginabout1);
		if (MainActivity.bShowJingPin) {
			loginback.setBackgroundResource(R.drawable.loginmoregame1);
		} else {
			loginback.setBackgroundResource(R.drawable.loginmoregame3);
		}
		// The login frame is stored globally; the touch listeners and DoShowLogin read it from
		// there.
		MainActivity.mSwitchView.mLoginFrame = new LoginFrame(context,Activity);	//创建长通讯房间界面
		Bg = (ImageView)innerview.findViewById(R.id.WelcomeBg);
		Logo = (ImageView)innerview.findViewById(R.id.WelcomeLogo);
		DxLogo = (ImageView)innerview.findViewById(R.id.WelcomeDxLogo);
		loginaction.setVisibility(View.INVISIBLE);
		loginback.setVisibility(View.INVISIBLE);
		DxLogo.setBackgroundResource(R.drawable.dxlogo);
		//创建快速开始按钮
		quickgame = new ImageButton(context);
		Logo.setBackgroundResource(R.drawable.logo_small);
		tv = (TextView)innerview.findViewById(R.id.WelcomeText);
		tv.setTextColor(Color.argb(255, 168, 150, 134));
		tv.setText("Ver 1.2.0");
		tv.setTextSize(18);
		tv.setVisibility(View.INVISIBLE);
		// Bg is draggable only in QVGA mode.
		if (MainActivity.bQVGA) {
			Bg.setOnTouchListener(this);
		}
		loginaction.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() ==  MotionEvent.ACTION_DOWN)
				{
					// Pressed image on down, normal image restored on up, and the action runs on
					// up.
					loginaction.setBackgroundResource(R.drawable.loginabout2);					
				}
				else if(event.getAction() ==  MotionEvent.ACTION_UP)
				{
					MainActivity.setAnimationAction(innerview.getContext());
					loginaction.setBackgroundResource(R.drawable.loginabout1);
					MainActivity.mSwitchView.mLoginFrame.About();
				}
				return false;
			}
		});
		loginback.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() ==  MotionEvent.ACTION_DOWN)
				{
					// The pressed image depends on bShowJingPin, matching the idle image chosen in
					// the constructor.
					if (MainActivity.bShowJingPin) {
						loginback.setBackgroundResource(R.drawable.loginmoregame2);
					} else {
						loginback.setBackgroundResource(R.drawable.loginmoregame4);
						
					}
				}
				else if(event.getAction() ==  MotionEvent.ACTION_UP)
				{
					if (MainActivity.bShowJingPin) {
						loginback.setBackgroundResource(R.drawable.loginmoregame1);
					} else {
						loginback.setBackgroundResource(R.drawable.loginmoregame3);
					}
					MainActivity.mSwitchView.mLoginFrame.MoreGame();
				}
				return false;
			}
		});
		
	}
	/**
	 * Passing 0 to setBackgroundResource clears each background; exceptions are ignored.
	 */
	public void clearRes()
	{
		try
		{
			Bg.setBackgroundResource(0);
			Logo.setBackgroundResource(0);
			DxLogo.setBackgroundResource(0);
			loginaction.setBackgroundResource(0);
			loginback.setBackgroundResource(0);
		}
		catch(Exception e)
		{}
	}
	/**
	 * Each removal has its own try, so a failure on the first does not skip the second.
	 */
	public void DoRemoveSelectArea() //删除长通讯房间界面和选区界面背景图
	{
		try{
			layout.removeView(MainActivity.mSwitchView.mLoginFrame.innerView);
		}catch(Exception e )
		{e.printStackTrace();}

		try{
			layout.removeView(MainActivity.mSwitchView.mSelectArea.getView());
		}catch(Exception e )
		{e.printStackTrace();}

	}
	public void DoShowLogin()		//显示登录界面
	{
		try{
			// Removing before adding lets this run repeatedly without a parent-already-set
			// exception.
			layout.removeView(MainActivity.mSwitchView.mLoginFrame.innerView); //删除其它组件
		}catch(Exception e )
		{e.printStackTrace();}
	layout.addView(MainActivity.mSwitchView.mLoginFrame.innerView);
	AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)MainActivity.mSwitchView.mLoginFrame.innerView.getLayoutParams();
	// Centres a fixed 372 by 175 box, e.g. width 800 gives x = (800 - 372) / 2 = 214.
	lp.x = (MainActivity.nGameWidth - 372)/2;
	lp.y = (MainActivity.nGameHeight - 175)/2;
	MainActivity.mSwitchView.mLoginFrame.innerView.setLayoutParams(lp);
		//使登录长通讯房间界面出现的动画
		MainActivity.mSwitchView.mLoginFrame.innerView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in));
		
		//重新添加快速开始按钮
		try {
			// Remove then add keeps a single copy of the button and puts it on top of the other
			// children.
			layout.removeView(quickgame);
			layout.addView(quickgame);
		} catch (Exception e) {
		}
		//设置快速开始按钮背景图
		quickgame.setBackgroundResource(R.drawable.dxlogo2);
		
		// The button is added and positioned but stays GONE, so it neither draws nor takes space.
		quickgame.setVisibility(View.GONE);
		//设置快速开始按钮的x,y轴坐标
		AbsoluteLayout.LayoutParams lp1 = (AbsoluteLayout.LayoutParams)quickgame.getLayoutParams();
		// WidthFlag_800 is tested first, so its coordinates win if both flags are set.
		if(MainActivity.WidthFlag_800 == true)
		{
			lp1.x = 178;
			lp1.y = 273;
		}else if(MainActivity.WidthFlag==true)
		{
			lp1.x = 196;
			lp1.y = 273;
		}else
		{
		lp1.x = 151;
		lp1.y = 273;
		}
		quickgame.setLayoutParams(lp1);
		//使快速开始按钮差不多从底端到顶端的动画
		quickgame.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_down_in));
		loginaction.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_down_in));
		loginback.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_down_in));
		loginaction.setVisibility(View.VISIBLE);
		loginback.setVisibility(View.VISIBLE);
		// One animation object is shared by Bg and Logo; fill-after keeps both at half opacity
		// after 800 ms.
		myAnimation_Alpha = new AlphaAnimation(1.0f, 0.5f);
		myAnimation_Alpha.setDuration(800);
		myAnimation_Alpha.setFillAfter(true);
		Bg.setAnimation(myAnimation_Alpha);
		Logo.setAnimation(myAnimation_Alpha);
	}
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		// Replaces whatever the flipper held with this view's tree and advances to it.
		MainActivity.mViewFlipper.removeAllViews();
		MainActivity.mViewFlipper.addView(innerview);
		MainActivity.mViewFlipper.showNext();
		
		tv.setVisibility(INVISIBLE);
		Logo.setVisibility(INVISIBLE);
		// White background for the splash; the handler's fallback branch later clears it to 0x0.
		layout.setBackgroundColor(0xffffffff);
		
		// WidthFlag is checked before WidthFlag_800, and bQVGA only when neither is set.
		if(MainActivity.WidthFlag)
		{
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)loginback.getLayoutParams();			
			lp.x = 480;
			loginback.setLayoutParams(lp);
		

			
			AbsoluteLayout.LayoutParams lp1 = (AbsoluteLayout.LayoutParams)Logo.getLayoutParams();
			lp1.x = 160;		
			Logo.setLayoutParams(lp1);
			
			AbsoluteLayout.LayoutParams lp2 = (AbsoluteLayout.LayoutParams)tv.getLayoutParams();
			lp2.x = 250;
			tv.setLayoutParams(lp2);
			
			AbsoluteLayout.LayoutParams lp3 = (AbsoluteLayout.LayoutParams)DxLogo.getLayoutParams();
			lp3.x = (MainActivity.nGameWidth - DxLogo.getBackground().getMinimumWidth())/2;
			lp3.y = (MainActivity.nGameHeight - DxLogo.getBackground().getMinimumHeight())/2;
			DxLogo.setLayoutParams(lp3);
	      }else if(MainActivity.WidthFlag_800)
	      {
	    	  AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)loginback.getLayoutParams();			
	    	  // Centres loginback by its drawable width, e.g. 800 and 160 give x = 320.
	    	  lp.x = (MainActivity.nGameWidth - loginback.getBackground().getMinimumWidth())/2;
				loginback.setLayoutParams(lp);
				
				AbsoluteLayout.LayoutParams lp1 = (AbsoluteLayout.LayoutParams)Logo.getLayoutParams();
				lp1.x = 140;
				Logo.setLayoutParams(lp1);
								
				AbsoluteLayout.LayoutParams lp2 = (AbsoluteLayout.LayoutParams)tv.getLayoutParams();
				lp2.x = 230;
				tv.setLayoutParams(lp2);
				
				AbsoluteLayout.LayoutParams lp3 = (AbsoluteLayout.LayoutParams)DxLogo.getLayoutParams();
				lp3.x = (MainActivity.nGameWidth - DxLogo.getBackground().getMinimumWidth())/2;
				lp3.y = (MainActivity.nGameHeight - DxLogo.getBackground().getMinimumHeight())/2;
				DxLogo.setLayoutParams(lp3);
	      }
	      else if(MainActivity.bQVGA) {
				AbsoluteLayout.LayoutParams lp3 = (AbsoluteLayout.LayoutParams)DxLogo.getLayoutParams();
				lp3.x = (MainActivity.nGameWidth - DxLogo.getBackground().getMinimumWidth())/2;
				lp3.y = (MainActivity.nGameHeight - DxLogo.getBackground().getMinimumHeight())/2;
				DxLogo.setLayoutParams(lp3);
	      }
		// Bg always fills the whole game area from the origin.
		Bg.setLayoutParams(new AbsoluteLayout.LayoutParams(MainActivity.nGameWidth, MainActivity.nGameHeight, 0,0));
		// With none of the three screen flags set, DxLogo is stretched to the full game area
		// instead of being centred.
		if (!MainActivity.WidthFlag && !MainActivity.WidthFlag_800 && !MainActivity.bQVGA) {
			DxLogo.setLayoutParams(new AbsoluteLayout.LayoutParams(MainActivity.nGameWidth, MainActivity.nGameHeight, 0, 0));
		}
		
		step = 1;
		// This view is its own Runnable; step must be 1 before start so run takes the splash
		// branch.
		Thread thread = new Thread(this);
		thread.start();
	}
	@Override
	public void run()
	{
		// Splash timing: 6 s with the first logo, message 3 swaps it, 4 s later message 2 starts
		// the game-logo phase, about 10 s in all.
		if(step == 1)
		{
			try{
				Thread.sleep(6000);
				
			}catch(InterruptedException e)
			{
				e.printStackTrace();
			}

			
			mhandler.sendEmptyMessage(3);				
			
			try{
				Thread.sleep(4000);
				
			}catch(InterruptedException e)
			{
				e.printStackTrace();
			}
			mhandler.sendEmptyMessage(2);
		}
		else if(step == 2)	//Logo显示后
		{
			// Polls every 300 ms until the logo animation has ended; with no animation set it
			// exits at once.
			while(Logo.getAnimation()!= null && Logo.getAnimation().hasEnded() == false)
			{
				try
				{
					Thread.sleep(300);
				}catch(InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			
			sendMEssage();
		}
	}
	public void sendMEssage()
	{
		mhandler.sendEmptyMessage(1);
	}
	/**
	 * Drags the whole layout horizontally. The offset is the raw screen x minus the down x inside
	 * the view, clamped to the range -50 to 0. E.g. down at 100 and raw 70 gives -30; raw 20 gives
	 * -80, clamped to -50.
	 */
	public boolean onTouch(android.view.View v, MotionEvent event) {
		// 实现单独用手指移动控件

		x = (int) event.getRawX();
		y = (int) event.getRawY();
		// 按住移动
		if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
			temp[0] = (int)event.getX();
}

		// 按钮移动
		else if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
			int tmpx = x - temp[0];
			if (tmpx < -50) {
				tmpx = -50;
			}
			if (tmpx > 0) {
				tmpx = 0;
			}
			layout.layout(tmpx, 0, tmpx+layout.getWidth(), layout.getHeight());
		}
		// Returning true consumes the down event so that MOVE events keep arriving.
		return true;
	}
}
