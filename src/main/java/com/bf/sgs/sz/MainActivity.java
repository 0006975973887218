/*
 * Hosts the game's single landscape activity. It builds the root view flipper around the switch
 * view, loads achievement names from a packed asset, sets screen-class flags, and manages
 * background music and short sound effects around pause and resume. Its run method is started from
 * onCreate and again from onDestroy. That method gathers device identifiers, downloads and parses
 * the server area list into m_AreaInfo, resolves a channel type from two stored files and reports
 * it with an HTTP GET. Most shared state lives in public static fields that only become valid once
 * onCreate has run.
 */
package com.bf.sgs.sz;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.bf.sgs.dialog.GamePrompt;
import com.bf.sgs.dialog.GameSetting;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.info.AreaAllInfo;
import com.bf.sgs.info.LobbyServerInfo;
import com.bf.sgs.info.UserData;
import com.bf.sgs.view.LoginFrame;
import com.bf.sgs.view.SelectArea;
import com.bf.sgs.view.SwitchView;
import com.bf.sgs.view.TipView;
import com.bf.sgs.zym;
import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.interfaces.OpenAPI;

import dalvik.system.VMRuntime;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Implements Runnable so the same instance can be run on background threads for the network work;
 * run reads bDestoryFlag to tell the startup run from the shutdown run.
 */
public class MainActivity extends Activity implements Runnable {

	/**
	 * Set to this activity in onCreate; the static sound helpers, NetStateCheck and doHttpGet read
	 * it, so they depend on onCreate having run.
	 */
	public static Context context;
	public static boolean bSZ;
	/**
	 * At most one background player and one effect player exist at a time; each play call releases
	 * the previous instance before creating a new one.
	 */
	public static MediaPlayer BgmediaPlayer;
	public static MediaPlayer SoundPlayer;
	public static GameSetting GameSetting;
	public static SwitchView mSwitchView;// 主切换
	/**
	 * True only while the ringer is in silent mode, as refreshed by SlientStateCheck in onCreate
	 * and onResume; it blocks both music and effects.
	 */
	public static boolean bSilentMode;
	public static TipView TipView;
	public VerifyPrompt VerifyPrompt;
	public static boolean bHaveStartOA = false;
	/**
	 * Stored in landscape order: onCreate swaps the display sizes so nGameWidth is never smaller
	 * than nGameHeight.
	 */
	public static int nGameWidth, nGameHeight;// 屏幕宽高
	public static int AreaID;
	public static byte[] sessionID;
	public static int selectCard;
	public static AreaAllInfo[] m_AreaInfo;
	public static String m_Account; // 用户名
	public static UserData m_SelfData;
	public static LoginFrame.Match[] MatchList;
	/**
	 * Maps achievement ID to its decoded name; filled by readAchInfo from the achInfo.dat asset
	 * during onCreate.
	 */
	public static Map<Integer, String> AchInfoMap;
	public static int bylevel;
	public static int nGroupId;
	public static String sDescribe;

	public static WindowManager.LayoutParams lp;

	public static ViewFlipper mViewFlipper;

	public static boolean bNoAct = false;
	public static boolean bHaveAsk = false;// 是否需要询问打开网络因子

	public static boolean bShowJingPin = true;
	public static int nMinLobby = -1;
	/**
	 * WidthFlag, WidthFlag_800 and bQVGA are screen-class flags computed in onCreate from pixel
	 * size times density.
	 */
	public static boolean WidthFlag = false;
	public static boolean WidthFlag_800 = false;
	public static boolean HasLoginFlag = false;
	public static boolean bQVGA = false;
	public static boolean bGetNetIP = false;// 第一次获取到IP
	public static boolean bGetNetFailed = false;// 第一次获取IP没有获取成功

	public static boolean bReConnect = false;// 断线重连
	public static int competition_score;
	public static boolean bFlushArea = false;
	public static int nComPlayerNum = 0;
	public static int competition_remainsession, competition_runawaysession;
	public static String MatchName = "";
	public static String competition_record;
	/**
	 * True between onPause and onResume; playSound returns early while it is set.
	 */
	public static boolean onBackGround = false;
	public static int ChannelMode = 0; // 0 win mobile 1 oa

	public static String IMSI = "";
	public static int competition_rank = -1;

	// client变量
	public static LobbyServerInfo m_LobbyServerInfo;
	public static String AreaName = "";
	public static boolean bhaveAct = false;
	public static int MatchID = 0;
	public static String sBMatchName = "百城大赛";
	public static String countryCode;

	// room
	public static int nNetWorkState = 0;
	public static CompetionInfo m_CompetionInfo;

