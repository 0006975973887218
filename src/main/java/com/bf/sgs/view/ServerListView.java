/*
 * Builds and drives the server selection screen. QueryLobbyResponse parses a binary lobby list
 * into LobbyInfo records. It marks in Group[] which of five groups are present and puts each
 * record into a per-type vector chosen by the last decimal digit of its type. When this view is
 * attached, onAttachedToWindow turns that state into a header image per group and one ServerView
 * row per distinct type, kept in serverView, and puts the inflated layout into the activity's view
 * flipper. mHandler, which every row receives, tracks the highlighted row in currentSelect, and
 * DoAction passes the sorted lobbies of that row's group and type to the channel list screen.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.Def;
import com.bf.sgs.info.LobbyInfo;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Implements OnTouchListener only for the QVGA background drag handled in onTouch at the end.
 */
public class ServerListView extends View implements View.OnTouchListener
{


ScrollView mScrollView;
/**
 * Holds, in display order, each group header image followed by that group's ServerView rows.
 */
LinearLayout mLinearLayout;

/**
 * Per-type buckets keyed by itype%10, each null until dealGroup receives the first lobby of its
 * type; reSet nulls them all again.
 */
Vector<LobbyInfo> groupDoubleNei;
Vector<LobbyInfo> groupNovice;
Vector<LobbyInfo> groupPleasure;
Vector<LobbyInfo> groupProperty;
Vector<LobbyInfo> groupTalkForbid;
Vector<LobbyInfo> groupTournament;
Vector<LobbyInfo> group_1V1;
Vector<LobbyInfo> group_3V3;


/**
 * With these values, digit-7 lobbies are kept and digit-9 lobbies are dropped by DealGroupID,
 * dealGroup and getLobbyInfo alike.
 */
boolean bDisable_1V1 = false;
boolean bDisable_3V3 = true;
/**
 * Group has one slot per group id 1, 3, 5, 7, 9 (see getPos), set to 1 once an accepted lobby of
 * that group arrives; TypeCount is the number of type rows dealServerView_Three tries per group.
 */
byte GroupCount = 5;
byte TypeCount = 8;
int Group[] = new int[GroupCount];
/**
 * A row's index here is the position it was created with, which is also the msg.what it selects
 * and the value kept in currentSelect.
 */
Vector<ServerView>  serverView;


/**
 * One hundred entries pair a two- or three-digit number with a name, separated by two tabs; ten
 * more labels have no number prefix.
 */
public String ChanelName[] = {


"01\t\t洛阳",
"02\t\t长安",
"03\t\t许昌",
"04\t\t成都",
"05\t\t建业",
"06\t\t涿县",
"07\t\t谯县",
"08\t\t富春",
"09\t\t阳都",
"10\t\t温县",
"11\t\t巨鹿",
"12\t\t陈留",
"13\t\t濮阳",
"14\t\t小沛",
"15\t\t定陶",
"16\t\t平原",
"17\t\t彭城",
"18\t\t下邳",
"19\t\t宛城",
"20\t\t寿春",
"21\t\t南阳",
"22\t\t白马",
"23\t\t乌巢",
"24\t\t樊城",
"25\t\t隆中",
"26\t\t博望",
"27\t\t新野",
"28\t\t襄阳",
"29\t\t广陵",
"30\t\t江陵",
"31\t\t襄平",
"32\t\t孟津",
"33\t\t常山",
"34\t\t麦城",
"35\t\t陈仓",
"36\t\t汉津",
"37\t\t淮阴",
"38\t\t夏口",
"39\t\t天水",
"40\t\t庐江",
"41\t\t会稽",
"42\t\t柴桑",
"43\t\t江夏",
"44\t\t合肥",
"45\t\t汉中",
"46\t\t梓潼",
"47\t\t中牟",
"48\t\t晋阳",
"49\t\t上党",
"50\t\t北海",
"51\t\t荥阳",
"52\t\t河西",
"53\t\t芒水",
"54\t\t临洮",
"55\t\t华阴",
"56\t\t铸城",
"57\t\t南皮",
"58\t\t渭南",
"59\t\t洞口",
"60\t\t东海",
"61\t\t建安",
"62\t\t阴平",
"63\t\t封丘",
"64\t\t宁陵",
"65\t\t沁水",
"66\t\t上庸",
"67\t\t武陵",
"68\t\t冀城",
"69\t\t武都",
"70\t\t东光",
"71\t\t壶关",
"72\t\t界桥",
"73\t\t祁山",
"74\t\t街亭",
"75\t\t剑阁",
"76\t\t狄道",
"77\t\t段谷",
"78\t\t蕲春",
"79\t\t石亭",
"80\t\t武官",
"81\t\t汜水关",
"82\t\t虎牢关",
"83\t\t神亭岭",
"84\t\t长坂坡",
"85\t\t当阳桥",
"86\t\t华容道",
"87\t\t铜雀台",
"88\t\t阳平关",
"89\t\t定军山",
"90\t\t五丈原",
"91\t\t落凤坡",
"92\t\t子午谷",
"93\t\t白门楼",
"94\t\t白帝城",
"95\t\t烟水亭",
"96\t\t葭萌关",
"97\t\t河阳津",
"98\t\t峨眉山",
"99\t\t巨马水",
"100\t\t乌鼠山",
" 比赛频道(一)",
" 比赛频道(二)",
" 比赛频道(三)",
" 比赛频道(四)",
" 比赛频道(五)",
" 比赛频道(六)",
" 比赛频道(七)",
" 比赛频道(八)",
" 比赛频道(九)",
" 比赛频道(十)",

};



