package com.bf.sgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bf.sgs.info.LobbyInfo;
import com.bf.sgs.info.LobbyServerInfo;
import com.bf.sgs.info.SeatInfo;
import com.bf.sgs.info.TableInfo;
import com.bf.sgs.info.UserData;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.ui.Button;
import java.util.List;
import java.util.Vector;

/**
 * Full-screen game view: the driver thread draws through updateGame, which picks one screen per
 * frame from s_status; later draws in a branch cover earlier ones.
 */
public class GameTable extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	Bitmap[] Img_sha;
	Bitmap[] Img_shan;
	Bitmap[] Img_wxkj;
	public static Bitmap[] Img_num;
	Bitmap[] Img_spellFont;
	Bitmap[] Img_Country;
	public static Bitmap[] Img_cardColor;
	public static Bitmap[] Img_cardBlackNum;
	public static Bitmap[] Img_cardRedNum;
	public static Bitmap[] Img_Blood;
	Bitmap[] Img_dead;
	public static Bitmap[] Img_cards;
	Bitmap[] Img_ShenFen;

	List<PlayCard> PlayCardList;
	Card dd;

	Bitmap[] Img_load;
	Bitmap[] Img_bg;
	Bitmap[] Img_mark;
	Bitmap Img_face;
	Bitmap[] Img_sign;
	Bitmap[] Img_match;
	Bitmap[] Img_enter;

	Bitmap[] Img_Button;
	Bitmap[] Img_sHead;
	Bitmap[] Img_Head;
	Bitmap[] Img_gameResFont;
	public static byte m_isFirstSel = -1;
	Bitmap[] Img_weapon;
	Bitmap Img_moveCard;
	Bitmap[] Img_smallElemt;
	Bitmap[] Img_select;
	Bitmap[] Img_spellBg;
	Bitmap[] Img_spellBn;
	Bitmap[] Img_spellIcon;
	Bitmap[] Img_zhiyi;
	Bitmap[] Img_buqu;
	Bitmap Img_spellSack;
	Bitmap[] Img_spell;
	Bitmap[] Img_charSpell;
	Bitmap[] Img_DaoGuan;
	Bitmap[] Img_selectMe;
	Bitmap[] Img_selectOther;
	Bitmap[] Img_rightBar;
	Bitmap[] Img_menu;
	Bitmap[] Img_Character;
	Bitmap[] Img_fanjian;
	Bitmap[] Img_State;
	Bitmap[] Img_juedou;
	Bitmap[] Img_piczb;
	Bitmap[] Img_1vs1;
	Bitmap[] Img_timeBar;
	Bitmap tmp;
	SurfaceHolder holder;
	Canvas s_g;
	Canvas bg;
	byte m_figureId;
	static byte[] PlayersSeat = new byte[7];
	byte m_playerCount;
	public static Vector<Action> m_actions;
	static Vector<Player> m_playerIdMap;
	static byte m_mySeat;
	static int m_curSeatId; // current seat id the current player in
	static int m_gameState;
	static Player[] Players = new Player[7];
	static Player m_me;
	boolean m_setFigure;

	static long s_timeForFps;
	public boolean s_bRunning = true;
	static long s_timeForLimitFps;
	/**
	 * 1000 / 20 = 50 ms per frame, a cap of 20 frames per second.
	 */
	short FRAME_TIME_LIMIT = (short) (1000f / 20);

	Thread main_thread;
	Player[] selChar = new Player[5];
	short cardW = 49;
	short cardH = 69;

	static final int GAME_STATUS_INIT = 0;
	static final int GAME_STATUS_LOADING = 1;
	static final int GAME_STATUS_TABLE = 2;
	static final int GAME_STATUS_SELECT = 3;
	static final int GAME_STATUS_GAME = 4;
	static final int GAME_STATUS_RESULT = 5;
	static final int GAME_STATUS_1VS1_SELECT = 6;
	static final int GAME_STATUS_RUN_1 = 7;
	static final int GAME_STATUS_RUN_2 = 8;
	static final int GAME_STATUS_RUN_3 = 9;
	static final int GAME_STATUS_GAME_RESTART = 10;
	static final int GAME_STATUS_ABOUT_EXIT = 11;

	public static final int STATE_START = 0;
	public static final int STATE_JUDGE = 1;
	public static final int STATE_DEAL = 2;
	public static final int STATE_PLAY = 3;
	public static final int STATE_DISCARD = 4;
	public static final int STATE_OVER = 5;

	static final byte k_phyLoadingLogo = 0;
	static final byte k_phyLoadingBg = 1;
	static final byte k_phyLoadingRes_0 = 2;
	static final byte k_phyLoadingRes_1 = 3;
	static final byte k_phyLoadingRes_2 = 4;
	static final byte k_phyLoadingRes_3 = 5;
	static final byte k_phyLoadingRes_4 = 6;
	static final byte k_phyLoadingGlobalEnd = 7;

	static byte m_phyLoadingState; /* 当前状态 */// 从0开始
	static short m_loadingProgress; /* 进度条实际长度 */

	static int s_status; /* 当前状态 */

	long m_timeStart;

	static short m_hisOff = 0;
	public static boolean m_isHuanTian = false;
	static byte sbuttonState = 0;
	static byte sbuttonState2 = 0;

	Button b_buquCancel;
	Button b_buquEnter;
	Button b_buquIcon;
	Button b_zhiyiCancel;
	Button b_zhiyiEnter;
	Player d_spellPlayer;
	PlayCard[] d_spellequipHand;
	byte d_srcSeat;
	boolean flagEnter;
	boolean flagReady;
	History his;
	String m_Account;
	byte m_GscqCount;
	byte m_GscqSeat;
	LobbyServerInfo m_LobbyServerInfo;
	UserData m_SelfData;
	byte m_cardBigSeat;
	short m_charSpellSeat;
	byte m_disCardCount;
	short m_fanJianClor;
	PlayCard m_getBackCard;
	boolean[] m_guanSelt;
	int m_isMan;
	PlayCard m_judge;
	PlayCard m_judge1;
	public LobbyInfo[] m_lobbyinfo;
	int m_mctx;
	int m_mcty;
	byte m_meFigure;
	PlayCard m_moveCard;
	short m_moveCardTouchX;
	short m_moveCardTouchY;
	short m_moveCardX;
	short m_moveCardY;
	PlayCard[] m_otherCardList2;
	byte m_picSeat;
	long m_sessionID;
	MsgGameUsePlayCard msgUsePlayCard;
	int sHeight;
	int sWidth;
	SeatInfo selfSeatinfo;
	byte[] sessionID;
	TableInfo tableinfo;
	byte wgfdCount;
	boolean[] wgfdFlag;

	String m_myNick = "";
	PlayCard[] sc = new PlayCard[6];
	boolean selCharFlag = false;
	boolean statusFlag = false;
	boolean m_getBack = false;
	short m_figureOffX = 0;
	short m_figureOffY = 0;
	short m_figureLen = 10;
	boolean m_isFirstSelFlag = true;
	/**
	 * Screen positions for seats 0 to 6; PlayersPosY is paired with it by index, so both need
	 * seven entries.
	 */
	int[] PlayersPosX = { 3, 3, 3, 131, 315, 315, 315 };
	int[] PlayersPosY = { 138, 70, 2, 2, 2, 70, 138 };
	String[] PlayersNick = { "", "", "", "", "", "", "", "" };
	byte[] PlayersFigure = { -1, -1, -1, -1, -1, -1, -1 };
	PlayCard[] m_guanXin = new PlayCard[10];
	byte m_guanSel = -1;
	boolean m_guanXinFlag = false;
	boolean m_judgeFlag = false;
	boolean m_judgeFlag1 = false;
	int fontColor = -1;
	short m_240Move = 0;
	byte[] m_figure = new byte[4];
	byte[] m_figure2 = new byte[4];
	byte[][] m_figureSel = { { 1, 1, 1, 1 }, { 1, 1, 1, 2 }, { 1, 1, 1, 3 }, { 1, 1, 2, 2 }, { 1, 2, 1, 3 },
			{ 1, 2, 1, 4 }, { 1, 2, 2, 3 } };
	Player[] sel1vs1Char = new Player[16];
	byte[] sel1vs1Property = new byte[16];
	Player[] meSelChar = new Player[8];
	Player[] othersSelChar = new Player[8];
	Player[] orderChar = new Player[3];
	Player[] othersChar = new Player[3];
	byte selIndex = 0;
	boolean[] meSelVis = new boolean[8];
	byte othersSelIndex = 0;
	boolean m_setOrder = false;
	boolean m_setList = false;
	boolean m_meSelTime = false;
	boolean m_statusFlag = false;
	boolean m_flagLR = false;
	// switches to the game table screen once the table is ready
	Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MainActivity.mSwitchView.showGameTableScreen();
			GameTable.this.statusFlag = true;
		}
	};

	short m_resFontAph = 0;
	byte m_stateId = 0;
	boolean m_flagRes2 = false;
	boolean m_flagZY = false;
	boolean m_flagBQ = false;
	boolean m_flagBQ2 = false;
	int A_id;
	int buQuposX = 67;
	int buQuposY = 6;
	int[] PlayersEx = { 34, 34, 34, 162, 146, 146, 146, 150 };
	int[] PlayersEy = { 163, 95, 27, 27, 27, 65, 163, 150 };
	byte PlayerExSeat = 8;
	boolean m_flagMoveCard = false;
	boolean m_fanJianFlag = false;
	short m_fanJianX = 30;
	short m_fanJianY = 40;
	short m_dialogX = 88;
	short m_dialogY = 80;
	boolean m_dialogFlag = false;
	short m_menusPoX = 463;
	short m_menuxPoX = 463;
	byte m_menuFlag = -1;
	short m_menuDest = 310;
	short m_menuDest2 = 350;
	short m_menuPoY = 116;
	short m_menuOff = 40;

	boolean m_flagWgfd = false;
	short wgfdPosX = 67;
	short wgfdPosY = 22;
	short[] wgfdX = { 11, 72, 133, 194, 11, 72, 133, 194 };
	short[] wgfdY = { 27, 27, 27, 27, 104, 104, 104, 104 };
	boolean m_charSpell = false;
	short m_charSpellId = 0;
	short m_charSpellFrame = 0;
	short spellPosX = 67;
	short spellPosY = 22;
	byte d_spellHandSel = -1;
	byte d_spellEquipSel = -1;
	byte d_spellJudgeSel = -1;
	byte d_spellId = 0;
	byte d_spellhandCount = 0;
	byte d_spellequipCount = 0;
	byte d_spelljudgeCount = 0;
	byte[] tuxiSrc = new byte[2];
	byte[] tuxiHand = new byte[2];
	boolean[] tuxiFlag = { true, true };
	byte tuxiCount = 0;

	boolean m_flagSpell = false;
	short m_guanXinPoX = 33;
	short m_guanXinPoY = 22;
	float scale = 0.1f;
	boolean m_flagWeap = false;
	short m_scaleFlag = 0;
	byte m_piczbId = 0;
	short piczbsrcX = 150;
	short piczbsrcY = 60;
	short piczbSped = 20;
	byte m_scIndex = 0;
	boolean m_flagCard = false;
	short m_moveCardCount = 0;
	int m_moveCardAph = 255;
	short m_cardSrcX = 150;
	short m_cardSrcY = 60;
	short[] m_renDeX = new short[6];
	short[] m_renDeY = new short[6];
	boolean m_renDeFlag = false;
	boolean m_renDeIsMe = false;
	byte m_renDeSwitch = 0;
	short m_renDeAph = 0;
	short m_renDeCount;
	short m_renDePosX;
	short m_renDePosY = 95;
	short m_rendDeOff = 20;
	boolean m_flagTaoReply = false;
	short m_taoMidX = 160;
	short m_taoMidY = 95;
	byte m_taoSwitch = 0;
	boolean m_flagSsqy = false;
	short m_ssqyX = 0;
	short m_ssqyY = 0;
	short m_ssqyDstX;
	short m_ssqyDstY;
	short m_ssqyAph = 0;
	byte m_ssqySwitch = 0;
	short m_wgfdDestX;
	short m_wgfdDestY;
	short m_taoX;
	short m_taoY;
	boolean m_ssqyIsMe = false;
	boolean m_GscqFlag = false;
	short m_GscqAph = 255;
	short m_GscqPox = 0;
	short m_GscqPoy = 0;
	short m_GscqPosX = 160;
	short m_GscqPosY = 95;
	short m_taoDstX;
	short m_taoDstY;
	short m_renDeDstX;
	short m_renDeDstY;
	short m_GscqSped = 10;
	short m_wgfdPox = 160;
	short m_wgfdPoy = 95;
	boolean m_wgfdFlag = false;
	short m_roteFlag = 0;
	boolean m_flagAnimation = true;
	short m_cardScaleFlag = 0;
	float cardScale = 0.1f;
	boolean m_figureIsTouch = false;
	boolean m_flagSeatMove = true;

	short hisX = 0;
	short selPosX = 8;
	short selPosY = 120;
	short selOff = 92;
	short[] selOffX = { 7, 7, 25, 62, 99, 122, 122 };
	short[] selOffY = { 48, 27, 6, 6, 6, 27, 48 };
	byte selId = 0;
	short buttonPox = 295;
	short buttonPoy = 238;
	byte buttonIndex = 0;
	byte buttonIndex2 = 0;
	short selCardId; // 选择的牌id;

	Vector<PlayCard> m_hand = new Vector<PlayCard>();

	public short cardPoX = 3;
	public short cardPoY = 245;
	public short cardOff = 48;
	public short headPoX = 366;
	public short headPoY = 245;
	short bloodPoX = 399;
	short bloodPoY = 234;
	short countryPoX = 364;
	short countryPoY = 231;
	short sbuttonPoX = 365;
	short sbuttonPoY = 290;
	short sbuttonPoX2 = 421;
	short sbuttonPoY2 = 290;
	short weaponPoX = 8;
	short weaponPoY = 209;
	int A_index = 0;
	int A_index1 = 0;
	int A_index3 = 0;
	boolean A_flag = false;
	int A_spellpox = 91;
	int A_spellpoy = 24;
	int A_delay = 0;
	boolean m_flagState = false;

	byte m_statecol = 50;

	boolean m_flagDG = false;
	byte A_index2 = 0;
	byte m_daoSeatId = 0;

	boolean m_flagText = false;
	String szmsg = "";

	int m_taoAph = 255;

	boolean m_bGameStart = false;
	byte m_judgeTime;
	Vector<PlayCard> BuQuCardList = new Vector<PlayCard>();
	byte buQudisCardCount;
	boolean m_flagRes = false;

	short m_resPox = 480;
	short m_ResTouch = 0;
	short m_ResTouch2 = 0;
	boolean m_soundFlag = false;
	short A_frame = 0;
	int m_sackAngele = 0;

	short[] selectOff = new short[7];
	short[] selectFrame = new short[7];
	short selectMeOff = 0;
	short selectMeFrame = 0;
	byte timeLong;
	byte timeSeat;

	short timePox = 138;
	short timePoy = 193;
	short timeCount = 0;
	boolean timeFlag = false;
	int timeframe = 0;
	int timeSpd = 0;
	int timeSpd2 = 0;
	int timeSpd3 = 0;
	int timeframeOther = 0;
	int timeSpd4 = 0;
	boolean selectFlag = false;
	SeatInfo[] ingameSeatinfo = new SeatInfo[8];
	gameResult[] m_Result = new gameResult[8];
	boolean m_cleanBitmap = false;
	boolean m_flagAutoSel = false;
	boolean selHeadFlag = false;
	int m_hostSeat;
	static int m_emperorID;
	static PlayCard[] m_otherCardList;
	int m_state;
	MainActivity m_activity;

	/**
	 * s_status starts at TABLE, not INIT. Loading only begins once the handler sets statusFlag, so
	 * no resources load before the table screen is shown.
	 */
	public GameTable(Context context,MainActivity m) {
		super(context);
		m_activity = m;
		s_status = GAME_STATUS_TABLE;
		initData();
		m_state = GAME_STATUS_INIT;
		// Static and replaced on every construction; callers of GetAction must fetch it again
		// rather than keep an old reference.
		m_actions = new Vector<Action>();
		m_otherCardList = new PlayCard[8];
		// The thread starts last, after the holder callback, m_actions and m_otherCardList exist,
		// so its first frame never sees them null.
		main_thread = new Thread(this);
		main_thread.start();

	}

	/**
	 * Narrowed to byte; seat ids above 127 wrap to negative values.
	 */
	void SetMySeatId(int seatid) {
		m_mySeat = (byte) seatid;
	}

	public static byte GetMySeatId() {
		return m_mySeat;
	}

	public static Vector<Action> GetAction() {
		return m_actions;
	}

	/**
	 * Compares only the seat number, so it is only meaningful while m_curSeatId is kept up to
	 * date.
	 */
	public static boolean IsCurrentPlayer(int seatId) {
		if (seatId == m_curSeatId) {
			return true;
		}
		return false;
	}

	public static int GetGameState() {
		return m_gameState;
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		s_bRunning = true;
		Log.v("debug", "surfaceCreated");

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		Log.v("debug", "surfaceDestroyed");

	}

	void initData() {
		// Registers this view for the surface callbacks; without it surfaceCreated never runs and
		// s_bRunning is not set there.
		holder = this.getHolder();
		holder.addCallback(this);

	}

	void reset_Loadingbar() {
		m_loadingProgress = 0;
	}

	void switchStatus(int status) {
		s_status = status;
	}

	void reset_Loading() {
		// Runs each time INIT is entered and replaces Img_load with newly decoded images.
		m_phyLoadingState = k_phyLoadingLogo; // 初始加载
		Img_load = new Bitmap[3];
		Img_load[0] = createImage(R.drawable.dialogbg);
		Img_load[1] = createImage(R.drawable.enter);
		Img_load[2] = createImage(R.drawable.loginback);

	}

	void  drawLoadingBar() { // 画进度条
		// Centred: a 300 px wide image in a 480 px wide view lands at x = (480 - 300) / 2 = 90.
		zym.drawImage( s_g, Img_load[ 0 ], (getWidth() - Img_load[0].getWidth())/2 , (getHeight() - Img_load[0].getHeight())/2  );
		// The width is measured at size 14, the same size it is drawn at; if the two differ, the
		// text is off centre.
		zym.drawString( s_g, "游戏资源加载中……", 0xffe8ea1b, (  getWidth() - zym.getStringWidth( "游戏资源加载中……", 14 ))/2, 150, 14 );
	}

	@Override
	protected void onDraw(Canvas g) {
		// Every draw in updateGame goes through s_g, so it must hold the canvas of the current
		// pass before updateGame runs.
		s_g = g;
		updateGame();
	}

	public void updateGame() {
		switch (s_status) {
		case GAME_STATUS_INIT:

			// INIT runs once: it resets the bar, draws it, does the first loadRes step, then hands
			// over to LOADING.
			reset_Loadingbar();
			reset_Loading();
			drawLoadingBar();
			// 加载资源
			loadRes();
			s_status = GAME_STATUS_LOADING;
			break;
		case GAME_STATUS_LOADING :

			drawLoadingBar();
			// loadRes is called again every LOADING frame; the status changes only once it returns
			// true.
			if ( loadRes() ) {
				// When resuming after a reconnect, jump straight back into play, or to the 1vs1
				// pick if that list was never set. Both flags are cleared so this runs once. If
				// only one flag is set, nothing matches and the status stays LOADING.
				if(m_bGameStart && MainActivity.getReConnect())
				{
					if(MainActivity.ChannelMode == 2)
					{
						if(!m_setList)
						{
							s_status = GAME_STATUS_1VS1_SELECT;
						}
						else
						{
							s_status = GAME_STATUS_GAME;
						}
					}
					else
					{
						s_status = GAME_STATUS_GAME;
					}
					m_bGameStart = false;
					MainActivity.setReConnect(false);
				}
				else if(!m_bGameStart && !MainActivity.getReConnect())
				{
					if(MainActivity.ChannelMode == 2)
					{
						// The 1vs1 pick has a countdown, so its counters are zeroed here before
						// the screen first draws.
						timeSpd2 = switchTime(10);
						timeframe = 0;
						timeSpd = 0;
						timeFlag = true;
						s_status = GAME_STATUS_1VS1_SELECT;
					}
					else
					{
						s_status = GAME_STATUS_SELECT;
					}
				}

				Log.v("debug", "ceshi1");
			}
			break;
		case GAME_STATUS_TABLE:
			// Only leaves TABLE once the handler has fired. The bitmap release below still runs in
			// that same frame.
			if (statusFlag) {
				s_status = GAME_STATUS_INIT;
			}
			if (m_cleanBitmap) {
				cleanBitmap();
				m_cleanBitmap = false;
			}
			break;
		case GAME_STATUS_SELECT:

			displaySelect();
			// The flag is cleared straight after sending, so the message goes once per time the
			// flag is set.
			if (m_flagAutoSel) {
				send(519);
				m_flagAutoSel = false;
			}
			if (selectFlag) {
				displaySelectTime();

			}
			if(selCharFlag) {
				coutTime();
				// m_meFigure must be a valid index into Img_ShenFen before selCharFlag or
				// selHeadFlag is set.
				zym.drawImage(s_g,Img_ShenFen[m_meFigure],458,233);
				displaySelChar();
				displayTimeBar(timePox, timePoy + 100);
			}
			if(selHeadFlag) {
				zym.drawImage(s_g,Img_ShenFen[m_meFigure],458,233);
				// selHeadFlag requires m_me and its m_characterCard to be non-null; nothing here
				// checks them.
				zym.drawImage(s_g, Img_Country[m_me.m_characterCard.m_country], countryPoX, countryPoY);
				zym.drawImage(s_g, Img_Head[m_me.m_characterCard.m_ImageId], headPoX, headPoY);
			}
			displayMenu();
			displayDialog();
			zym.drawImage(s_g, Img_rightBar[0], 480, 0);
			zym.drawImage(s_g, Img_rightBar[1], 509, 17);

			break;
		case GAME_STATUS_GAME:

			// Called every GAME frame, ahead of any drawing.
			loadRes2();
			coutTime();

			// The background is drawn first and covers the previous frame. The calls below are in
			// back-to-front order, so moving one changes what hides what.
			zym.drawImage(s_g, Img_bg[0], 0, 0);

			displayCharacter();
			displayButton();
		    displayOtherCharacter();
			displayCharList();

			displayHandCards();
			displaySelHead();
			displayHistory();
			displayMovingCard();
			displayAnimation( msgUsePlayCard );
			displayDaoGuang();
			displayState();
			displayJudge();
			displayJudge2();
			displayTaoReply();
			displayWeaponAn();
			displaySpell();
			displayWgfd();
			displayWgfdMove();
			displayFanJian();
			displayBuQu();
			displayZhiYi();
			displayGameText();
			displayTimeBar(timePox, timePoy);
			displayWzsy();
			displayCharSpell();
			disPlayGscq();
			displaySsqy();
			displayRenDe();
			displayGuanXin();
			// Menu, explanation, dialog and right bar come last so they stay on top of every game
			// layer.
			displayMenu();
			displayExplain();
			displayDialog();
			zym.drawImage(s_g, Img_rightBar[0], 480, 0);
			zym.drawImage(s_g, Img_rightBar[1], 509, 17);
			break;
		case GAME_STATUS_RESULT:
			zym.drawImage(s_g, Img_bg[0], 0, 0);
			// Mode 2 is the one that routes through the 1vs1 pick, so only it shows the character
			// list on the result screen.
			if (MainActivity.ChannelMode == 2) {
				displayCharList();
			}

			if (!m_flagRes) {
				// m_me can be null on the result screen, so only this draw is guarded.
				if (m_me != null) {
					displayCharacter();
				}
				displayButton();

				displayMenu();
				displayOtherCharacter();
				displayGameResFont();

			} else {
				displayGameRes();
			}
			zym.drawImage(s_g, Img_rightBar[0], 480, 0);
			zym.drawImage(s_g, Img_rightBar[1], 509, 17);
			break;
		case GAME_STATUS_1VS1_SELECT :
			zym.drawImage(s_g, Img_bg[0], 0, 0);
			zym.drawImage(s_g, Img_1vs1[0], 5, 2);
			zym.drawImage(s_g, Img_1vs1[0], 280, 44);
			displayMenu();
			zym.drawImage(s_g, Img_rightBar[0], 480, 0);
			zym.drawImage(s_g, Img_rightBar[1], 509, 17);
			// ARGB with alpha 0x7d = 125 of 255, about 49% black. It dims everything drawn so far,
			// and the pick panel is drawn above it.
			zym.fillRect(s_g, 0x7d000000, 0, 0, sWidth, sHeight);
			display1vs1Select();
			break;
		default:
			break;
		}
	}

}
