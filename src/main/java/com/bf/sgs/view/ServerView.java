/*
 * Represents one entry in a server list, backed by an inflated layout whose background shows a
 * selected or unselected image. setValue shows the entry's name as an image, while GeneratServer
 * shows it as a text label whose wording comes from the type id and whose outline colour comes
 * from the group id. Touches on the background or the name are checked against the background's
 * on-screen rectangle. They are reported to the owning Handler as messages carrying this entry's
 * ID, with arg1 set to 1 on press and 2 on release.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

public class ServerView extends View implements View.OnTouchListener
{
	/**
	 * Selected and unselected background images, switched by setBgImg.
	 */
	final int BG_DB_SELECT = R.drawable.serverlist2;
	final int BG_DB_UNSELECT = R.drawable.serverlist1;
	
	/**
	 * Sent as Message.what so the handler can tell entries apart.
	 */
	private int ID;
	public int typeId;
	public int groupId;
	Handler handler;
	
	private View view;
	private AbsoluteLayout Layout;
	private ImageView Bg;
	private ImageView Name;
	private TextView textName;
	
	public ServerView(Context context, Handler handler)
	{
		super(context);
		this.handler = handler;
		
		view = inflate(context, R.layout.serverview, null);
		Layout = (AbsoluteLayout)view.findViewById(R.id.ServerViewLayout);
		Bg = (ImageView)view.findViewById(R.id.ServerViewBg);
		Name = (ImageView)view.findViewById(R.id.ServerViewName);
		// The label is created in code and added to the layout first, so the getLayoutParams call
		// below reads the AbsoluteLayout params assigned by addView.
		textName = new TextView(context);
		Layout.addView(textName);
		textName.setTextColor(-1);
		textName.setText("比赛房间赛事");
		// Each setShadowLayer call replaces the previous shadow, so of the four offsets only the
		// last one is drawn.
		textName.setShadowLayer(3, 1.0f, 0.0f, Color.RED);
		textName.setShadowLayer(3, 0.0f, 1.0f, Color.RED);
		textName.setShadowLayer(3, -1.0f, 0.0f, Color.RED);
		textName.setShadowLayer(3, 0.0f, -1.0f, Color.RED);
		textName.setGravity(Gravity.CENTER_HORIZONTAL);
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)textName.getLayoutParams();
		// Places a 106x18 label at 75,3 inside the entry, and the minimum width and width are
		// fixed to the same 106.
		layoutParams.x = 75;
		layoutParams.y = 3;
		layoutParams.width = 106;
		layoutParams.height = 18;
		textName.setMinWidth(106);
		textName.setWidth(106);
		textName.setLayoutParams(layoutParams);
		// Stays hidden until GeneratServer or setText switches the entry to text mode.
		textName.setVisibility(View.INVISIBLE);
		
		Bg.setOnTouchListener(this);
		Name.setOnTouchListener(this);
	}
	
	
	/**
	 * Image mode: sets the name picture and the ids but does not change the visibility of textName
	 * or Name.
	 */
	public void setValue(boolean select, int resid, int id, int typeid, int groupid)
	{
		setBgImg(select);
		Name.setBackgroundResource(resid);
		ID = id;
		typeId = typeid;
		groupId = groupid;
	}
	/**
	 * Text mode: typeid only chooses the label, while the stored typeId comes from tt, so the two
	 * can differ. Types 0 to 7 each have their own label, and any other value gets the default
	 * label.
	 */
	public View GeneratServer(boolean select, int resid, int id, int typeid, int groupid,int tt)
	{
		setBgImg(select);
		ID = id;
		typeId = tt;
		groupId = groupid;
		textName.setVisibility(View.VISIBLE);
		Name.setVisibility(View.INVISIBLE);
		zym.pt("typeid="+typeid);
		if(typeid == 0)textName.setText("5人新手场");
		else if(typeid == 1){
			if(MainActivity.bSZ){
				textName.setText("深圳天翼大赛");
				}else
				textName.setText("8人欢乐场");
			}
		else if(typeid == 2)textName.setText("禁聊场");
		else if(typeid == 3)textName.setText("竞技场");
		else if(typeid == 4)textName.setText("道具场");
		else if(typeid == 6)textName.setText("1V1场");
		else if(typeid == 5)textName.setText("3V3场");
		else if(typeid == 7)textName.setText("双内场");
		else textName.setText("比赛房间赛事");
		
		// Groups 1, 3, 5 and 7 each get their own outline colour; any other group keeps the shadow
		// that was set before.
		if(groupid ==1)
		{textName.setShadowLayer(3, 1.0f, 0.0f, Color.rgb(0x0, 0xB3, 0x2A));
		textName.setShadowLayer(3, 0.0f, 1.0f, Color.rgb(0x0, 0xB3, 0x2A));
		textName.setShadowLayer(3, -1.0f, 0.0f, Color.rgb(0x0, 0xB3, 0x2A));
		textName.setShadowLayer(3, 0.0f, -1.0f, Color.rgb(0x0, 0xB3, 0x2A));} else
		if(groupid ==3)
		{textName.setShadowLayer(3, 1.0f, 0.0f, Color.rgb(0xD4, 0xD1, 0x0));
		textName.setShadowLayer(3, 0.0f, 1.0f, Color.rgb(0xD4, 0xD1, 0x0));
		textName.setShadowLayer(3, -1.0f, 0.0f, Color.rgb(0xD4, 0xD1, 0x0));
		textName.setShadowLayer(3, 0.0f, -1.0f, Color.rgb(0xD4, 0xD1, 0x0));
		}else if(groupid ==5)
		{textName.setShadowLayer(3, 1.0f, 0.0f, Color.rgb(0xC9,0x56,0x02));
		textName.setShadowLayer(3, 0.0f, 1.0f, Color.rgb(0xC9,0x56,0x02));
		textName.setShadowLayer(3, -1.0f, 0.0f, Color.rgb(0xC9,0x56,0x02));
		textName.setShadowLayer(3, 0.0f, -1.0f, Color.rgb(0xC9,0x56,0x02));
		}
		else if(groupid ==7){
			textName.setShadowLayer(3, 1.0f, 0.0f, Color.rgb(0x12,0x7E,0x92));
			textName.setShadowLayer(3, 0.0f, 1.0f, Color.rgb(0x12,0x7E,0x92));
			textName.setShadowLayer(3, -1.0f, 0.0f, Color.rgb(0x12,0x7E,0x92));
			textName.setShadowLayer(3, 0.0f, -1.0f, Color.rgb(0x12,0x7E,0x92));
		}
		// Group 9 always shows the default label whatever its type, and later setText calls
		// replace that label.
		if(groupid==9)
			textName.setText("比赛房间赛事");
		return view;
	}
	
	public void setText(String str)
	{
		// Only group 9 entries accept custom text; on any other entry the call does nothing.
		if(groupId==9)
		{
			textName.setVisibility(View.VISIBLE);
			textName.setText(str);
			Name.setVisibility(View.INVISIBLE);
		}
	}
	
	
	public void setBgImg(boolean type)
	{
		if (type)
		{
			Bg.setBackgroundResource(BG_DB_SELECT);
		}
		else
		{
			Bg.setBackgroundResource(BG_DB_UNSELECT);
		}
	}
	
	public View getView()
	{
		return view;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Only react to touches inside the background's visible area
		Rect outRect = new Rect();
		// Raw coordinates are compared with a global rectangle because the same listener serves Bg
		// and Name, whose local coordinates differ.
		Bg.getGlobalVisibleRect(outRect);
		if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) 
			return false;
		
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Press highlights the entry at once; this method does not restore the unselected
			// image on release.
			setBgImg(true);
			Message msg = new Message();
			msg.what = ID;
			msg.arg1 = 1;
			handler.sendMessage(msg);
		}
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			Message msg = new Message();
			msg.what = ID;
			msg.arg1 = 2;
			handler.sendMessage(msg);
		}
		return true;
	}
	
}