		/**
		 * Created with no Looper argument, so it runs on the thread that built this view;
		 * background results reach the UI through it.
		 */
		Handler mHandler = new Handler()
	    { 
	    	public void handleMessage(Message msg)
	        {
	    		// 965 comes from actGetMatchName and retitles every row of group 9; returning here
	    		// keeps the arg1 checks below from acting on it.
	    		if(msg.what==965)
	    		{
	    			for(int i=0;i<serverView.size();i++)
	    			{
	    				ServerView	sv = serverView.elementAt(i);
	    				if(sv.groupId==9)
	    				{
	    					zym.pt("set match name~~~~~~~~~~~~~~~~~~");	
	    					sv .setText(MainActivity.MatchName);
	    				}
	    			}
	    			return ; 
	    		}
	    		
	    		

	    		// Selection: only the row whose index equals msg.what is highlighted and all
	    		// others are cleared, and currentSelect records it for DoAction and for later
	    		// rebuilds.
	    		if(msg.arg1==1)
	    		{
	    		for(int i=0;i<serverView.size();i++)
	    		{
	    			ServerView	sv = serverView.elementAt(i);
	    			if(i==msg.what)
	    			{
	    				currentSelect = i;
	    				sv.setBgImg(true);

	    			}
	    			else
	    			{
	    				sv.setBgImg(false);
	    			}
	    		}
	    		}
	    		
	    		// Entry uses currentSelect, so it acts on whatever row the last selection message
	    		// chose.
	    		if(msg.arg1==2)
	    		{
	    			DoAction();
	    		}
	    		super.handleMessage(msg);
	    	}
	    	
	    };
	    
	    
	    /**
	     * temp[0] keeps the view-relative x of the last ACTION_DOWN; x and y keep the latest raw
	     * screen position.
	     */
	    int[] temp = new int[2];
		int x,y;
		int currentSelect = 0;
		
		AbsoluteLayout Layout;
		ImageView gamebg,gameup,Action,Back;
		ImageButton Tuijian;
		View innerView;
		ImageView NewerImage, FreedomImage, IntermediateImage, HighImage, CompetitionImage;

    public ServerListView(Context context)
    {
        super(context);
        // Only innerView is ever shown; this View object serves as its controller and the source
        // of attach events.
        innerView = inflate(context, R.layout.serverlist, null);
        if(MainActivity.bShowJingPin)
        {
        Layout= (AbsoluteLayout)innerView.findViewById(R.id.ServerListLayout);
        Tuijian = new ImageButton(this.getContext());
        Tuijian.setBackgroundResource(R.drawable.loginmoregame5);
        Layout.addView(Tuijian);
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) Tuijian.getLayoutParams();
        // Centres a 134-pixel-wide button: with nGameWidth 800, x is (800 - 134) / 2 = 333.
        lp.x = (MainActivity.nGameWidth - 134 ) / 2;
        lp.y = 286;
        Tuijian.setLayoutParams(lp);
        Tuijian.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Shows the pressed image on down; on up it restores the normal image and opens
				// the more-games screen. Returning false lets the button's default touch handling
				// continue.
				if(event.getAction()==MotionEvent.ACTION_DOWN)
					Tuijian.setBackgroundResource(R.drawable.loginmoregame6);
				else if(event.getAction()==MotionEvent.ACTION_UP)
					{
					Tuijian.setBackgroundResource(R.drawable.loginmoregame5);
					MainActivity.mSwitchView.mLoginFrame.MoreGame();
					}
				
				return false;
			}
		});
        }

        gamebg=(ImageView)innerView.findViewById(R.id.ServerListBg);
        gamebg.setBackgroundResource(R.drawable.loginbg);
        // Stretches the background to the full game size at the top-left corner.
        gamebg.setLayoutParams(new AbsoluteLayout.LayoutParams(MainActivity.nGameWidth, MainActivity.nGameHeight, 0, 0));
        // Only on QVGA does the background get the sideways drag handled by onTouch.
        if(MainActivity.bQVGA)
        	gamebg.setOnTouchListener(this);
        

        gameup=(ImageView)innerView.findViewById(R.id.ServerListUp);
        gameup.setBackgroundResource(R.drawable.serverlistup);
        
        mScrollView = (ScrollView)innerView.findViewById(R.id.ServerListScroll);
        mLinearLayout = (LinearLayout)innerView.findViewById(R.id.ServerListLinearLayout);
        

        
        Action=(ImageView)innerView.findViewById(R.id.ServerListAction);
        Back=(ImageView)innerView.findViewById(R.id.ServerListBack);
        
        Action.setBackgroundResource(R.drawable.enter);
        Back.setBackgroundResource(R.drawable.loginback);
        

