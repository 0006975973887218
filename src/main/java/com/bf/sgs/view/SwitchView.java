/*
 * Switches the activity between its screens by making one screen the only child of the shared
 * MainActivity view flipper and recording which one in currentView. Each screen object is created
 * lazily and kept in a public field. Most show methods drop or clear the screens that are not
 * needed next, so their bitmaps can be reclaimed. Attaching this view starts the sequence with the
 * welcome screen, and other classes reach the shared LoginFrame and SelectArea through these
 * fields.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.view.View;

import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.MsgFrame;
import com.bf.sgs.info.LobbyInfo;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.zym;

import java.util.Vector;

public class SwitchView extends View
{
	/**
	 * Values for currentView; each show method stores the one matching the screen it displays.
	 */
	public static final int LOGINVIEW = 0;
	public static final int SERVERVIEW = 1;
	public static final int CHANELLISTVIEW = 2;
	public static final int LOBBYVIEW = 3;
	public static final int GAMETABLE = 4;
	public static final int WELCOMEVIEW = 5;
	public static final int TABLEINSIDEVIEW = 6;
	public static final int SELECTAREAVIEW = 7;
	
	public LoginView mLoginView;
	public ServerListView mServerListView;
	public ChanelListView mChanelListView;
	public LobbyView mLobbyView;
	public GameTable mGameTable;
	public WelcomeView mWelcomeView;
	public TableInsideView mTabInsideView;
	public LoginFrame mLoginFrame;
	public SelectArea mSelectArea;
	
	public int currentView;
	public MainActivity mActivity;
	public MsgFrame msgframe;
	
	public SwitchView(Context context, MainActivity Activity)
	{
		super(context);
		mActivity = Activity;
		msgframe = new MsgFrame(context);
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		showWelcomeScreen();
	}
	
	
	public void showWelcomeScreen()
	{
		if (mWelcomeView == null)
		{
			mWelcomeView = new WelcomeView(getContext(), mActivity);
		}
		
		// removeAllViews followed by addView leaves a single child, and showNext wraps back to it,
		// so exactly one screen is shown.
		MainActivity.mViewFlipper.removeAllViews();
    	MainActivity.mViewFlipper.addView(mWelcomeView);
    	MainActivity.mViewFlipper.showNext();
    	currentView = WELCOMEVIEW;
    	
    	zym.pt("showWelcomeScreen");
	}
	
	
	public void showLoginScreen()
	{
		if (mLoginView == null)
		{
			mLoginView = new LoginView(getContext(), mActivity);
		}
		
		MainActivity.mViewFlipper.removeAllViews();
    	MainActivity.mViewFlipper.addView(mLoginView);
    	MainActivity.mViewFlipper.showNext();
    	currentView = LOGINVIEW;

    	if (mGameTable != null)
		{
    		try
			{
    			// Clears the old table's running flag and frees its bitmaps before a fresh table
    			// replaces it; any exception here is ignored.
    			mGameTable.s_bRunning = false;
    			mGameTable.cleanBitmap();
			}
    		catch (Exception e)
			{
				
			}
		}
    	// A new table is created on every return to login, even when none existed before.
    	mGameTable = new GameTable(getContext(),null);
		mLobbyView = null;
		if (mTabInsideView != null)
		{
			mTabInsideView.ClearBitmap();
		}
		mTabInsideView = null;
    	
    	zym.pt("showLoginScreen");
	}
	
	

	
	public void generateServerListView()
	{
		if (mServerListView == null)
		{
			mServerListView = new ServerListView(getContext());
		}
	}
	
	
	public void showServerListScreen()
	{
		generateServerListView();

    	MainActivity.mViewFlipper.removeAllViews();
    	MainActivity.mViewFlipper.addView(mServerListView);
    	MainActivity.mViewFlipper.showNext();
    	currentView = SERVERVIEW;
    	
    	if (mLoginFrame != null)
		{
    		// Leaving login closes the frame's database, but mLoginFrame itself is kept.
    		mLoginFrame.closeDataBase();
		}
    	
    	// Drops the login, welcome, lobby, area and table-inside screens, so they are rebuilt when
    	// shown again; a rebuilt LoginView also creates a new LoginFrame.
    	mLoginView = null;
    	if (mWelcomeView != null)
		{
			mWelcomeView.clearRes();
		}
    	mWelcomeView = null;
    	mLobbyView = null;
    	mSelectArea = null;
		if (mTabInsideView != null)
		{
			mTabInsideView.ClearBitmap();
		}
		mTabInsideView = null;
		
		// Both calls only request a collection, after the references above have been cleared.
		System.gc();
		Runtime.getRuntime().gc();

    	zym.pt("showServerListScreen");
	}
	
	
	public void showChanelListScreen(Vector<LobbyInfo> lb)
	{
		if (mChanelListView == null)
		{
			mChanelListView = new ChanelListView(getContext());
		}

		
		
		// The list is applied on every show, whether the view is new or reused.
		mChanelListView.setChanelList(lb);
		
		MainActivity.mViewFlipper.removeAllViews();
    	MainActivity.mViewFlipper.addView(mChanelListView);
    	MainActivity.mViewFlipper.showNext();
    	currentView = CHANELLISTVIEW;
    	
    	zym.pt("showChanelListScreen");
	}
	
	public void generateGameTableView()
	{
		if (mGameTable == null)
		{
			mGameTable = new GameTable(getContext(),null);
		}
	}
	
	public void showGameTableScreen()
	{
		generateGameTableView();

    	MainActivity.mViewFlipper.removeAllViews();
    	MainActivity.mViewFlipper.addView(mGameTable);
    	MainActivity.mViewFlipper.showNext();
    	currentView = GAMETABLE;
    	
    	// Unlike showLobbyScreen, this method clears the table-inside view's bitmaps but keeps the
    	// reference.
    	mLobbyView = null;
		if (mTabInsideView != null)
		{
			mTabInsideView.ClearBitmap();
		}

		Runtime.getRuntime().gc();

    	zym.pt("showTableScreen");
	}
	
	public void generateTableInsideView()
	{
		if (mTabInsideView == null)
		{
			mTabInsideView = new TableInsideView(getContext());
		}
	}
	
	public void generateLobbyView()
	{
		if (mLobbyView == null)
		{
			mLobbyView = new LobbyView(getContext());
		}
	}
	
	public void showTableInsideScreen()
	{
		generateTableInsideView();

    	MainActivity.mViewFlipper.removeAllViews();
    	MainActivity.mViewFlipper.addView(mTabInsideView);
    	MainActivity.mViewFlipper.showNext();

    	if (Def.bCompetition)
		{
    		// In competition mode, competition info is reset with null each time this screen is
    		// shown.
    		mTabInsideView.setComInfo(null);
		}
    	
    	currentView = TABLEINSIDEVIEW;
    	// The channel list is dropped here, so showChanelListScreen builds a new one next time.
    	mChanelListView = null;
    	mLobbyView = null;
		
		System.gc();
		Runtime.getRuntime().gc();

    	zym.pt("showTableInside");
	}
	
	
	public void showLobbyScreen()
	{
		if (mLobbyView == null)
		{
			mLobbyView = new LobbyView(getContext());
		}
		
		// InitParam runs on every show, whether the lobby is new or reused.
		mLobbyView.InitParam();
		
		MainActivity.mViewFlipper.removeAllViews();
    	MainActivity.mViewFlipper.addView(mLobbyView);
    	MainActivity.mViewFlipper.showNext();
    	currentView = LOBBYVIEW;
    	
		if (mTabInsideView != null)
		{
			mTabInsideView.ClearBitmap();
		}
		mTabInsideView = null;	

    	zym.pt("showLobbyScreen");
	}
}
