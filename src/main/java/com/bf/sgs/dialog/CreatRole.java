/*
 * Lets a player pick a gender and enter a nickname, then sends a role-creation packet. The
 * constructor uses one touch listener for the two gender images and the confirm and back buttons,
 * sets gender to -1 for "not chosen", and attaches a watcher that caps the nickname length.
 * onTouch updates the gender and portrait, checks both fields when the confirm button is released,
 * and passes packageCreatRole's bytes to MsgFrame.SendPacket. Def.bMobileArea selects both the
 * packet layout and the message id.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bf.sgs.Def;
import com.bf.sgs.MsgFrame;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

import java.io.UnsupportedEncodingException;

public class CreatRole extends Dialog implements View.OnTouchListener
{
	EditText PlayerName;
	ImageView man,woman,faceid;
	ImageButton Action,Back;
	/**
	 * Chosen gender: -1 until a gender image is pressed, then 1 for the man image or 2 for the
	 * woman image. It is copied into the packet as one byte.
	 */
	byte gender;
	public CreatRole(Context context)
	{
		super(context);
		/**设置为无标题风格*/
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    //将布局设置给Dialog
	    this.setContentView(R.layout.creatrole);
		Window window = this.getWindow();
	    window.setLayout(391, 260);
	    window.setBackgroundDrawableResource(R.drawable.hallcreaterole);
	    man=(ImageView)findViewById(R.id.CreatRoleMan);
	    woman=(ImageView)findViewById(R.id.CreatRoleWoman);
	    faceid = (ImageView)findViewById(R.id.CreatRoleFaceID);
	    PlayerName=(EditText)findViewById(R.id.CreatRoleName);
	    PlayerName.setTextColor(Color.WHITE);
	    man.setBackgroundResource(R.drawable.loginpwd_r);
	    woman.setBackgroundResource(R.drawable.loginpwd_r);
	    Action=(ImageButton)findViewById(R.id.CreatRoleAction);
	    Back=(ImageButton)findViewById(R.id.CreatRoleBack);
	    Action.setBackgroundResource(R.drawable.enter);
	    Back.setBackgroundResource(R.drawable.cancel);
	    woman.setOnTouchListener(this);
	    man.setOnTouchListener(this);
	    Action.setOnTouchListener(this);
	    Back.setOnTouchListener(this);
	    gender=-1;
	    PlayerName.addTextChangedListener(new TextWatcher()
	    {
	    	// Holds the text as it stood before the latest edit. beforeTextChanged captures it,
	    	// and afterTextChanged uses it to measure and trim.
	    	private CharSequence temp;		   
	        // Cleared the first time a name is trimmed and never set back, so from then on
	        // onTextChanged moves the cursor to the end after every change.
	        private boolean isEdit = true;		   
			@Override
	        public void afterTextChanged(Editable s)
	        {
				try 
				{
					// Length is counted in GB2312 bytes, where a Chinese character takes two bytes
					// and ASCII takes one. Six Chinese characters (12 bytes) pass, but seven (14)
					// trigger a trim. The check measures the pre-edit text, then removes the
					// character at that text's last index from the new content and writes the
					// result back.
					if(temp.toString().getBytes("GB2312").length > 12)
			        {
			        	isEdit = false;
			        	s.delete(temp.length() - 1, temp.length());
			        	PlayerName.setText(s);
			        }
				}catch (UnsupportedEncodingException e) 
				{
					e.printStackTrace();
					// Runs if GB2312 is unavailable and repeats the same check with the platform
					// default charset.
					if(temp.toString().getBytes().length > 12)
			        {
			        	isEdit = false;
			        	s.delete(temp.length() - 1, temp.length());
			        	PlayerName.setText(s);
			        }
				}
	        }

	        @Override
	        public void beforeTextChanged(CharSequence s, int arg1, int arg2,
	                int arg3)
	        {
	        	temp = s;
	        }

	        @Override
	        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3)
	        {
	        	if(!isEdit)
	        	{
	        		Editable etext = PlayerName.getText();
	        		int pos = etext.length();
	                PlayerName.setSelection(pos);
	        	}
	        }
	    } );
	    
	}
	public void showDialog()
	{
		try
		{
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
	 * Gender images react on press only. The confirm and back buttons switch to a pressed image on
	 * down and act on up. Every path returns false, which leaves the event to the view's own
	 * handling.
	 */
	public boolean onTouch(View V,MotionEvent event)
	{
		if(V==man && event.getAction() == MotionEvent.ACTION_DOWN)
		{
			man.setBackgroundResource(R.drawable.loginpwd_r2);
			woman.setBackgroundResource(R.drawable.loginpwd_r);
			gender=1;
			faceid.setBackgroundResource(R.drawable.hallheadicon11);
		}
		if(V==woman && event.getAction() == MotionEvent.ACTION_DOWN)
		{
			woman.setBackgroundResource(R.drawable.loginpwd_r2);
			man.setBackgroundResource(R.drawable.loginpwd_r);
			gender=2;
			faceid.setBackgroundResource(R.drawable.hallheadicon12);
		}
		if(V==Action)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				Action.setBackgroundResource(R.drawable.enter2);
			}else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				Action.setBackgroundResource(R.drawable.enter);
				// Gender is checked first, then a non-empty nickname. Either failure shows a toast
				// and sends nothing.
				if(gender==-1)
				{
	            	Toast.makeText(this.getContext(), "性别不能为空", Toast.LENGTH_LONG).show();
	            	return false;
	        	} 
				if(PlayerName.getText().length()<=0)
				{
		        	Toast.makeText(this.getContext(), "昵称不能为空", Toast.LENGTH_LONG).show();
		        	return false;
		        } 
				// The message id must match the packet layout that the same flag selects in
				// packageCreatRole.
				if(Def.bMobileArea)
					MsgFrame.SendPacket(packageCreatRole(),1104);
				else
					MsgFrame.SendPacket(packageCreatRole(),1109);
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
				this.closeDialog();
			}			
		}		
		return false;
	}
	/**
	 * Each zym insert helper returns the offset just past what it wrote, and that offset is
	 * carried in i. The mobile layout is a gender byte, a zero short and a 16-byte name: 1+2+16 =
	 * 19 bytes. The other layout is a 16-byte name, a zero short, the gender byte and three
	 * shorts: 16+2+1+6 = 25 bytes.
	 */
	private byte[] packageCreatRole()
	{ 
		int i =0;
		byte pack[] ;
		if(Def.bMobileArea)
		{
			pack = new byte[19];
			pack[i++] = gender;
			i = zym.insertShortToPack((short)0, pack, i);
			i = zym.insertStringToPack(PlayerName.getText().toString(),16,pack,i);
		}else
		{
			pack = new byte[25];
			i = zym.insertStringToPack(PlayerName.getText().toString(), 16, pack, i);
			i = zym.insertShortToPack((short)0, pack, i);
			pack[i++] = gender;
			// Only the last short differs by gender. onTouch refuses to send while gender is -1,
			// so the else branch is reached with gender 2.
			if(gender == 1)
			{
				i = zym.insertShortToPack((short)3501, pack, i);
				i = zym.insertShortToPack((short)2023, pack, i);
				i = zym.insertShortToPack((short)5002, pack, i);
			}else
			{
				i = zym.insertShortToPack((short)3501, pack, i);
				i = zym.insertShortToPack((short)2023, pack, i);
				i = zym.insertShortToPack((short)5007, pack, i);
			}
			
		}
		return pack;
	}

}
