/*
 * Runs the screen shown inside a game table: eight seat views on an absolute layout, rule toggles,
 * a ready/start button and, in competition mode, score, rank and countdown labels. Server packets
 * enter through dealPackage, setOtherUser and modifyPlayerNum, which wrap them in Messages so the
 * mHandler switch applies them on the thread that built the view. User touches arrive in onTouch,
 * which builds small byte packets (ready, rules, seat change, seat close) and sends them with
 * MsgFrame.SendPacket. Seat state lives in TableSeat, which resetTableSeat must build before seat
 * packets are applied; updates that arrive earlier are queued and replayed by tableSeatInfo. The
 * handler and the touch code share bHost, bReady, mSelfSeatid, bChange and changeCount, and these
 * flags decide which buttons act.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.sgs.Def;
import com.bf.sgs.MsgFrame;
import com.bf.sgs.dialog.GamePrompt;
import com.bf.sgs.dialog.SelectOfficer;
import com.bf.sgs.dialog.UserDetailInfo;
import com.bf.sgs.info.SeatInfo;
import com.bf.sgs.info.TableRule;
import com.bf.sgs.info.UserData;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/*桌内视图*/
public class TableInsideView extends View implements View.OnTouchListener{

	//桌内底图
	ImageView Bg;
	//顶层组件
	AbsoluteLayout Layout;
	/**
	 * Buttons whose touches onTouch tells apart by identity; the constructor looks most of them up
	 * in the inflated layout and registers this view as their touch listener.
	 */
	ImageButton back,action,modify,changeTable,doubleAgent,random,
				noChat,gameSetting,selectOfficer,Tuijian;
	//桌名、局时及比赛信息
	TextView tableTime,tableName,scoreT,resultT,remainT,runawayT,rankT;
	//系统提示标签
	TextView comShowLabel;
	//局时下拉列表
	ListView timeListView;
	/**
	 * Touching the arrow shows or hides timeListView, but only while the host may change rules.
	 */
	ImageView Arrow;
	//新手标签
	ImageView newlabel;
	//最大玩家数
	final int MAXPLAYERCOUNT = 8;
	//每个桌椅的位置
	int[] posArray = {14,4,129,4,244,4,359,4,14,110,129,110,244,110,359,110};
	//当前位置
	int x,y;
	/**
	 * One map per timelist entry, keyed "TimeName", so list row n shows timelist[n] and
	 * onItemClick can read the value back by position.
	 */
	ArrayList<HashMap<String, String>> listItem;
	SimpleAdapter listItemAdapter;
	//局时可选项(秒)
	int timelist[] = {20,30};
	//创建人
	boolean bSelfCreatTable;
	//当前局时
	int gametime;
	/**
	 * 1 means random seating and any other value means off; it is sent as a single byte in both
	 * rule packet formats.
	 */
	int nRandomSeat;
	/**
	 * Local copies of the two rule toggles; loginpwd_r2 marks a toggle that is on, and
	 * packageSetRule sends both when the host presses modify.
	 */
	boolean noChatFlag,doubleAgentFlag;
	//位置ID 从0-7
	byte mSelfSeatid;
	//桌ID
	int TableID;
	//是否已准备
	boolean bReady;
	//桌主
	boolean bHost;
	/**
	 * Set only outside the mobile area, from the rule packet, and written back into the 12-byte
	 * password field of the PC rule packet.
	 */
	String tablePassword;
	/**
	 * The inflated layout that onAttachedToWindow places into MainActivity.mViewFlipper; this View
	 * draws nothing itself and acts as the controller for that tree.
	 */
	View innerView;
	//桌上玩家
	TableSeatView[] TableSeat;
	//开赛倒计时及房规
	int nStartGameTime = 0,nCardEX = 1,nRoomMode = 0;
	//是否允许改房
	boolean bChange;
	//剩余改房次数
	int changeCount;
	/**
	 * A single dialog reused for every seat lookup; friend-request results (911, 912) close it
	 * before they show their prompt.
	 */
	UserDetailInfo UserDetailInfo;
	//点将
	SelectOfficer SelectOfficer;
	
	/**
	 * Decoded on each attach and released by ClearBitmap, so the screen holds the background only
	 * while it is attached.
	 */
	Bitmap BgBitmap;
	