// Same pressed-image pattern as above; releasing opens the channel list for the highlighted row.
Action.setOnTouchListener(new OnTouchListener()
{

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(event.getAction()==MotionEvent.ACTION_DOWN)
			Action.setBackgroundResource(R.drawable.enter2);
		else if(event.getAction()==MotionEvent.ACTION_UP)
			{
			Action.setBackgroundResource(R.drawable.enter);
			DoAction();
			}
		return false;
	}

	
	
	
});

// Releasing plays the back animation before returning to the login screen.
Back.setOnTouchListener(new OnTouchListener()
{

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN)
			Back.setBackgroundResource(R.drawable.loginback2);
		else if(event.getAction()==MotionEvent.ACTION_UP)
			{
			Back.setBackgroundResource(R.drawable.loginback);
			
			MainActivity.setAnimationBack(ServerListView.this.getContext());
			MainActivity.mSwitchView.showLoginScreen();
			}
		return false;
	}

	
	
	
});
        
    }
    
    /**
     * Must run before a fresh QueryLobbyResponse because dealGroup only appends and Group flags
     * are never cleared otherwise. serverView, currentSelect and MainActivity.nMinLobby are left
     * as they are.
     */
    public void reSet()
    {
    	groupNovice = null;
    	groupPleasure = null;
    	group_1V1 = null;
    	groupDoubleNei = null;
    	groupTalkForbid = null;
    	groupTournament = null;
    	group_3V3 = null;
    	groupProperty = null;
    	Group = new int[GroupCount];
    }
    
    /**
     * Swaps both buttons between their grey and normal images; the touch listeners stay in place.
     */
    public void setButtonGray(boolean IfGray)
    {	
    	if(IfGray)
    	{
    		Action.setBackgroundResource(R.drawable.enter3);
            Back.setBackgroundResource(R.drawable.loginback3);
    	}
    	else
    	{
    		Action.setBackgroundResource(R.drawable.enter);
            Back.setBackgroundResource(R.drawable.loginback);
    	}
    }
    
    /**
     * Picks the bucket by typeid%10, keeps only records whose type and group match exactly, and
     * returns them sorted by nLobbyID. For example typeid 12 in group 3 searches groupPleasure for
     * itype 12 and iGroup 3. Disabled 1V1/3V3 types give null; digits 0 and 3 match no case, so
     * the empty vector created above is searched and an empty result comes back.
     */
    private Vector<LobbyInfo> getLobbyInfo(int groupid,int typeid)
    {
    	Vector<LobbyInfo> Des = null;
    	
    	
    	Vector<LobbyInfo> tmp = new Vector<LobbyInfo>();
    
    	switch(typeid%10)
    	{
    	case 1:
    		tmp = groupNovice;
    		break;
    	case 2:
    		tmp = groupPleasure;
    		break;
    	case 4:
    		tmp = groupTalkForbid;
    		break;
    	case 6:
    		tmp = groupTournament;
    		break;
    	case 8:
    		tmp = groupProperty;
    		break;
    	case 5:
    		tmp = groupDoubleNei;
    		break;	
    	case 7:
    		if(bDisable_1V1)
    			return Des;
    		tmp = group_1V1;
    		break;
    	case 9:
    		if(bDisable_3V3)
    			return Des;
    		tmp = group_3V3;
    		break;	
    		
    	
    	}
    	Des = new Vector<LobbyInfo>();
    	
		// Scan order does not matter because the result is sorted below.
		for(int i=tmp.size()-1;i>=0;i--)
		{
			
			if(tmp.elementAt(i).itype==typeid&&tmp.elementAt(i).iGroup==groupid)
			{
				
				Des.add(tmp.elementAt(i));
			}
			
		}
		
		for(int i=0;i<Des.size();i++)
		{
			zym.pt("before_id="+Des.elementAt(i).nLobbyID);	
		}
		  
		MyCom mc = new MyCom();
		Collections.sort(Des,mc);
		for(int i=0;i<Des.size();i++)
		{
			zym.pt("after_id="+Des.elementAt(i).nLobbyID);	
		}
		
			
    	
        return Des;
    }

    /**
     * Orders lobbies by nLobbyID using comparisons rather than subtraction.
     */
    class MyCom implements Comparator<LobbyInfo>
	{
		// 实现接口中的方法
		public int compare(LobbyInfo p1, LobbyInfo p2)
		{
			return p1.nLobbyID>p2.nLobbyID?1:(p1.nLobbyID<p2.nLobbyID?-1:0);  // 按nLobbyID升序排列
		}
	}
    
	/**
	 * Each attach rebuilds the whole list from Group[] and the buckets, so the parsed response
	 * must be in place before this view is attached.
	 */
	protected void onAttachedToWindow() 
    {
		super.onAttachedToWindow();
		
		zym.pt("action here");
		if(MainActivity.mSwitchView.mLoginFrame!= null)
			MainActivity.mSwitchView.mLoginFrame.gameprompt.closeDialog();
    

	    // Clears rows from any earlier attach so they are not added a second time.
	    if(mLinearLayout!=null)
        	mLinearLayout.removeAllViews();
    	
        dealServerView_Two();
        actGetMatchName();
        // Removing all children also detaches innerView from an earlier attach; addView rejects a
        // child that still has a parent.
        MainActivity.mViewFlipper.removeAllViews();
        MainActivity.mViewFlipper.addView(innerView);
        MainActivity.mViewFlipper.showNext();
		MainActivity.mSwitchView.msgframe.StopService();

        

        // Wide-screen layouts move Back and the scroll area and use the other header image; if
        // both width flags are set, the 800 values below are the ones left.
        if(MainActivity.WidthFlag)
        {
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) Back.getLayoutParams();
			lp.x = 480;
			Back.setLayoutParams(lp);
			
			AbsoluteLayout.LayoutParams lp2 = (AbsoluteLayout.LayoutParams) mScrollView.getLayoutParams();
			lp2.x = 65;

			gameup.setBackgroundResource(R.drawable.serverlistup2);
				
        }
                
        if(MainActivity.WidthFlag_800)
        {
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) Back.getLayoutParams();
			lp.x = 448;
			Back.setLayoutParams(lp);
			
			AbsoluteLayout.LayoutParams lp2 = (AbsoluteLayout.LayoutParams) mScrollView.getLayoutParams();
			lp2.x = 45;

			gameup.setBackgroundResource(R.drawable.serverlistup2);
				
        }
	}

	/**
	 * Marks a group as present only for lobbies that dealGroup will also keep: in SZ mode only
	 * type digit 2, never disabled 1V1/3V3, never digits 0 or 3. For example group 5 with type 14
	 * (digit 4) sets Group[2]. Group ids other than 1, 3, 5, 7, 9 are ignored.
	 */
	private void DealGroupID(short groupid,short type)
	{

		if((MainActivity.bSZ && (type%10 != 2)) || (bDisable_1V1 && (type%10==7)) || (bDisable_3V3 && (type%10==9)) || (type%10==0) || (type%10==3))
		{
			return ;
		}
		
		switch(groupid)
		{
		case 1:
			Group[0] =1;
			break;
		case 3:
			Group[1] =1;
			break;
		case 5:
			Group[2] =1;
			break;
		case 7:
			Group[3] =1;
			break;
		case 9:
			Group[4] =1;
			break;
			
		}
		
	}
	/**
	 * Same id-to-slot mapping as DealGroupID; any other id gives -1.
	 */
	private int getPos(int groupid)
	{
		int pos = -1;
		switch(groupid)
		{
		case 1:
			pos =0;
			break;
		case 3:
			pos =1;
			break;
		case 5:
			pos =2;
			break;
		case 7:
			pos =3;
			break;
		case 9:
			pos =4;
			break;
			
		}
		return pos;
	}
	
	private void DealTypeID(int groupid,int typeid)
	{	
		int pos = getPos(groupid);
		if(pos == -1)
			return ;
	}
	
    /**
     * Packet layout: one flag byte, a 4-byte record count, then fixed-size records. At least 5
     * bytes are required before anything is read.
     */
    public void QueryLobbyResponse(byte pData[])
    {
    	zym.pt("action here 2");
    	int nOffset = 0;
    if(pData==null || pData.length<5)
    	return;
    int flag = pData[nOffset++];
    int amount = (int)zym.getIntFromPack(pData, nOffset);
    zym.pt("amount="+amount);
  if(amount<1)
	  return;
  
  LobbyInfo lobbyinfo = new LobbyInfo();
    	nOffset+=4;
    	// The fields add up to 89 bytes per record.
    	final int recordSize = 4+2+2+2+48+16+4+2+2+1+2+2+2;
    	for(int i=0;i<amount;i++)
    	{zym.pt("~~~~~~~~~~~~~~~~");
    		// Stops before any record that does not fit whole. For example a 94-byte packet holds
    		// one record at offset 5 (94 - 89 = 5), and a larger count only yields fewer records.
    		if(nOffset<0 || nOffset>pData.length-recordSize)
    			break;
    		lobbyinfo = new LobbyInfo();
    		
			lobbyinfo.ID = zym.getIntFromPack(pData, nOffset);
			nOffset+=4;
			zym.pt("lobbyinfo.ID="+lobbyinfo.ID);
			lobbyinfo.iGroup = zym.getShortFromPack(pData, nOffset);
			nOffset+=2;
			zym.pt("lobbyinfo.iGroup="+lobbyinfo.iGroup);
			lobbyinfo.itype = zym.getShortFromPack(pData, nOffset);
			nOffset+=2;
			zym.pt("lobbyinfo.itype="+lobbyinfo.itype);
			
			// Needs only group and type, which are already read at this point.
			DealGroupID(lobbyinfo.iGroup,lobbyinfo.itype);
			lobbyinfo.nLobbyID = zym.getShortFromPack(pData, nOffset);
			
			// In SZ mode, tracks the smallest nLobbyID among digit-2 lobbies, with -1 meaning none
			// seen yet; nothing here resets it between responses.
			if(MainActivity.bSZ && lobbyinfo.itype%10==2)
			{
				if(MainActivity.nMinLobby == -1)
					MainActivity.nMinLobby = lobbyinfo.nLobbyID;
				else
				{
				if(MainActivity.nMinLobby >lobbyinfo.nLobbyID)
					MainActivity.nMinLobby = lobbyinfo.nLobbyID;
				}
			}
			if(MainActivity.bSZ)
			{
				zym.pt("MainActivity.nMinLobby="+MainActivity.nMinLobby);
			}
			
			zym.pt("lobbyinfo.nLobbyID="+lobbyinfo.nLobbyID);
			nOffset+=2;
			// URL and IP are fixed-width fields of 48 and 16 bytes; the IP text is cut back to its
			// address part by dealIP.
			lobbyinfo.URL = zym.getStringFromPack(pData, 48, nOffset);
			nOffset+=48;
			lobbyinfo.IP = dealIP(zym.getStringFromPack(pData, 16, nOffset));
			nOffset+=16;
			
			zym.pt("lobbyinfo.IP="+lobbyinfo.IP);
			lobbyinfo.Port = zym.getIntFromPack(pData, nOffset);
			nOffset+=4;
			zym.pt("lobbyinfo.Port="+lobbyinfo.Port);
			lobbyinfo.PlayerCount = zym.getShortFromPack(pData, nOffset);
			nOffset+=2;
			
			lobbyinfo.MaxConnClientCnt = zym.getShortFromPack(pData, nOffset);
			nOffset+=2;
			
			lobbyinfo.isAlive = zym.getBoolFromPack(pData, nOffset);
			nOffset++;
			
			lobbyinfo.nLvl =zym.getShortFromPack(pData, nOffset);
			nOffset+=2;
			lobbyinfo.nULvl =zym.getShortFromPack(pData, nOffset);
			nOffset+=2;
			lobbyinfo.nParam =zym.getShortFromPack(pData, nOffset);
			nOffset+=2;
			// Outside the mobile area each record carries two further bytes, skipped here but not
			// covered by the size check.
			if(!Def.bMobileArea)
			{
				nOffset+=2;
			}
			dealGroup(lobbyinfo);
    }
    	
    	// Flag 1 asks for the server list screen once every record is stored.
    	if(flag==1)
    	{
    		MainActivity.mSwitchView.showServerListScreen();
    	}
    	
    }
    
