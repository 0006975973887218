/*
 * A dialog whose layout, button images and action all depend on the integer type passed to the
 * constructor, which also fixes window size and view positions. Touches on the two image buttons
 * swap pressed and normal images, and the release runs the type's action: leaving the game, going
 * back to the server list, sending a kick or delete-friend packet, opening wireless settings,
 * downloading an update, a sign-up request or a password change. Network and download work runs
 * off the UI thread and reports back through mhandler messages, which show toasts or prompts and
 * close the dialog. Callers must set the uri, seat id or user name before the Action button is
 * released for the types that read them.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.sgs.Def;
import com.bf.sgs.MsgFrame;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.view.DownLoad;
import com.bf.sgs.zym;
import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.interfaces.OpenAPI;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyPrompt extends Dialog implements View.OnTouchListener {

	ImageButton Action;
	ImageButton Back;
	ProgressBar	ProgressBar;
	TextView	DownLoadTextDesc;
	TextView	textview;
	TextView	textview2;
	TextView	nameText;
	TextView	phoneText;
	/**
	 * Created with the context at construction; type 9 shows it as a "please wait" prompt, and
	 * message 1233 later replaces its text with the password-change result.
	 */
	GamePrompt  gameprompt = new GamePrompt(getContext());
	/**
	 * Created without an explicit Looper, so it runs on the thread that builds the dialog; the
	 * request threads and the DownLoad object send their results here so that the view work
	 * happens on that thread.
	 */
	Handler mhandler = new Handler() {
	
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The text comes from the OpenAPI callbacks of type 9; the prompt already showing
			// keeps the result while this dialog closes.
			if(msg.what==1233){//密码
				gameprompt.setText(msg.obj.toString());
				closeDialog();
			}else if (msg.what == 999) {
				// arg1 is the percent against the max of 100 set in the constructor and arg2 the
				// speed; arg1 40 and arg2 120 read "40/ 100        ,速度120 K/S".
				ProgressBar.setProgress(msg.arg1);
				DownLoadTextDesc.setText(msg.arg1 + "/ 100        ,速度"+msg.arg2+" K/S");
			} else if(msg.what == 911){//报名，进入频道返回错误
				
				// gp is the prompt created by the type 8 action before its request thread starts,
				// so its waiting text is replaced by the server reply or the failure text.
				gp.setText((String)msg.obj);
			}else if(msg.what == 913){//报名成功
				Toast.makeText(getContext(), "报名成功", Toast.LENGTH_SHORT).show();
			}else if(msg.what==912){//报名成功，进入频道
				Toast.makeText(getContext(), "报名成功，正在进入该频道", Toast.LENGTH_SHORT).show();
				if(MainActivity.mSwitchView.mChanelListView!=null)
					MainActivity.mSwitchView.mChanelListView.DoAction();
			}else {

				// Any other code is taken as the download outcome: the dialog closes, and no
				// prompt follows for 7, while 1 and 4 get their own texts and every other code the
				// generic download-error text.
				zym.pt("Down Load Result"+msg.what);
				
				closeDialog();
				if (msg.what != 7){
					GamePrompt mGamePrompt = new GamePrompt(getContext());
					String AlertContent;
					switch (msg.what) {
						case 1:
							AlertContent="空间不够";
							break;
						case 4:
							AlertContent="您取消了下载";
							break;
						default:
							AlertContent = "下载错误";
					}
					mGamePrompt.setText(AlertContent);
					mGamePrompt.showDialog();
				}
			}
		}
	};
	/**
	 * Only assigned by the type 8 action; message 911 writes into it.
	 */
	GamePrompt gp;
	/**
	 * Created in startDownLoad; Back only touches it while the progress bar is shown, which
	 * happens only after the type 5 and 6 action has started a download.
	 */
	DownLoad mDownLoad;	
	/**
	 * Null for the type 11 and 8 dialogs opened from types 10 and 12; the actions of those two
	 * types read only static MainActivity state.
	 */
	MainActivity mainActivity;
	
	/**
	 * Read by startDownLoad, so setUri must be called before the type 5 or 6 Action is released.
	 */
	Uri uri;
	/**
	 * Only its low 8 bits reach the kick packet.
	 */
	int seatid;
	String name;
	int type;
	ImageView Title;
	
	
	/**
	 * The base layout is 296 by 119 with a text line and enter/cancel images, the second text,
	 * both entry fields and the progress views hidden. Each later branch resizes the window and
	 * moves views through AbsoluteLayout parameters, so the casts need those views to sit in an
	 * AbsoluteLayout.
	 */
	public VerifyPrompt(Context context, int t,MainActivity mainActivity) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		type = t;
		this.mainActivity = mainActivity;
	
		setContentView(R.layout.verifydialog);
		Window win =getWindow();
		win.setLayout(296, 119); //设置宽高
		win.setBackgroundDrawableResource(R.drawable.dialogbg);
		textview = (TextView)findViewById(R.id.VerifyText);
		textview.setTextColor(0xffffff00);
		textview2 = (TextView)findViewById(R.id.VerifyText2);
		textview2.setTextColor(0xffffffff);
		textview2.setVisibility(View.INVISIBLE);
		nameText = (TextView)findViewById(R.id.SignupNameText);
		nameText.setTextColor(0xffffffff);
		nameText.setVisibility(View.INVISIBLE);
		phoneText = (TextView)findViewById(R.id.SignupPhoneText);
		phoneText.setTextColor(0xffffffff);
		phoneText.setVisibility(View.INVISIBLE);
		Action = (ImageButton)findViewById(R.id.VerifyActionButton);
		Back = (ImageButton)findViewById(R.id.VerifyBackButton);
		Action.setBackgroundResource(R.drawable.enter);
		Back.setBackgroundResource(R.drawable.cancel);
		ProgressBar = (ProgressBar)findViewById(R.id.DownLoadProgressBar);
		DownLoadTextDesc = (TextView)findViewById(R.id.DownLoadDesc);
		ProgressBar.setMax(100);
		DownLoadTextDesc.setText("0/100");
		ProgressBar.setVisibility(View.INVISIBLE);
		DownLoadTextDesc.setVisibility(View.INVISIBLE);
		setCancelable(true);
		
		Title = (ImageView)findViewById(R.id.VerifyTitleImage);
		Title.setVisibility(View.GONE);
		
		// Types 5, 6, 10 and 12 share the tall 317 by 303 layout with the second text line; 10 and
		// 12 then swap in sign-up button and title images.
		if ( type == 5 || type == 6 || type ==10 || type ==12)
		{
			textview2.setVisibility(View.VISIBLE);
			win.setLayout(317, 303); //设置宽高
			win.setBackgroundDrawableResource(R.drawable.dialogbg2);
			AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)Action.getLayoutParams();
			params.x = 23;
			params.y = 226;
			Action.setLayoutParams(params);
			params = (AbsoluteLayout.LayoutParams)Back.getLayoutParams();
			params.x = 193;
			params.y = 226;
			Back.setLayoutParams(params);
			params = (AbsoluteLayout.LayoutParams)textview.getLayoutParams();
			params.x = 50;
			params.y = 197;    //text
			textview.setLayoutParams(params);
			Action.setBackgroundResource(R.drawable.update_now_00);
			Back.setBackgroundResource(R.drawable.update_later_00);
			// Without this the back key could close an update or sign-up prompt, skipping the Back
			// handling that stops a download and restores the server list buttons.
			setCancelable(false);
			
			Title.setVisibility(View.VISIBLE);
			Title.setBackgroundResource(R.drawable.verfidlg_title_update);
			if(type ==10||type ==12)
			{
				Action.setBackgroundResource(R.drawable.verfidlg_button_sign_yse_1);
				Back.setBackgroundResource(R.drawable.verfidlg_button_sign_no_1);
				Title.setBackgroundResource(R.drawable.verfidlg_title_sigup);
			}
		}
		
		// Types 8 and 11 use the two fields as a name and phone form; the phone field gets the
		// phone keyboard.
		if ( type == 8 || type == 11)
		{
			nameText.setVisibility(View.VISIBLE);
			phoneText.setVisibility(View.VISIBLE);
			nameText.setHint("输入您的名字");
			phoneText.setHint("输入您的号码");
			phoneText.setInputType(InputType.TYPE_CLASS_PHONE);
			win.setLayout(314, 197); //设置宽高
			win.setBackgroundDrawableResource(R.drawable.dialogbg3);
			AbsoluteLayout.LayoutParams params2 = (AbsoluteLayout.LayoutParams)nameText.getLayoutParams();
			params2.x = 151;
			params2.y = 48;
			nameText.setLayoutParams(params2);
			params2 = (AbsoluteLayout.LayoutParams)phoneText.getLayoutParams();
			params2.x = 151;
			params2.y = 89;
			phoneText.setLayoutParams(params2);
			params2 = (AbsoluteLayout.LayoutParams)Action.getLayoutParams();
			params2.x = 26;
			params2.y = 130;
			Action.setLayoutParams(params2);
			params2 = (AbsoluteLayout.LayoutParams)Back.getLayoutParams();
			params2.x = 207;
			params2.y = 130;
			Back.setLayoutParams(params2);
		}
		// Type 9 reuses the same two fields for a new password and its confirmation, with plain
		// text input.
		if (  type == 9 )
		{
			nameText.setVisibility(View.VISIBLE);
			phoneText.setVisibility(View.VISIBLE);
			nameText.setHint("输入新密码");
			phoneText.setHint("新密码确认");
			phoneText.setInputType(InputType.TYPE_CLASS_TEXT);
			win.setLayout(314, 284); //设置宽高
			win.setBackgroundDrawableResource(R.drawable.dialogbg4);
			AbsoluteLayout.LayoutParams params2 = (AbsoluteLayout.LayoutParams)nameText.getLayoutParams();
			params2.x = 144;
			params2.y = 98;
			nameText.setLayoutParams(params2);
			params2 = (AbsoluteLayout.LayoutParams)phoneText.getLayoutParams();
			params2.x = 144;
			params2.y = 149;
			phoneText.setLayoutParams(params2);
			
			params2 = (AbsoluteLayout.LayoutParams)Action.getLayoutParams();
			params2.x = 26;
			params2.y = 227;
			Action.setLayoutParams(params2);
			params2 = (AbsoluteLayout.LayoutParams)Back.getLayoutParams();
			params2.x = 207;
			params2.y = 227;
			Back.setLayoutParams(params2);
		}
		// Touch listeners rather than click listeners, so onTouch can show pressed images on down
		// and act on release.
		Action.setOnTouchListener(this);
		Back.setOnTouchListener(this);
	}
	
	public void setUri(Uri u)
	{
		uri = u;
	}
	
	public void setSeatid(int seatid)
	{
		this.seatid = seatid;
	}
	
	/**
	 * Read by packageDelFriend for the type 4 action.
	 */
	public void setUserName(String str)
	{
		name = str;
	}
	
	public void setText(String s)
	{
		textview.setText(s);
	}
	
	public void setText2(String s)
	{
		textview2.setText(s);
	}
	
	/**
	 * For types 5 and 6 the server list buttons are grayed while this dialog shows; closeDialog
	 * undoes it. Any exception from show is swallowed.
	 */
	public void showDialog()
	{
		try {
			show();		
			if ( (type == 5 || type == 6) && MainActivity.mSwitchView.mServerListView != null )
			{
				MainActivity.mSwitchView.mServerListView.setButtonGray(true);
			}	
		} catch (Exception exception) {
		}	
	}
	
	/**
	 * Also called from the request threads and the handler, and after a type 10 or 12 dialog has
	 * opened its follow-up.
	 */
	public void closeDialog()
	{
		try {
			dismiss();
			
			if ( (type == 5 || type == 6) && MainActivity.mSwitchView.mServerListView != null )
			{
				MainActivity.mSwitchView.mServerListView.setButtonGray(false);
			}
			
		}  catch (Exception exception) {
		}	
	}
	
	
	/**
	 * One-byte payload for the type 2 kick; the cast keeps the low 8 bits, so seat id 300 is sent
	 * as 44.
	 */
	private byte[] packageKickPlayer()
	{
		byte[] p = new byte[ 1 ];
		int index = 0;
		p[ index++ ] = (byte)seatid;
		return p;
	}
	
	/**
	 * Fixed 48-byte payload with the user name written from offset 0, sent by the type 4 action.
	 */
	private byte[] packageDelFriend()
	{
		byte[] p = new byte[ 48 ];
		zym.insertStringToPack(name, 48, p, 0);
		return p;
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ( v == Action )
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				if ( type == 5 || type == 6 )
					Action.setBackgroundResource(R.drawable.update_now_01);
				else if(type==10||type==12)
					Action.setBackgroundResource(R.drawable.verfidlg_button_sign_yse_2);
				else
					Action.setBackgroundResource(R.drawable.enter2);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				if ( type == 5 || type == 6 )
					Action.setBackgroundResource(R.drawable.update_now_00);
				else if(type==10||type==12)
					Action.setBackgroundResource(R.drawable.verfidlg_button_sign_yse_1);
				else
					Action.setBackgroundResource(R.drawable.enter);
				
				// Type 0 sends a packet chosen by the current view (none for views other than 3, 4
				// and 6) and then finishes the activity.
				if ( type == 0 )
				{
					closeDialog();
					if ( MainActivity.mSwitchView.currentView == 3 )
						MsgFrame.SendPacket(null, 0x9);
					else if ( MainActivity.mSwitchView.currentView == 6 || MainActivity.mSwitchView.currentView == 4)
						MsgFrame.SendPacket(null, 0xca);
					mainActivity.finish();
				}
				
				// Type 7 continues through the welcome view if one exists, otherwise through the
				// login view's area selection.
				if ( type == 7)
				{
					closeDialog();
					if ( MainActivity.mSwitchView.mWelcomeView != null )
						MainActivity.mSwitchView.mWelcomeView.sendMEssage();
					else if( MainActivity.mSwitchView.mLoginView != null )
						MainActivity.mSwitchView.mLoginView.showSelectArea();
				}
					
				// Types 10 and 12 only open the real form (11 or 8) with a null activity and close
				// themselves.
				if(type==10)
				{
					VerifyPrompt vp = new VerifyPrompt(getContext(),11,null);
					vp.showDialog();
					closeDialog();
				}
				if(type==12)
				{
					VerifyPrompt vp = new VerifyPrompt(getContext(),8,null);
					vp.showDialog();
					closeDialog();
				}
				
				// Type 11 needs both fields filled, then sends a GET on a new thread with the
				// fields URL-encoded as GB2312; an empty reply or the failure word is thrown as an
				// exception so one catch shows the failure toast, and success closes the dialog
				// and posts 913.
				if(type==11)
				{
					if(nameText.getText().length()==0||phoneText.getText().length()==0)
					{
						Toast.makeText(getContext(), "信息不能有空", Toast.LENGTH_LONG).show();
						return false;
					}
					new Thread(new Runnable(){

						@Override
						public void run() {
							try {
								String name = URLEncoder.encode(nameText.getText().toString(),"gb2312");
								StringBuffer uriAPI = new StringBuffer("http://203.0.113.10:5002/sgs/tybm.asp?");
								uriAPI.append("PtAccount="+MainActivity.m_Account);
								uriAPI.append("&type=101");
								uriAPI.append("&tel="+URLEncoder.encode(phoneText.getText().toString(),"gb2312"));
								uriAPI.append("&name="+name);
								zym.pt("uriApi="+uriAPI.toString());
								String ret = MainActivity.mSwitchView.mActivity.doHttpGet(uriAPI.toString(), 2);
								zym.pt("result_tybm="+ret);
								if (ret.length() == 0 || ret.equals("失败"))
									throw new Exception("empty reply");
								closeDialog();
								mhandler.sendEmptyMessage(913);
							} catch (Exception e)
							{
								mhandler.post(new Runnable(){
									@Override
									public void run() {
										Toast.makeText(getContext(), "报名失败", Toast.LENGTH_SHORT).show();
									}});
								
							}
						}}).start();
					
				}
				// Type 8 shows gp before starting the thread. Success is any reply containing the
				// success phrase, which closes both dialogs and posts 912; any other reply text,
				// or the fixed failure text on an exception, goes to gp through 911. The name is
				// sent as both nname and truename.
				if(type==8)
				{
					if(nameText.getText().length()==0||phoneText.getText().length()==0)
					{
						Toast.makeText(getContext(), "信息不能有空", Toast.LENGTH_LONG).show();
						return false;
					}
					gp = new GamePrompt(getContext());
					gp.setText("报名中，请稍候");
					gp.showDialog();
					new Thread(new Runnable(){

						@Override
						public void run() {
							try {
								
								String name = URLEncoder.encode(nameText.getText().toString(),"gb2312");
								StringBuffer uriAPI = new StringBuffer("http://203.0.113.10:5002/sgs/baoming.asp?");
								uriAPI.append("matchId="+MainActivity.MatchID);
								uriAPI.append("&TEPhone="+URLEncoder.encode(phoneText.getText().toString(),"gb2312"));
								uriAPI.append("&nname="+name);
								uriAPI.append("&truename="+name);
								uriAPI.append("&PtAccount="+MainActivity.m_Account);
								zym.pt("uriApi="+uriAPI.toString());
								String strResult = MainActivity.mSwitchView.mActivity.doHttpGet(uriAPI.toString(), 2);
								zym.pt("result_getip="+strResult);
								if(strResult.indexOf("报名成功")!=-1)
								{
									zym.pt("11111111111");
									gp.closeDialog();
									closeDialog();
									mhandler.sendEmptyMessage(912);
								}else{
									zym.pt("222222222222");
									Message msg = new Message();
									msg.what=911;
									msg.obj=strResult;
									mhandler.sendMessage(msg);
								}
							} catch (Exception e) {
									e.printStackTrace();
									Message msg = new Message();
									msg.what=911;
									msg.obj="报名失败";
									mhandler.sendMessage(msg);
							}
						}}).start();
					
				}
				// Type 9 needs both fields filled and equal character by character before it
				// starts OA, shows the waiting prompt and calls modifyPassword on a new thread.
				if(type==9)
				{
					if(nameText.getText().length()==0||phoneText.getText().length()==0){//判断是否为空
						Toast.makeText(getContext(), "信息不能有空", Toast.LENGTH_LONG).show();
						return false;
					}
					if(!nameText.getText().toString().contentEquals(phoneText.getText().toString()))
					{//都保持一致
						Toast.makeText(getContext(), "两次输入的信息不一致，请确认", Toast.LENGTH_SHORT).show();
						return false;
					}
					MainActivity.startOA();
					gameprompt.setText("联网中，请稍候");
					gameprompt.showDialog();
					new Thread(new Runnable(){

						@Override
						public void run() {
							// Each callback that reports success, no SIM or failure posts message
							// 1233 with the text to show.
							OpenAPI.modifyPassword(MainActivity.m_Account,nameText.getText().toString(),getContext(),new CallBack(){
								@Override
								public void onSuccess(String arg0) {
									Message msg = new Message();
									msg.what=1233;
									msg.obj="密码修改成功";
									mhandler.sendMessage(msg);
								}
								
								@Override
								public void onUnSIM(String arg0) {
									super.onUnSIM(arg0);
									Message msg = new Message();
									msg.what=1233;
									msg.obj="未检测到SIM卡，不能修改密码";
									mhandler.sendMessage(msg);
								}
								
								@Override
								public void onFailure(String arg0) {
									super.onFailure(arg0);
									zym.pt("arg0="+arg0);
									try {
										// The failure argument is parsed as JSON and its "Message"
										// value shown; text that is not JSON or lacks that key
										// raises JSONException and the fixed failure text is
										// shown.
										String sss = (String)new JSONObject(arg0).get("Message");
										zym.pt("sss="+sss);
										Message msg = new Message();
										msg.what=1233;
										msg.obj=sss;
										mhandler.sendMessage(msg);
									} catch (JSONException e) {
										e.printStackTrace();
										Message msg = new Message();
										msg.what=1233;
										msg.obj="密码修改失败";
										mhandler.sendMessage(msg);
									}
									
								}
								
							});
						}}).start();
					
				}
				
				// Type 1 stops the message service, points it back at Def.IP and Def.PORT, and
				// returns to the server list, reusing the list view if it exists.
				if ( type == 1 )
				{
					MainActivity.mSwitchView.msgframe.StopService();
					MainActivity.mSwitchView.msgframe.setIPAndPort(Def.IP, Def.PORT);
					closeDialog();	
					MainActivity.setAnimationBack(getContext());	
					if ( MainActivity.mSwitchView.mServerListView != null )
						MainActivity.mSwitchView.mServerListView.DoAction();
					else
						MainActivity.mSwitchView.showServerListScreen();
				}
				
				if ( type == 2 )
				{
					MsgFrame.SendPacket(packageKickPlayer(), 0xd3);	
					closeDialog();
				}
				
				// Type 3 opens the system wireless settings screen through an explicit component
				// name.
				if ( type == 3)
				{
					Intent intent = new Intent(Intent.ACTION_MAIN);
					ComponentName componentName = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
					intent.setComponent(componentName);
					mainActivity.startActivity(intent);
					closeDialog();
				}
				
				if ( type == 4)
				{
					MsgFrame.SendPacket(packageDelFriend(), 0x3a6);
					closeDialog();
				}
				
				// Types 5 and 6 switch the dialog to progress mode: Action and the text hide, Back
				// becomes a centered cancel button and the bar is laid out 250 by 9. Hiding Action
				// is what makes Back pick the cancel images afterwards.
				if ( type == 5 || type == 6 )
				{
					ProgressBar.setVisibility(View.VISIBLE);
					DownLoadTextDesc.setVisibility(View.VISIBLE);
					Action.setVisibility(View.INVISIBLE);
					textview.setVisibility(View.INVISIBLE);
					Back.setBackgroundResource(R.drawable.update_cancel_00);
					AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)Back.getLayoutParams();
					params.x = 102;
					params.y = 226;
					Back.setLayoutParams(params);
					params = (AbsoluteLayout.LayoutParams)ProgressBar.getLayoutParams(); //检索布局
                	params.x = 37;
                	params.y = 210;
                	params.height=9;
                	params.width=250;
					ProgressBar.setLayoutParams(params);	//设置布局					
					startDownLoad();
				}
				
			}
		}
		
		
		// Back shows the "later" image while Action is visible and the cancel image once a
		// download has started.
		if ( v == Back)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				if ( type == 5 || type == 6 )
					if ( Action.isShown() == true )
						Back.setBackgroundResource(R.drawable.update_later_01);
					else
						Back.setBackgroundResource(R.drawable.update_cancel_01);
				else if(type==10||type==12)
					Back.setBackgroundResource(R.drawable.verfidlg_button_sign_no_2);
				else
					Back.setBackgroundResource(R.drawable.cancel2);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				if ( type == 5 || type == 6 )
				{
					if ( Action.isShown() == true )
						Back.setBackgroundResource(R.drawable.update_later_00);
					else
						Back.setBackgroundResource(R.drawable.update_cancel_00);					
				}
				else if(type==10||type==12)
					Back.setBackgroundResource(R.drawable.verfidlg_button_sign_no_1);
				else
					Back.setBackgroundResource(R.drawable.cancel);
				
				// Result 4 is the value the handler shows as a user cancel.
				if (  ProgressBar.isShown() )
				{
					mDownLoad.nDownLoadResult = 4;//玩家设置点击的是取消
					mDownLoad.stopDownLoad();
				}
				
				// Type 6 leaves this dialog open and shows the dialog held in the activity's
				// VerifyPrompt field; every other type closes.
				if(type==6)
				{
					mainActivity.VerifyPrompt.showDialog();
				}
				else
				{
					closeDialog();
				}

			}	
		}
		return false;
	}	
	/**
	 * Replaced by startDownLoad before each download.
	 */
	String savePath = "/sdcard/sosotestdownload/";
	String URL2 = "";
	String fileName2 = "";
	/**
	 * Saves to /sdcard/sgsupdate/ when external storage is mounted, otherwise to the app's files
	 * directory. The file name is the text after the last '/', and a name without ".apk" (any
	 * case) becomes "sgs.apk": ".../Game.APK" keeps "Game.APK", ".../get?id=3" gives "sgs.apk".
	 * Uses 20 threads with Wi-Fi on, otherwise 2; uri and mainActivity must be set.
	 */
	public void startDownLoad()
	{
		if ( android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED) ) 
		{
			savePath = "/sdcard/sgsupdate/";
		}
		else
		{
			savePath = mainActivity.getFilesDir().toString() + "/";
		}
		zym.pt("url = " + uri.toString());
		int index = uri.toString().lastIndexOf("/");
		URL2 =uri.toString();
		zym.pt("URL2 = " + URL2);
		// With no '/', fileName2 keeps its earlier value, "" at first, so the .apk check turns it
		// into "sgs.apk".
		if ( index != -1 )
			fileName2 = uri.toString().substring(index + 1, uri.toString().length());
		if ( !(fileName2.toLowerCase().contains(".apk")) )
			fileName2 = "sgs.apk";
		zym.pt("fileName2 = " + fileName2);
		if ( mDownLoad != null )
			mDownLoad = null;
		mDownLoad = new DownLoad(URL2, savePath, fileName2, mhandler, mainActivity);
		WifiManager mWifiManager = (WifiManager)mainActivity.getSystemService(Context.WIFI_SERVICE);
		if( mWifiManager != null && mWifiManager.isWifiEnabled() )
		{
			zym.pt("wifi open");
			mDownLoad.setThreadNum(20);
		}
		else
		{
			zym.pt("wifi not open");
			if ( MainActivity.isWapLogin )
				mDownLoad.setThreadNum(2);
			else
				mDownLoad.setThreadNum(2);
		}
		mDownLoad.startDownLoad();
	}
	/**
	 * Returns the text between "Message':'" (10 characters, hence the +10) and the first "'}", or
	 * to the end if there is none. "{'Message':'bad pwd'}" gives index1 2 and index2 19, so "bad
	 * pwd". A "'}" that appears before the marker makes substring throw, and str comes back
	 * unchanged.
	 */
	public String dealString(String str)
	{
		 int index1=str.indexOf("Message':'");
		 zym.pt("index1="+index1);
		 if(index1!=-1)
		 {
			 int index2=str.indexOf("'}");
			 zym.pt("index2="+index2);
			 if(index2==-1) 
				 index2=str.length();
			 try {
				 str=str.substring(index1+10, index2);
				 
			} catch (Exception e) {
			}
		 }
		 return str;
	}
	
	

}
