/*
 * Shows the list of lobby channels, lets the player pick one, and drives the connection and login
 * that follow. The view inflates its own layout and builds one ChanelView row per LobbyInfo each
 * time it is attached. It then swaps that layout into the main activity's view flipper. Touching a
 * row or the enter button calls DoAction, which reconnects the message frame on a worker thread
 * and sends the connect packet. The response parsers (LoginLobbyResponse, CompleteRole,
 * CreatRoleResponse, doComResult) turn incoming packets into Messages for mHandler, so every
 * dialog, toast and screen switch happens on the handler's thread.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bf.sgs.Def;
import com.bf.sgs.MsgFrame;
import com.bf.sgs.dialog.CreatRole;
import com.bf.sgs.dialog.GamePrompt;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.info.LobbyInfo;
import com.bf.sgs.info.LobbyServerInfo;
import com.bf.sgs.info.UserData;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

import java.util.Vector;

public class ChanelListView extends View implements OnTouchListener
{
	/**
	 * Channel data set by setChanelList; ChanelView holds the row widgets in the same order, so
	 * one index addresses both.
	 */
	Vector<LobbyInfo> ChanelList;
	Vector<ChanelView> ChanelView;

	/**
	 * Index of the selected channel in ChanelList and ChanelView; DoAction reads it, so it must
	 * stay below ChanelList.size().
	 */
	int currentSelect = 0;
	public GamePrompt gameprompt;
	
	CreatRole creatrole;

	/**
	 * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
	 * that builds this view. Packet parsers and the worker thread in DoAction post here rather
	 * than touching views directly. msg.what picks the event, and any value not matched below is
	 * treated as a row index sent by a ChanelView.
	 */
	Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			
			// Login succeeded with the reconnect flag set, so the player goes straight back to the
			// game table instead of the lobby.
			if (msg.what == 9991)
			{
				gameprompt.closeDialog();
				MainActivity.mSwitchView.generateTableInsideView();
				MainActivity.mSwitchView.showGameTableScreen();
			}
			//创建角色event
			else if (msg.what == 9995) 
			{	
				// Posted from CompleteRole when bit 0 of the 1108 state word is set: the account
				// has no role yet, so the role creation dialog is opened.
				gameprompt.closeDialog();
				creatrole = new CreatRole(getContext());
				creatrole.showDialog();
			}
			//创建角色返回event，来自命令字1110
			else if (msg.what == 9996) 
			{
				
				zym.pt("ssssssssssssssssssss=" + msg.arg1);
				// msg.arg1 comes from the signed first byte of the 1110 packet, so only codes 0x00
				// to 0x7F can match these cases. The byte casts below leave 0x71 to 0x75
				// unchanged.
				switch (msg.arg1)
				{
				case 0x0000:
				{
					if(gameprompt !=null)
					{
						gameprompt.closeDialog();
					}
					if(creatrole !=null)
					{
						creatrole.closeDialog();
					}																				
					// Role confirmed, so the selected channel is entered again with the same
					// connect sequence.
					DoAction();
				}
					break;
				case 0x0001:	
				{if (gameprompt.isShowing())
				{
					gameprompt.setText("可能是服务器忙，请稍候再试！");
				}
					else
					{
						Toast.makeText(getContext(),
								"可能是服务器忙，请稍候再试！", Toast.LENGTH_SHORT).show();
					}	}
					break;
				case (byte) 0x0071:
				{
					if (gameprompt.isShowing())
					{
						gameprompt.setText("不能使用该昵称！");
					}
					else
					{
						Toast.makeText(getContext(),
								"不能使用该昵称！", Toast.LENGTH_SHORT).show();
					}
				}
					break;
				case (byte) 0x0072:
				{
					if (gameprompt.isShowing())
					{
						gameprompt.setText("无法识别您选择的头像，请重新选择！");
					}
					else
					{
						Toast.makeText(getContext(),"无法识别您选择的头像，请重新选择！", Toast.LENGTH_SHORT).show();
					}
				}
					break;
				case (byte) 0x0073:
				{
					if (gameprompt.isShowing())
					{
						gameprompt.setText("无法识别您选择的性别，请重新选择！");
					}
					else
					{
						Toast.makeText(getContext(),"无法识别您选择的性别，请重新选择！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
				case (byte) 0x0074:
				{
					if (gameprompt.isShowing())
					{
						gameprompt.setText("该昵称已被占用！");
					}
					else
					{
						Toast.makeText(getContext(),"该昵称已被占用！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
				case (byte) 0x0075:
				{
					if (gameprompt.isShowing())
					{
						gameprompt.setText("无效的三国秀设置，请重新选择！");
					}
					else
					{
						Toast.makeText(getContext(),"无效的三国秀设置，请重新选择！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
					default:
						break;
				}
			}//LoginLobbyResponse的结果event，错误码在arg1中
			else if (msg.what == 9998)
			{
				// arg1 is the login result from LoginLobbyResponse, masked to 0 to 255. Each
				// failure branch shows text in the prompt and stops the message service.
				switch (msg.arg1)
				{
					case -1:
					{
						gameprompt.setText("连接服务器失败");
						MainActivity.mSwitchView.msgframe.StopService();
					}
						break;
					case 110:
					// Both codes mean the account still needs a role, so creation is offered
					// instead of an error.
					case 112:
					{
						gameprompt.closeDialog();						
						creatrole = new CreatRole(getContext());
						creatrole.showDialog();
					}
						break;
					case 156:
					{
						gameprompt.setText("您的帐号在其他地方登录");
						MainActivity.mSwitchView.msgframe.StopService();
					}
						break;
					case 0x0006:
					{
						gameprompt.setText("请重新登录");
						MainActivity.mSwitchView.msgframe.StopService();
					}
						break;
					case 0x0005:
					{
						gameprompt.setText("这帐号已经在使用中");
						MainActivity.mSwitchView.msgframe.StopService();
					}
						break;
					case 0x0008:
					case 0x0009:				//频道满了
					{											
						gameprompt.setText("频道人数已满,请更换频道");
						MainActivity.mSwitchView.msgframe.StopService();
					}
						break;
					case 0x000a:				//等级不够
					{
						gameprompt.setText("您的等级不够,不允许进入该频道!!");
						MainActivity.mSwitchView.msgframe.StopService();
					}
						break;
					case 0x000b:				//等级太高
					{
						gameprompt.setText("您的等级太高,不允许进入该频道!!");
						MainActivity.mSwitchView.msgframe.StopService();
					}
						break;
					case 0x0000:
					{
						gameprompt.closeDialog();
						// In a competition channel the lobby screen is skipped; Def.bCompetition
						// was set by DoAction before connecting.
						if (!Def.bCompetition)
							MainActivity.mSwitchView.showLobbyScreen();
					}
						break;	
					
					default:
					{
						gameprompt.setText("请重新登录+(code"+msg.arg1+")");
						MainActivity.mSwitchView.msgframe.StopService();
					}
						break;
				}		
				// After any nonzero result, including 110 and 112, the frame is pointed back at
				// the default Def address, so the next connection does not reuse the channel
				// address that DoAction set.
				if (msg.arg1 != 0x000)
				{
					MainActivity.mSwitchView.msgframe.setIPAndPort(
							Def.IP, Def.PORT);
				}
			} 
			//创建角色返回event
			else if (msg.what == 9997)
			{					
				// arg1 is the signed first byte of the packet passed to CreatRoleResponse.
				switch (msg.arg1)
				{
					case 0x0000:
					{
						
						creatrole.closeDialog();
						Toast.makeText(getContext(), "创建角色成功，正在进入频道，请稍候", Toast.LENGTH_SHORT).show();
						DoAction();
					}
						break;
					case 0x0071:		//此昵称不能使用
					case 0x006F:
					{
						Toast.makeText(getContext(), "此昵称不能使用!", Toast.LENGTH_SHORT).show();
					}
						break;
					case 0x0074:		//昵称已经存在
					{
						Toast.makeText(getContext(), "昵称已经存在!", Toast.LENGTH_SHORT).show();
					}
						break;
					default:
					{
						Toast.makeText(getContext(), "未知错误!", Toast.LENGTH_SHORT).show();
					}
						break;
				}
			} 
			else if (msg.what == -1)
			{
				// Sent by the DoAction worker when CreatSocket fails.
				gameprompt.setText("连接该频道失败");
			}
			else if (msg.what == 9897)
			{
				// Competition entry result: a 2-byte result code at offset 0 followed by a 4-byte
				// time in seconds at offset 2.
				byte[] p = (byte[]) msg.obj;
					
				int index = 0;
				int result = zym.getShortFromPack(p, index);
				index += 2;
				int time = zym.getIntFromPack(p, index);
				zym.pt("result = " + result);
				zym.pt("time = " + time);

				// Opened first so that every branch below has a visible dialog for its text.
				if (!gameprompt.isShowing())
				{
					gameprompt.showDialog();
				}
				
				switch (result)
				{
					case 0x004a:
						gameprompt.setText("没有找到合适的桌子");
						break;
					
					case 0x0097:
						{
							gameprompt.closeDialog();
							// The match description from DoAction is shown one line per
							// ';'-separated part.
							VerifyPrompt vp = new VerifyPrompt(getContext(),12, null);						
							vp.setText2(MainActivity.sDescribe.replace(";", "\n"));
							vp.showDialog();
							
						}
						break;
					
					case 0x0098:
						gameprompt.setText("您已经完成了这一轮的所有比赛，请到官方网站查询成绩！");
						break;
					
					case 0x0099:
						gameprompt.setText("您今天已经达到最大逃跑次数，请明天再参加比赛！");
						break;
					
					case 0x009a:
						{
							
							// Remaining penalty shown in whole minutes, or in seconds when under a
							// minute. For example, time 130 gives 2 minutes, and time 45 gives 45
							// seconds.
							int min = time / 60;
							int sec = time % 60;
							if (min > 0)
							{
								gameprompt.setText("对不起，您正处于逃跑惩罚，无法进入比赛频道 惩罚剩余时间："
										+ min + "分钟");
							}
							else
							{
								gameprompt.setText("对不起，您正处于逃跑惩罚，无法进入比赛频道 惩罚剩余时间："
										+ sec + "秒");
							}
						}
						break;
					
					case 0x009b:
						gameprompt.setText("现在不是比赛时间");
						break;
					
					default:
						gameprompt.setText("不能进入比赛服务器(code=" + result + ")");
						break;
				}
				
				// This runs for every result code, including 0x0097, so the connection is dropped
				// whatever the answer.
				MainActivity.mSwitchView.msgframe.StopService();
				
			}
			else
			{
				// Here msg.what is the row index. arg1 1 moves the highlight to that row and makes
				// it currentSelect, and arg1 2 enters the current channel.
				if (msg.arg1 == 1)
				{
					for (int i = 0; i < ChanelView.size(); i++)
					{
						ChanelView sv = ChanelView.elementAt(i);
						if (i == msg.what)
						{
							currentSelect = i;	
							sv.setSelect(true);
						}
						else
						{
							sv.setSelect(false);
						}
					}
				}
				if (msg.arg1 == 2)
				{
					DoAction();
				}
			}
			super.handleMessage(msg);
		}
	};

	ImageView Back;
	ImageView Action;
	LinearLayout layout;
	
	View innerView;
	ImageView gamebg;
	ImageView chanelListUp;
	ImageView chanelListDown;
	ImageView chanelListBg;
	
	/**
	 * Scroll container for the channel rows; setChanelList resets it to the top.
	 */
	ScrollView sv;

	/**
	 * Only inflates and styles the layout. Rows are built later in onAttachedToWindow, once the
	 * channel list is known.
	 */
	public ChanelListView(final Context context)
	{
		super(context);
		
		gameprompt = new GamePrompt(context);
		innerView = inflate(context, R.layout.chanellistview, null);
		gamebg = (ImageView)innerView.findViewById(R.id.ChanelListGameBg);
		sv = (ScrollView)innerView.findViewById(R.id.ChanelListScroll);
		
		gamebg.setBackgroundResource(R.drawable.loginbg);
		// Background sized to the full game area at the origin of the absolute layout.
		gamebg.setLayoutParams(new AbsoluteLayout.LayoutParams(
				MainActivity.nGameWidth, MainActivity.nGameHeight, 0, 0));
		
		if(MainActivity.bQVGA)
		{
			// Dragging the background sideways is enabled on QVGA screens only; see onTouch.
			gamebg.setOnTouchListener(this);
		}

		chanelListUp=(ImageView)innerView.findViewById(R.id.ChanelListUp);
		chanelListDown=(ImageView)innerView.findViewById(R.id.ChanelListDown);
		chanelListBg=(ImageView)innerView.findViewById(R.id.ChanelListBg);

		
		chanelListUp.setBackgroundResource(R.drawable.chanellistup);	
		chanelListDown.setBackgroundResource(R.drawable.chanellistdown);	
		chanelListBg.setBackgroundResource(R.drawable.chanellistbg);

		
		layout = (LinearLayout) innerView.findViewById(R.id.ChanelListLinearLayout);
		
		Action  = (ImageView)innerView.findViewById(R.id.ChanelListAction);
		Back = (ImageView)innerView.findViewById(R.id.ChanelListBack);

		Action.setBackgroundResource(R.drawable.enter);
		Back.setBackgroundResource(R.drawable.loginback);

		Action.setOnTouchListener(new OnTouchListener()
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				
				// Down shows the pressed image; up restores it and tries to enter the selected
				// channel. Returning false leaves the event to the view's other handling.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					Action
					.setBackgroundResource(R.drawable.enter2);
					
				} else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Action
					.setBackgroundResource(R.drawable.enter);
					DoAction();
	
				}
				return false;
			}
		});

		Back.setOnTouchListener(new OnTouchListener()
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					Back
					.setBackgroundResource(R.drawable.loginback2);
					
				} else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Back
							.setBackgroundResource(R.drawable.loginback);
								
					// Sets the screen transition animation before switching back to the server
					// list.
					MainActivity.setAnimationBack(getContext());
					
					MainActivity.mSwitchView.showServerListScreen();
				}
				return false;
			
			}
		});
		
	}

	/**
	 * Must be called before the view is attached, because onAttachedToWindow reads ChanelList
	 * without a check. The vector is kept as given.
	 */
	public void setChanelList(Vector<LobbyInfo> lb)
	{
		ChanelList = lb;
		sv.scrollTo(0, 0);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		
		// 默认选择第一个频道
		currentSelect = 0;

		layout.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in));
		
		chanelListBg.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in));
		chanelListDown.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in));
		
		
		// Rows are rebuilt on every attach, so old rows are dropped from both the vector and the
		// layout.
		ChanelView = new Vector<ChanelView>();
		if (layout != null)
		{
			layout.removeAllViews();
		}
		for(int i=0;i<ChanelList.size();i++)
		{
			ChanelView cv = new ChanelView(getContext(), mHandler);
			
			LobbyInfo li = ChanelList.elementAt(i);
			
			// Fill ratio for the row, for example 120 players of 400 gives 0.3. Because this is
			// float division, a zero maximum yields Infinity or NaN instead of an exception.
			float num = (float) li.PlayerCount / (float) li.MaxConnClientCnt;
			
			if (i == 0)
			{
				cv.setValue(true, num, li.nLobbyID, i, li.iGroup);
			} else
			{
				cv.setValue(false, num, li.nLobbyID, i, li.iGroup);
			}
			
			ChanelView.add(cv);
			
			// The row widget is added to the layout; the ChanelView object stays in the vector to
			// receive selection updates.
			layout.addView(cv.getvView());
		}
		// The flipper is emptied first, so this layout is its only child when showNext runs.
		MainActivity.mViewFlipper.removeAllViews();
		MainActivity.mViewFlipper.addView(innerView);
		
		MainActivity.mViewFlipper.showNext();
		
		// Fixed x offsets for wider screens. If both width flags are set, the second block's
		// values are the ones that remain.
		if (MainActivity.WidthFlag)
		{

			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) Back.getLayoutParams();
			lp.x=480;
			Back.setLayoutParams(lp);			
			
			AbsoluteLayout.LayoutParams lp1 = (AbsoluteLayout.LayoutParams) chanelListUp.getLayoutParams();
			lp1.x = 152;
			chanelListUp.setLayoutParams(lp1);
			AbsoluteLayout.LayoutParams lp2 = (AbsoluteLayout.LayoutParams) chanelListDown.getLayoutParams();
			lp2.x = 152;
			chanelListDown.setLayoutParams(lp2);
			AbsoluteLayout.LayoutParams lp3 = (AbsoluteLayout.LayoutParams) chanelListBg.getLayoutParams();			
			lp3.x = 162;
			chanelListBg.setLayoutParams(lp3);
			AbsoluteLayout.LayoutParams lp4 = (AbsoluteLayout.LayoutParams)sv.getLayoutParams();
			lp4.x = 172;
		
		}
		if (MainActivity.WidthFlag_800)
		{

			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) Back.getLayoutParams();
			lp.x=448;
			Back.setLayoutParams(lp);
			AbsoluteLayout.LayoutParams lp1 = (AbsoluteLayout.LayoutParams) chanelListUp.getLayoutParams();
			lp1.x = 132;
			chanelListUp.setLayoutParams(lp1);
			AbsoluteLayout.LayoutParams lp2 = (AbsoluteLayout.LayoutParams) chanelListDown.getLayoutParams();
			lp2.x = 132;
			chanelListDown.setLayoutParams(lp2);
			AbsoluteLayout.LayoutParams lp3 = (AbsoluteLayout.LayoutParams) chanelListBg.getLayoutParams();			
			lp3.x = 142;
			chanelListBg.setLayoutParams(lp3);
			AbsoluteLayout.LayoutParams lp4 = (AbsoluteLayout.LayoutParams)sv.getLayoutParams();
			lp4.x = 152;
		
		}
		
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.v("debug", "chanelListView Detached");

	}

	/**
	 * Builds the 104-byte connect packet: 8 bytes of session ID, then the account name twice in
	 * 48-byte fields. The return value of insertStringToPack is used as the next write offset.
	 */
	public byte[] packageConnectGame() 
	{
		byte[] p = new byte[8 + 48+48];//发出连HALL包 连接service指令
		int index = 0;

		System.arraycopy(MainActivity.sessionID, 0, p, 0, 8);
		index += 8;

		
		index = zym.insertStringToPack(MainActivity.m_Account, 48, p,
				index);
		index = zym.insertStringToPack(MainActivity.m_Account, 48, p,
				index);
		
		return p;
	}

	public void CreatRoleResponse(byte[] Package)
	{
		int index = 0;
		// The first byte is read signed, so results above 0x7F arrive negative.
		int result = (int) Package[index];
		
	
		zym.pt("CreatRoleResponse_result="+result) ;
		Message msg=new Message();
		msg.what=9997;
		msg.arg1 = result;
		mHandler.sendMessage(msg);
	}

	/**
	 * The raw packet is passed through unchanged; it is parsed on the handler thread under code
	 * 9897.
	 */
	public void doComResult(byte[] p) 
	{
		Message msg=new Message();
		msg.what=9897;
		msg.obj = p;
		mHandler.sendMessage(msg);
	}

	public void LoginLobbyResponse(byte[] Package)
	{
	int index = 0;
	// Masked, so the result is 0 to 255. Only result 0 carries the body parsed below; any other
	// result keeps Reconnect false and goes to the 9998 branch.
	int result = Package[index++] & 0xff;
	boolean Reconnect = false;
	if (result == (byte) 0x00)
	{
			// The reconnect flag is at offset 1, and the 48 bytes after it are skipped, so the
			// lobby name starts at offset 50.
			Reconnect = zym.getBoolFromPack(Package, index++);

			index += 48;
			MainActivity.m_LobbyServerInfo = new 
					LobbyServerInfo();

			// 16 bytes szName
			MainActivity.m_LobbyServerInfo.szName = zym
					.getStringFromPack(Package, 16, index);
			index += 16;
			
			zym.pt("szName = " + MainActivity.m_LobbyServerInfo.szName);

			// 2 bytes max client count
			MainActivity.m_LobbyServerInfo.nMaxClientCount = zym
					.getShortFromPack(Package, index);
			index += 2;

			// 2 bytes cur client count
			MainActivity.m_LobbyServerInfo.nCurClientCount = zym
					.getShortFromPack(Package, index);
			index += 2;
			
			// 4 bytes CardEXType
			MainActivity.m_LobbyServerInfo.nCardExType = zym
					.getIntFromPack(Package, index);
			index += 4;			

			zym.pt("CardExType = " + MainActivity.m_LobbyServerInfo.nCardExType);
			
			MainActivity.m_LobbyServerInfo.nGroup = zym
					.getIntFromPack(Package, index);
			
			index += 4;			
			
			
			MainActivity.m_LobbyServerInfo.dwType = zym
					.getIntFromPack(Package, index);
			
			index += 4;			

			zym.pt("dwType = " +MainActivity. m_LobbyServerInfo.dwType);
			
			// dwType 7 maps to mode 2, 9 maps to mode 1, and every other value maps to 0.
			if(MainActivity.m_LobbyServerInfo.dwType == 7)
				MainActivity.ChannelMode = 2;
			else if(MainActivity.m_LobbyServerInfo.dwType == 9)
				MainActivity.ChannelMode = 1;
			else
				MainActivity.ChannelMode = 0;
			
			zym.pt("MainActivity.ChannelMode="+MainActivity.ChannelMode);

			
			// 1 byte beginner lobby (新手场标志)
			MainActivity.m_LobbyServerInfo.bBeginner= zym.getBoolFromPack(
					Package, index);
			index++;			

			// byte nLowLevel
			MainActivity.m_LobbyServerInfo.nLowLevel = Package[index++];

			// byte nHighLevel
			MainActivity.m_LobbyServerInfo.nHighLevel = Package[index++];

			// byte nChangeCardTime
			MainActivity.m_LobbyServerInfo.nChangeCardTime = Package[index++];

			// byte bCanUseItem
			MainActivity.m_LobbyServerInfo.bCanUseItem = Package[index++];
			
			// m_SelfData
			MainActivity.m_SelfData = new UserData();
			// 16 bytes szName
			MainActivity.m_SelfData.szName = zym
					.getStringFromPack(Package, 16, index);
			index += 16;
			


			// byte sex
			MainActivity.m_SelfData.sex = Package[index++];
			
			// 2 bytes faceId
			MainActivity.m_SelfData.faceId = zym
					.getShortFromPack(Package, index);
			index += 2;

			// 2 bytes level
			MainActivity.m_SelfData.level = zym
					.getShortFromPack(Package, index);
			index += 2;

			// 4 bytes score
			MainActivity.m_SelfData.nScore = zym
					.getIntFromPack(Package, index);
			index += 4;

			
			  //2 bytes achUseID
			MainActivity.m_SelfData.achUseID = zym
			.getShortFromPack(Package, index);
		  index += 2;
			
						
			// 4 bytes nWinCount
			MainActivity.m_SelfData.nWinCount = zym
					.getIntFromPack(Package, index);
			index += 4;

			// 4 bytes nLostCount
			MainActivity.m_SelfData.nLostCount = zym
					.getIntFromPack(Package, index);
			index += 4;

			// 4 bytes nRunawayCount
			MainActivity.m_SelfData.nRunawayCount = zym
					.getIntFromPack(Package, index);
			index += 4;

			//  nMiliOfficium
			MainActivity.m_SelfData.szMiliOfficium= zym
					.getStringFromPack(Package, 16, index);
			index += 16;

			//  nCiviOfficium
			MainActivity.m_SelfData.szCiviOfficium= zym
					.getStringFromPack(Package, 16, index);
			index += 16;
			
			// Outside the mobile area 8 more bytes precede AchPoint. A successful packet is
			// therefore 186 bytes long, or 178 when the skip does not apply.
			if(!Def.bMobileArea)
			{
				// 6 + 2 bytes skipped
				index += 6;			
			
				index += 2;
			}
			// 4 bytes AchPoint
						MainActivity.m_SelfData.AchPoint = zym
								.getIntFromPack(Package, index);
						index += 4;
			
			//4 bytes nMiliContributeValue
			MainActivity.m_SelfData.nMiliContributeValue = zym
					.getIntFromPack(Package, index);
			index += 4;

			//4 bytes nCivilContributeValue
			MainActivity.m_SelfData.nCivilContributeValue = zym
					.getIntFromPack(Package, index);
			index += 4;

			// 4 bytes nYuanBao
			MainActivity.m_SelfData.nYuanBao = zym
					.getIntFromPack(Package, index);
			index += 4;

			// 4 bytes nTongQian
			MainActivity.m_SelfData.nTongQian = zym
					.getIntFromPack(Package, index);
			index += 4;

		
	}

	// A true flag can only be read on success, so the 9991 path always carries result 0.
	if (Reconnect)
	{
		MainActivity.setReConnect(true);
		Message msg = new Message();
		msg.what=9991;
		msg.arg1=result;
		mHandler.sendMessage(msg);
	}
	else
	{
		MainActivity.setReConnect(false);
		Message msg = new Message();
		msg.what=9998;
		msg.arg1=result;
		mHandler.sendMessage(msg);
	}

	}

	/**
	 * Enters the channel at currentSelect. It records competition and group state, refuses a full
	 * channel, and otherwise reconnects on a new thread so that socket work stays off the handler
	 * thread.
	 */
	public void DoAction()
	{
		zym.pt("currentSelect = " + currentSelect);		
		final LobbyInfo li = ChanelList.elementAt(currentSelect);
		zym.pt("Id=" + li.ID + ", IP = " + li.IP + ",port = "
				+ li.Port);	
		zym.pt("li.iGroup="+li.iGroup);
		
		// Group 9 marks a competition channel. The loop does not stop at the first hit, so if
		// several MatchList entries share the lobby ID, the last one sets MatchID and sDescribe.
		if(li.iGroup==9)				//是竞赛频道
		{
			Def.bCompetition = true;
			for(int i=0;i<MainActivity.MatchList.length;i++)
			{
				if(li.nLobbyID==MainActivity.MatchList[i].Lobbyid)
				{	
					zym.pt("matchid="+MainActivity.MatchList[i].matchId);
					MainActivity.MatchID = MainActivity.MatchList[i].matchId;
					MainActivity.sDescribe = MainActivity.MatchList[i].MatchDes;
				}
			}						
		}
		else
			Def.bCompetition = false;			//不是竞赛频道
		
		MainActivity.nGroupId=li.iGroup;		//设置频道组ID

	
		
		// Level 0 players see the channel as full at the maximum; level 1 players get 150 extra
		// places. For example, with a maximum of 500 the limit is 650. Any other bylevel value
		// never counts as full.
		if ((li.PlayerCount >= li.MaxConnClientCnt && MainActivity.bylevel == 0) || 
				(li.PlayerCount >= li.MaxConnClientCnt + 150 && MainActivity.bylevel == 1))				//频道人数已满就提示
		{
			gameprompt.setText("频道人数已满，请换频道！");
			gameprompt.showDialog();
		}
		else
		{
		MainActivity.setAnimationAction(getContext());
		gameprompt.setText("正在进入频道大厅,请稍候...",true);
		gameprompt.showDialog();
		
		
		new Thread(new Runnable()
		{
			public void run()
			{

				// The address is set and the old service stopped before CreatSocket, so the new
				// socket goes to this channel. The packet is sent only after StartService, using
				// command 14.
				MainActivity.mSwitchView.msgframe.setIPAndPort(li.IP,
						li.Port);
				
				MainActivity.mSwitchView.msgframe.StopService();
				if (MainActivity.mSwitchView.msgframe.CreatSocket())
				{
					MainActivity.mSwitchView.msgframe.StartService();
					MsgFrame.SendPacket(packageConnectGame(),
							14);
				} else
				{
					mHandler.sendEmptyMessage(-1);
				}
			}
		}).start();
		}
	}

	int x;
	int y;
	
	/**
	 * temp[0] keeps the touch's local x from ACTION_DOWN as the drag origin.
	 */
	int[] temp = new int[2];
	public boolean onTouch(View v, MotionEvent event) {
	    x = (int) event.getRawX();
	    y = (int) event.getRawY();
	    if(event.getAction()==MotionEvent.ACTION_DOWN)
	    {
	    	temp[0] = (int) event.getX();			
	    }
	    if(event.getAction()==MotionEvent.ACTION_MOVE)
		{
	    	// The shift is raw x minus the down position, clamped to -50..0. For example, down at
	    	// 100 and raw 70 shifts the layout 30 left, while raw 20 would give -80 and is clamped
	    	// to -50.
	    	int tmpx = x - temp[0];
	    	if(tmpx < -50)
	    		tmpx = -50;
	    	if(tmpx > 0)
	    		tmpx = 0;
	    	innerView.layout(tmpx, 0, tmpx+innerView.getWidth(), 0+innerView.getHeight());
	    }
	    // Always consumes the event, so the background keeps receiving the move events.
	    return true;
	}
	
	public void CompleteRole(int cmd,byte[] Package)			//角色信息返回
	{
		int index = 0;
		// 1108 carries the role state and profile, and 1110 carries the answer to a role request.
		switch(cmd)
		{
		case 1108:
			
			int setState = zym.getIntFromPack(Package, index);
			zym.pt("setState="+setState);			
			zym.pt("setState="+Integer.toBinaryString(setState));
			index += 4;
			
			// Bit 0 set means no role exists yet, so the profile is not read and the handler opens
			// role creation.
			if ((setState&1)!=0)
			{
				
				Message msg=new Message();
				msg.what=9995;
				mHandler.sendMessage(msg);
				break;
			}
			
			
			// Skips 2 + 2 + 32 bytes, so the nickname starts at offset 40, the face ID at 56 and
			// the gender byte at 58.
			index += 2;

			index += 2;

			index += 16+16;
			
			String szNickname = zym.getStringFromPack(Package, 16, index);
			index += 16;
			
			zym.pt("szNickname="+szNickname);
			
			short faceId = zym.getShortFromPack(Package, index);
			zym.pt("faceId="+faceId);
			index += 2;
			
			byte genderID = (byte) Package[index];
			zym.pt("genderID="+genderID);
			
			// An empty nickname sends nothing, which leaves the player waiting.
			if(szNickname.length() > 0)				//已创建角色过,并选择过头像和性别
			{
				byte[] p;
				// 25 bytes: a 16-byte name, a 2-byte face ID, 1 gender byte, then three 2-byte
				// values. Gender 1 selects one fixed triple, and any other value selects the
				// other.
				p = new byte[25];
				index = 0;
				
				index = zym.insertStringToPack(szNickname, 16, p, index);
				index = zym.insertShortToPack(faceId, p, index);
				p[index++] = genderID;
				
				if(genderID == 1)
				{
					index = zym.insertShortToPack((short)(3501),p,index);
					index = zym.insertShortToPack((short)(2023),p,index);
					index = zym.insertShortToPack((short)(5002),p,index);//男
				}
				else
				{
					index = zym.insertShortToPack((short)(3504),p,index);
					index = zym.insertShortToPack((short)(2029),p,index);
					index = zym.insertShortToPack((short)(5021),p,index);//女
				}
				
				
				MsgFrame.SendPacket(p, 1109);
			}
			
			break;
		
		case 1110:			//创建角色返回
			
			Message msg=new Message();
			msg.what=9996;
			// The signed first byte becomes the code that the 9996 branch switches on.
			msg.arg1 = Package[0];
			mHandler.sendMessage(msg);
		}
    } 
}