/**
 * A cached non-empty name is applied at once; otherwise it is fetched on a new thread, stored in
 * MainActivity.MatchName, and applied through mHandler so the rows are changed on the UI thread.
 * If the request throws, the trace is printed and no message is sent.
 */
public void actGetMatchName()
{
	
	if(MainActivity.MatchName.length()>0)
	{
		mHandler.sendEmptyMessage(965);
	}
	else
	{
		new Thread(new Runnable(){

		
		@Override
		public void run() {
			String result_str = null;
			
			try{
				
				
				StringBuffer uriAPI = new StringBuffer("http://203.0.113.29:5002/sgs/matchname.asp?AreaCh="+MainActivity.AreaID+"&matchid=19");
				
				result_str=(String)MainActivity.mSwitchView.mActivity.doHttpGet(uriAPI.toString(), 2);
				zym.pt("result_MatchName="+result_str);
				MainActivity.MatchName = result_str;
				mHandler.sendEmptyMessage(965);
				
			}
			catch(Exception e){
				e.printStackTrace();
			}
		
		
		}
}).start();
	}

}
    
    /**
     * Collects the distinct itype values of one group from a bucket, sorted in descending order.
     * For example types 11, 21, 11 give [21, 11]. The result is null if the bucket is null or
     * holds nothing for the group.
     */
    private short[] getType(Vector<LobbyInfo> vector,int groupid)
    {
    	
    	if(vector==null)
			return null;
    	Vector<Short> tmp = new Vector<Short>();
    	
    	for(int i=0;i<vector.size();i++)
    	{
    		
    		if(vector.elementAt(i).iGroup==groupid&&!tmp.contains(vector.elementAt(i).itype))
    		{
    			tmp.add(vector.elementAt(i).itype);
    		}
    		
    	}
    	
    	short p[] = null;
    	if(tmp.size()>0)
    	{
    	
    	Comparator comp = Collections.reverseOrder();   
    	Collections.sort(tmp, comp);
    	p = new short[tmp.size()];
    	for(int i=0;i<p.length;i++)
    	{
    		
    		p[i] = (short)tmp.elementAt(i);
    		
    	}
    	}
    	return p;
    }
    
    /**
     * Tries TypeCount rows per group in fixed order: novice, pleasure, talk-forbid, tournament,
     * property, 3V3, 1V1, digit 5. The image colour follows the group: 3 yellow, 5 orange, 7 blue,
     * otherwise red; the novice row only has a yellow image for group 3 and a plain one otherwise.
     */
    private void dealServerView_Three(int Approach,int groupID)
    {
    
    	for(int i=0;i<TypeCount;i++)
    	{
    		short[] typeid = null;
    		int resid =-1;
    		if(i==0)
    		{
    			typeid = getType(groupNovice,groupID);
        		if(groupID==3)
        		resid =R.drawable.serverlistnewer_yellow;
        	else
        		resid =R.drawable.serverlistnewer;
    		}
    		else if(i==1)
    		{
    			typeid = getType(groupPleasure,groupID);
    		if(groupID==3)
    			resid =R.drawable.serverfunny_yellow;
    		else if(groupID==5)
        			resid =R.drawable.serverfunny_orange;
        		else if(groupID==7)
            			resid =R.drawable.serverfunny_blue;
    		else
    			resid =R.drawable.serverfunny_red;
    		}
    		else if(i==2)
    		{
    			// groupTalkForbid also holds digit-5 lobbies, so a digit-5 type gets a row here
    			// with this image as well as its own row for i == 7.
    			typeid = getType(groupTalkForbid,groupID);
    		if(groupID==3)
    			resid =R.drawable.servernotchat_yellow;
    		else if(groupID==5)
    			resid =R.drawable.servernotchat_orange;
    		else if(groupID==7)
    			resid =R.drawable.servernotchat_blue;
    		
    		else
    			resid =R.drawable.servernotchat_red;
    		
    		}
    		else if(i==3)
    		{
    			typeid = getType(groupTournament,groupID);
    		if(groupID==3)
    			resid =R.drawable.servercompetition_yellow;
    		else if(groupID==5)
    			resid =R.drawable.servercompetition_orange;
    		else if(groupID==7)
    			resid =R.drawable.servercompetition_blue;
    		
    		else
    			resid =R.drawable.servercompetition_red;
    		}
    		else if(i==4)
    		{
    			typeid = getType(groupProperty,groupID);
    		if(groupID==3)
    			resid =R.drawable.serverproperty_yellow;
    		else if(groupID==5)
    			resid =R.drawable.serverproperty_orange;
    		else if(groupID==7)
    			resid =R.drawable.serverproperty_blue;
    		
    		else
    			resid =R.drawable.serverproperty_red;
    		}
    		else if(i==5)
    		{
    			typeid = getType(group_3V3,groupID);
    		if(groupID==3)
    			resid =R.drawable.server3v3_yellow;
    		else if(groupID==5)
    			resid =R.drawable.server3v3_orange;
    		else if(groupID==7)
    			resid =R.drawable.server3v3_blue;
    		
    		else
    			resid =R.drawable.server3v3_red;
    		}
    		else if(i==6)
    		{
    			typeid = getType(group_1V1,groupID);
    		if(groupID==3)
    			resid =R.drawable.server1v1_yellow;
    		else if(groupID==5)
    			resid =R.drawable.server1v1_orange;
    		else if(groupID==7)
    			resid =R.drawable.server1v1_blue;
    		
    		else
    			resid =R.drawable.server1v1_red;
    		}
    		else if(i==7)
    		{
    			typeid = getType(groupDoubleNei,groupID);
    		if(groupID==3)
    			resid =R.drawable.server2nei_yellow;
    		else if(groupID==5)
    			resid =R.drawable.server2nei_orange;
    		else if(groupID==7)
    			resid =R.drawable.server2nei_blue;
    		
    		else
    			resid =R.drawable.server2nei_red;
    		}
    		
    		
    		if(typeid!=null&&resid!=-1)
    		{
    			zym.pt("i="+i);	
    			// Walks the descending type list backwards so rows appear in ascending type order,
    			// e.g. 11 before 21. Each row is given serverView.size() before it is added, so
    			// that number matches its index.
    			for(int j=typeid.length-1;j>=0;j--)
    			{
    				ServerView sv = new ServerView(this.getContext(),mHandler);
    				
    				mLinearLayout.addView(sv.GeneratServer(false, resid, serverView.size(), i, groupID, typeid[j]));
     				
    				serverView.add(sv);
    			}
    		}
    	
    		
    	}
    }
    
    /**
     * Groups are laid out in the order 1, 3, 5, 7, 9, each header followed by its rows.
     */
    private void dealServerView_Two()
    {
    	if(mLinearLayout!=null)
    	{
    		serverView = new Vector<ServerView>();
    		
    		if(Group[0] ==1)
    		{
    			NewerImage = new ImageView(this.getContext());
    			NewerImage.setBackgroundResource(R.drawable.serverlistgroup01);
    	    	mLinearLayout.addView(NewerImage);
    	
    			dealServerView_Three(0,1);
    		}
    		
    		
    		if(Group[1] ==1)
    		{
    			FreedomImage = new ImageView(this.getContext());
    			FreedomImage.setBackgroundResource(R.drawable.serverlistgroup03);
    	    	mLinearLayout.addView(FreedomImage);
    			dealServerView_Three(1,3);
    		}
    		
    		
    		if(Group[2] ==1)
    		{
    			IntermediateImage = new ImageView(this.getContext());
    			IntermediateImage.setBackgroundResource(R.drawable.serverlistgroup05);
    	    	mLinearLayout.addView(IntermediateImage);
    			dealServerView_Three(2,5);
    		}
    		
    		
    		if(Group[3] ==1)
    		{
    			HighImage = new ImageView(this.getContext());
    			HighImage.setBackgroundResource(R.drawable.serverlistgroup07);
    	    	mLinearLayout.addView(HighImage);
    	    	dealServerView_Three(3,7);
    		}
    		
    		if(Group[4] ==1)
    		{
    			CompetitionImage = new ImageView(this.getContext());
    			CompetitionImage.setBackgroundResource(R.drawable.serverlistgroup09);
    	    	mLinearLayout.addView(CompetitionImage);
    	    	dealServerView_Three(4,9);
    		}
    		
    		// Keeps the earlier highlight if that index still exists; otherwise it falls back to
    		// the first row, so a shorter list cannot leave currentSelect out of range.
    		if(serverView.size()>0)
    		{
    			if(currentSelect<serverView.size())
    				serverView.elementAt(currentSelect).setBgImg(true);
    			else
    			{
    				currentSelect = 0;
    				serverView.elementAt(0).setBgImg(true);
    			}
    		}
    		
    	
    	}
      	
    }
    
    /**
     * Does nothing when the list is empty, since currentSelect 0 is then not below size 0.
     */
    public void DoAction()
    {
    	if(currentSelect>=serverView.size())
    		return;
    	ServerView sv = serverView.elementAt(currentSelect);
    	MainActivity.setAnimationAction(this.getContext());
    	MainActivity.mSwitchView.showChanelListScreen(getLobbyInfo(sv.groupId,sv.typeId));
    }
    
    /**
     * Buckets are created lazily on first use. In SZ mode only digit-2 types are kept. Disabled
     * 1V1/3V3 types and digits 0 and 3, which have no case, are not stored.
     */
    public void dealGroup(LobbyInfo lobbyinfo)
    {
    	if(MainActivity.bSZ && (lobbyinfo.itype%10!=2))
    	{
    		return;
    	}
    	
    	switch(lobbyinfo.itype%10)
    	{
    	case 1:
    	{
    		if(groupNovice==null)
        		groupNovice = new Vector<LobbyInfo>();
        	groupNovice.add(lobbyinfo);
    	}
    		break;
    	case 2:
    		{
        		if(groupPleasure==null)
        			groupPleasure = new Vector<LobbyInfo>();
        	groupPleasure.add(lobbyinfo);
    		}
    		
    		break;
     	case 5:
    		if(groupDoubleNei==null)
    			groupDoubleNei = new Vector<LobbyInfo>();
    	groupDoubleNei.add(lobbyinfo);
    	// falls through: type 5 is also kept in the talk-forbid group
    	case 4:
    		{
        		if(groupTalkForbid==null)
        			groupTalkForbid = new Vector<LobbyInfo>();
        	groupTalkForbid.add(lobbyinfo);
    		}
    		break;
    	case 6:
    		{
        		if(groupTournament==null)
        			groupTournament = new Vector<LobbyInfo>();
        	groupTournament.add(lobbyinfo);
    		}
    		break;
    	case 8:
    		{
        		if(groupProperty==null)
        			groupProperty = new Vector<LobbyInfo>();
        	groupProperty.add(lobbyinfo);
    		}
    		break;
     	case 7:
     		if(bDisable_1V1)
    			return;
     		if(group_1V1==null)
    			group_1V1 = new Vector<LobbyInfo>();
    	group_1V1.add(lobbyinfo);
    	break;
     	case 9:
     		if(bDisable_3V3)
    			return;
    		if(group_3V3==null)
    			group_3V3 = new Vector<LobbyInfo>();
    	group_3V3.add(lobbyinfo);
    	break;
    	}
    }
    
    // Cuts the address right after the digits of its last octet and trims it
    public String dealIP(String IP)
    {
    	// For example, if the text after the last dot is 12ab, the prefix 12a fails to parse and
    	// 12 parses, so pos is 2 and the result ends two characters after that dot.
    	zym.pt("IP="+IP);
    // Empty input or input without a dot gives an empty string.
    String REGEX_DES = "";	
    if(IP.length()<=0)
    	return REGEX_DES;
    int last = IP.lastIndexOf(".");
    if(last==-1)
    	return REGEX_DES;
    String des = IP.substring(last+1, IP.length()).toString().trim();
    int pos = -1;
    // Tries prefixes of 3, 2 and 1 characters and keeps the longest that parses as an integer; a
    // prefix longer than des throws and is skipped by the catch.
    for(int i =0;i<3&&pos==-1;i++ )
    {
    	int MM =3-i;
    	
    	try
    	{
    	String str = des.substring(0, MM);
    	int value = Integer.parseInt(str);
    	pos =  3-i;
    	}
    	catch(Exception e){}
    	
    }
    // If no prefix parsed, pos stays -1 and the result ends just before the last dot.
    REGEX_DES = IP.substring(0, last+1+pos).toString().trim();
    
    return REGEX_DES;
    } 
    
    
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Drags innerView sideways: the offset is raw x minus the x of the last down, clamped to
		// between -50 and 0. For example down at 300 and a move to 270 lays the view out at -30;
		// any rightward move keeps it at 0.
		x=(int)event.getRawX();
		y=(int)event.getRawY();
		if(event.getAction()==MotionEvent.ACTION_DOWN){  
			temp[0] = (int)event.getX();
			 
             }  
		if(event.getAction()==MotionEvent.ACTION_MOVE){  
			int tmpx = x - temp[0];
			
			if(tmpx<-50)
		
				tmpx=-50;
			
			if(tmpx>0)
				tmpx=0;
       
                   innerView.layout(tmpx,0,tmpx+innerView.getWidth(),innerView.getHeight());
             }  
		
		// Returns true so this listener keeps receiving the move events after ACTION_DOWN.
		return true;
	}  

}
