/*
 * Creates a game room. The player enters a room name, an optional password and an upper level
 * limit, and may toggle two optional card packages before confirming. setLobbyCardEX stores a
 * lobby bit mask that decides which package toggles respond, so it should be called before
 * showDialog. showDialog resets the toggles and repaints them from that mask. When the confirm
 * button is released, onTouch checks the inputs and asks the lobby view whether a request may go
 * out. It then sends packageCreatTable's bytes with message id 101.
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

public class CreatTable extends Dialog implements View.OnTouchListener
{
	EditText RoomName,RoomPassword,RoomLevelDown;
	ImageButton Action,Back,EXButton,FengButton;
	boolean bEX = false,bFeng = false;
	/**
	 * nCardEX is the card mask sent in the packet. It starts at 1, and the EX and Feng toggles add
	 * 128 and 2, so with both on it is 131. levelup is always 0 when sent, and leveldown comes
	 * from the level field.
	 */
	int levelup = 0,leveldown = 0,nCardEX = 1,nLobbyCardEX = 0;
	
	public void setLobbyCardEX(int nLobbyCardEX)
	{
		zym.pt("222_nLobbyCardEX="+nLobbyCardEX);
		this.nLobbyCardEX = nLobbyCardEX;
	}

	/**
	 * True when the bit with value 2 is set in the lobby mask. Only then does the Feng toggle
	 * respond to presses.
	 */
	private boolean isFengPackage()
	{
		if((nLobbyCardEX & 2) != 0)
			return true;
		return false;
	}
	
	/**
	 * True when the bit with value 0x80 (128) is set in the lobby mask. Only then does the EX
	 * toggle respond to presses.
	 */
	private boolean isEXPackage()
	{
		if((nLobbyCardEX & 0x80) != 0)
			return true;
		return false;
	}
		
	public CreatTable(Context context)
	{
		super(context);
		/**设置为无标题风格*/
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    //将布局设置给Dialog
	    this.setContentView(R.layout.creattable);
		Window window = this.getWindow();
	    window.setLayout(314, 284);
	    window.setBackgroundDrawableResource(R.drawable.creattablebg);
		RoomName = (EditText)findViewById(R.id.RoomNameEditText);
		RoomPassword = (EditText)findViewById(R.id.RoomPassWordEditText);
		RoomLevelDown = (EditText)findViewById(R.id.RoomLevelDownEditText);
		RoomName.setTextColor(Color.WHITE);
		RoomPassword.setTextColor(Color.WHITE);
		RoomLevelDown.setTextColor(Color.WHITE);
		Action = (ImageButton)findViewById(R.id.CreatTableActionButton);
	    Back = (ImageButton)findViewById(R.id.CreatTableBackButton);
	    EXButton=(ImageButton)findViewById(R.id.CreatTableEXButton);
	    FengButton=(ImageButton)findViewById(R.id.CreatTableFengButton);
	    Action.setBackgroundResource(R.drawable.enter);
	    Back.setBackgroundResource(R.drawable.cancel);
	    // Toggles that are not available get the loginpwd_r3 image. showDialog repeats this so
	    // that a mask set after construction is shown.
	    if(isEXPackage())
	    	EXButton.setBackgroundResource(R.drawable.loginpwd_r);
	    else
	    	EXButton.setBackgroundResource(R.drawable.loginpwd_r3);
	    if(isFengPackage())
	    	FengButton.setBackgroundResource(R.drawable.loginpwd_r);
	    else
	    	FengButton.setBackgroundResource(R.drawable.loginpwd_r3);
	    
	    Action.setOnTouchListener(this);
	    Back.setOnTouchListener(this);
	    EXButton.setOnTouchListener(this);
	    FengButton.setOnTouchListener(this);
	    
	}
	
	public void showDialog()
	{
		try
		{
			RoomName.setText(MainActivity.m_SelfData.szName+"的房间");
			// The flags and nCardEX are reset together, so nCardEX carries only the bits of
			// toggles switched on since this opening.
			bEX = false;
			bFeng = false;
			nCardEX = 1;
			zym.pt("nLobbyCardEX="+nLobbyCardEX);
			if(isEXPackage())
		    	EXButton.setBackgroundResource(R.drawable.loginpwd_r);
		    else
		    	EXButton.setBackgroundResource(R.drawable.loginpwd_r3);
		    if(isFengPackage())
		    	FengButton.setBackgroundResource(R.drawable.loginpwd_r);
		    else
		    	FengButton.setBackgroundResource(R.drawable.loginpwd_r3);
			this.show();
		}catch(Exception e)
		{}
		
	}
	public void closeDialog()
	{
		try
		{
			this.dismiss();
		}catch(Exception e)
		{}
	}
	/**
	 * Fields in order: 32-byte room name, 32-byte password, channel mode byte, int card mask, two
	 * shorts for the level range and two zero bytes. That gives 32+32+1+4+2+2+2 = 75 bytes.
	 * Outside the mobile area a trailing zero int makes it 79.
	 */
	public byte[] packageCreatTable()
	{
		byte pack[] ;
		if(Def.bMobileArea)
			pack = new byte[75];
		else
			pack = new byte[79];
		int i = 0;
		i = zym.insertStringToPack(RoomName.getText().toString(),32,pack,i);
		i = zym.insertStringToPack(RoomPassword.getText().toString(),32,pack,i);
		pack[i++]=(byte)MainActivity.ChannelMode;
		zym.pt("nCardEX="+nCardEX);
		i = zym.insertIntToPack(nCardEX, pack, i);
		i = zym.insertShortToPack((short)levelup,pack,i);
		i = zym.insertShortToPack((short)leveldown,pack,i);
		pack[i++]=0;
		pack[i++]=0;
		if(!Def.bMobileArea)
			i = zym.insertIntToPack(0, pack, i);
		return pack;
	}
	public boolean onTouch(View V,MotionEvent event)
	{
		// Each press flips the flag and adds or removes the same bit value, so two presses bring
		// nCardEX back, e.g. 1 → 129 → 1.
		if(V == EXButton && isEXPackage() && event.getAction() == MotionEvent.ACTION_DOWN)
		{
			bEX = !bEX;
			if(bEX){
				nCardEX += 128;
				EXButton.setBackgroundResource(R.drawable.loginpwd_r2);
			}else{
				nCardEX -= 128;
				EXButton.setBackgroundResource(R.drawable.loginpwd_r);
			}
			zym.pt("nCardEX="+nCardEX);
		}
		if(V == FengButton && isFengPackage() && event.getAction() == MotionEvent.ACTION_DOWN)
		{
			FengButton.setBackgroundResource(R.drawable.loginpwd_r2);
			bFeng = !bFeng;
			if(bFeng){
				nCardEX += 2;
				FengButton.setBackgroundResource(R.drawable.loginpwd_r2);
			}else{
				nCardEX -= 2;
				FengButton.setBackgroundResource(R.drawable.loginpwd_r);
			}
			zym.pt("nCardEX="+nCardEX);
		}
		if(V==Action)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				Action.setBackgroundResource(R.drawable.enter2);
			}else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				Action.setBackgroundResource(R.drawable.enter);
				if(RoomName.getText().length()==0)
                {
                	Toast.makeText(this.getContext(), "房间名称不能为空", Toast.LENGTH_LONG).show();
                    return false;
                }
				
				// A blank field means the maximum of 6000. Otherwise the trimmed text must parse
				// as an integer. "12a" gives the format toast, while "7000" parses but fails the
				// 0..6000 range check below.
				String strLevDown = RoomLevelDown.getText().toString();
				levelup = 0;
				if(strLevDown.trim().length() == 0)
					leveldown = 6000;
				else
				{
					try
					{
						leveldown = Integer.valueOf(strLevDown.trim());
					}catch(NumberFormatException e)
					{
						Toast.makeText(this.getContext(), "最高等级限制设置错误!", Toast.LENGTH_LONG).show();
						return false;
					}
				}
                // With levelup at 0, this check fires for any negative limit before the range
                // check runs.
                if(leveldown < levelup )
                {
                	Toast.makeText(this.getContext(), "房间等级设置错误!", Toast.LENGTH_LONG).show();
                	return false;
                }
                if(leveldown > 6000 || leveldown < 0 || levelup < 0 || levelup > 6000)
                {
                	Toast.makeText(this.getContext(), "最高等级限制设置错误!", Toast.LENGTH_LONG).show();
                	return false;
                }
				// The lobby view controls sending. A missing lobby view sends nothing, and a
				// pending request shows a "please wait" toast. The packet goes out only when
				// sendMessage() returns true.
				if(MainActivity.mSwitchView.mLobbyView == null)
					return false;
				else if(MainActivity.mSwitchView.mLobbyView.isSendMessageFlag())
				{
					Toast.makeText(this.getContext(), "操作请求中,请稍候!", Toast.LENGTH_SHORT).show();
					return false;
				}
				else if(MainActivity.mSwitchView.mLobbyView.sendMessage())
					MsgFrame.SendPacket(packageCreatTable(),101);
			}
		}		
		if(V==Back)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				Back.setBackgroundResource(R.drawable.cancel2);
			}else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				Back.setBackgroundResource(R.drawable.cancel);
				// Back only dismisses. showDialog later resets the room name and toggles, but not
				// the password or level fields.
				this.closeDialog();
			}			
		}		
		return false;
	}

}
