/*
 * Renders one row of a lobby table list from the tableview layout and keeps its own copy of the
 * table's TableInfo. setTableValue fills the number, name, status and player-count texts and
 * copies the info. It then derives the lock, feng and ex flag icons from that copy. setSelect
 * recolors the texts. A release inside the table background posts message 9965 with the table ID
 * to the handler. The constructor reads its background through
 * MainActivity.mSwitchView.mLobbyView, so that lobby view must exist before any row is built.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.sgs.info.TableInfo;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

public class TableView extends View implements OnTouchListener
{
	Handler mHandler;
	Message msg;
	View innerView;
	TableInfo tableinfo;
	ImageView tableBg;
	ImageView tablelock;
	ImageView tableEx;
	ImageView tableFeng;
	TextView tableNum;
	TextView tableName;
	TextView tableState;
	TextView tablePeopleNum;
	/**
	 * Position in the caller's list, set and read only through setListID and getListID; nothing in
	 * this class uses it.
	 */
	int TableListID;
	
	public void setListID( int id )
	{
		TableListID = id;
		
	}
	
	public int getListID( )
	{
		return TableListID;
	}
	
	public TableView(Context context, Handler handler) 
	{
		
		super(context);
		mHandler = handler;
		innerView = inflate(context, R.layout.tableview, null);
		tableBg = (ImageView) innerView.findViewById(R.id.TableBg);
		tablelock = (ImageView) innerView.findViewById(R.id.TablePsdFlag);
		tableEx = (ImageView) innerView.findViewById(R.id.TableEXFlag);
		tableFeng = (ImageView) innerView.findViewById(R.id.TableFengFlag);
		tablelock.setBackgroundResource(R.drawable.tablepsdflag);	//add psd flag
		tableEx.setBackgroundResource(R.drawable.tableexflag);	//add ex flag
		tableFeng.setBackgroundResource(R.drawable.tablefengflag);	//add feng flag
		tablelock.setVisibility(View.INVISIBLE);
		tableEx.setVisibility(View.INVISIBLE);
		tableFeng.setVisibility(View.INVISIBLE);
		
		
		// Every row gets the same TableBgico drawable held by the lobby view.
		tableBg.setBackgroundDrawable(MainActivity.mSwitchView.mLobbyView.TableBgico);
		tableNum = (TextView) innerView.findViewById(R.id.TableNum);
		tableName = (TextView) innerView.findViewById(R.id.TableName);
		tableState = (TextView) innerView.findViewById(R.id.TableState);
		tablePeopleNum = (TextView) innerView.findViewById(R.id.TablePeopleNum);	
		tableinfo = new TableInfo();
		// One listener covers the background and all four texts, and a touch on any of them is
		// measured against the background's area.
		tableBg.setOnTouchListener(this);
		tableNum.setOnTouchListener( this );
		tableName.setOnTouchListener( this );
		tableState.setOnTouchListener( this );
		tablePeopleNum.setOnTouchListener( this );
		tableNum.setTextColor(Color.WHITE);
		tableName.setTextColor(Color.WHITE);
		tableState.setTextColor(Color.WHITE);
		tablePeopleNum.setTextColor(Color.WHITE);
				
	}
	
	public void setTableValue(TableInfo info)
	{
		// Status codes other than 1 and 2 keep this fallback label.
		String nowStatus = "未知";
		switch (info.nowStatus)
		{
		case 1:
		{
			nowStatus = "等待";
			break;
		}
		case 2:
		{
			nowStatus = "游戏中";
			break;
		}
		default:
			break;
		}
		// IDs start at zero, so ID 0 is shown as 1; the count reads like 3/8 for 3 of 8 players.
		this.setValue(
				info.ID + 1, 
				info.name, 
				nowStatus, 
				info.nowPlayer + "/" + info.maxPlayer);
		
		if (info.bPassword) 
		{
			tablelock.setVisibility(View.VISIBLE);
		}
		else
		{
			tablelock.setVisibility(View.INVISIBLE);
		}
		
		// This copy must come before the two flag checks below, which read tableinfo, not info.
		tableinfo.ID = info.ID;
		tableinfo.name = info.name;
		tableinfo.maxPlayer = info.maxPlayer;
		tableinfo.nowPlayer = info.nowPlayer;
		tableinfo.nowStatus = info.nowStatus;
		tableinfo.nMode = info.nMode;
		tableinfo.bPassword = info.bPassword;
		tableinfo.nExType = info.nExType;
		
		tableEx.setVisibility(View.INVISIBLE);
		if (isFengPackage()) 
		{
			tableFeng.setVisibility(View.VISIBLE);			
		}
		else
		{
			tableFeng.setVisibility(View.INVISIBLE);
		}
		
		if (isEXPackage()) 
		{
			tableEx.setVisibility(View.VISIBLE);
		}
		else
		{
			tableEx.setVisibility(View.INVISIBLE);
		}
		
	}
	
	
	private boolean isFengPackage( )
	{
		// Bit 0x02 of nExType. For example, 0x82 shows both the feng and ex icons, and 0x80 shows
		// only the ex icon.
		if (0 != (tableinfo.nExType & 2)) 
		{
			return true;
		}
		return false;
	}
	
	
	private boolean isEXPackage( )
	{
		if (0 != (tableinfo.nExType & 0x80)) 
		{
			return true;
		}
		return false;
	}
	
	
	public void setValue(int Num, String name, String state, String PN)
	{	
		tableNum.setText(""+Num);
		tableName.setText(name);
		tableState.setText(state);
		tablePeopleNum.setText(PN);
	}
		
	public void setSelect(boolean selected)
	{
		if( selected )
		{
			tableNum.setTextColor(Color.GREEN);
			tableName.setTextColor(Color.GREEN);
			tableState.setTextColor(Color.GREEN);
			tablePeopleNum.setTextColor(Color.GREEN);
		}
		else
		{
			tableNum.setTextColor(Color.WHITE);
			tableName.setTextColor(Color.WHITE);
			tableState.setTextColor(Color.WHITE);
			tablePeopleNum.setTextColor(Color.WHITE);
		}
	}
	
	public View getView( )
	{
		return innerView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Events other than a release return true, so the listener keeps receiving the gesture
		// until it ends.
		boolean flag = true;
		if( event.getAction() == MotionEvent.ACTION_UP )
		{ 		
			Rect rect = new Rect();
			tableBg.getGlobalVisibleRect(rect);		
			// Raw screen coordinates are compared with the background's on-screen rectangle. A
			// release after dragging off the row sends nothing and returns false.
			if(!rect.contains((int) event.getRawX(),(int) event.getRawY()))
			{
				flag = false;
			}
			else
			{
				msg = new Message();
				msg.what = 9965;
				msg.arg1 = tableinfo.ID;
				mHandler.sendMessage( msg );
			}
		}		
		return flag;
	}
	
	public TableInfo getTableInfo()
	{
		return tableinfo;
	}

}
