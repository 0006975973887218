/*
 * Runs the game lobby screen: a table list, three friend groups, the player's own profile panel
 * and a scrolling log of chat and notices. Packet methods such as TableListResponse,
 * TableChangeInfo, TableDestroy, UserChat and LobbyMsg are called with a command code and raw
 * bytes. They decode fields at fixed byte offsets, update shared state such as TableList, and post
 * a Message to mHandler whose what is that command code; the handler then changes the views. Touch
 * handlers send request packets through MsgFrame.SendPacket, and sendMessage() holds back repeat
 * requests for 15 seconds. InitParam creates TableList, which TableListResponse adds to without a
 * null check, so InitParam has to run before table packets are handled.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.sgs.Def;
import com.bf.sgs.MsgFrame;
import com.bf.sgs.dialog.CreatTable;
import com.bf.sgs.dialog.GameChatter;
import com.bf.sgs.dialog.GamePrompt;
import com.bf.sgs.dialog.PassWordCheck;
import com.bf.sgs.dialog.UserDetailInfo;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.info.SeatInfo;
import com.bf.sgs.info.TableInfo;
import com.bf.sgs.info.TableRule;
import com.bf.sgs.info.UserData;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * The view draws nothing itself here. The visible screen is innerView, inflated from
 * R.layout.lobby. The instance also serves as the touch listener for every button and as the
 * Runnable that ends the request-busy window.
 */
public class LobbyView extends View implements OnTouchListener, Runnable{
	View innerView;
	GameChatter gameChatter;
	VerifyPrompt verifyPrompt;
	ImageView LobbyBg, LobbyMySelfBg, LobbyTableBg, LobbyUserListBg, LobbyInfoBg, LobbyMySelfHeadFrame, 
		LobbyMySelfHead;
	ImageButton LobbyChatter2;
	EditText LobbyChatterEdit;
	ImageButton LobbySex, LobbyLv, LobbyNickName;
	LinearLayout UserListLayout, TableListLayout, LobbyGameInfoLayout;
	ImageButton LobbyTableNum, LobbyTableName, LobbyTableState, LobbyTablePeopleNum, LobbyCreatTable, LobbyShowTable, 
		LobbyQuickGame, LobbyAction, LobbyBack, LobbyChatterEnter, LobbyChatterExpression;
	/**
	 * When true, ShowTableState and the TABLE_CHANGE handler list only tables whose nowStatus is
	 * 1. When false, every table in TableList is listed.
	 */
	boolean showAllTable = false;
	CreatTable CreatTableDialog;
	GamePrompt gameprompt;
	PassWordCheck PassWordCheck;
	TextView LobbySelfName,LobbySelfLV,LobbySelfWenGuan,LobbySelfWuGuan,LobbySelfChenHao,LobbyTableWaitLabel;
	ScrollView LobbyInfoScrollView;
	
	/**
	 * Every TableView known to the lobby, in arrival order. TABLE_CHANGE messages carry positions
	 * into this vector in arg2, and the TABLE_SELECT, TABLE_DESTROY and action paths search it by
	 * tableinfo.ID.
	 */
	Vector<TableView> TableList;
	/**
	 * The batch from the latest TableListResponse, handed to the handler as msg.obj. It holds null
	 * for any table that was already in TableList.
	 */
	TableView[] tmpTableList;
	UserDetailInfo UserDetailInfo;
	UserView SelfUserView;
	
	/**
	 * Holds -1 when nothing is selected, and is reset to -1 on each attach. TABLE_SELECT sets it.
	 * The enter button does nothing while it is negative.
	 */
	int currentSelectTableID;

	/**
	 * DealFriendInfo fills these, with no duplicate nick_name inside a group. Each stays null
	 * until a packet first brings a member of that group. InsertFriendList hands them to the
	 * labels.
	 */
	Vector<FriendInfo> MyFriend, FriendApply, BlackList;

	/**
	 * Slot 0 holds the my-friends group, slot 1 the blacklist and slot 2 friend applications. The
	 * handler cases depend on this order. The slots stay null until InsertFriendList fills them.
	 */
	FriendLabelView[] FriendLabelView = new FriendLabelView[3];
	/**
	 * Busy flag for server requests. sendMessage sets it, and it is cleared by run() 15 seconds
	 * after sendMessageTime or earlier by QuickEnterTableResponse.
	 */
	boolean sendMessageFlag = false;
	long sendMessageTime;
	/**
	 * The last TableInfo decoded by TableChangeInfo. The same object is also posted as msg.obj.
	 */
	TableInfo tableinfo;
	AbsoluteLayout Layout;
	Drawable TableBgico;
	ImageView light_bulb, light_reflesh;
	Timer light_timer;
	Thread thread;
	/**
	 * Stored by setTableInsideValue and handed to setSelfUser when START_GAME is handled. Until
	 * that packet arrives they keep their defaults, false and 0.
	 */
	boolean bChange;
	byte changeCount;
	/**
	 * Raw touch position and, in temp[0], the x at which the finger went down. The LobbyBg drag
	 * uses both.
	 */
	int x;
	int y;
	int[] temp = new int[2];
	
	ImageButton TuiJian;
	
    /**
     * Inflates the layout, fetches every widget, gives each its normal skin and registers this
     * object as the touch listener for the interactive ones. It also creates the dialogs reused
     * later. Chat input widgets start invisible, and the light and refresh views are only shown by
     * the blink timer.
     */
    public LobbyView(Context context){
		super(context);
		innerView = View.inflate(context, R.layout.lobby, null);
		innerView.setOnTouchListener(this);
		MainActivity.mSwitchView.generateTableInsideView();
		gameChatter = new GameChatter(context);
		verifyPrompt = new VerifyPrompt(getContext(), 1, null);
		verifyPrompt.setText("返回游戏频道?");

		LobbyBg = (ImageView)innerView.findViewById(R.id.LobbyBg);
		LobbyMySelfBg = (ImageView)innerView.findViewById(R.id.LobbyMySelfBg);
		LobbyTableBg = (ImageView)innerView.findViewById(R.id.LobbyTableBg);
		LobbyUserListBg = (ImageView)innerView.findViewById(R.id.LobbyUserListBg);
		LobbyInfoBg = (ImageView)innerView.findViewById(R.id.LobbyInfoBg);
		LobbyMySelfHeadFrame = (ImageView)innerView.findViewById(R.id.LobbyMySelfHeadFrame);
		LobbyMySelfHead = (ImageView)innerView.findViewById(R.id.LobbyMySelfHead);
		LobbyChatter2 = (ImageButton)innerView.findViewById(R.id.LobbyChatter2);
		
		LobbyChatterEdit = (EditText)innerView.findViewById(R.id.LobbyChatterEditText);
		LobbyChatterEdit.setTextColor(Color.WHITE);
		LobbyChatterEdit.setVisibility(View.INVISIBLE);
		
		LobbyBg.setBackgroundResource(R.drawable.loginbg);
		LobbyBg.setLayoutParams(new AbsoluteLayout.LayoutParams(MainActivity.nGameWidth, MainActivity.nGameHeight, 0, 0));
		// Only in QVGA mode does the background get this listener, so the horizontal drag in
		// onTouch exists only there.
		if(MainActivity.bQVGA) LobbyBg.setOnTouchListener(this);//QVGA
		LobbyMySelfBg.setBackgroundResource(R.drawable.hallmyselfbg);
		LobbyTableBg.setBackgroundResource(R.drawable.halltablebg);
		LobbyUserListBg.setBackgroundResource(R.drawable.halluserlist);
		LobbyInfoBg.setBackgroundResource(R.drawable.hallinfobg);
		LobbyMySelfHeadFrame.setBackgroundResource(R.drawable.hallmyselfheadframe);
		LobbyChatter2.setBackgroundResource(R.drawable.hallchatter3);
		LobbyChatter2.setOnTouchListener(this);

		LobbySex = (ImageButton)innerView.findViewById(R.id.LobbySexButton);
		LobbyLv = (ImageButton)innerView.findViewById(R.id.LobbyLvButton);
		LobbyNickName = (ImageButton)innerView.findViewById(R.id.LobbyNickNameButton);
		LobbySex.setBackgroundResource(R.drawable.hallsex);
		LobbyLv.setBackgroundResource(R.drawable.halllv);
		LobbyNickName.setBackgroundResource(R.drawable.hallnickname);
		
		UserListLayout = (LinearLayout)innerView.findViewById(R.id.UserListLinearLayout);
		TableListLayout = (LinearLayout)innerView.findViewById(R.id.TableListLinearLayout);
		LobbyGameInfoLayout = (LinearLayout)innerView.findViewById(R.id.LobbyGameInfoLinearLayout);

		LobbyTableNum = (ImageButton)innerView.findViewById(R.id.LobbyTableNumButton);
		LobbyTableName = (ImageButton)innerView.findViewById(R.id.LobbyTableNameButton);
		LobbyTableState = (ImageButton)innerView.findViewById(R.id.LobbyTableStateButton);
		LobbyTablePeopleNum = (ImageButton)innerView.findViewById(R.id.LobbyTablePeopleNumButton);
		LobbyTableNum.setBackgroundResource(R.drawable.halltablenum);
		LobbyTableName.setBackgroundResource(R.drawable.halltablename);
		LobbyTableState.setBackgroundResource(R.drawable.halltablestate);
		LobbyTablePeopleNum.setBackgroundResource(R.drawable.halltablepeonum);
		
		LobbyCreatTable = (ImageButton)innerView.findViewById(R.id.LobbyCreatTableButton);
		LobbyShowTable = (ImageButton)innerView.findViewById(R.id.LobbyShowTableButton);
		LobbyQuickGame = (ImageButton)innerView.findViewById(R.id.LobbyQuickGameButton);
		LobbyAction = (ImageButton)innerView.findViewById(R.id.LobbyActionButton);
		LobbyBack = (ImageButton)innerView.findViewById(R.id.LobbyBackButton);
		LobbyChatterEnter = (ImageButton)innerView.findViewById(R.id.LobbyChatterEnter);
		LobbyChatterExpression = (ImageButton)innerView.findViewById(R.id.LobbyChatterExpression);
		LobbyCreatTable.setBackgroundResource(R.drawable.hallcreattable);
		LobbyShowTable.setBackgroundResource(R.drawable.halltableshowall);
		LobbyQuickGame.setBackgroundResource(R.drawable.hallquickgame);
		LobbyAction.setBackgroundResource(R.drawable.enter_small);
		LobbyBack.setBackgroundResource(R.drawable.back_small);
		LobbyChatterEnter.setBackgroundResource(R.drawable.hallchatterenter);
		LobbyChatterEnter.setVisibility(View.INVISIBLE);
		LobbyChatterExpression.setBackgroundResource(R.drawable.hallchatterexpression);
		LobbyChatterExpression.setVisibility(View.INVISIBLE);
		
		
		LobbyMySelfHead.setOnTouchListener(this);
		LobbyCreatTable.setOnTouchListener(this);
		LobbyShowTable.setOnTouchListener(this);
		LobbyQuickGame.setOnTouchListener(this);
		LobbyAction.setOnTouchListener(this);
		LobbyBack.setOnTouchListener(this);
		LobbyChatterEnter.setOnTouchListener(this);
		LobbyChatterExpression.setOnTouchListener(this);
		
		CreatTableDialog = new CreatTable(context);
		gameprompt = new GamePrompt(context);
		PassWordCheck = new PassWordCheck(context);

		LobbySelfName = (TextView)innerView.findViewById(R.id.LobbyMyselfName);
		LobbySelfLV = (TextView)innerView.findViewById(R.id.LobbySelfLV);
		LobbySelfWenGuan = (TextView)innerView.findViewById(R.id.LobbySelfWenGuan);
		LobbySelfWuGuan = (TextView)innerView.findViewById(R.id.LobbySelfWuGuan);
		LobbySelfChenHao = (TextView)innerView.findViewById(R.id.LobbySelfChenHao);
		LobbyTableWaitLabel = (TextView)innerView.findViewById(R.id.LobbyTableWaitLabel);
		LobbyTableWaitLabel.setVisibility(View.INVISIBLE);
		LobbySelfName.setTextColor(Color.WHITE);
		LobbySelfLV.setTextColor(Color.YELLOW);
		LobbySelfWenGuan.setTextColor(Color.YELLOW);
		LobbySelfWuGuan.setTextColor(Color.YELLOW);
		LobbySelfChenHao.setTextColor(Color.YELLOW);
		
		LobbyInfoScrollView = (ScrollView)innerView.findViewById(R.id.LobbyGameInfo);

		UserDetailInfo = new UserDetailInfo(context);
		Layout = (AbsoluteLayout)innerView.findViewById(R.id.LobbyAbsoluteLayout);

		TableBgico = getResources().getDrawable(R.drawable.tableviewbg);
		// Drawable alpha runs from 0 to 255, so 51 makes the table background 20% opaque.
		TableBgico.setAlpha(51);
		
		light_bulb = (ImageView)innerView.findViewById(R.id.LobbyTableLight);
		light_reflesh = (ImageView)innerView.findViewById(R.id.LobbyRefresh);
		light_reflesh.setBackgroundResource(R.drawable.hallmyselfheadframe2);
		
		// This button is built in code rather than in the layout. addView has to come before
		// getLayoutParams, because AbsoluteLayout's default params are what make the cast below
		// valid.
		TuiJian = new ImageButton(getContext());
		Layout.addView(TuiJian);
		AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) TuiJian.getLayoutParams();
		p.x =1;
		p.y=146;
		TuiJian.setLayoutParams(p);
		// The skin pair depends on bShowJingPin. onTouch swaps tuijian_1 with tuijian_2, or
		// tuijian_3 with tuijian_4, for the pressed state.
		if(MainActivity.bShowJingPin) TuiJian.setBackgroundResource(R.drawable.tuijian_1);
		else TuiJian.setBackgroundResource(R.drawable.tuijian_3);