	// oa身份验证用
	public static String custID = "";
	public static String mobilePhone = "";
	public static String md5code = "";
	/**
	 * Sent as the type parameter of the area-list request in actGetArea.
	 */
	public static final int nChannels = 101;
	public int nSdkVersion;
	PowerManager.WakeLock wakeLock;
	TelephonyManager telephonyManager;
	/**
	 * Set by onDestroy before it starts run again; run checks it to skip the area download and
	 * return early, and onDestroy polls it for about one second at most.
	 */
	boolean bDestoryFlag = false;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	public static Properties systemProperties = null;
	public static boolean isWapLogin = false;

	/**
	 * Grows by one line per displayAvailMemory call, and the whole log is printed each time.
	 */
	StringBuffer memoryLog = new StringBuffer();

	String loginUrl = "http://203.0.113.10:9088/gameinterface/LoginClientGame?netElementId=YOUR_NET_ELEMENT_ID&cpId=YOUR_CP_ID&cpProductId=YOUR_CP_PRODUCT_ID&channelId=YOUR_CHANNEL_ID"
			+ "&msisdn=" + "&imsi=";
	String outUrl = "http://203.0.113.10:9088/gameinterface/LogoutOnlineGame";

	/**
	 * Competition counters; one instance is created in onCreate and held in m_CompetionInfo. The
	 * add methods only increment the counts.
	 */
	public class CompetionInfo {
		public String m_strTitle;
		public int m_nWinCount;
		public int m_nCount;
		public int m_nScore;
		public int m_nType;// 0 百城大赛 1报名赛
		public int m_nMaxCount;
		public int m_nRunWaySum;// 逃跑局数
		public int m_nRunWayDay;// 今日逃跑数
		public int m_nFleeTime;// 逃跑惩罚的时间

		public void addWinCount() {
			m_nWinCount += 1;
		}

		public void addnCount() {
			m_nCount += 1;
		}

		public void addScore(int x) {
			m_nScore += x;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These static flags outlive any single activity instance while the process runs, so they
		// are reset for each new one.
		bGetNetIP = false;
		bGetNetFailed = false;
		bDestoryFlag = false;
		bHaveStartOA = false;
		context = this;
		m_CompetionInfo = new CompetionInfo();
		// The switch view and its area selector must exist before startThread, because actGetArea
		// in run calls mSelectArea to show the parsed or default areas.
		mSwitchView = new SwitchView(this, this);
		mSwitchView.mSelectArea = new SelectArea(context, this);
		// 异步获取地区信息
		startThread();

		// Window features must be requested before setContentView below, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Asks the VM to keep the heap about 75% utilised, trading memory for fewer collections.
		VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);

		lp = getWindow().getAttributes();

		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// The bright-screen wake lock is only created here; onResume acquires it and onPause
		// releases it, so the screen stays on while the activity is in front.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MainActivity");

		// Exit confirmation that the back key opens in onKeyDown.
		VerifyPrompt = new VerifyPrompt(this, 0, this);
		VerifyPrompt.setText("退出游戏?");

		mViewFlipper = new ViewFlipper(this);
		mViewFlipper.addView(mSwitchView);
		
		
        // mViewFlipper must already be built here, since setAnimationAction reads the static
        // flipper.
        setAnimationAction(this);
		setContentView(mViewFlipper);

		// Achievement names load synchronously from assets here, before any view can ask
		// getAchInfoByID.
		readConfig();

		// GameSetting must be read before any play call, because the players take their volume
		// from it.
		GameSetting = new GameSetting(this, this);// 音量设置初始化
		GameSetting.setWindow(this.getWindow());
		GameSetting.ReadGameSetting();
		SlientStateCheck();
		if (!bSilentMode) {
			playBgSound(R.raw.agreatgiantplay); // music
		}

		selectCard = 1;

		// 获取屏幕的横竖高宽
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		nGameWidth = dm.widthPixels;
		nGameHeight = dm.heightPixels;
		// Keep the larger side as the width; the empty branch means the display already reports
		// landscape order.
		if (nGameHeight < nGameWidth) {

		} else {

			nGameWidth = dm.heightPixels;
			nGameHeight = dm.widthPixels;
		}
		zym.pt("nGameWidth=" + nGameWidth);
		zym.pt("nGameHeight=" + nGameHeight);

		// Pixel sizes scaled by density decide the screen class. For example, 800x480 at density
		// 1.0 gives a width of 800, which sets WidthFlag; because 800 also falls within 780–800,
		// the next check switches to WidthFlag_800 and clears WidthFlag.
		float width = dm.widthPixels * (dm.density);
		float height = dm.heightPixels * (dm.density);

		zym.pt("width=" + width + ",2_width=" + dm.widthPixels);
		zym.pt("height=" + height + ",2_height=" + dm.heightPixels);

		if (width >= 800 || height >= 800) {
			WidthFlag = true;
		}

		if ((width <= 800 && width >= 780) || (height <= 800 && height >= 780)) {
			WidthFlag_800 = true;
			WidthFlag = false;
		}

		// A scaled side under 300, such as 240x320 at density 0.75 (180x240), marks the screen as
		// QVGA and fixes the window at 480x320.
		if (width < 300 || height < 300) {
			bQVGA = true;// 蛋疼的QVGA屏幕
			this.getWindow().setLayout(480, 320);
		}

