/*
 * Password prompt whose label and request type come from showDialog. On an Action release it
 * rejects empty input; otherwise it packs the stored type and the typed password into a byte
 * buffer, sends it with MsgFrame.SendPacket under code 12290, and closes. Back closes the dialog
 * and then stops the message frame's service.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.sgs.MsgFrame;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

public class SafeCardCheck extends Dialog implements View.OnTouchListener{
	
	TextView LabelText;
	EditText PsdInput;
	ImageButton Action,Back;
	short type;
	Context context;
	
	public SafeCardCheck(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context=context;
		setContentView(R.layout.safecardcheck);
		Window win = getWindow();
		win.setLayout(314,
				167);
		win.setBackgroundDrawableResource(R.drawable.safecardcheck);
		
		PsdInput =(EditText)findViewById(R.id.SafeCardCheckEditText);
		PsdInput.setTextColor(Color.WHITE); 
		PsdInput.setSelection(0);  
		
		LabelText =(TextView)findViewById(R.id.SafeCardCheckTextView);
		LabelText.setTextColor(Color.WHITE); 
		
		Action = (ImageButton) findViewById(R.id.SafeCardCheckActionButton);
		Back = (ImageButton) findViewById(R.id.SafeCardCheckBackButton);
		Action.setBackgroundResource(R.drawable.enter);
		Back.setBackgroundResource(R.drawable.cancel);
		Action.setOnTouchListener(this);
		Back.setOnTouchListener(this);
	}

	/**
	 * type is assigned only after show(). If show() throws, the exception is swallowed and type
	 * keeps the value from the previous call, or 0.
	 */
	public void showDialog(String text, short type) {
		try {
			LabelText.setText(text);
			PsdInput.requestFocus();
			show();
			this.type = type;
		}

		catch (Exception e) {
		}
	}

	public void closeDialog() {
		try {
			dismiss();
		}

		catch (Exception e) {
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == Action) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Action.setBackgroundResource(R.drawable.enter2);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				Action.setBackgroundResource(R.drawable.enter);
				// An empty password returns before anything is sent, and the dialog stays open for
				// another try.
				if(PsdInput.getText().length()==0){
					Toast.makeText(this.context,"密码不能为空", Toast.LENGTH_LONG).show();
					return false;
				}
				// The packet is rebuilt from the current input on every release, so it always
				// carries the latest text.
				MsgFrame.SendPacket(packageSendMsg(), 12290);
				closeDialog();
			}
		}
		if (v == Back) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Back.setBackgroundResource(R.drawable.cancel2);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				Back.setBackgroundResource(R.drawable.cancel);
				closeDialog();
			
				// Cancelling also stops the msgframe service, so Back does more than close the
				// dialog.
				MainActivity.mSwitchView.msgframe.StopService();
			}
		}
		return false;
	}
	private byte[] packageSendMsg() {
		// 2 bytes type followed by 128 bytes password
		byte buff[] = new byte[2+128];
		zym.insertShortToPack(type, buff, 0);
		zym.insertStringToPack(PsdInput.getText().toString(), 128, buff, 2);
		
		return buff;
	}

}