		TuiJian.setOnTouchListener(this);

		
	}
	/**
	 * True while a request sent through sendMessage is still inside its 15-second busy window.
	 */
	public boolean isSendMessageFlag() {
		return sendMessageFlag;
	}
	/**
	 * Runs on every attach. It clears the selection and the busy flag, refreshes the profile panel
	 * from m_SelfData, rebuilds the friend labels if needed, asks for the table list and puts
	 * innerView into the shared view flipper. It then starts the light blink and, at most once per
	 * process, the HTTP check.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		currentSelectTableID = -1;
		sendMessageFlag = false;
		// Restores the skin that matches the current filter mode, the same choice ShowTableState
		// makes.
		if(showAllTable)LobbyShowTable.setBackgroundResource(R.drawable.halltableshowall);
		else LobbyShowTable.setBackgroundResource(R.drawable.halltableshowwait);

		LobbyMySelfHead.setBackgroundResource(MainActivity.getHeadID(MainActivity.m_SelfData.faceId, MainActivity.m_SelfData.sex));
		LobbySelfName.setText(MainActivity.m_SelfData.szName);
		LobbySelfLV.setText("等级:" + MainActivity.m_SelfData.level);
		LobbySelfWenGuan.setText("文官:" + MainActivity.m_SelfData.szCiviOfficium);
		LobbySelfWuGuan.setText("武官:" + MainActivity.m_SelfData.szMiliOfficium);
		LobbySelfChenHao.setText("称号:" + MainActivity.getAchInfoByID(MainActivity.m_SelfData.achUseID));
		//好友列表为空时清空并重建
		if(UserListLayout.getChildCount() == 0)
		{
			if(MyFriend != null) MyFriend.removeAllElements();
			if(BlackList != null) BlackList.removeAllElements();
			if(FriendApply != null) FriendApply.removeAllElements();
			InsertFriendList();
		}
		// Sends the six-byte request built by packageTableList. The table records that come back
		// are handled by TableListResponse.
		MsgFrame.SendPacket(packageTableList(),23);
		// The flipper is emptied before innerView is added. innerView can have only one parent,
		// and addView throws if it still sits in the flipper from an earlier attach.
		MainActivity.mViewFlipper.removeAllViews();
		MainActivity.mViewFlipper.addView(innerView);
		MainActivity.mViewFlipper.showNext();
		MainActivity.TipView.setLayoutPos(Layout);
		//渐变光泡 开启
		light_bulb.setVisibility(View.GONE);
		light_reflesh.setVisibility(View.GONE);
		// The stored count grows by one on each attach, and the blink runs only while it is below
		// 5. For example, a stored 3 starts the blink and writes 4. Tapping the own head writes 5,
		// which stops the blink on all later attaches.
		int count = ReadLightCount();
		if(count < 5){
			// Each tick posts WA_LIGHT, which toggles the bulb views. The message is needed
			// because a TimerTask runs on the timer's thread, not the UI thread.
			TimerTask timerTask = new TimerTask(){
				@Override
				public void run(){
					mHandler.sendEmptyMessage(-9988);
				}
			};
			// Cancels the timer from an earlier attach. Otherwise two timers would toggle the same
			// views twice a second, and the blink would stop showing.
			if(light_timer != null) light_timer.cancel();
			// A daemon timer, so its thread does not keep the process alive.
			light_timer = new Timer(true);
			light_timer.schedule(timerTask, 1000, 1000);
		}
		WriteLightCount(count + 1);
		
		// The check runs only while bHaveAsk is false. The thread sets bHaveAsk whether or not the
		// request worked, so it is tried at most once per process.
		if((MainActivity.bSZ && !MainActivity.bHaveAsk) || 
				(MainActivity.bhaveAct && MainActivity.nGroupId == 1 && !MainActivity.bHaveAsk)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						 StringBuffer uriAPI = new StringBuffer("http://203.0.113.29:5002/sgs/check.asp?");
						 uriAPI.append("PtAccount="+MainActivity.m_Account);
						 uriAPI.append("&type=101");
						 zym.pt("uriApi="+uriAPI.toString());
						 String strResult = MainActivity
						 .mSwitchView.mActivity.doHttpGet(uriAPI.toString(), 2);
						 zym.pt("result_检查报名="+strResult);
						 // The reply is read as an integer before the first "|", or the whole
						 // reply when there is no "|". For example, "0|a;b" gives result 0 and the
						 // text "a;b", which is posted as VERIFY_ASK. Any parse failure keeps
						 // result at 1, and nothing is shown.
						 int index = strResult.indexOf("|");
							if(index == -1) index =strResult.length();
							int result = 1;
							try{
								 result  = Integer.parseInt(strResult.substring(0,index));
							 }
							 catch(Exception e){
								 result = 1;
							 }
							 if(result == 0){
								 strResult = strResult.substring(index+1, strResult.length());
								 Message msg = new Message();
								 msg.what = VERIFY_ASK;
								 msg.obj = strResult;
								 mHandler.sendMessage(msg);
							 }
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					MainActivity.bHaveAsk = true;
				}
			}).start();
		}
	}
	/**
	 * Resets the lobby's table and log state before use. It requests garbage collection, removes
	 * every table row and log line, replaces TableList with an empty vector, and sets the
	 * create-table dialog's card extension type from the lobby server info, or 1 when there is
	 * none.
	 */
	public void InitParam()
	{
		System.gc();
		Runtime.getRuntime().gc();
		TableListLayout.removeAllViews();
		LobbyGameInfoLayout.removeAllViews();
		TableList = new Vector<TableView>();
		TableList.removeAllElements();
		if(MainActivity.m_LobbyServerInfo != null)
		{
			zym.pt("MainActivity.m_LobbyServerInfo.nCardExType="+MainActivity.m_LobbyServerInfo.nCardExType);
			CreatTableDialog.setLobbyCardEX(MainActivity.m_LobbyServerInfo.nCardExType);
		}
		else CreatTableDialog.setLobbyCardEX(1);
	}
	/**
	 * Gate for requests that may take a while. If none is pending, it shows a wait toast, marks
	 * the request busy, starts run() on a new thread and returns true, so the caller sends its
	 * packet. While busy it returns false, and the caller skips sending. For example, a tap at 0 s
	 * sends, a second tap at 5 s is refused, and a tap after 15 s is sent again.
	 */
	public boolean sendMessage()
	{
		boolean flag = true;
    	if(sendMessageFlag) {
    		flag = false;
    	}
    	else{
    		mToast = Toast.makeText(getContext(), "操作请求中,请稍候!",  -1);
    		mToast.show();
    		sendMessageFlag = true;
    		sendMessageTime = System.currentTimeMillis();
    		new Thread(this).start();
    	}
    	return flag;
	}
	/**
	 * Picks the branch by the touched view. Most buttons show the pressed skin on DOWN, then
	 * restore it and act on UP. The method returns true only for LobbyBg. For the other buttons,
	 * which are clickable, their own touch handling still consumes DOWN, so UP reaches this
	 * listener as well.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean VMview = false;

		//Touch按钮皮肤处理
		if(v == TuiJian)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				if(MainActivity.bShowJingPin)TuiJian.setBackgroundResource(R.drawable.tuijian_2);
				else TuiJian.setBackgroundResource(R.drawable.tuijian_4);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				if(MainActivity.bShowJingPin)TuiJian.setBackgroundResource(R.drawable.tuijian_1);
				else TuiJian.setBackgroundResource(R.drawable.tuijian_3);
				// SDK level 7 and above goes through the login frame's MoreGame. Older levels open
				// a link in the browser with an ACTION_VIEW intent.
				if(MainActivity.mSwitchView.mActivity.nSdkVersion >= 7)
				{
					MainActivity.mSwitchView.mLoginFrame.MoreGame();
				}
				else
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.moregames.example/"));
					MainActivity.mSwitchView.mActivity.startActivity(intent);
				}
			}
		}
		if(v == LobbyMySelfHead)
		{
			// LobbyMySelfHead is a plain ImageView, so it reacts on DOWN rather than UP.
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				zym.pt("发送消息");
				// Stops the blink and writes 5, which fails the count < 5 test on every later
				// attach. It then opens the detail dialog in type 3 and requests the player's own
				// info, with the name packed into a 16-byte field. Type 3 makes the USER_INFOR
				// handler skip the friend-group lookup.
				if(light_timer!=null){
					light_timer.cancel();
				}
				light_bulb.setVisibility(View.GONE);
				light_reflesh.setVisibility(View.GONE);
				WriteLightCount(5);
				UserDetailInfo.setType(3);
				UserDetailInfo.showDialog();
    			byte[] p = new byte[16];
    			zym.insertStringToPack(MainActivity.m_SelfData.szName, 16, p, 0);
    			MsgFrame.SendPacket(p,1210);
			}
    	}
		else if(v == LobbyBg)
		{
			x = (int) event.getRawX();
			y = (int) event.getRawY();
			if(event.getAction() == MotionEvent.ACTION_DOWN) temp[0] = (int) event.getX();
			if(event.getAction() == MotionEvent.ACTION_MOVE)
			{
				// The offset is the finger's raw x minus its x at DOWN, clamped to the range -50
				// to 0, so the screen slides at most 50 px to the left and never to the right. For
				// example, DOWN at 200 and a move to 170 gives -30. A move to 100 gives -100,
				// clamped to -50.
				int tmpx = x - temp[0];
				if(tmpx < -50) tmpx = -50;
				if(tmpx > 0) tmpx = 0;
				innerView.layout(tmpx, 0, tmpx + innerView.getWidth(), innerView.getHeight());
			}
			VMview = true;
		}
		else if(v == LobbyCreatTable)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				LobbyCreatTable.setBackgroundResource(R.drawable.hallcreattable2);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				LobbyCreatTable.setBackgroundResource(R.drawable.hallcreattable);
				CreatTableDialog.showDialog();
			}
		}
		else if(v == LobbyShowTable)
		{
    		if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
    			if(showAllTable)LobbyShowTable.setBackgroundResource(R.drawable.halltableshowall2);
				else LobbyShowTable.setBackgroundResource(R.drawable.halltableshowwait2);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// Flips the filter and rebuilds the list at once. ShowTableState also sets the
				// button's skin for the new mode.
				showAllTable = !showAllTable;
				ShowTableState();
			}
    	}
		else if(v == LobbyQuickGame)
		{
    		if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
    			LobbyQuickGame.setBackgroundResource(R.drawable.hallquickgame2);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				LobbyQuickGame.setBackgroundResource(R.drawable.hallquickgame);
				zym.pt("QuickGame");
				// The quick-game packet has no body. QuickEnterTableResponse clears the busy flag
				// as soon as the reply comes.
				if(sendMessage())
				{
					MsgFrame.SendPacket(null,1205);
				}
			}
    	}
		else if(v == LobbyAction)
		{
    		if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
    			LobbyAction.setBackgroundResource(R.drawable.enter_small2);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				LobbyAction.setBackgroundResource(R.drawable.enter_small);
				// With no table selected, the tap does nothing. Outside the mobile area, a table
				// with a password opens the password dialog instead of sending anything. Other
				// tables are entered through the busy gate of the lobby instance held by
				// mSwitchView. In the mobile area the enter packet is sent at once, with no gate.
				if(currentSelectTableID<0) return VMview;
				if(!Def.bMobileArea)
				{
					TableView tableview = null;
					for(TableView element:TableList)
					{
						if(element.tableinfo.ID == currentSelectTableID) 
						{
							tableview = element;
							break;
						}
					}
	    			if(tableview != null && tableview.getTableInfo().bPassword) PassWordCheck.showDialog(currentSelectTableID);
					else 
					{
						if(MainActivity.mSwitchView.mLobbyView.sendMessage())
						{
							MsgFrame.SendPacket(packageEnterTable((short) currentSelectTableID),105);
						}
					}
				}
				else
				{
					MsgFrame.SendPacket(packageEnterTable((short) currentSelectTableID),105);
				}
			}
    	}
		else if(v == LobbyBack)
		{
    		if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
    			LobbyBack.setBackgroundResource(R.drawable.back_small2);
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				LobbyBack.setBackgroundResource(R.drawable.back_small);
				verifyPrompt.setText("返回游戏频道?");
				// Backing out only asks for confirmation here. What happens after the answer is up
				// to VerifyPrompt.
				verifyPrompt.showDialog();
			}
    	}
		else if(v == LobbyChatter2)
		{
    		if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
    			LobbyChatter2.setBackgroundResource(R.drawable.hallchatter4);
			}
    		else if(event.getAction() == MotionEvent.ACTION_UP)
			{
    			LobbyChatter2.setBackgroundResource(R.drawable.hallchatter3);
    			gameChatter.showDialog();
			}
    	}
		return VMview;
    }
    
    
    /**
     * 274 bytes: two header bytes (3 then 0), a 16-byte sender name and 256 bytes of text from the
     * chat edit box. The sum is 2 + 16 + 256 = 274.
     */
    public byte[] packageUserChat()
    {
    	byte[] p = new byte[274];
    	int index = 0;
    	p[index++] = 3;
    	p[index++] = 0;
    	index = zym.insertStringToPack(MainActivity.m_SelfData.szName,16,p,index);
    	index = zym.insertStringToPack(LobbyChatterEdit.getText().toString(),256,p,index);
    	return p;
    }
	/**
	 * Six zero bytes: a 4-byte int 0 followed by a 2-byte short 0. packageTableList builds the
	 * same bytes.
	 */
	public byte[] packageUserList()
	{
    	byte[] p = new byte[6];
    	int index = 0;
    	index = zym.insertIntToPack(0,p,index);
    	index = zym.insertShortToPack((short)0,p,index);
    	return p;
	}
	/**
	 * The same six zero bytes as packageUserList. onAttachedToWindow sends them to ask for tables.
	 */
	public byte[] packageTableList()
	{
    	byte[] p = new byte[6];
    	int index = 0;
    	index = zym.insertIntToPack(0,p,index);
    	index = zym.insertShortToPack((short)0,p,index);
    	return p;
	}
	/**
	 * The body of the enter-table request is only the table id as a 2-byte short.
	 */
	public byte[] packageEnterTable(short tableid)
	{
		byte[] p = new byte[2];
		int index = 0;
		index = zym.insertShortToPack(tableid,p,index);
		return p;
	}
	
	
	
	//处理收到的数据包
	private static final int TABLE_DESTROY = 104;
	private static final int TABLE_CHANGE = 209;
	private static final int USER_TITLE = 719;
	private static final int SHOW_MESSAGE = 215;
	private static final int TABLE_LIST = 24;
	private static final int START_GAME = 103;
	private static final int USER_INFOR = 1211;
	private static final int CREAT_TABLE_INSIDE = 102;
	private static final int ENTER_TABLE = 106;
	private static final int QUICK_ENTER_TABLE = 1206;
	
	private static final int ADD_FRIEND_RESULT = 912;
	private static final int DEL_FRIEND_SUCCESS = 913;
	private static final int MOVETO_FLAYERLIST_SUCCESS = 915;
	private static final int REPLY_ADDFRIEND = 920;
	private static final int VERIFY_ASK = 9777;
	
	private static final int LOBBY_USERCHAT = 213;
	private static final int TABLE_SELECT = 9965;
	
	//渐变光泡
	private static final int WA_LIGHT = -9988;
	private static final int WA_WAIT = 9959;
	/**
	 * Handler() binds to the looper of the thread that constructs the LobbyView, so every case
	 * below runs there. That is the thread allowed to change the views.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what)
			{
				// Adds each new table row and records its position in the layout as the list ID.
				// If addView throws, the view is detached and added once more. If that also fails
				// the table is skipped and gets no list ID.
				case TABLE_LIST:
				{
					TableView[] tmpTableList = (TableView[]) msg.obj;
					for(TableView element:tmpTableList)
					{
						// Null entries are tables already in TableList and get no new row. New
						// rows are added whatever the filter mode is.
						if(element != null)
						{
							try{ 
								TableListLayout.addView(element.getView());
							}
							catch(Exception e){
								try {
									TableListLayout.removeView(element.getView());
									TableListLayout.addView(element.getView());
								} catch (Exception e1) {
									zym.pt("tmpTableList err="+e1.toString());
									continue;
								}
							}
							try{
								element.setListID(TableListLayout.getChildCount() - 1);
							}
							catch(Exception e){
								zym.pt("tmpTableList err="+e.toString());
							}
						}
					}
					break;
				}
				// Removes the table's own row, then drops the table from TableList. If the row removal
				// throws, the table is still dropped from TableList.
				case TABLE_DESTROY:
				{
					try{
						// arg1 arrives as a table id and is reused to hold that table's index. The
						// index is looked up here because earlier removals may have shifted
						// TableList since the packet was parsed.
						int destroyId = msg.arg1;
						msg.arg1 = -1;
						for(int i=0; i<TableList.size(); i++)
						{
							if(TableList.elementAt(i).tableinfo.ID == destroyId) { msg.arg1 = i; break; }
						}
						zym.pt("true destoyr");
						zym.pt("msg.arg1="+msg.arg1);
						zym.pt("ListID="+TableList.elementAt(msg.arg1).getListID());
						zym.pt("TableListLayout count="+TableListLayout.getChildCount());
						boolean res = true;
						try{
							TableListLayout.removeView(TableList.elementAt(msg.arg1).getView());
						}
						catch(Exception e)
						{
							TableList.remove(msg.arg1);
							res = false;
							zym.pt("table destory AND still remove"+e.toString());
						}
						if(res) TableList.remove(msg.arg1);
					}
					catch(Exception e)
					{
						e.printStackTrace();
						zym.pt("table destory i="+msg.arg1+"err="+e.toString());
					}
			        break;
				}
				case TABLE_CHANGE:
				{
					try
					{
						// arg1 1 means TableChangeInfo appended a new TableView. arg1 2 means the
						// table at index arg2 changed.
						switch(msg.arg1)
						{
							case 1:
								// TableChangeInfo appended the new view before posting, so the
								// last element is taken to be it.
								TableView tmpTv = TableList.elementAt(TableList.size() - 1);
								try{
									TableListLayout.addView(tmpTv.getView());
								}
								catch(Exception e)
								{
									zym.pt("MSG_CHANGE_TABLE_INFO a222="+msg.arg1+"_error"+e.toString());
									TableListLayout.removeView(tmpTv.getView());
									TableListLayout.addView(tmpTv.getView());
								}
								TableList.elementAt(TableList.size() - 1).setListID(TableListLayout.getChildCount() - 1);
								break;
							case 2:
								// msg.obj is the TableInfo decoded by TableChangeInfo, and arg2 is
								// its position found at parse time.
								TableList.elementAt(msg.arg2).setTableValue((TableInfo) msg.obj);
								break;
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
						zym.pt("MSG_CHANGE_TABLE_INFO a1="+msg.arg1+"_error"+e.toString());
					}
					try{
						//刷新需要显示的房间数据
						if(showAllTable)
						{
							TableListLayout.removeAllViews();
				        	LobbyShowTable.setBackgroundResource(R.drawable.halltableshowall);
							synchronized(TableList)
							{
								for(TableView element:TableList)
								{
									if(element.tableinfo.nowStatus == 1)
									{
										TableListLayout.addView(element.getView());
										element.setListID(TableListLayout.getChildCount() - 1);
									}
								}
								TableList.notify();
							}
						}
					}
					catch(Exception e)
						{
							zym.pt("MSG_CHANGE_TABLE_INFO a3333="+msg.arg1+"_error"+e.toString());
						}
					break;
				}
				case LOBBY_USERCHAT:
				{
					String str = msg.obj.toString().trim();
					TextView tx = new TextView(getContext());
					tx.setTextColor(Color.WHITE);
					tx.setTextSize(12);
					
					//按行宽把聊天内容分成多行
					int Width = (int)tx.getPaint().measureText("[大厅]" + str);
					zym.pt("Width="+Width);
					int num = 295 / (int)tx.getPaint().measureText("小") - 1;
					zym.pt("num="+num);
					int count = Width / 295 +1;
					zym.pt("count = "+count);
					for(int i =0;i<count;i++)
					{
						// Math.min keeps start and end within the string when count asks for more
						// lines than the text fills.
						int start = Math.min(i*num, str.length());
						int end = Math.min((i+1)*num, str.length());
						if(i == count -1)
						{
							end = str.length();
						}
						String tmp  = "";
						if(i==0)
						{
							tmp = "[大厅]"+ str.substring(start, end);
						}
						else
						{
							tmp = str.substring(start, end);
						}
						ChatterView cv = new ChatterView(getContext());
						cv.setConTent(tmp);
						LobbyGameInfoLayout.addView(cv.getView());
					}
					// Scrolls to the bottom so the newest line is visible. Every case that appends
					// to the log does the same.
					LobbyInfoScrollView.fullScroll(FOCUS_DOWN);
					
					break;
				}
				case SHOW_MESSAGE:
				{
					TextView tx = new TextView(getContext());
					// Colour follows the type byte from LobbyMsg: 6 is white, 8 is yellow,
					// anything else is red. LobbyMsg forwards only types 0, 1 and 6 and above, so
					// red covers 0, 1, 7 and 9 upward.
					if(msg.arg1 == 6) tx.setTextColor(Color.WHITE);
					else if(msg.arg1 == 8) tx.setTextColor(Color.YELLOW);
					else tx.setTextColor(Color.RED);
					tx.setTextSize(12);
					tx.setText("[游戏公告]:" + (CharSequence )(msg.obj));
					LobbyGameInfoLayout.addView(tx);
					LobbyInfoScrollView.fullScroll(FOCUS_DOWN);
			        break;
				}
				case USER_TITLE:
				{
					// arg1 is the title id and obj is the player's name. An empty title name shows
					// nothing. With WidthFlag set, the notice goes to the tip view instead of the
					// log.
					String achStr = MainActivity.getAchInfoByID(msg.arg1);
					if(achStr.length()>0)
					{
						if(MainActivity.WidthFlag)
						{
							MainActivity.TipView.setText("玩家『"+msg.obj+"』获得称号【"+achStr+"】");
						}
						else
						{
							TextView tx = new TextView(getContext());
							tx.setTextColor(Color.YELLOW);
							tx.setTextSize(12);
							tx.setText("[游戏]:恭喜玩家『" + msg.obj + "』获得战功称号【" + achStr + "】");
							LobbyGameInfoLayout.addView(tx);
							LobbyInfoScrollView.fullScroll(FOCUS_DOWN);
						}
					}
					break;
				}
				case USER_INFOR:
				{
					byte[] Package = (byte[])msg.obj;
    				
    				int index = 0;
    				// The first byte is 0 when the player was found. The fields then follow at
    				// fixed offsets: name 1-16, sex 17, face 18-19, level 20-21, score 22-25,
    				// title 26-27, win, loss and runaway counts 28-39, then the two rank names at
    				// 40-55 and 56-71.
    				int player_result = Package[index++];
					zym.pt("@@@@player result = " + player_result);
					if(player_result == 0) {
						UserData UserInfo = new UserData();
						UserInfo.szName = zym.getStringFromPack(Package,16,index);
						index += 16;
						UserInfo.sex = Package[index++];
						UserInfo.faceId = zym.getShortFromPack(Package,index);
						index += 2;
						UserInfo.level = zym.getShortFromPack(Package,index);
						index += 2;
						UserInfo.nScore = zym.getIntFromPack(Package, index);
						index += 4;
						UserInfo.achUseID = zym.getShortFromPack(Package,index);
						index += 2;
						UserInfo.nWinCount = zym.getIntFromPack(Package, index);
						index += 4;
						UserInfo.nLostCount = zym.getIntFromPack(Package, index);	
						index += 4;
						UserInfo.nRunawayCount = zym.getIntFromPack(Package, index);	
						index += 4;
						UserInfo.szMiliOfficium = zym.getStringFromPack(Package,16,index);
						index += 16;
						UserInfo.szCiviOfficium = zym.getStringFromPack(Package,16,index);
						index += 16;
						// Outside the mobile area, 8 extra bytes come before AchPoint, so it is
						// read at offset 80 instead of 72.
						if(!Def.bMobileArea)
						{
						index += 6; 
						index += 2; 
						}
						UserInfo.AchPoint = zym.getIntFromPack(Package, index);
						index += 4;
						UserInfo.nMiliContributeValue = zym.getIntFromPack(Package, index);
						index += 4;
						UserInfo.nCivilContributeValue = zym.getIntFromPack(Package, index);
						index += 4;
						UserDetailInfo.setUser(UserInfo);
					}
					else {
						zym.pt("@@@@player is not in this channel");
						UserDetailInfo.setNonUserName();
					}
					// Type 3 is the own-profile view opened from the head tap, and it keeps its
					// type. Other views switch to type 1 and show the group the player belongs to.
					// The "错" label appears when the name is in no group, or when its group list
					// is empty.
					if(UserDetailInfo.getType() != 3)
					{
						UserDetailInfo.setType(1);
						//查找是哪一组的好友
						int pos = getFriendListPos(UserDetailInfo.getUserName());
						zym.pt("friend in pgroup = " + pos);
						if(pos != -1)
						{
							if(FriendLabelView[pos].friendList.size() > 0)
							{
								String groupName = "";
								if(pos == 0) groupName = "我的好友";
								else if(pos == 1) groupName = "黑名单";
								else if(pos == 2) groupName = "好友申请";
								UserDetailInfo.setSrcName(groupName);
							}
							else UserDetailInfo.setSrcName("错");
						}
						else UserDetailInfo.setSrcName("错");
					}
					break;
				}
				case START_GAME:
				{
					// The table screen is shown and its seats are reset before the packet is
					// decoded. After that, the seat and rule data are applied.
					MainActivity.mSwitchView.showTableInsideScreen();
					MainActivity.mSwitchView.mTabInsideView.resetTableSeat();
					byte[] Package = (byte[]) msg.obj;
    				int index = 0;
					// Seat block: table id 0-1, seat 2, state 3, ready 4, watching 5, nick 6-21,
					// title 22-23, level 24-25, gender 26, face 27-28. The table name follows at
					// 29-60.
					int tableid = zym.getShortFromPack(Package,index);
    				index += 2;
    				SeatInfo si = new SeatInfo();
    				si.seatId = Package[index++];
    				si.state = Package[index++]; 
    				si.bReady = zym.getBoolFromPack(Package, index++);
    				si.bWatchGame = zym.getBoolFromPack(Package, index++);
    				si.szNick = zym.getStringFromPack(Package,16,index);
    				index += 16;
    				si.AchUseID = zym.getShortFromPack(Package,index);
    				index += 2;
    				si.level = zym.getShortFromPack(Package,index);
    				index += 2;
    				si.genderId = Package[index++];
    				si.faceId = zym.getShortFromPack(Package,index);
    				index += 2;
    				TableRule tr = new TableRule();
    				tr.Name = zym.getStringFromPack(Package,32,index);
    				index += 32;
    				// Outside the mobile area, a 12-byte password comes next, and after nExType a
    				// watch flag and a 4-byte cost follow. Every later offset depends on this same
    				// flag.
    				if(!Def.bMobileArea)
    				{
	    				tr.Password = zym.getStringFromPack(Package,12,index);
	    				index += 12;
    				}
    				tr.nMode = Package[index++];
    				tr.gameTimer = Package[index++];
    				tr.bDouble = zym.getBoolFromPack(Package, index++);
    				tr.nRandomSeat = Package[index++];
    				tr.bForbidChat = zym.getBoolFromPack(Package, index++);
    				tr.bPassword = zym.getBoolFromPack(Package, index++);
    				tr.nExType = zym.getIntFromPack(Package,index);
    				index += 4;
    				zym.pt("tr.nExType="+tr.nExType);
    				if(!Def.bMobileArea)
    				{
	    				tr.bAllowWatch = zym.getBoolFromPack(Package,index++);
	    				tr.nTongQianCost = zym.getIntFromPack(Package,index);
	    				index += 4;
    				}
					// bChange and changeCount are whatever the last setTableInsideValue stored.
					// That packet has to be handled before this one for its values to apply.
					MainActivity.mSwitchView.mTabInsideView.setSelfUser(tableid, si, bChange, changeCount);
					MainActivity.mSwitchView.mTabInsideView.setTableRule(tr);
	    			
					break;
				}
				//从大厅进入桌
				case ENTER_TABLE:
				{
					switch(msg.arg1)
					{
						// On success only the toast is cancelled. sendMessageFlag stays set until
						// run() clears it.
						case 00:
							zym.pt("success enter game");
							MainActivity.mSwitchView.showTableInsideScreen();
							if(mToast!=null) mToast.cancel();
							break;
						case 70:
							gameprompt.setText("游戏已经开始");
							break;
						case 71:
							gameprompt.setText("房间已满");
							break;
						case 72:
							{
								zym.pt("enter password");
								PassWordCheck.showDialog(currentSelectTableID);
								break;
							}
						case 73:
							gameprompt.setText("密码错误");
							break;
						case 75:
							gameprompt.setText("你的等级太高，不能进入此房间");
							break;
						case 76:
							gameprompt.setText("你的等级太低，不能进入此房间");
							break;
						default:
							gameprompt.setText("不能进入房间");
					}
					// Success and the password case (72) show no prompt, because the password case
					// opens its own dialog.
					if(msg.arg1 != 0 && msg.arg1 != 72) gameprompt.showDialog();
					break;
				}
				//快速进入桌子
				case QUICK_ENTER_TABLE:
				{
					// Result 0 shows nothing. Only code 74 shows a prompt, and other codes show no
					// feedback.
					switch(msg.arg1)
					{
						case 0:
							break;
						case 74:
							gameprompt.setText("没有符合条件的房间");
							gameprompt.showDialog();
							break;
					}
					break;
				}
				//创建桌子
				case CREAT_TABLE_INSIDE:
				{
					// The dialog closes on any result. A non-zero code shows the matching text, or
					// the default text.
					CreatTableDialog.closeDialog();
					switch(msg.arg1)
					{
						case 0:
							break;
						case 50:
							gameprompt.setText("房间创建数量达到上限");
							break;
						case 51:
							gameprompt.setText("设置错误,房间没有名称");
							break;
						case 53:
							gameprompt.setText("您的等级大于房间设置的最高等级限制,请重新设置!");
							break;
						case 54:
							gameprompt.setText("您的等级小于房间设置的最低等级限制,请重新设置!");
							break;
						case 55:
							gameprompt.setText("等级设置错误,房间的等级限制设置错误,请重新设置!");
							break;
						default:
							gameprompt.setText("创建房间失败");
					}
					if(msg.arg1 != 0) gameprompt.showDialog();
					mToast.cancel();
					break;
				}
				case ADD_FRIEND_RESULT:
				{
					byte[] Package = (byte[])msg.obj;
					int index = 0;
					// 4-byte result, then a 111-byte friend record parsed by setFriendValue from
					// offset 4.
					int add_result = zym.getIntFromPack(Package,index);
					index += 4;
					zym.pt("912 result=" + add_result);
					FriendInfo fi = setFriendValue(Package, index);
	    			int index_t = fi.index;
					if(add_result == 1)
					{
						fi.online_state = 1;//在线
						TextView tx = new TextView(getContext());
						tx.setTextColor(Color.GREEN);
						tx.setTextSize(12);
						tx.setText("您添加了玩家[" + fi.nick_name + "]到[" + fi.group_name + "]");
						LobbyGameInfoLayout.addView(tx);
						LobbyInfoScrollView.fullScroll(FOCUS_DOWN);
						// On success the friend goes to the blacklist label if the group name says
						// so, or to my friends otherwise. Then it is removed from friend
						// applications. After each change the whole list is passed back to
						// addUser.
						try {
							if(fi.group_name.equals("黑名单"))
							{
								FriendLabelView[1].friendList.add(fi);
								FriendLabelView[1].addUser(FriendLabelView[1].friendList);
							}
							else
							{
								FriendLabelView[0].friendList.add(fi);
								FriendLabelView[0].addUser(FriendLabelView[0].friendList);
							}
							//从好友申请列表中移除
							FriendLabelView[2].delUser(fi.nick_name);
							FriendLabelView[2].addUser(FriendLabelView[2].friendList);
						}
						catch (Exception e) {
							e.printStackTrace();
							zym.pt(e.toString());
						}
					}
					else
					{
						zym.pt("add friend faild!!");
						TextView tx = new TextView(getContext());
						tx.setTextColor(Color.GREEN);
						tx.setTextSize(12);
						tx.setText("玩家[" + fi.nick_name + "]拒绝了您添加好友的请求！");
						LobbyGameInfoLayout.addView(tx);
						LobbyInfoScrollView.fullScroll(FOCUS_DOWN);
					}
					break;
				}
				case DEL_FRIEND_SUCCESS:
				{
					//从好友列表删除好友
					byte[] Package = (byte[])msg.obj;
					int index = 0;
					// 4-byte result, then the 48-byte name at offset 4.
					int del_result = zym.getIntFromPack(Package,index);
					index += 4;
					String delName = zym.getStringFromPack(Package,48,index);
					TextView tx = new TextView(getContext());
					tx.setTextColor(Color.GREEN);
					tx.setTextSize(12);
					if(del_result == 1) {	//1表示删除好友失败
						tx.setText("删除玩家[" + delName + "]失败!");
					}
					else if(del_result == 0)
					{
						//删除好友成功
						tx.setText("成功删除玩家[" + delName + "]!");
					}
					else if(del_result == 2)
					{
						//要删除的好友不存在或者不在线
						tx.setText("您要删除的玩家[" + delName + "]不存在或者不在线!");
					}
					LobbyGameInfoLayout.addView(tx);
					LobbyInfoScrollView.fullScroll(FOCUS_DOWN);
					try {
						// The name is taken out of all three labels whatever del_result was. A
						// label is redrawn only when delUser reports a removal, and any exception
						// is ignored.
						for(FriendLabelView label:FriendLabelView)
						{
							if(label.delUser(delName)) label.addUser(label.friendList);
						}
					} 
					catch (Exception e) {
					}
					break;
				}
				case MOVETO_FLAYERLIST_SUCCESS:
				{
					byte[] Package = (byte[])msg.obj;
					int index = 0;
					// Layout: result flag at 0, nick 1-48, source group 49-64, destination group
					// 65-80. When the move fails, the message names the source group.
					boolean moveTo_result = zym.getBoolFromPack(Package, index++);
					String nick_name = zym.getStringFromPack(Package, 48, index);
					index += 48;
					String srcGroupName = zym.getStringFromPack(Package, 16, index);
					index += 16;
					String desGroupName = zym.getStringFromPack(Package, 16, index);
					index += 16;
					TextView tx = new TextView(getContext());
					tx.setTextColor(Color.GREEN);
					tx.setTextSize(12);
					if(moveTo_result) {
						tx.setText("成功移动玩家[" + nick_name + "]到[" + desGroupName + "]组！");
					}
					else {
						tx.setText("移动玩家[" + nick_name + "]到[" + srcGroupName + "]组失败！");
					}
					LobbyGameInfoLayout.addView(tx);
					LobbyInfoScrollView.fullScroll(FOCUS_DOWN);
					if(moveTo_result)
					{
						int iSrc = -1;
						int iDes = -1;
						if(srcGroupName.equals("我的好友")) iSrc = 0;
						else if(srcGroupName.equals("黑名单")) iSrc = 1;
						else if(srcGroupName.equals("好友申请")) iSrc = 2;
						if(desGroupName.equals("我的好友")) iDes = 0;
						else if(desGroupName.equals("黑名单")) iDes = 1;
						else if(desGroupName.equals("好友申请")) iDes = 2;
						// Moves only between two known, different groups. Group names outside the
						// three labels leave iSrc or iDes at -1, and no move happens.
						if(iSrc != -1 && iDes != -1 && iSrc != iDes)
						{
							int count = FriendLabelView[iSrc].friendList.size();
							for(int i=0; i<count; i++)
							{
								FriendInfo currentFriendInfo = FriendLabelView[iSrc].friendList.elementAt(i);
								if(currentFriendInfo.nick_name.equals(nick_name))
								{
									try {
										// The entry is read before delUser, which removes it from
										// the source list. The same object is then added to the
										// destination.
										FriendInfo newFI = FriendLabelView[iSrc].friendList.elementAt(i);
										
										if(FriendLabelView[iSrc].delUser(nick_name))
										{
											FriendLabelView[iSrc].addUser(FriendLabelView[iSrc].friendList);
											FriendLabelView[iDes].friendList.add(newFI);
											FriendLabelView[iDes].addUser(FriendLabelView[iDes].friendList);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									break;
								}
							}
						}
					}
					break;
				}
				case REPLY_ADDFRIEND:
				{
					byte[] Package = (byte[])msg.obj;
					int index = 0;
					// 4-byte result and a 111-byte friend record. Codes 0-2 show a prompt, 3-5
					// write to the log, and any other code is ignored.
					int reply_result = zym.getIntFromPack(Package,index);
					index += 4;
					FriendInfo fi = setFriendValue(Package, index);
	    			int index_t = fi.index;
					if(reply_result == 0)
					{
						gameprompt.setText("不能添加自己为好友！");
						gameprompt.showDialog();
					}
					else if(reply_result == 1)
					{
						gameprompt.setText("该玩家已经在好友中！");
						gameprompt.showDialog();
					}
					else if(reply_result == 2)
					{
						gameprompt.setText("该玩家已经在黑名单中！");
						gameprompt.showDialog();
					}
					else if(reply_result == 3)
					{
						TextView tx = new TextView(getContext());
						tx.setTextColor(Color.YELLOW);
						tx.setTextSize(12);
						tx.setText("加好友[" + fi.nick_name + "]的请求已经发出，请耐心等待！");
						LobbyGameInfoLayout.addView(tx);
						LobbyInfoScrollView.fullScroll(FOCUS_DOWN);
					}
					else if(reply_result == 4)
					{
						TextView tx = new TextView(getContext());
						tx.setTextColor(Color.YELLOW);
						tx.setTextSize(12);
						tx.setText("成功添加[" + fi.nick_name + "]为好友！");
						LobbyGameInfoLayout.addView(tx);
						LobbyInfoScrollView.fullScroll(FOCUS_DOWN);
					}
					else if(reply_result == 5)
					{
						//收到好友确认请求
						TextView tx = new TextView(getContext());
						tx.setTextColor(Color.GREEN);
						tx.setTextSize(12);
						tx.setText("玩家[" + fi.nick_name + "]请求加为好友，请在好友申请中给予确认！");
						LobbyGameInfoLayout.addView(tx);
						LobbyInfoScrollView.fullScroll(FOCUS_DOWN);
						//加入好友申请列表
						if(FriendLabelView[2].friendList == null) FriendLabelView[2].friendList = new Vector<FriendInfo>();
						fi.online_state = 1;//在线
						FriendLabelView[2].friendList.add(fi);
						FriendLabelView[2].addUser(FriendLabelView[2].friendList);
					}
					break;
				}
				case VERIFY_ASK:{
					VerifyPrompt vp = new VerifyPrompt(getContext(), 10, null);
					// The server text separates lines with semicolons. For example, "a;b" is shown
					// as two lines.
					vp.setText2((((String)msg.obj).replace(";", "\n")));
					vp.showDialog();
					break;
				}
				case WA_LIGHT:
				{
					// isShown also checks every ancestor. While innerView is off screen, each tick
					// sets the views visible instead of toggling them.
					if(light_bulb.isShown())
					{
						light_bulb.setVisibility(View.GONE);
						light_reflesh.setVisibility(View.GONE);
					}
					else
					{
						light_bulb.setVisibility(View.VISIBLE);
						light_reflesh.setVisibility(View.VISIBLE);
					}
					break;
				}
				case WA_WAIT:
				{
					// Hides the waiting label if it is visible, and does nothing otherwise.
					if(LobbyTableWaitLabel.isShown())
					{
						LobbyTableWaitLabel.setVisibility(View.INVISIBLE);
					}
					break;
				}
				case TABLE_SELECT:{
					// Only the table whose id equals arg1 stays selected. The first tap on another
					// table just selects it. A tap on the table already selected keeps flag true,
					// and it is then entered under the same rules as the enter button. For
					// example, with 5 selected, tapping 7 selects 7, and tapping 7 again enters
					// it.
					boolean flag = true;
					TableView tableview = null;
					synchronized(TableList)
					{
						for(TableView element:TableList)
						{
							if(element.tableinfo.ID == msg.arg1) 
							{
								element.setSelect(true);//只保留最后一个的选择状态
								tableview = element;
								if(currentSelectTableID != element.tableinfo.ID)
								{
									currentSelectTableID = element.tableinfo.ID;
									zym.pt("~~~currentSelectTableID="+currentSelectTableID);
									flag = false;
								}
							}
							else element.setSelect(false);
						}
						TableList.notify();
					}
					//再次点击已选中的桌子时进入
					if(flag)
					{
	            		if(Def.bMobileArea)
	            		{
		    				MsgFrame.SendPacket(packageEnterTable((short) currentSelectTableID),105);
	            		}
						else if(tableview != null && tableview.getTableInfo().bPassword)
						{
							PassWordCheck.showDialog(currentSelectTableID);
						}
						else 
						{
							if(MainActivity.mSwitchView.mLobbyView.sendMessage())
								MsgFrame.SendPacket(packageEnterTable((short) currentSelectTableID),105);
						}
					}
	        		break;
				}
		}
		}
	};
	
	
	
	/**
	 * Synchronized with the other table parsers so TableList is not changed while it is searched.
	 * The id is read from the first two bytes. A message is posted only when the id is in
	 * TableList, and unknown ids are only logged.
	 */
	public synchronized void TableDestroy(int cmd, byte[] Package)
	{
		// The full 2-byte id is compared.
		int table_id = zym.getShortFromPack(Package, 0);
		zym.pt("TableDestroy table_id=" + table_id);
		if(TableList != null)
		{
			for(int i=0; i<TableList.size(); i++)
			{
				if(TableList.elementAt(i).tableinfo.ID == table_id)
				{
					zym.pt("TableDestroy find ,id=" + i);
					// Posts the table id; the handler looks up its current position in TableList.
					Message msg = new Message();
					msg.what = cmd;
					msg.arg1 = table_id;
					mHandler.sendMessage(msg);
					return;
				}
			}
		}
		zym.pt("~~~~~~~~~~~~~~~~~~~TableDestroy 没找到~");
	}
	
	/**
	 * Layout: a 48-byte player name, then a 2-byte title id, posted as arg1 with the trimmed name
	 * as obj.
	 */
	public void UserTitle(int cmd, byte[] Package)
	{
		int index = 0;
		String name = zym.getStringFromPack(Package,48,index);
		index += 48;
		short titlenum = zym.getShortFromPack(Package,index);
		Message msg = new Message();
		msg.what = cmd;
		msg.arg1 = titlenum;
		msg.obj = name.trim();
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Layout: a type byte, a flag byte, a 16-byte sender name, then text filling the rest of the
	 * packet. For example, a 100-byte packet carries 82 bytes of text from offset 18. The handler
	 * receives "name:text".
	 */
	public void UserChat(int cmd, byte[] Package)
	{
		int index = 0;
		byte chatType = Package[index++];
		byte chatFlag = Package[index++];
		String name = zym.getStringFromPack(Package,16,index);
		index += 16;
		String content = zym.getStringFromPack(Package,Package.length - 18,index);
		Message msg = new Message();
		msg.what = cmd;
		msg.obj = name + ":" + content.trim();
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Returns the position in TableList of the table with the same ID, or -1 when TableList is
	 * null or has no such table. It changes nothing.
	 */
	private synchronized int setTableInfoById(TableInfo tableinfo)
	{
		if(TableList != null)
		{
			for(int i=0; i<TableList.size(); i++)
			{
				if(TableList.elementAt(i).tableinfo.ID == tableinfo.ID) 
				{
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * The first byte is a type. Only types 0, 1 and 6 and above are posted, so 2 to 5 are dropped.
	 * The text fills the rest of the packet.
	 */
	public void LobbyMsg(int cmd, byte[] Package)
	{
		int index = 0;
		int type = Package[index++];
		if(type == 0 || type == 1 || type >= 6)
		{
			String str = zym.getStringFromPack(Package,Package.length - 1,index);

			Message msg = new Message();
			msg.what = cmd;
			msg.arg1 = type;
			msg.obj = str;
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Reads one friend record from index. The record is group id 1 byte, group name 16, char name
	 * 48, nick 17, online state 4, level 4, title 4, sex 1, title id 4, and win, loss and runaway
	 * 4 each, 111 bytes in total. fi.index points just past it, so callers can read the next
	 * record.
	 */
	private FriendInfo setFriendValue(byte[] Package, int index)
	{
		FriendInfo fi = new FriendInfo();
		fi.group_id = Package[index++];		//组ID
		fi.group_name = zym.getStringFromPack(Package,16,index);	//组名称
		index += 16;
		fi.char_name = zym.getStringFromPack(Package,48,index);
		index += 48;
		fi.nick_name = zym.getStringFromPack(Package,17,index);
		index += 17;
		fi.online_state = zym.getIntFromPack(Package,index);	//0不在线
		index += 4;
		fi.level = zym.getIntFromPack(Package,index);
		index += 4;
		fi.title = zym.getIntFromPack(Package,index);	//称号
		index += 4;
		fi.bySex = Package[index++];
		fi.nAchID = zym.getIntFromPack(Package,index);	//成就ID
		index += 4;
		fi.nScoreWin = zym.getIntFromPack(Package,index); //胜利
		index += 4;
		fi.nScoreLoss = zym.getIntFromPack(Package,index);	//失败
		index += 4;
		fi.nScoreRunAwary = zym.getIntFromPack(Package,index);	//逃跑
		index += 4;
		fi.index = index;
		return fi;
	}
	/**
	 * Searches the labels in slot order and returns the first slot whose list holds this
	 * nick_name, or -1.
	 */
	private int getFriendListPos(String name)
	{
		//根据名字得知好友被放在了哪个列表中
		int count;
		if(FriendLabelView == null) return -1;
		else
		{
			for(int j = 0, con1 = FriendLabelView.length; j < con1; j++)
	 		{
	 			if(FriendLabelView[j].friendList != null)
	 			{
		 			count = FriendLabelView[j].friendList.size();
					for(int i=0; i<count; i++)
					{
						FriendInfo currentFriendInfo = FriendLabelView[j].friendList.elementAt(i);
						if(currentFriendInfo.nick_name.equals(name))
						{
							return j;
						}
					}
	 			}
	 		}
			return -1;
		}
	}
	/**
	 * Copies the changing fields onto the first entry with the same nick_name, then redraws only
	 * that label. Name, group and char name stay as they were.
	 */
	private void UpdateFriendState(FriendInfo fi)
	{
		int count;
		for(int j = 0, con1 = FriendLabelView.length; j < con1; j++)
 		{
 			if(FriendLabelView[j].friendList != null)
 			{
	 			count = FriendLabelView[j].friendList.size();
				for(int i=0; i<count; i++)
				{
					FriendInfo currentFriendInfo = FriendLabelView[j].friendList.elementAt(i);
					if(currentFriendInfo.nick_name.equals(fi.nick_name))
					{
						FriendInfo friend = FriendLabelView[j].friendList.elementAt(i);
						friend.online_state = fi.online_state;
						friend.level = fi.level;
						friend.title = fi.title;
						friend.bySex = fi.bySex;
						friend.nAchID = fi.nAchID;
						friend.nScoreWin = fi.nScoreWin;
						friend.nScoreLoss = fi.nScoreLoss;
						friend.nScoreRunAwary = fi.nScoreRunAwary;
						FriendLabelView[j].addUser(FriendLabelView[j].friendList);
						return;	//找到玩家，停止查找
					}
				}
 			}
 		}
	}
	//好友有操作过来的信息，改变好友状态
	public void UpdateFriendInfo(byte[] Package)
	{
		// Layout: a 24-byte nick name, 24 skipped bytes, then the same fields setFriendValue reads
		// from online state on. Any exception while parsing or updating is ignored.
		try 
		{
			int index = 0;
			String srcName = zym.getStringFromPack(Package,24,index);
			index += 24;
			index += 24;
			
			FriendInfo fi = new FriendInfo();
			fi.nick_name = srcName;
			fi.online_state = zym.getIntFromPack(Package,index);	//0不在线
			index += 4;			
			fi.level = zym.getIntFromPack(Package,index);
			index += 4;			
			fi.title = zym.getIntFromPack(Package,index);	//称号
			index += 4;			
			fi.bySex = Package[index++];
			fi.nAchID = zym.getIntFromPack(Package,index);	//成就ID
			index += 4;			
			fi.nScoreWin = zym.getIntFromPack(Package,index); //胜利
			index += 4;			
			fi.nScoreLoss = zym.getIntFromPack(Package,index);	//失败
			index += 4;
			fi.nScoreRunAwary = zym.getIntFromPack(Package,index);	//逃跑
			index += 4;
			
			UpdateFriendState(fi);
		}
		catch(Exception e)
		{
			
		}
	}
	//获取多个好友
	public void DealFriendInfo(int cmd,byte[] Package)
	{
		// Each friend packet replaces the three groups completely, rather than adding to them.
		if(MyFriend != null) MyFriend.removeAllElements();
		if(BlackList != null) BlackList.removeAllElements();
		if(FriendApply != null) FriendApply.removeAllElements();
		int index = 0;
		// A 2-byte count, then that many 111-byte records chained through fi.index. For example,
		// with a count of 2 the records start at 2 and 113 and end at 224. Records whose group
		// name is none of the three are dropped, and repeated nick names within a group are kept
		// once.
		int friCount = zym.getShortFromPack(Package,index);
		index+=2;
		for(int i=0; i<friCount; i++)
		{
			FriendInfo fi = setFriendValue(Package,index);
	    	index = fi.index;
	    	if(fi.group_name.equals("我的好友"))
	    	{
	    		if(MyFriend == null) MyFriend = new Vector<FriendInfo>();
	    		boolean flag = false;
	    		for(int j=0,count = MyFriend.size();j<count && !flag ;j++)
	    		{
	    			if(MyFriend.elementAt(j).nick_name.equals(fi.nick_name)) flag = true;
	    		}
	    		if(!flag) MyFriend.add(fi);
	    	}
	    	else if(fi.group_name.equals("黑名单"))
	    	{
	    		
	    		if(BlackList == null) BlackList = new Vector<FriendInfo>();
	    		boolean flag = false;
	    		for(int j=0,count = BlackList.size();j<count && !flag ;j++)
	    		{
	    			if(BlackList.elementAt(j).nick_name.equals(fi.nick_name)) flag = true;
	    		}
	    		if(!flag) BlackList.add(fi);
	    	}
	    	else if(fi.group_name.equals("好友申请"))
	    	{
	    		if(FriendApply == null) FriendApply = new Vector<FriendInfo>();
	    		boolean flag = false;
	    		for(int j=0,count = FriendApply.size();j<count && !flag ;j++)
	    		{
	    			if(FriendApply.elementAt(j).nick_name.equals(fi.nick_name)) flag = true;
	    		}
	    		if(!flag) FriendApply.add(fi);
	    	}
		}
		InsertFriendList();
	}
	/**
	 * Removes all label views and builds three new labels in slot order, so earlier
	 * FriendLabelView objects are replaced. A label opens only when its list has members. A null
	 * list opens nothing and gets no users.
	 */
	private void InsertFriendList()
	{
		if(UserListLayout != null)
			UserListLayout.removeAllViews();
		if(FriendLabelView != null)
		{
			for(int i = 0;i< FriendLabelView.length;i++)
			{
				Vector<FriendInfo> tmp = null;
				
				FriendLabelView[i] = new FriendLabelView(this.getContext());
				UserListLayout.addView(FriendLabelView[i].getView());
				switch(i)
				{
					case 0:
						tmp = MyFriend;
						FriendLabelView[i].setText("我的好友");
						break;
					case 1:
						tmp = BlackList;
						FriendLabelView[i].setText("黑名单");
						break;
					case 2:
						tmp = FriendApply;
						FriendLabelView[i].setText("好友申请");
						break;
				}
				if(tmp == null) 
				{
					FriendLabelView[i].setOpenflag(false);
				}
				else 
				{
					FriendLabelView[i].addUser(tmp);
					if(tmp.size()>0)
					{
						FriendLabelView[i].setOpenflag(true);
					}
					else FriendLabelView[i].setOpenflag(false);
				}
			}
		}
	}
	/**
	 * Rebuilds the rows from TableList and gives each row its child position as its list ID. For
	 * example, statuses [1, 0, 1] in filter mode give two rows with list IDs 0 and 1.
	 */
	private synchronized void ShowTableState()
	{
		TableListLayout.removeAllViews();
		if(showAllTable)
		{
        	LobbyShowTable.setBackgroundResource(R.drawable.halltableshowall);
        	for(TableView element:TableList)
        	{
        		if(element.tableinfo.nowStatus == 1)
        		{
        			TableListLayout.addView(element.getView());
        			element.setListID(TableListLayout.getChildCount() - 1);
        		}
        	}
        	zym.pt("wait");
		}
		else
		{
        	LobbyShowTable.setBackgroundResource(R.drawable.halltableshowwait);
        	for(TableView element:TableList)
        	{
        		TableListLayout.addView(element.getView());
        		element.setListID(TableListLayout.getChildCount() - 1);
        	}
        	zym.pt("all");
		}
	}
	
	public synchronized void TableChangeInfo(int cmd, byte[] Package)
	{
		int index = 0;
		tableinfo = new TableInfo();
		// A table record: id 2, name 32, max and current players 2 each, then status, mode,
		// password flag and watch flag 1 byte each, then type 4. That is 46 bytes, plus 7 skipped
		// bytes outside the mobile area.
		tableinfo.ID = zym.getShortFromPack(Package,index);
		index += 2;
		zym.pt("Change tableinfo.ID="+tableinfo.ID);
		tableinfo.name = zym.getStringFromPack(Package,32,index);
		index += 32;
		tableinfo.maxPlayer = zym.getShortFromPack(Package,index);
		index += 2;
		tableinfo.nowPlayer = zym.getShortFromPack(Package,index);
		index += 2;
		tableinfo.nowStatus = Package[index++];//游戏状态
		zym.pt("tableinfo.nowStatus="+tableinfo.nowStatus);
		tableinfo.nMode = Package[index++];
		tableinfo.bPassword = zym.getBoolFromPack(Package, index++);
		tableinfo.bAllowWatchGame = zym.getBoolFromPack(Package, index++);
		tableinfo.nExType = zym.getIntFromPack(Package, index);
		index += 4;
		if(!Def.bMobileArea)
		{
			index += 7;
		}
		if(TableList == null) 
			zym.pt("$$$$$$$$$$$$$$$ table change TableList == null");
		else
		{
			Message msg = new Message();
			msg.what = cmd;
			int pos = setTableInfoById(tableinfo);
			zym.pt("$$$$$$$$$$$$$$$ table change pos = " + pos);
			// An unknown table is appended to TableList here, on the calling thread, before the
			// handler adds its row. That is why the handler's case 1 takes the last element. A
			// known table posts its index in arg2.
			if(pos == -1)
			{
				zym.pt("Change tableinfo add");
				TableView tv = new TableView(this.getContext(), mHandler);
				tv.setTableValue(tableinfo);
				TableList.add(tv);
				msg.arg1 = 1;
				msg.obj = tableinfo;
			}
			else
			{
				zym.pt("Change tableinfo mod");
				msg.arg1 = 2;
				msg.arg2 = pos;
				msg.obj = tableinfo;
			}
			mHandler.sendMessage(msg);
			zym.pt("");
		}
	}
	
	public synchronized void TableListResponse(int cmd, byte[] Package)
	{
		int index = 0;
		// The count is read unsigned, from 0 to 255, and the records follow from offset 1. For
		// example, 3 tables outside the mobile area take 1 + 3 × 53 = 160 bytes.
		int count = Package[index++] & 0xff;
		tmpTableList = new TableView[count];
		for(int i=0; i<count; i++)
		{
			TableView tv = new TableView(this.getContext(), mHandler);
			tv.tableinfo.ID = zym.getShortFromPack(Package,index);
			index += 2;
			tv.tableinfo.name = zym.getStringFromPack(Package,32,index);
			index += 32;
			tv.tableinfo.maxPlayer = zym.getShortFromPack(Package,index);
			index += 2;
			tv.tableinfo.nowPlayer = zym.getShortFromPack(Package,index);
			index += 2;
			tv.tableinfo.nowStatus = Package[index++];
			tv.tableinfo.nMode = Package[index++];
			tv.tableinfo.bPassword = zym.getBoolFromPack(Package, index++);
			tv.tableinfo.bAllowWatchGame = zym.getBoolFromPack(Package, index++);
			tv.tableinfo.nExType = zym.getIntFromPack(Package, index);
			zym.pt("tv.tableinfo.ID="+tv.tableinfo.ID);
			zym.pt("tv.tableinfo.nExType="+tv.tableinfo.nExType);
			index += 4;
			if(!Def.bMobileArea)
			{
				index += 7;
			}
			// Only tables not yet in TableList are appended. A record for a known table does not
			// update it, and its slot is left null.
			if(setTableInfoById(tv.tableinfo) == -1)
			{
				tv.setTableValue(tv.tableinfo);
				TableList.add(tv);
				tmpTableList[i] = tv;
			}
			else tmpTableList[i] = null;
		}
		Message msg = new Message();
		msg.what = cmd;
		msg.arg1 = count;
		msg.obj = tmpTableList;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Only stores the two values. START_GAME passes them on later.
	 */
	public void setTableInsideValue(int cmd, byte[] Package)
	{
		int index = 0;
		bChange = zym.getBoolFromPack(Package, index++);
		changeCount = Package[index++];
		zym.pt("bChange = " + bChange);
		zym.pt("changeCount = " + changeCount);
	}
	/**
	 * Posts the packet unparsed. The handler case for cmd decodes it.
	 */
	public void CreatTableInside(int cmd, byte[] Package)
	{
		Message msg = new Message();
		msg.what = cmd;
		msg.obj = Package;
		mHandler.sendMessage(msg);
	}	
	
	//好友申请
	public void AddFriendContent(int cmd,byte[] Package)
	{
		Message msg = new Message();
		msg.what = cmd;
		msg.obj = Package;
		mHandler.sendMessage(msg);
	}
	
	//显示服务器发来的用户信息
	public void UserInfoResponse(int cmd,byte[] Package)
	{
		zym.pt("1111111111111111111111111111");
		if(MainActivity.mSwitchView.currentView == 3)
		{
			zym.pt("1111111111111111111111111112");
			Message msg = new Message();
			msg.what = cmd;
			msg.obj = Package;
			mHandler.sendMessage(msg);
		}
	}
	//发包请求进入房间时，收到返回
	public void EnterTableResponse(int cmd,byte[] Package)
	{
		// The result code is byte 0 and the table id bytes 1-2, posted in arg1 and arg2.
		int result = Package[0];
		int tableid = zym.getShortFromPack(Package, 1);
		Message msg = new Message();
		msg.what = cmd;
		msg.arg1 = result;
		msg.arg2 = tableid;
		mHandler.sendMessage(msg);
	}
	//发包请求快速进入房间时，收到返回
	public void QuickEnterTableResponse(int cmd,byte[] Package)
	{
		// Clears the busy flag as soon as the reply arrives, so another request can go out without
		// waiting 15 seconds.
		sendMessageFlag = false;
		int result = Package[0];
		Message msg = new Message();
		msg.what = cmd;
		msg.arg1 = result;
		mHandler.sendMessage(msg);
	}
	//发包创建桌子的返回结果
	public void CreatTableResponse(int cmd,byte[] Package)
	{
		// Only the result byte is used, and it is posted as arg1.
		int result = Package[0];
		Message msg = new Message();
		msg.what = cmd;
		msg.arg1 = result;
		mHandler.sendMessage(msg);
	}
	Toast mToast;
	/**
	 * Started by sendMessage. It loops until 15000 ms have passed since sendMessageTime, then
	 * clears the busy flag and cancels the wait toast.
	 */
	public void run()
	{
		while((System.currentTimeMillis() - sendMessageTime) <= 15000){}
		sendMessageFlag = false;
        mToast.cancel();
	}
	
	/**
	 * Reads up to 1024 characters from the app-private file and parses them as an integer. A
	 * missing file, an empty file or text that is not a number all give 0. trim() also strips the
	 * unused '\0' characters in the buffer, so "3" followed by zeros parses as 3.
	 */
	public int ReadLightCount()
	{
		int retCnt = 0;
		try{
			InputStream in = getContext().openFileInput("lightpath.dat");
			InputStreamReader inR = new InputStreamReader(in);
			char s[] = new char[1024];
			if((inR.read(s)) == -1){
				inR.close();
				in.close();
				return retCnt;
			}
			String tmpStr = String.valueOf(s).trim();
			inR.close();
			in.close();
			zym.pt("str="+tmpStr);
			try{
				retCnt = Integer.valueOf(tmpStr).intValue();
			}
			catch(Exception e)
			{
				
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return retCnt;
	}
	/**
	 * Replaces the file's contents with count written as decimal text. Returns false if opening or
	 * writing throws.
	 */
	public boolean WriteLightCount(int count){
		boolean tmpRet = false;
		try{
			OutputStream out = getContext().openFileOutput("lightpath.dat", Context.MODE_PRIVATE);
			OutputStreamWriter outW = new OutputStreamWriter(out);
			
			outW.write(String.valueOf(count));
			
			outW.close();
			out.close();
			tmpRet = true;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return tmpRet;
	}
}