		TipView = new TipView(context);
		HasLoginFlag = false;
		zym.pt("oncreat");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the wake lock taken in onResume and frees both players; onBackGround blocks
		// later playSound calls until onResume clears it.
		wakeLock.release();
		zym.pt("on pause");
		MainActivity.onBackGround = true;
		releaseMediaPlayer();
		releaseSoundPlayer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		zym.pt("on Resume");
		MainActivity.onBackGround = false;
		// Rechecks the ringer, which may have changed while paused, then creates and starts a
		// fresh looping background track.
		wakeLock.acquire();
		SlientStateCheck();
		if (!bSilentMode) {
			playBgSound(R.raw.agreatgiantplay); // music
		}
	}

	public static boolean getReConnect() {
		return bReConnect;
	}

	public static void setReConnect(boolean bnext) {
		bReConnect = bnext;
	}

	/**
	 * Returns the index of the first zero byte after nPos, or pData.length if none is found. The
	 * scan starts at nPos + 1, so the byte at nPos is always part of the string: with bytes
	 * 'A','B',0 at nPos the result is nPos + 2. The last byte is never checked, so a terminator
	 * there also yields pData.length.
	 */
	private int getPos(byte[] pData, int nPos) {
		for (int j = nPos + 1; j < pData.length - 1; j++) {
			if (pData[j] == 0)
				return j;
		}
		return pData.length;
	}

	/**
	 * Returns the stored name, or an empty string when the ID is absent or the map is not yet
	 * loaded, because the resulting exception is swallowed.
	 */
	public static String getAchInfoByID(int AchID) {
		zym.pt("AchInfoMap_id=" + AchID);
		String name = "";
		try {
			name = AchInfoMap.get(AchID).toString();
		} catch (Exception ex) {

		}

		if (name.length() == 0)
			name = "";

		return name;
	}

	/**
	 * Copies the stream into memory in 2 KB chunks and closes it; on an IOException it returns
	 * whatever was read before the failure.
	 */
	private byte[] readTextFile(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buf = new byte[2 * 1024];
		int len;
		try {
			while ((len = inputStream.read(buf)) != -1)
				outputStream.write(buf, 0, len);
			outputStream.close();
			inputStream.close();
		} catch (IOException e) {
		}
		return outputStream.toByteArray();
	}

