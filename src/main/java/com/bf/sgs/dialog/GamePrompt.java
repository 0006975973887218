/*
 * Shows a small untitled dialog with yellow message text that closes on any touch-down. setType
 * picks the window size and background, and in mode 1 a touch also switches to the login screen.
 * Text set through the two-argument setText can make that touch stop the message frame's service
 * as well.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;

import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

public class GamePrompt extends Dialog{
	TextView textview;
	int type;
	public GamePrompt(Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.normaldialog);
		Window window=this.getWindow();
		window.setLayout(290,106);
		window.setBackgroundDrawableResource(R.drawable.dialogbg);
		textview=(TextView) findViewById(R.id.DialogTextView);
		textview.setTextColor(Color.YELLOW);
		type=0;
		canbeCancel=false;
	}
	/**
	 * Mode 2 gets the large 366x248 table background. Every other value, including 0, gets 296x119
	 * on the normal background, which differs from the 290x106 the constructor sets.
	 */
	public void setType(int type) {
		this.type = type;
		if(type==2){
		Window window=this.getWindow();
		window.setLayout(366,248);
		window.setBackgroundDrawableResource(R.drawable.halltablebg);
		} else {
			Window window=this.getWindow();
			window.setLayout(296,119);
			window.setBackgroundDrawableResource(R.drawable.dialogbg);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			if(type==1)
			{
				MainActivity.mSwitchView.showLoginScreen();
			}
			this.closeDialog();
			if(canbeCancel)
			{
				MainActivity.mSwitchView.msgframe.StopService();
			}
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Whether closing by touch also stops the service; the one-argument setText always resets it
	 * to false.
	 */
	boolean canbeCancel;
	public void setText(String str) {
		if(textview!=null)
			textview.setText(str);
		
		
		canbeCancel=false;
	}
	public void setText(String str,boolean canbe) {
		textview.setText(str);
		canbeCancel=canbe;
	}
	
	
	public void showDialog() {
		try {
			this.show();
		} catch (Exception e) {
		}
    }


    public void closeDialog() {
    	this.dismiss();
    }
}
