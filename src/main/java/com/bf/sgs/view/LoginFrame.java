/*
 * Builds the login screen, keeps a local SQLite table of saved accounts, and starts logins. The
 * constructor inflates the layout and opens the database. It loads the saved accounts into
 * m_accountInfo and fills the fields with the account whose index is stored in loginpos.dat. A
 * login runs on a worker thread: it opens the shared message socket, sends a 104-byte login packet
 * and checks for a client update over HTTP. The server's reply comes back through ResponseLogin,
 * which parses it, saves the credentials, fetches region and match data on the first login, and
 * posts the result to mHandler. mHandler runs on the looper of the thread that built this view. It
 * treats a nonzero arg1 as a command and otherwise reads what as a login result code for the
 * progress dialog.
 */
package com.bf.sgs.view;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.sgs.ConfigAbout;
import com.bf.sgs.Def;
import com.bf.sgs.MsgFrame;
import com.bf.sgs.dialog.GamePrompt;
import com.bf.sgs.dialog.RegisterDialog;
import com.bf.sgs.dialog.SafeCardCheck;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;
import com.quararex.sdw.woa.callback.RegisterCallBack;
import com.quararex.sdw.woa.interfaces.OpenAPI;
import com.quararex.sdw.woa.recommend.PublicSoftWareListActivity;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFrame extends View{
	
	/**
	 * Shared progress dialog. The login paths show it before connecting, mHandler changes its text
	 * for each result code, and the error paths close it.
	 */
	public GamePrompt gameprompt;
	
	VerifyPrompt VerifyPrompt;
	
	Context context;
	
	public View innerView;
	
	TextView username;
	
	TextView password;
	
	ImageView login;
	
	ImageButton RememberPwd;
	
	/**
	 * Starts true while its button is hidden. It only decides what is saved for type 2 logins,
	 * because ResponseLogin always keeps the password when type is 3.
	 */
	boolean bRememberPwd;
	
	ImageButton RegisterButton;
	
	ImageButton AccountListButton;
	
	private ArrayAdapter<String> UserNameAdapter ;
	
	Spinner spi;
	
	/**
	 * Set by every packageLogin variant, so ResponseLogin saves the name and password that were
	 * actually sent. Action3 and Action4 pass their own values, which can differ from what the
	 * text fields show.
	 */
	String EnterUsername;
	String EnterPassword;
	
	/**
	 * One row of SgsUserTable. RemPwd is 1 when Pwd holds a stored password; otherwise recordInfo
	 * saved an empty password.
	 */
	public class accountInfo{
		public String Name="";
		public String Pwd="";
		int RemPwd=0;
	}
	
	/**
	 * Stays null when the table has no rows or the query failed, so every reader checks for null
	 * first. Positions written to loginpos.dat are indexes into this vector, and removing an entry
	 * shifts the entries after it.
	 */
	Vector<accountInfo> m_accountInfo;

	MainActivity mActivity;
	
	ImageButton ButtonLogin;
	ImageButton ButtonBack;
	ImageButton ButtonQuickGame;
	TextView AreaName;
	AbsoluteLayout Layout;
	
	StringBuffer sb;
	
	/**
	 * Third byte of the login reply, -1 until a reply is parsed. mHandler reads it to tell a
	 * real-name check apart from a wrong password for results 1 and 2.
	 */
	int nIsProtect=-1;
	
	Uri urlAdd;
	Uri uri = Uri.parse("http://register.sdo.com/PTNew/index.aspx?from=205");
	Uri uri_moregame = Uri.parse("http://www.examplegames.example/");
	private List<String> UserNameList = new ArrayList<String>();
	String DBName = "SgsAndroid.db";
	String TableName = "SgsUserTable";
	private SQLiteDatabase db;
	int nLastLoginPos = 0;
	
	/**
	 * Text shown by About in a type 2 GamePrompt.
	 */
	public String s = "\n" +
			"中文名称: 三国杀Online手机联网版\n" +
			"\n" +
			"应用类型：ANDROID联网游戏\n" +
			"\n" +
			"公司名称：示例游戏工作室\n" +
			"\n" +
			"客服电话：400-000-0000\n" +
			"\n" +
			"版本号：1.3.5\n" +				
			"\n";
	/**
	 * Order matters here. The view fields are found before their listeners are attached. The
	 * database is opened before the table is created and read, and m_accountInfo must be loaded
	 * before the account button, the field width and the restored account depend on it.
	 */
	public LoginFrame(Context context, MainActivity Activity) {
		super(context);
		this.context = context;
		mActivity=Activity;
		gameprompt = new GamePrompt(context);
		innerView = inflate(context,R.layout.loginframe,null);
		username=(TextView)innerView.findViewById(R.id.loginUserName);
		username.setHint("在此输入账号");
		username.setTextColor(Color.WHITE);
		password=(TextView)innerView.findViewById(R.id.loginPassWord);
		password.setHint("在此输入密码");
		password.setTextColor(Color.WHITE);
		login = (ImageView) innerView.findViewById(R.id.loginframe);
		login.setBackgroundResource(R.drawable.loginframe);
	
		RememberPwd = (ImageButton)innerView.findViewById(R.id.loginRemPsd);
		RememberPwd.setBackgroundResource(R.drawable.loginpwd_r);
		bRememberPwd = true;
		RememberPwd.setVisibility(View.INVISIBLE);
		RememberPwd.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				
				// Only the press toggles the flag and swaps the image. Returning false leaves the
				// event to the default handling, as every touch listener here does.
				if(event.getAction() == MotionEvent.ACTION_DOWN )
				{
					
					bRememberPwd = !bRememberPwd;
					if( bRememberPwd )
					{
						RememberPwd.setBackgroundResource(R.drawable.loginpwd_r2);
					}
					else
					{
						RememberPwd.setBackgroundResource(R.drawable.loginpwd_r);
					}
				}
				return false;
			}
		});
		
		RegisterButton = (ImageButton)innerView.findViewById(R.id.loginRegister);
		RegisterButton.setBackgroundResource(R.drawable.loginregister1);
		RegisterButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN )
					RegisterButton.setBackgroundResource(R.drawable.loginregister2);
				if(event.getAction() == MotionEvent.ACTION_UP )
				{
					RegisterButton.setBackgroundResource(R.drawable.loginregister1);
					// On release a registration dialog is built and its automatic action started;
					// the press only swaps the image.
					RegisterDialog rd=new RegisterDialog(getContext(),mActivity);
					rd.doAutoAction();
				}
				return false;
			}
		});
		AccountListButton = (ImageButton)innerView.findViewById(R.id.loginAccount);
		AccountListButton.setBackgroundResource(R.drawable.loginspinner);
		AccountListButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN )
					AccountListButton.setBackgroundResource(R.drawable.loginspinner2);
				else if(event.getAction() == MotionEvent.ACTION_UP )
					AccountListButton.setBackgroundResource(R.drawable.loginspinner);
				return false;
			}
		});
		// Builds a fresh dialog on every click. The previous list and scroll view are emptied
		// first, which detaches the old rows and the old list before new ones are made. Each row
		// gets one saved name and calls doAccountSelect or deletes itself.
		AccountListButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				try {
						AccountList = new AlertDialog.Builder(getContext()).setPositiveButton(  
								"取消", new DialogInterface.OnClickListener() {  
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								}).create();
						AccountList.setTitle("请选择账号");
						AccountList.setIcon(R.drawable.icon);
						// A 300 by 300 scroll area holding a 270-wide column, both placed at 0,0.
						AbsoluteLayout.LayoutParams LP_FF = new AbsoluteLayout.LayoutParams(
								300,
								300, 0, 0);
						AbsoluteLayout.LayoutParams LP_FF1 = new AbsoluteLayout.LayoutParams(
								270,
								300, 0, 0);
						if(ll != null)
							ll.removeAllViews();
							if(sv != null)
								sv.removeAllViews();
						sv = new ScrollView(getContext());
						sv.setLayoutParams(LP_FF);
						ll = new LinearLayout(getContext());
						ll.setOrientation(LinearLayout.VERTICAL);
						ll.setLayoutParams(LP_FF1);
						sv.addView(ll);
						for (int i = 0; i < m_accountInfo.size(); i++) {
								AccountView av = new AccountView(getContext(),mHandler,m_accountInfo.elementAt(i).Name);
								ll.addView(av.getView());
						}
						AccountList.setView(sv);
						AccountList.show();
				} catch (Exception e) {
						e.printStackTrace();
				}
			}
		});

		// creatTable has no existence check. Once the table exists, the create statement throws on
		// later launches, and execSQL only prints the exception, so startup goes on to the query.
		openDataBase(DBName);
		creatTable(TableName);
		getAccountInfo();
		
		// The names also feed a spinner adapter, but the spinner is hidden, so the list dialog is
		// the only visible picker.
		if(m_accountInfo != null && m_accountInfo.size()>0 && m_accountInfo.elementAt(0) != null)
		{
			for(int i=0;i<m_accountInfo.size();i++)
				UserNameList.add(m_accountInfo.elementAt(i).Name);
			
		}
	
		//　创建UserNameAdapter这配置器
		UserNameAdapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, UserNameList);
			// 下拉列表弹出时的Item布局
		UserNameAdapter
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spi=(Spinner)innerView.findViewById(R.id.loginSpinner);
		spi.setVisibility(View.INVISIBLE);
		AbsoluteLayout.LayoutParams lpu = (AbsoluteLayout.LayoutParams)username.getLayoutParams();
		// With fewer than two saved accounts the list button is hidden and the name field widens
		// to 151 to fill its space. With two or more, the field narrows to 121 to leave room for
		// the button.
		if( m_accountInfo != null )
		{
			zym.pt("m_accountInfo.length=" + m_accountInfo.size());
			if( m_accountInfo.size() < 2 )
			{
				AccountListButton.setVisibility( View.INVISIBLE);
				lpu.width = 151;
			}
			else
			{
				lpu.width = 121;
				AccountListButton.setVisibility( View.VISIBLE);
			}
		}
		else
		{
			lpu.width = 151;
			AccountListButton.setVisibility( View.INVISIBLE);
		}
		username.setLayoutParams( lpu );
		if(m_accountInfo != null && m_accountInfo.size()>0 && m_accountInfo.elementAt(0) != null)
		{
			// An out-of-range stored index falls back to 0 and is written back. For example, a
			// stored 5 with three saved accounts becomes 0, so the file again names a valid entry.
			int pos = ReadLastLoginPos();
			zym.pt("last Login pos=" + pos );
			if( pos < 0 || pos >= m_accountInfo.size() )
			{
				pos = 0;
			}
			
			WriteLastLoginPos( pos );
			
			username.setText(m_accountInfo.elementAt(pos).Name);
			password.setText(m_accountInfo.elementAt(pos).Pwd);
			// A saved RemPwd of 1 sets the flag and shows the checked image.
			if( m_accountInfo.elementAt(pos).RemPwd == 1 )
			{
				bRememberPwd = true;
				RememberPwd.setBackgroundResource(R.drawable.loginpwd_r2);
			}
		}
		
		// These widgets are created in code and placed by absolute coordinates. addView must come
		// before each getLayoutParams, because AbsoluteLayout only assigns default AbsoluteLayout
		// params when the child is added; before that the cast would get null.
		ButtonLogin = new ImageButton(context);
		ButtonBack = new ImageButton(context);
		ButtonQuickGame = new ImageButton(context);
		AreaName = new TextView(context);
		
		AreaName.setText(MainActivity.AreaName);
		AreaName.setTextColor(Color.rgb(202,202,202));
		AreaName.setWidth(372);
		AreaName.setHeight(20);
		AreaName.setTextSize(13f);
		AreaName.setGravity(Gravity.CENTER);
		
		ButtonLogin.setBackgroundResource(R.drawable.newloginaction);
		ButtonBack.setBackgroundResource(R.drawable.newloginback);
		ButtonQuickGame.setBackgroundResource(R.drawable.dxlogin1);
		Layout = (AbsoluteLayout)innerView.findViewById(R.id.loginFrameLayout);
		Layout.addView(ButtonLogin);
		Layout.addView(ButtonBack);
		Layout.addView(ButtonQuickGame);
		Layout.addView(AreaName);
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)ButtonLogin.getLayoutParams();
		lp.x = 68;
		lp.y = 124;
		ButtonLogin.setLayoutParams(lp);
		AbsoluteLayout.LayoutParams lp1 = (AbsoluteLayout.LayoutParams)ButtonBack.getLayoutParams();
		// The back button sits at x 222 and the quick-game button at x 219 (73*3) on the upper row
		// at y 49.
		lp1.x = 74 * 3;
		lp1.y = 124;
		ButtonBack.setLayoutParams(lp1);
		AbsoluteLayout.LayoutParams lp2 = (AbsoluteLayout.LayoutParams)ButtonQuickGame.getLayoutParams();
		lp2.x= 73 * 3;
		lp2.y = 49;
		ButtonQuickGame.setLayoutParams(lp2);
		AbsoluteLayout.LayoutParams lp3 = (AbsoluteLayout.LayoutParams)AreaName.getLayoutParams();
		lp3.x = 0;
		lp3.y = 162;
		AreaName.setLayoutParams(lp3);
		
		ButtonLogin.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN )
					ButtonLogin.setBackgroundResource(R.drawable.newloginaction2);
				else if(event.getAction() == MotionEvent.ACTION_UP )
				{
					ButtonLogin.setBackgroundResource(R.drawable.newloginaction);
					// Starts the login on release; Action returns at once and does the network
					// work on its own thread.
					Action();
				}
				return false;
			}
		});
		ButtonBack.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN )
					ButtonBack.setBackgroundResource(R.drawable.newloginback2);
				else if(event.getAction() == MotionEvent.ACTION_UP )
				{
					ButtonBack.setBackgroundResource(R.drawable.newloginback);
					Back();
				}
				return false;
			}
		});
		ButtonQuickGame.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN )
					ButtonQuickGame.setBackgroundResource(R.drawable.dxlogin2);
				else if(event.getAction() == MotionEvent.ACTION_UP )
				{
					ButtonQuickGame.setBackgroundResource(R.drawable.dxlogin1);
					// The prompt is shown first. A thread then posts arg1 33, which is 0x21, so
					// the auto-login or registration branch of mHandler runs on the handler's
					// thread.
					try {
						gameprompt.setText("正在连接服务器，请稍候....");
						gameprompt.showDialog();
					} catch (Exception e) {
					}
			
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							Message msg = new Message();
							msg.arg1 = 33;
							mHandler.sendMessage(msg);
							
						}
					}).start();
				}
				return false;
			}
		});

	}
	
	@Override  
    protected void onAttachedToWindow() {       
		super.onAttachedToWindow();       
    }

	public void setAreaName( String text )
	{
		AreaName.setText(text);
	}
	
	/**
	 * Login with the text in the fields. type 2 makes ResponseLogin follow the remember toggle. A
	 * failed socket posts -112, and VersionCheck runs whatever the connect outcome. Called from
	 * the worker thread that Action starts.
	 */
	public void Action2()
	{
		type = 2;
		
		MainActivity.mSwitchView.msgframe.setIPAndPort(Def.IP, Def.PORT);
		if(MainActivity.mSwitchView.msgframe.CreatSocket()){
			MainActivity.mSwitchView.msgframe.StartService();
			MsgFrame.SendPacket(packageLogin(),3);
		}else
			mHandler.sendEmptyMessage(-112);
		VersionCheck();
	}
	
	/**
	 * Same flow as Action3, but the packet carries channel value 1001. Callers use it when the
	 * name equals the stored MobileNum and the password is over 24 characters. type 3 makes
	 * ResponseLogin always keep the password.
	 */
	public void Action4(String username,String pass)
	{
		type = 3;
		zym.pt("username="+username);
		MainActivity.mSwitchView.msgframe.setIPAndPort(Def.IP, Def.PORT);
		if(MainActivity.mSwitchView.msgframe.CreatSocket()){
			MainActivity.mSwitchView.msgframe.StartService();
			MsgFrame.SendPacket(packageLogin(username,pass,1001),3);
		}else
			mHandler.sendEmptyMessage(-112);
		VersionCheck();
	}
	
	/**
	 * Login with given credentials and channel value 0. type 3 makes the password always be saved
	 * on success.
	 */
	public void Action3(String username,String password)
	{
		type = 3;
		zym.pt("username="+username);
		MainActivity.mSwitchView.msgframe.setIPAndPort(Def.IP, Def.PORT);
		if(MainActivity.mSwitchView.msgframe.CreatSocket()){
			MainActivity.mSwitchView.msgframe.StartService();
			MsgFrame.SendPacket(packageLogin(username,password),3);
		}else
			mHandler.sendEmptyMessage(-112);
		VersionCheck();
	}
	
	/**
	 * Empty fields only raise a long toast (duration 1). Otherwise the choice runs off the UI
	 * thread. A name equal to the MobileNum config value with a password of 25 or more characters
	 * goes through Action4; anything else goes through Action2, which reads the fields.
	 */
	public void Action()
	{
		if( username.getText().length()==0 || password.getText().length()==0 )
		{
			Toast.makeText(this.getContext(),
					"用户名或密码不能为空",1).show();
		}
		else
		{
			gameprompt.setText("正在连接服务器，请稍候....",true);
			gameprompt.showDialog();
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String Account = ConfigAbout.Readconfig("MobileNum");
					zym.pt("Account="+Account+",len="+Account.length());
					if( username.getText().toString().contentEquals(Account) && password.getText().toString().length() > 24 )
					{
						zym.pt("in sel 1");
						MainActivity.mSwitchView.mLoginFrame.Action4(username.getText().toString(),password.getText().toString());
					}
					else
					{
						Action2();
					}
					
				}
			}).start();
		}
	}
	
	public void Back()
	{
		// Asks before going back; VerifyPrompt type 7 handles the answer with mActivity.
		VerifyPrompt = new VerifyPrompt(getContext(),7,mActivity);
		VerifyPrompt.setText("返回大区列表?");
		VerifyPrompt.showDialog();
	}
	
	/**
	 * Runs only while HasLoginFlag is false, that is, before the first successful login. The reply
	 * has four '|'-separated fields: id, description, address and flag. For example,
	 * "9|new;fixes|u|2" gives the description "new\nfixes" and urlAdd u, and flag 2 posts -2 with
	 * arg2 1, the optional new-version dialog. Flag 1 posts arg2 2, the client-too-old dialog, and
	 * flag 0 posts nothing. Any parse failure is swallowed, so no prompt appears.
	 */
	public void VersionCheck()
	{
		boolean sFirstLoginFlag = MainActivity.HasLoginFlag;
		try{
			if(!sFirstLoginFlag){
				StringBuffer uriAPI = new StringBuffer(
						"http://203.0.113.29:5002/sgs/update.asp?id=0&v=1.3.5");

				String strResult = mActivity.doHttpGet(uriAPI.toString(),1);
				// When the current view isn't 1, the thread waits 1500 ms before parsing.
				if(MainActivity.mSwitchView.currentView != 1)
					Thread.sleep(1500);
				Log.v("1111","result="+strResult);
				zym.pt("result="+strResult);
		    	//wID|versionDes|versionAddress|needUpdate
		    	int index = strResult.indexOf("|");
		    	String wID = strResult.substring(0, index);
		    	int index2 = index+1;
		    	index = strResult.indexOf("|", index+1);
		    	String w = strResult.substring(index2, index);
		    	w = getBuffer(w);
		    	index2 = index+1;
		    	index = strResult.indexOf("|",index+1);
		    	String url = strResult.substring(index2, index);
		    	urlAdd = Uri.parse(url);
		    	index2 = index+1;
		    	index = strResult.length();
		    	int flag = Integer.parseInt(strResult.substring(index2, index));
		    	if(flag != 0)
		    	{
		    		if(flag == 1)
		    		{
		    			Message msg = new Message();
		    			msg.what = -2;
		    			msg.arg2 = 2;
		    			msg.obj = w;
		    			mHandler.sendMessage(msg);
		    		} else if (flag == 2 )
		    		{
		    			zym.pt("????");
		    			Message msg = new Message();
		    			msg.what = -2;
		    			msg.arg2 = 1;
		    			msg.obj = w;
		    			mHandler.sendMessage(msg);
		    		}
		    	}
			}
		}catch(Exception e){}
	}


	/**
	 * If each short takes two bytes, the fields fill exactly 104 bytes: version 2, constant 1 as
	 * 2, name 48, password 48, channel 2, constant 1 as 2. Names and passwords are written into
	 * fixed 48-byte slots.
	 */
	private byte[] packageLogin(String username,String password, int src) {
		EnterUsername = username;
		EnterPassword = password;
		byte[] p =  new byte[104];
		int index = 0;
		index = zym.insertShortToPack(Def.GAMEVRESION, p, index);
		index = zym.insertShortToPack((short)1, p, index);
		index = zym.insertStringToPack(username, 24*2, p, index);
		index = zym.insertStringToPack(password, 24*2, p, index);
		index = zym.insertShortToPack((short)src, p, index);		//外部渠道参数
		index = zym.insertShortToPack((short)1, p, index);
		return p;
	}
	
	/**
	 * Same layout as the three-argument form with channel value 0; used by Action3.
	 */
	private byte[] packageLogin(String username,String password) {
		EnterUsername = username;
		EnterPassword = password;
		byte[] p =  new byte[104];
		int index = 0;
		index = zym.insertShortToPack(Def.GAMEVRESION, p, index);
		index = zym.insertShortToPack((short)1, p, index);
		index = zym.insertStringToPack(username, 24*2, p, index);
		index = zym.insertStringToPack(password, 24*2, p, index);
		index = zym.insertShortToPack((short)0, p, index);		//外部渠道参数
		index = zym.insertShortToPack((short)1, p, index);
		return p;
	}
	
	/**
	 * Same layout with channel 0, built from the text fields at call time; only Action2 uses it.
	 */
	private byte[] packageLogin() {
		EnterUsername = username.getText().toString();
		EnterPassword = password.getText().toString();
		byte[] p =  new byte[104];
		int index = 0;
		index = zym.insertShortToPack(Def.GAMEVRESION, p, index);
		index = zym.insertShortToPack((short)1, p, index);
		index = zym.insertStringToPack(username.getText().toString(), 24*2, p, index);
		index = zym.insertStringToPack(password.getText().toString(), 24*2, p, index);
		index = zym.insertShortToPack((short)0, p, index);		//外部渠道参数
		index = zym.insertShortToPack((short)1, p, index);
		return p;
	}
	
	/**
	 * 2 after Action2, 3 after Action3 or Action4; ResponseLogin reads it to choose the remember
	 * value.
	 */
	int type = 0;
	/**
	 * Passes a command packet to the UI thread with arg1 set to cmd and the bytes in obj. For
	 * example, cmd 12289 (0x3001) opens the safe-card check in mHandler.
	 */
	public void ResponseLogin(int cmd, byte[] Package)
	{
		Message msg = new Message();
		msg.arg1 = cmd;
		msg.obj = Package;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Reply layout: byte 0 is the unsigned result, byte 1 the user level, byte 2 the protection
	 * flag and byte 3 a reserved value. On success, 8 session bytes and a 48-byte account name
	 * follow. The result is finally posted as what with arg1 0, so mHandler treats it as a login
	 * result, not a command.
	 */
	public void ResponseLogin(byte[] Package) {
		int index = 0;
		int result = Package[index] & 0xff;
		index += 1;
		zym.pt("Login result = "+result);
		MainActivity.bylevel = Package[index];		//用户等级
		index += 1;
		nIsProtect = Package[index];
		index += 1;
		int wReserv = Package[index];
		index += 1;
		zym.pt("wReserv="+wReserv);
		if(result == 0) {
			int i;
			MainActivity.sessionID=new byte[8];
			System.arraycopy(Package, index, MainActivity.sessionID, 0, 8);
			index += 8;
			MainActivity.m_Account = zym.getStringFromPack(Package,24*2,index);
			
			// type 3 logins store the password even when the toggle is off.
			if( type == 3 )
			{
				recordInfo(EnterUsername,EnterPassword,1);
			}
			else
			{
				recordInfo(EnterUsername,EnterPassword,bRememberPwd?1:0);
			}
			if(MainActivity.mSwitchView.mServerListView!=null)
				MainActivity.mSwitchView.mServerListView.reSet();
			// The database closes here, after recordInfo has written the row. isNameInAccountInfo
			// then works only on the in-memory vector and loginpos.dat.
			closeDataBase();
			// Called for its side effect of writing the index of an already saved name; the
			// returned entry is ignored.
			isNameInAccountInfo(EnterUsername);
			
			// Region and match data are fetched only until HasLoginFlag is set, which mHandler
			// does when it gets result 0.
			if( !MainActivity.HasLoginFlag )
			{
				try {
					//获取地区
					URL url10 = new URL( "http://203.0.113.29:5002/sgs/yd/city.asp?type=101" );
					zym.pt( "url10=" + url10.toString() );
					String ret = mActivity.doHttpGet(url10.toString(), 1);
					MainActivity.sBMatchName = ret;
					zym.pt( "MainActivity.sBMatchName=" + MainActivity.sBMatchName);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				
				try 
				{
					//获得比赛列表
					URL url10 = new URL( "http://203.0.113.29:5002/sgs/yd/login2.asp?");
					String ret = mActivity.doHttpGet(url10.toString(), 1);
					//result|matchid,Lobbyid,MatchName,MatchDes;matchid,Lobbyid,MatchName,MatchDes;...
					int len = ret.indexOf("|");
					if( len == -1 )
					{
						mHandler.sendEmptyMessage(result);
						return;
					}
					// Status 0 is followed by entries split by ';', each with the fields
					// id,lobby,name,description. Counting semicolons gives the entries:
					// "5,1,A,x;6,2,B,y" has one ';', so two Match objects. If a field fails to
					// parse, the rest is dropped through the catch, leaving later slots null, but
					// the result is still posted below.
					if( Integer.parseInt(ret.substring(0, len)) == 0 )
					{
						String sub_s = ret.substring( len + 1, ret.length() );
						zym.pt("sub_s="+sub_s );
						int count = 0;
						len = 0;
						while( sub_s.indexOf(";", len) != -1 )
						{
							len = sub_s.indexOf(";", len) + 1;
							count++;
						}
						zym.pt("count="+(count+1));
						MainActivity.MatchList = new Match[count+1];
						for( i = 0; i<count+1; i++)
						{
							MainActivity.MatchList[i] = new Match();
							len = sub_s.indexOf(",");
							MainActivity.MatchList[i].matchId = Integer.parseInt( sub_s.substring(0, len) );
							zym.pt("~~~~~~~matchid=" + MainActivity.MatchList[i].matchId );
							sub_s = sub_s.substring(len+1, sub_s.length());
							
							len = sub_s.indexOf(",");
							MainActivity.MatchList[i].Lobbyid = Integer.parseInt( sub_s.substring(0,len) );
							zym.pt("~~~~~~~Lobbyid=" + MainActivity.MatchList[i].Lobbyid );
							sub_s = sub_s.substring(len+1, sub_s.length());
							
							len = sub_s.indexOf(",");
							MainActivity.MatchList[i].MatchName = sub_s.substring(0,len);
							zym.pt("~~~~~~~name=" + MainActivity.MatchList[i].MatchName );
							sub_s = sub_s.substring(len+1, sub_s.length());
							
							// The description ends at the next ';', or at the end of the string
							// for the last entry; the remainder then starts after that ';'.
							len = sub_s.indexOf(";");
							if( len == -1 )
								len = sub_s.length();
							MainActivity.MatchList[i].MatchDes = sub_s.substring(0,len);
							zym.pt("~~~~~~~MatchDes=" + MainActivity.MatchList[i].MatchDes );
							if( (len = sub_s.indexOf(";"))!=-1)
								sub_s = sub_s.substring(len+1, sub_s.length());
						}
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}
		mHandler.sendEmptyMessage(result);
	}
	/**
	 * Upserts one account by name. Any rem other than 1 blanks the stored password. The update is
	 * tried first, and only when it changes no row is a new row inserted. The stored position then
	 * becomes the current vector size, the index the account would take if appended; the vector
	 * itself is not changed here.
	 */
	public void recordInfo(String name,String pwd, int rem)
	{
		ContentValues cv = new ContentValues();
		try
		{
			if( rem != 1 )
				pwd = "";
			cv.put("pwd", pwd);
			cv.put("rempwd", rem);
			int i = db.update(TableName, cv, "name=?", new String[]{name});
			if(i==0)
			{
				cv = new ContentValues();
				cv.put("pwd", pwd);
				cv.put("name", name);
				cv.put("rempwd", rem);
				db.insert(TableName, "", cv);
				WriteLastLoginPos( m_accountInfo == null ? 0 : m_accountInfo.size() );
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Columns are read by position in the order given in str. With no rows, m_accountInfo keeps
	 * its old value, which is null at startup.
	 */
	public void getAccountInfo()
	{
		try
		{
			String []str = {"name","pwd", "rempwd"};
			SQLiteCursor c = (SQLiteCursor) db.query(TableName, str, null, null, null, null, null);
			int rowcount = c.getCount();
			if(rowcount < 1 )
			{
				c.close();
			}
			else
			{
				m_accountInfo = new Vector<accountInfo>();
				c.moveToFirst();
				for(int i=0; i<rowcount; i++) {
					String name = c.getString(0);
					String pwd = c.getString(1);
					int rem = c.getInt( 2 );
					accountInfo ai=new accountInfo();
					ai.Name = name;
					zym.pt(i+",name="+name);
					ai.Pwd = pwd;
					ai.RemPwd = rem;
					m_accountInfo.add(ai);
					c.moveToNext();
				}
				c.close();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	

	
	/**
	 * Opens or creates the private database file. If this fails, db stays null, and each later
	 * call throws inside its own try block.
	 */
	public void openDataBase( String DBName )
	{
		try
		{
			db = mActivity.openOrCreateDatabase(DBName, Context.MODE_PRIVATE, null);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	public void closeDataBase()
	{
		try
		{
			db.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void creatTable( String TableName )
	{
		// name is the primary key, so each account has at most one row, which recordInfo's
		// update-then-insert relies on.
		String sql = "create table "+TableName+" (name text primary key, pwd text, rempwd integer);";
		execSQL(sql);
	}
	
	public void deleteDataBase(String DBName)
	{
		try
		{
			// Removes the database file through the activity.
			mActivity.deleteDatabase(DBName);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public int ReadLastLoginPos()
	{
		int pos = -1;
		try
		{
			InputStream is = mActivity.openFileInput("loginpos.dat");
			InputStreamReader isr = new InputStreamReader(is);
            char[] s = new char[1024];
            int count = isr.read(s);
            if( count == -1 )
            {
            	isr.close();
                is.close();
            	return pos;
            }
            String str = String.valueOf(s).trim();
            isr.close();
            is.close();
            zym.pt("str="+str);

			pos = 0;
			try
            {
				pos = Integer.valueOf(str);
            }
            catch (Exception e) {
            	
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return pos;
	}
	
	/**
	 * Overwrites the file with the decimal text of pos. Returns true only if the write and both
	 * closes succeed.
	 */
	public boolean WriteLastLoginPos( int pos )
	{
		boolean flag = false;
		try
		{
			OutputStream os = mActivity.openFileOutput("loginpos.dat", Context.MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(os);
			osw.write( String.valueOf(pos) );
			osw.close();
			os.close();
			flag = true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Any SQL error is printed and swallowed, so callers can't tell whether the statement ran.
	 */
	public void execSQL(String sentence)
	{
		try
		{
			db.execSQL(sentence);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/*All the handling message whose'id = 0  is  in the branch of message.what   */
	Handler mHandler = new Handler(){
		// A nonzero arg1 means a command, and that branch returns early. arg1 0, as
		// sendEmptyMessage leaves it, means what carries a login result or an internal code.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(msg.arg1!=0)						//handling message whose'id not equals 0
			{
				if(msg.arg1 == 12289)
				{
					// 是否是验证码
					gameprompt.closeDialog();
					byte[] p = (byte[])msg.obj;
					// The verification payload is a short type at offset 0, followed by a string
					// that fills the remaining length-2 bytes.
					short type = zym.getShortFromPack(p, 0);
					String St = zym.getStringFromPack(p, p.length-2, 2);
					SafeCardCheck scc = new SafeCardCheck(context);
					scc.showDialog(St, type);
				}
				else if( msg.arg1 == 0x21 )
				{
					// Automatic login with the last used account, checked against the range like
					// the constructor. It picks Action4 or Action3 by the same MobileNum and
					// length rule as Action, on a new thread.
					if( m_accountInfo != null && m_accountInfo.size() > 0 && m_accountInfo.elementAt(0) != null )
					{
						int pos = ReadLastLoginPos();
						zym.pt("last Login pos=" + pos );
						if( pos < 0 || pos >= m_accountInfo.size() )
						{
							pos = 0;
						}
						
						WriteLastLoginPos( pos );
						final String Account = ConfigAbout.Readconfig("MobileNum");
						zym.pt("Account="+Account+",len="+Account.length());
						final accountInfo ai = m_accountInfo.elementAt(pos);
						// The login connects and fetches over the network, so it leaves the UI thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								if( ai.Name.contentEquals(Account) && ai.Pwd.length() > 24 )
								{
									zym.pt("in sel 1");
									MainActivity.mSwitchView.mLoginFrame.Action4(ai.Name,ai.Pwd);
								}
								else 
								{
									zym.pt("in sel 2");
									MainActivity.mSwitchView.mLoginFrame.Action3(ai.Name, ai.Pwd );
								}
							}
						}).start();
						
					}
					else
					{
						MainActivity.startOA();
						TelephonyManager mTelephonyManager = (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE); 
						int simState = mTelephonyManager.getSimState();
						if(simState!=TelephonyManager.SIM_STATE_READY)
						{
							OpenAPI.registerForAuto(getContext(), new RegisterCallBack() {
								
								@Override
								public void onSuccess(String arg0) {
									zym.pt("sss="+arg0);
									try {
										JSONObject json = new JSONObject(arg0);
										String ptcount = (String)json.get("PTAccount");
										String pass =  (String)json.get("Password");
										zym.pt("ptcount="+ptcount);
										GamePrompt gp = new GamePrompt(getContext());
										gp.setText("您的密码是"+pass+"，建议您记下该密码，" +
												"并前去游戏大厅中点击自己的头像，修改为您熟悉的密码");
										gp.showDialog();
										Action3(ptcount,pass);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
						}
						else 
						{
							OpenAPI.registerForSMS(getContext(), new RegisterCallBack() {
								@Override
								public void onSuccess(String arg0) {
									GamePrompt gp = new GamePrompt(getContext());
									gp.setText("注册成功，账号和密码会以短信方式下发");
									gp.show();
								}
								
								@Override
								public void onHTTPException(String arg0) {
									super.onHTTPException(arg0);
									GamePrompt gp = new GamePrompt(getContext());
									gp.setText("网络连接失败");
									gp.show();
								}
								
								@Override
								public void onAccountExist(String arg0) {
									super.onAccountExist(arg0);
									zym.pt("arg0="+arg0);
									try {
										JSONObject js = new JSONObject(arg0);
										// For an existing account, the phone number is saved to
										// config. Action4 then logs in with the MD5 of a fixed
										// prefix plus that number as the password, which is why
										// Action4 is chosen for long passwords matching MobileNum.
										String MobileNum = js.getString("MobileNum");
										ConfigAbout.WriteConfig("MobileNum", MobileNum);
										String MobileNum2 = "examplegames"+ js.getString("MobileNum");
										String s = MainActivity.toMd5(MobileNum2.getBytes());
										MainActivity.mSwitchView.mLoginFrame.Action4(MobileNum, s);
									} catch (JSONException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								
								@Override
								public void onFailure(String arg0) {
									super.onFailure(arg0);
									try {
										JSONObject js = new JSONObject(arg0);
										String s = js.getString("Message");
										Toast.makeText(mActivity, s, Toast.LENGTH_SHORT).show();
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
						}
					}
				}
				else if( msg.arg1 == 0x22 )
				{
					// Manual registration with the stored phone and customer ID. A false result
					// opens a type 2 registration dialog instead.
					gameprompt.closeDialog();
					RegisterDialog rd=new RegisterDialog(getContext(),mActivity);
					boolean flag = rd.DXdoManualAction( MainActivity.mobilePhone.trim(),MainActivity.custID);
					
					if( !flag )
					{
						RegisterDialog rd2=new RegisterDialog(getContext(),mActivity);
						rd2.setType( 2 );
						rd2.showDialog();
					}
				}
				return;
			}
			
			//Handling message whose's id equals 0
			if( !gameprompt.isShowing() ) {
				gameprompt.showDialog();
			}
			
			switch (msg.what) {
			// Sets HasLoginFlag, which stops VersionCheck and the region and match downloads on
			// later logins. The dialog stays open with the list-loading text.
			case 0://login success
				gameprompt.setText("正在获取列表信息,请稍候...",true);
				MainActivity.HasLoginFlag = true;
				break;
			case 1://账号或密码错误
			case 2:
				// Results 1 and 2 share a message unless the protection byte is 0, which asks for
				// real-name verification.
				if( nIsProtect == 0 )
				{
					gameprompt.setText("需要实名制认证");
				}
				else
				{
					gameprompt.setText("账号或密码错误");
				}
				break;
			case 3://客户端版本需要更新或拒绝登录
				gameprompt.setText("客户端版本需要更新或拒绝登录");
				break;
			case 7://already online
				gameprompt.setText("帐户已在线.");
				break;
			// Posted when the socket can't be created. The network state is refreshed before its
			// description is shown.
			case -112://connecting network error.
				gameprompt.closeDialog();
				VerifyPrompt = new VerifyPrompt(getContext(), 3,mActivity);
				zym.pt("1="+MainActivity.nNetWorkState);
				mActivity.NetStateCheck();
				zym.pt("2="+MainActivity.nNetWorkState);
				VerifyPrompt.setText(mActivity.GetNetDes());
				VerifyPrompt.showDialog();
				break;
			// Posted by VersionCheck. arg2 1 gives the optional new-version prompt (type 5); any
			// other value gives the client-too-old prompt (type 6). Both link to urlAdd, which
			// VersionCheck set before posting.
			case -2://version error
				try{
					gameprompt.closeDialog();
					if( msg.arg2 == 1 )
					{
						zym.pt("????");
						VerifyPrompt = new VerifyPrompt(getContext(), 5,mActivity);
						VerifyPrompt.setText("有新版本了，是否下载?");
						VerifyPrompt.setText2("" + msg.obj );
						VerifyPrompt.setUri(urlAdd);
						VerifyPrompt.showDialog();
					}
					else
					{
						VerifyPrompt = new VerifyPrompt(getContext(), 6,mActivity);
						VerifyPrompt.setText("客户端版本太低，是否下载?");
						VerifyPrompt.setText2("" + msg.obj );
						VerifyPrompt.setUri(urlAdd);
						VerifyPrompt.showDialog();
					}
				}catch(Exception e){
				}
				break;
			default:
				//Default message for login failing
				gameprompt.setText("登录错误，code="+msg.what);
				break;
			}
			// Every code except 0 stops the message service, including -112 and the -2 version
			// prompts.
			if(msg.what!=0)
				MainActivity.mSwitchView.msgframe.StopService();
		}
	};
	
	/**
	 * Turns ';' into line breaks for display, e.g. "a;b" becomes "a\nb".
	 */
	public String getBuffer(String s)
	{
		return s.replace(";", "\n");
	}
	
	public void About()
	{
		  GamePrompt gp = new GamePrompt(getContext());
		  gp.setType(2);
		  gp.setText(s);
		  gp.showDialog();
	}
	
	public void MoreGame()
	{
		 // On SDK 7 or higher, with bShowJingPin set, the library's list activity opens with an
		 // appID extra. Otherwise the link opens through ACTION_VIEW.
		 if( mActivity.nSdkVersion >= 7 && MainActivity.bShowJingPin)
		 {
			 Intent intentPublic = new Intent(context, PublicSoftWareListActivity.class);
			 String appID = "YOUR_APP_ID";
			 intentPublic.putExtra("appID", appID);
			 context.startActivity(intentPublic);
			 
		 }
		 else
		 {
			 Intent intent = new Intent( "android.intent.action.VIEW", uri_moregame);
			 mActivity.startActivity(intent);
		 }
	}
	/**
	 * Kept between clicks so the next click can detach the previous rows. Rows use AccountList to
	 * dismiss the dialog and ll to remove themselves.
	 */
	AlertDialog AccountList;  
	LinearLayout ll;
	ScrollView sv;  
	/**
	 * Finds the first exact name match, writes its index to loginpos.dat and returns it; returns
	 * null when the vector is null or has no match.
	 */
	public accountInfo isNameInAccountInfo(String name)
	{
		if( m_accountInfo != null )
		{
			int count = m_accountInfo.size();
			for(int i=0; i<count; i++)
			{
				if( m_accountInfo.elementAt(i).Name.contentEquals(name))
				{
					WriteLastLoginPos( i );
					return m_accountInfo.elementAt(i);
				}
			}
			
		}
		return null;
	}

	/**
	 * -1 is ignored. Otherwise the fields and the remember toggle are filled from the chosen
	 * entry, and its index becomes the stored last position.
	 */
	public void doAccountSelect( int id  )
	{
		if( id != -1)
		{
			zym.pt("add name=" + m_accountInfo.elementAt(id).Name );
			username.setText( m_accountInfo.elementAt(id).Name );
			WriteLastLoginPos( id );
			if( m_accountInfo.elementAt(id).Pwd.length() > 0 )
			{
				password.setText( m_accountInfo.elementAt(id).Pwd );
			}
			else
			{
				password.setText("");
			}
			
			if( m_accountInfo.elementAt(id).RemPwd == 1 )
			{
				bRememberPwd = true;
				RememberPwd.setBackgroundResource(R.drawable.loginpwd_r2);
			}
			else
			{
				bRememberPwd = false;
				RememberPwd.setBackgroundResource(R.drawable.loginpwd_r);
			}
		}
	}
	
    /**
     * One row of the account dialog. Its position is found by name through getLoc at each use, so
     * it stays right after other rows were deleted and the vector shifted.
     */
    class AccountView extends View{  
    	View view ;  
    	TextView m_Name;
    	ImageButton m_cancel;
    	Handler m_Handler;
        public AccountView(Context context, Handler handler,String name) {
        	super(context);
        	view = inflate(context,R.layout.loginlistrow,null);
        	m_Name = (TextView)view.findViewById(R.id.LoginAccountText);
        	m_Name.setText(name);
        	m_Name.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_UP )
					{
						// Selecting a row fills the fields, then closes the dialog.
						doAccountSelect(getLoc());
						LoginFrame.this.AccountList.dismiss();
					}
					return false;
				}
			});
        	m_cancel = (ImageButton)view.findViewById(R.id.LoginCancel);
        	m_cancel.setBackgroundResource(R.drawable.logincancel);
        	m_cancel.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					zym.pt("del name="+m_Name.getText());
					try
					{
						// The row view is removed first. The vector entry and the table row are
						// dropped only when the name is still in the vector, and the fields are
						// cleared if they show the deleted name.
						ll.removeView(view);
						int loc = getLoc();
						if(loc != -1)
						{
							m_accountInfo.remove(loc);
							db.delete(TableName, "name=?", new String[]{m_Name.getText().toString()});
							if(username.getText().toString().contentEquals(m_Name.getText()))
							{
								username.setText("");
								password.setText("");
							}
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
        	});
        	
        }  
        /**
         * Linear search for the first entry whose name matches this row's text; -1 when none
         * matches.
         */
        private int getLoc()
        {
        	int i=0;
        	for(accountInfo vi:m_accountInfo)
        	{
        		if(vi != null && vi.Name.contentEquals(m_Name.getText()))
        			return i;
        		i++;
        	}
        	return -1;
        }
        public View getView(){        
        	return view;
        }   
    }
    /**
     * One entry of the downloaded match list. Fields hold -1 and "" until ResponseLogin fills
     * them.
     */
    public class Match
    {
    	public int matchId;
    	public int Lobbyid;
    	public String MatchName;
    	public String MatchDes;
    	
    	public Match()
    	{
    		matchId = -1;
    		Lobbyid = -1;
    		MatchName = "";
    		MatchDes = "";
    	}
    }
}
