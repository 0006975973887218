/*
 * Asks for a table password and sends a request to enter that table. showDialog records the table
 * id. Releasing the confirm button packs that id with the typed text and sends it, choosing the
 * packet id by Def.bMobileArea.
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
import android.widget.Toast;

import com.bf.sgs.Def;
import com.bf.sgs.MsgFrame;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

public class PassWordCheck extends Dialog implements View.OnTouchListener {

	EditText PsdInput;
	ImageButton Action;
	ImageButton Back;
	Context context;
	int TableID;
	public PassWordCheck(Context context) {
		super(context);
		this.context=context;
		this.setContentView(R.layout.passwordcheck);
		Window window=this.getWindow();
	    window.setLayout(337,190);
        window.setBackgroundDrawableResource(R.drawable.halltablepasswordcheck);
        PsdInput=(EditText) findViewById(R.id.PsdCheckEditText);
        PsdInput.setTextColor(Color.WHITE);
        PsdInput.setHint("请输入桌子密码");
        Action=(ImageButton) findViewById(R.id.PsdCheckActionButton);
        Back=(ImageButton) findViewById(R.id.PsdCheckBackButton);
        Action.setBackgroundResource(R.drawable.enter);
        Back.setBackgroundResource(R.drawable.cancel);
        Action.setOnTouchListener(this);
        Back.setOnTouchListener(this);
	}

	/**
	 * The id must be set here before confirm, since packageEnterTable reads it.
	 */
	public void showDialog(int TableID) {
		try {
			this.TableID=TableID;
			this.show();
		} catch (Exception e) {
		}
	}


	public void closeDialog() {
		try {
			this.dismiss();
		} catch (Exception e) {
		}
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v==Action)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Action.setBackgroundResource(R.drawable.enter2);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				Action.setBackgroundResource(R.drawable.enter);
				// An empty field shows a toast and returns with the dialog still open, so nothing
				// is sent.
				if(PsdInput.getText().length()==0)
				{
					Toast toast=Toast.makeText(context, "密码不能为空", Toast.LENGTH_LONG);
					toast.show();
					return false;
				}
				// With the mobile-area flag set, the packet goes out as 1204. Otherwise it is sent
				// as 105, but only when the lobby view's sendMessage returns true. The dialog
				// closes in every branch.
				if(Def.bMobileArea)
					MsgFrame.SendPacket(packageEnterTable(),1204);
				else if(MainActivity.mSwitchView.mLobbyView.sendMessage())
					MsgFrame.SendPacket(packageEnterTable(),105);
				
				closeDialog();
			}
		}
		if(v==Back)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Back.setBackgroundResource(R.drawable.cancel2);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				Back.setBackgroundResource(R.drawable.cancel);
				closeDialog();
				
			}
		}
		return false;
	}
	
	/**
	 * Builds a 34-byte buffer: the table id as a 2-byte short at the start, then the password in a
	 * 32-byte field at the returned offset.
	 */
	private byte[] packageEnterTable() {
		byte[] sendData = new byte[34];
		int offset = 0;
		offset=zym.insertShortToPack((short)TableID, sendData, offset);
		zym.insertStringToPack(PsdInput.getText().toString(),32, sendData, offset);
		return sendData;
	}
}