	/**
	 * Loads the push_left pair for forward moves, and setAnimationBack loads the push_right pair;
	 * whichever was called last applies to the next flip.
	 */
	public static void setAnimationAction(Context mc) {
		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mc,
				R.anim.push_left_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mc,
				R.anim.push_left_out));
	}

	public static void setAnimationBack(Context mc) {
		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mc,
				R.anim.push_right_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mc,
				R.anim.push_right_out));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit prompt and returns without calling super.onKeyDown, so the default
		// back handling does not close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			VerifyPrompt.showDialog();
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			getLog(0);
		}

		// Key code 10 sends card id 1 through the game table's testSend, which needs mGameTable to
		// be set.
		if (event.getKeyCode() == 10) {
			short cardId = 1;
			mSwitchView.mGameTable.testSend(cardId);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Runs run() once more on a new thread with bDestoryFlag set, so run skips the area
		// download and returns through Logout. The loop then waits in 100 ms steps until the flag
		// is cleared or about one second has passed.
		super.onDestroy();
		bDestoryFlag = true;
		long time = System.currentTimeMillis();
		new Thread(this).start();

		while (bDestoryFlag && (System.currentTimeMillis() - time) <= 1000) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Teardown order: stop the message service, close the login database, stop the game table
		// loop, release audio, then kill the process so no static state carries into a new launch.
		if (mSwitchView.msgframe != null)
			mSwitchView.msgframe.StopService();
		if (mSwitchView.mLoginFrame != null) {
			mSwitchView.mLoginFrame.closeDataBase();
		}
		if (mSwitchView.mGameTable != null) {
			mSwitchView.mGameTable.s_bRunning = false;
			mSwitchView.mGameTable = null;
		}
		releaseMediaPlayer();
		releaseSoundPlayer();
		System.gc();
		Runtime.getRuntime().gc();
		try {
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
		}
	}

	/**
	 * Faces 1 to 31 map to their own icon; for example, face 5 gives sheadicon001 + 4. Any other
	 * face, including 0 or negatives, falls back to a generic icon chosen by sex: 1 gets
	 * hallheadicon11 and every other value gets hallheadicon12.
	 */
	public static int getHeadID(int bFaceID, int sex) {
		if (bFaceID > 0 && bFaceID <= 31) {
			// 头像资源从第一个头像的资源ID起连续排列
			return R.drawable.sheadicon001 + (bFaceID - 1);
		} else {
			if (sex == 1) {
				return R.drawable.hallheadicon11;
			} else {
				return R.drawable.hallheadicon12;
			}

		}

	}

	private void readConfig() {
		readAchInfo();

	}

	/**
	 * Parses the packed table. The header holds the row count at offset 4 and the row length at
	 * offset 12, rows start at offset 20, and a text area of zero-terminated gb2312 strings
	 * follows the rows. Each row stores an ID and a name offset relative to that text area.
	 */
	private void readAchInfo() {
		InputStream asstes = null;
		AssetManager amanager = getAssets();
		try {
			asstes = amanager.open("achInfo.dat");
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] kData = readTextFile(asstes);
		int nPos = 4;
		int dwRows = zym.getIntFromPack(kData, nPos);
		nPos += 4;
		zym.getIntFromPack(kData, nPos);
		nPos += 4;
		int dwRowLen = zym.getIntFromPack(kData, nPos);
		nPos += 4;
		zym.getIntFromPack(kData, nPos);
		nPos += 4;
		// Example: 10 rows of 28 bytes put the text area at 20 + 280 = 300, so a name offset of 12
		// reads from byte 312.
		int dwTextPos = 20 + dwRowLen * (dwRows);
		AchInfoMap = new HashMap<Integer, String>();
		for (int jjj = 0; jjj < dwRows; ++jjj) {
			// / 获取成就ID
			int nID = zym.getIntFromPack(kData, nPos);
			nPos += 4;
			// / 获取成就名字
			long ldata = zym.getIntFromPack(kData, nPos);
			nPos += 4;
			// An offset of -1 marks the end of valid rows and stops parsing.
			if (ldata == -1)
				break;
			int s = (int) (dwTextPos + ldata);
			int e = getPos(kData, s);
			byte[] buffer = new byte[e - s];
			System.arraycopy(kData, s, buffer, 0, e - s);
			String pszName = "";
			try {
				pszName = new String(buffer, "gb2312");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			AchInfoMap.put(nID, pszName);

			// Skip the remaining row fields so nPos lands on the next row; the cursor moves 28
			// bytes per row in all, which must match dwRowLen for the rows to stay aligned.
			zym.getIntFromPack(kData, nPos);// nBelongs
			nPos += 4;
			zym.getIntFromPack(kData, nPos);
			nPos += 4;
			nPos += 4;

			// //获取成就描述
			zym.getIntFromPack(kData, nPos);
			nPos += 4;
			ldata = zym.getIntFromPack(kData, nPos);
			nPos += 4;
			if (ldata == -1)
				break;

			s = (int) (dwTextPos + ldata);
			e = getPos(kData, s);
			buffer = new byte[e - s];
			System.arraycopy(kData, s, buffer, 0, e - s);
			try {
				new String(buffer, "gb2312");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Volume is the music setting scaled to 0–1 (a setting of 60 gives 0.6 on both channels), and
	 * the track loops until released. MediaPlayer.create can return null, in which case volume and
	 * looping are skipped.
	 */
	private void initializeMediaPlayer(int id) {
		// load这个raw目录中的指定文件
		BgmediaPlayer = MediaPlayer.create(this, id);
		float f = (float) (GameSetting.getMusicValue() / 100.0f);
		if (BgmediaPlayer != null) {
			BgmediaPlayer.setVolume(f, f);
			// 设置是否重复播放
			BgmediaPlayer.setLooping(true);
		}
	}

	private void initializeMediaPlayer(String file) {
		// 从指定路径加载文件
		BgmediaPlayer = new MediaPlayer();
		try {
			BgmediaPlayer.setDataSource(file);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		float f = (float) (GameSetting.getMusicValue() / 100.0f);
		BgmediaPlayer.setVolume(f, f);
		BgmediaPlayer.setLooping(true);
	}

	/**
	 * Creates the effect player with the sound setting as its volume and releases it on
	 * completion, so a finished effect leaves SoundPlayer null and isSoundPlaying false.
	 */
	public static void initializeSoundPlayer(int id) {
		SoundPlayer = MediaPlayer.create(context, id);
		float f = (float) (GameSetting.getSoundValue() / 100.0f);
		if (SoundPlayer != null) {
			SoundPlayer.setVolume(f, f);
			SoundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {
					releaseSoundPlayer();
				}
			});
		}
	}

	/**
	 * Does nothing while paused or silent; otherwise it releases any effect still playing, so only
	 * the latest effect is heard.
	 */
	public static void playSound(int id) {
		if (MainActivity.onBackGround)
			return;
		if (bSilentMode) {
			return;
		}
		releaseSoundPlayer();
		initializeSoundPlayer(id);
		SoundPlayer.start();
	}

	public static boolean isSoundPlaying() {
		return SoundPlayer != null ? SoundPlayer.isPlaying() : false;
	}

	/**
	 * Also checks bSilentMode, so every caller honours silent mode, then replaces any current
	 * background track.
	 */
	private void playBgSound(int id) {
		if (bSilentMode) {
			return;
		}
		releaseMediaPlayer();
		initializeMediaPlayer(id);
		BgmediaPlayer.start();
	}

	private void playBgSound(String path) {
		if (bSilentMode) {
			return;
		}
		releaseMediaPlayer();
		initializeMediaPlayer(path);
		BgmediaPlayer.start();
	}

	/**
	 * Nulls the field after release so later checks and the next play see no player.
	 */
	private void releaseMediaPlayer() {
		if (BgmediaPlayer != null) {
			BgmediaPlayer.release();
			BgmediaPlayer = null;
		}
	}

	public static void releaseSoundPlayer() {
		if (SoundPlayer != null) {
			SoundPlayer.release();
			SoundPlayer = null;
		}
	}

	public void displayAvailMemory() {
		// Create ActivityManager object
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(outInfo);
		// availMem is in bytes; shifting right by 10 gives kilobytes, so 2097152 becomes 2048k.
		memoryLog.append("\n================剩余内存:---->").append((outInfo.availMem >> 10)).append("k");
		zym.pt(memoryLog.toString());
	}

	/**
	 * Picks the prompt text from nNetWorkState as set by NetStateCheck: 1 Wi-Fi, 2 no connection,
	 * 3 proxy-style APN, 4 other mobile. A value of 0, or any other value, gets the generic server
	 * message.
	 */
	public String GetNetDes() {
		String strNet = "连接服务器失败，查看网络设置?";

		if (nNetWorkState == 1)
			strNet = "WIFI连接失败，查看网络设置?";
		else if (nNetWorkState == 2)
			strNet = "网络连接失败，是否需要查看网络设置?";
		else if (nNetWorkState == 3)
			strNet = "切换到NET方式登录，查看网络设置?";
		else if (nNetWorkState == 4)
			strNet = "网络连接未打开，查看网络设置?";

		return strNet;
	}

	/**
	 * Only RINGER_MODE_SILENT counts as silent; vibrate and normal modes allow sound, and any
	 * failure falls back to sound on.
	 */
	public void SlientStateCheck() {
		try {
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			if (am != null) {
				int ringerMode = am.getRingerMode();
				if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
					MainActivity.bSilentMode = true;
				} else {
					MainActivity.bSilentMode = false;
				}
			}
		} catch (Exception e) {
			MainActivity.bSilentMode = false;
			e.printStackTrace();
		}

	}

	/***********
	 * 网络状态判断
	 ***********/
	public void NetStateCheck() {
		// An enabled Wi-Fi radio wins over everything. Otherwise, an available active network
		// leads to reading the preferred APN row, whose proxy or APN name decides between states 3
		// and 4. Any exception, such as a missing APN row, leaves the state at 0.
		nNetWorkState = 0;// 未知情况
		try {
			WifiManager mWifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
				// 有wifi连接
				nNetWorkState = 1;
			} else {

				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (null != connectivityManager
						&& connectivityManager.getActiveNetworkInfo() != null
						&& connectivityManager.getActiveNetworkInfo()
								.isAvailable()) {
					// 没有wifi 有 mobile
					Uri uri = Uri.parse("content://telephony/carriers/preferapn");
					Cursor cr = getContentResolver().query(uri, null, null,
							null, null);
					cr.moveToFirst();
					cr.getString(cr.getColumnIndex("_id"));
					String apn = cr.getString(cr.getColumnIndex("apn"));
					String ptoxy = cr.getString(cr.getColumnIndex("proxy"));
					cr.close();
					// A match on the known proxy host or APN name is treated as a WAP-style access
					// point.
					if (ptoxy.indexOf("10.0.0.172") != -1
							|| apn.indexOf("ctwap") != -1) {
						// 接入点是wap
						nNetWorkState = 3;

					} else {
						nNetWorkState = 4;// 没有打开
					}

				} else {
					// 无连接
					nNetWorkState = 2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void Logout() {

	}

	public void Login() {

	}

	/**
	 * Builds the ID as the fixed prefix, then the local time as yyyyMMddHHmmss with each field
	 * zero-padded to two digits, then a fixed suffix. Calendar months are 0-based, hence the +1,
	 * so month index 2 becomes 03; two calls within the same second give the same ID.
	 */
	String getTrandId() {
		StringBuffer transID = new StringBuffer();
		transID.append("YOUR_CP_ID");
		Date d = new Date(System.currentTimeMillis());
		Calendar ca = Calendar.getInstance();
		ca.setTime(d);
		ca.setTimeZone(TimeZone.getDefault());

		String temp = "";
		temp = String.valueOf(ca.get(Calendar.YEAR));
		transID.append(temp);

		temp = String.valueOf(ca.get(Calendar.MONTH) + 1);
		if (temp.length() == 1) {
			// 补一个0
			transID.append("0");
		}
		transID.append(temp);
		temp = String.valueOf(ca.get(Calendar.DAY_OF_MONTH));
		if (temp.length() == 1) {
			// 补一个0
			transID.append("0");
		}
		transID.append(temp);
		temp = String.valueOf(ca.get(Calendar.HOUR_OF_DAY));
		if (temp.length() == 1) {
			// 补一个0
			transID.append("0");
		}
		transID.append(temp);
		temp = String.valueOf(ca.get(Calendar.MINUTE));
		if (temp.length() == 1) {
			// 补一个0
			transID.append("0");
		}
		transID.append(temp);
		temp = String.valueOf(ca.get(Calendar.SECOND));
		if (temp.length() == 1) {
			// 补一个0
			transID.append("0");
		}
		transID.append(temp);

		transID.append("766621");
		return transID.toString();

	}

	@Override
	public void run() {
		String IMEI = "";
		String MODEL = "";

		try {
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = telephonyManager.getDeviceId();
			Build bd = new Build();
			MODEL = bd.MODEL;
			IMSI = telephonyManager.getSubscriberId();
			zym.pt("IMSI=" + IMSI);
			countryCode = telephonyManager.getNetworkCountryIso();

			// Spaces are removed from the model, which is appended raw to the report URL below.
			MODEL = MODEL.replace(" ", "");
			nSdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
			zym.pt("nSdkVersion=" + nSdkVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!bDestoryFlag) {
			// 联网
			actGetArea();// 地区信息
		}

		if (bDestoryFlag) {
			Logout();
			return;
		}

		Login();

		// Channel type resolution: temp1 comes from the private channels.dat and temp2 from the
		// copy on external storage. When both are missing, type 1 is written to both; otherwise
		// the external value wins, so temp1 = 3 and temp2 = 5 give 5.
		int type = 1;
		try {
			int temp1 = ReadShortcutConfig();
			int temp2 = -1;

			try {
				if (Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED)) {
					String pathName = "/sdcard/sgsupdate/";
					File path = new File(pathName);
					File file = new File(pathName + "channels.dat");
					if (!path.exists()) {// 若不存在，创建目录，可以在应用启动的时候创建
						path.mkdir();
					}
					if (!file.exists()) {// 若不存在，创建文件，可以在应用启动的时候创建
						file.createNewFile();
					}
					FileInputStream fin = new FileInputStream(file);
					try {
						// Reads at most 20 bytes. An empty file makes read return -1, the array
						// allocation throws, and temp2 stays -1, just as it does for non-numeric
						// content.
						int len = 20;
						byte[] readBuf = new byte[len];
						int true_len = fin.read(readBuf);
						byte[] true_buf = new byte[true_len];
						System.arraycopy(readBuf, 0, true_buf, 0, true_len);
						String str = new String(true_buf);
						temp2 = Integer.parseInt(str);
					} finally {
						fin.close();
					}
				}
			} catch (Exception ep) {

			}
			zym.pt("temp1=" + temp1);
			zym.pt("temp2=" + temp2);

			if (temp1 == -1 && temp2 == -1) {
				WriteShortcutConfig(type);
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
					String pathName="/sdcard/sgsupdate/";
				    File path = new File(pathName);  
				    File file = new File(pathName+"channels.dat"); 
				    if( !path.exists()) {// 若不存在，创建目录，可以在应用启动的时候创建  
				        path.mkdir();   
				    }  
				    if( !file.exists()) {// 若不存在，创建文件，可以在应用启动的时候创建  
				        file.createNewFile();     
				    }  
				    FileOutputStream fos = new FileOutputStream(file); 
				    fos.write(String.valueOf(type).getBytes()); 
				    fos.close();
				}  
			} else {
				if (temp1 != -1) {
					type = temp1;
				}
				// 外部存储中的值优先
				if (temp2 != -1) {
					type = temp2;
				}
			}
			zym.pt("type=" + type);
		} catch (Exception ex) {

		}

		try {
			StringBuffer uriAPI = new StringBuffer(
					"http://203.0.113.20:5002/sgs/sgs_login.asp?");
			uriAPI.append("IMEI=" + IMEI);
			uriAPI.append("&m=" + MODEL);
			uriAPI.append("&v=" + nSdkVersion);
			uriAPI.append("&type=" + type);
			uriAPI.append("&cv=1.3.5");
			// The reply is decoded as gb2312, since nUTF8 is not 1, and is only logged.
			String result_getip = doHttpGet(uriAPI.toString(), 2);
			zym.pt("result_getip=" + result_getip);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts as WAP only when Wi-Fi is disabled and the preferred APN has a non-empty proxy; the
	 * result is also stored in the static isWapLogin. On an exception it returns false and leaves
	 * the field unchanged.
	 */
	public boolean isWapLogin() {
		try {
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			if (null != wifiManager && !wifiManager.isWifiEnabled()) {
				String apn = "content://telephony/carriers/preferapn";
				Uri uri = Uri.parse(apn);
				Cursor mCursor = getContentResolver().query(uri, null, null,
						null, null);
				if (null != mCursor) {
					mCursor.moveToNext();
					String proxyStr = mCursor.getString(mCursor
							.getColumnIndex("proxy"));
					mCursor.close();
					if (null != proxyStr && proxyStr.trim().length() > 0) {
						isWapLogin = true;
						return true;
					}
				}
			}
			isWapLogin = false;
		} catch (Exception e) {

		}

		return false;
	}

	/**
	 * Performs one blocking GET with 60 s connect and read timeouts, following redirects, and
	 * shuts the client down afterwards. With Wi-Fi off and a system default proxy set, the request
	 * goes through that proxy. It returns the body on status 200 (UTF-8 when nUTF8 is 1, gb2312
	 * otherwise), an empty string on other statuses, and "失败" on an exception.
	 */
	public String doHttpGet(String url, int nUTF8) {
		HttpClient httpclient = new DefaultHttpClient();

		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 60000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 60000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		HttpClientParams.setRedirecting(httpParameters, true);
		HttpConnectionParams.setTcpNoDelay(httpParameters, true);
		HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);

		// Set HTTP parameters
		httpclient = new DefaultHttpClient(httpParameters);

		String ProxyHost = android.net.Proxy.getDefaultHost();
		zym.pt("proxyHost=" + ProxyHost);
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			// connect cmwap
			if (null != ProxyHost && !"".equals(ProxyHost)) {
				zym.pt("WIFI open");
				HttpHost proxy = new HttpHost(android.net.Proxy.getDefaultHost(),
						android.net.Proxy.getDefaultPort(), "http");
				zym.pt("Host=" + android.net.Proxy.getDefaultHost());
				zym.pt("Port=" + android.net.Proxy.getDefaultPort());
				httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);
			}

		}
		// Disables Expect: 100-continue so the request is sent without waiting for an interim
		// server reply.
		httpclient.getParams().setBooleanParameter("http.protocol.expect-continue",
				false);
		HttpGet get = new HttpGet(url);

		try {
			HttpResponse response = httpclient.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity resEntity = response.getEntity();
				InputStream is = resEntity.getContent();

				BufferedInputStream bis = new BufferedInputStream(is);
				ByteArrayOutputStream dos = new ByteArrayOutputStream();

				int b;
				while ((b = bis.read()) != -1) {
					dos.write(b);
				}
				byte[] sss = dos.toByteArray();
				bis.read(sss);
				String result_value;
				if (nUTF8 == 1)
					result_value = new String(sss, "UTF-8");
				else
					result_value = new String(sss, "gb2312");

				return result_value;
			} else {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return "失败";
	}

	/**
	 * Parses a reply of records separated by "|,|", each holding
	 * Name|IP|Port|AreaID|GameVersion|icon|bActivities. For example,
	 * "A|h|1|2|3|4|0|,|B|h|5|6|7|8|1" has one separator, so two areas are built. An empty or
	 * failure reply, or any parse exception, falls back to setAreaDefault; a reply with no "|"
	 * only changes the hint text.
	 */
	public void actGetArea() {
		try {
			String result_str = doHttpGet("http://203.0.113.20:5002/sgs/serverlist3.asp?type=" + nChannels, 1);
			if (result_str.length() > 0 && !result_str.contentEquals("失败")) {
				String strResult = result_str.trim();
				int nCount = 0;
				int jjj = 0;
				// Counts separators; moving jjj one past each match lets the next search find the
				// following one.
				while (strResult.indexOf("|,|", jjj) != -1) {
					nCount++;
					jjj = strResult.indexOf("|,|", jjj) + 1;
				}
				zym.pt("count=" + (nCount + 1));
				if (strResult.indexOf("|") == -1) {
					// 失败
					MainActivity.mSwitchView.mSelectArea.setHintText(false);// 改变提示文字
					zym.pt("shi bai lo");
					return;
				}

				m_AreaInfo = new AreaAllInfo[nCount + 1];

				for (int i = 0; i < nCount + 1; i++) {
					m_AreaInfo[i] = new AreaAllInfo();
					int nLast = strResult.indexOf("|");
					m_AreaInfo[i].Name = strResult.substring(0, nLast);
					zym.pt("name=" + m_AreaInfo[i].Name);
					strResult = strResult.substring(nLast + 1, strResult.length());
					nLast = strResult.indexOf("|");
					m_AreaInfo[i].IP = strResult.substring(0, nLast);
					zym.pt("IP=" + m_AreaInfo[i].IP);
					strResult = strResult.substring(nLast + 1, strResult.length());
					nLast = strResult.indexOf("|");
					m_AreaInfo[i].Port = Integer.parseInt(strResult.substring(0, nLast));
					zym.pt("port=" + m_AreaInfo[i].Port);
					strResult = strResult.substring(nLast + 1, strResult.length());
					nLast = strResult.indexOf("|");
					m_AreaInfo[i].AreaID = Integer.parseInt(strResult.substring(0, nLast));
					zym.pt("AreaID=" + m_AreaInfo[i].AreaID);
					strResult = strResult.substring(nLast + 1, strResult.length());
					nLast = strResult.indexOf("|");
					m_AreaInfo[i].GameVersion = Short.parseShort(strResult.substring(0, nLast));
					zym.pt("GameVersion=" + m_AreaInfo[i].GameVersion);
					strResult = strResult.substring(nLast + 1, strResult.length());
					nLast = strResult.indexOf("|");
					m_AreaInfo[i].icon = Short.parseShort(strResult.substring(0, nLast));
					zym.pt("icon=" + m_AreaInfo[i].icon);
					strResult = strResult.substring(nLast + 1, strResult.length());
					// The last field ends at the next record separator or, in the final record, at
					// the end of the string.
					nLast = strResult.indexOf("|,|");
					if (nLast == -1) {
						nLast = strResult.length();
					}
					m_AreaInfo[i].bActivities = Integer.parseInt(strResult.substring(0, nLast));
					zym.pt("bActivities=" + m_AreaInfo[i].bActivities);
					nLast = strResult.indexOf("|,|");
					if (nLast != -1) {
						strResult = strResult.substring(nLast + 3, strResult.length());
					}
				}
				MainActivity.mSwitchView.mSelectArea.setArea();
			} else {
				// 失败
				MainActivity.mSwitchView.mSelectArea.setAreaDefault();
				zym.pt("shi bai lo");
			}
			zym.pt("做到了呀");
		} catch (Exception e) {
			e.printStackTrace();
			zym.pt("yi chang lo");
			MainActivity.mSwitchView.mSelectArea.setAreaDefault();
		}

	}

	public void startThread() {
		new Thread(this).start();
	}

	/**
	 * Success marks the service as started. A missing SIM or an HTTP error sets the shared
	 * prompt's text and shows it only if it is not already visible, so repeated errors reuse one
	 * dialog.
	 */
	public static void startOA() {
		if (!bHaveStartOA) {
			bHaveStartOA = false;
			final GamePrompt gp = new GamePrompt(context);
			try {
				OpenAPI.startOA("1.2.1", context, new CallBack() {
					@Override
					public void onSuccess(String msg) {
						bHaveStartOA = true;
					}

					@Override
					public void onUnSIM(String msg) {
						super.onUnSIM(msg);
						gp.setText("未检测到SIM卡，请确认");
						if (!gp.isShowing()) {
							gp.showDialog();
						}
					}

					@Override
					public void onHTTPException(String msg) {
						super.onHTTPException(msg);
						gp.setText("网络异常");
						if (!gp.isShowing()) {
							gp.showDialog();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the value as decimal text to the app-private channels.dat, replacing earlier content;
	 * returns false on any failure.
	 */
	public boolean WriteShortcutConfig(int Value) {
		try {
			OutputStream outputStream = openFileOutput("channels.dat",
					Context.MODE_PRIVATE);
			OutputStreamWriter writer = new OutputStreamWriter(outputStream);
			writer.write(String.valueOf(Value));
			writer.close();
			outputStream.close();
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * Returns -1 when the private file is missing or empty. The buffer is trimmed because the
	 * unused slots of the 1024-char array are NUL characters, which trim removes.
	 */
	public int ReadShortcutConfig() {
		int nValue = -1;
		try {
			InputStream inputStream = openFileInput("channels.dat");
			InputStreamReader reader = new InputStreamReader(inputStream);
			try {
				char[] inputBuffer = new char[1024];
				int charRead = reader.read(inputBuffer);
				if (charRead != -1) {
					String readString = String.valueOf(inputBuffer).trim();
					zym.pt("ShortcutConfig_str=" + readString);
					// 内容无法解析时返回0
					nValue = 0;
					nValue = Integer.valueOf(readString);
				}
			} finally {
				reader.close();
				inputStream.close();
			}

		} catch (Exception e) {
		}
		return nValue;

	}

	public void getLog(int nType){
	
	}

	/**
	 * Returns the MD5 digest as 32 lowercase hex characters, or an empty string if the digest
	 * cannot be computed.
	 */
	public static String toMd5(byte[] bytes) {
		String heathColor = "";
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.reset();
			algorithm.update(bytes);
			heathColor = toHexString(algorithm.digest(), "");
		} catch (Exception e) {

		}
		return heathColor;
	}

	/**
	 * Masks each byte to 0–255 and pads it to two digits, so 0x0A gives "0a" and -1 gives "ff";
	 * the separator follows every byte, including the last.
	 */
	private static String toHexString(byte[] bytes, String separator) {
		StringBuilder hexString = new StringBuilder();
		for (byte b : bytes) {
			String hex = Integer.toHexString(0xFF & b);
			if (hex.length() == 1) {
				hexString.append('0');
			}
			hexString.append(hex).append(separator);
		}
		return hexString.toString();
	}

}
