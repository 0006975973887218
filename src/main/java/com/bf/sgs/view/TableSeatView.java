/*
 * Builds one seat tile for a table screen from the tableseat layout and stores the seated player's
 * face, name, title, level and state next to the widgets that show them. Callers add the layout
 * returned by getView to their own hierarchy; this View only holds the widgets and listens for
 * touches. setBaseFunction marks the seat occupied, setHead and setEmptySeat switch between the
 * two seat backgrounds, and setState picks the status icon. Pressing the background posts message
 * 9993 with the seat ID to the handler given at construction.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

public class TableSeatView extends View implements OnTouchListener
{
	int seatID;
	boolean isHavePlayer;
	int faceid;
	int stateint;
	String Name;
	short Title;
	short Level;
	Handler mHandler;
	ImageView bg;
	ImageView face;
	ImageView state;
	ImageView leader;
	TextView name;
	TextView title;
	TextView level;
	View innerView;
	
	public TableSeatView(Context context, int id, Handler myHandler) 
	{		
		super(context);		
		seatID = id;
		mHandler = myHandler;
		innerView = inflate(context, R.layout.tableseat, null);
		bg = (ImageView) innerView.findViewById(R.id.TableSeatBg);
		bg.setBackgroundResource(R.drawable.gamebg9);
		face = (ImageView) innerView.findViewById(R.id.TableSeatFace);
		state = (ImageView) innerView.findViewById(R.id.TableSeatState);
		leader = (ImageView) innerView.findViewById(R.id.TableSeatLeader);
		name = (TextView) innerView.findViewById(R.id.TableSeatName);
		title = (TextView) innerView.findViewById(R.id.TableSeatTitle);
		level = (TextView) innerView.findViewById(R.id.TableSeatLevel);
		name.setTextColor(Color.WHITE);
		title.setTextColor(Color.WHITE);
		level.setTextColor(Color.WHITE);
		isHavePlayer = false;
		// Only the background gets a listener; the other widgets have none of their own.
		bg.setOnTouchListener(this);
	}
	
	public View getView( )
	{
		return innerView;
	}
	
	/**
	 * Clears the occupied flag, the background, the icons and the three texts; the face image and
	 * the stored name, title and level fields keep their values.
	 */
	public void setEmptySeat( )
	{
		isHavePlayer = false;
		bg.setBackgroundResource(R.drawable.gamebg9);
		leader.setBackgroundResource(0);
		state.setBackgroundResource(0);
		name.setText("");
		title.setText("");
		level.setText("");
	}
	
	
	/**
	 * Also swaps in the occupied background gamebg91, undoing setEmptySeat's gamebg9, but does not
	 * set isHavePlayer.
	 */
	public void setHead(int FaceID)
	{
		faceid=FaceID;
		face.setBackgroundResource(FaceID);
		bg.setBackgroundResource(R.drawable.gamebg91);
	}
	
	public int getFaceId( )
	{
		return faceid;
	}
	
	public void setLeader( )
	{
		leader.setBackgroundResource(R.drawable.tableinsideleader);
	}
	
	public boolean getHavePlayer()
	{
		return isHavePlayer;
	}
	
	public int getStateInt( )
	{
		return stateint;
	}
	
	public String getName( )
	{
		return Name;
	}
	
	public short getTitle( )
	{
		return Title;
	}
	
	public short getLevel( )
	{
		return Level;
	}
	
	
	public void setNameColor(boolean self)
	{
		if( self )
		{
			name.setTextColor(Color.rgb(252, 255, 0));
			title.setTextColor(Color.rgb(252, 255, 0));
			level.setTextColor(Color.rgb(252, 255, 0));
		}
		else
		{
			name.setTextColor(Color.WHITE);
			title.setTextColor(Color.WHITE);
			level.setTextColor(Color.WHITE);
		}
	}
	
	/**
	 * The only method that sets isHavePlayer to true. When self is false the text colors stay as
	 * last set. The title line shows whatever MainActivity.getAchInfoByID returns for TitleID.
	 */
	public void setBaseFunction(String PlayerName, short TitleID, short PlayerLevel, boolean self)
	{
		if( self )
		{
			name.setTextColor(Color.rgb(252, 255, 0));
			title.setTextColor(Color.rgb(252, 255, 0));
			level.setTextColor(Color.rgb(252, 255, 0));
		}
		Name = PlayerName;
		Title = TitleID;
		Level = PlayerLevel;
		isHavePlayer = true;
		name.setText("名称: "+PlayerName);
		title.setText("称号: "+MainActivity.getAchInfoByID(TitleID));
		level.setText("等级: "+PlayerLevel);
	}
	
	public void setStateEmpty( )
	{
		state.setBackgroundResource(0);
	}
	
	public void setState(int StateID)
	{				
		// Kept even when no icon matches, so getStateInt can return 5 while no icon shows.
		stateint=StateID;
		if(StateID==1)			//准备
		{
			state.setBackgroundResource(R.drawable.tablestateready);
		}
		else if(StateID==2)		//托管
		{
			state.setBackgroundResource(R.drawable.tablestatetrust);		
		}	
		else if(StateID==3)		//离线
		{
			state.setBackgroundResource(R.drawable.tablestatenoin);		
		}	
		else
		{
			state.setBackgroundResource(0);
		}
	}
		
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Only a press on the background sends the message. Returning false leaves the event
		// unconsumed.
		if( v == bg && event.getAction() == MotionEvent.ACTION_DOWN )
		{			
			Message msg = new Message();
			msg.what = 9993;
			msg.arg1 = seatID;
			mHandler.sendMessage( msg );
		}
		return false;		
	}
}