	/**
	 * Handler() with no arguments binds to the looper of the constructing thread, so every case
	 * below may change views even when the message came from a network or timer thread.
	 */
	Handler mHandler = new Handler(){
		//处理消息
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
				switch (msg.what) {
				// Packet layout is a ready bool followed by a seat byte. A ready flag is shown
				// only on an occupied seat, while a not-ready flag resets the seat whatever its
				// occupancy.
				case 501://玩家准备状态
					if(TableSeat != null){
						int index = 0;
						byte[] Package = (byte[])msg.obj;
						boolean bReady1 = zym.getBoolFromPack(Package, index);index++;
						byte seat = Package[index];
						// Seat ids index the eight-element TableSeat array, so anything outside
						// 0..7 is logged and dropped before any indexing.
						if(seat < 0 || seat > 7){
							zym.pt("MSG_OTHER_LEAVE_TABLE error,seat = "+seat);
							break;
						}
						
						if(bReady1){
							if(TableSeat[seat].isHavePlayer)
								TableSeat[seat].setState(1);
						}else{
							TableSeat[seat].setStateEmpty();
						}
						
						// mSelfSeatid is this player's index into TableSeat (set by 109, 206 and
						// setSelfUser). Only this player's own seat changes the local bReady and
						// the action image, and a host keeps the start image instead.
						if(seat == mSelfSeatid){
							bReady = bReady1;
							if(!bHost){
								if(bReady1){
									action.setBackgroundResource(R.drawable.tableinsidecancel);
								}else{
									action.setBackgroundResource(R.drawable.tableinsideready);
								}
							}
						}
					}
					break;
					
				// Seats are rebuilt first because tableSeatInfo indexes TableSeat. With auto-ready
				// on, command 216 is then sent with byte 1, the same "ready" value packageReady
				// produces when bReady is false.
				case 109://桌上座位信息
					resetTableSeat();
					tableSeatInfo(msg.what,(byte[])msg.obj);
					
					if(MainActivity.GameSetting.getAutoReady())
					{
						byte[] p = new byte[1];
						p[0] = 1;
						MsgFrame.SendPacket(p, 216);
					}
					break;
					
				// The object is a SeatInfo already parsed by setOtherUser rather than a byte
				// array.
				case 107://其他玩家入座
					SeatInfo si = (SeatInfo)msg.obj;
					setValue(si,false);
					break;
					
				// Layout: short table id, a 32-byte name that is skipped, then a short maximum
				// player count. Only the host who created this table acts, and only once, because
				// bSelfCreatTable is cleared on the first match.
				case 209://修改桌上人数
					byte[] Package = (byte[])msg.obj;
					int index = 0;
					short ID = zym.getShortFromPack(Package, index);index +=2;
					zym.pt("tableinfo.ID="+ID);
					
					if(ID == TableID && bHost && bSelfCreatTable){
						if(bSelfCreatTable){
							bSelfCreatTable = false;
						}
						
						//name
						index += 32;
						//maxPlayer
						int maxPlayer = zym.getShortFromPack(Package, index);index += 2;
						zym.pt("table maxPlayer maxPlayer = "+maxPlayer);
						
						// Trailing seats beyond the limit are removed from the layout: a maximum
						// of 5 gives t = 3, removing seats 7, 6 and 5; a maximum of 8 or more
						// gives t <= 0 and removes nothing.
						int t = (MAXPLAYERCOUNT - maxPlayer );
						for(int i = 0 ; i < t ; i++){
							Layout.removeView(TableSeat[MAXPLAYERCOUNT-1-i].getView());
						}
					}
		            break;
					
				// A seat byte is followed by a bool that is read past and not used; the seat is
				// emptied only once TableSeat exists.
				case 204://其他玩家离桌
					index = 0;
					Package = (byte[])msg.obj;
					byte seatID = Package[index];index++;
					zym.getBoolFromPack(Package, index);index++;
					if(seatID < 0 || seatID > 7){
						zym.pt("MSG_OTHER_LEAVE_TABLE error,seat = "+seatID);
						break;
					}
					if(TableSeat != null){
						TableSeat[seatID].setEmptySeat();
					}
					break;
					
				// Marks the new host seat; setHost runs only when that seat is this player's,
				// which switches the action button to start and shows modify.
				case 210://更换房主
					Package = (byte[])msg.obj;
					seatID = Package[0];
					if(seatID < 0 || seatID > 7){
						zym.pt("MSG_OTHER_LEAVE_TABLE error,seat = "+seatID);
						break;
					}
					if(TableSeat != null){
						TableSeat[seatID].setLeader();
						
						if(mSelfSeatid == seatID)
							setHost(true);
					}
					break;
					
				// Layout: source seat byte, destination seat byte. The name, title, level and face
				// are copied to the destination before the source is emptied, since emptying first
				// would lose them; if the mover is this player, mSelfSeatid follows and the copied
				// seat is drawn as self.
				case 206://换座位
					Package = (byte[])msg.obj;
					index = 0;
					byte srcSeatID = Package[index];index++;
					byte destSeatID = Package[index];index++;
					zym.pt("206 srcSeatID = "+srcSeatID);
					zym.pt("206 destSeatID = "+destSeatID);
					if(srcSeatID < 0 || srcSeatID >= MAXPLAYERCOUNT || destSeatID < 0 || destSeatID >= MAXPLAYERCOUNT){
						zym.pt("MSG_CHANGE_SEAT error,src = "+srcSeatID+",dest = "+destSeatID);
						break;
					}
					
					if(srcSeatID == mSelfSeatid){
						mSelfSeatid = destSeatID;
						TableSeat[destSeatID].setBaseFunction(TableSeat[srcSeatID].getName(), 
								TableSeat[srcSeatID].getTitle(), TableSeat[srcSeatID].getLevel(),true);
					}else{	
						TableSeat[destSeatID].setBaseFunction(TableSeat[srcSeatID].getName(), 
								TableSeat[srcSeatID].getTitle(), TableSeat[srcSeatID].getLevel(),false);
					}
					TableSeat[destSeatID].setHead(TableSeat[srcSeatID].getFaceId());
					TableSeat[srcSeatID].setEmptySeat();
					break;
					
				// Layout: seat byte, close flag. Seat state 3 marks a closed seat and 0 an open
				// one; the same value 3 is what the 9993 click case checks to decide whether to
				// reopen.
				case 1209://关闭座位通知
					Package = (byte[])msg.obj;
					index = 0;
					byte seat = Package[index];index++;
					boolean closeFlag = zym.getBoolFromPack(Package, index);index++;
					if(seat < 0 || seat > 7){
						zym.pt("MSG_OTHER_LEAVE_TABLE error,seat = "+seat);
						break;
					}
					if(TableSeat != null && TableSeat[seat] != null){
						if(closeFlag){
							TableSeat[seat].setState(3);
						}else{
							TableSeat[seat].setState(0);
						}
					}
					break;
					
				// Layout: short id, 32-byte name, 12-byte password (non-mobile only), then one
				// byte each for mode, timer, double, random seat, forbid chat and password flag,
				// an int extension type, and for non-mobile a watch flag and an int cost. On
				// mobile the int sits at offsets 40-43 and on non-mobile at 52-55, so every read
				// must follow the same Def.bMobileArea branch.
				case 108://初始化房间规则
					Package = (byte[])msg.obj;				
					TableID = zym.getShortFromPack(Package, 0);
					index = 2;//ID
					TableRule tr = new TableRule();		
					tr.Name = zym.getStringFromPack(Package,32,index);index+=32;
					if(!Def.bMobileArea){
						tr.Password = zym.getStringFromPack(Package, 12, index);index+=12;
					}
					tr.nMode 			= Package[index];							index += 1;
					tr.gameTimer 		= Package[index];							index += 1;
					tr.bDouble 			= zym.getBoolFromPack(Package, index);index += 1;
					tr.nRandomSeat 		= Package[index];							index += 1;
					tr.bForbidChat 		= zym.getBoolFromPack(Package, index);index += 1;
					tr.bPassword 		= zym.getBoolFromPack(Package, index);index += 1;
					tr.nExType 			= zym.getIntFromPack(Package, index);index += 4;
					zym.pt("tr.nExType="+tr.nExType);
					if(!Def.bMobileArea){
						tr.bAllowWatch 		= zym.getBoolFromPack(Package, index);index += 1;
						tr.nTongQianCost 	= zym.getIntFromPack(Package, index);index += 4;
					}	
					
					setTableRule(tr);
					break;
					
				// A 48-byte account is skipped and the int result picks the prompt text; any code
				// not listed, such as 1 or 8, falls to the default "system busy" text.
				case 911://添加好友结果
					UserDetailInfo.closeDialog();
					Package = (byte[])msg.obj;
					index = 0;
					index += 48;//account
					int result = zym.getIntFromPack(Package, index);index += 4;
					zym.pt("result="+result);
					GamePrompt gp = new GamePrompt(getContext());
					switch (result) {
					case 0:				
						gp.setText("添加好友成功");
						break;
					case 2:
						gp.setText("该好友已经在您的好友列表中！");
						break;
					case 3:
						gp.setText("不能添加自己为好友！");
						break;
					case 4:
						gp.setText("您要添加的好友不在线或不存在！");
						break;
					case 5:
						gp.setText("已到好友上线！");
						break;
					case 6:
						gp.setText("您的请求已发送，请耐心等待对方响应！");
						break;
					case 7:
						gp.setText("您已发送太多请求了，请耐心等待对方响应！");
						break;
					case 9:
						gp.setText("好友服务器维护中，暂时无法操作！");
						break;
					case 11:
						gp.setText("该玩家已经在您的黑名单！");
						break;

					default:
						gp.setText("系统繁忙，请稍后再试！");
						break;
					}
					
					gp.showDialog();
					break;
					
				// Only result 1 counts as success; every other value shows the failure prompt.
				case 912://好友邀请回复结果
					UserDetailInfo.closeDialog();
					Package = (byte[])msg.obj;
					index = 0;
					result = zym.getIntFromPack(Package, index);index += 4;
					zym.pt("TableInsideView 912 result="+result);
					gp = new GamePrompt(getContext());
					if(result == 1){
						gp.setText("添加好友成功");
					}else{
						gp.setText("添加好友失败");
					}
					gp.showDialog();
					break;
					
				// Acts only when the packet names this player's seat: it releases game table
				// resources if a table exists, then returns to the lobby.
				case 211://快速游戏通知
					seatID = ((byte[])msg.obj)[0];
					if(seatID == mSelfSeatid){
						if(MainActivity.mSwitchView.mGameTable!=null){
							MainActivity.mSwitchView.mGameTable.realseRes();
						}							
						MainActivity.mSwitchView.showLobbyScreen();
					}
					break;
					
				// Layout: change-allowed bool, remaining-count byte. A host sees the enabled or
				// the greyed modify image, while other players never see the button; onTouch reads
				// the same two fields to decide whether rule edits are accepted.
				case 1202://改房状态
					Package = (byte[])msg.obj;
					index = 0;
					bChange = zym.getBoolFromPack(Package, index);index++;
					changeCount = Package[index];index++;
					
					zym.pt("bChange = "+bChange);
					zym.pt("changeCount = "+changeCount);
					
					if(bChange && changeCount > 0){
						if(bChange && changeCount > 0){
							if(bHost)
								modify.setBackgroundResource(R.drawable.tableinsidemodify);
							else
								modify.setVisibility(View.INVISIBLE);
						}
					}else{
						if(bHost)
							modify.setBackgroundResource(R.drawable.tableinsidemodify3);
						else
							modify.setVisibility(View.INVISIBLE);
					}
					break;
					
				// Posted by setComShowLabelText; the HTML is rebuilt on each post so it shows the
				// current MainActivity.nComPlayerNum queue size.
				case 6672://不断刷新系统提示标签中正在为玩家匹配对手等语句信息
					String str = "<font color='yellow'>"+"正在为您匹配选手请稍候，<br>目前已有"+"</font><font color='red'>"+MainActivity.nComPlayerNum+
							"</font><font color='yellow'>位选手在队列中  <br>下一轮比赛即将开始"+"</font>";
					comShowLabel.setText(Html.fromHtml(str));
					break;
					
				// Posted once a second by setGameStart's thread; the catch covers comShowLabel,
				// which the constructor creates only in competition mode.
				case 6673://系统提示标签中 比赛开始前***秒开始
					try{
						comShowLabel.setText("比赛在"+nStartGameTime+"秒后开始");
					}catch(Exception e){}
					break;
					
				// Posted by actPlayerRank after it has stored the rank, so the label update
				// happens on the handler's thread.
				case 876://玩家排名成功后,将排名信息设置完毕
					if(MainActivity.mSwitchView.mTabInsideView != null){
						MainActivity.mSwitchView.mTabInsideView.setRank(MainActivity.competition_rank);
					}
					break;
					
				// Only when MainActivity.WidthFlag is set: a 48-byte name, then a short
				// achievement id; an empty title text from getAchInfoByID shows nothing.
				case 719://获得称号
					if(MainActivity.WidthFlag){
						index = 0;
						Package = (byte[])msg.obj;			
						String name1= zym.getStringFromPack(Package, 48, index);index += 48;				
						short AchID = zym.getShortFromPack(Package, index);
						
						String str2 = MainActivity.getAchInfoByID(AchID);
						if(str2.length() > 0)	{	
							MainActivity.TipView.setText( "玩家『"+name1+"』获得称号【"+str2+"】" );
						}
					}
					break;
					
				// Ignored unless the current screen id is 6. After a result byte of 0, fields
				// start at offset 1: name 1-16, sex 17, face 18-19, level 20-21, score 22-25,
				// title 26-27, wins 28-31, losses 32-35, runaways 36-39, two 16-byte titles to 71;
				// non-mobile packets then skip 8 more bytes before the achievement point int.
				case 1211://玩家详细信息
					if(MainActivity.mSwitchView.currentView == 6){}else {
						break;
					}
					Package = (byte[])msg.obj;
					index = 0;
					result = Package[index];index += 1;
					if(result == 0){
						
						UserData User = new UserData();
						User.szName = zym.getStringFromPack(Package, 16, index);index+=16;
						User.sex = Package[index];index++;
						User.faceId = zym.getShortFromPack(Package, index);index+=2;
						User.level = zym.getShortFromPack(Package, index);index+=2;
						User.nScore = zym.getIntFromPack(Package, index);index+=4;
						User.achUseID = zym.getShortFromPack(Package, index);index+=2;
						User.nWinCount = zym.getIntFromPack(Package, index);index+=4;
						User.nLostCount = zym.getIntFromPack(Package, index);index+=4;
						User.nRunawayCount = zym.getIntFromPack(Package, index);index+=4;
						User.szMiliOfficium = zym.getStringFromPack(Package, 16, index);index+=16;
						User.szCiviOfficium = zym.getStringFromPack(Package, 16, index);index+=16;
						if(!Def.bMobileArea){
							index += 6;
							index += 2;
						}						
						User.AchPoint = zym.getIntFromPack(Package, index);index += 4;
						User.nMiliContributeValue = zym.getIntFromPack(Package, index);index += 4;
						User.nCivilContributeValue = zym.getIntFromPack(Package, index);index += 4;
						 
						UserDetailInfo.setUser(User);						
					}
					
					break;
				
				//房规变更通知
				case 1201:
					// Rule-change notice, acted on only when the leading result byte is 0. Mobile
					// packets carry time, double, random and chat as four bytes, the order
					// packageSetRule writes them.
					Package = (byte[])msg.obj;
					index = 0;
					result = Package[index];index++;
					if(result == 0){
						if(Def.bMobileArea){	
							int gametime = Package[index];index++;
							boolean bDouble = zym.getBoolFromPack(Package, index);index++;
							int nRandomSeat = Package[index];index++;
							boolean bForbidChat = zym.getBoolFromPack(Package, index);index++;
							setRuleValue(gametime, bForbidChat, bDouble, nRandomSeat);
						}else{
							Toast.makeText(getContext(), "房主修改了房间信息,请重新准备", Toast.LENGTH_LONG).show();
							
							index += 32;	//name
							index += 12;	//pass
							index += 1;		//mode
							
							// PC packets skip name, password and mode (index 1 to 46), then read a
							// flag byte where bit 0 is forbid chat and bit 2 is double; for
							// example 5 turns both on, matching how packageSetRule builds nFlag.
							// The seat byte comes before the time byte here.
							byte rule = Package[index];index += 1;//rule
							boolean bFrobidChat = 0 != (rule&1);
							boolean bDouble = 0 != (rule&4);
							
							int nSeat = Package[index];index += 1;
							int gametime = Package[index];index += 1;
							setRuleValue(gametime, bFrobidChat, bDouble, nSeat);
							
							//自动准备
							if(MainActivity.GameSetting.getAutoReady()){
								byte[] p = new byte[1];
								p[0] = 1;
								MsgFrame.SendPacket(p, 216);
							}
						}					
					}
					
					break;
					
				// Posted by a TableSeatView (each gets mHandler) with the seat index in arg1, and
				// ignored in competition mode. An occupied seat requests that player's details
				// (1210) and opens the dialog; an empty seat lets the host toggle its closed state
				// (1207); otherwise this player asks to move there (205).
				case 9993://点击座位
					int desSeatid = msg.arg1;
					if(!Def.bCompetition){
						if(TableSeat[desSeatid].getHavePlayer()){
							//查看玩家信息
							MsgFrame.SendPacket(packageGetUserInfo(TableSeat[desSeatid].Name), 1210);
							UserDetailInfo.setType(0);
							UserDetailInfo.setValue(desSeatid, TableSeat[desSeatid].getName(), bHost);
							UserDetailInfo.showDialog();
						}else if(bHost){
							//房主开关空座位
							boolean flag;
							if(TableSeat[desSeatid].getStateInt() == 3)
								flag = false;
							else
								flag = true;
							MsgFrame.SendPacket(packageCloseSeat(desSeatid, flag), 1207);
						}else{
							//换到空座位
							try{
								// Drops the self highlight from the current seat before the move
								// request; the catch keeps a failure here from blocking the
								// request.
								TableSeat[mSelfSeatid].setNameColor(false);
							}catch(Exception e){
								e.printStackTrace();
							}
							MsgFrame.SendPacket(packageChangeSeat(desSeatid), 205);
						}
					}
					break;
					
				default:
					break;
				}
		}
	};
	
	/**
	 * Seat updates from command 107 that arrive while TableSeat is still null; tableSeatInfo
	 * replays them after the full seat list is applied and then empties the vector.
	 */
	Vector<SeatInfo> tmpSeatinfo = new Vector<SeatInfo>();
	/**
	 * temp[0] keeps the x position within Bg where a drag began, used to compute the slide offset.
	 */
	int[] temp = new int[2];
	
	/**
	 * Inflates the layout, looks up and wires the widgets, builds the time list and the two
	 * dialogs, and in competition mode adds the score labels at fixed layout coordinates.
	 * TableSeat is not created here; resetTableSeat must run before seat packets are applied.
	 */
	public TableInsideView(Context context) {
		super(context);
		
		innerView = inflate(context, R.layout.tableinside, null);
		Layout = (AbsoluteLayout)innerView.findViewById(R.id.TableInsideAbsoluteLayout);

		Bg = (ImageView)innerView.findViewById(R.id.TableInsideBg);
		
		//返回按钮
		back = (ImageButton)innerView.findViewById(R.id.TableInsideBack);
		back.setBackgroundResource(R.drawable.back_small);
		//开始按钮
		action = (ImageButton)innerView.findViewById(R.id.TableInsideAction);
		//时间下拉图标
		Arrow = (ImageView)innerView.findViewById(R.id.TableInsideTimeArrow);
		Arrow.setBackgroundResource(R.drawable.tableinsidetimearrow);
		Arrow.setOnTouchListener(this);
		
		// The background accepts drags only on QVGA screens, where onTouch slides the inflated
		// view sideways.
		if(MainActivity.bQVGA)
			Bg.setOnTouchListener(this);
		
		//时间配置项列表
		timeListView = (ListView)innerView.findViewById(R.id.TableInsideTimeList);
		listItem = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map;
		
		// With timelist {20, 30} the list has two rows, "20秒" and "30秒".
		for(int i = 0;i<timelist.length;i++)
		{
			map = new HashMap<String, String>();
			map.put("TimeName", timelist[i]+"秒");
			listItem.add(map);
		}
		
		//列表适配器
		listItemAdapter = new SimpleAdapter(getContext() ,listItem,R.layout.timeview, 
				new String[]{"TimeName"}, new int[]{R.id.TimeSelectText});   
		
		timeListView.setAdapter(listItemAdapter); 
		timeListView.setBackgroundColor(Color.BLACK);
		timeListView.setVisibility(View.INVISIBLE);
		
		// Choosing a row changes only the local gametime and label; the server learns the new time
		// when the host presses modify and packageSetRule sends it.
		timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				//选中后更新局时
				zym.pt("select"+timelist[arg2]+"seconds");
				
				tableTime.setText(timelist[arg2]+"秒");
				gametime = timelist[arg2];
				
				timeListView.setVisibility(View.INVISIBLE);
			}			
		});
		
		noChat = (ImageButton)innerView.findViewById(R.id.TableInsideNoChatButton);
		random = (ImageButton)innerView.findViewById(R.id.TableInsideRandomButton);
		doubleAgent = (ImageButton)innerView.findViewById(R.id.TableInsideDoubleButton);
		modify =  (ImageButton)innerView.findViewById(R.id.TableInsideModifyButton);
		changeTable = (ImageButton)innerView.findViewById(R.id.TableInsideChangeTable);
		gameSetting = (ImageButton)innerView.findViewById(R.id.TableInsideGameSetting);
		
		
		tableName = (TextView)innerView.findViewById(R.id.TableInsideName);
		tableTime = (TextView)innerView.findViewById(R.id.TableInsideTime);
		
		tableName.setTextColor(Color.WHITE);
		tableTime.setTextColor(Color.YELLOW);
		
		
		noChat.setBackgroundResource(R.drawable.loginpwd_r);
		random.setBackgroundResource(R.drawable.loginpwd_r);
		doubleAgent.setBackgroundResource(R.drawable.loginpwd_r);
		modify.setVisibility(View.INVISIBLE);
		gameSetting.setBackgroundResource(R.drawable.tableinsidesetup);
		
		action.setOnTouchListener(this);
		back.setOnTouchListener(this);
		noChat.setOnTouchListener(this);
		random.setOnTouchListener(this);
		doubleAgent.setOnTouchListener(this);
		modify.setOnTouchListener(this);
		changeTable.setOnTouchListener(this);
		gameSetting.setOnTouchListener(this);
		//玩家详细信息
		UserDetailInfo = new UserDetailInfo(getContext());
		
		
		selectOfficer = (ImageButton)innerView.findViewById(R.id.TableInsideSelectOfficer);
		selectOfficer.setBackgroundResource(R.drawable.tableinsidedianjiang);
		selectOfficer.setOnTouchListener(this);
		
		SelectOfficer = new SelectOfficer(getContext());
		
		// Competition-only widgets are created and placed by absolute x/y; comShowLabel is created
		// here but added to the layout by resetTableSeat so it can sit above the seats.
		if(Def.bCompetition){
			newlabel = new ImageView(getContext());
			newlabel.setBackgroundResource(R.drawable.tableinside_newlabel);
			Layout.addView(newlabel);
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) newlabel.getLayoutParams();
			lp.x = 142;lp.y = 232;
			newlabel.setLayoutParams(lp);
			
			scoreT = new TextView(getContext());
			scoreT.setGravity(Gravity.CENTER);
			scoreT.setTextColor(Color.WHITE);
			// Minimum width is 93 - 3 = 90 pixels.
			scoreT.setMinWidth(93-3);
			scoreT.setMinHeight(22);
			
			Layout.addView(scoreT);
			AbsoluteLayout.LayoutParams lp1 = (AbsoluteLayout.LayoutParams) scoreT.getLayoutParams();
			lp1.x = 246;lp1.y = 238;
			scoreT.setLayoutParams(lp1);	
			
			resultT = new TextView(getContext());
			resultT.setGravity(Gravity.CENTER);
			resultT.setTextColor(Color.WHITE);
			resultT.setMinWidth(95);
			resultT.setMinHeight(22);
			
			Layout.addView(resultT);
			AbsoluteLayout.LayoutParams lp2 = (AbsoluteLayout.LayoutParams) resultT.getLayoutParams();
			lp2.x = 377;lp2.y = 238;
			resultT.setLayoutParams(lp2);	
			
			remainT = new TextView(getContext());
			remainT.setGravity(Gravity.CENTER);
			remainT.setTextColor(Color.WHITE);
			remainT.setMinWidth(68);
			remainT.setMinHeight(22);
			
			Layout.addView(remainT);
			AbsoluteLayout.LayoutParams lp3 = (AbsoluteLayout.LayoutParams) remainT.getLayoutParams();
			lp3.x = 408;lp3.y = 264;
			remainT.setLayoutParams(lp3);	
			
			runawayT = new TextView(getContext());
			runawayT.setGravity(Gravity.CENTER);
			runawayT.setTextColor(Color.WHITE);
			runawayT.setMinWidth(68);
			runawayT.setMinHeight(22);
			
			Layout.addView(runawayT);
			AbsoluteLayout.LayoutParams lp4 = (AbsoluteLayout.LayoutParams) runawayT.getLayoutParams();
			lp4.x = 408;lp4.y = 290;
			runawayT.setLayoutParams(lp4);	
			
			rankT = new TextView(getContext());
			rankT.setGravity(Gravity.CENTER);
			rankT.setTextColor(Color.WHITE);
			rankT.setMinWidth(60);
			rankT.setMinHeight(20);
			
			Layout.addView(rankT);
			AbsoluteLayout.LayoutParams lp5 = (AbsoluteLayout.LayoutParams) rankT.getLayoutParams();
			lp5.x = 237;lp5.y = 277;
			rankT.setLayoutParams(lp5);			
			//***********************系统提示标签**********************//
			comShowLabel = new TextView(getContext());
			comShowLabel.setGravity(Gravity.CENTER);
			comShowLabel.setTextColor(Color.YELLOW);
			comShowLabel.setMinWidth(60);
			comShowLabel.setMinHeight(20);		
			comShowLabel.setBackgroundResource(R.drawable.dialogbg);
			
			// The label text is set by posting 6672 rather than directly, so the HTML is built in
			// the handler.
			this.setComShowLabelText();
			zym.pt("...........1");	
		}
		//**************系统提示标签结束**********************//	
	}	
		
		/**
		 * Sets bHost together with the action image and the modify button's visibility, so host
		 * status and the visible controls change together; it needs the widgets the constructor
		 * looked up.
		 */
		private void setHost(boolean Host){
			if(Host){
				bHost = true;		
				action.setBackgroundResource(R.drawable.tableinsidestart);
				modify.setVisibility(View.VISIBLE);
				modify.setBackgroundResource(R.drawable.tableinsidemodify);
			}else{
				bHost = false;
				action.setBackgroundResource(R.drawable.tableinsideready);
				modify.setVisibility(View.INVISIBLE);
			}
			
		}
		
		//设置系统提示标签内容
		public void setComShowLabelText(){
			// Posts 6672 so the handler fills the label with the current queue count.
			zym.pt("~~~~~~~~~~~~~~~~~~~3150");
			mHandler.sendEmptyMessage(6672);
		}
		
		//*********************设置系统提示标签信息****************//
		public void setGameStart(int second){
			// A background thread polls every 100 ms, decrements nStartGameTime once per full
			// second and posts 6673 so the label redraws on the handler's thread. With second = 3
			// it posts at about 1, 2 and 3 seconds, showing 2, 1 and 0, then exits; with second <=
			// 0 it exits on the first pass without posting.
			nStartGameTime = second;//设置开始时间
			
			new Thread(new Runnable(){
				long time = System.currentTimeMillis();
				@Override 
				public void run() {
					while(true){
						//每秒倒计时一次
						if(System.currentTimeMillis() - time >= 1000){
							time = System.currentTimeMillis();
							nStartGameTime--;
							mHandler.sendEmptyMessage(6673);
						}
						if(nStartGameTime <= 0)
							break;
						
						try{Thread.sleep(100);}catch(InterruptedException e){e.printStackTrace();}
					}
				}			
			}).start();
		}
	
	//用户信息查询包
	private byte[] packageGetUserInfo(String account){
		// The account goes into a fixed 16-byte field, the same width as the nickname in seat
		// records; it is sent as command 1210.
		byte[] p = new byte[16];
		zym.insertStringToPack(account, 16, p, 0);
		return p;
	}
	
	//换位置包
	private byte[] packageChangeSeat(int desSeatID){
		// Two bytes, current seat then target seat, sent as command 205; the move takes effect
		// when the server answers with 206.
		byte[] p = new byte[2];
		int index = 0;
		p[index] = mSelfSeatid;index++;
		p[index] = (byte)desSeatID;index++;
		return p;
	}
	
	//锁定位置包
	private byte[] packageCloseSeat(int destSeatID,boolean closePosFlag){
		// Two bytes, seat then 1 to close or 0 to open, sent as command 1207; the seat's look
		// changes when 1209 comes back.
		byte[] p = new byte[2];
		int index = 0;
		p[index] = (byte)destSeatID;index++;
		if(closePosFlag){
			p[index] = 1;index++;
		}else{
			p[index] = 0;index++;
		}
		zym.pt("1207 destSeatID="+destSeatID);
		zym.pt("1207 closePosFlag="+closePosFlag);
		return p;
	}
	
	//准备包(byte)
	private byte[] packageReady(){
		// Encodes the state being requested: 0 (cancel) while bReady is true and 1 (ready) while
		// it is false, so callers must build it before flipping bReady.
		byte[] p  = new byte[1];
		if(bReady)
			p[0] = 0;
		else
			p[0] = 1;
		return p;
	}
	
	//房规设定包
	private byte[] packageSetRule(){
		// Mobile format is 4 bytes: time, double, random, no-chat. PC format is 50 bytes: 32-byte
		// name, 12-byte password, mode, a flag byte (bit 0 no chat, bit 2 double), random, time
		// and a 2-byte extension type, 32+12+1+1+1+1+2 = 50.
		int index = 0;
		byte nFlag = 0;
		byte[] p;
		if(Def.bMobileArea){
			p  = new byte[4];
			p[index] = (byte)gametime;index++;
			
			if(doubleAgentFlag){
				p[index] = 1;index++;
			}else{
				p[index] = 0;index++;
			}
			
			p[index] = (byte)nRandomSeat;index++;
			
			if(noChatFlag){
				p[index] = 1;index++;
			}else{
				p[index] = 0;index++;
			}
		}else{//PC
			p  = new byte[50];
			String tablename = tableName.getText().toString();
			int pos = tablename.indexOf("]");
			
			// The label reads "[n]name", so the prefix up to "]" is stripped: "[4]Room" gives pos
			// 2 and "Room"; a label without "]" gives pos -1 and is sent whole.
			index = zym.insertStringToPack(tablename.substring(pos+1,tablename.length()), 32, p, index);
			index = zym.insertStringToPack(tablePassword, 12, p, index);
			p[index] = (byte)nRoomMode;index++;
			
			
			
			if(noChatFlag)  	nFlag = 1;
			if(doubleAgentFlag) nFlag |= 1<<2;
			
			p[index] = nFlag;index++;
			p[index] = (byte)nRandomSeat;index++;
			p[index] = (byte)gametime;index++;
			
			index = zym.insertShortToPack((short)nCardEX, p, index);
		}
		return p;
	}
	
	//桌上信息
	private void setValue(SeatInfo seatinfo,boolean bSelf){
		// Seats outside 0..7 are dropped. When TableSeat does not exist yet, the update is queued
		// in tmpSeatinfo and applied later by tableSeatInfo.
		if(seatinfo.seatId < 0 || seatinfo.seatId >= MAXPLAYERCOUNT){
			zym.pt("setValue error,seat = "+seatinfo.seatId);
			return;
		}
		if(TableSeat == null){
			zym.pt("107 fast than 109");
			tmpSeatinfo.add(seatinfo);
			return;
		}
		
		// Seat state 3 in a record marks the table leader; the head image id is derived from face
		// and gender through MainActivity.getHeadID.
		TableSeat[seatinfo.seatId].setBaseFunction(seatinfo.szNick, seatinfo.AchUseID, seatinfo.level,bSelf);
		
		if(seatinfo.state == 3){
			TableSeat[seatinfo.seatId].setLeader();
		}
		
		if(seatinfo.bReady) 
			TableSeat[seatinfo.seatId].setState(1);/* 已准备*/
		else
			TableSeat[seatinfo.seatId].setStateEmpty();
		
		TableSeat[seatinfo.seatId].setHead(MainActivity.getHeadID(seatinfo.faceId, seatinfo.genderId));
	}
	//桌上座位信息
	public void tableSeatInfo(int what,byte[] Package){
		// Layout: host seat byte, own seat byte, then eight 27-byte records (seat, state, ready,
		// watch, 16-byte nick, short title, short level, gender byte, short face), 2 + 8*27 = 218
		// bytes. It indexes TableSeat, so resetTableSeat must have run first, as case 109 does.
		int index = 0;
		byte hostSeatId = Package[index];index++;
		zym.pt("hostSeatId="+hostSeatId);
		
		byte seatId = Package[index];index++;
		mSelfSeatid = seatId;
		zym.pt("my seatId="+seatId);
		
			if(hostSeatId == seatId){
				setHost(true);
			}else{
				setHost(false);
			}
		
		for(int i = 0 ; i < MAXPLAYERCOUNT ; i++){
			SeatInfo si = new SeatInfo();
			// A record for this player's seat also refreshes the local bReady from the server's
			// view.
			si.seatId = Package[index];index++;
			zym.pt("si.seatId="+si.seatId);
			si.state = Package[index];index++;
			zym.pt("si.state="+si.state);
			si.bReady = zym.getBoolFromPack(Package, index);index++;		
				if(si.seatId == mSelfSeatid)
					bReady = si.bReady;	
			
			si.bWatchGame = zym.getBoolFromPack(Package, index);index++;
			si.szNick = zym.getStringFromPack(Package, 16, index);index+=16;
			si.AchUseID = zym.getShortFromPack(Package, index);index+=2;
			si.level = zym.getShortFromPack(Package, index);index+=2;
			si.genderId = Package[index];index++;
			si.faceId = zym.getShortFromPack(Package, index);index+=2;
			boolean bValidSeat = si.seatId >= 0 && si.seatId < MAXPLAYERCOUNT;
			
			// The own seat is drawn as self; state 2 is another occupied seat and state 1 a closed
			// seat shown as state 3. The leader mark is set only when the seat id is in range.
			if(seatId == si.seatId){
				setValue(si,true);
				
				if(hostSeatId == si.seatId && bValidSeat){
					TableSeat[hostSeatId].setLeader();
				}
				
			}else if(si.state == 2){
				if(hostSeatId == si.seatId && bValidSeat){
					TableSeat[hostSeatId].setLeader();
				}
				setValue(si,false);
			}else if(si.state == 1){
				if(bValidSeat)
					TableSeat[si.seatId].setState(3);
			}else if(si.state == -1){
				// State -1 removes the seat view at loop position i, not at the record's seat id,
				// so the record order is expected to follow seat order.
				Layout.removeView(TableSeat[i].getView());
			}
			
			
		}
		// Queued 107 updates are applied after the full list so they override the snapshot, then
		// cleared so they are not replayed on the next reset.
		for(SeatInfo s : tmpSeatinfo){
			setValue(s,false);
		}
		tmpSeatinfo.removeAllElements();
	}
	
	//消息处理
	public void dealPackage(int what,byte[] Package){
		// Most handler cases cast msg.obj to byte[], so callers must pass raw packet bytes here;
		// seat objects go through setOtherUser instead.
		Message msg = new Message();
		msg.what = what;
		msg.obj = Package;
		mHandler.sendMessage(msg);
	}
	
	//设置自己入座
	public void setSelfUser(int tableid,SeatInfo seatinfo,boolean change,byte count){
		// Puts this player on a newly created table as creator, host and ready (state 1).
		// TableSeat must already exist, since this writes the seat after setValue.
		bSelfCreatTable = true;
		TableID = tableid;//桌的ID
		setValue(seatinfo,true);
		TableSeat[seatinfo.seatId].setState(1);
		mSelfSeatid = seatinfo.seatId;//位置的ID
		setHost(true);	
		bChange = change;
		changeCount = count;
	}
	
	//房规button
	private void setRuleValue(int time,boolean bForbidChat,boolean bDouble,int nRandomSeat){
		//房规标签
		gametime = time;//游戏时间
		// Only updates local fields and images; nothing is sent, so rule packets from the server
		// and local toggles share the same display code.
		this.nRandomSeat = nRandomSeat;//设置是否随机位置
		tableTime.setText(time+"秒");//局时
		//随机位置
		zym.pt("nRandomSeat = "+nRandomSeat);
		
		if(bForbidChat){//是否禁止聊天
			noChatFlag = true;
			noChat.setBackgroundResource(R.drawable.loginpwd_r2);
		}else{
			noChatFlag = false;
			noChat.setBackgroundResource(R.drawable.loginpwd_r);
		}
		
		if(bDouble){
			doubleAgentFlag = true;
			doubleAgent.setBackgroundResource(R.drawable.loginpwd_r2);
		}else{
			doubleAgentFlag = false;
			doubleAgent.setBackgroundResource(R.drawable.loginpwd_r);
		}
		
		if(nRandomSeat == 1){//随机入座
			random.setBackgroundResource(R.drawable.loginpwd_r2);
		}else{
			random.setBackgroundResource(R.drawable.loginpwd_r);
		}		
	}

	//房规
	public void setTableRule(TableRule tr){
		// Outside competition the label shows "[TableID+1]name", so id 3 shows "[4]…", the prefix
		// packageSetRule strips again.
		if(Def.bCompetition){
			tableName.setText(MainActivity.MatchName);
		}else{
			tableName.setText("["+(TableID+1)+"]"+tr.Name);
		}
		
		if(!Def.bMobileArea)
			tablePassword = tr.Password;
		
		setRuleValue(tr.gameTimer,tr.bForbidChat,tr.bDouble,tr.nRandomSeat);
		
		nCardEX = tr.nExType;
		nRoomMode = tr.nMode;
	}
	
	//其他玩家刷出
	public void setOtherUser(int cmd,byte[] Package){
		// Parses one 27-byte seat record on the caller's thread and posts the resulting SeatInfo
		// with the given command, which case 107 applies through setValue.
		int index = 0;
		SeatInfo si = new SeatInfo();
		
		si.seatId = Package[index];index++;
		si.state = Package[index];index++;
		si.bReady = zym.getBoolFromPack(Package, index);index++;
		si.bWatchGame = zym.getBoolFromPack(Package, index);index++;
		si.szNick = zym.getStringFromPack(Package, 16, index);index+=16;
		si.AchUseID = zym.getShortFromPack(Package, index);index+=2;
		si.level = zym.getShortFromPack(Package, index);index+=2;
		si.genderId = Package[index];index++;
		si.faceId = zym.getShortFromPack(Package, index);
		Message msg = new Message();
		msg.what = cmd;
		msg.obj = si;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Clears host and creator flags, asks the switch view to generate the game table view, removes
	 * old seat views, then builds eight new seats that post clicks to mHandler.
	 */
	public void resetTableSeat(){
		bHost = false;
		bSelfCreatTable = false;
		MainActivity.mSwitchView.generateGameTableView();
		if(TableSeat != null){
			for(int i = 0; i < TableSeat.length ; i++){
				if(TableSeat[i] != null){
					Layout.removeView(TableSeat[i].getView());
				}
			}
		}
		
		TableSeat = new TableSeatView[8];
		for(int i = 0; i < TableSeat.length ; i++){
			TableSeat[i] = new TableSeatView(getContext(),i,mHandler);
			Layout.addView(TableSeat[i].getView());				
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)TableSeat[i].getView().getLayoutParams();
			// posArray holds x,y pairs: seat i uses entries 2i and 2i+1, so seats 0-3 form a top
			// row at y = 4 and seats 4-7 a second row at y = 110; seat 5 lands at (129, 110).
			lp.x = posArray[i*2];
			lp.y = posArray[i*2+1];
			TableSeat[i].setLayoutParams(lp);
		}
		// In competition mode the label is removed and added again so it becomes the last child
		// and draws over the new seats.
		if(Def.bCompetition){
			try{
				Layout.removeView(comShowLabel);
				Layout.addView(comShowLabel);
			}catch(Exception e){}
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)comShowLabel.getLayoutParams();	
			// Centres the label by its background size: a 480-pixel width with a 200-pixel
			// background gives x = 140.
			lp.x = (MainActivity.nGameWidth-comShowLabel.getBackground().getMinimumWidth())/2;
			lp.y = (MainActivity.nGameHeight-comShowLabel.getBackground().getMinimumHeight())/2;
			comShowLabel.setLayoutParams(lp);				
		}
	}

	
	
	
	@Override
	protected void onAttachedToWindow() {
		
		
		// Swaps innerView into the shared view flipper and repositions the global tip view on this
		// layout each time the screen is attached.
		super.onAttachedToWindow();
		selectOfficer.setVisibility(View.INVISIBLE);
		MainActivity.mViewFlipper.removeAllViews();
		MainActivity.mViewFlipper.addView(innerView);
		MainActivity.mViewFlipper.showNext();
		MainActivity.TipView.setLayoutPos(Layout);
		//*****************比赛场设置*********************//
		if(Def.bCompetition){
			// Competition tables have no ready or modify controls: seats are rebuilt and this
			// player is seated at seat 0 as host from the stored self data.
			action.setVisibility(View.INVISIBLE);
			modify.setVisibility(View.INVISIBLE);
			
			resetTableSeat();
			
			SeatInfo si = new SeatInfo();
			si.seatId = 0;
			si.state = 0;
			si.bReady = true;
			si.bWatchGame = false;
			si.szNick = MainActivity.m_SelfData.szName;
			si.AchUseID = MainActivity.m_SelfData.achUseID;
			si.level = MainActivity.m_SelfData.level;
			si.genderId = MainActivity.m_SelfData.sex;
			si.faceId = MainActivity.m_SelfData.faceId;
			
			setSelfUser(0,si, false, (byte)0);
			
			tableName.setText(MainActivity.MatchName);
		}else{
			action.setVisibility(View.VISIBLE);
			if(bHost)
			modify.setVisibility(View.VISIBLE);
			
			try{
				if(newlabel != null)Layout.removeView(newlabel);
				if(comShowLabel != null)Layout.removeView(comShowLabel);
			}catch(Exception e){}
		}
		
		// The background is decoded again on every attach, after a previous ClearBitmap released
		// the earlier one.
		BgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gamebg8);
		Bg.setImageBitmap(BgBitmap);
	}
	
	/**
	 * Recycles the background bitmap only if it is still live and detaches it from the image view,
	 * so a later attach decodes a fresh copy.
	 */
	public void ClearBitmap(){
		if(null != BgBitmap){
			if(!BgBitmap.isRecycled())
				BgBitmap.recycle();
			BgBitmap = null;
		}
		
		if(null != Bg)
			Bg.setImageBitmap(null);
	}
	//********************获取玩家排名******************//
	public void actPlayerRank(){
		// Runs the HTTP request off the handler's thread. The reply is expected as "flag|rank";
		// "0|12" stores rank 12 and posts 876, while other flags, a missing "|" or a parse failure
		// leave the rank unchanged.
		new Thread(new Runnable(){
			@Override 
			public void run() {
				try {
					StringBuffer uriAPI = new StringBuffer("http://203.0.113.10:5002/sgs/rank.asp?matchid=" + 
								MainActivity.MatchID  + "&PtAccount=" + MainActivity.m_Account);
					zym.pt("uriAPI="+uriAPI.toString());
					
					String Result = MainActivity.mSwitchView.mActivity.doHttpGet(uriAPI.toString(),2);
					zym.pt("Rank_res="+ Result);
					int t = Result.indexOf("|");
					if(t != -1){
						int flag = Integer.parseInt( Result.substring(0, t) );
						if(flag == 0){//返回成功
							int rank = Integer.parseInt(Result.substring(t + 1,Result.length()));							
							MainActivity.competition_rank = rank;
							mHandler.sendEmptyMessage(876);
						}
					}
				} catch (Exception e) {e.printStackTrace();}
			}			
		}).start();
	}	
	//************设置比赛信息*************//
	public void setComInfo(byte[] Package){
		// Layout: one skipped byte, ints for score, games played, runaways today and runaway
		// total, 8 skipped bytes, then ints for the maximum games and wins. A null package keeps
		// the stored values but still refreshes the labels and the rank.
		if(Package != null){
			int index = 0;
			index += 1;
			MainActivity.m_CompetionInfo.m_nScore = zym.getIntFromPack(Package, index);index += 4;
			MainActivity.m_CompetionInfo.m_nCount = zym.getIntFromPack(Package, index);index += 4;
			MainActivity.m_CompetionInfo.m_nRunWayDay = zym.getIntFromPack(Package, index);index += 4;
			MainActivity.m_CompetionInfo.m_nRunWaySum = zym.getIntFromPack(Package, index);index += 4;
			index += 4;
			index += 4;
			zym.pt("index="+index);
			
			
			MainActivity.m_CompetionInfo.m_nMaxCount = zym.getIntFromPack(Package, index);index += 4;
			MainActivity.m_CompetionInfo.m_nWinCount = zym.getIntFromPack(Package, index);index += 4;
		}		
		//设置战绩
		MainActivity.competition_score = MainActivity.m_CompetionInfo.m_nScore;
		
		// Losses are counted as games minus wins minus runaways: 10 games, 6 wins and 1 runaway
		// show 3 losses.
		MainActivity.competition_record = 
				MainActivity.m_CompetionInfo.m_nWinCount + "胜利  " + 
				(MainActivity.m_CompetionInfo.m_nCount - MainActivity.m_CompetionInfo.m_nWinCount
				- MainActivity.m_CompetionInfo.m_nRunWaySum) + "失败";	
		
		
		// Remaining games can go negative when more games than the maximum are counted; the label
		// then shows 0.
		MainActivity.competition_remainsession = MainActivity.m_CompetionInfo.m_nMaxCount - MainActivity.m_CompetionInfo.m_nCount;
		
		MainActivity.competition_runawaysession = MainActivity.m_CompetionInfo.m_nRunWayDay;
		
		try{
			scoreT.setText(MainActivity.competition_score+"分");
			resultT.setText(MainActivity.competition_record);
			if(MainActivity.competition_remainsession < 0)
				remainT.setText("0场");
			else
				remainT.setText(MainActivity.competition_remainsession+"场");
			runawayT.setText(MainActivity.competition_runawaysession+"场");
			// A stored rank of -1 means no rank is known and is shown as dashes.
			if(MainActivity.competition_rank == -1)
				rankT.setText("-----");
			else
				rankT.setText(""+MainActivity.competition_rank);
		}catch(Exception e){e.printStackTrace();}
		
		actPlayerRank();
	}
	
	//************设置排名**************//
	public void setRank(int rank){
		// rankT exists only in competition mode, so outside it only the shared value changes.
		MainActivity.competition_rank = rank;
		if(rankT != null){
			rankT.setText(""+rank);
		}
	}
	
	//*************玩家数目修改*************//
	public void modifyPlayerNum(int cmd,byte[] Package){
		// Hands the packet to the handler; case 209 is the one that trims seats to a new player
		// limit.
		dealPackage(cmd,Package);
	}
	
	/**
	 * One listener for all controls. It returns true only for background drags and false otherwise
	 * so the widgets keep their default press handling; any exception is printed and treated as
	 * unhandled.
	 */
	@Override 
	public boolean onTouch(View v, MotionEvent event) {
		try{
			/**********************滑动视图********************/
			if(v == Bg){
				
				// Background drag on QVGA screens: the layout slides left by the distance from the
				// start point.
				x = (int)event.getRawX();
				y = (int)event.getRawY();
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					temp[0] = (int)event.getX();
				}
				if(event.getAction() == MotionEvent.ACTION_MOVE) {	
					// The offset is clamped to [-50, 0]: starting at 100 and moving to 60 gives
					// -40, while moving to 30 gives -70, clamped to -50.
					int tmpx = x - temp[0];
			        if(tmpx < -50){
			        	tmpx = -50;
			        }if(tmpx > 0){
			        	tmpx = 0;
			         }
			        
			        innerView.layout(tmpx, 0, innerView.getWidth()+tmpx, innerView.getHeight());
				}
				return true;
			}
			
			if(v == changeTable){
				if(!Def.bCompetition &&  event.getAction() == MotionEvent.ACTION_DOWN){
					
					zym.pt("QuickGame2");
					MsgFrame.SendPacket(null, 1205);
				}
			}
			if(v == selectOfficer ) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					zym.pt("dian jiang~~~");
					SelectOfficer.showDialog();
				}
			}
			if(v == gameSetting){
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					gameSetting.setBackgroundResource(R.drawable.tableinsidesetup2);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					gameSetting.setBackgroundResource(R.drawable.tableinsidesetup);
					MainActivity.GameSetting.showDialog();
				}
			}
			
			// Outside the mobile area every touch resets the change state to allowed with one
			// change left, so the modify and rule checks below always pass there.
			if(!Def.bMobileArea){
				bChange = true;
				changeCount = 1;
			}
			// Press shows the pressed image; release sends the current local rules as command
			// 1200.
			if(v == modify){
				if(Def.bCompetition){}
				else if(bHost && bChange && changeCount > 0){
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						modify.setBackgroundResource(R.drawable.tableinsidemodify2);
					}else if(event.getAction() == MotionEvent.ACTION_UP){

						modify.setBackgroundResource(R.drawable.tableinsidemodify);
						MsgFrame.SendPacket(packageSetRule(), 1200);
					}
				}
			}	
			
			// Rule toggles respond only for a host who may still change rules outside competition;
			// the arrow returns early so the list-dismiss check below does not hide the list it
			// just opened.
			if(bHost){
				if(bChange && changeCount > 0 && !Def.bCompetition){
					if(v == Arrow){
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							if(timeListView.isShown())
								timeListView.setVisibility(View.INVISIBLE);
							else
								timeListView.setVisibility(View.VISIBLE);
						}
						return false;
					}
					
					if(v == noChat && event.getAction() == MotionEvent.ACTION_DOWN){
						noChatFlag = !noChatFlag;
						if(noChatFlag){
							noChat.setBackgroundResource(R.drawable.loginpwd_r2);
						}else{
							noChat.setBackgroundResource(R.drawable.loginpwd_r);
						}
					}
					if(v == random && event.getAction() == MotionEvent.ACTION_DOWN){
						if(nRandomSeat == 1)
							nRandomSeat = 0;
						else
							nRandomSeat = 1;
						if(nRandomSeat == 1){
							random.setBackgroundResource(R.drawable.loginpwd_r2);
						}else{
							random.setBackgroundResource(R.drawable.loginpwd_r);
						}
					}
					if(v == doubleAgent && event.getAction() == MotionEvent.ACTION_DOWN){
						doubleAgentFlag = !doubleAgentFlag;
						if(doubleAgentFlag){
							doubleAgent.setBackgroundResource(R.drawable.loginpwd_r2);
						}else{
							doubleAgent.setBackgroundResource(R.drawable.loginpwd_r);
						}
					}
				}
			}
			// Host release sends the start command 518. Other players send packageReady before
			// flipping bReady, so the packet carries the requested state, then their seat and
			// button update at once without waiting for the server's 501.
			if(v == action  && !Def.bCompetition){
				if(bHost){
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						action.setBackgroundResource(R.drawable.tableinsidestart2);
					}else if(event.getAction() == MotionEvent.ACTION_UP){
						action.setBackgroundResource(R.drawable.tableinsidestart);

						MsgFrame.SendPacket(null, 518);
					}
				}else{
					if(bReady){						
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							action.setBackgroundResource(R.drawable.tableinsidecancel2);
						}else if(event.getAction() == MotionEvent.ACTION_UP){
							action.setBackgroundResource(R.drawable.tableinsidecancel);

							MsgFrame.SendPacket(packageReady(), 216);
							
							bReady = !bReady;
							
							zym.pt("bReady"+bReady);
							if(bReady){
								TableSeat[mSelfSeatid].setState(1);
								action.setBackgroundResource(R.drawable.tableinsidecancel);
							}else{
								TableSeat[mSelfSeatid].setStateEmpty();
								action.setBackgroundResource(R.drawable.tableinsideready);
							}			
							
						}
					}else{
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							action.setBackgroundResource(R.drawable.tableinsideready2);
						}else if(event.getAction() == MotionEvent.ACTION_UP){
							action.setBackgroundResource(R.drawable.tableinsideready);

							MsgFrame.SendPacket(packageReady(), 216);
							
							bReady = !bReady;
							
							zym.pt("bReady"+bReady);
							if(bReady){
								TableSeat[mSelfSeatid].setState(1);
								action.setBackgroundResource(R.drawable.tableinsidecancel);
							}else{
								TableSeat[mSelfSeatid].setStateEmpty();
								action.setBackgroundResource(R.drawable.tableinsideready);
							}			
							
						}
					}
				}
			}
			
			//返回大厅
			if(v == back){
				// Release sends leave-table command 202, then returns to the server list in
				// competition mode or to the lobby otherwise.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					back.setBackgroundResource(R.drawable.back_small2);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					back.setBackgroundResource(R.drawable.back_small);

					MsgFrame.SendPacket(null, 202);
					MainActivity.setAnimationBack(getContext());
					if(Def.bCompetition)
						MainActivity.mSwitchView.showServerListScreen();
					else
						MainActivity.mSwitchView.showLobbyScreen();
				}
			}	
			
			// A touch outside both the list and the arrow hides an open time list; only touches on
			// views with this listener reach this check.
			if(timeListView.isShown() && event.getAction() == MotionEvent.ACTION_DOWN){
				Rect outRect = new Rect();
				timeListView.getGlobalVisibleRect(outRect);
				
				Rect outRect1 = new Rect();
				Arrow.getGlobalVisibleRect(outRect1);
				
				if(!outRect.contains((int) event.getRawX(),(int) event.getRawY()) &&
					!outRect1.contains((int) event.getRawX(),(int) event.getRawY()))
					timeListView.setVisibility(View.INVISIBLE);
			}
			return false;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
}
