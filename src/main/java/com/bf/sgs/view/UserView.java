/*
 * Shows one friend entry from the userview layout: an icon for sex and online state, the level and
 * the nickname. setUser passes a FriendInfo to setValue, which picks the icon and records nick,
 * sex and level in the view's own FriendInfo. Releasing a touch inside the entry posts message
 * 9963 carrying that object to the handler.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.sz.R;

public class UserView extends View implements OnTouchListener
{
	View innerView;
	Handler mHandler;
	Message msg;
	ImageView UserSex;
	TextView UserLv;
	TextView UserName;
	FriendInfo FriendInfo;
	
	public UserView(Context context, Handler handler) 
	{
		
		super(context);
		mHandler = handler;
		innerView = inflate(context, R.layout.userview, null);
		UserSex = (ImageView) innerView.findViewById(R.id.UserSexImage);
		UserLv = (TextView) innerView.findViewById(R.id.UserLvText);
		UserName = (TextView) innerView.findViewById(R.id.UserNameText);
		FriendInfo = new FriendInfo();
		innerView.setOnTouchListener(this);	
		UserName.setEllipsize(TextUtils.TruncateAt.END);
		UserLv.setTextColor(Color.WHITE);
		UserName.setTextColor(Color.WHITE);
	}
	
	public void setUser(FriendInfo user)
	{
		setValue(
			user.bySex, 
			user.level, 
			user.nick_name, 
			user.online_state);
	}
	
	public void setValue(int UserSexFlag, int lv, String name, int bOnline)
	{	
		// Sex 2 uses the female icons; 1 and every other value use the male ones. Online 0 picks
		// the offline variant, so sex 2 with online 0 shows halluserwomanoffline.
		if(UserSexFlag==1)	
		{
			if(bOnline==0)
			{
				UserSex.setBackgroundResource(R.drawable.hallusermanoffline);
			}
			else
			{
				UserSex.setBackgroundResource(R.drawable.halluserman);
			}
		}
		else
		{
			if( UserSexFlag==2)	
			{
				if(bOnline==0)
				{
					UserSex.setBackgroundResource(R.drawable.halluserwomanoffline);
				}
				else
				{
					UserSex.setBackgroundResource(R.drawable.halluserwoman);
				}
			}
			else
			{
				if(bOnline==0)
				{
					UserSex.setBackgroundResource(R.drawable.hallusermanoffline);
				}
				else
				{
					UserSex.setBackgroundResource(R.drawable.halluserman);
				}				
			}
		}
		
		UserLv.setText(""+lv);
		UserName.setText(name);
		
		// Only these three fields are recorded. The casts narrow the flag to byte and the level to
		// short, so values outside those ranges change.
		FriendInfo.nick_name = name;
		FriendInfo.bySex = (byte)UserSexFlag;
		FriendInfo.level = (short)lv;
	}
	
	public void setSelect(boolean selected)
	{
		if( selected )
		{
			UserLv.setTextColor(Color.GREEN);
			UserName.setTextColor(Color.GREEN);
			// scroll the name as a marquee while selected
			UserName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			// A TextView marquee scrolls only while the view is focused or selected, so focus is
			// requested here.
			UserName.requestFocus();
		}
		else
		{
			UserLv.setTextColor(Color.WHITE);
			UserName.setTextColor(Color.WHITE);
			UserName.setEllipsize(TextUtils.TruncateAt.END);
		}
	}
	
	public View getView( )
	{
		return innerView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		boolean flag = true;
		
		Rect rect = new Rect();
		innerView.getGlobalVisibleRect(rect);
		// This check runs for every action. Events outside the entry's on-screen rectangle return
		// false; events inside return true, and only the release sends the message.
		if(!rect.contains((int) event.getRawX(),(int) event.getRawY()))
		{
			flag = false;
		}
		else if( event.getAction() == MotionEvent.ACTION_UP )
		{
			msg = new Message();
			msg.what = 9963;
			// The message carries this view's own FriendInfo, so a later setValue changes what a
			// handler holding it sees.
			msg.obj = FriendInfo;
			mHandler.sendMessage( msg );
		}
				
		return flag;
	}
}
