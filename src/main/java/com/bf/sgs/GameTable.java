/*
 * Runs the table screen of a networked card game on an Android SurfaceView. A thread started in
 * the constructor (and restarted by surfaceCreated) locks the canvas about 20 times a second and
 * calls updateGame, which picks a screen from s_status and draws it. Server packets arrive through
 * recPack, which decodes them, queues Action objects in the static m_actions, updates the static
 * Players, m_me and hand lists, and raises flags and coordinates that the display methods advance
 * one step per frame and then clear. Touches go through onTouchEvent, which hit-tests the fixed
 * layout, toggles selections and sends packets through SendPacket to MsgFrame. Static helpers such
 * as GetPlayer, HasAction, IsTarget and the selection getters read the same static state, so they
 * answer for whichever table was set up last. Bitmaps must finish loading through the loadRes
 * steps before any game screen draws, since the draw code indexes those arrays directly.
 */
package com.bf.sgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_AskForTao;
import com.bf.sgs.action.Action_AskForWxkj;
import com.bf.sgs.action.Action_CancelExeSpell;
import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.action.Action_Judge_Response;
import com.bf.sgs.action.Action_PlayCard;
import com.bf.sgs.action.Action_ShowPlayCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.action.Action_UseCharacterSkill;
import com.bf.sgs.action.Action_UseWeaponSkill;
import com.bf.sgs.character.Acter_CaoCao;
import com.bf.sgs.character.Acter_CaoRen;
import com.bf.sgs.character.Acter_DaQiao;
import com.bf.sgs.character.Acter_DiaoChan;
import com.bf.sgs.character.Acter_GanNing;
import com.bf.sgs.character.Acter_GuanYu;
import com.bf.sgs.character.Acter_GuoJia;
import com.bf.sgs.character.Acter_HuaTuo;
import com.bf.sgs.character.Acter_HuangGai;
import com.bf.sgs.character.Acter_HuangYueYing;
import com.bf.sgs.character.Acter_HuangZhong;
import com.bf.sgs.character.Acter_LiuBei;
import com.bf.sgs.character.Acter_LuXun;
import com.bf.sgs.character.Acter_LvBu;
import com.bf.sgs.character.Acter_LvMeng;
import com.bf.sgs.character.Acter_MaChao;
import com.bf.sgs.character.Acter_SiMaYi;
import com.bf.sgs.character.Acter_SunQuan;
import com.bf.sgs.character.Acter_SunShangXiang;
import com.bf.sgs.character.Acter_WeiYan;
import com.bf.sgs.character.Acter_XiaHouDun;
import com.bf.sgs.character.Acter_XiaHouYuan;
import com.bf.sgs.character.Acter_XiaoQiao;
import com.bf.sgs.character.Acter_XuChu;
import com.bf.sgs.character.Acter_YuJi;
import com.bf.sgs.character.Acter_ZhangFei;
import com.bf.sgs.character.Acter_ZhangJiao;
import com.bf.sgs.character.Acter_ZhangLiao;
import com.bf.sgs.character.Acter_ZhaoYun;
import com.bf.sgs.character.Acter_ZhenJi;
import com.bf.sgs.character.Acter_ZhouTai;
import com.bf.sgs.character.Acter_ZhouYu;
import com.bf.sgs.character.Acter_ZhuGeLiang;
import com.bf.sgs.info.LobbyInfo;
import com.bf.sgs.info.LobbyServerInfo;
import com.bf.sgs.info.SeatInfo;
import com.bf.sgs.info.TableInfo;
import com.bf.sgs.info.UserData;
import com.bf.sgs.msg.MsgAskForCard;
import com.bf.sgs.msg.MsgAskForTao;
import com.bf.sgs.msg.MsgAskForTaoReply;
import com.bf.sgs.msg.MsgAskForWxkj;
import com.bf.sgs.msg.MsgBuQuAddCard;
import com.bf.sgs.msg.MsgBuQuDisCard;
import com.bf.sgs.msg.MsgGameJudgeResult;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgGameUseWeaponSkill;
import com.bf.sgs.msg.MsgGiveCard;
import com.bf.sgs.msg.MsgGuHuoQuestionRep;
import com.bf.sgs.msg.MsgGuHuoResult;
import com.bf.sgs.msg.MsgSpellTouch;
import com.bf.sgs.msg.MsgTableInfoInGame;
import com.bf.sgs.spell.Spell_Sha;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.xml.SaxReadxml;
import com.bf.sgs.xml.XMLContentHandler;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Full-screen game view: the driver thread draws through updateGame, which picks one screen per
 * frame from s_status; later draws in a branch cover earlier ones.
 * Game surface that holds the table's bitmaps and draws the side panel of characters. Its bitmaps
 * load in steps through loadRes(). The public static arrays are shared by every instance, and each
 * load replaces them.
 * Game table surface. Each display method is guarded by its own flag and moves its animation one
 * step per call, so each should be called once per frame.
 * Game table view. Touches are routed on the static s_status: 3 is character select, 4 is in game,
 * 5 is the end-of-game screen and 6 is general and order select. Every x hit test adds
 * zym.m_moveOff, so the layout coordinates below are offsets from it.
 * Drawing surface for the table. Seats, the local player and the action queue are static, so every
 * GameTable instance shares them.
 * Draws the game table and turns move-card and judge-result messages into table state, animations
 * and history entries. PlayersPosX/Y index seats 0..6, and an index of 7 is drawn at the local
 * player's own area instead.
 */
public class GameTable extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	/**
	 * Fourteen frames for the spell-1 attack animation; displayAnimation steps A_index through
	 * them and clears A_flag after the last one.
	 */
	Bitmap[] Img_sha;
	Bitmap[] Img_shan;
	Bitmap[] Img_wxkj;
	/**
	 * Static so other classes can draw it; the load allocates two slots but fills only slot 0.
	 */
	public static Bitmap[] Img_num;
	//法术文字
	Bitmap[] Img_spellFont;
	Bitmap[] Img_Country;
	/**
	 * Suit icons indexed by a card's m_color (0-3); the equipment rows draw one next to each
	 * equipped card's name.
	 */
	public static Bitmap[] Img_cardColor;
	/**
	 * Load step 4 fills only indices 1-13 of both rank arrays, so slot 0 stays null and a rank
	 * value indexes them directly.
	 */
	public static Bitmap[] Img_cardBlackNum;
	public static Bitmap[] Img_cardRedNum;
	/**
	 * Seven heart icons; displayCharacter uses slot 3 for every heart when current HP is 2, slot 4
	 * when it is 1, and slot 0 otherwise.
	 */
	public static Bitmap[] Img_Blood;
	/**
	 * Indexed by a dead player's m_figure for the death overlay, while slot 4 is the fading icon
	 * drawn over a living player at zero HP.
	 */
	Bitmap[] Img_dead;
	//卡牌图片
	public static Bitmap[] Img_cards;
	//身份图片
	Bitmap[] Img_ShenFen;

	// ============解析xml得到的数据=============//
	// 所有卡牌信息list
	List<PlayCard> PlayCardList;
	Card dd;

	Bitmap[] Img_load;
	Bitmap[] Img_bg;
	//标记
	Bitmap[] Img_mark;
	/**
	 * Default frame displaySelHead draws around a seat whose role is still unguessed and which is
	 * not the lord's slot.
	 */
	Bitmap Img_face;
	//标记
	Bitmap[] Img_sign;
	/**
	 * Allocated and loaded only when Def.bCompetition is set; displayGameRes indexes it by
	 * m_ResTouch and by m_ResTouch2 + 2, giving the two result buttons and their pressed frames.
	 */
	Bitmap[] Img_match;
	Bitmap[] Img_enter;

	//按钮
	Bitmap[] Img_Button;
	/**
	 * Small portraits indexed by a character's m_ImageId; load step 7 fills slots 1-33, matching
	 * the ids getCharacter accepts.
	 */
	Bitmap[] Img_sHead;
	//自己武将牌
	Bitmap[] Img_Head;
	Bitmap[] Img_gameResFont;
	/**
	 * Seat id of the first target picked for the current play, or -1 when none;
	 * GetSelectPlayerSeatId(1) returns it, and the second and third picks are found by skipping
	 * this seat.
	 */
	public static byte m_isFirstSel = -1;
	//取得武器等图片
	Bitmap[] Img_weapon;
	//移动卡牌的背面
	Bitmap Img_moveCard;
	//小图标
	Bitmap[] Img_smallElemt;
	Bitmap[] Img_select;
	//法术背景图
	Bitmap[] Img_spellBg;
	/**
	 * Two skill-button bitmaps built by loadRes2 from my character's m_ImgId values once m_flagLR
	 * is raised; slot 1 stays unset when the character has no second skill image.
	 */
	Bitmap[] Img_spellBn;
	//判定牌标志
	Bitmap[] Img_spellIcon;
	Bitmap[] Img_zhiyi;
	Bitmap[] Img_buqu;
	Bitmap Img_spellSack;
	Bitmap[] Img_spell;
	Bitmap[] Img_charSpell;
	/**
	 * Ten frames of the hit slash; displayDaoGuang plays them once at the damaged seat.
	 */
	Bitmap[] Img_DaoGuan;
	Bitmap[] Img_selectMe;
	Bitmap[] Img_selectOther;
	/**
	 * Drawn at x 480 and beyond, to the right of the 480-pixel area that the overlays and hit
	 * tests cover.
	 */
	Bitmap[] Img_rightBar;
	/**
	 * Eleven slots: 0-5 load in one loop, 6 is made by turning 5 through 180 degrees and is drawn
	 * while a tab is pulled out, and 7-10 load one by one; slot 9 or 10 shows whether my m_isState
	 * is 1.
	 */
	Bitmap[] Img_menu;
	//手牌
	// 头像
	Bitmap[] Img_Character;
	Bitmap[] Img_fanjian;
	//状态
	Bitmap[] Img_State;
	Bitmap[] Img_juedou;
	//特效图片
	Bitmap[] Img_piczb;
	Bitmap[] Img_1vs1;
	/**
	 * Slots 0-1 are the frame and fill of my own time bar, slots 2-3 the smaller frame and fill
	 * used for other players and for role selection.
	 */
	Bitmap[] Img_timeBar;
	//当前帧缩放或旋转后的图片
	Bitmap tmp;
	SurfaceHolder holder;
	//画布
	Canvas s_g;
	Canvas bg;
	byte m_figureId;
	/**
	 * Maps a screen slot 0-6 to a seat id, filled in reverse: with my seat at 2, slot 6 gets seat
	 * 3, slot 5 seat 4, and so on down to slot 0 with (2 + 7) % 8 = 1. The seat after mine
	 * therefore sits in slot 6.
	 */
	static byte[] PlayersSeat = new byte[7];
	byte m_playerCount;
	/**
	 * Ordered actions of the exchange being resolved: index 0 is the action that opened it and the
	 * last element the newest request, which ConfirmPlay and the touch handlers test with
	 * HasAction(size - 1, ...). Message 505 and the start of my play phase empty it.
	 */
	public static Vector<Action> m_actions;
	static Vector<Player> m_playerIdMap;
	//我的座位ID
	// 自己的位置
	static byte m_mySeat;
	static int m_curSeatId; // current seat id the current player in
	/**
	 * Phase number from messages 531 and 650; recPack treats 0 as turn start, 3 as the play phase,
	 * 4 as discard and 5 as the end, the same values as the STATE_ constants.
	 */
	static int m_gameState;
	//最多七个玩家
	//0....6 对应 7个玩家角色,
	/**
	 * Indexed by seat 0-6, the same index as PlayersPosX and PlayersPosY.
	 * Seven other seats, indexed 0..6. They line up with PlayersPosX/PlayersPosY and
	 * selOffX/selOffY.
	 * The index in this array is not the seat id. Every loop below scans all 7 slots and matches
	 * on m_seatId, skipping empty slots.
	 * Seven screen slots. The index matches PlayersPosX, PlayersPosY and PlayersFigure, not a seat
	 * id.
	 * There are seven slots, any of which may be null, and lookups match m_seatId rather than the
	 * index.
	 */
	static Player[] Players = new Player[7];
	//自己
	//代表玩家本人
	//我方
	//保存自己的引用
	static Player m_me;
	/**
	 * Becomes true when message 630 delivers the 1-vs-1 pool; until then display1vs1Select shows
	 * the draw-order prompt and taps go to the two face-down cards.
	 */
	boolean m_setFigure;

	static long s_timeForFps;
	public boolean s_bRunning = true;
	static long s_timeForLimitFps;
	/**
	 * 1000 / 20 = 50 ms, the minimum frame time run() enforces, so drawing is capped at about 20
	 * frames a second.
	 */
	short FRAME_TIME_LIMIT = (short) (1000f / 20);

	Thread main_thread;
	//武将牌
	Player[] selChar = new Player[5];
	//卡牌的宽
	short cardW = 49;
	/**
	 * Card size in pixels; hit boxes, dimming overlays and the fan-spacing formulas all use these
	 * two values.
	 */
	short cardH = 69;

	/**
	 * Screen states held in s_status. onTouchEvent and some messages use the bare numbers (2, 3,
	 * 4, 5, 6, 10) instead of these names, so the values must not be renumbered.
	 */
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

	/**
	 * Steps of the loadRes state machine; each step in between loads one share of the bitmaps.
	 */
	static final byte k_phyLoadingLogo = 0;
	static final byte k_phyLoadingBg = 1;
	static final byte k_phyLoadingRes_0 = 2;
	static final byte k_phyLoadingRes_1 = 3;
	static final byte k_phyLoadingRes_2 = 4;
	static final byte k_phyLoadingRes_3 = 5;
	static final byte k_phyLoadingRes_4 = 6;
	static final byte k_phyLoadingGlobalEnd = 7;

	static byte m_phyLoadingState; /* 当前状态 */// 从0开始
	/**
	 * Grows by 10 per loadRes call; drawLoadingBar does not read it.
	 */
	static short m_loadingProgress; /* 进度条实际长度 */

	//状态
	// 游戏状态
	static int s_status; /* 当前状态 */

	/**
	 * Time of the last one-second tick in coutTime.
	 */
	long m_timeStart;

	//历史移动长度
	static short m_hisOff = 0;
	public static boolean m_isHuanTian = false;
	//技能按钮状态
	static byte sbuttonState = 0;
	//第二个技能按钮状态
	static byte sbuttonState2 = 0;

	Button b_buquCancel;
	Button b_buquEnter;
	//部曲图标
	Button b_buquIcon;
	Button b_zhiyiCancel;
	//ZhiYiDialog
	Button b_zhiyiEnter;
	//对哪个人
	Player d_spellPlayer;
	/**
	 * Equipment cards of that player in packet order, sized from byte 9 of message 510.
	 */
	PlayCard[] d_spellequipHand;
	/**
	 * Seat whose cards are shown; send(602) puts it in the reply packet.
	 */
	byte d_srcSeat;
	boolean flagEnter;
	boolean flagReady;
	//历史记录显示
	History his;
	String m_Account;
	byte m_GscqCount;
	//过拆效果对应玩家的座位
	byte m_GscqSeat;
	LobbyServerInfo m_LobbyServerInfo;
	UserData m_SelfData;
	//卡牌飞向的座位号, 7为自己
	byte m_cardBigSeat;
	//使用技能座位
	short m_charSpellSeat;
	byte m_disCardCount;
	/**
	 * Suit index 0-3 picked on the four-suit panel and sent with opcode 515.
	 */
	short m_fanJianClor;
	PlayCard m_getBackCard;
	boolean[] m_guanSelt;
	/**
	 * Gender code of the acting character; 0 picks the first of the two sound variants in
	 * displayAnimation.
	 */
	int m_isMan;
	//判定
	PlayCard m_judge;
	//第二张判定牌
	PlayCard m_judge1;
	public LobbyInfo[] m_lobbyinfo;
	/**
	 * Last finger position during a card drag, used to turn each move event into a delta.
	 */
	int m_mctx;
	int m_mcty;
	byte m_meFigure;
	PlayCard m_moveCard;
	//**********移动卡片*****************
	short m_moveCardTouchX;
	short m_moveCardTouchY;
	/**
	 * Drawn position of the dragged card, kept within 0-334 horizontally and 0-249 vertically.
	 */
	short m_moveCardX;
	short m_moveCardY;
	PlayCard[] m_otherCardList2;
	/**
	 * Slot the equipment zoom flies to; 7 sends it to my own equipment row.
	 */
	byte m_picSeat;
	long m_sessionID;
	////////////////////////////////////////
	//封装处理 出牌，角色和技能等的消息
	MsgGameUsePlayCard msgUsePlayCard;
	//屏幕高度
	int sHeight;
	//屏幕宽度
	int sWidth;
	SeatInfo selfSeatinfo;
	byte[] sessionID;
	TableInfo tableinfo;
	byte wgfdCount;
	boolean[] wgfdFlag;

	/**
	 * My nickname, matched against the game-over records to find my own result.
	 */
	String m_myNick = "";
	//出的卡牌
	PlayCard[] sc = new PlayCard[6];
	/**
	 * True from message 528 (candidates dealt) until message 519 confirms my character; while set,
	 * the select screen draws the candidates and a time bar.
	 */
	boolean selCharFlag = false;
	/**
	 * Raised by the handler and by message 650; on the next frame the table state moves to INIT
	 * and loading begins.
	 */
	boolean statusFlag = false;
	/**
	 * True while m_getBackCard waits for the server to accept the play.
	 */
	boolean m_getBack = false;
	/**
	 * X where the current touch went down; ACTION_MOVE compares against it with m_figureLen (10
	 * px) before showing role overlays, and OnMoveScreenTouch reuses it as the previous x.
	 */
	short m_figureOffX = 0;
	short m_figureOffY = 0;
	short m_figureLen = 10;
	/**
	 * True when no first target is recorded; the next player toggled on becomes m_isFirstSel and
	 * the flag drops.
	 */
	boolean m_isFirstSelFlag = true;
	//选择界面的位置
	//玩家在场上的X,Y坐标
	/**
	 * Screen positions for seats 0 to 6; PlayersPosY is paired with it by index, so both need
	 * seven entries.
	 * Seat anchors by index: 0-2 run up the left column (y 138, 70, 2), 3 is top middle, 4-6 run
	 * down the right column. Each seat rectangle is 80x66.
	 * Seven seat anchors indexed by seat, parallel to Players and PlayersFigure. All three arrays
	 * must keep length 7.
	 */
	int[] PlayersPosX = { 3, 3, 3, 131, 315, 315, 315 };
	int[] PlayersPosY = { 138, 70, 2, 2, 2, 70, 138 };
	//玩家点名
	//昵称
	// 玩家名字,保存在table中是为了显示在选择图片的界面上
	String[] PlayersNick = { "", "", "", "", "", "", "", "" };
	//玩家身份
	// 保存当前的玩家选择的势力,默认为-1,未选中
	/** 各座位玩家的身份，-1为未知 */
	byte[] PlayersFigure = { -1, -1, -1, -1, -1, -1, -1 };
	//观星暂存的10张牌
	PlayCard[] m_guanXin = new PlayCard[10];
	//观星选中的牌: -1无, 0~4上阵, 5~9下阵
	byte m_guanSel = -1;
	//显示观星
	boolean m_guanXinFlag = false;
	//显示判定
	boolean m_judgeFlag = false;
	//显示两张判定牌
	boolean m_judgeFlag1 = false;
	int fontColor = -1;
	short m_240Move = 0;
	// 各身份剩余人数
	byte[] m_figure = new byte[4];
	byte[] m_figure2 = new byte[4];
	/**
	 * One row per assignKind from the server, each holding the count of the four roles in the
	 * order the upper menu labels them. With assignKind 3 setGameInfo gives {1, 1, 2, 2}. Used
	 * only with four or more players.
	 */
	byte[][] m_figureSel = { { 1, 1, 1, 1 }, { 1, 1, 1, 2 }, { 1, 1, 1, 3 }, { 1, 1, 2, 2 }, { 1, 2, 1, 3 },
			{ 1, 2, 1, 4 }, { 1, 2, 2, 3 } };
	//选将信息
	Player[] sel1vs1Char = new Player[16];
	//选将信息
	byte[] sel1vs1Property = new byte[16];
	//选择的3个武将
	// ***********************武将 选择状体
	Player[] meSelChar = new Player[8];
	Player[] othersSelChar = new Player[8];
	/**
	 * The three generals in my chosen playing order; the confirm button sends their character ids
	 * with opcode 636 only when all three are set.
	 */
	Player[] orderChar = new Player[3];
	/**
	 * Opponent's lineup from message 641 (or 529); empty entries draw as face-down backs.
	 */
	Player[] othersChar = new Player[3];
	byte selIndex = 0;
	//控制选择的武将显示
	boolean[] meSelVis = new boolean[8];
	//对方选择武将到第几个
	byte othersSelIndex = 0;
	/**
	 * Raised by message 631: my picks can now be arranged into orderChar and the confirm button is
	 * shown.
	 */
	boolean m_setOrder = false;
	//出场排序状态
	boolean m_setList = false;
	/**
	 * Raised by message 634 when it is my turn to pick; otherwise the pool rows are dimmed.
	 */
	boolean m_meSelTime = false;
	boolean m_statusFlag = false;
	/**
	 * One-shot request for loadRes2 to build the skill buttons, raised once my character is known
	 * (message 519 or a reconnect snapshot).
	 */
	boolean m_flagLR = false;
	// switches to the game table screen once the table is ready
	// 切换到牌桌界面
	Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MainActivity.mSwitchView.showGameTableScreen();
			GameTable.this.statusFlag = true;
		}
	};

	/**
	 * Alpha of the win/lose banner, raised by 5 per frame; after 51 steps it reaches 255 and the
	 * next frame swaps the table for the result sheet.
	 */
	short m_resFontAph = 0;
	byte m_stateId = 0;
	/**
	 * True when my game-over record is not a win, which selects the second banner image.
	 */
	boolean m_flagRes2 = false;
	boolean m_flagZY = false;
	boolean m_flagBQ = false;
	//部曲2有效标志
	boolean m_flagBQ2 = false;
	int A_id;
	int buQuposX = 67;
	int buQuposY = 6;
	/**
	 * Anchor of the skill explanation panel per slot; entry 7 is for my own portrait.
	 */
	int[] PlayersEx = { 34, 34, 34, 162, 146, 146, 146, 150 };
	int[] PlayersEy = { 163, 95, 27, 27, 27, 65, 163, 150 };
	/**
	 * 8 matches neither seats 0..6 nor the self slot 7, so no explain panel is drawn.
	 * 0-6 is a seat, 7 is my own head, 8 is none; tapping the same one again resets it to 8.
	 * PlayerExSeat 8 means no seat is expanded, because seats only run 0 to 6.
	 */
	byte PlayerExSeat = 8;
	/**
	 * True once a hand card has been lifted far enough to count as a drag.
	 */
	boolean m_flagMoveCard = false;
	boolean m_fanJianFlag = false;
	short m_fanJianX = 30;
	short m_fanJianY = 40;
	short m_dialogX = 88;
	short m_dialogY = 80;
	boolean m_dialogFlag = false;
	/**
	 * X of the upper tab (role counts). 463 is the collapsed rest position at the right edge;
	 * opening slides it to m_menuDest2 (350). m_menuxPoX is the lower tab, opening to m_menuDest
	 * (310).
	 */
	short m_menusPoX = 463;
	short m_menuxPoX = 463;
	/**
	 * Slide command consumed by displayMenu: 0 opens and 1 closes the lower tab, 2 opens and 3
	 * closes the upper one, -1 means idle.
	 */
	byte m_menuFlag = -1;
	short m_menuDest = 310;
	short m_menuDest2 = 350;
	short m_menuPoY = 116;
	short m_menuOff = 40;

	boolean m_flagWgfd = false;
	short wgfdPosX = 67;
	short wgfdPosY = 22;
	/**
	 * Grid of the eight revealed cards: two rows of four, 61 px apart, relative to wgfdPosX and
	 * wgfdPosY.
	 */
	short[] wgfdX = { 11, 72, 133, 194, 11, 72, 133, 194 };
	short[] wgfdY = { 27, 27, 27, 27, 104, 104, 104, 104 };
	boolean m_charSpell = false;
	//技能id
	short m_charSpellId = 0;
	short m_charSpellFrame = 0;
	short spellPosX = 67;
	short spellPosY = 22;
	//选中的手牌, -1为无
	//-1代表没有选中
	byte d_spellHandSel = -1;
	//选中的装备牌, -1为无
	byte d_spellEquipSel = -1;
	//-1为无判定牌
	byte d_spellJudgeSel = -1;
	//哪个法术
	byte d_spellId = 0;
	byte d_spellhandCount = 0;
	byte d_spellequipCount = 0;
	byte d_spelljudgeCount = 0;
	/**
	 * Seat ids of the one or two players whose face-down hands are shown for spell 44; tuxiCount
	 * counts how many 510 messages for that spell have arrived.
	 */
	byte[] tuxiSrc = new byte[2];
	//两名角色的手牌数
	byte[] tuxiHand = new byte[2];
	boolean[] tuxiFlag = { true, true };
	byte tuxiCount = 0;

	//是否在用法术
	boolean m_flagSpell = false;
	short m_guanXinPoX = 33;
	short m_guanXinPoY = 22;
	//放大缩小
	float scale = 0.1f;
	//是否显示武器
	boolean m_flagWeap = false;
	/**
	 * Phase counter of smalltoBig: 0 while growing, then a count of held frames; the zoomed image
	 * starts flying at 20.
	 */
	short m_scaleFlag = 0;
	byte m_piczbId = 0;
	short piczbsrcX = 150;
	short piczbsrcY = 60;
	/**
	 * Pixels per frame for the flying zoom animations.
	 */
	short piczbSped = 20;
	byte m_scIndex = 0;
	//卡牌特效
	boolean m_flagCard = false;
	//移动卡牌的数目
	short m_moveCardCount = 0;
	//移动卡牌背面显示的alpha
	int m_moveCardAph = 255;
	short m_cardSrcX = 150;
	short m_cardSrcY = 60;
	//仁德的x,y坐标
	short[] m_renDeX = new short[6];
	short[] m_renDeY = new short[6];
	//仁德标志
	boolean m_renDeFlag = false;
	boolean m_renDeIsMe = false;
	/**
	 * Phase of the give-card animation: 0 gathers the cards into a row while fading in, 1 flies
	 * them to the receiver while fading out.
	 */
	byte m_renDeSwitch = 0;
	short m_renDeAph = 0;
	//真正仁德数
	short m_renDeCount;
	//仁德X坐标
	short m_renDePosX;
	short m_renDePosY = 95;
	//仁德间隔
	short m_rendDeOff = 20;
	//TAO的回复
	boolean m_flagTaoReply = false;
	short m_taoMidX = 160;
	short m_taoMidY = 95;
	/**
	 * Counts frames held at the largest zoom before the image heads for its target.
	 */
	byte m_taoSwitch = 0;
	//闪和桃移动牌
	//顺手牵羊标志
	boolean m_flagSsqy = false;
	//顺手牵羊X坐标
	short m_ssqyX = 0;
	//顺手牵羊Y坐标
	short m_ssqyY = 0;
	//目标X,Y坐标
	short m_ssqyDstX;
	short m_ssqyDstY;
	short m_ssqyAph = 0;
	byte m_ssqySwitch = 0;
	//目标X,Y坐标
	short m_wgfdDestX;
	short m_wgfdDestY;
	/* 桃起点位置 */
	short m_taoX;
	short m_taoY;
	boolean m_ssqyIsMe = false;
	//过河拆桥移动
	//过拆标志
	boolean m_GscqFlag = false;
	//过拆透明值
	short m_GscqAph = 255;
	//过拆X,Y坐标
	short m_GscqPox = 0;
	short m_GscqPoy = 0;
	/**
	 * Centre point that discarded and stolen cards pass through.
	 */
	short m_GscqPosX = 160;
	short m_GscqPosY = 95;
	/* 桃目标位置 */
	short m_taoDstX;
	short m_taoDstY;
	//目标X,Y坐标
	short m_renDeDstX;
	short m_renDeDstY;
	/**
	 * Step in pixels per frame for the steal, discard and pick animations.
	 */
	short m_GscqSped = 10;
	//五谷丰登X,Y坐标
	short m_wgfdPox = 160;
	short m_wgfdPoy = 95;
	//五谷丰登标志
	boolean m_wgfdFlag = false;
	short m_roteFlag = 0;
	boolean m_flagAnimation = true;
	short m_cardScaleFlag = 0;
	float cardScale = 0.1f;
	/**
	 * Set when a tap lands on the role overlay so OnClickSeatPlayer does not also open the
	 * explanation panel for that tap.
	 */
	boolean m_figureIsTouch = false;
	/**
	 * Allows a drag over a seat to toggle its selection; cleared once the first target is chosen
	 * and set again when the finger is outside a seat.
	 */
	boolean m_flagSeatMove = true;

	/**
	 * Last x seen in the history area; each move compares against it to decide the scroll
	 * direction.
	 */
	short hisX = 0;
	//		选将图像绘制起始点x
	short selPosX = 8;
	//		选将图像绘制起始点y
	short selPosY = 120;
	//中间空隙
	//		武将图片间隔
	short selOff = 92;
	/**
	 * Offsets of the seven seat markers on the small seat map drawn at x 300 on the select screen,
	 * indexed by slot.
	 */
	short[] selOffX = { 7, 7, 25, 62, 99, 122, 122 };
	short[] selOffY = { 48, 27, 6, 6, 6, 27, 48 };
	byte selId = 0;
	short buttonPox = 295;
	short buttonPoy = 238;
	/**
	 * Frame of the confirm button: 0 enabled, 2 pressed, 3 disabled. Taps act only at 0, and
	 * ActiveConfirmPlayButton switches between 0 and 3; buttonIndex2 is the same for cancel.
	 */
	byte buttonIndex = 0;
	byte buttonIndex2 = 0;
	/**
	 * Id sent with opcode 519: a character id on the select screen, but a pool index 0-9 on the
	 * 1-vs-1 screen.
	 */
	short selCardId; // 选择的牌id;

	/**
	 * Per-frame copy of my hand list that displayHandCards iterates.
	 */
	Vector<PlayCard> m_hand = new Vector<PlayCard>();

	public short cardPoX = 3;
	public short cardPoY = 245;
	/**
	 * 240 / 5 = 48.
	 * 48 is the spacing setCardOff uses for six cards or fewer.
	 */
	public short cardOff = 48;
	//		头像XY坐标
	public short headPoX = 366;
	public short headPoY = 245;
	//		血XY坐标
	short bloodPoX = 399;
	short bloodPoY = 234;
	//	国家XY坐标
	short countryPoX = 364;
	short countryPoY = 231;
	short sbuttonPoX = 365;
	short sbuttonPoY = 290;
	short sbuttonPoX2 = 421;
	short sbuttonPoY2 = 290;
	short weaponPoX = 8;
	short weaponPoY = 209;
	/**
	 * Frame counters: A_index for the attack and duel sequences, A_index1 for the dodge, A_index3
	 * for the negate sequence.
	 */
	int A_index = 0;
	int A_index1 = 0;
	int A_index3 = 0;
	//八卦阵判定成功标记
	boolean A_flag = false;
	/**
	 * Top-left corner of the rotating sack effect drawn by disPlaySack.
	 */
	int A_spellpox = 91;
	int A_spellpoy = 24;
	/**
	 * Counts the frames of the portrait flash before another player's attack or dodge, and the
	 * hold after the duel and negate sequences.
	 */
	int A_delay = 0;
	boolean m_flagState = false;

	/**
	 * Countdown of the fading phase label for me; other players use their own m_statecol.
	 */
	byte m_statecol = 50;

	boolean m_flagDG = false;
	byte A_index2 = 0;
	/**
	 * Slot for the slash animation, 7 meaning my portrait.
	 */
	byte m_daoSeatId = 0;

	//弹出确定框
	boolean m_flagText = false;
	String szmsg = "";

	/**
	 * Alpha of the zero-HP icon, lowered by 5 each time it is drawn and reset to 255 when message
	 * 512 first reports the dying player.
	 */
	int m_taoAph = 255;

	/**
	 * Set after a reconnect snapshot (650) so loading skips the card list and the large portraits
	 * and then jumps straight to play.
	 */
	boolean m_bGameStart = false;
	/**
	 * Frame counter shared by displayJudge and displayJudge2.
	 */
	byte m_judgeTime;
	Vector<PlayCard> BuQuCardList = new Vector<PlayCard>();
	/**
	 * Number of cards that must be picked before the buqu confirm sends.
	 */
	byte buQudisCardCount;
	boolean m_flagRes = false;

	/**
	 * X of the result sheet, sliding from 480 to 0 by 48 per frame, which takes 10 frames.
	 */
	short m_resPox = 480;
	/**
	 * Frame index of the result button, set to 1 when tapped.
	 */
	short m_ResTouch = 0;
	short m_ResTouch2 = 0;
	/**
	 * Lets displayAnimation play the sound of the current animation only once.
	 */
	boolean m_soundFlag = false;
	short A_frame = 0;
	int m_sackAngele = 0;

	/**
	 * 刷新选中/游戏结束的头像
	 */
	short[] selectOff = new short[7];
	short[] selectFrame = new short[7];
	short selectMeOff = 0;
	short selectMeFrame = 0;
	//计时
	byte timeLong;
	/**
	 * Seat from byte 0 of message 528.
	 */
	byte timeSeat;

	short timePox = 138;
	short timePoy = 193;
	/**
	 * Seconds left, loaded from a packet and decremented once a second by coutTime.
	 */
	short timeCount = 0;
	/** 是否显示自己的剩余时间 */
	boolean timeFlag = false;
	/** 自己剩余时间显示的计数 */
	int timeframe = 0;
	/** 自己剩余时间显示的速度 */
	int timeSpd = 0;
	/** 自己剩余时间的刷新间隔 */
	int timeSpd2 = 0;
	/** 其他玩家剩余时间的刷新间隔 */
	int timeSpd3 = 0;
	/** 势力选择的剩余时间计数 */
	int timeframeOther = 0;
	/** 势力选择剩余时间的帧计数 */
	int timeSpd4 = 0;
	/**
	 * Shows the role-selection timers and portraits on the select screen.
	 */
	boolean selectFlag = false;
	SeatInfo[] ingameSeatinfo = new SeatInfo[8];
	/**
	 * Eight game-over records filled by message 218; displayGameRes reads all eight.
	 */
	gameResult[] m_Result = new gameResult[8];
	/**
	 * Asks the draw thread to recycle the bitmaps on its next frame in the table state.
	 */
	boolean m_cleanBitmap = false;
	/**
	 * When set, the next select-screen frame sends opcode 519 with selCardId and clears the flag.
	 */
	boolean m_flagAutoSel = false;
	boolean selHeadFlag = false;
	int m_hostSeat;
	static int m_emperorID;
	//别人出的牌
	static PlayCard[] m_otherCardList;
	int m_state;
	MainActivity m_activity;

	/**
	 * Starts the draw thread at once; with s_status at GAME_STATUS_TABLE, updateGame draws nothing
	 * until statusFlag is raised.
	 */
	public GameTable(Context context,MainActivity m) {
		super(context);
		m_activity = m;
		s_status = GAME_STATUS_TABLE;
		initData();
		m_state = GAME_STATUS_INIT;
		m_actions = new Vector<Action>();
		m_otherCardList = new PlayCard[8];
		main_thread = new Thread(this);
		main_thread.start();

	}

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
	 * True only for the seat whose turn message 531 or 650 last announced.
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
		// surfaceDestroyed joins the thread, so a new one is started when the surface comes back.
		if (main_thread == null || !main_thread.isAlive()) {
			main_thread = new Thread(this);
			main_thread.start();
		}
		Log.v("debug", "surfaceCreated");

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		Log.v("debug", "surfaceDestroyed");
		// Clearing the flag ends the run loop; joining then waits for the frame in progress, so
		// nothing draws on a released surface.
		s_bRunning = false;
		if (main_thread != null) {
			try {
				main_thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	void initData() {
		holder = this.getHolder();
		// Registers this view for surface callbacks, which restart and stop the draw thread.
		holder.addCallback(this);

	}

	void reset_Loadingbar() {
		m_loadingProgress = 0;
	}

	void switchStatus(int status) {
		s_status = status;
	}

	/**
	 * Resets the loading step to 0 and loads the three bitmaps that the loading screen and the
	 * exit dialog use; cleanBitmap recycles them on exit.
	 */
	void reset_Loading() {
		m_phyLoadingState = k_phyLoadingLogo; // 初始加载
		Img_load = new Bitmap[3];
		Img_load[0] = createImage(R.drawable.dialogbg);
		Img_load[1] = createImage(R.drawable.enter);
		Img_load[2] = createImage(R.drawable.loginback);

	}

	void  drawLoadingBar() { // 画进度条
		// Centres the dialog image and the message on the view; nothing here reflects the loading
		// progress.
		zym.drawImage( s_g, Img_load[ 0 ], (getWidth() - Img_load[0].getWidth())/2 , (getHeight() - Img_load[0].getHeight())/2  );
		zym.drawString( s_g, "游戏资源加载中……", 0xffe8ea1b, (  getWidth() - zym.getStringWidth( "游戏资源加载中……", 14 ))/2, 150, 14 );
	}

	@Override
	protected void onDraw(Canvas g) {
		s_g = g;
		updateGame();
	}

	public void updateGame() {
		switch (s_status) {
		// First frame after a table is ready: resets the loader and runs step 0 at once; each
		// later frame runs one more step in the LOADING case.
		case GAME_STATUS_INIT:

			reset_Loadingbar();
			reset_Loading();
			drawLoadingBar();
			// 加载资源
			loadRes();
			s_status = GAME_STATUS_LOADING;
			break;
		case GAME_STATUS_LOADING :

			drawLoadingBar();
			// loadRes returns true only from its last step. A reconnect snapshot goes straight to
			// play, or to the 1-vs-1 screen while no lineup is set; a fresh game goes to the
			// select screen, first starting a 10-second bar in 1-vs-1 mode. Other combinations
			// leave s_status at LOADING, so the next frame calls loadRes again, which repeats its
			// last step.
			if ( loadRes() ) {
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
						// switchTime(10) is 2, so the bar fills one step every 2 frames: 100 steps
						// take 200 frames, 10 seconds at 20 fps.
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
			// Waits for statusFlag from the handler or message 650; exit also returns here, and
			// the deferred bitmap cleanup runs on this thread.
			if (statusFlag) {
				s_status = GAME_STATUS_INIT;
			}
			if (m_cleanBitmap) {
				cleanBitmap();
				m_cleanBitmap = false;
			}
			break;
		case GAME_STATUS_SELECT:

			// Later draws cover earlier ones: background and seats, timers, candidates, then
			// menus, the exit dialog and the right bar on top.
			displaySelect();
			if (m_flagAutoSel) {
				send(519);
				m_flagAutoSel = false;
			}
			if (selectFlag) {
				displaySelectTime();

			}
			// While candidates are offered, my role icon, the candidates and my time bar are
			// drawn.
			if(selCharFlag) {
				coutTime();
				zym.drawImage(s_g,Img_ShenFen[m_meFigure],458,233);
				displaySelChar();
				displayTimeBar(timePox, timePoy + 100);
			}
			// After message 519 my chosen portrait, faction and role replace the candidates.
			if(selHeadFlag) {
				zym.drawImage(s_g,Img_ShenFen[m_meFigure],458,233);
				zym.drawImage(s_g, Img_Country[m_me.m_characterCard.m_country], countryPoX, countryPoY);
				zym.drawImage(s_g, Img_Head[m_me.m_characterCard.m_ImageId], headPoX, headPoY);
			}
			displayMenu();
			displayDialog();
			zym.drawImage(s_g, Img_rightBar[0], 480, 0);
			zym.drawImage(s_g, Img_rightBar[1], 509, 17);

			break;
		case GAME_STATUS_GAME:

			// loadRes2 runs first so the skill buttons exist before displayCharacter draws them;
			// the calls below are the z-order, with prompts, menus, the explanation panel and the
			// exit dialog on top.
			loadRes2();
			coutTime();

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
			displayMenu();
			displayExplain();
			displayDialog();
			zym.drawImage(s_g, Img_rightBar[0], 480, 0);
			zym.drawImage(s_g, Img_rightBar[1], 509, 17);
			break;
		case GAME_STATUS_RESULT:
			zym.drawImage(s_g, Img_bg[0], 0, 0);
			if (MainActivity.ChannelMode == 2) {
				displayCharList();
			}

			// Until the banner fade finishes the table stays visible under it; then displayGameRes
			// slides in the score sheet.
			if (!m_flagRes) {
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
			// Dims the whole pick screen before display1vs1Select draws the picking controls over
			// it.
			zym.fillRect(s_g, 0x7d000000, 0, 0, sWidth, sHeight);
			display1vs1Select();
			break;
		default:
			break;
		}
	}

    void loadRes2() {
        // Builds the skill buttons once per request; the second image is loaded only when the
        // character has a nonzero second image id.
        if (m_flagLR) {
            Img_spellBn[0] = createImage(2130838077
                    + m_me.m_characterCard.m_ImgId[0]);
            if (m_me.m_characterCard.m_ImgId[1] != 0) {
                Img_spellBn[1] = createImage(2130838077
                        + m_me.m_characterCard.m_ImgId[1]);
            }
            m_flagLR = false;
        }
    }

    /**
     * Performs one loading step per call and moves m_phyLoadingState forward, so the loading
     * screen redraws between steps. It returns true only from step 7, which does not advance the
     * state, so any further call repeats step 7. Arrays are allocated in steps 0 and 1 and filled
     * in steps 2-7, so the steps must run in order.
     */
    boolean loadRes() {

        // ----开始加载资源---// //

        boolean flag = false;

        switch (m_phyLoadingState) {
            case 0:

                // Garbage collection and a short sleep before allocating; the view size is read
                // here because the view is laid out by the time frames are drawn.
                System.gc();
                Runtime.getRuntime().gc();

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                sWidth = this.getWidth();
                sHeight = this.getHeight();

                Img_bg = new Bitmap[7];
                Img_cards = new Bitmap[34];
                Img_cardColor = new Bitmap[4];
                Img_cardRedNum = new Bitmap[14];
                Img_cardBlackNum = new Bitmap[14];
                Img_Character = new Bitmap[35];
                Img_Head = new Bitmap[35];
                Img_ShenFen = new Bitmap[4];
                Img_Button = new Bitmap[4];
                Img_Blood = new Bitmap[7];
                Img_Country = new Bitmap[4];
                Img_weapon = new Bitmap[8];
                Img_mark = new Bitmap[2 + 7];
                Img_num = new Bitmap[2];
                Img_enter = new Bitmap[2];
                Img_rightBar = new Bitmap[2];
                Img_sHead = new Bitmap[35];
                Img_menu = new Bitmap[10 + 1];
                Img_spellBn = new Bitmap[2];
                Img_selectMe = new Bitmap[8];
                // A fresh History on each load, so entries from the previous game are dropped.
                his = new History();

                System.gc();
                Runtime.getRuntime().gc();

                m_phyLoadingState = 1;

                break;
            case 1:
                flagEnter = flagReady = false;
                Img_timeBar = new Bitmap[2 * 2];
                Img_sha = new Bitmap[14];
                Img_shan = new Bitmap[15];
                Img_spell = new Bitmap[10];
                Img_DaoGuan = new Bitmap[10];
                Img_State = new Bitmap[5];
                Img_piczb = new Bitmap[2 + 8 + 8];
                Img_spellBg = new Bitmap[6];
                Img_spellFont = new Bitmap[2 * 5];
                Img_juedou = new Bitmap[7];
                Img_spellIcon = new Bitmap[2];
                Img_wxkj = new Bitmap[8];
                Img_dead = new Bitmap[5];
                Img_select = new Bitmap[5];
                Img_smallElemt = new Bitmap[2];
                Img_sign = new Bitmap[4];
                m_otherCardList2 = new PlayCard[8];// 对方手牌
                Img_fanjian = new Bitmap[4];
                Img_selectOther = new Bitmap[8];
                Img_buqu = new Bitmap[4];
                Img_zhiyi = new Bitmap[3];
                Img_gameResFont = new Bitmap[2];

                System.gc();
                Runtime.getRuntime().gc();

                m_phyLoadingState = 2;

                break;
            case 2:

                Img_face = createImage(R.drawable.face);
                int i;
                for (i = 0; i < 2; ++i) {
                    Img_smallElemt[i] = createImage(2130838069
                            + i);

                }

                for (i = 0; i < 8; ++i) {
                    Img_selectMe[i] = createImage(2130837944 + i);
                    Img_selectOther[i] = createImage(2130837952
                            + i);

                }
                for (i = 0; i < 4; ++i)
                    Img_fanjian[i] = createImage(2130837723 + i);
                for (i = 0; i < 5; ++i) {
                    Img_select[i] = createImage(2130837928 + i);
                }
                for (i = 0; i < 5; ++i)
                    Img_dead[i] = createImage(2130837667 + i);
                for (i = 0; i < 5; ++i) {
                    Img_spellFont[i] = createImage(2130838128 + i);
                }

                for (i = 0; i < 6; i++) {

                    Img_spellBg[i] = createImage(2130838071 + i);

                }
                for (i = 0; i < 18; i++) {

                    Img_piczb[i] = createImage(2130837867 + i);

                }

                for (i = 0; i < 5; i++) {
                    Img_State[i] = createImage(2130838197 + i);
                }
                for (i = 0; i < 6; i++)
                    Img_menu[i] = createImage(2130837852 + i);
                Img_menu[7] = createImage(R.drawable.menu06);
                Img_menu[8] = createImage(R.drawable.menu07);

                Img_menu[9] = createImage(R.drawable.menu08);
                Img_menu[10] = createImage(R.drawable.menu09);

                // 33 card images go into a 34-slot array; slot 0 is the card back drawn for hidden
                // hands, dealt cards and moving cards, and slot 33 stays null.
                for (i = 0; i < 33; i++) {
                    Img_cards[i] = createImage(2130837525 + i);

                }
                // Img_menu[6] 为 Img_menu[5] 旋转180度
                Matrix m = new Matrix();
                m.postRotate(180);
                int width = Img_menu[5].getWidth();
                int height = Img_menu[5].getHeight();
                Img_menu[6] = Bitmap.createBitmap(Img_menu[5], 0, 0, width,
                        height, m, true);
                // Card back scaled to 80% for cards moving between other players.
                Matrix i_matrix = new Matrix();
                width = Img_cards[0].getWidth();
                height = Img_cards[0].getHeight();
                i_matrix.postScale(0.8f, 0.8f); // 长和宽放大缩小的比例
                Img_moveCard = Bitmap.createBitmap(Img_cards[0], 0, 0, width,
                        height, i_matrix, true);

                m_phyLoadingState = 3;

                break;
            case 3:
                for (i = 0; i < 10; i++) {
                    Img_DaoGuan[i] = createImage(2130837657 + i);

                }
                Img_spellSack = createImage(R.drawable.spellsack); // 技能框

                for (i = 0; i < 10; i++) {
                    Img_spell[i] = createImage(2130838135 + i);

                }
                for (i = 0; i < 15; i++) {
                    Img_shan[i] = createImage(2130838016 + i);
                }

                for (i = 0; i < 14; i++) {
                    Img_sha[i] = createImage(2130838002 + i);
                }
                for (i = 0; i < 4; i++) {
                    Img_timeBar[i] = createImage(2130838224 + i);

                }
                for (i = 0; i < 2; i++) {
                    Img_spellIcon[i] = createImage(2130838133 + i);

                }
                Img_num[0] = createImage(R.drawable.num00);
                for (i = 0; i < 8; i++) {
                    Img_weapon[i] = createImage(2130838266 + i);

                }
                for (i = 0; i < 7; i++) {
                    Img_Blood[i] = createImage(2130837508 + i);

                }
                Log.v("debug", "jiazai1");
                System.gc();
                Runtime.getRuntime().gc();

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Created here rather than at the declaration, so each load starts empty.
                m_playerIdMap = new Vector<Player>();
                m_phyLoadingState = 4;
                break;
            case 4:

                for (i = 0; i < 4; i++) {

                    Img_Button[i] = createImage(2130837519 + i);

                    Img_Country[i] = createImage(2130837652 + i);

                }
                for (i = 0; i < 4; i++) {

                    Img_ShenFen[i] = createImage(2130837719 + i);

                }
                for (i = 0; i < 9; i++) {
                    Img_mark[i] = createImage(2130837830 + i);

                }
                // Rank images go to slots 1-13 from consecutive ids, the i - 1 keeping the first
                // id for rank 1.
                for (i = 1; i < 14; i++) {
                    Img_cardRedNum[i] = createImage(2130837898 + i
                            - 1);

                    Img_cardBlackNum[i] = createImage(2130837885
                            + i - 1);

                }

                for (i = 0; i < 4; i++) {
                    Img_cardColor[i] = createImage(2130837648 + i);

                }

                for (i = 0; i < 7; i++) {
                    Img_bg[i] = createImage(2130837731 + i);

                }
                for (i = 0; i < 2; i++) {
                    Img_enter[i] = createImage(2130837713 + i);

                }

                for (i = 0; i < 7; i++) {
                    Img_juedou[i] = createImage(2130837798 + i);

                }
                for (i = 0; i < 8; i++) {
                    Img_wxkj[i] = createImage(2130838274 + i);

                }
                for (i = 0; i < 4; i++) {
                    Img_sign[i] = createImage(2130838065 + i);

                }
                for (i = 0; i < 2; i++) {
                    Img_rightBar[i] = createImage(2130837911 + i);

                }
                m_phyLoadingState = 5;

                break;
            case 5:
                // On a reconnect ProcessTableInfoInGame parses the card list itself, so it is
                // skipped here. A parse failure is swallowed and leaves PlayCardList as it was.
                if (!m_bGameStart) {
                    InputStream in = GameTable.class.getClassLoader()
                            .getResourceAsStream("Cards.xml");
                    try {
                        PlayCardList = SaxReadxml.readXml(in);
                        for (PlayCard m_PlayCard : PlayCardList) {
                        }
                    } catch (Exception e) {
                    }
                }
                m_phyLoadingState = 6;

                break;
            case 6:

                System.gc();
                Runtime.getRuntime().gc();

                // 51 skill-name images; displayCharSpell picks one by skill id - 31.
                Img_charSpell = new Bitmap[51];
                for (i = 0; i < 51; i++) {

                    Img_charSpell[i] = createImage(2130838146
                            + i);

                }

                m_phyLoadingState = 7;

                break;
            case 7:

                // Slots 1-33 match the character ids getCharacter accepts. The large selection
                // portraits are skipped in 1-vs-1 mode and on reconnect, and message 530 recycles
                // them once play starts.
                for (i = 1; i < 34; i++) {

                    if (MainActivity.ChannelMode != 2) {
                        if (!m_bGameStart) {
                            Img_Character[i] = createImage(2130837565
                                    + i - 1);
                        }
                    }

                    Img_Head[i] = createImage(2130838031 + i - 1);
                    Img_sHead[i] = createImage(2130837672 + i - 1);
                }
                for (i = 0; i < 4; i++) {
                    Img_buqu[i] = createImage(2130837515 + i);
                }
                if (Def.bCompetition) {
                    Img_match = new Bitmap[4];
                    for (i = 0; i < 4; i++) {
                        Img_match[i] = createImage(2130837839 + i);
                    }
                }
                for (i = 0; i < 3; i++) {
                    Img_zhiyi[i] = createImage(2130838282 + i);
                }
                Img_gameResFont[0] = createImage(R.drawable.shengchu);
                Img_gameResFont[1] = createImage(R.drawable.baibei);
                // The buqu and query dialogs' buttons are built from their frame images and placed
                // at fixed spots; b_buquIcon is moved later beside whichever seat enters that
                // state.
                b_buquEnter = new Button(Img_buqu[2], 3);
                b_buquCancel = new Button(Img_buqu[3], 3);
                b_buquIcon = new Button(Img_buqu[1], 3);
                b_buquEnter.setPox(90, 103);
                b_buquCancel.setPox(240, 103);

                b_zhiyiEnter = new Button(Img_zhiyi[1], 3);
                b_zhiyiCancel = new Button(Img_zhiyi[2], 3);
                b_zhiyiEnter.setPox(108, 75);
                b_zhiyiCancel.setPox(240, 75);
                // Turns on bitmap filtering for the canvas of this frame, through which the scaled
                // animation bitmaps are drawn.
                PaintFlagsDrawFilter mSetfil = new PaintFlagsDrawFilter(0,
                        Paint.FILTER_BITMAP_FLAG);
                s_g.setDrawFilter(mSetfil);
                if (MainActivity.ChannelMode == 2) {
                    Img_1vs1 = new Bitmap[9];
                    for (i = 0; i < 9; i++) {
                        Img_1vs1[i] = createImage(2130837843 + i);
                    }
                }
                System.gc();
                Runtime.getRuntime().gc();
                // Loading is complete; updateGame picks the next screen.
                flag = true;
                break;
        }

        m_loadingProgress += 10;

        return flag;
    }

    /**
     * Draws both 1-vs-1 lineups at the side once m_setList is set. My three entries are read
     * without checks (message 641 sets m_setList only with three), while an empty opponent slot
     * shows a card back; dead generals get a mark.
     */
    void displayCharList() {
        if (m_setList != false) {
            zym.drawImage(s_g, Img_1vs1[0], 280, 44);
            zym.drawString(s_g, "本方武将", fontColor, 296, 46);
            for (byte i = 0; i < 3; ++i) {
                zym.drawImage(s_g, Img_Head[orderChar[i].m_characterCard.m_ImageId], 283, 45 * i + 62);
                if (orderChar[i].m_isDead) {
                    zym.drawImage(s_g, Img_1vs1[7], 291, 45 * i + 62 - 3);
                }
            }
            zym.drawImage(s_g, Img_1vs1[0], 5, 2);
            zym.drawString(s_g, "对方武将", fontColor, 5 + 16, 2 + 2);
            for (byte i = 0; i < 3; ++i) {

                if (othersChar[i] != null) {
                    zym.drawImage(s_g, Img_Head[othersChar[i].m_characterCard.m_ImageId], 8, 45 * i + 23);
                    if (othersChar[i].m_isDead) {
                        zym.drawImage(s_g, Img_1vs1[7], 16, 45 * i + 23 - 3);
                    }
                } else {
                    zym.drawImage(s_g, Img_1vs1[5], 8, 45 * i + 23);
                }
            }
        }
    }

	
	/**
	 * Two phases. Before the pool arrives it shows the draw-order prompt with two face-down cards,
	 * which send opcode 643 when tapped. Afterwards it shows either the final lineups or the pick
	 * grid: opponent picks at y 32, the ten-card pool at y 100 and 150, my picks at y 218, and
	 * during ordering three order slots at y 94 with a confirm button.
	 */
	void display1vs1Select() 
	{
		if(!m_setFigure)
		{
			//抽牌决定顺序的提示
			zym.drawString(s_g, "\u8bf7\u62bd\u724c\u51b3\u5b9a\u987a\u5e8f", 0xfffffa84,172,17,16);//请抽牌决定顺序
			zym.drawString(s_g, "\u62bd\u5230\u4e3b\u516c\u65b9\u9996\u5148\u9009\u5c06", 0xfffffa84,154,42,16);//抽到主公方首先选将
			zym.drawImage(s_g, Img_1vs1[4],130,82); //暗将
			zym.drawImage(s_g, Img_1vs1[4],270,82); //暗将
			displayTimeBar(195,295);
		}else
		{
			zym.drawImage(s_g, Img_ShenFen[m_meFigure],458,233);	//显示身份

			if(m_setList)
			{
				//右边出场列表的显示
				zym.drawImage(s_g, 160, Img_1vs1[0],280,44);
				zym.drawString(s_g, "\u672c\u65b9\u6b66\u5c06", fontColor,296,46);//本方武将
				for(byte i=0; i<3; i++)
				{
					zym.drawImage(s_g, Img_Head[orderChar[i].m_characterCard.m_ImageId],283,62+i*45);
				}
				
				zym.drawImage(s_g, Img_1vs1[0],5,2);
				zym.drawString(s_g, "\u5bf9\u65b9\u6b66\u5c06", fontColor,21,4);//对方武将
				for(byte i=0; i<3; i++)
				{
					zym.drawImage(s_g, Img_1vs1[5],8,23+i*45);
				}	
				zym.drawImage(s_g, Img_bg[1], PlayersPosX[3], PlayersPosY[3]);
			}else
			{
				zym.drawImage(s_g, Img_1vs1[8],101,5);
				//选择武将方式
				if(!m_setOrder)
				{
					zym.drawImage(s_g, Img_1vs1[3], 188,6);
				}else
				{
					zym.drawImage(s_g, Img_1vs1[2], 207,6);
				}
				//显示选择武将框
				for(byte i=0; i<5; i++)
				{
					zym.drawImage(s_g, Img_1vs1[1],91+59*i, 32);
				}
				//显示选择武将框
				if(!m_setOrder)
				{
					for(byte i=0; i<5; i++)
					{
						zym.drawImage(s_g, Img_1vs1[1],91+59*i, 100);
					}
					for(byte i=0; i<5; i++)
					{
						zym.drawImage(s_g, Img_1vs1[1],91+59*i, 150);
					}
				}else
				{
					for(byte i=0; i<3; i++)
					{
						zym.drawImage(s_g, Img_1vs1[1],121+90*i, 94);
						if(orderChar[i] != null)
						{
							zym.drawImage(s_g, Img_sHead[orderChar[i].m_characterCard.m_ImageId],121+90*i, 94);
						}
					}
					zym.drawString(s_g, "\u51fa\u573a\u6b66\u5c06\u4e00", fontColor,117,144);//出场武将一
					zym.drawString(s_g, "\u51fa\u573a\u6b66\u5c06\u4e8c", fontColor,200,144);//出场武将二
					zym.drawString(s_g, "\u51fa\u573a\u6b66\u5c06\u4e09", fontColor,290,144);//出场武将三
					zym.drawImage(s_g, Img_Button[0], buttonIndex,4,205,170, true);
				}
				
				
				for(byte i=0; i<5; i++)
				{
					zym.drawImage(s_g, Img_1vs1[1],91+59*i, 218);
				}
				
				
				//显示可选武将
				for(byte i=0; i<5; i++)
				{
					// Only free entries (property -1) are drawn; a null free entry shows a back.
					if( sel1vs1Char[i] != null && sel1vs1Property[i] == -1 )
					{
						zym.drawImage(s_g, Img_sHead[sel1vs1Char[i].m_characterCard.m_ImageId],91+59*i, 100);
					}else if( sel1vs1Char[i] == null && sel1vs1Property[i] == -1 )
					{
						zym.drawImage(s_g, Img_1vs1[6],91+59*i, 100);
					}
					// Dims the pool while the opponent is picking, except during ordering.
					if( !m_meSelTime    && !m_setOrder)
						//在这里不是你选择的时候就封锁住
					{zym.fillRect(s_g, 0x80000000,91+59*i, 100,59,47);}
				}
				for(byte i=0; i<5; i++)
				{
					if( sel1vs1Char[i+5] != null && sel1vs1Property[i+5] == -1 )
					{
						zym.drawImage(s_g, Img_sHead[sel1vs1Char[i+5].m_characterCard.m_ImageId],91+59*i, 150);
					}else if( sel1vs1Char[i+5] == null && sel1vs1Property[i+5] == -1 )
					{
						zym.drawImage(s_g, Img_1vs1[6],91+59*i, 150);
					}
					if( !m_meSelTime    && !m_setOrder)
						//在这里不是你选择的时候就封锁住
					{zym.fillRect(s_g, 0x80000000,91+59*i, 150,59,47);}
				}
				//显示我选择的3个武将
				for(byte i=0; i<5; i++)
				{
					if( meSelChar[i] != null&&meSelVis[i] )
					{
						zym.drawImage(s_g, Img_sHead[meSelChar[i].m_characterCard.m_ImageId],91+59*i, 218);
						if( meSelChar[i].m_isSel )
						{
							zym.drawImage(s_g, Img_mark[6],91+59*i, 218);
						}
					}
				}
				
				
				for(byte i=0; i<5; i++)
				{
					if(othersSelChar[i] != null  )
					{
						zym.drawImage(s_g, Img_sHead[othersSelChar[i].m_characterCard.m_ImageId],91+59*i, 32);
					}else if( othersSelChar[i] == null && i<othersSelIndex )
					{
						zym.drawImage(s_g, Img_1vs1[6],91+59*i, 32);
					}
				}
				if(m_meSelTime)
					zym.drawString(s_g, "\u8f6e\u5230\u4f60\u9009\u62e9\uff0c\u8bf7\u70b9\u51fb\u5934\u50cf\u9009\u62e9\u6b66\u5c06", 0xffFFFFFF,128,276);//轮到你选择，请点击头像选择武将
				else
					zym.drawString(s_g, "\u8bf7\u7b49\u5f85\u5bf9\u65b9\u9009\u62e9\u6b66\u5c06", 0xffFFFFFF,(getWidth()-zym.getStringWidth("\u8bf7\u7b49\u5f85\u5bf9\u65b9\u9009\u62e9\u6b66\u5c06", 14))/2,276);//请等待对方选择武将
			}
			if(MainActivity.ChannelMode == 2){
						displayTimeBar(195,295);
			}
		}
	}

	/**
	 * Win uses image 0 and loss image 1. The alpha climbs from 0 in steps of 5; once it is 255
	 * m_flagRes switches the result screen to the sheet and the alpha resets for the next game.
	 */
	void displayGameResFont()
	{
			if(m_flagRes2)
			{
				zym.drawImage(s_g, m_resFontAph,Img_gameResFont[1],138,70);
			}else
			{
				zym.drawImage(s_g, m_resFontAph,Img_gameResFont[0],138,70);
			}
			if(m_resFontAph<255)
			{
				m_resFontAph += 5;
			}else
			{
				m_flagRes = true;
				m_resFontAph =0;
			}
	}

	/**
	 * Draws the query dialog and its two buttons while the question is open.
	 */
	void displayZhiYi()
	{
		if(m_flagZY)
		{
			zym.drawImage(s_g, Img_zhiyi[0],30 , 40);
			b_zhiyiEnter.display(s_g, true);
			b_zhiyiCancel.display(s_g, true);
		}
	}

	
	void displayBuQu()
	{
			if(m_flagBQ)
			{
				zym.drawImage(s_g, Img_buqu[0],buQuposX , buQuposY);
				int cardOff ;
				// Fewer than five cards sit one card width apart; more are squeezed into 234 px,
				// so 6 cards step (234 - 49) / 5 = 37 px. The touch handler uses the same formula,
				// so both must change together.
				if(BuQuCardList.size() < 5){
					cardOff = cardW;
				}else{
					cardOff = (234-cardW)/(BuQuCardList.size()-1);
				}
				for(byte i=0;i<BuQuCardList.size();i++)
				{
					if(!BuQuCardList.elementAt(i).m_isSel)
					{
						BuQuCardList.elementAt(i).draw(s_g, buQuposX+8+i*cardOff, buQuposY+26);
					}else
					{
						// Selected cards are drawn 6 px higher.
						BuQuCardList.elementAt(i).draw(s_g, buQuposX+8+i*cardOff, buQuposY+20);
					}
				}
				b_buquEnter.display(s_g, true);
				b_buquCancel.display(s_g, true);
			}
			// The small icon that reopens the panel stays visible while the state lasts.
			if(m_flagBQ2)
			{
					b_buquIcon.display(s_g, true);
			}
	}

	
	/**
	 * Only one panel shows, chosen by PlayerExSeat (7 for my own). Height comes from text width at
	 * 300 px per line: widths 650 and 200 give h2 = 2 and h = 2 + 1 + 0 = 3, so the box is 3 * 20
	 * + 45 = 105 tall and the second text starts 5 + (2 + 2) * 20 = 85 px below the panel top.
	 */
	void displayExplain() 
	{
		for ( byte i = 0; i < 7; i++ ) 
		{
			if ( Players[i] != null ) 
			{
					if ( PlayerExSeat == i ) 
					{
						int h = zym.getStringWidth(Players[i].m_characterCard.m_spellExplain[0], 12)/300+1
						+ zym.getStringWidth(Players[i].m_characterCard.m_spellExplain[1], 12)/300;
						int off = 5;
						int off2=20;
						int h2 = zym.getStringWidth(Players[i].m_characterCard.m_spellExplain[0], 12)/300;
						zym.fillRoundRect(s_g, 0x88000000, PlayersEx[i], PlayersEy[i], 320, h*off2+45,4,4);
						zym.drawString(s_g, Players[i].m_characterCard.GetName(), 0xffeefc06,
								PlayersEx[i]+off, PlayersEy[i]+off,12);
						zym.displayStr(s_g, Players[i].m_characterCard.m_spellExplain[0], PlayersEx[i]+5,
								PlayersEy[i]+off+off2, 300);
						zym.displayStr(s_g, Players[i].m_characterCard.m_spellExplain[1], PlayersEx[i]+5,
								PlayersEy[i]+off+(h2+2)*off2, 300);
					 }
			} 

		}
		if ( PlayerExSeat == 7 ) {
			int h = zym.getStringWidth(m_me.m_characterCard.m_spellExplain[0], 12)/300+1
			+ zym.getStringWidth(m_me.m_characterCard.m_spellExplain[1], 12)/300;
			int off = 5;
			int off2=20;
			int h2 = zym.getStringWidth(m_me.m_characterCard.m_spellExplain[0], 12)/300;
			zym.fillRoundRect(s_g, 0x88000000, PlayersEx[7], PlayersEy[7], 320, h*off2+45,4,4);
			zym.drawString(s_g, m_me.m_characterCard.GetName(), 0xffeefc06, PlayersEx[7]+off, PlayersEy[7]+off,12);
			zym.displayStr(s_g, m_me.m_characterCard.m_spellExplain[0], PlayersEx[7]+5,
					PlayersEy[7]+off+off2, 300);
			zym.displayStr(s_g, m_me.m_characterCard.m_spellExplain[1], PlayersEx[7]+5, 
					PlayersEy[7]+(h2+2)*off2+off, 300);
		}

	}

	
	/**
	 * Draws the dragged hand card at its drag position.
	 */
	void displayMovingCard() {
		if (m_flagMoveCard && m_moveCard != null) {
			m_moveCard.draw(s_g, m_moveCardX, m_moveCardY);
		}
	}

	
	/**
	 * Four suit choices 83 px apart; the touch handler tests 53 x 40 boxes at the same offsets.
	 */
	void displayFanJian() {
		if (m_fanJianFlag ) 
		{
				zym.drawImage(s_g, Img_spellBg[5], m_fanJianX, m_fanJianY);
				for ( byte i = 0; i < 4; i++ ) 
				{
					zym.drawImage(s_g, Img_fanjian[i], m_fanJianX+20+i*83,m_fanJianY+30);
				}
				return ;
		}
	}

	
	/**
	 * Modal exit dialog: dims the 480 x 320 area; OnClickExitDialog tests the two buttons at +52
	 * and +168.
	 */
	void displayDialog() {
		if ( m_dialogFlag ) {
			zym.fillRect(s_g, 0x8F000000, 0, 0, 480, 320);
			zym.drawImage(s_g, Img_load[0], m_dialogX, m_dialogY);
			zym.drawString(s_g, "\u4f60\u786e\u5b9a\u8981\u9000\u51fa\u6e38\u620f?", 0xffE8EA1B, 180, 110,14);//你确定要退出游戏?
			zym.drawImage(s_g,Img_load[1], m_dialogX+52, m_dialogY+51);
			zym.drawImage(s_g,Img_load[2], m_dialogX+168, m_dialogY+51);
		}
	}

	/**
	 * Each frame moves an opening or closing tab 20 px and clamps at the end: opening the upper
	 * tab goes 463, 443, ... 363, then 343 is clamped to 350 after six frames and the command
	 * drops to -1. OnClickMenu reacts to options only when a tab sits exactly at its destination.
	 */
	void displayMenu()
	{
		if ( m_menuFlag == 2 ) {
			m_menusPoX -= 20;
			if ( m_menusPoX < m_menuDest2 ) {
				m_menuFlag = -1;
				m_menusPoX = m_menuDest2;
			}
		}
		else if ( m_menuFlag == 3 ) {
			m_menusPoX += 20;
			if ( m_menusPoX > 463 ) {
				m_menuFlag = -1;
				m_menusPoX = 463;
			}
		}
		// The screen is dimmed whenever either tab is away from its rest position.
		if ( m_menusPoX != 463||m_menuxPoX != 463 ) {
			zym.fillRect(s_g, 0x8F000000, 0, 0, 480, 320);
		}
		zym.drawImage(s_g, Img_menu[0], m_menusPoX, 0);
		if ( m_menusPoX == 463 )	zym.drawImage(s_g, Img_menu[5],0,2,m_menusPoX, 32, false);
		else 						zym.drawImage(s_g, Img_menu[6],1,2,m_menusPoX, 32, false);
		zym.drawImage(s_g, Img_menu[2],0,2,m_menusPoX+1, 50, false);
		for ( byte i = 0; i < 7; i++ ) { 
		 	zym.drawImage(s_g, Img_menu[1], m_menusPoX+22+i*16, 9);
		}		
		zym.drawImage(s_g, Img_menu[7],0,4, m_menusPoX+23, 18, false);
		zym.drawImage(s_g, Img_menu[7],1,4, m_menusPoX+75, 18, false);
		zym.drawImage(s_g, Img_menu[7],3,4, m_menusPoX+23, 60, false);
		zym.drawImage(s_g, Img_menu[7],2,4, m_menusPoX+75, 60, false);
		// Each role shows living over total, in the role order of m_figure.
		zym.drawString(s_g, m_figure[0]+"/"+m_figure2[0], 0xff000000, m_menusPoX+51, 28);
		zym.drawString(s_g, m_figure[1]+"/"+m_figure2[1], 0xff000000, m_menusPoX+103, 28); 
		zym.drawString(s_g, m_figure[2]+"/"+m_figure2[2], 0xff000000, m_menusPoX+51, 70);
		zym.drawString(s_g, m_figure[3]+"/"+m_figure2[3], 0xff000000, m_menusPoX+103, 70);
		zym.drawString(s_g, "\u4e3b\u516c", 0xff000000, m_menusPoX+26, 46);//主公
		zym.drawString(s_g, "\u5fe0\u81e3", 0xff000000, m_menusPoX+78, 46);//忠臣
		zym.drawString(s_g, "\u5185\u5978", 0xff000000, m_menusPoX+26, 88);//内奸
		zym.drawString(s_g, "\u53cd\u8d3c", 0xff000000, m_menusPoX+78, 88);//反贼
		if ( m_menuFlag == 0 ) {
			m_menuxPoX -= 20;
			if ( m_menuxPoX < m_menuDest ) {
				m_menuFlag = -1;
				m_menuxPoX = m_menuDest;
			}
		}
		else if ( m_menuFlag == 1 ) {
			m_menuxPoX += 20;
			if ( m_menuxPoX > 463 ) {
				m_menuFlag = -1;
				m_menuxPoX = 463;
			}
		}
		zym.drawImage(s_g, Img_menu[0], m_menuxPoX, m_menuPoY);
		if ( m_menuxPoX == 463 )	zym.drawImage(s_g, Img_menu[5],0,2,m_menuxPoX, m_menuPoY+32, false);
		else 						zym.drawImage(s_g, Img_menu[6],1,2,m_menuxPoX, m_menuPoY+32, false);
		zym.drawImage(s_g, Img_menu[3],0,2,m_menuxPoX+1, m_menuPoY+50, false);
		for ( byte i = 0; i < 10; i++ ) { 
		 	zym.drawImage(s_g, Img_menu[1], m_menuxPoX+22+i*16, m_menuPoY+9);
		}		
		// The state toggle appears only in play; its image shows whether my m_isState is 1.
		if ( s_status == 4 ) { 
			zym.drawImage(s_g, Img_menu[m_me.m_isState == 1?10 : 9], m_menuxPoX+m_menuOff, m_menuPoY+20);
		}
		zym.drawImage(s_g, Img_menu[8], m_menuxPoX+m_menuOff*2, m_menuPoY+20);
		zym.drawImage(s_g, Img_menu[4], m_menuxPoX+m_menuOff*3, m_menuPoY+20);
	}

	
	/**
	 * Copies the revealed set each frame, so cards cleared from m_otherCardList vanish here too.
	 * Only lit cards can be picked; the rest are dimmed.
	 */
	void displayWgfd() {
		if ( m_flagWgfd ) {
			zym.drawImage(s_g, 204, Img_spellBg[2], wgfdPosX, wgfdPosY);
			for (byte i = 0; i < m_otherCardList.length; i++) {
				m_otherCardList2[i] = m_otherCardList[i];
			}
			for ( int i = 0; i < m_otherCardList2.length; i++ ) {
				if ( m_otherCardList2[i] != null ) {
					m_otherCardList2[i].draw(s_g, wgfdPosX+wgfdX[i], wgfdPosY+wgfdY[i]);
					if ( m_otherCardList2[i] != null && !m_otherCardList2[i].m_isLight ) {
						zym.fillRect(s_g, 0xA1000000, wgfdPosX+wgfdX[i], wgfdPosY+wgfdY[i], cardW, cardH);
					}
				}
			}
		}
	}

	/**
	 * Draws over the acting seat, or my portrait for slot 7, and hides once m_charSpellFrame
	 * passes 15, which is after 17 frames.
	 */
	void displayCharSpell() 
	{
		if ( m_charSpell ) 
		{
				if ( m_charSpellSeat != 7 )
				{
					zym.drawImage(s_g, Img_charSpell[m_charSpellId-31],
							 PlayersPosX[m_charSpellSeat]+13,
							PlayersPosY[m_charSpellSeat]+10);
				}
				else
				{
					zym.drawImage(s_g, Img_charSpell[m_charSpellId-31],
							headPoX+26,headPoY+10);
				}
				if ( m_charSpellFrame++ > 15 )
				{
					m_charSpellFrame = 0;
					m_charSpell = false;
				}
		}
	}

	
	/**
	 * Background, menu and each seat's frame with nickname; the lord slot gets its own background
	 * and loses its nickname once the lord's general is set in selChar[0].
	 */
	void displaySelect() 
	{
		zym.drawImage(s_g, Img_bg[0], 0, 0);			//背景图片
		displayMenu();                                  //显示菜单
		for(int i = 0;i<7;i++)
		{
			zym.drawImage(s_g, Img_bg[1], PlayersPosX[i], PlayersPosY[i]);
			if ( PlayersFigure[i] == 0 ) //显示主公选将背景
			{
				zym.drawImage(s_g, Img_bg[2], PlayersPosX[i], PlayersPosY[i]);
				if(selChar[0] == null)
				{
					zym.drawString(s_g, PlayersNick[i], 0xffEEFC06,PlayersPosX[i]+1,PlayersPosY[i]+44);
				}
			}else{
				zym.drawString(s_g, PlayersNick[i], 0xffEEFC06,PlayersPosX[i]+1,PlayersPosY[i]+44);
			}
		}
		
	}

	
	void displayHistory(){
		// The scroll marker's x follows m_hisOff.
		his.draw(s_g, 390, 2);//绘制历史记录
		zym.drawImage(s_g, Img_smallElemt[1], m_hisOff + 379 + 8, 226);
	}

	/**
	 * Counts up to 61 and then hides; the card is still drawn on that last frame.
	 */
	void displayJudge(){
		if(m_judgeFlag){
			m_judgeTime++;
			if(m_judgeTime > 60){
				m_judgeFlag = false;
				m_judgeTime = 0;
			}
			m_judge.draw(s_g, 140, 70);
		}
	}

	/**
	 * Two cards side by side 48 px apart, sharing the counter of displayJudge.
	 */
	void displayJudge2(){
		if(m_judgeFlag1){
			m_judgeTime++;
			if(m_judgeTime > 60){
				m_judgeFlag1 = false;
				m_judgeTime = 0;
			}
			m_judge.draw(s_g, 140, 70);
			m_judge1.draw(s_g, 188, 70);
		}
	}

	
	void displaySpell(){
		if(m_flagSpell){
			
			// Spell 44 shows one or two players' face-down hands; more than four cards overlap so
			// the row stays 112 px wide, 8 cards stepping (112 - 49) / 7 = 9 px. A side cleared in
			// tuxiFlag is no longer drawn.
			if(d_spellId == 4){
				zym.drawImage(s_g, 204, Img_spellBg[1], spellPosX, spellPosY);
				if(tuxiCount == 2){
					int off, off2;
					if(tuxiHand[0] > 4)//牌多时重叠排列
						off = (112 - cardW) / (tuxiHand[0] - 1);
					else
						off = 48;
					if(tuxiHand[1] > 4)//牌多时重叠排列
						off2 = (112 - cardW) / (tuxiHand[1] - 1);
					else
						off2 = 48;
					if(tuxiFlag[1]){
						for(int i = 0; i < tuxiHand[1]; i++){
							zym.drawImage(s_g, Img_cards[0], spellPosX + 10 + i * off2, spellPosY + 104);
						}						
					}
					if(tuxiFlag[0]){
						for(int i = 0; i < tuxiHand[0]; i++){
							zym.drawImage(s_g, Img_cards[0], spellPosX + 10 + i * off, spellPosY + 26);
						}						
					}
				}else{
					int off;
					if(tuxiHand[0] > 4){//牌多时重叠排列
						off = (112 - cardW) / (tuxiHand[0] - 1);
					}
					else{
						off = 48;
					}
					for(int i = 0; i < tuxiHand[0]; i++){
						zym.drawImage(s_g, Img_cards[0], spellPosX + 10 + i * off, spellPosY + 26);
					}
				}
			}
			else if(d_spellId == 5){
				// Spell 5 shows only the equipment row.
				zym.drawImage(s_g, Img_spellBg[0], spellPosX, spellPosY);//背景图
				zym.drawImage(s_g, Img_spellFont[4], spellPosX + 85, spellPosY + 2);//文字
				int offeq = 48;
				for(int i = 0; i < d_spellequipCount; i++){//装备
					if(d_spellEquipSel == i){
						d_spellequipHand[i].draw(s_g, spellPosX + 10 + i * offeq, spellPosY + 115);
					}else{
						d_spellequipHand[i].draw(s_g, spellPosX + 10 + i * offeq, spellPosY + 119);
					}						
				}
			}
			else{
				// Other panels show a header (none for id 6), the target's face-down hand, its
				// equipment and its judge cards; the selected card of each row is raised 4 px.
				// Hand spacing above four cards is 183 / (n - 1), the same as the touch handler's
				// (232 - cardW) / (n - 1).
				zym.drawImage(s_g, 204, Img_spellBg[0], spellPosX, spellPosY);//背景图
				if(d_spellId != 6){
					zym.drawImage(s_g, Img_spellFont[d_spellId], spellPosX + 85, spellPosY + 2);//文字
				}
				int off;
				if(d_spellhandCount > 4){//手牌
					off = 183 / (d_spellhandCount - 1);
				}
				else{
					off = 48;
				}
				for(int i = 0; i < d_spellhandCount; i++){
					if(d_spellHandSel == i)
						zym.drawImage(s_g, Img_cards[0], spellPosX + 10 + i * off, spellPosY + 22);
					else
						zym.drawImage(s_g, Img_cards[0], spellPosX + 10 + i * off, spellPosY + 26);
				}
				int offeq;
				if(d_spellequipCount > 2){//装备
					offeq = (112 - cardW) / (d_spellequipCount - 1);
				}
				else{
					offeq = 48;
				}
				for(int i = 0; i < d_spellequipCount; i++){
					if(d_spellEquipSel == i){
						d_spellequipHand[i].draw(s_g, spellPosX + 10 + i * offeq, spellPosY + 115);
					}else{
						d_spellequipHand[i].draw(s_g, spellPosX + 10 + i * offeq, spellPosY + 119);
					}						
				}
				for(int i = 0; i < d_spellPlayer.m_needJudgeCardList.size(); i++){//判定
					if(d_spellJudgeSel == i){
						d_spellPlayer.m_needJudgeCardList.elementAt(i).pJudgeCard.draw(s_g, spellPosX + 130 + i * 48, spellPosY + 115);
					}else{
						d_spellPlayer.m_needJudgeCardList.elementAt(i).pJudgeCard.draw(s_g, spellPosX + 130 + i * 48, spellPosY + 119);
					}						
				}
			}
		}
	}

	
	void displayGuanXin(){
		if(m_guanXinFlag){
			zym.drawImage(s_g, 204, Img_spellBg[4], m_guanXinPoX, m_guanXinPoY);
			byte i;
			// Top row uses slots 0-4 at y + 26 and the bottom row 5-9 at y + 121, 61 px apart,
			// matching the touch grid.
			for(i = 0; i < 5; i++){//上阵
				if(m_guanXin[i] != null){
					m_guanXin[i].draw(s_g, m_guanXinPoX + 10 + i * 61, m_guanXinPoY + 26);
					if(m_guanSel == i){
						zym.drawImage(s_g, Img_mark[0], m_guanXinPoX + 10 + i * 61 - 5, m_guanXinPoY + 26 - 3);//标记
					}
				}
			}
			for(i = 5; i < 10; i++){//下阵
				if(m_guanXin[i] != null){
					m_guanXin[i].draw(s_g, m_guanXinPoX + 10 + (i - 5) * 61, m_guanXinPoY + 121);
					if(m_guanSel == i){
						zym.drawImage(s_g, Img_mark[0], m_guanXinPoX + 10 + (i - 5) * 61 - 5, m_guanXinPoY + 121 - 3);//标记
					}
				}
			}			
		}
	}

	
	public void displayWeaponAn(){
		if(m_flagWeap){
			// Each frame smalltoBig advances the zoom and returns a new scaled copy of the chosen
			// equipment frame.
			tmp = smalltoBig(Img_piczb[m_piczbId]);
			zym.drawImage(s_g, tmp, piczbsrcX, piczbsrcY);
		}
	}

	public void displayWzsy(){//无中生有
		// One card back grows at the centre; two are drawn 30 px apart with the fading alpha.
		// smalltoBigCard drives scale and flight.
		if(m_flagCard){
			tmp = smalltoBigCard(Img_cards[0]);
			if(m_flagCard){
				if(m_moveCardCount == 1){
					zym.drawImage(s_g, tmp, m_cardSrcX, m_cardSrcY + 20);
				}else if(m_moveCardCount == 2){
					zym.drawImage(s_g, m_moveCardAph, tmp, m_cardSrcX - 10, m_cardSrcY + 20);
					zym.drawImage(s_g, m_moveCardAph, tmp, m_cardSrcX + 20, m_cardSrcY + 20);
				}				
			}
		}
	}

		
	public void displayRenDe(){//仁德
		if(m_renDeFlag){
			// Moves first, then draws: my own given cards face up, another player's as up to six
			// backs.
			moveCard2();
			if(m_renDeIsMe){
				for(byte i = 0; i < 6; i++)
					if(sc[i] != null)
						sc[i].draw(s_g, m_renDeAph, m_renDeX[i], m_renDeY[i]);
			}else{
				for(byte i = 0; i < (m_renDeCount > 6? 6: m_renDeCount); i++){
					zym.drawImage(s_g, m_renDeAph, Img_moveCard, m_renDeX[i], m_renDeY[i]);
				}
			}
		}
	}

	
	void moveCard2(){
		// Phase 0 steps each card 10 px toward its row spot (m_renDePosX + 20 * i, 95) and raises
		// alpha by 10 until it reaches 245; phase 1 steps toward the receiver and fades out,
		// ending the animation once alpha is 10 or less.
		if(m_renDeSwitch == 0){
			for(byte i = 0; i < 6; i++){
				if(m_renDeX[i] < m_renDePosX + m_rendDeOff * i)
					m_renDeX[i] += 10;
				if(m_renDeX[i] > m_renDePosX + m_rendDeOff * i)
					m_renDeX[i] -= 10;
				if(m_renDeY[i] > m_renDePosY)
					m_renDeY[i] -= 10;
				if(m_renDeY[i] < m_renDePosY)
					m_renDeY[i] += 10;
			}
			if(m_renDeAph < 245){
				m_renDeAph += 10;
			}else{
				m_renDeSwitch = 1;
			}
		}else if(m_renDeSwitch == 1){
			for(byte i = 0; i < 6; i++){
				if(m_renDeX[i] < m_renDeDstX)
					m_renDeX[i] += 10;
				if(m_renDeX[i] > m_renDeDstX)
					m_renDeX[i] -= 10;
				if(m_renDeY[i] > m_renDeDstY)
					m_renDeY[i] -= 10;
				if(m_renDeY[i] < m_renDeDstY)
					m_renDeY[i] += 10;
			}
			if(m_renDeAph > 10){
				m_renDeAph -= 10;
			}else{
				m_renDeSwitch = 0;
				m_renDeAph = 0;
				m_renDeFlag = false;
			}
		}
	}

	
	/**
	 * Draws the zooming image at its moving position while the reply animation runs.
	 */
	void displayTaoReply(){
		if(m_flagTaoReply){
			tmp = taoReplyMove(Img_piczb[15]);
			zym.drawImage(s_g, tmp, m_taoX, m_taoY);
		}
	}

	
	Bitmap taoReplyMove(Bitmap bm){
		int bmW = bm.getWidth();
		int bmH = bm.getHeight();
		// Moves toward the centre (160, 95), 20 px across and 10 px down per frame, while scale
		// grows by 0.1. Once scale exceeds 1.5 each frame adds one to m_taoSwitch; after ten such
		// frames it heads for the target and shrinks until below 0.2, which ends the animation.
		if(m_taoSwitch < 10){
			if(m_taoX < m_taoMidX)
				m_taoX += 20;
			if(m_taoX > m_taoMidX)
				m_taoX -= 20;
			if(m_taoY < m_taoMidY)
				m_taoY += 10;
			if(m_taoY > m_taoMidY)
				m_taoY -= 10;
			//缩放
			if(scale <= 1.5)
				scale += 0.1;
			else
				m_taoSwitch++;
		}else if(m_taoSwitch >= 10){//移动到目标位置
			if(m_taoX < m_taoDstX)
				m_taoX += 20;
			if(m_taoX > m_taoDstX)
				m_taoX -= 20;
			if(m_taoY < m_taoDstY)
				m_taoY += 10;
			if(m_taoY > m_taoDstY)
				m_taoY -= 10;
			//缩放
			if(scale >= 0.2)
				scale -= 0.1;
			else{
				m_taoSwitch = 0;
				m_flagTaoReply = false;
			}
		}
		float scaleWidht = 1, scaleHeight = 1;
		scaleWidht *= scale;
		scaleHeight *= scale;
		Matrix matrix = new Matrix(); 
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap btp = Bitmap.createBitmap(bm, 0, 0, bmW, bmH, matrix, true);
		return btp;		
	}

	
	public void displaySsqy(){
		if(m_flagSsqy){			
			moveCard();
			if(m_ssqyIsMe){
				sc[0].draw(s_g, m_ssqyAph, m_ssqyX, m_ssqyY);
			}else{
			    zym.drawImage(s_g, m_ssqyAph, Img_moveCard, m_ssqyX, m_ssqyY);
			}
		}
	}

	
	public void moveCard(){
		// Phase 0 moves toward the centre and fades in by 10 per frame; phase 1 moves to the
		// receiver and fades out, ending at alpha 10 or less.
		if(m_ssqySwitch == 0){
			if(m_ssqyX > m_GscqPosX)
				m_ssqyX -= m_GscqSped;
			if(m_ssqyX < m_GscqPosX)
				m_ssqyX += m_GscqSped;
			if(m_ssqyY > m_GscqPosY)
				m_ssqyY -= m_GscqSped;
			if(m_ssqyY < m_GscqPosY)
				m_ssqyY += m_GscqSped;
			if(m_ssqyAph < 245){
				m_ssqyAph += 10;
			}else{
				m_ssqySwitch = 1;
			}
		}else if(m_ssqySwitch == 1){
			if(m_ssqyX > m_ssqyDstX)
				m_ssqyX -= m_GscqSped;
			if(m_ssqyX < m_ssqyDstX)
				m_ssqyX += m_GscqSped;
			if(m_ssqyY < m_ssqyDstY)
				m_ssqyY += m_GscqSped;
			if(m_ssqyY > m_ssqyDstY)
				m_ssqyY -= m_GscqSped;
			if(m_ssqyAph > 10){
				m_ssqyAph -= 10;
			}else{
				m_ssqySwitch = 0;
				m_flagSsqy = false;
			}
		}
	}

	//渐隐+移动
	public void disPlayGscq(){
		// Draws, then moves 10 px toward the centre and fades by 10: from 255 the alpha reaches 5
		// after 25 frames, and the next frame ends the effect and restores full alpha.
		if(m_GscqFlag){//渐隐
			sc[0].draw(s_g, m_GscqAph, m_GscqPox, m_GscqPoy);
			if(m_GscqPox > m_GscqPosX){
				m_GscqPox -= m_GscqSped;
			}
			if(m_GscqPox < m_GscqPosX){
				m_GscqPox += m_GscqSped;
			}
			if(m_GscqPoy < m_GscqPosY){
				m_GscqPoy += m_GscqSped;
			}
			if(m_GscqPoy > m_GscqPosY){
				m_GscqPoy -= m_GscqSped;
			}
			if(m_GscqAph > 10){
				m_GscqAph -= 10;
			}else{
				m_GscqFlag = false;
				m_GscqAph = 255;
			}			
		}
	}

	
	void displayWgfdMove(){
		if(m_wgfdFlag){//渐隐		
			// The picked card flies from the centre to the picker while fading; it shares
			// m_GscqAph with the discard fade, and the 603 handler sets it back to 255 before
			// starting.
			sc[0].draw(s_g, m_GscqAph, m_wgfdPox, m_wgfdPoy);
			if(m_wgfdPox < m_wgfdDestX){
				m_wgfdPox += m_GscqSped;
			}
			if(m_wgfdPox > m_wgfdDestX){
				m_wgfdPox -= m_GscqSped;
			}
			if(m_wgfdPoy < m_wgfdDestY){
				m_wgfdPoy += m_GscqSped;
			}
			if(m_wgfdPoy > m_wgfdDestY){
				m_wgfdPoy -= m_GscqSped;
			}
			if(m_GscqAph > 10){
				m_GscqAph -= 10;
			}else{
				m_wgfdFlag = false;
				m_GscqAph = 255;
			}
		}
	}

	public Bitmap postRate(Bitmap bm){
		int bmW = bm.getWidth();
		int bmH = bm.getHeight();
		Matrix matrix = new Matrix(); 
		// Turns one more degree per call up to 90, shifting the drawing origin up and left by one
		// pixel each time, then starts again from 0.
		if(m_roteFlag < 90){
			m_roteFlag++;
			A_spellpox--;
			A_spellpoy--;
		}else{
			m_roteFlag = 0;
		}
		matrix.postRotate(m_roteFlag);
		Bitmap btp = Bitmap.createBitmap(bm, 0, 0, bmW, bmH, matrix, true);
		return btp;
	}

	public Bitmap smalltoBigCard(Bitmap bm){
		int bmW = bm.getWidth();
		int bmH = bm.getHeight();
		// Grows by 0.1 until it reaches 1, then for about eight frames returns the bitmap
		// unscaled. From a count of 10 it flies 20 px per frame toward the seat, or down to y 260
		// for my hand, and shrinks by 0.1 while alpha drops by 30, resetting everything once the
		// scale is below 0.5.
		if(m_cardScaleFlag == 0){
			if(cardScale < 1){
				cardScale += 0.1;
			}else{
				m_cardScaleFlag = 1;
			}			
		}else{
			m_cardScaleFlag++;
			if(m_cardScaleFlag == 3){
				System.gc();
				Runtime.getRuntime().gc();
			}
			if(m_cardScaleFlag < 10){//放大后停留几帧
				return bm;
			}
			//移动
			if(m_cardBigSeat == 7){
				if(m_cardSrcY < 260){
					m_cardSrcY += piczbSped;
				}		
			}else{
				if(m_cardSrcY < PlayersPosY[m_cardBigSeat] + 20){
					m_cardSrcY += piczbSped;
				}		
				if(m_cardSrcX < PlayersPosX[m_cardBigSeat] + 60){
					m_cardSrcX += piczbSped;
				}	
				if(m_cardSrcY > PlayersPosY[m_cardBigSeat] + 20){
					m_cardSrcY -= piczbSped;
				}		
				if(m_cardSrcX > PlayersPosX[m_cardBigSeat] + 60){
					m_cardSrcX -= piczbSped;
				}	
			}

			//缩小
			if(cardScale >= 0.5){
				cardScale -= 0.1f;
				if(m_moveCardAph > 0){
					m_moveCardAph -= 30;
				}else{
					m_moveCardAph = 0;
				}				
			}else{
				cardScale = 0.1f;
				m_cardScaleFlag = 0;
				m_cardSrcX = 150;
				m_cardSrcY = 60;
				m_moveCardAph = 255;
				m_flagCard = false;
			}
		}
		float scaleWidht = 1, scaleHeight = 1;
		scaleWidht *= cardScale;
		scaleHeight *= cardScale;
		Matrix matrix = new Matrix(); 
		matrix.postScale(scaleWidht, scaleHeight);
		bm = Bitmap.createBitmap(bm, 0, 0, bmW, bmH, matrix, true);
		return bm;
	}

	public Bitmap smalltoBig(Bitmap bm) {
		int bmW = bm.getWidth();
		int bmH = bm.getHeight();
		float scaleW = 1;
		float scaleH = 1;
		// Same pattern as smalltoBigCard but the hold lasts until the count reaches 20. For my own
		// seat the image drops to y 210 and slides toward an x picked by m_piczbId; for others it
		// flies to the point (60, 25) inside the seat. Below scale 0.2 it ends and the start point
		// resets to (150, 60).
		if (m_scaleFlag == 0) {
			if (scale < 1) {
				scale += 0.1;
			} else {
				m_scaleFlag++;
			}
		} else {
			m_scaleFlag++;
			if (m_scaleFlag == 3) {
				System.gc();
				Runtime.getRuntime().gc();
			}
			if (m_scaleFlag >= 20) {
				if(m_picSeat==7)
				{
					if(piczbsrcY<210)
					{
						piczbsrcY+=piczbSped;
					}
					// The groups follow the image-id mapping of message 521 (0 and 16, 1-3, 4-6),
					// 15 is the frame ProcessGameCardView uses for spell 3, and the last branch
					// takes the remaining ids.
					if(m_piczbId==0||m_piczbId==16)
					{
						if(piczbsrcX<160)
						{
							piczbsrcX+=2;
						}
					}
					else if(m_piczbId>=1&&m_piczbId<=3)
					{
						if(piczbsrcX<340)
						{
							piczbsrcX+=20;
						}
					}else if(m_piczbId>=4&&m_piczbId<=6)
					{
						if(piczbsrcX<250)
						{
							piczbsrcX+=8;
						}
					}else if(m_piczbId==15)
					{
						if(piczbsrcX<390)
						{
							piczbsrcX+=30;
						}
					}
					else if(m_piczbId>=7||m_piczbId==17)
					{
						if(piczbsrcX>60)
						{
							piczbsrcX-=10;
						}
					}
		
				}
				else
				{
					if(piczbsrcY<PlayersPosY[m_picSeat]+25)
					{
						piczbsrcY+=piczbSped;
					}
					if(piczbsrcX<PlayersPosX[m_picSeat]+60)
					{
						piczbsrcX+=piczbSped;
					}
					if(piczbsrcY>PlayersPosY[m_picSeat]+25)
					{
						piczbsrcY-=piczbSped;
					}
					if(piczbsrcX>PlayersPosX[m_picSeat]+60)
					{
						piczbsrcX-=piczbSped;
					}
				}
				
				if (scale >= 0.2) {
					scale -= 0.1;
				} else {
					m_flagWeap = false;					
					scale = (float) 0.1;					
					m_scaleFlag = 0;
					piczbsrcX = 150;
					piczbsrcY = 60;
				}
			}
		}
		scaleW *= scale;
		scaleH *= scale;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleW, scaleH);
		Bitmap btp = Bitmap.createBitmap(bm, 0, 0, bmW, bmH, matrix, true);
		return btp;
	}

	
	/**
	 * Returns null when decoding throws; callers use the result without checking.
	 */
	public Bitmap createImage(int sImg) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(this.getResources(), sImg);
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * Draw loop: lock, draw, post, then sleep whatever remains of FRAME_TIME_LIMIT, so a frame
	 * that took 30 ms sleeps 20. Exceptions from a frame are printed and the loop continues with
	 * the next frame.
	 */
	@Override
	public synchronized void run() {

		while (s_bRunning) {
			s_timeForFps = System.currentTimeMillis();
			try {
				synchronized (holder) {
					Canvas c = holder.lockCanvas();
					onDraw(c);
					if (c != null) {
						holder.unlockCanvasAndPost(c);
					}
					s_timeForLimitFps = System.currentTimeMillis();
					if ((s_timeForLimitFps - s_timeForFps) < FRAME_TIME_LIMIT) {
						Thread
								.sleep((FRAME_TIME_LIMIT - (s_timeForLimitFps - s_timeForFps)));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps ids 1-33 to character classes, each built with its own id; any other id gives null,
	 * which callers such as ProcessTableInfoInGame test before building a Player.
	 */
	public static CharacterCard getCharacter(int id) {
		CharacterCard card;
		switch (id) {
		case 1: // 刘备
			card = new Acter_LiuBei(1);
			break;
		case 2: // 关羽
			card = new Acter_GuanYu(2);
			break;
		case 3: // 张飞
			card = new Acter_ZhangFei(3);
			break;
		case 4: // 诸葛亮
			card = new Acter_ZhuGeLiang(4);
			break;
		case 5: // 赵云
			card = new Acter_ZhaoYun(5);
			break;
		case 6: // 马超
			card = new Acter_MaChao(6);
			break;
		case 7: // 黄月英
			card = new Acter_HuangYueYing(7);
			break;
		case 8: // 孙权
			card = new Acter_SunQuan(8);
			break;
		case 9: // 甘宁
			card = new Acter_GanNing(9);
			break;
		case 10: // 吕蒙
			card = new Acter_LvMeng(10);
			break;
		case 11: // 黄盖
			card = new Acter_HuangGai(11);
			break;
		case 12: // 周瑜
			card = new Acter_ZhouYu(12);
			break;
		case 13: // 大乔
			card = new Acter_DaQiao(13);
			break;
		case 14: // 陆逊
			card = new Acter_LuXun(14);
			break;
		case 15: // 曹操
			card = new Acter_CaoCao(15);
			break;
		case 16: // 司马懿
			card = new Acter_SiMaYi(16);
			break;
		case 17: // 夏侯惇
			card = new Acter_XiaHouDun(17);
			break;
		case 18: // 张辽
			card = new Acter_ZhangLiao(18);
			break;
		case 19: // 许褚
			card = new Acter_XuChu(19);
			break;
		case 20: // 郭嘉
			card = new Acter_GuoJia(20);
			break;
		case 21: // 甄姬
			card = new Acter_ZhenJi(21);
			break;

		case 22: // 华佗
			card = new Acter_HuaTuo(22);
			break;

		case 23: // 吕布
			card = new Acter_LvBu(23);
			break;

		case 24: // 貂蝉
			card = new Acter_DiaoChan(24);
			break;

		case 25: // 孙尚香
			card = new Acter_SunShangXiang(25);
			break;
		case 26: // 黄忠
			card = new Acter_HuangZhong(26);
			break;
		case 27: // 魏延
			card = new Acter_WeiYan(27);
			break;
		case 28: // 夏侯渊
			card = new Acter_XiaHouYuan(28);
			break;
		case 29: // 曹仁
			card = new Acter_CaoRen(29);
			break;
		case 30: // 小乔
			card = new Acter_XiaoQiao(30);
			break;
		case 31: // 周泰
			card = new Acter_ZhouTai(31);
			break;
		case 32: // 张角
			card = new Acter_ZhangJiao(32);
			break;
		case 33: // 于吉
			card = new Acter_YuJi(33);
			break;

		default:
			card = null;
			break;
		}
		return card;
	}

	
	/**
	 * Sends opcode 605 to decline the current request, then clears my card selections and lights,
	 * the prompt, my timer, armed skill buttons and both play buttons.
	 */
	void CancelPlay() {
		Player srcPlayer = GetPlayer(m_mySeat);
		if (srcPlayer == null) {
			return;
		}

		// A discard request in the discard phase cannot be declined.
		if (HasAction(m_actions.size() - 1, 7, -1)&&m_gameState==4) {
			return;
		}
		send(605);
		for (int j = 0; j < m_me.m_handCardList.size(); j++) {
			m_me.m_handCardList.elementAt(j).m_isSel = false;
			m_me.m_handCardList.elementAt(j).m_isLight = false;
		}
		m_flagText = false;
		timeFlag = false;
		delSelButton();
		ActiveConfirmPlayButton(false);
		ActiveCancelPlayButton(false);
	}

	/**
	 * Goes through seat ids 0-7 with GetPlayer, so it covers my own Player too.
	 */
	void SetAllPlayerActive(boolean bActive) {
		for (int i = 0; i < 8; i++) {
			Player uiPlayer = GetPlayer(i);
			if (uiPlayer != null) {
				uiPlayer.SetPlayerActive(bActive);
			}
		}
	}

	/**
	 * Packet: my seat, a short -1 in bytes 1-2, and the answer in byte 3; sent with opcode 618,
	 * and my timer stops.
	 */
	void ConfirmZhiYi(boolean flag) {
		byte[] p = new byte[4];
		int index = 0;

		p[index++] = GetMySeatId();
		zym.insertShortToPack((short) (-1), p, index);
		p[3] = (byte) (flag ? 1 : 0);
		SendPacket(p, 618);
		timeframe = 0;
		timeSpd = 0;
		timeFlag = false;
	}

	/**
	 * Confirm button. Stargazing sends the arranged order (523). Otherwise the newest action
	 * decides: a skill trigger aimed at me casts that skill; a discard request, or effects 24 and
	 * 49, fix how many cards to drop; otherwise the armed character skill, the selected weapon, a
	 * peach for a dying player or a single selected card is cast. A discard count then builds the
	 * 509 packet from the selected cards.
	 */
	void ConfirmPlay() {
		zym.pt("anniu touch");		
		buttonIndex=2;
		Spell pSpell = null;
		Player player = GetPlayer(m_mySeat);
		if (player == null) {
			return;
		}

		int selCount = GetSelectHandCardCount();
		zym.pt("anniu selCount" + selCount);
		boolean bFlag = false;
		int disCardCount = 0;

		if (m_guanXinFlag) {
			send(523);
		} else {
			if (HasAction(m_actions.size() - 1, 14, -1)
					&& AmITarget(m_actions.size() - 1)) {
				zym.pt("bei dong jineng use");
				Action_SpellTouch pTouchAc = (Action_SpellTouch) m_actions
						.lastElement();
				if (pTouchAc != null) {
					// Trigger id -55 is answered with spell 32.
					if(pTouchAc.GetTouchSpellId()==-55){
						pSpell = XMLContentHandler.getSpell(32);
					}else{
						pSpell = XMLContentHandler.getSpell(pTouchAc
							.GetTouchSpellId());
					}
					if (pSpell == null) {
						zym.pt("null");
						return;
					} else {
						if (pSpell.CanUse() && pSpell.CastSpell()) {
							bFlag = true;
							m_flagText = false;
						}
					}
				} else {
					zym.pt("sss");
				}
			}
			if (HasAction(m_actions.size() - 1, 7, -1)) {
				Action_DisCard pAc = (Action_DisCard) m_actions.lastElement();
				if (pAc != null) {
					disCardCount = pAc.GetDisCardCount();
				}

				// Only the seat named in the discard request may answer it.
				if (pAc.GetSrcSeatId() != m_mySeat) {
					return;
				}
				zym
						.pt("qipai num" + disCardCount);
			} else if (HasAction(m_actions.size() - 1, 15, 24)) {
				disCardCount = 1;
			} else if (HasAction(m_actions.size() - 1, 15, 49)) {
				disCardCount = 2;
			} else {
				if (!bFlag) {
					pSpell = GetSelectedCharacterSpell();
					if (pSpell != null) {
						zym.pt("sel wujiangji ");
						if (pSpell.CastSpell()) {
							bFlag = true;
						}
					} else if (IsMyWeaponSelected()) {
						PlayCard pWeapCard = m_me.GetWeaponCard();
						if (pWeapCard != null) {
							if (pWeapCard.CastSpell()) {
								bFlag = true;
							}
						}
					} else if (HasAction(m_actions.size() - 1, 10, -1)) {
						Action_AskForTao taoAc = (Action_AskForTao) m_actions
								.lastElement();
						if (taoAc != null && !taoAc.IsOver()
								&& selCount <= taoAc.GetHpForHelp()) {
							PlayCard pCard = GetSelectedHandCard(1);
							if (pCard == null) {
								return;
							}
							if (pCard.CastSpell()) {
								bFlag = true;
							}
						}
					} else if (selCount == 1) {
						zym
								.pt("putong pai ");
						PlayCard pCard = GetSelectedHandCard(1);
						if (pCard == null) {
							return;
						}
						if (pCard.CastSpell()) {
							bFlag = true;
							zym
									.pt("card send succ");
							// m_isHuanTian suppresses the local animation setup once and is then
							// cleared.
							if(m_isHuanTian)
							{
								m_isHuanTian = false;
							}else{
							msgUsePlayCard = new MsgGameUsePlayCard();
							msgUsePlayCard.srcSeatId =(byte)m_me.m_seatId;
							msgUsePlayCard.spellId = (byte)pCard.GetSpellId();
							// Kept so recPack can return the card if the server does not accept
							// the play.
							m_getBackCard =  pCard;
							A_flag =true;
							}
							timeFlag = false;
							ActiveConfirmPlayButton(false);
							ActiveCancelPlayButton(false);
							m_flagText = false;
							m_getBack = true;
							m_isMan = m_me.GetCharacterGender();
							m_soundFlag = true;
							SetAllPlayerActive(true);
							
							// Removed from my hand at once; message 505 and my discard phase
							// restore it through m_getBackCard.
							for(int i = 0;i<m_me.m_handCardList.size();i++){
								if(m_me.m_handCardList.elementAt(i).GetCardId() == pCard.m_id){
									m_me.m_handCardList.removeElementAt(i);
									break;
								}
							}
							setCardOff();
						} else {
							zym
									.pt("card send err");
						}
					}
				}
			}

			if (disCardCount > 0) {
				zym
						.pt("qipai send" + disCardCount);
				// Too few cards selected: nothing is sent and the buttons stay.
				if (disCardCount > selCount) {
					return;
				}

				zym
						.pt("selCount" + selCount);
				if (disCardCount > 64) {

					disCardCount = 64;
				}

				// Byte 0 is 0, byte 1 my seat, byte 2 the count, and the selected card ids follow
				// as shorts copied from p1.
				byte[] p = new byte[3 + 64];
				int index = 0;
				byte p2 = 0;
				p[index++] = 0;
				p[index++] = m_mySeat;
				p[index++] = (byte) disCardCount;

				byte[] p1 = new byte[64];
				int j = 0;
				for (int i = 0; i < m_me.m_handCardList.size(); i++) {
					if (m_me.m_handCardList.elementAt(i).m_isSel) {
						j = zym.insertShortToPack((short) m_me.m_handCardList
								.elementAt(i).GetCardId(), p1, j);
						p2++;
					}
				}

				// The number of selected cards must equal the required count exactly; otherwise
				// nothing is sent.
				if (p2 < disCardCount || p2 > disCardCount) {
					return;
				}

				zym.insertByteArray(p1, p, index);
				SendPacket(p, 509);
				zym.pt("response card succ");
				timeFlag = false;
				bFlag = true;
			}
			// Target selections clear on every confirm; buttons and card lights reset only when
			// something was sent or cast.
			delSelChar();
			if (bFlag) {
				ActiveConfirmPlayButton(false);
				ActiveCancelPlayButton(false);
				setCardDark();
				delSelButton();
			}
		}
	}

	/**
	 * Pans the screen on small displays: horizontal drags move zym.m_moveOff, clamped to -50..0.
	 * From -30, a drag 30 px left gives -60, clamped to -50.
	 */
	void OnMoveScreenTouch(short x, short y) {
		int off = x - m_figureOffX;
		m_figureOffX = x;
		if (off > 0) {
			if (zym.m_moveOff < 0) {
				zym.m_moveOff += off;
			}
			if (zym.m_moveOff > 0) {
				zym.m_moveOff = 0;
			}
		} else {
			if (zym.m_moveOff > -50) {
				zym.m_moveOff += off;
			}
			if (zym.m_moveOff < -50) {
				zym.m_moveOff = -50;
			}
		}
	}

	//*****************移动玩家******************
	void OnMoveCardTouch(short x, short y) {
		// A drag starts only when the finger has risen 5-9 px above the touch-down point; m_mctx
		// and m_mcty then start from that point.
		if(m_flagMoveCard == false){
			if(m_moveCardTouchY-y < 10 && m_moveCardTouchY-y > 4){
				m_flagMoveCard = true;
				m_mctx = m_moveCardTouchX;
				m_mcty = m_moveCardTouchY;
			}
		}

		// While dragging, hovering seats selects targets.
		if(m_flagMoveCard){
			OnMoveSeatPlayer(x, y);
			
			int off = m_mcty - y;
			int off2 = m_mctx - x;
			
			m_mcty = y;
			m_mctx = x;

			zym.pt("m_moveCardX" + x +":"+m_moveCardX);

			// A card outside its bounds is pulled back inside and this move's delta is dropped.
			if (m_moveCardX <= -1 || m_moveCardY <= -1 || m_moveCardX >= 335 || m_moveCardY >= 250) {
				if (m_moveCardX <= -1) {
					m_moveCardX = 0;
				}
				if (m_moveCardY <= -1) {
					m_moveCardY = 0;
				}
				if (m_moveCardX >= 335) {
					m_moveCardX = 334;
				}
				if (m_moveCardY >= 250) {
					m_moveCardY = 249;
				}
			}else{
				m_moveCardX -= off2;
				m_moveCardY -= off;
			}
		}
	}

	/**
	 * Finger lifted after a drag. If it ends more than 4 px above the touch-down point the card is
	 * played along the same order of checks as ConfirmPlay; only the single-card branch here
	 * records the play for the animation and for a later return of the card.
	 */
	void OnMoveCardUp(int x,int y)
	{
		if (m_flagMoveCard){
			m_flagMoveCard=false;
			m_moveCard=null;
			// Re-enables seat toggling for the next drag.
			m_flagSeatMove = true;
			// the card was dragged upwards: play it
			if(m_moveCardTouchY-y>4)
			{
				Player me = GetPlayer(m_mySeat);
				if (me==null) return;
				int selCount = GetSelectHandCardCount();
				boolean bFlag = false;
				int disCardCount = 0;
				if(HasAction(m_actions.size()-1, 14, -1)&&AmITarget(m_actions.size()-1))
				{	
					zym.pt("bei dong jineng use");
					Action_SpellTouch pTouchAc = (Action_SpellTouch)m_actions.lastElement();
					if (pTouchAc != null)
					{
						Spell pSpell = null;
						if (pTouchAc.GetTouchSpellId()==-55)
						{
							pSpell = XMLContentHandler.getSpell(32);
						}
						else
						{
							pSpell = XMLContentHandler.getSpell(pTouchAc.GetTouchSpellId());
						}
						if (pSpell==null)
						{
							zym.pt("null");
							return ;
						}
						if (pSpell.CanUse() && pSpell.CastSpell())
						{
							bFlag = true;
						}
					}
					else
					{
						zym.pt("sss");
					}
					m_flagText = false;
				}
				if (HasAction(m_actions.size() - 1, 7, -1))
				{
					Action_DisCard pAc = (Action_DisCard)m_actions.lastElement();
					if (pAc != null)
						disCardCount = pAc.GetDisCardCount();
					if (pAc.GetSrcSeatId() != m_mySeat)
						return;

					zym.pt("qipai num"+disCardCount);
				}
				else if (HasAction(m_actions.size() - 1, 15, 24))
				{
					disCardCount = 1;
				}
				else if (HasAction(m_actions.size() - 1, 15, 49))
				{
					disCardCount = 2;
				}
				else if(bFlag) 
				{
				}
				else
				{
					Spell pSpell = GetSelectedCharacterSpell();
					if (pSpell != null)
					{
					}
					else
					{
						if (IsMyWeaponSelected())
						{
							PlayCard pWeapCard = m_me.GetWeaponCard();
							if (pWeapCard != null)
								if (pWeapCard.CastSpell())
								{
								}
						}
						else if (HasAction(m_actions.size() - 1, 10, -1))
						{
							Action_AskForTao taoAc = (Action_AskForTao)m_actions.lastElement();
							if (taoAc != null)
							{
								if(!taoAc.IsOver())
								{
									if (selCount<=taoAc.GetHpForHelp())
									{
										PlayCard pCard = GetSelectedHandCard(1);
										if (pCard==null)
											return ;
										if (pCard.CastSpell())
										{
										}
									}
								}
							}
						}
						else if (selCount == 1)
						{
							zym.pt("putong pai ");
							PlayCard pCard= GetSelectedHandCard(1);
							if (pCard == null)
								return ;
							if (pCard.CastSpell())
							{
								zym.pt("card send succ");
								msgUsePlayCard=new MsgGameUsePlayCard();
								msgUsePlayCard.srcSeatId= (byte)m_me.m_seatId;
								msgUsePlayCard.spellId=(byte)pCard.GetSpellId();
								m_getBackCard = pCard;
								A_flag=true;
								m_sackAngele=0;
								timeFlag = false;
								ActiveConfirmPlayButton(false);
								ActiveCancelPlayButton(false);
								m_flagText=false;
								m_getBack=true;
								m_isMan = m_me.GetCharacterGender(); 
								m_soundFlag = true;
							    SetAllPlayerActive(true);
								for(int i=0;i<m_me.m_handCardList.size();i++)
								{
									if (m_me.m_handCardList.elementAt(i).GetCardId() == pCard.m_id)
									{
										m_me.m_handCardList.removeElementAt(i);
										zym.pt("chupai succ");
										break;
									}
								}
								setCardOff();
							}
							else
							{
								zym.pt("card send err");
							}
						}
					}
				}
				if (disCardCount > 0)
				{
					zym.pt("qipai send"+disCardCount);

					if (disCardCount<=selCount)
					{
						zym.pt("selCount"+selCount);

						if (disCardCount > 64)
							disCardCount = 64;
						byte[] packet = new byte[67];
						int packetIdx = 0;

						packet[packetIdx++] = 0;//replynotify
						packet[packetIdx++] = m_mySeat;//src player
						packet[packetIdx++] = (byte)disCardCount;//total card count

						byte[] cardBuf=new byte[64];
						int cardBufIdx=0;
						byte sCardCount=0;
						for(int i=0;i<m_me.m_handCardList.size();i++)
						{
							if (m_me.m_handCardList.elementAt(i).m_isSel )
							{
								cardBufIdx = zym.insertShortToPack((short)m_me.m_handCardList.elementAt(i).GetCardId(), cardBuf, cardBufIdx);
								sCardCount++;
							}
						}
						if (sCardCount<disCardCount ||sCardCount>disCardCount)
							return ;
						zym.insertByteArray( cardBuf, packet, packetIdx);
						SendPacket(packet,509);
						zym.pt("response card succ");
						timeFlag = false;
					}
				}
			}
		}
	}

	/**
	 * Card i's hit box is cardOff wide and 70 tall at its current y, shifted by the pan offset; a
	 * hit records the touch-down point for a possible drag.
	 */
	void OnClickHandPlayCard(int x,int y)
	{
		for(int i=0;i<m_me.m_handCardList.size();i++)
		{
			if(InsideRectangle(x, y,zym.m_moveOff+cardPoX+cardOff*i, m_me.m_handCardList.elementAt(i).m_posY, cardOff, 70))
			{	
				m_moveCardTouchY=(short)y;
				m_moveCardTouchX=(short)x;
				// Only lit (playable) cards toggle; a selected card is simply deselected.
				if (m_me.m_handCardList.elementAt(i).m_isLight)
				{
					if (m_me.m_handCardList.elementAt(i).m_isSel)
						m_me.m_handCardList.elementAt(i).m_isSel = false;
					else
					{
						// Selecting replaces any other selection except in the discard phase, with
						// a weapon or skill armed, or while effect 49 or a peach request allows
						// several cards.
						if (m_me.m_gameState != 4
						 && !IsMyWeaponSelected()
						 && GetSelectedCharacterSpell() == null
						 && !HasAction(m_actions.size() - 1, 15, 49)
						 && !HasAction(m_actions.size() - 1, 10, -1))
						{
							for(int j=0;j<m_me.m_handCardList.size();j++)
							{
								if (j != i && m_me.m_handCardList.elementAt(j).m_isSel )
									m_me.m_handCardList.elementAt(j).m_isSel = false; 
							}
						}
						m_me.m_handCardList.elementAt(i).m_isSel = true;
						Spell pSpell=null;
						
						Spell pWeapSpell = GetSelectWeapSpell();
						// An armed skill takes precedence over the weapon; its CanUse refreshes
						// the targets for the new selection.
						if (IsCharacterSpell1StateOn())
							pSpell = m_me.m_characterCard.GetSpell(0);
						if (IsCharacterSpell2StateOn())
							pSpell = m_me.m_characterCard.GetSpell(1);
						if (pSpell != null)
						{
							SetAllPlayerActive(false);
							pSpell.CanUse();
						}
						else if (pWeapSpell != null)
						{
							pWeapSpell.CanUse();
						}
						else
						{
							delSelChar();
							
							// Outside the discard phase a plain card becomes the drag candidate,
							// starting 10 px above its resting y.
							if (m_me.m_gameState != 4)
							{
								zym.pt("testpandan------------------------------");
								SetAllPlayerActive(false);

								m_me.m_handCardList.elementAt(i).CanUse();
								m_moveCard=m_me.m_handCardList.elementAt(i);
								
								m_moveCardX=(short)(cardPoX+cardOff*i);
								m_moveCardY=(short)(m_me.m_handCardList.elementAt(i).m_posY-10);
							}
						}
					}
				}
			}			
		}
	}

	public boolean OnClickMenu(int x, int y)
	{	boolean menu2=false;
		// Options react only while the lower tab is fully open: the second slot opens settings and
		// the third the exit dialog, both closing the tab; the first toggles m_isState during play
		// and sends 1080.
		if (m_menuxPoX==m_menuDest){
			if(InsideRectangle(x, y,zym.m_moveOff+m_menuxPoX+m_menuOff*2,m_menuPoY +20,30, 75))
			{
				m_menuFlag=1;
				MainActivity.GameSetting.showDialog();
				return true;
			}
			if(InsideRectangle(x, y,zym.m_moveOff+m_menuxPoX+m_menuOff,m_menuPoY + 20, 30, 75))
			{
				if (s_status==4)
				{
					m_me.m_isState=(byte)((m_me.m_isState==1)?0:1);
					send(1080);
					return true;
				}
				else
					m_menuFlag=1;

			}
			
			if(InsideRectangle(x, y,zym.m_moveOff+m_menuxPoX+m_menuOff*3,m_menuPoY +20, 30, 75))
			{
				m_menuFlag=1;
				m_dialogFlag=true;
					zym.pt("ddd");
				return true;
			}
		}
		 // The 30 x 116 handle opens or closes the lower tab.
		 if (InsideRectangle(x, y,zym.m_moveOff+m_menuxPoX, m_menuPoY,30, 116))
		{
			if(m_menuDest==m_menuxPoX)
			{
				m_menuFlag=1;
				return true;
			}
			else
			{
				m_menuFlag=0;
			}
		}

		// While the upper tab is open a tap on it closes it; otherwise its handle opens it. The
		// return value is true only when the upper tab was closed.
		if(m_menusPoX==m_menuDest2){
			if (InsideRectangle(x, y,zym.m_moveOff+m_menusPoX, 0,100, 75))
			{
				m_menuFlag=3;
				menu2=true;
			}else
			if (InsideRectangle(x, y,zym.m_moveOff+m_menusPoX, 0,30, 116))
			{
				if(m_menuDest2==m_menusPoX){
					m_menuFlag=3;
					menu2=true;
				}
				else
				{
					m_menuFlag=2;
				}
			}

		}else{
			if (InsideRectangle(x, y,zym.m_moveOff+m_menusPoX, 0,30, 116))
			{
				if(m_menuDest2==m_menusPoX){
					m_menuFlag=3;
					menu2=true;
				}
				else
				{
					m_menuFlag=2;
				}
			}
		}
		return menu2;
	}

	/**
	 * Yes returns to the lobby, sends 202 and defers bitmap cleanup to the draw thread; No only
	 * closes the dialog.
	 */
	void OnClickExitDialog(int x,int y)
	{
		if(m_dialogFlag)
		{
			if(InsideRectangle(x, y, zym.m_moveOff+m_dialogX+52,m_dialogY+51, 85, 50))
			{
				m_dialogFlag=false;
				statusFlag=false;
				MainActivity.mSwitchView.showLobbyScreen();
				send(202);
				s_status=2;
				m_cleanBitmap = true;
			}
			if(InsideRectangle(x, y,zym.m_moveOff+m_dialogX+168,m_dialogY+51, 85, 50))
			{
				m_dialogFlag=false;
			}
			
		}
	}

	/**
	 * Four 38 x 42 boxes across a seat's overlay set the guessed role: offset 0 gives 5, 38 gives
	 * 1, 76 gives 2, 114 gives 3. A pick closes the overlay.
	 */
	public void OnClickFigure(int x, int y)
	{
		for (byte i=0;i<7;i++)
		{
			if (Players[i]!=null)
			{
				if (Players[i].m_FigureFlag)
				{
					if (!Players[i].m_isDead)
					{
						if(InsideRectangle(x, y, zym.m_moveOff+PlayersPosX[i]+38,PlayersPosY[i]+10, 38, 42))
						{
							Players[i].m_figure=1;
							Players[i].m_FigureFlag=false;
							m_figureIsTouch=true;
						}	
						if(InsideRectangle(x, y, zym.m_moveOff+PlayersPosX[i]+114,PlayersPosY[i]+10, 38, 42))
						{
							Players[i].m_figure=3;
							Players[i].m_FigureFlag=false;
							m_figureIsTouch=true;
						}
						if(InsideRectangle(x, y, zym.m_moveOff+PlayersPosX[i]+76,PlayersPosY[i]+10, 38, 42))
						{
							Players[i].m_figure=2;
							Players[i].m_FigureFlag=false;
							m_figureIsTouch=true;
						}
						if(InsideRectangle(x, y, zym.m_moveOff+PlayersPosX[i],PlayersPosY[i]+10, 38, 42))
						{
							Players[i].m_figure=5;
							Players[i].m_FigureFlag=false;
							m_figureIsTouch=true;
						}
					}
				}
			}
			
		}
	}

	/**
	 * Drag-select. For each slot not under the finger every selection is cleared and toggling is
	 * re-enabled; at the slot under the finger a living, active player toggles while the confirm
	 * button is enabled.
	 */
	public void OnMoveSeatPlayer(int x, int y)
	{
		for (int i=0;i<7;i++)
		{
			if (!InsideRectangle(x, y, zym.m_moveOff+PlayersPosX[i],PlayersPosY[i], 80, 66))
			{
				m_flagSeatMove = true;
				for (int kk=0;kk<7;kk++)
				{
					if (Players[kk]!=null&&Players[kk].m_isSel)
					{
						m_isFirstSel = -1;
						m_isFirstSelFlag = true;
						Players[kk].m_isSel = false;
					}
				}
			}
			else if (m_flagSeatMove&&Players[i]!=null&&!Players[i].m_isDead&&Players[i].m_isActive&&buttonIndex==0)
			{
				Spell pSpell = GetSelectedCharacterSpell();
				if(pSpell!=null)
				{
					zym.pt("touch sel1");
					if (Players[i].m_seatId==m_isFirstSel)
					{
						if(Players[i].m_isSel){
							m_isFirstSelFlag = true;
							m_isFirstSel = -1;	
						}
					}

					// With a skill armed several targets can be toggled; the first one toggled on
					// becomes m_isFirstSel.
					Players[i].m_isSel = !Players[i].m_isSel;
					if (m_isFirstSelFlag)
					{
						m_isFirstSelFlag = false;
						m_isFirstSel = (byte)Players[i].m_seatId;
					}
					break;
				}
				else
				{
					zym.pt("touch sel2");

					// A single target replaces the others unless the card is spell 14, a spell-44
					// trigger is pending, or the equipment-12 one-card spell-1 case applies, all
					// of which allow two targets.
					if (GetSelectedHandCard(1)!=null&&GetSelectedHandCard(1).GetSpellId()!=14&&
							!HasAction(m_actions.size()-1,14,44)&&
							!(m_me.GetEquipCardId(3)==12&& m_me.m_handCardList.size()==1&&GetSelectedHandCard(1)!=null&&  GetSelectedHandCard(1).GetSpellId()==1))
					{
						for (int kk=0;kk<7;kk++)
						{
							if (kk != i&&Players[kk]!=null && Players[kk].m_isSel)
							{
								m_isFirstSel = -1;
								m_isFirstSelFlag = true;
								Players[kk].m_isSel = false;
							}
						}
					}

					Players[i].m_isSel = !Players[i].m_isSel;

					if (Players[i].m_seatId==m_isFirstSel)
					{
						if(!Players[i].m_isSel){
							m_isFirstSelFlag = true;
							m_isFirstSel = -1;	
						}
					}	
					if(Players[i].m_isSel)
					{
						if (m_isFirstSelFlag)
						{									
							m_isFirstSel = (byte)Players[i].m_seatId;
							zym.pt("first sel Player succ" + m_isFirstSel);
							m_isFirstSelFlag = false;
							m_flagSeatMove = false;
							// with this card only players in attack range of the first target stay selectable
							if (GetSelectedHandCard(1)!=null&&GetSelectedHandCard(1).GetSpellId()==14)
							{
								for (int j = 0; j < 8; j++)
								{	
									Player pTarget = GetPlayer(j);
									if (pTarget == null)
										continue;				
									if (pTarget.GetSeatID() == m_mySeat
									 && pTarget.GetHandCardCount() == 1
									 && pTarget.GetCharacterSpell(36) != null)
									{
										continue;
									}					
									if (pTarget.IsDead())
										continue;
									if (pTarget.HasState(-1, 4))
									{
										pTarget.SetPlayerActive(false);
										continue;
									}					
									if (Spell_Sha.IsInAttRange(m_isFirstSel, j))
										pTarget.SetPlayerActive(true);
									else
										pTarget.SetPlayerActive(false);
								}
							} 
						}
					}
					break;
				}
			}
		}
	}

	public void OnClickSeatPlayer(int x, int y)//player pic click
	{
		for (int i=0;i<7;i++)
		{
			if (InsideRectangle(x, y, zym.m_moveOff+PlayersPosX[i],PlayersPosY[i], 80, 66))
            {
         		if (Players[i]!=null&&!Players[i].m_isDead&&Players[i].m_isActive&&buttonIndex==0)
         		{

					Spell pSpell = GetSelectedCharacterSpell();
					if(pSpell!=null)
					{

						zym.pt("touch sel1");
						if (Players[i].m_seatId==m_isFirstSel)
						{
							if(Players[i].m_isSel){
								m_isFirstSelFlag = true;
								m_isFirstSel = -1;
							}
						}

						Players[i].m_isSel = !Players[i].m_isSel;
						if (m_isFirstSelFlag)
						{
							m_isFirstSelFlag = false;
							m_isFirstSel = (byte)Players[i].m_seatId;
						}
						break;

					}
					else
					{
						zym.pt("touch sel2");
						if (GetSelectedHandCard(1)!=null&&GetSelectedHandCard(1).GetSpellId()!=14&&
								!HasAction(m_actions.size()-1,14,44)&&
								!(m_me.GetEquipCardId(3)==12&& m_me.m_handCardList.size()==1&&GetSelectedHandCard(1)!=null&&  GetSelectedHandCard(1).GetSpellId()==1))
						{
							for (int kk=0;kk<7;kk++)
							{
								if (kk != i&&Players[kk]!=null && Players[kk].m_isSel)
								{
									m_isFirstSel = -1;
									m_isFirstSelFlag = true;
									Players[kk].m_isSel = false;
								}
							}
						}

						Players[i].m_isSel = !Players[i].m_isSel;

						if (Players[i].m_seatId==m_isFirstSel)
						{
							if(!Players[i].m_isSel){
								m_isFirstSelFlag = true;
								m_isFirstSel = -1;
							}
						}	
						if(Players[i].m_isSel)
						{
							if (m_isFirstSelFlag)
							{									
								m_isFirstSel = (byte)Players[i].m_seatId;
								zym.pt("first sel Player succ" + m_isFirstSel);
								m_isFirstSelFlag = false;

								// with this card only players in attack range of the first target stay selectable
								if (GetSelectedHandCard(1)!=null&&GetSelectedHandCard(1).GetSpellId()==14)
								{
									for (int j = 0; j < 8; j++)
									{	
										Player pTarget = GetPlayer(j);
										if (pTarget == null)
											continue;				
										if (pTarget.GetSeatID() == m_mySeat
												&& pTarget.GetHandCardCount() == 1
												&& pTarget.GetCharacterSpell(36) != null)
										{
											continue;
										}					
										if (pTarget.IsDead())
											continue;
										if (pTarget.HasState(-1, 4))
										{
											pTarget.SetPlayerActive(false);
											continue;
										}					
										if (Spell_Sha.IsInAttRange(m_isFirstSel, j))
											pTarget.SetPlayerActive(true);
										else
											pTarget.SetPlayerActive(false);
									}
								} 
							}
						}

						break;
					}
				}
				// Reached when the seat was not selectable; the role overlay must be closed for
				// the panel to toggle.
				if (Players[i]!=null&&!Players[i].m_isDead&&!Players[i].m_FigureFlag)
				{
					if(!m_figureIsTouch){
						if(PlayerExSeat==i){
							PlayerExSeat = 8;
						}else
							PlayerExSeat=(byte)i;
						break;
					}
					m_figureIsTouch=false;
				}
			}
		}
		if (InsideRectangle(x, y, zym.m_moveOff+headPoX, headPoY, 91, 43))//my seat 
		{
			if (m_me.m_isActive)
			{					
				m_me.m_isSel = !m_me.m_isSel;
				if (m_me.m_seatId==m_isFirstSel)
				{
					if (!m_me.m_isSel)
					{
						m_isFirstSelFlag = true;
						m_isFirstSel = -1;
					}
				}

				if (m_me.m_isSel && m_isFirstSelFlag)
				{
					m_isFirstSel = (byte)m_me.m_seatId;
					zym.pt("first sel Player succ");
					m_isFirstSelFlag = false;	
				}
			}
			else if(PlayerExSeat!=7)
				PlayerExSeat=7; 
			else
				PlayerExSeat =8;
		}
	}

    /**
     * Touch dispatch by s_status and action: DOWN mostly marks pressed frames and selections, UP
     * performs actions and sends packets, MOVE handles drags in play. Each hit test adds
     * zym.m_moveOff to the layout x. It returns true so the view keeps receiving the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	int x,y,i,Offheight;
    	byte j;
    	if(event.getAction()==MotionEvent.ACTION_DOWN)
    	{
    		
    		x = (int)event.getX();
    		y = (int)event.getY();
    		switch(s_status){
	    	case 3: //GAME_STATUS_SELECT
	    		zym.pt("touch GAME_STATUS_SELECT");
	    		OnClickMenu(x,y);
	    		
	    		OnClickExitDialog( x,y);
	    		if(!m_dialogFlag)
	    		{

	    			// The lord picks from all five candidates; others start at slot 1 because slot
	    			// 0 shows the lord's general.
	    			if(selCharFlag ){
	    				if(m_meFigure != 0)
	    					i = 1;
	    				else
	    					i = 0;
		    			
		    			while(i<5){
		    				if(InsideRectangle(x,y,selPosX+selOff*i+zym.m_moveOff,selPosY,90,131))
		    				{
		    			if(selChar[i] != null){
		    					selCardId =(short)selChar[i].m_characterCard.m_id;
		    					selChar[i].m_isSel = true;
		    			}
		    				}
		    			    i++;
		    		     }	
		    		}
	    		}
	    			

	    		break;
	    	case 6:  //选武将
			    if(InsideRectangle(x,y,zym.m_moveOff+ 205,170,Img_Button[0].getWidth(),Img_Button[0].getHeight()/4))
			    {
			    	buttonIndex = 2;
			    }
			    break;
	    	case 4:   //游戏按键
	    		zym.pt("touch GAME_STATUS_GAME");
	    		// Records the down point for the drag threshold and the pan.
	    		m_figureOffX = (short)x;
	    		m_figureOffY = (short)y;
	    		OnClickFigure(x,y);
	            // Buttons are drawn with four frames and the hit box is a quarter of the image
	            // height; acting only at frame 0 makes disabled buttons ignore taps.
	            if(InsideRectangle(x,y,buttonPox+zym.m_moveOff,buttonPoy,Img_Button[0].getWidth(),Img_Button[0].getHeight()/4))
			    {
	            	if(buttonIndex==0)
	            	{
	            		ConfirmPlay();
	            	}
	    		}

			    if(InsideRectangle(x,y,buttonPox+zym.m_moveOff,buttonPoy+40,70,38))
			    {
	            		if(buttonIndex2==0)
	            		{
	            			CancelPlay();
	            		}
	    		}
			    
			    // Stargazing: the first tap on a card marks it, and the next tap anywhere in the
			    // grid swaps the marked card with that slot, which may be empty. Returns early so
			    // no other control reacts.
			    if(m_guanXinFlag)
			    {
			    	j =  0;
			    	while(j<10)
			    	{
			    		// i is reused as the row's y offset here.
			    		if(j>4)
			    			i = 121;
			    		else
			    			i = 26;
			    		// 后五张排在第二行
			    		int col = (j>4) ? j-5 : j;
			    		
			    		if(InsideRectangle(x,y,zym.m_moveOff+10+m_guanXinPoX+col*61,m_guanXinPoY+i,cardW,cardH))
			    		{
				    		zym.pt("i"+j);
			    			
			    			if(m_guanXin[j] != null && m_guanSel == -1)
			    			{
			    				m_guanSelt[j] = true;
			    				m_guanSel = (byte)j;
					    		zym.pt("m_guanSel"+m_guanSel);
			    			}
			    			else if(m_guanSel != -1)
			    			{
			    				PlayCard tmp;

			    				tmp           =  m_guanXin[m_guanSel];
			    				m_guanXin[m_guanSel]  =  m_guanXin[j];
			    				m_guanXin[j]  =  tmp;
			    				m_guanSel = -1;
			    			}
			    			
			    		}
			    		j++;
			    	}
			    	return false;
			    }


			    if(m_flagBQ)//不屈
			    {
		    		if(b_buquCancel.isTouch(x, y))
		    		{
		    			b_buquCancel.frameId = 1;
		    		}
			    	// Cards toggle only while the confirm frame is 0; it becomes 2 once the choice
			    	// is sent.
			    	if(b_buquEnter.frameId == 0)
			    	{
				         i = 0;
				         int cardOff;
				         
				         if(BuQuCardList.size() < 5)
				        	 cardOff = (cardW);
				         else
				        	 cardOff =(234-cardW)/ (BuQuCardList.size()-1);
				    	 while(i<BuQuCardList.size())
				    	 {
				        		if(InsideRectangle(x,y,zym.m_moveOff+8+buQuposX + i*cardOff,buQuposY+26,cardW,cardH))
				        		{
				        			BuQuCardList.elementAt(i).m_isSel = !BuQuCardList.elementAt(i).m_isSel;
				        		}
				        	i++;
				    	 }
			    	}
			    	if(b_buquEnter.isTouch(x, y))	
			    	{
			    		if(b_buquEnter.frameId == 0)
			    			b_buquEnter.frameId = 1;
			    	}
				    	 
			    }	
			    
			    if(m_flagBQ2 )//不屈
			    {
		    		if(b_buquIcon.isTouch(x, y))
		    		{
	    			 b_buquIcon.frameId = 1;
	    			 
		    		}
			    }	
			    
			    if(m_flagZY ){//智仪确认Dialog
			    	if(b_zhiyiEnter.isTouch(x, y)){
			    		b_zhiyiEnter.frameId = 1;
			    	}
			    	if(b_zhiyiCancel.isTouch(x, y)){

			    		b_zhiyiCancel.frameId = 1;
			    	}
			    	
			    }
			    
			    // First skill button. A skill with m_check false casts at once and the button
			    // shows pressed; one that needs cards is armed (state 1) and the hand relit.
			    // Tapping an armed button disarms it and drops the selected cards.
			    if(InsideRectangle(x,y,sbuttonPoX+zym.m_moveOff,sbuttonPoY,55,29))
                {
		
                	if(sbuttonState == 0){
    			    	Player p = GetPlayer(m_mySeat);
    					if(p == null || p.IsDead() || null==p.m_characterCard || null == p.m_characterCard.m_spell[0]){
    		            	return false;
    		            } 
    		
    					if(!p.m_characterCard.m_spell[0].CanUse()){//不能使用技能
    		            	return false;
    		            }
    					if(!p.m_characterCard.m_spell[0].m_check)//按下技能
	            		{
	            			p.m_characterCard.m_spell[0].CastSpell();
	            			sbuttonState = 2;
	            			m_flagText = false;
	            		}
            			else
            			{
                			sbuttonState = 1;
                			setCardLight();
	            		}	            		
	            	}
	            	else if(sbuttonState == 1){	    
		            		sbuttonState = 0;
		            		setCardLight();
		                	for(j=0;j<m_me.m_handCardList.size();j++)
			            	{
			            		if(m_me.m_handCardList.elementAt(j).m_isSel)
			            			m_me.m_handCardList.elementAt(j).m_isSel = false;
			            	}

	            	}
	            }
			    if(InsideRectangle(x,y,zym.m_moveOff+sbuttonPoX2,sbuttonPoY2,55,29) && m_me.m_characterCard.m_ImgId[1] != 0)//拥有第二个技能
                {
                	if(sbuttonState2 == 0){
    			    	Player p = GetPlayer(m_mySeat);
    			    	
    					if(p == null || p.IsDead() || null==p.m_characterCard || null == p.m_characterCard.m_spell[1]){
    		            	return false;
    		            } 
    		
    					if(!p.m_characterCard.m_spell[1].CanUse()){//不能使用技能
    		            	return false;
    		            }
    					if(!p.m_characterCard.m_spell[1].m_check)//按下技能
	            		{
	            			p.m_characterCard.m_spell[1].CastSpell();
	            			sbuttonState2 = 2;
	            			m_flagText = false;
	            		}
            			else
            			{
		                	sbuttonState2 = 1;
		                	
		                	zym.pt("2anniu");
		                	setCardLight();
	            		}	            		
	            	}
	            	else if(sbuttonState2 == 1){
			            	Player p = GetPlayer(m_mySeat);
			            	// Spell 52 must be answered, so its armed state cannot be cancelled
			            	// here.
			            	if(p.m_characterCard.m_spell[1].m_id == 52)//该技能只能选择，不能点取消
			            		return false;
		            		sbuttonState2 = 0;
		                	setCardLight();

	            	}
	            }

			    
	            OnClickHandPlayCard(x,y);
			    // The spell panel only marks the touched card on DOWN; the reply is sent on
			    // release.
			    if(m_flagSpell)
			    {
				    if(tuxiCount == 0)
			    	{
					    if(d_spellhandCount>4)
					    	i = (int)((232-cardW)/(d_spellhandCount-1));
					    else
					    	i = 48;
				    	
			    		for(j=0;j<d_spellhandCount;j++)
			    		{
				    		if(InsideRectangle(x,y,zym.m_moveOff+10+spellPosX + j*i,spellPosY+26,cardW,cardH))
				    		{
					    		zym.pt("touch sel"+j);
					    		d_spellHandSel = j;
				    		}
			    		}
			    	}


				    if(d_spellequipCount>2)
				    	  i = ((112-cardW))/(d_spellequipCount-1);
			    	else
				    	  i = 48;
			    	

			    	for(j=0;j<d_spellequipCount;j++)
		    		{
			    		// Hit width for equipment cards: when spread over more than two, each card
			    		// but the last is 48 - step wide and the last full width; with 3 cards the
			    		// step is (112 - 49) / 2 = 31, giving widths 17, 17 and 49.
			    		if(InsideRectangle(x,y,zym.m_moveOff+10+spellPosX + j*i,spellPosY+119,(j>=2 && j==(d_spellequipCount-1))?cardW:((d_spellequipCount > 2)?(48-i):48),cardH))
			    		{
				    		d_spellEquipSel = j;
				    		zym.pt("zhuangbei select succ1");
		    			}
		    		}
			    	
			    	for(j=0;j<d_spellPlayer.m_needJudgeCardList.size();j++)
		    		{
			    		if(InsideRectangle(x,y,zym.m_moveOff+130+spellPosX + j*48,spellPosY+119,cardW,cardH))
			    		{
				    		d_spellJudgeSel = j;
				    		zym.pt("wugufengdeng send succ");
			    		}
		    		}

			    }

			    
			    // The weapon row toggles a usable weapon (type 3) and relights cards for it; the
			    // next three 92-px rows toggle the equipment of types 4, 6 and 5.
			    if(InsideRectangle(x,y,zym.m_moveOff+weaponPoX,weaponPoY,90,20))
			    {
			    	for(j=0;j<m_me.m_equipCardList.size();j++){
			    		if(m_me.m_equipCardList.elementAt(j).type == 3 && m_me.m_equipCardList.elementAt(j).m_isSel){
			    		      
			    			m_me.m_equipCardList.elementAt(j).m_isSel = false;
			    			setCardLight();
			    		}else if(m_me.m_equipCardList.elementAt(j).type == 3 && m_me.m_equipCardList.elementAt(j).CanUse()){
				    		m_me.m_equipCardList.elementAt(j).m_isSel = ! m_me.m_equipCardList.elementAt(j).m_isSel;
				    		if(m_me.m_equipCardList.elementAt(j).m_isSel){
				    			zym.pt("jinqu le");
				    			setCardLight();
				    		}
				    		break;
				    	}
				    }			    	
			    }
			    
			    if(InsideRectangle(x,y,zym.m_moveOff+(weaponPoX+92),weaponPoY,90,20))//点亮盾
			    {
			    	for(j=0;j<m_me.m_equipCardList.size();j++){
			    		if(m_me.m_equipCardList.elementAt(j).type == 4){
			    			m_me.m_equipCardList.elementAt(j).m_isSel = !m_me.m_equipCardList.elementAt(j).m_isSel;
			    			break;
			    		}
			    	}
			    }
			    
			    if(InsideRectangle(x,y,zym.m_moveOff+(weaponPoX+184),weaponPoY,90,20)){//点亮马
			    	for(j=0;j<m_me.m_equipCardList.size();j++){
			    		if(m_me.m_equipCardList.elementAt(j).type == 6)
			    		{
			    			m_me.m_equipCardList.elementAt(j).m_isSel = !m_me.m_equipCardList.elementAt(j).m_isSel;
			    			break;
			    		}
			    	}
			    }
			    
			    if(InsideRectangle(x,y,zym.m_moveOff+(weaponPoX+276),weaponPoY,90,20)){//点亮毒
			    	for(j=0;j<m_me.m_equipCardList.size();j++){
			    		if(m_me.m_equipCardList.elementAt(j).type == 5)
			    		{
			    			m_me.m_equipCardList.elementAt(j).m_isSel = !m_me.m_equipCardList.elementAt(j).m_isSel;
			    			break;
			    		}
			    	}
			    }
			    
			    OnClickExitDialog( x,y);
			    
			    // Remembers x in the history area so the MOVE handler can tell the scroll
			    // direction.
			    if(InsideRectangle(x,y,20+370,5,100,230))
		    	{
		    		hisX = (short)x;
		    		
		    	}
			   	break;
	    	case 5:  //结束等待点退出按钮
	    		
	    		// Competition mode: the left button sends 824 with 1, the right one 824 with 0 and
	    		// opens the server list; both schedule bitmap cleanup. Otherwise a single button
	    		// returns to the table screen.
	    		if(Def.bCompetition){
		    		int posX = zym.m_moveOff + 94;
		    		int posY = 251;
	    		if(InsideRectangle(x, y, posX, posY, 100,50)){
                    m_ResTouch = 1;
                    realseRes();
		    		byte[] data = new byte[1];
			        data[0] = 1;
					SendPacket(data, 824);
		    		}
	    		
		    		if(InsideRectangle(x, y, posX + 210, posY, 100,50)){
	
	                    m_ResTouch2 = 1;
                        realseRes();
		    		byte[] data = new byte[1];
			        data[0] = 0;
					SendPacket(data, 824);
		    		
					MainActivity.mSwitchView.showServerListScreen();

		    		}

	    		}else{
		    		int posX = zym.m_moveOff + 199;
		    		int posY = 261;
	    		if(InsideRectangle(x, y, posX, posY, 100,50)){
                    m_ResTouch = 1;
                    realseRes();

		    		MainActivity.mSwitchView.showTableInsideScreen();
		    		}
	    		}
	    		break;
	    	default:
	    		break;
    		}
    	
    	}else if(event.getAction()==MotionEvent.ACTION_UP){
        	
    		x = (int)event.getX();
    		y = (int)event.getY();
    		
    		Offheight = sHeight - 22;
    		switch(s_status)
    		{
	    	case 3: //GAME_STATUS_SELECT
            	
	    		zym.pt("touch GAME_STATUS_SELECT");
	    		// Releasing on a candidate sends my choice with opcode 519.
	    		if(selCharFlag ){
	    			if(m_meFigure != 0)
	    				i = 1;
	    			else
	    				i = 0;
	    			
	    			while(i<5)
	    			{
	    				if(InsideRectangle(x,y,selPosX+selOff*i+zym.m_moveOff,selPosY,90,131))
	    				{
	    					if(selChar[i]!=null)
	    					{
	    						selCardId =(short)selChar[i].m_characterCard.m_id;
                               	send(519);
	    					}
	    				}
	    		    	i++;
	    		    }	
	    		}				
	    		break;
	    	case 4://操作游戏 
	    		// A menu tap consumes the release.
	    		if(OnClickMenu(x,y))
		    	{
		    		return true;
		    	}
	    		
	    		if(m_fanJianFlag)
	    		{
	    			i = 0;
		    		while(i<4)
		    		{
		    			// Sends the chosen suit (515) and hides the prompt; the panel stays until
		    			// message 515 comes back.
		    			if(InsideRectangle(x,y,m_fanJianX+i * 83 + 20+zym.m_moveOff,m_fanJianY + 30,53,40))
			    		{
			    			m_fanJianClor = (short)i;
				    		send(515);
				    		m_flagText = false;
	                        
			    		}
		    			i++;
		    		}

	    		}
	    		if(m_flagBQ)//不屈
			    {
				    	 if(b_buquEnter.isTouch(x, y))	
				    	 {
				    		// Confirm was pressed: the selected buqu cards are copied into
				    		// m_otherCardList and sent only when their number equals
				    		// buQudisCardCount. The packet is the count byte plus 20 shorts padded
				    		// with -1, 1 + 40 = 41 bytes. A wrong count resets the button so the
				    		// player can try again.
				    		if(b_buquEnter.frameId == 1){
				    			i = 0;
				    		j = 0;
					    	 while(i<BuQuCardList.size())
					    	 {
					        		if(BuQuCardList.elementAt(i).m_isSel)
					        		{
				        			    m_otherCardList[j] = BuQuCardList.elementAt(i);
				        			    j++;
					        		}
					        	 i++;
					    	 }
					    	 
	
					    	 if(j == buQudisCardCount){
						    	 byte cardlen[]= new byte[41];
						    	 
						    	 i = 0;
						    	 int offset = 0;
						    	 cardlen[offset] = buQudisCardCount;offset++;
						    	 short[] data = new short[20];
						    	 while(i<20)
						    	 {
						    		 if(i< buQudisCardCount){
						    		     data[i] = (short)m_otherCardList[i].GetCardId();	
						    		 }else{
						    			 data[i] = -1;
						    		 }
						        	 i++;
						    	 }						    	 
								zym.insertShortArray(data, cardlen, offset);
						    	SendPacket(cardlen,614);
						    	b_buquEnter.frameId = 2;
						    	return true;
					     	}
					    	else
					    	{
						    	b_buquEnter.frameId = 0;
						    	return true;
					    	}
				    	 }
				    	 else{
				    	 	return true;
				    	 }
				    	 }
	    		    	
				    	 if(b_buquCancel.isTouch(x, y)){
				    		zym.pt("buqu");
			    			if(b_buquCancel.frameId == 1)
			    			{
			    				b_buquCancel.frameId = 0;
			    			}
			    			m_flagBQ = false;
			    			return true;
				    	 }
			    }	
	    		if(m_flagBQ2)//不屈
			    {
		    		// Releasing a pressed icon toggles the buqu panel.
		    		if(b_buquIcon.isTouch(x, y)){
			    			if(b_buquIcon.frameId == 1){
			    			    	b_buquIcon.frameId = 0;
			    			    	m_flagBQ = !m_flagBQ;
			    			}
			    		
		    		}
			    }
	    		
			    if(m_flagZY) //智仪发动确认
			    {
			    	if(b_zhiyiEnter.isTouch(x, y)){
				    	 b_zhiyiEnter.frameId = 0;
				    	 ConfirmZhiYi(true);
			    	}
			    	if(b_zhiyiCancel.isTouch(x, y)){
			    		
				    	b_zhiyiCancel.frameId = 0;
				    	ConfirmZhiYi(false);
			    	}
			    }
	    		
	    		// Releases the pressed frame left by an immediate cast.
	    		if(InsideRectangle(x,y,sbuttonPoX+zym.m_moveOff,sbuttonPoY,55,29) && sbuttonState == 2)
                {
	    			sbuttonState = 0;
	            	}
		    	if(InsideRectangle(x,y,sbuttonPoX2+zym.m_moveOff,sbuttonPoY2,55,29) && m_me.m_characterCard.m_ImgId[1] != 0)
	            {

	                	if(sbuttonState2 == 2){

	            		 	sbuttonState2 = 0;
	            	}
	            	}
			    
			    // Past the controls above, a release while an explanation panel is open only
			    // closes it.
			    if(PlayerExSeat != 8){
			    	PlayerExSeat = 8;
			    	return true;
			    }
			    
			    // Seat taps are ignored during a card drag; OnMoveCardUp always runs and decides
			    // by itself whether the drag plays a card.
			    if(!m_flagMoveCard)
	    		    OnClickSeatPlayer(x,y);
	    		OnMoveCardUp(x,y);
	    		// Spell-panel release sends opcode 602. A face-down hand card goes as source seat
	    		// plus -1 through send(602) and closes the panel; spell-44 picks send the target
	    		// seat with 0xffff and hide that row; equipment and judge cards send the card id,
	    		// and a judge card is also removed locally.
	    		if(m_flagSpell)
			    {
			    	if(tuxiCount == 0)
			    	{
					    if(d_spellhandCount>4)
					    	i = (232-cardW)/(d_spellhandCount-1);
					    else
					    	i = 48;
				    	
			    		for(j=0;j<d_spellhandCount;j++)
			    		{
				    		if(InsideRectangle(x,y,zym.m_moveOff+10+spellPosX + j*i,spellPosY+26,cardW,cardH))
				    		{
					    		zym.pt("touch sel"+j);
				    			send(602);
				    			m_flagSpell = false;
				    		}
			    		}
			    	}
			    	else if(tuxiCount == 1)
			    	{
					    if(tuxiHand[0]>4)
					    	i = (int)(((112-cardW))/(tuxiHand[0]-1));
					    else
					    	i = 48;
				    	
			    		for(j=0;j<tuxiHand[0];j++)
			    		{
				    		if(InsideRectangle(x,y,zym.m_moveOff+10+spellPosX + j*i,spellPosY+26,cardW,cardH))
				    		{
					    		zym.pt("touch sel"+j);
					    		
					    		byte[] cardlen= new byte[4];
					    		int offset = 0;
				    	    	offset = zym.insertShortToPack((short)((int)tuxiSrc[0]), cardlen, offset);
			    				zym.insertShortToPack((short)0xffff,cardlen,offset); 
				    	    	SendPacket(cardlen,602 );
				    		}
			    		}
			    	}
			    	else if(tuxiCount == 2)
			    	{
					    if(tuxiHand[0]>4)
					    	i = (int)(((112-cardW))/(tuxiHand[0]-1));
					    else
					    	i = 48;
				    	
			    		for(j=0;j<tuxiHand[0];j++)
			    		{
				    		if(InsideRectangle(x,y,zym.m_moveOff+10+spellPosX + j*i,spellPosY+26,cardW,cardH))
				    		{
					    		zym.pt("touch sel"+j);
					    		
					    		byte[] cardlen= new byte[4];
					    		int offset = 0;
				    	    	offset = zym.insertShortToPack((short)((int)tuxiSrc[0]), cardlen, offset);
			    				zym.insertShortToPack((short)0xffff,cardlen,offset); 
				    	    	SendPacket(cardlen,602 );
				    	    	tuxiFlag[0]=false;
				    		}
			    		}

				    	 
			    		if(tuxiHand[1]>4)
					    	i = (int)(((112-cardW))/(tuxiHand[1]-1));
					    else
					    	i = 48;
					    
			    		for(j=0;j<tuxiHand[1];j++)
			    		{
				    		if(InsideRectangle(x,y,zym.m_moveOff+10+spellPosX + j*i,spellPosY+104,cardW,cardH)) 
				    		{	
				    			
					    		byte[] cardlen= new byte[4];
					    		int offset = 0;
				    	    	offset = zym.insertShortToPack((short)((int)tuxiSrc[1]), cardlen, offset);
			    				zym.insertShortToPack((short)0xffff,cardlen,offset); 
				    	    	SendPacket(cardlen,602 );
				    	    	tuxiFlag[1]=false;
				    		}
			    		}
			    	
			    	}

			    	if(d_spellequipCount>2)
				    	  i = ((112-cardW))/(d_spellequipCount-1);
			    	else
				    	  i = 48;
			    	

			    	for(j=0;j<d_spellequipCount;j++)
		    		{
			    		if(InsideRectangle(x,y,zym.m_moveOff+10+spellPosX + j*i,spellPosY+119,(j>=2 && j==(d_spellequipCount-1))?cardW:((d_spellequipCount > 2)?(48-i):48),cardH))
			    		{
				    		zym.pt("touch sel"+j);
				    		byte[] cardlen= new byte[4];
				    		int offset = 0;
			    	    	offset = zym.insertShortToPack((short)((int)d_srcSeat), cardlen, offset);
		    				zym.insertShortToPack((short)((int)d_spellequipHand[j].GetCardId()),cardlen,offset); 
			    	    	SendPacket(cardlen,602 );
			    	    	zym.pt("zhuangbei send succ2");
			    	    	m_flagSpell = false;
			    	    	d_spellEquipSel = -1;
			    		}
		    		}
			    	
			    	for(j=0;j<d_spellPlayer.m_needJudgeCardList.size();j++)
		    		{
			    		if(InsideRectangle(x,y,zym.m_moveOff+130+spellPosX + j*48,spellPosY+119,cardW,cardH))
			    		{
				    		zym.pt("touch sel"+j);
				    		byte[] cardlen= new byte[4];
				    		int offset = 0;
			    	    	offset = zym.insertShortToPack((short)((int)d_srcSeat), cardlen, offset);
		    				zym.insertShortToPack((short)((int)d_spellPlayer.m_needJudgeCardList.elementAt(j).pJudgeCard.GetCardId()),cardlen,offset); 
			    	    	SendPacket(cardlen,602 );
			    	    	d_spellPlayer.m_needJudgeCardList.removeElementAt(j);
				    		zym.pt("wugufengdeng send succ");
				    		m_flagSpell = false;
				    		d_spellJudgeSel = -1;
			    		}
		    		}
			    }
	    		
			    // Takes a lit revealed card: sends my seat and the card id, empties the slot and
			    // unlights the rest so only one card is taken.
			    if(m_flagWgfd){
			            for(j=0;j<m_otherCardList.length;j++){
				    		if(InsideRectangle(x,y,zym.m_moveOff+wgfdPosX + wgfdX[j],wgfdPosY+wgfdY[j],cardW,cardH) && m_otherCardList[j] != null && m_otherCardList[j].m_isLight)
				    		{
				    			
				    			byte[] cardlen= new byte[4];
    				    		int offset = 0;
				    	    	offset = zym.insertShortToPack((short)((int)m_me.m_seatId), cardlen, offset);
    				    		zym.insertShortToPack((short)((int)m_otherCardList[j].GetCardId()),cardlen,offset); 
    				    		SendPacket(cardlen,602 );
    				    		m_otherCardList[j] = null;
    				    		for(byte k=0;k<m_otherCardList.length;k++){
    				    			if(m_otherCardList[k] != null)
    				    			    m_otherCardList[k].m_isLight = false;
    				    		}
    				    		m_flagText = false;
    				    		
					    		zym.pt("wugufengdeng send succ");
				    		}
			    		}
			    		
			    }
	    		
	    		// Releasing returns a pressed button frame (2) to enabled (0).
	    		if(InsideRectangle(x,y,buttonPox+zym.m_moveOff,buttonPoy+40,Img_Button[1].getWidth(),Img_Button[1].getHeight()/4))
			    {
	    			if(buttonIndex2==2)
	    				buttonIndex2 = 0;
	    		}
	    		if(InsideRectangle(x,y,buttonPox+zym.m_moveOff,buttonPoy,Img_Button[0].getWidth(),Img_Button[0].getHeight()/4)
	    	    	)
			    {
	    			if(buttonIndex == 2)
	    				buttonIndex = 0;
	    		}
	    		
	    		if(MainActivity.bQVGA){
			    	
		        }
			    break;
	    	case 6:  //选武将
	    		// Before the pool arrives, tapping either face-down card sends opcode 643 with 0.
	    		if(!m_setFigure)
	    		{
	    			if(InsideRectangle(x,y,zym.m_moveOff + 130,82,90,124))
	    			{
	        	     	byte[] cardlen= new byte[1];
	    				cardlen[0] = 0;
	    				SendPacket(cardlen,643);
	    				return true;
	    			}
	    			if(InsideRectangle(x,y,zym.m_moveOff +270,82,90,124))
	    			{
	        	     	byte[] cardlen= new byte[1];
	    				cardlen[0] = 0;
	    				SendPacket(cardlen,643);
	    				return true;
	    			}
	    		}
	    		
	    		i = 0;
	    		// The pool sends its index, not a character id: top row 0-4, bottom row 5-9.
	    		while(i<5){
	    			if(InsideRectangle(x,y,zym.m_moveOff+91+i*59,100,57,45))
	    			{
	    				selCardId = (short)(i);
                       	send(519);
                       	
	    		    }
	    			i++;
	    		}
	    		
	    		i = 0;
	    		while(i<5){
	    			if(InsideRectangle(x,y,zym.m_moveOff+91+i*59,150,57,45))
	    			{
	    				selCardId = (short)(i+5);
	    				send(519);
	    		    }
	    			i++;
	    		}
	
			    // Ordering: tap one of my picks to mark it, then an order slot to place it. A
			    // filled slot swaps with a marked order slot or a marked pick, and tapping a
			    // filled slot with nothing marked marks it.
			    if(m_setOrder){
			    	i = 0;
			    	while(i<5){
		    			if(InsideRectangle(x,y,zym.m_moveOff+91+i*59,218,57,45) && meSelChar[i]!= null)
		    			{
		    				for(j=0;j<5;j++){   	 
		    			         
                                 if(meSelChar[j] != null)
		    					   meSelChar[j].m_isSel = false;
		    			    }
		    				meSelChar[i].m_isSel = true;
		    			}
		    			i++;
		    		}

			    	i = 0;
			    	while(i<3){
		    			if(InsideRectangle(x,y,zym.m_moveOff+121+i*90,94,57,45))
		    			{
		    				if(orderChar[i] == null )
		    				{
		    					for(j=0;j<5;j++){
		    						if(meSelChar[j]!= null && meSelChar[j].m_isSel && meSelVis[j])
		    			    		{
				    					orderChar[i] = meSelChar[j];
				    					meSelChar[j].m_isSel = false;
				    					meSelVis[j] = false;
				    					orderChar[i].m_isSel = false;
				    					Log.v("debug", "xiaoshi"+j);
		    			    		}
		    			    	}
		    				}
		    				else
		    				{
		    					byte k;
		    					Player tmp;
		    					boolean ChangePos = false;
		    					
		    					for(k=0;k<3;k++){
		    						if(orderChar[k]!= null && orderChar[k].m_isSel)
		    			    		{
		    							tmp = orderChar[i];
		    							orderChar[i] = orderChar[k];
		    							orderChar[k] = tmp;
		    							orderChar[k].m_isSel = false;
		    							ChangePos = true;
		    							Log.v("debug", "aa"+k);
		    			    		}
		    			    	}
		    					
		    					for(j=0;j<5;j++){
		    						if(meSelChar[j]!= null && meSelChar[j].m_isSel && meSelVis[j])
		    			    		{
		    							tmp = orderChar[i];
		    							orderChar[i] = meSelChar[j];
		    							meSelChar[j] = tmp;
		    							meSelChar[j].m_isSel = false;
		    							orderChar[i].m_isSel = false;
		    									ChangePos = true;
		    									Log.v("debug", "ab"+j);
		    			    		}
		    			    	}
		    					
		    					//如果和目标Character是同一个没有移动就选中目标Character
		    					if (!orderChar[i].m_isSel && !ChangePos) {
		    						orderChar[i].m_isSel = true;
		    						Log.v("debug", "ac");
		    					}
		    				}
			    			
		    			}
		    			i++;
		    		}
			    	
			    	// Confirm sends the three ids with opcode 636 only when all three slots are
			    	// filled.
			    	if(InsideRectangle(x,y,zym.m_moveOff+ 205,170,Img_Button[0].getWidth(),Img_Button[0].getHeight()/4))
			    	{				    		

			    		byte[] cardlen= new byte[3];
	    				i = 0;
	    				while(i<3){
	    					if(orderChar[i] == null)//如果选卡没有选择完全就点确定,就重新选
	    					{
	    						return true;
	    					}
	    					i++;
	    				}
	    				
	    				cardlen[0] = (byte)orderChar[0].m_characterCard.m_id;
	    				cardlen[1] = (byte)orderChar[1].m_characterCard.m_id;
	    				cardlen[2] = (byte)orderChar[2].m_characterCard.m_id;
	    				buttonIndex=0;
	    				SendPacket(cardlen,636);
	    				
			    	}
			    }

	    		break;
	    	case 10:
	    		InsideRectangle(x,y,sWidth - 40,Offheight,50,50);
	    		break;
	    	default:
	    		break;
	   	 }
    	
    	}
    	else if(event.getAction()==MotionEvent.ACTION_MOVE && s_status == 4)
    	{
        		x = (int)event.getX();
        		y = (int)event.getY();
        		// No dragging while either tab is fully open.
        		if(m_menusPoX == m_menuDest2 || m_menuxPoX == m_menuDest)//菜单已经恢复原状，则不作处理
        			return true;
        		
    			if(InsideRectangle(x,y,20+370,5,100,230))
    			{

        			zym.pt("move his"+his.tag+"::"+x+"::"+hisX);
    				// Each move right advances his.tag by one and each move left steps it back;
    				// m_hisOff moves the marker at every fourth entry.
    				if(x>hisX)
    				{
    					hisX = (short)x;
	    				zym.pt("his.index"+his.index);
    					if(his.tag < his.index-1)
    					{
    						his.tag++;
    						if(his.tag % 4 ==0)
    							m_hisOff++;
    					}
    				}
    				else 
    				{
    					hisX = (short)x;
    					if(his.tag > 0)
    					{
    						his.tag--;
    						zym.pt("dsdf"+his.tag);
    						if(his.tag % 4 ==0)
    							m_hisOff--;
    					}
    				}
				}
    			
    	    	
    	    	// After a 10-px drag, hovering a seat shows the role overlay of a living non-lord
    	    	// player while the confirm button is not enabled, and hides the overlays of the
    	    	// other seats.
    	    	if(Math.abs(x - m_figureOffX) >= m_figureLen)
    	    	{
    		    	for(i=0;i<7;i++)
    		    	{
    	    			if(InsideRectangle(x,y,zym.m_moveOff + PlayersPosX[i],PlayersPosY[i],68,66))
    	    			{
    	    				for(j=0;j<7;j++)
    	    				{
    	    					if(Players[j] != null && PlayersFigure[j] != 0)
    	    					if(buttonIndex != 0 && Players[j].m_FigureFlag)
    	    					    Players[j].m_FigureFlag = false;
    	    				}
    	    				if(Players[i]!= null && !Players[i].m_isDead && PlayersFigure[i] != 0)
    	    					if(buttonIndex != 0 && !Players[i].m_FigureFlag)
    	    					    Players[i].m_FigureFlag = true;
    	    			}
    		        }
    	    	}
				
    			OnMoveCardTouch((short)x,(short)y);
    			if(MainActivity.bQVGA){
			    	
                    OnMoveScreenTouch((short)x,(short)y);
		        }
    	}
    			
    	// The select screen pans on small displays for every touch action.
    	if(s_status == 3)
    	{
        	x = (int)event.getX();
        	y = (int)event.getY();
    		if(MainActivity.bQVGA){
    		    	
                OnMoveScreenTouch((short)x,(short)y);
    	    }
    	}
    	
       return true;
    }

	
	/**
	 * Appends, so HasAction(size - 1, ...) sees this action as the newest.
	 */
	void AddAction(Action ac)
	{
		m_actions.add(ac);
		zym.pt("add act succ");
	}

	
	void DelAction()
	{
		m_actions.clear();
		zym.pt("del act succ");
	}

	
	/**
	 * Clears the source (5) and target (4) marks drawn by displaySelHead.
	 */
	void DelView()
	{
		for(int i=0;i<7;i++)
			if (Players[i] != null)
				Players[i].m_ViewId = 0;
	}

	
	/**
	 * Edges are inclusive, so a box of width w covers w + 1 pixels.
	 */
	public boolean InsideRectangle(int x, int y, int posx, int posy, int xLen, int yLen)
	{
		if (x >= posx && x <= (posx + xLen) && y >= posy && y <= (posy + yLen))
			return true;
		else
			return false;
	}

	
	// 选将中武将牌的绘制
	public void displaySelChar(){
		// Draws candidates 92 px apart with a frame on the selected one; non-lords also see the
		// seat map with the lord's slot highlighted and empty slots marked.
		int i;
		for(i=0;i<5;i++)
			if (selChar[i] != null)
			{
				zym.drawImage(s_g,Img_Character[selChar[i].m_characterCard.m_ImageId],selPosX+selOff*i,selPosY);
				if (selChar[i].m_isSel)
					zym.drawImage(s_g,Img_select[3],selPosX+selOff*i-12,selPosY-12);
			}
		
			//		身份按钮绘制
		if (m_meFigure != 0)
		{
			zym.drawImage(s_g,Img_select[0],300,3);
			//绘制身份按钮
			zym.drawImage(s_g,Img_select[2],selPosX+17,selPosY+54);
			//绘制身份UI选图
			zym.drawImage(s_g,Img_select[1],selOffX[selId]+300,selOffY[selId]+3);
			for(byte j=0;j<7;j++) 
			{
				if(PlayersNick[j] == "")
					zym.drawImage(s_g,Img_select[4],selOffX[j]+300,selOffY[j]+3);
			}
		}
	}

	
	/**
	 * The frame index comes from buttonIndex and buttonIndex2, so the same calls draw enabled,
	 * pressed and disabled states.
	 */
	public void displayButton()
	{
		zym.drawImage(s_g,Img_Button[0],buttonIndex,4,buttonPox,buttonPoy,true);
		zym.drawImage(s_g,Img_Button[1],buttonIndex2,4,buttonPox,buttonPoy+40,true);
	}

	/**
	 * 绘制手牌
	 */

	public void displayHandCards()
	{
		// Copies my hand first and draws the copy; selected cards are lifted 10 px and framed,
		// unplayable ones dimmed at the resting row. Any exception is printed and the rest of the
		// frame continues.
		try {		
			int i;
			m_hand.clear();
			for(i=0;i< m_me.m_handCardList.size();i++)
			{
				m_hand.add(m_me.m_handCardList.elementAt(i));
			}

			for(i=0;i< m_hand.size();i++)
			{
				if(i< m_hand.size())
				{
					if(m_hand.elementAt(i).m_isSel) 
					{
						m_hand.elementAt(i).draw(s_g,cardPoX+cardOff*i,m_hand.elementAt(i).m_posY-10);		
					}
					else
					{
						m_hand.elementAt(i).draw(s_g,cardPoX+cardOff*i,m_hand.elementAt(i).m_posY);
					}
				}
				//绘制手牌选中时框
				if((i< m_hand.size()) && m_hand.elementAt(i).m_isSel)
				{
					zym.drawImage(s_g,Img_mark[0],cardPoX+cardOff*i-5,m_hand.elementAt(i).m_posY-13);
				}
				//绘制灰色蒙板
				if(((i< m_hand.size())
						&(!m_hand.elementAt(i).m_isLight)))
				{	
					zym.fillRect(s_g,0xA1000000,cardPoX+cardOff*i,cardPoY,cardW,cardH);
				}
			}//End For						
		}catch (Exception e)  
		{ 
			e.printStackTrace(); 
		}
	}

	
	/**
	 * Draws my portrait, skill buttons, role, faction, death and state marks, HP, judge icons and
	 * equipment, in that order.
	 */
	public void displayCharacter(){
		int i;
		int q;
				
		zym.drawImage(s_g,Img_Head[m_me.m_characterCard.m_ImageId],headPoX,headPoY);
		//绘制技能按钮
		zym.drawImage(s_g,Img_spellBn[0],sbuttonState,4,sbuttonPoX,sbuttonPoY,true);
		//绘制第二个人物技能
		if( m_me.m_characterCard.m_ImgId[1] != 0)
			zym.drawImage(s_g,Img_spellBn[1],sbuttonState2,4,sbuttonPoX2,sbuttonPoY2,true);
		//绘制身份图片
		zym.drawImage(s_g,Img_ShenFen[m_meFigure],458,233);	//绘制身份图片	
		//绘制国家图片
		zym.drawImage(s_g,Img_Country[m_me.m_characterCard.m_country],countryPoX,countryPoY);
		//如果已死亡，画骷髅		
		if(m_me.m_isDead)
			zym.drawImage(s_g,Img_dead[m_me.m_figure],100,250);
		//绘制选中标识
		if(m_me.m_isState == 1)
			zym.drawImage(s_g,Img_sign[0],headPoX,headPoY);
		//绘制血量图标处理
		for (i=0;i<m_me.m_curHp;i++)
		{
			// At 2 HP every heart uses slot 3, at 1 slot 4, otherwise slot 0; hearts are spaced by
			// the image width plus 1.
			if(m_me.m_curHp==2)
				zym.drawImage(s_g,Img_Blood[3],bloodPoX+(Img_Blood[0].getWidth()+1)*i,bloodPoY);
			else if(m_me.m_curHp ==1)
				zym.drawImage(s_g,Img_Blood[4],bloodPoX+(Img_Blood[0].getWidth()+1)*i,bloodPoY);
			else
				zym.drawImage(s_g,Img_Blood[0],bloodPoX+(Img_Blood[0].getWidth()+1)*i,bloodPoY);
		}
		//一直处于空Hp时一直显示
		if(!m_me.m_isDead)
		{
			if(m_me.m_curHp<=0)
			{
				// While alive at zero HP the icon fades by 5 per frame; other seats' icons share
				// m_taoAph.
				m_taoAph=m_taoAph>0?(m_taoAph-=5):0;
				zym.drawImage(s_g,m_taoAph,Img_dead[4],headPoX+17,headPoY+9);
			}
		}
			
		try {
		//绘制判定牌图标
		for(q=0;q<m_me.m_needJudgeCardList.size();q++)
		{
			// Spell 15 gets the first judge icon at x 171, any other the second at x 197.
			if (m_me.m_needJudgeCardList.elementAt(q).spellId == 15)
				zym.drawImage(s_g,Img_spellIcon[0],171,198);
			else
				zym.drawImage(s_g,Img_spellIcon[1],197,198);
		}

		//绘制装备区图片
		for(i=0;i<m_me.m_equipCardList.size();i++)
		{
			int color = m_me.m_equipCardList.elementAt(i).m_color;
			int id = m_me.m_equipCardList.elementAt(i).m_imgId;
			String str = m_me.m_equipCardList.elementAt(i).m_imageName;
			// Rows by image id: 24-29 and 32, and also 23 and 30, use the row at weaponPoX; 16 and
			// 31 go 92 px right, 20-22 184 px and 17-19 276 px. A selected item gets a 90 x 20
			// outline.
			if((id>=24)&(id<=29)||(id==32))//绘制武器
			{
				zym.drawImage(s_g,Img_weapon[0],weaponPoX,weaponPoY);
				zym.drawImage(s_g,Img_cardColor[color],weaponPoX+22,weaponPoY+5);
				zym.drawString(s_g,str,fontColor,weaponPoX+35,weaponPoY+4,13);
				if(m_me.m_equipCardList.elementAt(i).m_isSel)
				{
					zym.drawRect(s_g,0xFF3240AC,weaponPoX,weaponPoY,90,20);
				}
			}
			if ((id==23)||(id==30))   //绘制防具
			{
				zym.drawImage(s_g,Img_weapon[1],weaponPoX,weaponPoY);
				zym.drawImage(s_g,Img_cardColor[color],weaponPoX+22,weaponPoY+5);
				zym.drawString(s_g,str,fontColor,weaponPoX+35,weaponPoY+4,13);
				if(m_me.m_equipCardList.elementAt(i).m_isSel)
				{
					zym.drawRect(s_g,0xFF3240AC,weaponPoX,weaponPoY,90,20);
				}
			}
			if ((id>=17)&&(id<=19))//绘制+1马
			{
				zym.drawImage(s_g,Img_weapon[3],weaponPoX+276,weaponPoY);
				zym.drawImage(s_g,Img_cardColor[color],weaponPoX+22+276,weaponPoY+5);
				zym.drawString(s_g,str,fontColor,weaponPoX+35+276,weaponPoY+4,13);
				if(m_me.m_equipCardList.elementAt(i).m_isSel)
				{
					zym.drawRect(s_g,0xFF3240AC,weaponPoX+276,weaponPoY,90,20);
				}
			}
			if ((id>=20)&&(id<=22))//				绘制-1马
			{
				zym.drawImage(s_g,Img_weapon[3],weaponPoX+184,weaponPoY);
				zym.drawImage(s_g,Img_cardColor[color],weaponPoX+22+184,weaponPoY+5);
				zym.drawString(s_g,str,fontColor,weaponPoX+35+184,weaponPoY+4,13);
				if(m_me.m_equipCardList.elementAt(i).m_isSel)
				{
					zym.drawRect(s_g,0xFF3240AC,weaponPoX+184,weaponPoY,90,20);
				}
			}
			if((id==16)||(id==31))//绘制宝物
			{
				zym.drawImage(s_g,Img_weapon[2],weaponPoX+92,weaponPoY);
				zym.drawImage(s_g,Img_cardColor[color],weaponPoX+22+92,weaponPoY+5);
				zym.drawString(s_g,str,fontColor,weaponPoX+35+92,weaponPoY+4,13);
				if(m_me.m_equipCardList.elementAt(i).m_isSel)
				{
					zym.drawRect(s_g,0xFF3240AC,weaponPoX+92,weaponPoY,90,20);
				}
			}
		}				
		
		}catch (Exception e) { 
			e.printStackTrace(); 
			} 
	}

		void displayState()
	{
		int i;
		int col;
		//绘制自己的状态图
		if (m_flagState && m_curSeatId == m_mySeat && m_me.m_gameState != 0) //先画自己
		{
			if (m_statecol > 0)
			{
				m_statecol--;
				col = m_statecol * 255 / 40;
				zym.drawImage(s_g,col,Img_State[m_me.m_gameState-1],137 + (40 - m_statecol) / 2, 160);
			}
			else
			{
				//刷新个人状态
				m_statecol = 40;
				m_flagState = false;
			}
		}
		// Other seats fade over 50 frames with alpha m_statecol * 255 / 50 and reset to 50 when
		// done.
		for (i=0;i<7;i++)
		{
			if (Players[i] != null && Players[i].m_flagState && Players[i].m_gameState != 0)
				if (Players[i].m_statecol > 0)
				{
					Players[i].m_statecol--;
					//根据显示计数，调整显示色彩
					col = Players[i].m_statecol * 255 / 50;
					zym.drawImage(s_g,col,Img_State[Players[i].m_gameState-1],PlayersPosX[i] + (50 - Players[i].m_statecol) / 2,PlayersPosY[i]+40);
				}
				else
				{
					Players[i].m_statecol = 50;
					Players[i].m_flagState = false;
				}
		}
	}

	
	void displayDaoGuang()
	{
		if (m_flagDG)
		{
			if (m_daoSeatId == 7)
				zym.drawImage(s_g,Img_DaoGuan[A_index2],headPoX+10, headPoY-10);
			else
				zym.drawImage(s_g,Img_DaoGuan[A_index2],PlayersPosX[m_daoSeatId]+10,PlayersPosY[m_daoSeatId]);
			// Plays the ten frames once and stops.
			if (A_index2 < ((Img_DaoGuan.length)-1))
				A_index2 = (byte)(A_index2+1);
			else
			{
				A_index2 = 0;
				m_flagDG = false;
			}
		}
	}

	
	/**
	 * Fills a translucent box and wraps szmsg inside it at 172 px.
	 */
	void displayGameText()
	{
		if (m_flagText)
		{
				zym.fillRect(s_g,0x6F000000,100,136,185,60);
				//绘制信息框内的对话框
				zym.displayStr(s_g,szmsg,104,140,172);	
		}
	}

	
	/**
	 * Records the negate request, stops all running timers and starts bars for the other real
	 * players. If the bar is visible for me, the prompt is built from the spell id and both
	 * buttons are enabled; otherwise both are disabled.
	 */
	void ProcessAskForWxkj(MsgAskForWxkj pMsg)
	{	
		String CharacterName ="";
		String srcCharacterName="";
			Action_AskForWxkj ac = new Action_AskForWxkj();
			ac.SetSrcSeatId(pMsg.srcSeatId);
			ac.SetSpellId(pMsg.spellId);
			ac.SetTimes(pMsg.time);
			ac.AddDestSeatId(pMsg.destSeatId[0]);
			ac.AddDestSeatId(pMsg.destSeatId[1]);

			AddAction(ac);
			timeFlag = false;
			for(int i = 0;i<7;i++)
			{
				if (Players[i] != null)
				{
					Players[i].m_timeFlag = false;
				}
			}
			zym.pt("wxkj begin");
			for (int i = 0;i<8;i++)
			{
				Player p =GetPlayer(i);
				if (p !=null && p.IsRealPlayer())//可能还要做判断(是否存活)
				{
					if (i != m_mySeat)
					{
						p.m_timeFlag = true; 
						timeLong = pMsg.timeCount;
						timeCount = timeLong;
						// timeSpd3 is shared, so every other player's bar runs at the speed of
						// this request.
						timeSpd3 = switchTimeOther((int)pMsg.timeCount);
						p.timeframeOther = 0;
						p.timeSpd4 = 0;
					}
				}
			}
			Player ctrlPlayer= GetPlayer(m_mySeat);  //获得控制权
			if (ctrlPlayer != null)
			{
				if(pMsg.timeBarVisible ==0)//不显示
				{
					ActiveConfirmPlayButton(false);
					ActiveCancelPlayButton(false);
				}
				else
				{
					zym.pt("pMsg.timeBarVisible"+(int)pMsg.timeBarVisible);
					timeFlag = true;
					timeframe = 0;
					timeSpd2 = switchTime(pMsg.timeCount);
					setCardLight();
					
					Player srcPlayer = GetPlayer( pMsg.srcSeatId);
					Player destPlayer =GetPlayer( pMsg.destSeatId[0]);
					GetPlayer( pMsg.destSeatId[1]);

					if (srcPlayer != null)	
					{
						CharacterName = srcPlayer.GetCharacterName();//真实攻击者的名字 
					}

					if (destPlayer != null)
					{
						srcCharacterName = destPlayer.GetCharacterName();//目标的名字
					}					

					switch(pMsg.spellId)		//询问人为自己,需要提示的询问技能
					{
						case 4:
							szmsg = CharacterName +"对"+srcCharacterName+"使用了锦囊顺手牵羊,是否使用无懈可击？";
							break;
						case 5:
							szmsg = CharacterName +"对"+srcCharacterName+"使用了锦囊过河拆桥,是否使用无懈可击？";
							break;
						case 6:
							szmsg = CharacterName + "使用了锦囊五谷丰登,你是否对当前生效者"+srcCharacterName+"使用无懈可击?";
							break;
						case 7:
							szmsg = CharacterName+"使用了锦囊无中生有,是否使用无懈可击？";
							break;
						case 8:
							szmsg = CharacterName +"对"+srcCharacterName+"使用了锦囊决斗,是否使用无懈可击？";
							break;
						case 9:
							szmsg = CharacterName + "使用了锦囊南蛮入侵,你是否对当前生效者"+srcCharacterName+"使用无懈可击?";
							break;
						case 10:
							szmsg = CharacterName + "使用了锦囊万箭齐发,你是否对当前生效者"+srcCharacterName+"使用无懈可击?";
							break;
						case 11:
							szmsg = CharacterName+"的闪电将要进行判定,是否使用无懈可击？";
							break;
						case 12:
							szmsg = CharacterName + "使用了锦囊桃园结义,你是否对当前生效者"+srcCharacterName+"使用无懈可击?";
							break;
						case 13:
							szmsg = CharacterName +"对"+srcCharacterName+"使用了『无懈可击』,是否使用无懈可击？";
							break;
						case 14:
							szmsg = CharacterName +"对"+srcCharacterName+"使用了『借刀杀人』,是否使用无懈可击？";
							break;
						case 15:
							szmsg = CharacterName+"的乐不思蜀将要进行判定,是否使用无懈可击？";
							break;
						case 57:
							szmsg = CharacterName +"对"+srcCharacterName+"使用了『过河拆桥』,是否使用无懈可击？";
							break;
						default:
							break;
					}
						
					m_flagText = true;
					ActiveConfirmPlayButton(true);
					ActiveCancelPlayButton(true);
				}
			}
		}

	
		/**
		 * Marks the seat in byte 0 as the new target (view 4) after clearing old target marks, and
		 * the source of the first queued action as source (view 5); nothing happens when no action
		 * is queued.
		 */
		void ProcessChangePlayCardTargetMsg(byte[] p)
		{
			Player ap = null;
			Player dp = GetPlayer(p[0]);
			if (dp != null)
			{
				if (m_actions.isEmpty())		//攻击行为为空
					return;
				ap = GetPlayer(m_actions.elementAt(0).GetSrcSeatId());
				switch(p[0])
				{
				default:
					if (ap != null)
						ap.m_ViewId = 5;
					for(int i=0;i<7;i++)
					{
						if (Players[i] != null &&Players[i].m_ViewId == 4)
							Players[i].m_ViewId = 0;
					}
					dp.m_ViewId = 4;
					break;
				}

			}
		}

	public void ProcessStart(byte[] Package) {

		// Rejects a packet too short for its own player count: 2 header bytes plus 17 per player.
		if (Package == null || Package.length < 2 || Package[0] < 0
				|| 2 + 17 * Package[0] > Package.length)
			return;

		m_playerCount = Package[0];
		m_mySeat = Package[1];

		m_flagText = false;
		m_fanJianFlag = false;
		m_flagSpell=false;
		m_guanXinFlag=false;
		m_flagText=false;
		szmsg="";
		m_ResTouch=0;

		// Rebuilds PlayersSeat from my seat (see that field), then for each player reads the seat
		// byte at 2 + 17i and the 16-byte nickname at 3 + 17i.
		for (int i = 6, j = 1; i >= 0; i--, j++) {
			PlayersSeat[i] = (byte) ((m_mySeat + j) % 8);
			zym.pt("Players[i].m_seatId" + i + "::" + PlayersSeat[i]);

		}

		byte[] seatId = new byte[m_playerCount];// 座位号
		String[] nick = new String[m_playerCount];// 昵称
		int n = 3;
		selChar = new Player[5];

		for (int i = 0; i < m_playerCount; i++) {
			seatId[i] = Package[2 + 17 * i];
			nick[i] = zym.getStringFromPack(Package, 16, n);

			n = n + 17;
			if (seatId[i] != m_mySeat) {
				for (int j = 0; j < 7; j++) {
					if (seatId[i] == PlayersSeat[j]) {
						// Nicknames wider than 60 px at size 12 are cut to four characters plus
						// "...".
						if (zym.getStringWidth(nick[i], 12) > 60) {
							PlayersNick[j] = nick[i].substring(0, 4) + "...";
						} else {
							PlayersNick[j] = nick[i];
						}
						break;
					}
				}

			} else {
				m_myNick = nick[i];
			}
		}
	}

	// 使用卡牌神效果
	void ProcessSpellEffect(byte[] p) {

		if (p == null || p.length < 7 || p[6] < 0 || p[6] > p.length - 7)
			return;

		byte[] p1 = new byte[p[6]];
		System.arraycopy(p, 7, p1, 0, p[6]);
		Action pAction = new Action_SpellEffect(p[5], p[4], p[6], p1);
		AddAction(pAction);
		setTimeBar(p);
		delSelChar();

		if (p[0] == m_mySeat) {

			ActiveConfirmPlayButton(true);
			ActiveCancelPlayButton(true);
			setCardLight();

		} else {
			setCardDark();
		}

		String szSrcName = "";
		Player pPlayer = GameTable.GetPlayer(p[5]);
		String[] szDestNames = new String[p[6]];

		if (pPlayer != null)
			szSrcName = pPlayer.GetCharacterName();
		for (int i = 0; i < p[6]; i++) {
			Player pDestPlayer = GameTable.GetPlayer(p[7 + i]);
			if (pDestPlayer != null)
				szDestNames[i] = pDestPlayer.GetCharacterName();
			else
				szDestNames[i] = "";
		}

		if (p[0] == m_mySeat) {
			int spellID = p[4];
			switch (spellID) {
			case 1:
			case 73:
				szmsg = szSrcName + "对你使用了『杀』，你是否要使用『闪』";
				break;
			case 6:
				szmsg = szSrcName + "使用了『五谷丰登』，请选择你的卡牌：";
				// Spell 6: the revealed cards become pickable for me.
				for (int i = 0; i < m_otherCardList.length; i++) {
					if (m_otherCardList[i] != null)
						m_otherCardList[i].m_isLight = true;
				}
				ActiveConfirmPlayButton(false);
				ActiveCancelPlayButton(false);
				break;
			case 8:
				szmsg = szSrcName + "跟你『决斗』，你是否对目标使用『杀』？";
				break;
			case 9:
				szmsg = szSrcName + "使用了『南蛮入侵』，你是否使用『杀』？";
				break;
			case 10:
				szmsg = szSrcName + "使用了『万箭齐发』，你是否使用『闪』？";
				break;
			case 14:
				szmsg = szSrcName + "对你使用了『借刀杀人』，目标是" + szDestNames[1] + "你是否对目标使用『杀』？";
				break;
			case 24:
				szmsg = szSrcName + "对你杀，触发『雌雄双股剑』效果，1选择牌『确定』弃一张牌 2『取消』让对方摸一张牌";
				break;
			case 27:
				szmsg = szSrcName + "对你使用了『杀』，你是否要使用『闪』";
				break;
			case 30:
				szmsg = "你对" + szSrcName + "使用了『杀』，触发『麒麟弓』效果，请选择弃掉目标一匹以装备的马。";
				break;
			case 32:
				szmsg = szSrcName + "对你使用了『杀』，你是否要使用『闪』";
				break;
			case 33:
				szmsg = szSrcName + "对你使用了『杀』，你是否要使用『闪』";
				break;
			case 37:
				szmsg = szSrcName + "对你使用了『杀』，你是否要使用『闪』";
				break;
			case 49:
				szmsg = szSrcName + "对你使用了『刚烈』，你可以选择： 1、『确定』弃两张手牌。 2、『取消』受一点伤害。";
				break;
			case 52:
				sbuttonState2 = 1;
				szmsg = "你是否要把得到的卡牌分给其他玩家,点击『取消』放弃操作。";
				break;
			case 56:
				m_fanJianFlag = true;
				szmsg = szSrcName + "对你使用了『反间』，请选择一种花色";
				break;
			case 68:
				szmsg = szSrcName + "跟你『决斗』，你是否对目标使用『杀』？";
				break;
			default:
				break;
			}

			m_flagText = true;

			ActiveConfirmPlayButton(true);
			ActiveCancelPlayButton(true);
		}

	}

	/**
	 * The first report (bFirstTime 1) only drops the player to 0 HP and restarts the fading icon;
	 * later reports queue a peach request and, when byte 0 is my seat, prompt me for up to pMsg.hp
	 * peaches.
	 */
	void ProcessAskForTao(MsgAskForTao pMsg, byte p) {

		Player srcPlayer = GetPlayer(pMsg.srcSeatId);
		if (srcPlayer == null)
			return;

		if (pMsg.bFirstTime == 1) {
			srcPlayer.SetCurHp(0);
			m_taoAph = 255;

		} else {
			Action_AskForTao ac = new Action_AskForTao();
			ac.SetSrcSeatId(pMsg.srcSeatId);
			ac.SetHpForHelp(pMsg.hp);
			ac.SetMurderSeatId(pMsg.murderSeatId);
			ac.SetDestSeatId(pMsg.destSeatId);
			AddAction(ac);
			if (p == GameTable.m_me.m_seatId) {
				szmsg = srcPlayer.GetCharacterName() + "生命危急，你是否使用桃? 你最多可以使用" + pMsg.hp + "个桃";
				ActiveConfirmPlayButton(true);
				ActiveCancelPlayButton(true);
				setCardLight();
				m_flagText = true;
			}
		}
	}

	/**
	 * Marks the card's source (view 5) and up to three targets (view 4), clearing their selection;
	 * with three targets slots 1 and 2 are checked.
	 */
	void setView() {
		for (int i = 0; i < 7; i++) {
			if (Players[i] != null
					&& msgUsePlayCard.srcSeatId == Players[i].m_seatId)
				Players[i].m_ViewId = 5;

			if (Players[i] != null
					&& msgUsePlayCard.destSeatId[0] == Players[i].m_seatId) {
				Players[i].m_isSel = false;
				Players[i].m_ViewId = 4;
			}
			if (msgUsePlayCard.destCount == 2 && Players[i] != null
					&& msgUsePlayCard.destSeatId[1] == Players[i].m_seatId) {
				Players[i].m_isSel = false;
				Players[i].m_ViewId = 4;

			}

			if (msgUsePlayCard.destCount == 3 && Players[i] != null
					&& (msgUsePlayCard.destSeatId[2] == Players[i].m_seatId || msgUsePlayCard.destSeatId[1] == Players[i].m_seatId)) {
				Players[i].m_isSel = false;
				Players[i].m_ViewId = 4;
			}

		}

	}

	/**
	 * History text and view marks for a card play; only the first target's name is used in
	 * messages.
	 */
	void ProcessGameCardView(byte srcSeatId, byte[] destId, int destCount,
			int cardId, int spellId) {

		String CharacterName = "";

		if (destCount > 0) {
			Player destPlayer = GetPlayer(destId[0]);
			if (destPlayer != null)
				CharacterName = destPlayer.GetCharacterName();
		}

		Player srcPlayer = GameTable.GetPlayer(srcSeatId);

		if (srcPlayer != null) {
			String srcCharacterName = srcPlayer.GetCharacterName();
			int clor = -1;
			m_isMan = srcPlayer.GetCharacterGender();
			switch (spellId) {
			case 1:
				// An attack is logged only when action 0 is an attack and there is exactly one
				// target.
				if (HasShaAction(0)) {
					setView();
					if (destCount == 1)
						his.add(srcCharacterName + "对" + CharacterName + "使用了杀",
								clor);

				} else if (HasAction(m_actions.size() - 2, 13, 32)
						|| HasAction(0, 1, 8)
						|| HasAction(0, 3, 68)) {
				} else if (HasAction(0, 1, 9)) {
					his.add(srcCharacterName + "使用了卡牌杀", clor);
				} else {
					HasAction(0, 1, 14);
				}
				break;
			case 2:
				if (!HasAction(m_actions.size() - 2, 13, 43))
					his.add(srcCharacterName + "使用了卡牌闪", clor);
				break;
			case 3:
				// Spell 3 uses the equipment zoom with frame 15, flying to the user's slot or to
				// my area.
				m_flagWeap = true;
				m_piczbId = 15;
				if (srcSeatId != GameTable.m_me.m_seatId) {
					for (int i = 0; i < 7; i++) {
						if (Players[i] != null
								&& Players[i].m_seatId == srcSeatId) {
							m_picSeat = (byte) i;
							break;
						}
					}

				} else {

					m_picSeat = 7;
				}
				MainActivity.playSound(R.raw.act);
				break;
			case 4:
				setView();
				his.add(srcCharacterName + "对" + CharacterName + "使用了顺手牵羊",
						clor);
				break;
			case 5:
				setView();
				his.add(srcCharacterName + "对" + CharacterName + "使用了过河拆桥",
						clor);
				break;
			case 6:
				his.add(srcCharacterName + "使用了卡牌五谷丰登", clor);
				break;
			case 7:
				his.add(srcCharacterName + "使用了卡牌无中生有", clor);
				break;
			case 8:
				setView();
				his.add(srcCharacterName + "对" + CharacterName + "使用了决斗",
						clor);
				break;
			case 9:
				setView();
				his.add(srcCharacterName + "使用了卡牌南蛮入侵", clor);
				break;
			case 10:
				setView();
				his.add(srcCharacterName + "使用了卡牌万箭齐发", clor);
				break;
			case 11:
				his.add(srcCharacterName + "使用了卡牌闪电", clor);
				break;
			case 12:
				his.add(srcCharacterName + "使用了卡牌桃园结义", clor);
				break;
			case 13:
				his.add(srcCharacterName + "对" + CharacterName + "使用了无懈可击",
						clor);
				break;
			case 14:
				Player player1 = GameTable.GetPlayer(destId[1]);
				if (player1 != null) {
					setView();
					his.add(srcCharacterName + "对" + CharacterName
							+ "使用了借刀杀人", clor);
					his.add("指使其对" + player1.GetCharacterName() + "使用杀",
							clor);
				}
				break;
			case 15:
				setView();
				his.add(srcCharacterName + "对" + CharacterName + "使用了乐不思蜀",
						clor);
				break;
			case 16:
				his.add(srcCharacterName + "使用了卡牌八卦阵", clor);
				break;
			case 17:
				his.add(srcCharacterName + "使用了卡牌赤兔", clor);
				break;
			case 18:
				his.add(srcCharacterName + "使用了卡牌紫骍", clor);
				break;
			case 19:
				his.add(srcCharacterName + "使用了卡牌大宛", clor);
				break;
			case 20:
				his.add(srcCharacterName + "使用了卡牌绝影", clor);
				break;
			case 21:
				his.add(srcCharacterName + "使用了卡牌的卢", clor);
				break;
			case 22:
				his.add(srcCharacterName + "使用了卡牌爪黄飞电", clor);
				break;
			case 23:
				his.add(srcCharacterName + "使用了卡牌诸葛连弩", clor);
				break;
			case 24:
				his.add(srcCharacterName + "使用了卡牌雌雄双股剑", clor);
				break;
			case 25:
				his.add(srcCharacterName + "使用了卡牌青釭剑", clor);
				break;
			case 26:
				his.add(srcCharacterName + "使用了卡牌青龙偃月刀", clor);
				break;
			case 27:
				his.add(srcCharacterName + "使用了卡牌丈八蛇矛", clor);
				break;
			case 28:
				his.add(srcCharacterName + "使用了卡牌贯石斧", clor);
				break;
			case 29:
				his.add(srcCharacterName + "使用了卡牌方天画戟", clor);
				break;
			case 30:
				his.add(srcCharacterName + "使用了卡牌麒麟弓", clor);
				break;
			default:
				break;
			}

		}
	}

    /**
     * Reconnect snapshot: reparses the card list, restores ids and the seat map, marks the lord's
     * slot, then rebuilds each player's HP, death, state, equipment, judge cards and hand count.
     * An unknown character id stops the rebuild early with m_bGameStart set.
     */
    void ProcessTableInfoInGame(MsgTableInfoInGame pMsg) {
        InputStream inStream = GameTable.class.getClassLoader()
                .getResourceAsStream("Cards.xml");
        try {
            PlayCardList = SaxReadxml.readXml(inStream);
            for (PlayCard card : PlayCardList) {
            }
        } catch (Exception e) {

        }
        zym.pt("duanxianchonglian");
        m_emperorID = pMsg.m_EmSeatId;
        m_curSeatId = pMsg.m_curSeatId;
        m_gameState = pMsg.m_gameState;
        m_mySeat = pMsg.m_mySeatId;
        m_playerCount = pMsg.playerCount;
        for (byte i = 6, j = 1; i >= 0; i--, j++)
            PlayersSeat[i] = (byte) ((m_mySeat + j) % 8);

        for (byte i = 0; i < 7; i++)
            if (PlayersSeat[i] == m_emperorID) {
                PlayersFigure[i] = 0; // 主公
                break;
            }

        for (int i = 0; i < pMsg.playerCount; i++) {
            if (getCharacter(pMsg.m_tableInfo[i].m_characterId) == null) {
                m_bGameStart = true;
                return;
            }
            Player pPlayer = new Player(
                    getCharacter(pMsg.m_tableInfo[i].m_characterId));
            pPlayer.m_seatId = pMsg.m_tableInfo[i].seatId;
            pPlayer.m_figure = pMsg.m_tableInfo[i].m_figure;
            zym.pt("pPlayer.m" + pPlayer.m_figure);
            // With more than four players the lord gets one extra max HP, as message 519 gives my
            // own lord.
            if (m_playerCount > 4) {
                if (pPlayer.m_figure == 0) {
                    pPlayer.m_maxHp++;
                }
            }
            pPlayer.SetCurHp(pMsg.m_tableInfo[i].curHp);
            pPlayer.SetDead(pMsg.m_tableInfo[i].m_dead == 1);
            pPlayer.m_isState = pMsg.m_tableInfo[i].m_State;
            zym.pt("state" + (int) pPlayer.m_isState);
            int k = 0;

            zym.pt("pMsg.m_tableInfo[i].m_EquipCardCount"
                    + (int) pMsg.m_tableInfo[i].m_EquipCardCount);

            // Equipment card ids come first in data and judge cards follow as (card id, extra
            // value) pairs; k bounds both loops so reads stay within the first 15 entries.
            for (int j = 0; j < pMsg.m_tableInfo[i].m_EquipCardCount
                    && k < 15; j++, k++) {
                byte cardId = pMsg.m_tableInfo[i].data[k];
                PlayCard tmp = GetPlayCard((int) cardId);
                pPlayer.m_equipCardList.add(tmp);
                pPlayer.m_isEquip = true;
            }
            zym.pt(""
                    + (int) pMsg.m_tableInfo[i].m_JudgeCardCount);
            // 判定区的牌按 (卡牌ID, 附加值) 成对存放
            for (int j = 0; j < pMsg.m_tableInfo[i].m_JudgeCardCount
                    && k < 14; j++, k = k + 2) {
                byte cardId = pMsg.m_tableInfo[i].data[k];
                PlayCard tmp = GetPlayCard((int) cardId);
                pPlayer
                        .AddHangOn(tmp, pMsg.m_tableInfo[i].data[k + 1]);
            }
            pPlayer.m_handCardCount = pMsg.m_tableInfo[i].m_handCardCount;
            // In 1-vs-1 mode the opponent always occupies slot 3.
            if (MainActivity.ChannelMode == 2) {
                if (pPlayer.m_seatId != m_mySeat) {
                    Players[3] = pPlayer;
                    Players[3].m_seatId = pPlayer.m_seatId;
                    PlayersSeat[3] = (byte) pPlayer.m_seatId;
                }
            } else
                for (int j = 0; j < 7; j++)
                    if (pPlayer.m_seatId == PlayersSeat[j]) {
                        Players[j] = pPlayer;
                        // Slots 4-6 with equipment move left to x 260 because the equipped frame
                        // is wider (119 px against 68).
                        if (j >= 4)
                            if (Players[j].m_isEquip == true) {
                                PlayersPosX[j] = 260;
                            }
                        if (zym.getStringWidth(pMsg.m_tableInfo[i].szNick,
                                12) > 60) {
                            PlayersNick[j] = pMsg.m_tableInfo[i].szNick
                                    .substring(0, 4) + "...";

                        } else
                            PlayersNick[j] = pMsg.m_tableInfo[i].szNick;
                    }

            if (pPlayer.m_seatId == m_mySeat) {
                m_me = pPlayer;
                m_myNick = pMsg.m_tableInfo[i].szNick;
                if (m_curSeatId == m_mySeat)
                    m_me.m_gameState = (byte) m_gameState;
                // Character image 3 starts with player state 3, as in message 519.
                if (m_me.GetCharacterCard().m_ImageId == 3) {
                    m_me.OpenPlayerState(3);
                }
                m_flagLR = true;
            }
        }
        setGameInfo(pMsg.assignKind);
        m_bGameStart = true;
    }

    /**
     * Byte 1 is my role, byte 2 the card count and the ids start at byte 3; cards are added in
     * card-list order, not packet order.
     */
    void ProcessPlayerInfoInGame(byte[] p) {
        m_meFigure = p[1];
        int count = p[2];
        for (PlayCard card : PlayCardList) {
            for (int i = 0; i < count; i++)
                if (card.GetCardId() == p[3 + i]) {
                    m_me.m_handCardList.add(card);
                }
        }
    }

    /**
     * Byte 1 equal to 1 sets the state from byte 2; any other value clears it.
     */
    void ProcessPlayerFlagChange(byte[] p) {
        int seatId = p[0];
        Player srcPlayer = GetPlayer(seatId);
        if (srcPlayer != null) {
            if (p[1] == 1)
                srcPlayer.m_isState = p[2];
            else
                srcPlayer.m_isState = 0;
        }

    }

    /**
     * Sets up the flight from giver to receiver (my HP bar for slot 7), removes the used cards
     * from equipment or hand and logs the count.
     */
    void ProcessAskForTaoReply(MsgAskForTaoReply pMsg) {
        Player srcPlayer = GetPlayer(pMsg.srcSeatId);
        Player destPlayer = GetPlayer(pMsg.destSeatId);
        if (srcPlayer != null && destPlayer != null) {
            int tmpSeat = switchSeat(pMsg.srcSeatId);
            if (tmpSeat == 7) {
                m_taoX = bloodPoX;
                m_taoY = bloodPoY;
            } else {
                m_taoX = (short) (PlayersPosX[tmpSeat] + 17);
                m_taoY = (short) (PlayersPosY[tmpSeat] + 16);
            }
            tmpSeat = switchSeat(pMsg.destSeatId);
            if (tmpSeat == 7) {
                m_taoDstX = bloodPoX;
                m_taoDstY = bloodPoY;
            } else {
                m_taoDstX = (short) (PlayersPosX[tmpSeat] + 20);
                m_taoDstY = (short) (PlayersPosY[tmpSeat] + 20);
            }
            int n = 0;
            for (int i = 0; i < pMsg.useCardCount; i++) {
                // A card not found in equipment counts as a hand card; only my own hand list is
                // edited, other players' counts drop through addPlayersHandCount.
                if (!srcPlayer.RemoveEquipById(pMsg.cardId[i])) {
                    if (m_mySeat == srcPlayer.GetSeatID())
                        srcPlayer.RemoveHandCard(pMsg.cardId[i]);
                    n++;
                }
            }
            addPlayersHandCount(pMsg.srcSeatId, -n);
            if (pMsg.srcSeatId == pMsg.destSeatId) {
                his.add(srcPlayer.GetCharacterName() + "对自己使用了"
                        + pMsg.useCardCount + "个桃", -1);
            } else
                his.add(srcPlayer.GetCharacterName() + "对"
                        + destPlayer.GetCharacterName() + "使用了"
                        + pMsg.useCardCount + "个桃", -1);
            m_flagTaoReply = true;
            MainActivity.playSound(R.raw.act);
        }
    }

    void ProcessSelColor(byte[] p) {
        for (byte i = 0; i < p.length; i++) {
            zym.pt("p:" + (int) p[i]);
        }
        // Short 0 is the seat and short 2 the suit index 0-3 written to history.
        int seatId = zym.getShortFromPack(p, 0);
        Player player = GetPlayer(seatId);

        if (player != null)
            switch (zym.getShortFromPack(p, 2)) {
            case 0: {
                his.add(player.GetCharacterName() + "猜测的花色是" + "红桃", -1);

            }
                break;
            case 1: {
                his.add(player.GetCharacterName() + "猜测的花色是" + "方块", -1);
            }
                break;

            case 2: {
                his.add(player.GetCharacterName() + "猜测的花色是" + "黑桃", -1);

            }
                break;
            case 3: {
                his.add(player.GetCharacterName() + "猜测的花色是" + "梅花", -1);

            }
                break;
            }
    }

    // 处理不屈
    void ProcessBuQuAddCard(MsgBuQuAddCard pMsg) {
        // Cards are added only while the buqu panel is active; message 611 raises it first.
        if (m_flagBQ) {
            for (int i = 0; i < pMsg.addCount; i++)
                BuQuCardList.add(GetPlayCard(pMsg.cardId[i]));
        }
    }

    /**
     * Byte 0 seat, short at byte 1 the spell, byte 3 equal to 1 for doubt; the query dialog closes
     * once the spell is known.
     */
    void ProcessGuHuoQuestionRsp(byte[] p) {
        int seatId = p[0];
        Player pPlayer = GetPlayer(seatId);
        if (pPlayer != null) {
            String strPlayerName = pPlayer.GetCharacterName();
            int spellId = zym.getShortFromPack(p, 1);
            Spell pSpell = XMLContentHandler.getSpell(spellId);
            if (pSpell != null) {
                String strSpellName = pSpell.GetName();
                if (p[3] == 1) {
                    his.add(strPlayerName + "对于吉的蛊惑" + strSpellName, -1);
                    his.add("表示质疑", -1);
                } else {
                    his.add(strPlayerName + "对于吉的蛊惑" + strSpellName, -1);
                    his.add("表示不质疑", -1);
                }
                m_flagZY = false;
            }
        }
    }

    void ProcessBuQuDisCard(MsgBuQuDisCard pMsg) {
        if (BuQuCardList != null) {
            for (int i = 0; i < pMsg.disCardCount; i++)
                BuQuCardList.remove(GetPlayCard(pMsg.cardId[i]));
        }
    }

    /**
     * Logs the outcome and shows the card in the judge area.
     */
    void ProcessGuHuoResult(MsgGuHuoResult pMsg) {
        String strJudge;
        int spellId = pMsg.spellId;
        Spell pSpell = XMLContentHandler.getSpell(spellId);
        if (pSpell != null) {
            String strSpellName = pSpell.GetName();
            int cardId = pMsg.cardId;
            PlayCard pCard = GetPlayCard(cardId);
            if (pCard != null) {
                pCard.GetImageFileName();
                if (pMsg.bOppugn == 1)
                    strJudge = "被玩家质疑";
                else
                    strJudge = "没有玩家质疑";
                String strResult;
                if (pMsg.bSucceed == 1)
                    strResult = "可以正常使用";
                else
                    strResult = "作废";
                his.add("于吉蛊惑的技能" + strSpellName, -1);
                his.add(strJudge, -1);
                his.add("其使用的卡牌" + strResult, -1);

                m_judge = pCard;
                m_judgeFlag = true;

            }
        }
    }

    /**
     * Prompt wording depends on the claimed spell: no target, two targets for 14, or one target;
     * then the query dialog opens.
     */
    void ProcessGuHuoQuestionRep(MsgGuHuoQuestionRep pMsg) {
        String destName = null;
        String strSpellName = null;
        Spell pSpell = XMLContentHandler.getSpell(pMsg.spellId);
        if (pSpell != null)
            strSpellName = pSpell.GetName();
        else
            strSpellName = "未知技能";

        switch (pMsg.spellId) {
        case 2:
        case 3:
        case 6:
        case 9:
        case 10:
        case 12:
            szmsg = "『于吉』蛊惑一张手牌成" + strSpellName + ",你是否质疑？";
            break;
        case 14:
            Player pPlayerdest1 = GetPlayer(pMsg.destSeat[0]);
            Player pPlayerdest2 = GetPlayer(pMsg.destSeat[1]);
            String src = null, dest = null;
            if (pPlayerdest1 != null)
                src = pPlayerdest1.GetCharacterName();
            else
                src = "未知目标";
            if (pPlayerdest2 != null)
                dest = pPlayerdest2.GetCharacterName();
            else
                dest = "未知目标";
            szmsg = "『于吉』蛊惑一张手牌成" + strSpellName + "指使" + src + "对"
                    + dest + "使用杀,你是否质疑?";
            break;
        default:
            Player pPlayer = GetPlayer(pMsg.destSeat[0]);
            if (pPlayer != null)
                destName = pPlayer.GetCharacterName();
            else
                destName = "未知目标";
            szmsg = "『于吉』蛊惑一张手牌成" + strSpellName + ",目标是"
                    + destName + ",你是否质疑？";
            break;
        }
        m_flagText = true;
        m_flagZY = true;
    }

    /**
     * Byte 5 is the number of cards to drop; resetting the enter frame to 0 lets me pick cards
     * again.
     */
    void ProcessBuQuDisCardRep(byte[] p) {
        setTimeBar(p);
        int n = p[5];
        buQudisCardCount = (byte) n;
        b_buquEnter.frameId = 0;
        szmsg = "请弃掉" + n + "张『不屈』状态卡牌";
        m_flagText = true;
    }

    /**
     * Queues the request; only spells 32 and 43 get a prompt here, and recPack sets up lights and
     * buttons.
     */
    void processAskForPlayCard(MsgAskForCard pMsg) {
        zym.pt("MsgAskForCard" + (int) pMsg.srcSeatId);
        Player destPlayer;
        Player srcPlayer = GetPlayer(pMsg.srcSeatId);

        if (srcPlayer != null) {
            zym.pt("MsgAskForCard" + "345");
            Action_AskForCard ac = new Action_AskForCard();
            ac.SetSrcSeatId(pMsg.srcSeatId);
            ac.SetSpellId(pMsg.spellId);
            ac.SetAskDestSeatId(pMsg.askSeatId);
            ac.SetDestSeatId(pMsg.destSeatId);
            AddAction(ac);
            destPlayer = GetPlayer(pMsg.destSeatId);
            zym.pt("spellId" + (int) pMsg.spellId);
            switch (pMsg.spellId) {
            case 32:// 激将
                if (HasAction(0, 1, 9))
                    szmsg = "主公『刘备』使用了技能激将,您是否帮『刘备』出杀？";
                else {
                    if (destPlayer != null)
                        szmsg = "主公『刘备』使用了技能激将,您是否帮『刘备』对目标"
                                + destPlayer.GetCharacterName() + "出杀？";
                }
                break;
            case 43:// 护驾
                szmsg = "主公『曹操』使用了技能护驾,您是否帮『曹操』出闪？";
                break;
            default:
                break;
            }
        }
    }

	
	/*****************************************
	 * 功能：处理收到MsgMoveCard消息
	 *****************************************/
	void ProcessMoveCardMsg(byte data[])
	{
		// Layout: byte 0 source seat, 1 receiver, 2 reason (spell id), 3 count, 4 zone (1 hand, 2
		// equipment, 3 judge), 5 onward card ids. Receiver and source are updated first, then the
		// reason selects a history line and an animation.
		if(data[1]==m_mySeat)
		{
			int cardCount=data[3];
			for (PlayCard ps: PlayCardList) {
				for(int i=0;i<cardCount;i++)
					if(ps.GetCardId()==data[5+i])
						m_me.m_handCardList.add(ps);
			}

			// More than six cards squeeze into 275 px: 8 cards give 275 / 8 = 34 px steps.
			if(m_me.m_handCardList.size()<=6)
				cardOff=48;
			else
				cardOff=(short)(275/m_me.m_handCardList.size());

			setCardLight();
	   	 	
		}else{
			addPlayersHandCount(data[1],data[3]);
		}
		// The source zone is edited only for me; for others the hand count or the equipment list
		// is updated.
		if(data[0]==m_mySeat)
		{
			if(data[4]==1) //手牌
			{
				int cardCount=data[3];

				for(Iterator<PlayCard> it = PlayCardList.iterator();it.hasNext();){
					PlayCard ps=it.next();
					for(int i=0;i<cardCount;i++)
						if(ps.GetCardId()==data[5+i])
							m_me.m_handCardList.remove(ps); 
				}
			}
			if(data[4]==2) //装备
			{
				int cardCount=data[3];
				for(Iterator<PlayCard> it = PlayCardList.iterator();it.hasNext();){
					PlayCard ps=it.next();
					for(int i=0;i<cardCount;i++)
						if(ps.GetCardId()==data[5+i])
							m_me.m_equipCardList.remove(ps);
				}
			}
			if(data[4]==3) //判定
			{
	   		 	for(int i=0;i<m_me.m_needJudgeCardList.size();i++)
	   		 	{
	   		 		if(m_me.m_needJudgeCardList.elementAt(i).pJudgeCard.GetCardId()==data[5])
	   		 		{
	   		 			m_me.m_needJudgeCardList.removeElementAt(i);
	   		 			break;
	   		 		}
	   		 	}
	   		 	zym.pt("del card panding");
			}
		}else{
			if(data[4]==1) //手牌
				addPlayersHandCount(data[0], -data[3]);
			if(data[4]==2) //装备
			{
				for(int i=0;i<7;i++)
				{
					if(Players[i]!=null&&data[0]==Players[i].m_seatId)
					{
						Players[i].RemoveEquipById(data[5]);
						if(!Players[i].HasEquipOn())
						{
							Players[i].m_isEquip=false;
							// With no equipment left a right-side seat moves back to x 315 and the
							// buqu icon follows it.
							if(i>=4)
							{
								PlayersPosX[i]=315;
								if(Players[i].HasState(-1, 9)&&m_flagBQ2)
								{
									b_buquIcon.setPox(PlayersPosX[i]+22, PlayersPosY[i]+6);
								}
							}
						}
					}

				}
					
			}
		}
		int clor=0xff76ff8d;
		switch(data[2])
		{
		case 4:  //顺手
		{

			m_flagSpell = false;
			d_spellHandSel = -1;
			zym.pt("p1" + data[1]);
			String DstName = GetPlayer(data[1]).GetCharacterName();
			String SrcName = GetPlayer(data[0]).GetCharacterName();
			String t="\u5224\u5b9a\u724c";
			if(data[4]==2)
				t="\u88c5\u5907\u724c";
			else if(data[4]==1)
				t="\u624b\u724c";
			if((data[0]!=m_mySeat)&&(data[1]!=m_mySeat)&&data[4]==1 )
			{
				his.add(DstName+"\u62bd\u8d70\u4e86"+SrcName+"\u7684\u4e00\u5f20\u624b\u724c",clor);	
			}else{
				his.add(DstName+"\u62bd\u8d70\u4e86"+SrcName+"\u7684"+t,clor);
			}
			
			if(data[0]==m_me.m_seatId)
			{
				m_ssqyX =(short)160;
				m_ssqyY =245;
				m_ssqyIsMe=true;
			}else{
				m_ssqyX=(short)(PlayersPosX[switchSeat(data[0])]+17);
				m_ssqyY=(short)(PlayersPosY[switchSeat(data[0])]+16);
				m_ssqyIsMe=false;
			}
			if(data[1]==m_me.m_seatId)
			{
				m_ssqyDstX =(short)160;
				m_ssqyDstY =245;
				m_ssqyIsMe=true;
			}else{
				m_ssqyDstX = (short)(PlayersPosX[switchSeat(data[1])]+17);
				m_ssqyDstY = (short)(PlayersPosY[switchSeat(data[1])]+16);
			}
			
			if(m_ssqyIsMe)
			{
				Iterator<PlayCard> it = PlayCardList.iterator();
				 while(it.hasNext()){
					PlayCard ps=it.next();
					if(ps.GetCardId()==data[5]){
						sc[0]=ps;
					}
				}
			}
			m_flagSsqy = true;
			
			break;
		}
		// Discard-type moves fade the first card from the owner's slot, or my area at (100, 245),
		// toward the centre.
		case 5:
		case -55:
		case 57: //过拆
		{

			m_flagSpell = false;
			m_GscqSeat = switchSeat(data[0]);
			int cardCount = data[3];
			 Iterator<PlayCard> it = PlayCardList.iterator();
			 while(it.hasNext()){
				PlayCard ps=it.next();
				for(int i=0;i<cardCount;i++)
					if(ps.GetCardId()==data[5+i]){
						sc[i]=ps;
					}
			}
			 if(m_GscqSeat!=7)
			 {
				m_GscqPox=(short)(PlayersPosX[m_GscqSeat]+17);
				m_GscqPoy=(short)(PlayersPosY[m_GscqSeat]+16);
				m_GscqFlag = true;	
			 }else{
				m_GscqPox=(short)100;
				m_GscqPoy=(short)245;
				m_GscqFlag = true;
			 }
			d_spellHandSel = -1;
			
			
			String SrcName = GetPlayer(data[0]).GetCharacterName(); //弃牌
			his.add(SrcName+"\u7684"+sc[0].getColor()+sc[0].getNum()+sc[0].GetImageFileName()+"\u88ab\u5f03\u6389",clor);	
			 
			break;
		}
		case 80: 
		case 52:  //仁德
		case 31:
		{
			if(data[0]==m_mySeat)
				m_renDeIsMe=true;
			else
				m_renDeIsMe=false;
			int cardCount = data[3];
			m_renDeCount = data[3];
			// Row start for the give animation is (380 - (20n + 50 - 20)) / 2 with n capped at
			// six; 3 cards give (380 - 90) / 2 = 145.
			if(cardCount<=6)
				m_renDePosX =(short)((380-(m_rendDeOff*cardCount+50-m_rendDeOff))/2);
			else
				m_renDePosX =(short)((380-(m_rendDeOff*6+50-m_rendDeOff))/2);
			
			for(byte i=0;i<6;i++)
				sc[i]=null;
		
			// My own cards fly face up from my hand, 50 px apart from x 160; another player's
			// cards start at that slot, 20 px apart.
			if(data[0]==m_mySeat)
			{
				 Iterator<PlayCard> it = PlayCardList.iterator();
				 while(it.hasNext()){
					PlayCard ps=it.next();
						for(int i=0;i<cardCount;i++)
							if(ps.GetCardId()==data[5+i]&&i<6){
								sc[i]=ps;
								m_renDeX[i] = (short)(i*50+160);
								m_renDeY[i] = (short)(245);
							}		
				}
				m_renDeDstX = (short)(PlayersPosX[switchSeat(data[1])]+17);
				m_renDeDstY = (short)(PlayersPosY[switchSeat(data[1])]+16);
			}else{
				zym.pt("sdsfsd"+cardCount);
				for(int i=0;i<cardCount;i++)
					if(i<6)
					{
						m_renDeX[i] = (short)(PlayersPosX[switchSeat(data[0])]+17+m_rendDeOff*i);
						m_renDeY[i] = (short)(PlayersPosY[switchSeat(data[0])]+16);
						zym.pt("ddss");
					}

				if(data[1]==m_mySeat)
				{
					m_renDeDstX =(short)160;
					m_renDeDstY =(short)245;
				}else{
					m_renDeDstX = (short)(PlayersPosX[switchSeat(data[1])]+17);
					m_renDeDstY = (short)(PlayersPosY[switchSeat(data[1])]+16);
				}
			}
			m_renDeFlag = true;
			if(data[2]==52)
			{
				String DstName = GetPlayer(data[1]).GetCharacterName();
				String SrcName = GetPlayer(data[0]).GetCharacterName();
				his.add(SrcName+"\u628a"+cardCount+"\u5f20\u724c\u5206\u7ed9\u4e86"+DstName,clor);
			}else if(data[2]==80){
				his.add("\u5f20\u89d2\u89e6\u53d1\u4e86\u9ec4\u5929\u6280\u80fd",clor);
			}
			break;
		}
		// A revealed card was picked: it leaves m_otherCardList and flies from the centre to the
		// picker.
		case 6:  //卡牌
		{
			String DstName = GetPlayer(data[1]).GetCharacterName();
			for(int i=0;i<m_otherCardList.length;i++)
			{
				if(m_otherCardList[i]!=null&&m_otherCardList[i].GetCardId()==data[5])
				{
					his.add(DstName+"\u9009\u62e9\u4e86\u5361\u724c"+m_otherCardList[i].getColor()+m_otherCardList[i].getNum()+m_otherCardList[i].GetImageFileName(),clor);
					m_otherCardList[i] = null;
					break;
				}
			}
			sc[0] = GetPlayCard(data[5]);
			short seat = switchSeat(data[1]);
			m_wgfdPox=(short)160;
			m_wgfdPoy=(short)95;
			m_GscqAph = 255;
			if(seat!=7)
			{
				m_wgfdDestX =(short)(PlayersPosX[seat]+17);
				m_wgfdDestY =(short)(PlayersPosY[seat]+16);
				m_wgfdFlag = true;
			}else{
				m_wgfdDestX =(short)160;
				m_wgfdDestY =(short)245;
				m_wgfdFlag = true;
			}
			break;
			
		}
		case 42:
		{
			PlayCard tmp=null;
			for(Iterator<PlayCard> it = PlayCardList.iterator();it.hasNext();){
				PlayCard ps=it.next();
				if(ps.GetCardId()==data[5])
					tmp = ps;
			}
			his.add("\u66f9\u64cd\u5f97\u5230\u4e86\u5361\u724c"+tmp.getColor()+tmp.getNum()+tmp.GetImageFileName(),clor);
			break;
		}
		case 44:
		{
			String DstName = GetPlayer(data[1]).GetCharacterName();
			String SrcName = GetPlayer(data[0]).GetCharacterName();
			his.add(DstName+"\u62bd\u8d70\u4e86"+SrcName+data[3]+"\u5f20\u624b\u724c",clor);	
			d_spellHandSel = -1;
			break;
		}
		case 14: 
		{
			String DstName = GetPlayer(data[1]).GetCharacterName();
			String SrcName = GetPlayer(data[0]).GetCharacterName();
			his.add(DstName+"\u501f\u8d70\u4e86"+SrcName+"\u7684\u6b66\u5668",clor);	 
			 
			if(data[0]==m_me.m_seatId)
			{
				m_ssqyX=160;
				m_ssqyY=245;
				m_ssqyIsMe=true;
			}else{
				m_ssqyX=(short)(PlayersPosX[switchSeat(data[0])]+17);
				m_ssqyY=(short)(PlayersPosY[switchSeat(data[0])]+16);
				m_ssqyIsMe=true;
			}
			
			if(data[1]==m_me.m_seatId)
			{
				m_ssqyDstX = 160;
				m_ssqyDstY = 245;
				m_ssqyIsMe=true;
			}else{
				m_ssqyDstX = (short)(PlayersPosX[switchSeat(data[1])]+17);
				m_ssqyDstY = (short)(PlayersPosY[switchSeat(data[1])]+16);
			}
			
			if(m_ssqyIsMe)
			{
				Iterator<PlayCard> it = PlayCardList.iterator();
				 while(it.hasNext()){
					PlayCard ps=it.next();
					if(ps.GetCardId()==data[5]){
						sc[0]=ps;
					}
				}
			}
			m_flagSsqy = true;
			break;
		}
		case 47:
		{
			if(data[0]==m_me.m_seatId)
			{
				m_ssqyX=160;
				m_ssqyY=245;
				m_ssqyIsMe=true;
			}else{
				m_ssqyX=(short)(PlayersPosX[switchSeat(data[0])]+17);
				m_ssqyY=(short)(PlayersPosY[switchSeat(data[0])]+16);
				m_ssqyIsMe=false;
			}
			if(data[1]==m_me.m_seatId)
			{
				m_ssqyDstX =160;
				m_ssqyDstY =245;
				m_ssqyIsMe=true;
			}else{
				m_ssqyDstX = (short)(PlayersPosX[switchSeat(data[1])]+17);
				m_ssqyDstY = (short)(PlayersPosY[switchSeat(data[1])]+16);
			}
			
			if(m_ssqyIsMe)
			{
				Iterator<PlayCard> it = PlayCardList.iterator();
				 while(it.hasNext()){
					 PlayCard ps=it.next();
					if(ps.GetCardId()==data[5]){
						sc[0]=ps;
					}
				}
			}
			m_flagSsqy = true;
			d_spellHandSel = -1;
			break;
		}
		case 56:
		{
			String DstName = GetPlayer(data[1]).GetCharacterName();
			String SrcName = GetPlayer(data[0]).GetCharacterName();
			PlayCard tmp = null;
			 for(Iterator<PlayCard> it = PlayCardList.iterator();it.hasNext();){
					PlayCard ps=it.next();
					if(ps.GetCardId()==data[5])
						tmp = ps;
				}
			ActiveConfirmPlayButton(false);
			ActiveCancelPlayButton(false);
			// The taken card is shown in the judge area and the buttons are disabled.
			m_judge=tmp;
			m_judgeFlag=true;
			his.add(DstName+"\u62bd\u5230\u4e86"+SrcName+"\u7684"+tmp.getColor()+tmp.getNum()+tmp.GetImageFileName(),clor);	

			break;
		}
		default:
		{
			break;
		}
		}
    }

	    

    /****************************************
    * 功能：本地处理判定结果消息
    *****************************************/
   void ProcessJudgeResult(MsgGameJudgeResult pMsg)
   {
   	// Writes history for a judgement by spell id; success of spell 16 also plays the dodge
   	// animation for the source seat.
   	Player pp=GetPlayer(pMsg.srcSeatId);
   	String strSrcCharacterName="";
   	if(pp!=null)
   	{
   		strSrcCharacterName=pp.GetCharacterName();
   	}
   	String strDestCharacterName="";
   	Player pp2=GetPlayer(pMsg.destSeatId);
  
   	int clor=0xffffffff;
   	if(pp2!=null)
   		strDestCharacterName=pp2.GetCharacterName();
   	
   	switch(pMsg.spellId)
   	{
   	case 49:
       {
   		if(pMsg.result==1)
   			his.add("\u590f\u4faf\u60c7\u7684\u521a\u70c8\u5224\u5b9a\u6210\u529f",clor);
   		else
   			his.add("\u590f\u4faf\u60c7\u7684\u521a\u70c8\u5224\u5b9a\u5931\u8d25",clor);
   		break;
       }
   	case 15:
       {
   		if(pMsg.result==1)
   			his.add(strSrcCharacterName+"\u7684\u4e50\u4e0d\u601d\u8700\u5224\u5b9a\u5931\u8d25",clor);
   		else
   			his.add(strSrcCharacterName+"\u7684\u4e50\u4e0d\u601d\u8700\u5224\u5b9a\u6210\u529f",clor);
   		break;
       }
   	case 38:
       {
   		if(pMsg.result==1)
   		{
   			his.add(strSrcCharacterName+"\u7684\u94c1\u9a91\u5224\u5b9a\u6210\u529f",clor);
   			his.add(strDestCharacterName+"\u76f4\u63a5\u53d7\u5230\u4f24\u5bb3",clor);
   		}
   		else{
   			his.add(strSrcCharacterName+"\u7684\u94c1\u9a91\u5224\u5b9a\u5931\u8d25",clor);
   			his.add(strDestCharacterName+"\u4e0d\u53d7\u5f71\u54cd",clor);
   		}
   		break;
       }
   	case 11:
   	{
   		if(pMsg.result==1)
   		{
   			his.add(strSrcCharacterName+"\u7684\u95ea\u7535\u5224\u5b9a\u6210\u529f",clor);
   			his.add(strSrcCharacterName+"\u53d7\u5230\u95ea\u7535\u5f71\u54cd",clor);
   		}
   		else
   		{
   			his.add(strSrcCharacterName+"\u7684\u95ea\u7535\u5224\u5b9a\u5931\u8d25",clor);
   			his.add("\u95ea\u7535\u4f20\u9012\u7ed9\u4e0b\u4e00\u4e2a\u73a9\u5bb6",clor);
   		}
   		break;
   	}
   	case 16:
   	{
   		if(pMsg.result==1)
   		{
   			his.add("\u516b\u5366\u9635\u5224\u5b9a\u6210\u529f,\u65e0\u9700\u51fa\u95ea",clor);
   			msgUsePlayCard=new MsgGameUsePlayCard();
   			msgUsePlayCard.spellId=2;
   			msgUsePlayCard.srcSeatId=(byte)pMsg.srcSeatId;
   			
   			A_flag = true;
   		}
   		else
   		{
   			his.add(strSrcCharacterName+"\u7684\u516b\u5366\u9635\u5224\u5b9a\u5931\u8d25",clor);
   			his.add(strSrcCharacterName+"\u4ecd\u9700\u51fa\u95ea",clor);
   		}
   		break;
   	}
   	case 45:
   	{
   		if(pMsg.result==1)
   		{
   			his.add(strSrcCharacterName+"\u7684\u6d1b\u795e\u5224\u5b9a\u6210\u529f",clor);
   		}
   		else
   		{
   			his.add(strSrcCharacterName+"\u7684\u6d1b\u795e\u5224\u5b9a\u5931\u8d25",clor);
   		}
   		break;
   	}
   	
   	}
   }

	
	/**
	 * Queues a skill trigger and, when the trigger is mine, builds the question from the skill id;
	 * recPack then enables the buttons.
	 */
	void ProcessSpellTouch(MsgSpellTouch pMsg) {
		String[] szDestNames = new String[8];
		GetPlayer(pMsg.srcSeatId);
		for(int index=0;index<pMsg.destCount;index++){
			Player pDestPlayer = GetPlayer(pMsg.destSeatId[index]);
			if(pDestPlayer!=null){
				szDestNames[index] = pDestPlayer.GetCharacterName();
			}
		}
		Action pAction = new Action_SpellTouch(pMsg.srcSeatId,pMsg.param,pMsg.param1,pMsg.spellId,pMsg.destCount,pMsg.destSeatId);
		AddAction(pAction);
		
		// prompt shown to the local player when the server asks whether to use a skill
		if(pMsg.srcSeatId == m_mySeat){
			int spellID = pMsg.spellId;
			switch(spellID){
			case -55:
				szmsg = "\u4f60\u662f\u5426\u5bf9\u76ee\u6807" + szDestNames[0]
						+ "\u53d1\u52a8\u6b66\u5668\u6280\u80fd\u300e\u5bd2\u51b0\u5251\u300f\uff1f";
				break;
			case 16:
				szmsg = "\u662f\u5426\u53d1\u52a8\u9632\u5177\uff1a\u300e\u516b\u5366\u9635\u300f\u7684\u6280\u80fd\uff1f";
				break;
			case 24:
				szmsg = "\u4f60\u5bf9" + szDestNames[0]
						+ "\u4f7f\u7528\u4e86\u300e\u6740\u300f\uff0c\u662f\u5426\u53d1\u52a8\u6b66\u5668\uff1a\u300e\u96cc\u96c4\u53cc\u80a1\u5251\u300f\u7684\u6280\u80fd\uff1f";
				break;
			case 26:
				szmsg = szDestNames[0]
						+ "\u95ea\u907f\u4e86\u4f60\u7684\u300e\u6740\u300f\uff0c\u662f\u5426\u53d1\u52a8\u6b66\u5668\uff1a\u300e\u9752\u9f99\u5043\u6708\u5200\u300f\u7684\u6280\u80fd\u8ffd\u6740\u76ee\u6807\uff1f";
				break;
			case 28:
				szmsg = szDestNames[0]
						+ "\u95ea\u907f\u4e86\u4f60\u7684\u300e\u6740\u300f\uff0c\u662f\u5426\u53d1\u52a8\u6b66\u5668\uff1a\u300e\u8d2f\u77f3\u65a7\u300f\u7684\u6280\u80fd\u5f03\u4e24\u5f20\u724c\u5f3a\u5236\u547d\u4e2d\uff1f";
				break;
			case 30:
				szmsg = "\u662f\u5426\u53d1\u52a8\u6b66\u5668\uff1a\u300e\u9e92\u9e9f\u5f13\u300f\u7684\u6280\u80fd,\u5f03\u6389\u76ee\u6807"
						+ szDestNames[0] + "\u4e00\u5339\u5df2\u88c5\u5907\u7684\u9a6c\uff1f";
				break;
			case 35:
				szmsg = "\u662f\u5426\u53d1\u52a8\u300e\u89c2\u661f\u300f\u6280\u80fd\uff1f";
				break;
			case 38:
				szmsg = "\u662f\u5426\u5bf9\u76ee\u6807" + szDestNames[0]
						+ "\u53d1\u52a8\u300e\u94c1\u9a91\u300f\u6280\u80fd\uff1f";
				break;
			case 42:
				szmsg = "\u662f\u5426\u53d1\u52a8\u300e\u5978\u96c4\u300f\u6280\u80fd, \u83b7\u5f97\u5bf9\u4f60\u9020\u6210\u4f24\u5bb3\u7684\u5361\u724c\uff1f";
				break;
			case 44:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u7a81\u88ad\u300f\uff1f";
				// Spell 44: other players holding cards become selectable targets.
				for(int i=0;i<8;i++){
					Player uiPlayer = GetPlayer(i);
					if(uiPlayer!=null && uiPlayer.m_handCardCount!=0 && uiPlayer!=m_me){
						uiPlayer.SetPlayerActive(true);
					}
				}
				break;
			case 45:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u6d1b\u795e\u300f\uff1f";
				break;
			case 47:
				szmsg = szDestNames[0]
						+ "\u5bf9\u4f60\u9020\u6210\u4e86\u4f24\u5bb3\uff0c\u4f60\u662f\u5426\u53d1\u52a8\u300e\u53cd\u9988\u300f\u6280\u80fd\uff1f";
				break;
			case 48:
			case 79:
				Player pJudgePlayer = GetPlayer(pMsg.destSeatId[0]);
				PlayCard pCard = GetPlayCard(pMsg.param);
				Spell pSpell = XMLContentHandler.getSpell(pMsg.param1);
				if(pJudgePlayer!=null && pCard!=null && pSpell!=null){
					String sJudgeCharacterName = pJudgePlayer.GetCharacterName();
					if(spellID == 48){
						szmsg = sJudgeCharacterName+"\u7684"+pSpell.GetName()+"\u5224\u5b9a\u7ed3\u679c\uff1a"+pCard.getColor()+pCard.getNum()
								+",\u60a8\u662f\u5426\u53d1\u52a8\u300e\u9b3c\u624d\u300f\u6280\u80fd\uff1f";
					}
					else if(spellID == 79){
						szmsg = sJudgeCharacterName+"\u7684"+pSpell.GetName()+"\u5224\u5b9a\u7ed3\u679c\uff1a"+pCard.getColor()+pCard.getNum()
								+",\u60a8\u662f\u5426\u53d1\u52a8\u300e\u9b3c\u9053\u300f\u6280\u80fd\uff1f";
					}
				}
				break;
			case 49:
				szmsg = szDestNames[0]
						+ "\u5bf9\u4f60\u9020\u6210\u4e86\u4f24\u5bb3\uff0c\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u521a\u70c8\u300f\uff1f";
				break;
			case 50:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u88f8\u8863\u300f\uff1f";
				break;
			case 61:
				szmsg = szDestNames[0]
						+ "\u5bf9\u4f60\u51fa\u300e\u6740\u300f\uff0c\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u6d41\u79bb\u300f\uff1f";
				break;
			case 63:
				szmsg = "\u662f\u5426\u53d1\u52a8\u514b\u5df1\u6280\u80fd?";
				break;
			case 71:
				szmsg = "\u4f60\u662f\u5426\u5bf9\u76ee\u6807" + szDestNames[0]
						+ "\u53d1\u52a8\u6280\u80fd\u300e\u70c8\u5f13\u300f";
				break;
			case 73:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u795e\u901f\u300f\uff1f";
				break;
			case 74:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u636e\u5b88\u300f\uff1f";
				break;
			case 75:
				szmsg = szDestNames[0]
						+ "\u5bf9\u4f60\u9020\u6210\u4e86\u4f24\u5bb3\uff0c\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u5929\u9999\u300f\uff1f";
				break;
			case 77:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u4e0d\u5c48\u300f\uff1f";
				break;
			case 78:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u96f7\u51fb\u300f\uff1f";
				break;
			case 81:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u86ca\u60d1\u300f\uff1f";
				break;
			default:
				break;
			}
		}
	}

	
	/**
	 * 得到牌
	 */
	PlayCard GetPlayCard(int cardId){
		// Linear search of the card list by id; null when the id is absent.
		Iterator<PlayCard> iterator = PlayCardList.iterator();
		while(iterator.hasNext()){
			PlayCard playCard = iterator.next();
			if(playCard.GetCardId()==cardId){
				return playCard;
			}
		}
		return null;
	}

	
	/**
	 * Whether action idx counts as an attack: a played card of spell 1, a weapon skill whose
	 * card's spell is 27, a character skill 32, 33 or 73, or skill 37 used with a card of spell 2.
	 * Out-of-range indexes give false.
	 */
	boolean HasShaAction(int idx){
		Action pAction;
		if(idx>=0 && idx<m_actions.size()){
			pAction = m_actions.elementAt(idx);
		}
		else{
			return false;
		}
		
		switch(pAction.GetType()){
		case 1:
             Action_PlayCard pPlayCardAc = (Action_PlayCard)pAction;
             if(pPlayCardAc!=null && pPlayCardAc.GetSpellId()==1){
            	return true;
             }
			     break;
		case 2:
			    Action_UseWeaponSkill pWeaponAc = (Action_UseWeaponSkill )pAction;
			    PlayCard pCard = GetPlayCard(pWeaponAc.GetCardId());
			    if(pCard==null){
			    	return false;
			    }
			    if(pCard.GetSpell().GetSpellId()==27){
			    	return true;
			    }
		         break;
		case 3:
			    Action_UseCharacterSkill pSpellAc = (Action_UseCharacterSkill)pAction;
			    Player player = GetPlayer(pSpellAc.GetSrcSeatId());
			    if(player==null){
			    	return false;
			    }
			    Spell pSpell = player.GetCharacterSpell(pSpellAc.GetSpellId());
			    if(pSpell==null){
			    	return false;
			    }
			    if(pSpell.GetSpellId()==33 || pSpell.GetSpellId()==32){
			    	return true;
			    }
			    if(pSpell.GetSpellId() == 37){
			    	PlayCard pCard1 = GetPlayCard(pSpellAc.GetUsePlayCardId(0));
			    	if(pCard1!=null && pCard1.GetSpellId()==2){
			    		return true;
			    	}
			    }
			    if(pSpell.GetSpellId() == 73){
			    	return true;
			    }
			    break;
		}
		return false;
	}

	
	/**
	 * datas holds destCount target seats, then the used card ids. Used cards come off equipment
	 * first; the rest are hand cards, removed from my own list only, and subtract from the hand
	 * count. The weapon card's spell id picks the history line.
	 */
	void OnOtherUseWeaponSkill(MsgGameUseWeaponSkill pMsg) {
		Player player = GetPlayer(pMsg.srcSeatId);
		if(player!=null){
			for(int i = 0 ;i<pMsg.datas.length;i++){
				zym.pt("pmsg"+pMsg.datas[i]);
			}
			int cardCount = 0;
			for(int i = 0;i < pMsg.useCardCount;i++){
				if(!player.RemoveEquipById(pMsg.datas[pMsg.destCount+i])){
					if(pMsg.srcSeatId==m_mySeat){
						player.RemoveHandCard(pMsg.datas[pMsg.destCount+i]);
					}
					cardCount++;
				}
			}
			player.m_handCardCount = player.m_handCardCount - cardCount;
			String CharacterName = player.GetCharacterName();
			PlayCard pCard = GetPlayCard(pMsg.cardId);
			if(pCard!=null){
				int clor = -8978547;
				switch(pCard.GetSpellId()){
				case -56:
					his.add(CharacterName+"\u4ec1\u738b\u76fe\u6548\u679c\u88ab\u89e6\u53d1\uff0c\u9ed1\u8272\u6740\u5bf9\u4ed6\u65e0\u6548", clor);
					return;
				case -55:
					his.add(CharacterName+"\u5bd2\u51b0\u5251\u6b66\u5668\u6548\u679c\u88ab\u89e6\u53d1", clor);
					return;
				case 16:
					his.add(CharacterName+"\u7684\u516b\u5366\u9635\u6b66\u5668\u6548\u679c\u88ab\u89e6\u53d1", clor);
					return;
				case 23:
					his.add(CharacterName+"\u7684\u8bf8\u845b\u8fde\u5f29\u6b66\u5668\u6548\u679c\u88ab\u89e6\u53d1", clor);
					return;
				case 25:
					his.add(CharacterName+"\u9752\u91ed\u5251\u6b66\u5668\u6548\u679c\u88ab\u89e6\u53d1", clor);
					return;
				// Spell 27 also plays an attack animation and shows the two cards used.
				case 27:
					his.add(CharacterName+"\u4e08\u516b\u86c7\u77db\u6b66\u5668\u6548\u679c\u88ab\u89e6\u53d1", clor);
					msgUsePlayCard = new MsgGameUsePlayCard();
					msgUsePlayCard.spellId = 1;
					msgUsePlayCard.srcSeatId = pMsg.srcSeatId;
					A_flag = true;
					m_judge = GetPlayCard(pMsg.datas[pMsg.destCount]);
					m_judge1 = GetPlayCard(pMsg.datas[pMsg.destCount+1]);
					m_judgeFlag1 = true;
					if((HasShaAction(0) && pMsg.destCount > 0) && m_actions.size()==1){
						GetPlayer(pMsg.datas[0]);
						return;
					}
					if(!HasAction(m_actions.size()-2, 13, 32) && !HasAction(0, 1, 8) && !HasAction(0, 3, 68)){
						HasAction(0, 1, 14);
					}
					return;
				case 28:
					m_judge = GetPlayCard(pMsg.datas[pMsg.destCount]);
					m_judge1 = GetPlayCard(pMsg.datas[pMsg.destCount+1]);
					m_judgeFlag1 = true;
					return;
				case 29:
					his.add(CharacterName+"\u65b9\u5929\u753b\u621f\u6b66\u5668\u6548\u679c\u88ab\u89e6\u53d1", clor);
					return;
				case 30:
					Player player1 = GetPlayer(pMsg.datas[0]);
					String CharacterName1 = player1.GetCharacterName();
					his.add(CharacterName+"\u9e92\u9e9f\u5f13\u6b66\u5668\u6548\u679c\u88ab\u89e6\u53d1", clor);
					his.add(CharacterName1+"\u5fc5\u987b\u5f03\u4e00\u5339\u88c5\u5907\u9a6c", clor);
					return;
				default:
					return;
				}
			}
		}
	}

	/**
	 * Screen slot holding the seat, or 7 when none does, which callers treat as my own area.
	 */
	byte	switchSeat(int SeatId)
	{
		byte index=7;
		for(int i = 0;i<7;i++){
			if(Players[i]!=null && Players[i].m_seatId==SeatId){
				index=(byte) i;
				break;
			}
		}
		return index;	
	}

	/**
	 * A character skill by any seat. Used cards are removed as in OnOtherUseWeaponSkill except for
	 * skills 31 and 52, the skill is queued and its name image shown at the seat, and a per-skill
	 * branch adds history, sound, view marks and card reveals.
	 */
	void OnOtherUseCharacterSpell(MsgGameUseCharacterSkill pMsg)
	{
		Player srcP = GetPlayer(pMsg.srcSeatId);
		if(srcP==null)return;
		
		Player myP = GetPlayer(m_mySeat);
		if(myP==null)return;
		m_charSpell = true;
		m_charSpellSeat = (short)switchSeat(pMsg.srcSeatId);
		m_charSpellId = pMsg.spellId;
		if (pMsg.spellId != 31&&pMsg.spellId != 52) {
			// 丢弃的，装备牌或者手牌
			// 需要在比较下，我的手牌和装备牌是不是都正确
			int t_count = 0;
			for (int t_i = 0; t_i < pMsg.useCardCount; t_i++) {
				if (srcP.RemoveEquipById(pMsg.datas[pMsg.destCount + t_i]) == false)// 如果不是装备中的
				{
					if (pMsg.srcSeatId == m_mySeat)// 如果我是使用者
						srcP.RemoveHandCard(pMsg.datas[pMsg.destCount + t_i]);
					t_count++;
				}
			}
			srcP.m_handCardCount -= t_count;
		}
		Action_UseCharacterSkill ac1 = new Action_UseCharacterSkill();
		ac1.SetSrcSeatId(pMsg.srcSeatId);
		ac1.SetSpellId(pMsg.spellId);
		AddAction(ac1);
		switch(pMsg.spellId)
		{
		case 31://仁德
			Player t_player = GetPlayer(pMsg.datas[0]);	
			his.add("刘备使用了技能仁德", Color.WHITE);
			MainActivity.playSound(R.raw.talk_skl001);
			if(t_player!=null)
			{
				his.add("刘备将"+(int)pMsg.useCardCount+"张手牌分给了"+t_player.GetCharacterName(), Color.WHITE);
			}
			break;
			
		case 32://激将
			his.add("刘备使用了技能激将", Color.WHITE);
			MainActivity.playSound(R.raw.sk003);
			if(HasAction(0,3,32))
			{
				t_player = GetPlayer(pMsg.datas[0]);
			}
			break;
		case 33://关羽武圣
			MainActivity.playSound(R.raw.sk006);
			his.add("关羽使用了技能武圣", Color.WHITE);	
			// The skill plays as an attack, with the attack animation and the used card in the
			// judge area; view marks apply only when action 0 is this player's attack.
			msgUsePlayCard = new MsgGameUsePlayCard();
			msgUsePlayCard.srcSeatId=pMsg.srcSeatId;
			msgUsePlayCard.spellId = 1;
			A_flag = true;
			m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			m_judgeFlag = true;
			Player destPlayer = null;
			if(pMsg.destCount>0)
				destPlayer  = this.GetPlayer(pMsg.datas[0]);
			
			if(HasShaAction(0)&&destPlayer!=null&&m_actions.elementAt(0).GetSrcSeatId()==pMsg.srcSeatId)
			{
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
					{
						
						Players[i].m_ViewId=5;
					}
					if(Players[i]!=null&&destPlayer.m_seatId==Players[i].m_seatId)
					{
						//等待玩家选择角色
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}
				}
				// With equipment spell 29 one or two extra targets are marked too.
				if(pMsg.destCount>1&&pMsg.destCount<=3&&srcP.IsEquipOnBySpellId(29))//如果是青龙刀的范围
				{
					if(pMsg.destCount==2)
					{
						Player p1= GetPlayer(pMsg.datas[1]);
						if(p1!=null)
						{
							for(byte i=0;i<7;i++)
							{
								if(Players[i]!=null&&p1.m_seatId==Players[i].m_seatId)
								{
									Players[i].m_isSel=false ;
									Players[i].m_ViewId=4;
								}
							}	
						}
					}
					else
					{
						Player p1= GetPlayer(pMsg.datas[1]);
						Player p2= GetPlayer(pMsg.datas[2]);
						if(p1!=null&&p2!=null)
						{
							for(byte i=0;i<7;i++)
							{
								if(Players[i]!=null&&p1.m_seatId==Players[i].m_seatId)
								{
									Players[i].m_isSel=false ;
									Players[i].m_ViewId=4;
								}
								
								if(Players[i]!=null&&p2.m_seatId==Players[i].m_seatId)
								{
									Players[i].m_isSel=false ;
									Players[i].m_ViewId=4;
								}
								
							}
						}	
					}
				}	
			}
			else
			{
				HasAction(m_actions.size()-2, 13, 32);//是不是等待别人响应杀
			}
			break;
		case 34://张飞咆哮
			his.add("张飞使用了技能咆哮", Color.WHITE);
			MainActivity.playSound(R.raw.sk007);
			break;
		case 35://诸葛大招
			MainActivity.playSound(R.raw.sk009);
			his.add("诸葛亮使用了技能观星", Color.WHITE);
			break;
		case 36://空城
			his.add("诸葛亮技能空城被触发", Color.WHITE);
			break;
		case 37://龙胆大招
		{
			his.add("赵云使用了技能龙胆", Color.WHITE);
			msgUsePlayCard = new MsgGameUsePlayCard();
			PlayCard pCard = this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			// A card of spell 2 plays the attack animation, spell 1 the dodge animation.
			if(pCard.GetSpellId()==2)//杀
				msgUsePlayCard.spellId = 1;
			else if(pCard.GetSpellId()==1)//闪
				msgUsePlayCard.spellId =2;
			msgUsePlayCard.srcSeatId=pMsg.srcSeatId;
			
			A_flag = true;
			destPlayer = null;
			MainActivity.playSound(R.raw.sk011);	
			m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			m_judgeFlag = true;
			
			if(pMsg.destCount>0)
				destPlayer  = this.GetPlayer(pMsg.datas[0]);
			if(HasShaAction(0)&&destPlayer!=null)
			{
				Action action = m_actions.elementAt(0);
				if(action.GetSrcSeatId()==pMsg.srcSeatId)
				{					
					for(byte i=0;i<7;i++)
					{
						if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
						{
							Players[i].m_ViewId=5;
						}
						if(Players[i]!=null&&destPlayer.m_seatId==Players[i].m_seatId)
						{
							//等待玩家选择角色
							Players[i].m_isSel=false ;
							Players[i].m_ViewId=4;
						}
					}	
					
					if(pMsg.destCount>1&&pMsg.destCount<=3&&srcP.IsEquipOnBySpellId(29))//如果是青龙刀的范围
					{
						if(pMsg.destCount==2)
						{
							Player p1= GetPlayer(pMsg.datas[1]);
							if(p1!=null)
							{
								for(byte i=0;i<7;i++)
								{
									if(Players[i]!=null&&p1.m_seatId==Players[i].m_seatId)
									{
										Players[i].m_isSel=false;
										Players[i].m_ViewId=4;
									}
								}	
							}
						}
						else 
						{
							Player p1= GetPlayer(pMsg.datas[1]);
							Player p2= GetPlayer(pMsg.datas[2]);
							if(p1!=null&&p2!=null)
							{
								for(byte i=0;i<7;i++)
								{
									if(Players[i]!=null&&p1.m_seatId==Players[i].m_seatId)
									{
										Players[i].m_isSel = false;;
										Players[i].m_ViewId=4;
									}
									
									if(Players[i]!=null&&p2.m_seatId==Players[i].m_seatId)
									{
										Players[i].m_isSel = false;					
										Players[i].m_ViewId=4;
									}
									
								}	
							}
						}
					}	
				}			
			}
		}
			break;
		case 38://马超大招（铁骑）
			his.add("马超使用了技能铁骑", Color.WHITE);
			MainActivity.playSound(R.raw.sk014);
			break;
		case 39://黄月英技能集智
			his.add("黄月英技能集智被触发", Color.WHITE);
			break;
		case 40://黄月英技能奇才
			his.add("黄月英技能奇才被触发", Color.WHITE);
			break;
		case 41:// 孙尚香技能枭姬被触发
			MainActivity.playSound(R.raw.sk050);
			his.add("孙尚香技能枭姬被触发", Color.WHITE);
			break;
		case 42://曹操奸雄
			MainActivity.playSound(R.raw.sk018);
			his.add("曹操技能奸雄被触发", Color.WHITE);
			break;
		case 43:// 曹操发动护驾
			his.add("曹操使用技能护驾", Color.WHITE);
			MainActivity.playSound(R.raw.sk020);
			break;
		case 44://张辽突袭大招
			MainActivity.playSound(R.raw.sk021);
			his.add("张辽使用技能突袭", Color.WHITE);
			if (pMsg.destCount == 1) {
				t_player = GetPlayer(pMsg.datas[0]);
				if (t_player != null) {
					for (byte i = 0; i < 7; i++) {
						if (Players[i] != null
								&& pMsg.srcSeatId == Players[i].m_seatId) {
							Players[i].m_ViewId = 5;
						}
						if (Players[i] != null
								&& t_player.m_seatId == Players[i].m_seatId) {
							// 等待玩家选择角色
							Players[i].m_isSel = false;
							Players[i].m_ViewId = 4;
						}
					}
				}
			} else if (pMsg.destCount == 2) {
				t_player = GetPlayer(pMsg.datas[0]);
				Player t_player1 = GetPlayer(pMsg.datas[1]);
				if (t_player != null && t_player1 != null) {

					for (byte i = 0; i < 7; i++) {

						if (Players[i] != null
								&& pMsg.srcSeatId == Players[i].m_seatId) {
							Players[i].m_ViewId = 5;
						}
						if (Players[i] != null
								&& t_player.m_seatId == Players[i].m_seatId) {
							// 等待玩家选择角色
							Players[i].m_isSel = false;
							Players[i].m_ViewId = 4;
						}
						if (Players[i] != null
								&& t_player1.m_seatId == Players[i].m_seatId) {
							// 等待玩家选择角色
							Players[i].m_isSel = false;
							Players[i].m_ViewId = 4;
						}

					}
				}
			}
			break;
		case 45://甄姬洛神
			if (MainActivity.isSoundPlaying() == false) {
				MainActivity.playSound(R.raw.sk022);
			}
			his.add("甄姬使用技能洛神", Color.WHITE);
			break;
		case 46://甄姬倾国
		{
			MainActivity.playSound(R.raw.sk023);
			his.add("甄姬使用技能倾国", Color.WHITE);
			m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			m_judgeFlag = true;
		}
			break;
		case 47://司马懿反馈
			MainActivity.playSound(R.raw.sk024);
			his.add("司马懿使用技能反馈", Color.WHITE);
			break;
		case 48://司马懿鬼才
		case 79://张角鬼道
			if (pMsg.spellId == 48) {
				MainActivity.playSound(R.raw.sk025);
				his.add("司马懿使用技能鬼才", Color.WHITE);
			} else if (pMsg.spellId == 79) {
				MainActivity.playSound(R.raw.sk057);
				his.add("张角使用技能鬼道", Color.WHITE);
			}
			m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			m_judgeFlag = true;
			break;
		case 49://夏侯惇刚烈
			MainActivity.playSound(R.raw.sk026);
			his.add("夏候惇使用技能刚烈", Color.WHITE);
			break;
		case 50://许褚裸衣
			his.add("许褚使用技能裸衣", Color.WHITE);
			MainActivity.playSound(R.raw.sk027);
			break;
		case 51:
			MainActivity.playSound(R.raw.sk029);
			break;
		case 52:
			MainActivity.playSound(R.raw.sk030);
			break;
		case 53:
			MainActivity.playSound(R.raw.sk031);
			his.add("孙权使用技能制衡", Color.WHITE);
			PlayCard t = null;
			for(int t_i=0;t_i<pMsg.useCardCount;t_i++)
			{
				t = this.GetPlayCard(pMsg.datas[t_i]);
				his.add("孙权弃掉了卡牌"+t.getColor()+t.getNum()+t.GetImageFileName(),Color.WHITE);
			}
			// Counts my own uses of the skills that track uses per turn (53, 56, 65, 68 and 69
			// here).
			if(pMsg.srcSeatId==m_mySeat)
			myP.AddCharacterSkillUseCount();
			break;
		case 55:
			MainActivity.playSound(R.raw.sk033);
			his.add("周瑜英姿被触发", Color.WHITE);
			break;
		case 56:
			t_player = GetPlayer(pMsg.datas[0]);
			MainActivity.playSound(R.raw.sk035);
			if(t_player!=null)
			{
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
					{
						Players[i].m_ViewId=5;
					}
					if(Players[i]!=null&&t_player.m_seatId==Players[i].m_seatId)
					{
						//等待玩家选择角色
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}
				}
				his.add("周瑜使用技能反间", Color.WHITE);
			}
			if(pMsg.srcSeatId==m_mySeat)
				myP.AddCharacterSkillUseCount();
			break;
		case 57:
			t_player = GetPlayer(pMsg.datas[0]);
			MainActivity.playSound(R.raw.sk036);
			if(t_player!=null)
			{
				zym.pt("qixi"+t_player.m_seatId+m_me.m_seatId);
				switchSeat(t_player.m_seatId);
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
					{
						Players[i].m_ViewId=5;
					}
					if(Players[i]!=null&&t_player.m_seatId==Players[i].m_seatId)
					{
						//等待玩家选择角色
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}
				}
				his.add("甘宁对"+t_player.GetCharacterName()+"使用技能奇袭", Color.WHITE);
				m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
				m_judgeFlag = true;
			}
			break;
		case 59:
			MainActivity.playSound(R.raw.sk038);
			his.add("陆逊技能连营被触发", Color.WHITE);
			break;
		case 60:
			t_player = GetPlayer(pMsg.datas[0]);
			MainActivity.playSound(R.raw.sk039);
				
			if(t_player!=null)
			{
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
					{
						Players[i].m_ViewId=5;
					}
					if(Players[i]!=null&&t_player.m_seatId==Players[i].m_seatId)
					{
						//等待玩家选择角色
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}
				}
				his.add("大乔对"+t_player.GetCharacterName()+"使用技能国色", Color.WHITE);
				m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
				m_judgeFlag = true;
			}
			break;
		case 61:
			t_player = this.GetPlayer(pMsg.datas[0]);
			MainActivity.playSound(R.raw.sk040);
			if(t_player!=null)
			{
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&t_player.m_seatId==Players[i].m_seatId)
					{
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}
				}
				m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
				m_judgeFlag = true;
			}
			break;
		case 62:
			his.add("黄盖使用技能苦肉", Color.WHITE);
			MainActivity.playSound(R.raw.sk041);
			break;
		case 64:
			his.add("华佗使用技能急救", Color.WHITE);
			MainActivity.playSound(R.raw.sk042);
			m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			m_judgeFlag = true;
			break;
		case 65:
			his.add("华佗使用技能青囊", Color.WHITE);
			MainActivity.playSound(R.raw.sk045);
			t_player = this.GetPlayer(pMsg.datas[0]);
			if(t_player!=null)
			{
				if( t_player.GetSeatID()!= pMsg.srcSeatId)
				{
					his.add("华佗为"+t_player.GetCharacterName()+"补充了一点体力", Color.argb(0xff, 0x76, 0xff, 0x8d));
				}
				else
				{
					his.add("华佗为自己补充了一点体力", Color.argb(0xff, 0x76, 0xff, 0x8d));
				}
			}
			m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			m_judgeFlag = true;
			if(pMsg.srcSeatId==m_mySeat)
				myP.AddCharacterSkillUseCount();
			break;
		case 66:
			MainActivity.playSound(R.raw.sk046);
			his.add("吕布技能无双被触发", Color.WHITE);
			break;
		case 67:
			MainActivity.playSound(R.raw.sk047);
			his.add("貂蝉技能闭月被触发", Color.WHITE);
			break;
		case 68:
			t_player = this.GetPlayer(pMsg.datas[0]);
			Player t_player3 = GetPlayer(pMsg.datas[1]);
			his.add("貂蝉使用技能离间", Color.WHITE);
			MainActivity.playSound(R.raw.sk048);
			if(t_player!=null&&t_player3!=null)
			{
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
					{
						Players[i].m_ViewId=5;
					}
					if(Players[i]!=null&&t_player.m_seatId==Players[i].m_seatId)
					{
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}
					if(Players[i]!=null&&t_player3.m_seatId==Players[i].m_seatId)
					{
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}
				}
				m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
				m_judgeFlag = true;
				his.add("貂蝉弃掉了"+m_judge.GetImageFileName(), Color.WHITE);
				his.add("指定"+t_player.GetCharacterName()+"和"+t_player3.GetCharacterName()+"决斗", Color.WHITE);
			}
			
			if(pMsg.srcSeatId==m_mySeat)
				myP.AddCharacterSkillUseCount();
			break;
		case 69:
			his.add("孙尚香使用技能结姻", Color.WHITE);
			MainActivity.playSound(R.raw.sk049);
			m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			m_judge1 =this.GetPlayCard(pMsg.datas[pMsg.destCount+1]);
			m_judgeFlag1=true;
			if(pMsg.srcSeatId==m_mySeat)
				myP.AddCharacterSkillUseCount();
			break;
		case 71://黄忠触发烈弓
			his.add("黄忠触发烈弓技能", Color.WHITE);
			MainActivity.playSound(R.raw.sk051);
			break;
		case 72://魏延触发狂骨
			his.add("魏延触发狂骨技能", Color.WHITE);
			break;
		case 73://夏侯渊神速
		{
			t_player =GetPlayer(pMsg.datas[0]);
			if(t_player!=null)
			{
				switchSeat(t_player.m_seatId);
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
					{
						Players[i].m_ViewId=5;
					}
					if(Players[i]!=null&&t_player.m_seatId==Players[i].m_seatId)
					{
						//等待玩家选择角色
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}	
				}
			}
			MainActivity.playSound(R.raw.sk052);
			his.add("夏侯渊对"+t_player.GetCharacterName()+"发动了神速", Color.WHITE);
			break;
		}
		case 74://曹仁据守
			his.add("曹仁发动据守技能", Color.WHITE);
			MainActivity.playSound(R.raw.sk053);
			break;
		case 75://小乔天香技能
			t_player = GetPlayer(pMsg.datas[0]);
			PlayCard pCard = this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			his.add("小乔弃掉卡牌"+pCard.GetImageFileName(), Color.WHITE);
			his.add("对"+t_player.GetCharacterName()+"发动天香技能", Color.WHITE);
			m_judge = pCard;
			m_judgeFlag = true;
			MainActivity.playSound(R.raw.sk054);
			his.add("小乔发动天香技能", Color.WHITE);
			break;
		case 76://小乔红颜
			his.add("小乔发动红颜技能", Color.WHITE);
			his.add("黑桃判定牌都视为红桃", Color.WHITE);
			break;
		case 77:
			MainActivity.playSound(R.raw.sk055);
			break;
		case 78://张角雷击
			MainActivity.playSound(R.raw.sk056);
			t_player = GetPlayer(pMsg.datas[0]);
			if(t_player!=null)
			{
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
					{
						Players[i].m_ViewId=5;
					}
					if(Players[i]!=null&&t_player.m_seatId==Players[i].m_seatId)
					{
						//等待玩家选择角色
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}	
				}
				his.add("张角对"+t_player.GetCharacterName()+"发动雷击技能", Color.WHITE);
			}
			break;
		
		case 81:
			MainActivity.playSound(R.raw.sk058);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Slides the sheet in 48 px per frame and lists the records with nonzero status, one row per
	 * 20 px from y 75.
	 */
	void displayGameRes() {
		zym.fillRect(s_g, 0xff000000, 0, 0, getWidth(), getHeight());

		if (m_resPox > 0) {
			m_resPox -= 48;
		} else {
			m_resPox = 0;
		}
		zym.drawImage(s_g, 255, Img_spellBg[3], m_resPox, 0);
		if (Def.bCompetition) {
			zym.drawImage(s_g, Img_match[m_ResTouch], m_resPox + 94, 251);
			zym.drawImage(s_g, Img_match[m_ResTouch2 + 2], m_resPox + 304,
					251);
		} else {
			zym.drawImage(s_g, Img_enter[m_ResTouch], m_resPox + 199, 261);
		}

		int j = 0;
		for (int i = 0; i < 8; i++) {
			if (m_Result[i].mStatus == 0)
				continue;
			zym.drawString(s_g, m_Result[i].szNick, -1, m_resPox + 39, j
					* 20 + 75);
			zym.drawString(s_g, m_Result[i].charName, -1, m_resPox + 128,
					j * 20 + 75);
			zym.drawString(s_g, m_Result[i].getFigure(), -1,
					m_resPox + 181, j * 20 + 75);
			zym.drawString(s_g, m_Result[i].getState(), -1, m_resPox
					+ 236, j * 20 + 75);

			zym.drawString(s_g, m_Result[i].mScore + "", -1, m_resPox
					+ 348, j * 20 + 75);
			zym.drawString(s_g, m_Result[i].mGrace + "", -1, m_resPox
					+ 290, j * 20 + 75);
			zym.drawString(s_g, m_Result[i].getResult(), -1, m_resPox
					+ 398, j * 20 + 75);
			j++;
		}
	}

	/**
	 * Per spell id: attack (1) and dodge (2) flash the portrait for three frames and then play
	 * their frames at the seat, or at (340, 200) for me; 3 runs the equipment zoom; 8 and 13 play
	 * a centred sequence and hold its last frame for five frames; the others use the rotating
	 * sack. A_flag drops when the sequence ends.
	 */
	void displayAnimation(MsgGameUsePlayCard msgUsePlayCard) {
		Player p = null;
		if (A_flag == true) {
			p = GetPlayer(msgUsePlayCard.srcSeatId);
			if (p != null) {
				switch (msgUsePlayCard.spellId) {
				case 1: {
					if (msgUsePlayCard.srcSeatId != m_mySeat) {
						int tmp = 0;
						for (int i = 0; i < 7; i++) {
							if (Players[i] != null
									&& Players[i].m_seatId == msgUsePlayCard.srcSeatId) {
								tmp = i;
								break;
							}
						}
						if (A_delay++ < 3) {
							zym.drawImage(s_g,
									Img_Head[Players[tmp].m_characterCard.m_ImageId],
									PlayersPosX[tmp] + 18, PlayersPosY[tmp] + 31);
						} else {
							zym.drawImage(s_g, Img_sha[A_index],
									PlayersPosX[tmp] + 10, PlayersPosY[tmp] + 10);
							if (A_index < Img_sha.length - 1) {
								A_index++;
							} else {
								A_index = 0;
								A_delay = 0;
								A_flag = false;
							}
						}
					} else {
						zym.drawImage(s_g, Img_sha[A_index], 340, 200);
						if (A_index < Img_sha.length - 1) {
							A_index++;
						} else {
							A_index = 0;
							A_flag = false;
						}
					}
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.sha00);
						} else {
							MainActivity.playSound(R.raw.sha01);
						}
						m_soundFlag = false;
					}
					break;
				}
				case 2: {
					if (msgUsePlayCard.srcSeatId != m_mySeat) {
						int tmp1 = 0;
						for (int i = 0; i < 7; i++) {
							if (Players[i] != null
									&& Players[i].m_seatId == msgUsePlayCard.srcSeatId) {
								tmp1 = i;
								break;
							}
						}

						if (A_delay++ < 3) {
							zym.drawImage(s_g,
									Img_Head[Players[tmp1].m_characterCard.m_ImageId],
									PlayersPosX[tmp1] + 18, PlayersPosY[tmp1] + 31);
						} else {
							zym.drawImage(s_g, Img_shan[A_index1],
									PlayersPosX[tmp1] + 10, PlayersPosY[tmp1] + 10);
							if (A_index1 < Img_shan.length - 1) {
								A_index1++;
							} else {
								A_index1 = 0;
								A_delay = 0;
								A_flag = false;
							}
						}
					} else {
						zym.drawImage(s_g, Img_shan[A_index1], 340, 200);
						if (A_index1 < Img_shan.length - 1) {
							A_index1++;
						} else {
							A_index1 = 0;
							A_flag = false;
						}
					}
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.shan00);
						} else {
							MainActivity.playSound(R.raw.shan01);
						}
						m_soundFlag = false;
					}

					break;
				}
				case 3: {
					displayWeaponAn();
					if (m_flagWeap == false) {
						A_flag = false;
					}
					break;
				}

				case 4: // 顺手牵羊
					disPlaySack(3);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.ssqy00);
						} else {
							MainActivity.playSound(R.raw.ssqy01);
						}
						m_soundFlag = false;
					}

					break;
				case 5: // 过河拆桥
					disPlaySack(4);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.gscq00);
						} else {
							MainActivity.playSound(R.raw.gscq01);
						}
						m_soundFlag = false;
					}

					break;
				case 6:
					disPlaySack(8);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.wgfd00);
						} else {
							MainActivity.playSound(R.raw.wgfd01);
						}
						m_soundFlag = false;
					}

					break;
				case 7:
					disPlaySack(2);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.wzsy00);
						} else {
							MainActivity.playSound(R.raw.wzsy01);
						}
						m_soundFlag = false;
					}

					break;
				case 8: {
					zym.drawImage(s_g, Img_juedou[A_index], 64, 39);

					if (A_index < Img_juedou.length - 1) {
						A_index++;
					} else if (A_delay++ > 3) {
						A_index = 0;
						A_delay = 0;
						A_flag = false;
					}

					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.juedou00);
						} else {
							MainActivity.playSound(R.raw.juedou01);
						}
						m_soundFlag = false;
					}

					break;
				}
				case 9: // 南蛮入侵
					disPlaySack(0);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.nmrq00);
						} else {
							MainActivity.playSound(R.raw.nmrq01);
						}
						m_soundFlag = false;
					}

					break;
				case 10:
					disPlaySack(1);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.wjqf00);
						} else {
							MainActivity.playSound(R.raw.wjqf01);
						}
						m_soundFlag = false;
					}

					break;
				case 11: // 闪电
					disPlaySack(9);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.shandian00);
						} else {
							MainActivity.playSound(R.raw.shandian01);
						}
						m_soundFlag = false;
					}

					break;
				case 12:
					disPlaySack(5);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.tyjy00);
						} else {
							MainActivity.playSound(R.raw.tyjy01);
						}
						m_soundFlag = false;
					}

					break;
				case 13: {
					zym.drawImage(s_g, Img_wxkj[A_index3], 84, 29);

					if (A_index3 < Img_wxkj.length - 1) {
						A_index3++;
					} else if (A_delay++ > 3) {
						A_delay = 0;
						A_index3 = 0;
						A_flag = false;
					}

					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.wxkj00);
						} else {
							MainActivity.playSound(R.raw.wxkj01);
						}
						m_soundFlag = false;
					}

					break;
				}
				case 14: // 借刀杀人
					disPlaySack(6);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.jdsr00);
						} else {
							MainActivity.playSound(R.raw.jdsr01);
						}
						m_soundFlag = false;
					}

					break;
				case 15: // 乐不思蜀
					disPlaySack(7);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.lbss00);
						} else {
							MainActivity.playSound(R.raw.lbss01);
						}
						m_soundFlag = false;
					}

					break;
				}
			}
		}
	}

	/**
	 * 界面中兼容的确定按钮的状态 flag为true则进行弹起
	 */
	void ActiveConfirmPlayButton(boolean flag) {
		// Enabling draws frame 0 and closes any explanation panel; disabling draws frame 3, which
		// the touch handlers ignore.
		if (flag) {
			PlayerExSeat = 8;
			buttonIndex = 0;
		} else {
			buttonIndex = 3;
		}
	}

	/**
	 * 界面中兼容的取消按钮的状态 flag为true则进行弹起
	 */
	void ActiveCancelPlayButton(boolean flag) {
		// Same states for the cancel button through buttonIndex2.
		if (flag) {
			buttonIndex2 = 0;
		} else {
			buttonIndex2 = 3;
		}
	}

	/**
	 * 按玩家人数和身份组合设置本局的身份配置
	 * */
	void setGameInfo(byte fig) {
		// Resets the role counts. With fewer than four players the lord count is 1, plus column 3
		// for two players and columns 2 and 3 for three; otherwise both arrays copy row fig of
		// m_figureSel.
		m_figureId = fig;
		for (byte i = 0; i < 4; i++) {
			this.m_figure[i] = 0;
			this.m_figure2[i] = 0;
		}
		if (m_playerCount < 4) {
			m_figure2[0] = 1;
			m_figure[0] = 1;

			if (m_playerCount == 2) {
				m_figure2[3] = 1;
				m_figure[3] = 1;
			}
			if (m_playerCount == 3) {
				m_figure2[3] = 1;
				m_figure2[2] = 1;
				m_figure[3] = 1;
				m_figure[2] = 1;
			}
		} else {
			for (byte i = 0; i < 4; i++) {
				m_figure2[i] = m_figureSel[m_figureId][i];
				m_figure[i] = m_figureSel[m_figureId][i];
			}
		}
	}

	/**
	 * Draws the rotating sack with the label Img_spell[id]; the step count and the clearing of
	 * A_flag are below.
	 */
	void disPlaySack(int id) // 显示牌的特效
	{
		if (!MainActivity.GameSetting.getDisableAnimation()) {
			zym.drawAngeleImg(s_g, Img_spellSack, m_sackAngele,
					A_spellpox, A_spellpoy, A_spellpox + 110, A_spellpoy + 110);
			zym.drawImage(s_g, Img_spell[id], A_spellpox + 90,
					A_spellpoy + 60);

			// The sack turns one step per call for 31 calls (angles 0 to 30), then A_flag is
			// cleared. The drawing and the clearing happen only while getDisableAnimation() returns
			// false.
			if (m_sackAngele < 30) {
				m_sackAngele++;
			} else {
				m_sackAngele = 0;
				A_flag = false;
			}
		}
	}

	/**
	 * Per slot: target (4) and source (5) marks, a glow on selected players cycling eight frames
	 * every third frame, a role frame (guessed 1, 2, 3, lord or unknown) and the role overlay. My
	 * portrait's glow advances every second frame.
	 */
	void displaySelHead() {
		for (int n = 0; n < 7; n++) {
			if (Players[n] != null && Players[n].m_ViewId == 4) // 位置的显示
			{
				zym.drawImage(s_g, Img_mark[4], PlayersPosX[n] + 3,
						PlayersPosY[n] + 3);
			}
			if (Players[n] != null && Players[n].m_ViewId == 5) {
				zym.drawImage(s_g, Img_mark[5], PlayersPosX[n] + 3,
						PlayersPosY[n] + 3);
			}
			if (Players[n] != null && Players[n].m_isSel) // 被选中变暗显示
			{
				zym.drawImage(s_g, Img_mark[6], PlayersPosX[n] + 3,
						PlayersPosY[n] + 3);

				if (selectFrame[n]++ % 3 == 0) {
					selectOff[n] = (short) ((selectOff[n] < 7) ? selectOff[n] + 1
							: 0);
					selectFrame[n] = 0;
				}
				zym.drawImage(s_g, Img_selectOther[selectOff[n]],
						PlayersPosX[n] + 3, PlayersPosY[n] + 3);
			}

			if (Players[n] != null) {
				if (Players[n].m_figure == 1) // 玩家势力设置
				{
					zym.drawImage(s_g, Img_bg[4], PlayersPosX[n] - 4,
							PlayersPosY[n] - 4);
				} else if (Players[n].m_figure == 2) {
					zym.drawImage(s_g, Img_bg[5], PlayersPosX[n] - 4,
							PlayersPosY[n] - 4);
				} else if (Players[n].m_figure == 3) {
					zym.drawImage(s_g, Img_bg[3], PlayersPosX[n] - 4,
							PlayersPosY[n] - 4);
				} else if (PlayersFigure[n] == 0) {
					zym.drawImage(s_g, Img_bg[2], PlayersPosX[n] - 4,
							PlayersPosY[n] - 4);
				} else {
					zym.drawImage(s_g, Img_face, PlayersPosX[n] - 4,
							PlayersPosY[n] - 4);
				}
			}
			if (Players[n] != null && Players[n].m_FigureFlag) // 选中了势力
			{
				zym.drawImage(s_g, Img_mark[8], PlayersPosX[n],
						PlayersPosY[n] + 10);
			}
		}
		if (m_me.m_isSel) {
			if (selectMeFrame++ % 2 == 0) {
				selectMeOff = (short) ((selectMeOff < 7) ? selectMeOff + 1 : 0);
				selectMeFrame = 0;
			}

			zym.drawImage(s_g, Img_mark[7], headPoX, headPoY);
			zym.drawImage(s_g, Img_selectMe[selectMeOff], headPoX,
					headPoY);
		}
	}

	/**
	 * Converts the server's seconds into frames per step of my 100-step bar: 30 gives 6, so 600
	 * frames or 30 s at 20 fps; 5 gives 1; unknown values give 3, which is 15 s.
	 */
	int switchTime(int x) {
		int time = 0;
		switch (x) {
		case 30:
			time = 6;
			break;
		case 20:
			time = 4;
			break;
		case 10:
			time = 2;
			break;
		case 5:
			time = 1;
			break;
		default:
			time = 3;
			break;
		}

		return time;
	}

	/**
	 * 显示我的剩余时间 参数为显示坐标 timeSpd2 为不同的time绘制速度
	 * */
	void displayTimeBar(int y, int x) {
		// The first argument is horizontal and the second vertical despite their names. When the
		// bar fills, both buttons are disabled and the prompt hides.
		if (timeFlag) {
			if (timeframe < 100) {
				if (timeSpd++ % timeSpd2 == 0) {
					timeframe++;
				}
			} else {
				// 恢复初始值
				timeframe = 0;
				timeSpd = 0;
				timeFlag = false;
				ActiveCancelPlayButton(false);
				ActiveConfirmPlayButton(false);
				m_flagText = false;
			}
			zym.drawImage(s_g, Img_timeBar[0], y, x);
			zym.drawImage(s_g, Img_timeBar[1], timeframe, y + 3, x + 3);
		}
	}

	/** 显示其他玩家剩余时间 参数1为玩家，参数2和参数3为显示坐标 */
	void displayTimeBarOthers(Player p, int y, int x) {

		// Other players' bars have 50 steps, and switchTimeOther doubles the divisor so the
		// duration matches my bar.
		if (p.timeframeOther < 50) {
			if (p.timeSpd4++ % timeSpd3 == 0) {
				p.timeframeOther++;
			}
		} else {
			// 恢复初始值
			p.timeframeOther = 0;
			p.timeSpd4 = 0;
			p.m_timeFlag = false;
		}

		zym.drawImage(s_g, Img_timeBar[2], y, x);
		zym.drawImage(s_g, Img_timeBar[3], p.timeframeOther, y + 1,
				x + 1);

	}

	/** 显示势力选择的剩余时间 参数1为剩余时间的长度，参数2和参数3为显示坐标 */
	void displaySelectTimeBar(int timeframeOther, int x, int y) {
		// Draws the shared selection bar with a fill width taken from the argument.
		zym.drawImage(s_g, Img_timeBar[2], x, y);
		zym.drawImage(s_g, Img_timeBar[3], timeframeOther, x + 1, y + 1);
	}

	/**
	 * 30 s gives 12 frames per step, so 50 steps take 600 frames; 5 gives 2 and other values 6.
	 */
	int switchTimeOther(int x) {
		int time = 0;
		switch (x) {
		case 30:
			time = 12;
			break;
		case 20:
			time = 8;
			break;
		case 10:
			time = 4;
			break;
		case 5:
			time = 2;
			break;
		default:
			time = 6;
			break;
		}

		return time;
	}

	/** 选择势力界面显示我和其他玩家剩余时间 ****/
	void displaySelectTime() {
		// One shared bar for every seat still choosing, a step every 12 frames: 50 steps, 600
		// frames, 30 s. The lord's slot shows its portrait and faction once its Player exists.
		if (timeframeOther < 50) {
			if (timeSpd4++ % 12 == 0) {
				timeframeOther++;
			}
		} else {
			// 恢复初始值
			timeframeOther = 0;
			timeSpd4 = 0;
		}

		for (int i = 0; i < 7; i++) {
			if (!PlayersNick[i].equals("") && PlayersFigure[i] != 0) // 状态存在并且没有选中势力
			{
				displaySelectTimeBar(this.timeframeOther,
						PlayersPosX[i] + 5, PlayersPosY[i] + 61);
			}
			if (Players[i] != null && this.PlayersFigure[i] == 0) // 已选择势力
			{
				zym.drawImage(s_g,
						Img_sHead[Players[i].m_characterCard.m_ImageId],
						PlayersPosX[i] + 3, PlayersPosY[i] + 3);
				zym.drawImage(s_g,
						Img_Country[Players[i].GetCharacterCountry()],
						PlayersPosX[i] - 2, PlayersPosY[i] - 2);
			}
		}
	}

	public static int GetEmperorID() {
		return m_emperorID;
	}

	/**
	 * Equipped seats use the wide frame with one line per item: 24-29 and 23, 30, 32 at the top,
	 * 16 and 31 at +14, 20-22 at +28, 17-19 at +42. Then portrait, hand count, HP, the fading
	 * zero-HP icon, timer, state sign, dimming of inactive players, the current-turn frame, judge
	 * icons and the death overlay.
	 */
	public void displayOtherCharacter() {
		for (int i = 0; i < 7; i++) {
			if (Players[i] != null && Players[i].m_isEquip) {
				zym.drawImage(s_g, Img_bg[6], PlayersPosX[i], PlayersPosY[i]);
				for (int j = 0; j < Players[i].m_equipCardList.size(); j++) {
					int color = Players[i].m_equipCardList.elementAt(j).m_color;
					int id = Players[i].m_equipCardList.elementAt(j).m_imgId;
					String str = Players[i].m_equipCardList.elementAt(j).m_imageName;
					int off = 0;
					int off2 = 0;
					int off3 = 12;
					int off4 = 14;
					int weaponPoX = PlayersPosX[i] + 63;
					int weaponPoY = PlayersPosY[i] + 4;
					// the row inside the equipment panel depends on the card's image id
					if (id >= 24 && id <= 29) {
						zym.drawImage(s_g, Img_cardColor[color], weaponPoX + off2,
								weaponPoY + 3);
						zym.drawString(
								s_g,
								str,
								fontColor,
								weaponPoX + off3,
								weaponPoY
										+ 2);
					} else if (id == 23 || id == 30 || id == 32) {
						zym.drawImage(s_g, Img_cardColor[color], weaponPoX + off2,
								weaponPoY + 3);
						zym.drawString(s_g, str, fontColor, weaponPoX + off3, weaponPoY + 2);
					} else if (id >= 17 && id <= 19) {
						zym.drawImage(s_g, Img_cardColor[color], weaponPoX + off2,
								weaponPoY + 42
										+ 1);
						zym.drawString(
								s_g,
								str,
								fontColor,
								weaponPoX + off3,
								weaponPoY
										+ 42);
					} else if (id >= 20 && id <= 22) {
						zym.drawImage(s_g, Img_cardColor[color], weaponPoX + off2,
								weaponPoY + 28
										+ 1);
						zym.drawString(s_g, str, fontColor, weaponPoX + off3,
								weaponPoY + 28);
					} else if (id == 16 || id == 31) {
						zym.drawImage(s_g, Img_cardColor[color], weaponPoX + off2 + off,
								weaponPoY + off4
										+ 1);
						zym.drawString(s_g, str, fontColor, weaponPoX + off3 + off, weaponPoY
								+ off4);
					}
				}
			}
			if (Players[i] != null) {
				if (!Players[i].m_isEquip) {
					zym.drawImage(s_g, Img_bg[1], PlayersPosX[i], PlayersPosY[i]);
				}
				zym.drawImage(s_g, Img_sHead[Players[i].m_characterCard.m_ImageId],
						PlayersPosX[i] + 3, PlayersPosY[i] + 3);
				zym
						.drawImage(s_g, Img_smallElemt[0], PlayersPosX[i] + 47, PlayersPosY[i] + 47);
				CardUi.drawNum(s_g, Players[i].m_handCardCount, PlayersPosX[i] + 49,
						PlayersPosY[i] + 49);

				CardUi.drawBlood(s_g, Players[i].m_maxHp, Players[i].m_curHp, PlayersPosX[i] + 2,
						PlayersPosY[i] + 50);
				if (!Players[i].m_isDead && Players[i].m_curHp <= 0) {
					m_taoAph = m_taoAph > 0 ? (m_taoAph - 5) : 0;
					zym.drawImage(s_g, m_taoAph, Img_dead[4], PlayersPosX[i] + 2,
							PlayersPosY[i] + 10);
				}

				if (Players[i].m_timeFlag) {
					displayTimeBarOthers(Players[i], PlayersPosX[i] + 5, PlayersPosY[i] + 61);

				}
				if (!Players[i].m_isDead) {
					if (Players[i].m_isState != 0) {
						zym.drawImage(s_g, Img_sign[Players[i].m_isState - 1],
								PlayersPosX[i] + 3, PlayersPosY[i] + 31);
					}
				}
				if (!Players[i].m_isActive && !Players[i].m_isDead) {
					if (Players[i].m_isEquip) {
						zym.fillRect(s_g, 0x5F000000, PlayersPosX[i], PlayersPosY[i], 119,
								61);
					} else {
						zym.fillRect(s_g, 0x5F000000, PlayersPosX[i], PlayersPosY[i], 68,
								61);
					}
				}
				if (Players[i].m_seatId == m_curSeatId) {

					if (Players[i].m_isEquip) {
						zym.drawImage(s_g, Img_mark[2], PlayersPosX[i], PlayersPosY[i]);
					} else {
						zym.drawImage(s_g, Img_mark[1], PlayersPosX[i], PlayersPosY[i]);
					}
				}

				if (Players[i].m_needJudgeCardList.size() != 0) {
					for (int q = 0; q < Players[i].m_needJudgeCardList.size(); q++) {
						if (Players[i].m_needJudgeCardList.elementAt(q).spellId == 15) {
							zym.drawImage(s_g, Img_spellIcon[0], PlayersPosX[i] + 35,
									PlayersPosY[i] + 47);
						} else {
							zym.drawImage(s_g, Img_spellIcon[1], PlayersPosX[i] + 17,
									PlayersPosY[i] + 47);
						}
					}
				}

				if (Players[i].m_isDead) {
					zym.drawImage(s_g, Img_dead[Players[i].m_figure], PlayersPosX[i],
							PlayersPosY[i]);
				}
			}
		}
	}

	/**
	 * Skill of the armed button, the first button taking precedence; null when neither is armed.
	 */
	static Spell GetSelectedCharacterSpell() {
		Spell re = null;
		Player pMe = GetPlayer(m_mySeat);
		if (pMe != null) {
			if (IsCharacterSpell1StateOn()) {
				re = pMe.GetCharacterCard().GetSpell(0);
			} else if (IsCharacterSpell2StateOn()) {
				re = pMe.GetCharacterCard().GetSpell(1);
			}
		}

		return re;
	}

	/**
	 * Spell of the first weapon-type equipment, returned only while a weapon is selected.
	 */
	static Spell GetSelectWeapSpell() {
		Spell re = null;
		Player pMe = GetPlayer(m_mySeat);
		if (pMe != null && IsMyWeaponSelected()) {
			for (int i = 0; i < pMe.m_equipCardList.size(); i++) {
				PlayCard pCard = pMe.m_equipCardList.elementAt(i);
				if (pCard != null) {
					if (pCard.GetType() == 3) {
						re = pCard.GetSpell();
						break;
					}
				}
			}
		}

		return re;
	}

	/**
	 * Number of selected cards in my hand.
	 */
	public static int GetSelectHandCardCount() {
		int re = 0;
		if (m_me.m_handCardList.size() == 0) {
			re = 0;
		} else {
			for (int i = 0; i < m_me.m_handCardList.size(); i++) {
				if (m_me.m_handCardList.elementAt(i).m_isSel == true) {
					re++;
				}
			}
		}
		return re;
	}

	/**
	 * idx is 1-based among selected cards in hand order: 2 returns the second selected card, and 0
	 * or a number past the selection gives null.
	 */
	public static PlayCard GetSelectedHandCard(int idx) {
		PlayCard re = null;
		for (int i = 0; i < m_me.m_handCardList.size(); i++) {
			if (m_me.m_handCardList.elementAt(i).m_isSel == true) {
				idx--;
				if (idx == 0) {
					re = m_me.m_handCardList.elementAt(i);
					break;
				}
			}
		}
		return re;
	}

	/**
	 * Number of selected equipment cards.
	 */
	public static int GetSelectEquipCardCount() {
		int re = 0;
		for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
			if (m_me.m_equipCardList.elementAt(i) != null
					&& m_me.m_equipCardList.elementAt(i).m_isSel == true) {
				re++;
			}
		}
		return re;
	}

	/**
	 * idx is 1-based among selected equipment, as for GetSelectedHandCard.
	 */
	public static Card GetSelectEquipCard(int idx) {
		Card re = null;
		for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
			if (m_me.m_equipCardList.elementAt(i) != null
					&& m_me.m_equipCardList.elementAt(i).m_isSel == true) {
				idx--;
				if (idx == 0) {
					re = m_me.m_equipCardList.elementAt(i);
					break;
				}
			}
		}
		return re;
	}

	/**
	 * As GetSelectEquipCard, but weapons (type 3) are skipped.
	 */
	public static Card GetSelectEquipCard2(int idx) {
		Card re = null;
		for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
			if (m_me.m_equipCardList.elementAt(i) != null
					&& m_me.m_equipCardList.elementAt(i).m_isSel == true) {
				if (m_me.m_equipCardList.elementAt(i).type != 3) {
					idx--;
					if (idx == 0) {
						re = m_me.m_equipCardList.elementAt(i);
						break;
					}
				}
			}
		}
		return re;
	}

	// 获取seatId1到seatId2的距离（考虑距离装备）.
	public static int GetDistance(int seatId1, int seatId2) {
		// 100 for a missing or non-real player and 0 to oneself; otherwise the shorter walk around
		// real seats in either direction, plus the attacker's and defender's horse ranges. Seats 0
		// and 5 with all eight real give walks of 5 and 3, so the base is 3.
		int a = seatId1;
		int b = seatId2;
		int re = 0;

		Player srcSeatId = GetPlayer(a);
		Player destSeatId = GetPlayer(b);
		if ((srcSeatId == null) || (destSeatId == null)
				|| (srcSeatId.IsRealPlayer() == false)
				|| (destSeatId.IsRealPlayer() == false)) {
			re = 100;
		} else if (a == b) {
			re = 0;
		} else {
			int n1 = 0;
			int n2 = 0;

			int p = a;
			// 计算a到b的距离.
			while (p != b) {
				p = GetNextUnDeadSeatId(p);
				n1++;
			}

			p = b;
			// 计算b到a的距离.
			while (p != a) {
				p = GetNextUnDeadSeatId(p);
				n2++;
			}

			if (n1 > n2) {
				re = n2;
			} else {
				re = n1;
			}

			if (srcSeatId != null && destSeatId != null) {
				re += srcSeatId.GetAttHorseRange();
				re += destSeatId.GetDefHorseRange();
			}
		}

		return re;
	}

	// 获取所选的角色个数.
	public static int GetSelectPlayerCount() {
		// Counts me and every selected slot.
		int re = 0;

		if (m_me.m_isSel) {
			re++;
		}

		for (int i = 0; i < 7; i++) {
			if (Players[i] != null && Players[i].m_isSel) {
				re++;
			}
		}

		if (re == 0) {
			zym.pt("not sel players");
		}

		return re;
	}

	// 根据idx获取所选的角色SeatId.
	public static int GetSelectPlayerSeatId(int idx) 
	{
		// idx 1 is the first pick; 2 is me when selected and not the first pick, else the first
		// other selected slot; 3 is the second selected slot that is not the first pick, without
		// counting me.
		int re = -1;

		if (idx == 1)// 返回第一个被选中的角色
		{
			zym.pt("m_isFirestSel" + m_isFirstSel);
			re = m_isFirstSel;
		} else if (idx == 2) // 返回第二个被选中的角色
		{
			// 判断自己的头像是否存在，是否被选中，seatId是否跟m_isFirstSel不一样
			if (m_me.m_isSel && m_me.m_seatId != m_isFirstSel) {
				re = m_me.m_seatId;
				return re;
			}

			// 判断别人的头像是否存在，是否被选中，seatId是否跟m_isFirstSel不一样
			for (int i = 0; i < 7; i++) {
				if (Players[i] != null && Players[i].m_isSel
						&& Players[i].m_seatId != m_isFirstSel) {
					re = Players[i].m_seatId;
					return re;
				}
			}
		} else if (idx == 3) // 返回第三个被选中的角色
		{
			byte n = 0;
			for (int i = 0; i < 7; i++) {
				if (Players[i] != null && Players[i].m_isSel
						&& Players[i].m_seatId != m_isFirstSel) {
					n++;
					if (n == 2) {
						re = Players[i].m_seatId;
						break;
					}
				}
			}
		}

		return re;
	}

	// 获得当前座位的下一非死亡座位ID.
	// 如果找不到，返回-1.
	public static int GetNextUnDeadSeatId(int seatId) {
		// Walks seats 0-7 forward with wrap-around (7 goes to 0) until a real player is found; a
		// lone real player gets its own seat back, and -1 comes only when the full circle finds
		// nobody.
		int destSeatID = -1;
		int curSeatId = seatId;

		while (true) {
			if (curSeatId == 7) {
				curSeatId = 0;
			} else {
				curSeatId++;
			}

			Player playerAtThisSeat = GetPlayer(curSeatId);
			if (playerAtThisSeat != null && playerAtThisSeat.IsRealPlayer()) {
				destSeatID = curSeatId;
				break;
			}

			if (curSeatId == seatId) {
				destSeatID = -1;
				break;
			}
		}

		return destSeatID;
	}

	public static int GetUnDeadPlayerCount() {
		return 3;
	}

	static boolean IsCharacterSpell1StateOn() {
		boolean re = false;
		if (sbuttonState == 1) {
			re = true;
		}
		return re;
	}

	static boolean IsCharacterSpell2StateOn() {
		boolean re = false;
		if (sbuttonState2 == 1) {
			re = true;
		}
		return re;
	}

	// 根据座位号取得玩家指针(包括自己).
	public static Player GetPlayer(int seat) {
		// My seat gives m_me even when it is null and negative seats give null; other seats are
		// found in the slots by m_seatId.
		Player re = null;

		if (seat >= 0) {
			if (seat == m_mySeat) {
				re = m_me;
			} else {
				for (int i = 0; i < 7; i++) {
					if (Players[i] != null && Players[i].m_seatId == seat) {
						re = Players[i];
						break;
					}
				}
			}
		}

		return re;
	}

	// 全局函数:我是否目标（常用.）参数为act的Index.
	public static boolean AmITarget(int acIdx) {
		return IsTarget(acIdx, m_mySeat);
	}

	/**
	 * Searches the revealed set for the card id.
	 */
	public static boolean HasCard(int cardId) {

		for (int i = 0; i < m_otherCardList.length; i++) {
			if (m_otherCardList[i] != null) {
				if (m_otherCardList[i].GetCardId() == cardId) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * True for a spell-effect action (type 15) whose effect is 1, 27, 32, 33, 37 or 73.
	 */
	public static boolean HasShaEffectAction(int idx) {
		boolean re = false;
		if (idx >= 0 && idx <= m_actions.size() - 1) {

			Action pAction = m_actions.elementAt(idx);
			zym.pt("isshancanuse4" + pAction.GetType());
			if (pAction.GetType() == 15) {
				Action_SpellEffect effectAc = (Action_SpellEffect) m_actions
						.elementAt(idx);
				zym.pt("isshancanuse7" + effectAc.GetEffectSpellId());
				switch (effectAc.GetEffectSpellId()) {
				case 1:
				case 27:
				case 32:
				case 33:
				case 37:
				case 73:
					zym.pt("isshancanuse5");
					re = true;
					break;
				default:
					re = false;
					break;
				}
			}
		}
		return re;
	}

	// 全局函数:判断是否有特定的行动或特例动作.
	// type为ACTION的本动作类型。spellId == -1 忽略它。
	public static boolean HasAction(int idx, int type, int spellId) {
		// An out-of-range index or a type mismatch gives false, and spellId -1 matches any action
		// of the type. Types 4 and 10 match any spell id; the others compare the id their class
		// exposes, type 2 looking it up through a new PlayCard for the action's card. Unknown
		// types give false.
		boolean re = false;
		if (idx >= 0 && idx < m_actions.size()) {
			int acType = m_actions.elementAt(idx).GetType();
			if (acType != type) {
				re = false; // 类型都不符，无戏了。
			} else if (spellId == -1) {
				// 不用检查卡牌了，返回true.
				re = true;
			} else {
				switch (type) {
				case 1: {
					Action_PlayCard pAc = (Action_PlayCard) m_actions
							.elementAt(idx);
					if (pAc != null) {
						if (pAc.GetSpellId() == spellId) {
							re = true;
						}
					}
				}
					break;
				case 4:
					re = true;
					break;
				case 2: {
					Action_UseWeaponSkill pAc = (Action_UseWeaponSkill) m_actions
							.elementAt(idx);
					PlayCard pCard = new PlayCard(pAc.GetCardId());
					if (pCard.GetSpell().GetSpellId() == spellId) {
						re = true;
					}
				}
					break;
				case 3: {
					Action_UseCharacterSkill pAc = (Action_UseCharacterSkill) m_actions
							.elementAt(idx);
					if (pAc.GetSpellId() == spellId) {
						re = true;
					}
				}
					break;
				case 10:
					re = true;
					break;
				case 5: {
					Action_Judge_Response pAc = (Action_Judge_Response) m_actions
							.elementAt(idx);
					if (pAc.GetJudgeSpellId() == spellId) {
						re = true;
					}
				}
					break;
				case 13: {
					Action_AskForCard pAc = (Action_AskForCard) m_actions
							.elementAt(idx);
					if (pAc.GetSpellId() == spellId) {
						re = true;
					}
				}
					break;

				case 12: {
					Action_CancelExeSpell pAc = (Action_CancelExeSpell) m_actions
							.elementAt(idx);
					if (pAc.GetSpellId() == spellId) {
						re = true;
					}
				}
					break;

				case 14: {
					Action_SpellTouch pAc = (Action_SpellTouch) m_actions
							.elementAt(idx);
					zym.pt("spellId" + spellId + pAc.GetTouchSpellId());
					if (pAc != null) {
						if (pAc.GetTouchSpellId() == spellId) {
							re = true;
						}
					}
				}
					break;

				case 15: {

					Action_SpellEffect pAc = (Action_SpellEffect) m_actions
							.elementAt(idx);
					if (pAc != null) {
						if (pAc.GetEffectSpellId() == spellId) {
							re = true;
						} else {
							re = false;
						}
					}
				}
					break;

				case 16: {
					Action_ShowPlayCard pAc = (Action_ShowPlayCard) m_actions
							.elementAt(idx);
					if (pAc != null) {
						if (pAc.GetSpellId() == spellId) {
							re = true;
						}
					}

				}
					break;
				}
			}
		}

		return re;
	}

	// 全局函数:MY武器是否以选择。
	public static boolean IsMyWeaponSelected() {
		// True when any weapon-type equipment of mine is selected.
		Player pMe = GetPlayer(m_mySeat);
		boolean re = false;

		if (pMe != null) {
			for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
				if (m_me.m_equipCardList.elementAt(i).type == 3
						&& (m_me.m_equipCardList.elementAt(i).m_isSel == true)) {
					re = true;
					break;
				}
			}
		}

		return re;
	}

	// 全局函数:判断是否目标（常用.）
	// 参数为ACTION的队列顺序（0至m_actions.GetSize()-1之间）。
	public static boolean IsTarget(int acIdx, int seatId) {
		// Per type: played cards and weapon or character skills check the first target; triggers
		// (14) and discards (7) the source; effects (15) the first effect target; requests (13)
		// the asked seat; types 10 and 11 make every seat a target.
		boolean re = false;
		if (acIdx >= 0 && acIdx < m_actions.size()) {
			Action ac = m_actions.elementAt(acIdx);
			Player player = GetPlayer(seatId);
			if (ac != null && player != null) {
				if (ac.GetType() == 1) {
					// 卡牌ACTION.
					Action_PlayCard acPlayCard = (Action_PlayCard) ac;
					new PlayCard(ac.GetCardId());
					Vector<Integer> destIds = acPlayCard.GetDestSeatIdList();
					if (!destIds.isEmpty()) {
						if (destIds.elementAt(0) == seatId) {
							re = true;
						}
					}
				} else if (ac.GetType() == 2) {
					// 武器技能.
					Action_UseWeaponSkill acUseWeapon = (Action_UseWeaponSkill) ac;
					new PlayCard(ac.GetCardId());
					Vector<Integer> destIds = acUseWeapon.GetDestSeatIdList();
					if (!destIds.isEmpty()) {
						if (destIds.elementAt(0) == seatId) {
							re = true;
						}
					}
				} else if (ac.GetType() == 3) {
					// 角色技能.
					Action_UseCharacterSkill pCSAc = (Action_UseCharacterSkill) ac;
					Vector<Integer> destIds = pCSAc.GetDestSeatIdList();
					if (!destIds.isEmpty()) {
						if (destIds.elementAt(0) == seatId) {
							re = true;
						}
					}
				} else if (ac.GetType() == 14) {
					// 技能使用者是否为该座位.
					Action_SpellTouch pAc = (Action_SpellTouch) ac;
					if (pAc.GetSrcSeatId() == seatId) {
						re = true;
					}
				} else if (ac.GetType() == 15) {
					// 技能效果的ACTION
					zym.pt("isshancanuse9");
					Action_SpellEffect pAc = (Action_SpellEffect) ac;

					if (pAc.GetDestSeatId(0) == seatId) {
						re = true;
					}
				} else if (ac.GetType() == 10) {
					re = true;
				} else if (ac.GetType() == 11) {
					re = true;
				} else if (ac.GetType() == 13) {
					// 判断是否被询问
					if (ac.GetAskDestSeatId() == seatId) {
						re = true;
					}
				} else if (ac.GetType() == 7) {
					if (seatId == ac.GetSrcSeatId()) {
						re = true;
					}
				} else {
					re = false;
				}
			}
		}
		return re;
	}



	public static void SendPacket(PacketBase msg) 
	{
	}

	/**
	 * Target, spell and count bytes, then 20 shorts: 43 bytes, opcode 619.
	 */
	public static void SendGiveCard(MsgGiveCard msg) 
	{
		byte[] p = new byte[43];
		int index=0;
		p[index++]=msg.destSeatId;
		p[index++]=msg.spellId;
		p[index++]=msg.cardCount;
		zym.insertShortArray(msg.cardId, p, index);

		SendPacket(p, 619);
	}

	/**
	 * Four header bytes plus ten card-id bytes, opcode 522.
	 */
	public static void SendTaoReplyPacket(MsgAskForTaoReply msg) {
		byte[] p = new byte[14];
		int index = 0;
		p[index++] = msg.srcSeatId;
		p[index++] = msg.destSeatId;
		p[index++] = msg.useSpellId;
		p[index++] = msg.useCardCount;
		zym.insertByteArray(msg.cardId, p, index);
		zym.pt("tao send succ");
		GameTable.SendPacket(p, 522);
	}

	
	/**
	 * Source, spell, card id short, operation and target count, then target bytes: 14 bytes,
	 * opcode 502.
	 */
	public static void SendPlayCard(MsgGameUsePlayCard msg) 
	{
		byte[] p = new byte[14];
		int index=0;
		p[index++] = msg.srcSeatId;
		p[index++] = msg.spellId;
		index = zym.insertShortToPack(msg.cardId, p, index);
		p[index++] = msg.opKind;
		p[index++] = msg.destCount;
		zym.insertByteArray(msg.destSeatId, p, index);
		GameTable.SendPacket(p, 502);
	}

	/**
	 * Six header bytes then the data shorts in a 70-byte packet, opcode 503.
	 */
	public static void SendUseWeaponSkill(MsgGameUseWeaponSkill msg)
	{
		byte pack[] = new byte[70];
		int index = 0;
		pack[index++] = msg.srcSeatId;
		index =  zym.insertShortToPack(msg.cardId , pack, index);
		pack[index++] = msg.opKind;
		pack[index++] = msg.destCount;
		pack[index++] = msg.useCardCount;
		index = zym.insertShortArray(msg.datas, pack, index);
		SendPacket(pack, 503);
		zym.pt("use weapon spell succ");
	}

	/**
	 * Four header bytes then the data shorts in a 68-byte packet, opcode 504.
	 */
	public static void SendUseCharacterSpell(MsgGameUseCharacterSkill msg)
	{
		byte pack[] = new byte[68];
		int index = 0;
		pack[index++] = msg.srcSeatId;
		pack[index++] = msg.spellId;
		pack[index++] = msg.destCount;
		pack[index++] = msg.useCardCount;
		
		index = zym.insertShortArray(msg.datas, pack, index);
		SendPacket(pack, 504);
		zym.pt("use char spell succ");
	}

	/**
	 * Card id short then my seat, three bytes, opcode 521.
	 */
	static void SendAddEquip(int cardId)
	{
		byte pack[] = new byte[3];
		int index = 0;
		index = zym.insertShortToPack((short)cardId,pack, index);
		pack[index++] = m_mySeat;
		SendPacket(pack, 521);
	}

	/**
	 * Ticks once per second of wall time, whatever the frame rate.
	 */
	public void coutTime() {
		if (System.currentTimeMillis() - m_timeStart >= 1000) {
			m_timeStart = System.currentTimeMillis();
			if (timeCount > 0) {
				timeCount--;
			}
		}
	}

	/**
	 * Byte 0 is the seat that must act and byte 1 its time. Every bar stops first; for another
	 * seat its bar starts and every player except me becomes active; for me my own bar starts.
	 */
	void setTimeBar(byte pack[])
	{
		timeLong = pack[1];
		timeCount = timeLong;
		timeFlag = false;
		for (int i = 0; i < 7; i++) {
			if(Players[i] != null)
			{
				Players[i].m_timeFlag = false;
			}
		}
		if(pack[0] != m_mySeat)
		{
			for (int i = 0; i < 7; i++) {
				if (Players[i] != null&&pack[0] == Players[i].m_seatId) {
					timeSpd3 = switchTimeOther(pack[1]);
					Players[i].m_timeFlag = true;
					Players[i].timeframeOther = 0;
					Players[i].timeSpd4 = 0;
					break;
				}
			}
			SetAllPlayerActive(true);
			if(m_me != null)
			{
				m_me.m_isActive = false;
			}
			return;
		}
		timeSpd2 = switchTime(pack[1]);
		timeframe = 0;
		timeSpd = 0;
		timeFlag = true;
	}

	/**
	 * CanUse decides each card; unplayable cards also lose their selection.
	 */
	void setCardLight() {
		zym.pt("set light");
		for (int i = 0; i < m_me.m_handCardList.size(); i++) {
			if (m_me.m_handCardList.elementAt(i).CanUse()) {
				m_me.m_handCardList.elementAt(i).m_isLight = true;
			} else {
				m_me.m_handCardList.elementAt(i).m_isLight = false;
				m_me.m_handCardList.elementAt(i).m_isSel = false;
			}
		}
	}

	/**
	 * Up to six cards are spaced 48 px; 7-13 share 270 px (9 cards give 30); 14 or more share 255
	 * px (15 give 17).
	 */
	void setCardOff() {
		if (m_me.m_handCardList.size() <= 6)
			cardOff = 48;
		else if (m_me.m_handCardList.size() > 6
				&& m_me.m_handCardList.size() < 14)
			cardOff = (short) (270 / m_me.m_handCardList.size());
		else
			cardOff = (short) (255 / m_me.m_handCardList.size());
	}

	/**
	 * Deselects and dims every card in my hand.
	 */
	void setCardDark() {
		zym.pt("set dark");
		for (int i = 0; i < m_me.m_handCardList.size(); i++) {
			if (m_me.m_handCardList.elementAt(i).m_isSel == true)
				m_me.m_handCardList.elementAt(i).m_isSel = false;
			m_me.m_handCardList.elementAt(i).m_isLight = false;
		}
	}

	/**
	 * Only armed buttons (1) reset; a pressed button (2) keeps its frame until release.
	 */
	void delSelButton() {
		if (sbuttonState == 1)
			sbuttonState = 0;
		if (sbuttonState2 == 1)
			sbuttonState2 = 0;
	}


	/**
	 * Clears every selected target and the first-pick record.
	 */
	void delSelChar() {
		m_me.m_isSel = false;
		for (int i = 0; i < 7; i++) {
			if(Players[i] != null)
			{
				Players[i].m_isSel = false;
			}
		}
		m_isFirstSelFlag = true;
		m_isFirstSel = -1;
	}

	/**
	 * Deselects my equipment.
	 */
	void delSelWeapon() {
		for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
			if (m_me.m_equipCardList.elementAt(i).m_isSel == true)
				m_me.m_equipCardList.elementAt(i).m_isSel = false;
		}
	}

	/**
	 * Fixed 104-byte login request: two shorts, two 48-byte strings and two zero shorts.
	 */
	public byte[] packageLogin() {
		byte data[] = new byte[104];
		int index = 0;
		index = zym.insertShortToPack((short)10000, data, index);
		index = zym.insertShortToPack((short)1, data, index);
		index= zym.insertStringToPack("demo_player", 48, data, index);
		index= zym.insertStringToPack("PASSWORD", 48, data, index);
		
		index = zym.insertShortToPack((short)0, data, index);
		index = zym.insertShortToPack((short)0, data, index);

		return data;
	}

	/**
	 * 8-byte session id followed by two 48-byte copies of the account name.
	 */
	public byte[] packageConnectGame() {
		byte data[] = new byte[104];
		int index = 0;
		System.arraycopy(sessionID, 0, data, index, 8);
		index += 8;
		index = zym.insertStringToPack((String) m_Account, 48,
				data, index);

		zym.insertStringToPack(
				m_Account, 48, data, index);
		return data;
	}

	/**
	 * 73 bytes: two 32-byte strings, a flag byte, an int and two shorts.
	 */
	public byte[] packageCreatTable()
	{
		byte data[] = new byte[73];
		int index = 0;
		index = zym.insertStringToPack("AndroidTest的房间", 32,data, index);
		index = zym.insertStringToPack("", 32,data, index);
		data[index++] = 0;
		index = zym.insertIntToPack(1, data, index);
		index = zym.insertShortToPack((short) 0, data, index);
		index = zym.insertShortToPack((short) 6000, data, index);

		return data;
	}

	/**
	 * Builds the payload for simple opcodes from current fields: 519 the selected id, 523 the ten
	 * stargazing ids with -1 for gaps, 602 the source seat and -1, 1080 my m_isState. Unknown
	 * opcodes send nothing.
	 */
	public void send(int opCode)
	{
		int index = 0;
		byte pack[] = null;
		switch (opCode) {
		case 105:
			pack = new byte[2];
			zym.insertShortToPack((short) 0, pack, index);
			SendPacket(pack, opCode);
			break;
		case 202:
			SendPacket(null, opCode);
			break;
		case 209:
			pack = new byte[45];
			index = zym.insertShortToPack(tableinfo.ID, pack, index);
			index = zym.insertStringToPack(tableinfo.name, 32, pack, index);
			index = zym.insertShortToPack(tableinfo.maxPlayer, pack, index);
			index = zym.insertShortToPack(tableinfo.nowPlayer, pack, index);
			pack[index++] = tableinfo.nowStatus;
			pack[index++] = tableinfo.nMode;
			pack[index++] = (byte) (tableinfo.bPassword ? 1 : 0);
			zym.insertIntToPack(tableinfo.nExType, pack, index);
			SendPacket(pack, 209);
			break;
		case 216:
			pack = new byte[1];
			pack[0] = 1;
			SendPacket(pack, opCode);
			break;
		case 501:
			pack = new byte[2];
			pack[index++] = 1;
			pack[index++] = m_mySeat;
			SendPacket(pack, opCode);
			break;
		case 515:
			pack = new byte[4];
			index = zym.insertShortToPack(m_mySeat, pack, index);
			zym.insertShortToPack(m_fanJianClor, pack, index);
			SendPacket(pack, opCode);
			break;
		case 519:
			pack = new byte[2];
			zym.insertShortToPack(selCardId, pack, index);
			SendPacket(pack, opCode);
			break;
		case 523:
			pack = new byte[20];
			short[] m_guant = new short[10];
			for (int i = 0; i < 10; i++) {
				if (m_guanXin[i] != null) {
					m_guant[i] = (short) m_guanXin[i].GetCardId();
				} else {
					m_guant[i] = -1;
				}
			}
			zym.insertShortArray(m_guant, pack, index);
			SendPacket(pack, opCode);
			zym.pt("guanxin send succ");
			break;
		case 527:
			pack = new byte[2];
			pack[0] = m_meFigure;
			pack[1] = m_mySeat;
			SendPacket(pack, opCode);
			break;
		case 602:
			pack = new byte[4];
			index = zym.insertShortToPack(d_srcSeat, pack, index);
			index = zym.insertShortToPack((short) -1, pack, index);
			SendPacket(pack, opCode);
			break;

		case 605:
			pack = new byte[1];
			pack[0] = m_mySeat;
			SendPacket(pack, opCode);
			break;
		case 1080:
			pack = new byte[2];
			pack[0] = m_me.m_isState == 1 ? (byte) 1
					: 0;
			pack[1] = 1;
			SendPacket(pack, opCode);
			break;

		default:
			break;
		}
	}

	/**
	 * Packs the given code and sends it under opcode 1307.
	 */
	public void testSend(short opCode) {
		
		byte[] data = new byte[2];
		zym.insertShortToPack(opCode, data, 0);
		opCode = 1307;
		SendPacket(data, opCode);

		
	}

	/**
	 * Only the seven slots are searched, so my own seat is never changed here.
	 */
	public void addPlayersHandCount(byte seaId, int count) {
		for (int i = 0; i < 7; i++) {
			if ( Players[i] != null && seaId == Players[i].m_seatId) {
				zym.pt("add card succ"
						+ Players[i].m_handCardCount + ":" + count);
				Players[i].m_handCardCount += count;
				break;
			}
		}

	}

	/**
	 * Every outgoing packet goes through MsgFrame.SendPacket.
	 */
	public static void SendPacket(byte[] pack, int opCode) {
		
		MsgFrame.SendPacket(pack, opCode);
	}

	/**
	 * Clears the previous game before message 217 sets up a new one: seats, nicknames, roles,
	 * players, candidates, history, animation flags and 1-vs-1 picks, and returns the right-side
	 * seats to x 315.
	 */
	void initGameData()
	{
		//重置数据
		PlayersSeat = new byte[7];
		for (int i = 0; i < 7; i++)
		{
			PlayersNick[i] = "";
			PlayersFigure[i] = -1;
			if (Players[i] != null)
			{
					Players[i] = null;
			}
		}
		for (int i = 0; i < 5; i++)
		{
			selChar[i] = null;
		}
		if (m_me != null)
		{
			m_me = null;
		}
		PlayersPosX[4] = 315;
		PlayersPosX[5] = 315;
		PlayersPosX[6] = 315;
		if (his != null)
			his.clean();
		m_flagBQ = false;
		 m_flagBQ2 = false;
		 		BuQuCardList.clear();
				 m_resPox = 480;
		 selectFlag = false;
		 selHeadFlag = false;
		 A_flag = false;
		 m_GscqFlag = false;
		 m_flagSsqy = false;
		 m_flagWgfd = false;
		 m_flagDG = false;
		 m_flagRes = false;
		 if(Def.bCompetition)
		 {
		 	MainActivity.m_CompetionInfo.addnCount();
		 }
		 othersSelIndex = 0;
		 selIndex = 0;
			m_setList = false;
			m_setOrder = false;
			m_setFigure = false;
			m_meSelTime = false;
			for (int i = 0; i < 8; i++) {
				meSelChar[i] = null;
				othersSelChar[i] = null;
				meSelVis[i] = true;
			}
			for (int i = 0; i < 3; i++) {
				orderChar[i] = null;
				othersChar[i] = null;
			}
	}

	/*
	 * 释放资源
	 */
	public void cleanBitmap() {
		// Recycles the loaded bitmaps so the next load starts fresh; it runs on the draw thread
		// from the table state after exit or game end.
		if (Img_load != null) {
			for (int i = 0; i < Img_load.length; i++) {
				if (Img_load[i] != null) {
					Img_load[i].recycle();
					Img_load[i] = null;
				}
			}
		}
		int i;
		if (Img_Head != null) {
			for (i = 0; i < Img_Head.length; i++) {
				if (Img_Head[i] != null) {
					Img_Head[i].recycle();
					Img_Head[i] = null;
				}
			}
		}

		if (Img_sHead != null) {
			for (i = 0; i < Img_sHead.length; i++) {
				if (Img_sHead[i] != null) {
					Img_sHead[i].recycle();
					Img_sHead[i] = null;
				}
			}
		}

		if (Img_bg != null) {
			for (i = 0; i < Img_bg.length; i++) {
				if (Img_bg[i] != null) {
					Img_bg[i].recycle();
					Img_bg[i] = null;
				}
			}
		}
		if (Img_ShenFen != null) {
			for (i = 0; i < Img_ShenFen.length; i++) {
				if (Img_ShenFen[i] != null) {
					Img_ShenFen[i].recycle();
					Img_ShenFen[i] = null;
				}
			}
		}
		if (Img_Button != null) {
			for (i = 0; i < Img_Button.length; i++) {
				if (Img_Button[i] != null) {
					Img_Button[i].recycle();
					Img_Button[i] = null;
				}
			}
		}
		if (Img_Country != null) {
			for (i = 0; i < Img_Country.length; i++) {
				Img_Country[i].recycle();
			}
		}

		if (Img_spellBn != null) {
			for (i = 0; i < Img_spellBn.length; i++) {
				if (Img_spellBn[i] != null) {
					Img_spellBn[i].recycle();
					Img_spellBn[i] = null;
				}
			}
		}
		if (Img_weapon != null) {
			for (i = 0; i < Img_weapon.length; i++) {
				if (Img_weapon[i] != null) {
					Img_weapon[i].recycle();
					Img_weapon[i] = null;
				}
			}
		}
		if (Img_mark != null) {
			for (i = 0; i < Img_mark.length; i++) {
				if (Img_mark[i] != null) {
					Img_mark[i].recycle();
					Img_mark[i] = null;
				}
			}
		}
		if (Img_timeBar != null) {
			for (i = 0; i < Img_timeBar.length; i++) {
				if (Img_timeBar[i] != null) {
					Img_timeBar[i].recycle();
					Img_timeBar[i] = null;
				}
			}
		}
		if (Img_sha != null) {
			for (i = 0; i < Img_sha.length; i++) {
				if (Img_sha[i] != null) {
					Img_sha[i].recycle();
					Img_sha[i] = null;
				}
			}
		}
		if (Img_shan != null) {
			for (i = 0; i < Img_shan.length; i++) {
				if (Img_shan[i] != null) {
					Img_shan[i].recycle();
					Img_shan[i] = null;
				}
			}
		}
		if (Img_juedou != null) {
			for (i = 0; i < Img_juedou.length; i++) {
				if (Img_juedou[i] != null) {
					Img_juedou[i].recycle();
					Img_juedou[i] = null;
				}
			}
		}

		if (Img_spell != null) {
			for (i = 0; i < Img_spell.length; i++) {
				if (Img_spell[i] != null) {
					Img_spell[i].recycle();
					Img_spell[i] = null;
				}
			}
		}
		if (Img_spellSack != null) {
			Img_spellSack.recycle();

		}
		if (Img_DaoGuan != null) {
			for (i = 0; i < Img_DaoGuan.length; i++) {
				if (Img_DaoGuan[i] != null) {
					Img_DaoGuan[i].recycle();
					Img_DaoGuan[i] = null;
				}
			}
		}
		if (Img_State != null) {
			for (i = 0; i < Img_State.length; i++) {
				if (Img_State[i] != null) {
					Img_State[i].recycle();
					Img_State[i] = null;
				}
			}
		}
		if (Img_piczb != null) {
			for (i = 0; i < Img_piczb.length; i++) {
				if (Img_piczb[i] != null) {
					Img_piczb[i].recycle();
					Img_piczb[i] = null;
				}
			}
		}
		if (Img_spellFont != null) {
			for (i = 0; i < Img_spellFont.length; i++) {
				if (Img_spellFont[i] != null) {
					Img_spellFont[i].recycle();
					Img_spellFont[i] = null;
				}
			}
		}
		if (Img_spellIcon != null) {
			for (i = 0; i < Img_spellIcon.length; i++) {
				if (Img_spellIcon[i] != null) {
					Img_spellIcon[i].recycle();
					Img_spellIcon[i] = null;
				}
			}
		}
		if (Img_wxkj != null) {
			for (i = 0; i < Img_wxkj.length; i++) {
				if (Img_wxkj[i] != null) {
					Img_wxkj[i].recycle();
					Img_wxkj[i] = null;
				}
			}
		}
		if (Img_selectMe != null) {
			for (i = 0; i < Img_selectMe.length; i++) {
				if (Img_selectMe[i] != null) {
					Img_selectMe[i].recycle();
					Img_selectMe[i] = null;
				}
			}
		}
		if (Img_selectOther != null) {
			for (i = 0; i < Img_selectOther.length; i++) {
				if (Img_selectOther[i] != null) {
					Img_selectOther[i].recycle();
					Img_selectOther[i] = null;
				}
			}
		}
		if (Img_cards != null) {
			for (i = 0; i < Img_cards.length; i++) {
				if (Img_cards[i] != null) {
					Img_cards[i].recycle();
					Img_cards[i] = null;
				}
			}
		}
		if (Img_dead != null) {
			for (i = 0; i < Img_dead.length; i++) {
				if (Img_dead[i] != null) {
					Img_dead[i].recycle();
					Img_dead[i] = null;
				}
			}
		}
		if (Img_select != null) {
			for (i = 0; i < Img_select.length; i++) {
				if (Img_select[i] != null) {
					Img_select[i].recycle();
					Img_select[i] = null;
				}
			}
		}
		if (Img_smallElemt != null) {
			for (i = 0; i < Img_smallElemt.length; i++) {
				if (Img_smallElemt[i] != null) {
					Img_smallElemt[i].recycle();
					Img_smallElemt[i] = null;
				}
			}
		}
		if (Img_buqu != null) {
			for (i = 0; i < Img_buqu.length; i++) {
				if (Img_buqu[i] != null) {
					Img_buqu[i].recycle();
					Img_buqu[i] = null;
				}
			}
		}
		if (Img_zhiyi != null) {
			for (i = 0; i < Img_zhiyi.length; i++) {
				if (Img_zhiyi[i] != null) {
					Img_zhiyi[i].recycle();
					Img_zhiyi[i] = null;
				}
			}
		}
		if (Img_gameResFont != null) {
			for (i = 0; i < Img_gameResFont.length; i++) {
				if (Img_gameResFont[i] != null) {
					Img_gameResFont[i].recycle();
					Img_gameResFont[i] = null;
				}
			}
		}
		if (Img_1vs1 != null) {
			for (i = 0; i < Img_1vs1.length; i++) {
				if (Img_1vs1[i] != null) {
					Img_1vs1[i].recycle();
					Img_1vs1[i] = null;
				}
			}
		}
		
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Returns the view to the table state and asks for bitmap cleanup on the next frame, so
	 * recycling happens on the draw thread.
	 */
	public void realseRes(){
		statusFlag = false;
		s_status = 2;
		m_cleanBitmap = true;
	}

	/**
	 * One row of the game-over sheet; the getters turn role, status and result codes into text.
	 */
	class gameResult {
		public String szNick = "";
		public int mTongQian;
		public byte mResult = 0;
		public String charName = "";
		public byte mFigure = -1;
		public byte mCharacterId = 0;
		public byte mStatus = 0;
		public byte mbGraceKind = 0;
		public short mScore = 0;
		public short mGrace = 0;
		public byte mbIsGetAch = 0;
		public short nExScore;

		public String getFigure() {
			String str = "";
			if (mFigure == 0)
				str = "主公";
			else if (mFigure == 1)
				str = "忠臣";
			else if (mFigure == 2)
				str = "内奸";
			else if (mFigure == 3)
				str = "反贼";
			return str;
		}

		public String getState() {
			String str = "";
			if (mStatus == 1)
				str = "存活 ";
			else if (mStatus == 2)
				str = "死亡 ";
			return str;
		}

		public String getResult() {
			String str = "";
			if (mResult == 0)
				str = "胜利";
			else if (mResult == 1)
				str = "失败";
			else if (mResult == 2)
				str = "逃跑";
			return str;
		}
	}

	/**
	 * Dispatches a server message by command id. Each case decodes its bytes, updates players and
	 * the action queue, and sets the flags the frame loop animates.
	 */
	public void recPack(int cmd, byte[] Package) {

		int index = 0;
		int i;

		zym.pt("cmd = " + cmd);

		switch (cmd) {
		case 502: {// MSG_GAME_USE_PLAY_CARD
			zym.pt("MSG_GAME_USE_PLAY_CARD");
			msgUsePlayCard = new MsgGameUsePlayCard();
			msgUsePlayCard.init(Package);
			// My own play was accepted, so the card will not be returned.
			if (msgUsePlayCard.srcSeatId == m_mySeat) {
				m_getBack = false;
			}
			Action_PlayCard ac = new Action_PlayCard();
			ac.SetSrcSeatId(msgUsePlayCard.srcSeatId);
			ac.SetCardId(msgUsePlayCard.cardId);
			for (i = 0; i < msgUsePlayCard.destCount; i++) {
				ac.AddDestSeatId(msgUsePlayCard.destSeatId[i]);
			}
			ac.SetSpellId(msgUsePlayCard.spellId);
			AddAction(ac);
			// Byte 0 is the source seat whose hand count drops by one.
			addPlayersHandCount(Package[0], -1);
			ProcessGameCardView(msgUsePlayCard.srcSeatId,
					msgUsePlayCard.destSeatId, msgUsePlayCard.destCount,
					msgUsePlayCard.cardId, msgUsePlayCard.spellId);
			if (msgUsePlayCard.srcSeatId != m_mySeat) {
				A_index = 0;
				A_flag = true;
				m_sackAngele = 0;
				m_soundFlag = true;
			} else {
				// When my m_isState is 1, the card leaves my hand and the animation starts here.
				if (m_me.m_isState == 1) {
					A_flag = true;
					m_sackAngele = 0;
					timeFlag = false;
					ActiveConfirmPlayButton(false);
					ActiveCancelPlayButton(false);
					m_soundFlag = true;
					SetAllPlayerActive(true);
					for (i = 0; i < m_me.m_handCardList.size(); i++) {
						if (m_me.m_handCardList.elementAt(i).GetCardId() == msgUsePlayCard.cardId) {
							m_me.m_handCardList.removeElementAt(i);
							zym.pt("chupai succ");
							break;
						}
					}

				}
			}
			m_flagText = false;
		}
			break;
		case 218: {// MSG_GAME_OVER
			zym.pt("MSG_GAME_OVER");
			// Skips one byte, then reads eight records of 26 bytes (16-byte nickname, character,
			// role, status, result, grace kind, score short, grace short, achievement byte), each
			// followed by 6 more bytes unless Def.bMobileArea.
			index++;
			for (i = 0; i < 8; i++) {
				m_Result[i] = new gameResult();
				m_Result[i].szNick = zym
						.getStringFromPack(Package, 16, index);
				index += 16;
				m_Result[i].mCharacterId = Package[index++];
				zym.pt("m_Result[i].mCharacterId"
						+ m_Result[i].mCharacterId);
				if (m_Result[i].mCharacterId != 0)
					m_Result[i].charName = getCharacter(
							m_Result[i].mCharacterId).m_name;
				zym.pt("m_Result[i].charName"
						+ m_Result[i].charName);
				m_Result[i].mFigure = Package[index++];
				m_Result[i].mStatus = Package[index++];
				m_Result[i].mResult = Package[index++];
				m_Result[i].mbGraceKind = Package[index++];
				m_Result[i].mScore = zym.getShortFromPack(Package, index);
				index += 2;
				m_Result[i].mGrace = zym.getShortFromPack(Package, index);
				index += 2;
				m_Result[i].mbIsGetAch = Package[index++];
				// 非移动区的包多出6个字节，跳过
				if (!Def.bMobileArea) {
					index += 4;
					index += 2;
				}
			}
			// My record is found by nickname; result 0 counts as a win.
			for (i = 0; i < 8; i++) {
				if (m_Result[i].szNick.equals(m_myNick)) {
					if (Def.bCompetition) {
						MainActivity.m_CompetionInfo.addScore(m_Result[i].mScore);
					}
					if (m_Result[i].mResult == 0) {
						m_flagRes2 = false;
						if (Def.bCompetition) {
							MainActivity.m_CompetionInfo.addWinCount();
						}
					} else {
						m_flagRes2 = true;
					}
				}
			}

			s_status = 5;
			break;
		}
		case 506: {// MSG_DEC_HP
			zym.pt("MSG_DEC_HP");
			MainActivity.playSound(R.raw.hit);
			// Byte 0 is the seat and byte 2 the damage; starts the slash on that seat.
			if (Package[0] == m_mySeat) {

				m_me.DecHp(Package[2]);
				m_daoSeatId = 7;
				his.add(m_me.GetCharacterName() + "体力值减少" + Package[2] + "点",
						-1757136);
				m_flagDG = true;

			} else {
				for (i = 0; i < 7; i++) {
					if ((Players[i] != null) && (Package[0] == Players[i].m_seatId)) {
						Players[i].DecHp(Package[2]);

						m_daoSeatId = (byte) i;
						his.add(Players[i].GetCharacterName() + "体力值减少"
								+ Package[2] + "点", -1757136);
						m_flagDG = true;
					}
				}
			}
			m_flagText = false;
		}
			break;
		case 507: {// 体力值增加
			Player pPlayer = GetPlayer(Package[0]);
			if (pPlayer != null) {
				// Healing applies only below max HP, but history logs it either way.
				if (pPlayer.GetCurHp() < pPlayer.GetMaxHp()) {
					pPlayer.IncHp(Package[1]);
				}

				his.add(pPlayer.GetCharacterName() + "体力值增加" + Package[1] + "点",
						-13441738);
			}
		}
			break;
		case 508: {// MSG_DIS_CARD_REQUEST
			zym.pt("MSG_DIS_CARD_REQUEST");
			setTimeBar(Package);
			// Byte 4 is the seat that must discard and byte 5 the count; all cards are lit for
			// selection.
			if (GetMySeatId() == Package[4]) {
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSrcSeatId(Package[4]);
				pAc.SetDisCardCount(Package[5]);
				AddAction(pAc);
				szmsg = "请选择您要弃掉的手牌，然后点击确定，您必须弃掉" + Package[5] + "张手牌";
				m_flagText = true;
				for (int j = 0; j < m_me.m_handCardList.size(); j++) {
					m_me.m_handCardList.elementAt(j).m_isLight = true;
				}
				ActiveConfirmPlayButton(true);
			}
		}
			break;
		case 509:// MSG_DIS_CARD_RESPONSE
			zym.pt("MSG_DIS_CARD_RESPONSE");
			// Byte 0 equal to 2 empties the seat's equipment, and for me the hand too, before the
			// listed cards are handled.
			if (Package[0] == 2) {
				for (int j = 0; j < 7; j++) {
					if (Players[j] != null) {
						if (Package[1] == Players[j].m_seatId) {
							Players[j].m_equipCardList.clear();
							if (!Players[j].HasEquipOn()) {
								Players[j].m_isEquip = false;
								if (j >= 4) {
									PlayersPosX[j] = 315;
									if (Players[j].HasState(-1, 9)
											&& m_flagBQ2) {
										b_buquIcon.setPox(PlayersPosX[j] + 22,
												PlayersPosY[j] + 6);
									}
								}
							}
						}
					}
				}
				if (m_mySeat == Package[1]) {
					m_me.m_handCardList.clear();
					m_me.m_equipCardList.clear();
				}
			}

			// Card ids are shorts from byte 3; my hand loses them, other players lose the count.
			if (m_mySeat == Package[1]) {
				for (int j = 0; j < Package[2]; j++) {
					for (int j2 = 0; j2 < m_me.m_handCardList.size(); j2++) {
						if (m_me.m_handCardList.elementAt(j2).GetCardId() == zym
								.getShortFromPack(Package, j * 2 + 3)) {
							m_me.m_handCardList.removeElementAt(j2);
							break;
						}
					}

				}
				setCardDark();
				m_flagText = false;
			} else {
				addPlayersHandCount(Package[1], -Package[2]);
			}
			String Name = GetPlayer(Package[1]).GetCharacterName();
			Iterator<PlayCard> iter = PlayCardList.iterator();
			while (iter.hasNext()) {
				PlayCard currentCard = (PlayCard) iter.next();
				for (int j = 0; j < Package[2]; j++) {
					if (currentCard.GetCardId() == zym.getShortFromPack(
							Package, j * 2 + 3)) {
						his.add(Name + "弃掉了" + currentCard.getColor()
								+ currentCard.getNum()
								+ currentCard.GetImageFileName(), -1);
					}
				}
			}
			break;
		case 510:// MSG_SHOW_PLAYCARD
			zym.pt("MSG_SHOW_PLAYCARD");
			// Panel request. Byte 4 is the causing spell, mapped to a panel layout in d_spellId;
			// spell 44 counts up tuxiCount, and its first and second messages fill target 1 and 2.
			// Byte 5 is the owner, 7 its hand count, 9 equipment count, 10 judge count, equipment
			// ids from 11 as single bytes.
			if (Package[6] == m_mySeat) {
				if (Package[4] == 5)
					d_spellId = 1;
				else if (Package[4] == 57)
					d_spellId = 1;
					else if(Package[4]==47)
					d_spellId = 2;
					else if(Package[4]==56)
					d_spellId = 3;
					else if(Package[4]==44)
					{d_spellId = 4;// /突袭
					tuxiCount++;}
					 else if(Package[4]==30)
					d_spellId = 5;
					else if(Package[4]==4)
				      d_spellId = 0;
					else if(Package[4]==-55)
					d_spellId = 6;
					
				if (tuxiCount == 1) {
					tuxiHand[0] = Package[7];
					tuxiSrc[0] = Package[5];
				} else if (tuxiCount == 2) {
					tuxiHand[1] = Package[7];
					tuxiSrc[1] = Package[5];
					tuxiFlag[0] = true;
					tuxiFlag[1] = true;
				} else {
					d_spellhandCount = Package[7];
					d_srcSeat = Package[5];
				}
				d_spellequipCount = Package[9];
				d_spelljudgeCount = Package[10];
				d_spellequipHand = new PlayCard[d_spellequipCount];
				iter = PlayCardList.iterator();
				while (iter.hasNext()) {
					PlayCard currentCard = (PlayCard) iter.next();
					for (int j = 0; j < d_spellequipCount; j++) {
						if (currentCard.GetCardId() == Package[j + 11]) {
							d_spellequipHand[j] = currentCard;
						}
					}
				}
				d_spellPlayer = GetPlayer(Package[5]);
				setCardDark();
				m_flagSpell = true;
			} else {
				setCardDark();
			}
			setTimeBar(Package);
			break;
		case 511: {// 改变出牌目标
			ProcessChangePlayCardTargetMsg(Package);
		}
			break;
		case 512: {// MSG_ASK_FOR_TAO
			zym.pt("MSG_ASK_FOR_TAO");
			for (i = 0; i < Package.length; i++) {
				zym.pt("pack" + Package[i]);
			}
			MsgAskForTao msg = new MsgAskForTao();
			msg.init(Package);
			ProcessAskForTao(msg, Package[0]);
			setTimeBar(Package);
		}
			break;
		case 522: {// MSG_ASK_FOR_TAO_REPLY
			zym.pt("MSG_ASK_FOR_TAO_REPLY");
			MsgAskForTaoReply msgAft = new MsgAskForTaoReply();
			msgAft.init(Package);
			ProcessAskForTaoReply(msgAft);
		}
			break;
		case 537: {// MSG_ASK_FOR_TAO_RESULT
			zym.pt("MSG_ASK_FOR_TAO_RESULT");
			Player srcPlayer = GetPlayer(Package[0]);
			// Sets the HP the dying sequence ended with.
			if (srcPlayer != null) {
				srcPlayer.SetCurHp(Package[1]);
			}
		}
			break;
		case 513: {// MSG_ASK_FOR_WXKJ
			zym.pt("MSG_ASK_FOR_WXKJ");

			MsgAskForWxkj wxkj = new MsgAskForWxkj();
			wxkj.init(Package);
			ProcessAskForWxkj(wxkj);
		}
			break;
		case 538:// MSG_ASK_FOR_WXKJ_RESULT
			zym.pt("MSG_ASK_FOR_WXKJ_RESULT");
			break;
		case 603:// MSG_MOVE_CARD
			zym.pt("MSG_MOVE_CARD");
			ProcessMoveCardMsg(Package);
			break;
		case 516: {// 要求出牌
			setTimeBar(Package);
			MsgAskForCard msgAsk = new MsgAskForCard();
			msgAsk.init(Package);
			processAskForPlayCard(msgAsk);
			// Prompt, lights and buttons only for me.
			if (Package[0] == m_mySeat) {
				m_flagText = true;
				setCardLight();
				ActiveConfirmPlayButton(true);
				ActiveCancelPlayButton(true);
			}
		}
			break;
		case 515:// 选择花色
			ProcessSelColor(Package);
			m_fanJianFlag = false;
			break;
		case 650: {// MSG_TABLE_INFO_INGAME
			zym.pt("MSG_TABLE_INFO_INGAME");
			// Also lets the table state start loading.
			statusFlag = true;
			MsgTableInfoInGame msgInfo = new MsgTableInfoInGame();
			msgInfo.init(Package);
			ProcessTableInfoInGame(msgInfo);
		}
			break;
		case 651:// MSG_PLAYER_INFO_INGAME
			zym.pt("MSG_PLAYER_INFO_INGAME");
			for (i = 0; i < Package.length; i++) {
				zym.pt("pack" + i + "::" + Package[i]);
			}
			ProcessPlayerInfoInGame(Package);
			break;
		case 1082:// MSG_OTHER_PLAYER_FLAG_CHANGE
			zym.pt("MSG_OTHER_PLAYER_FLAG_CHANGE");
			ProcessPlayerFlagChange(Package);
			break;
		case 217: {// MSG_GAME_START
			// A new game: frees the last game's bitmaps if still on the result screen, switches
			// screens through the handler, resets state, then reads seats and nicknames.
			if (s_status == 5)// 游戏结算的时候释放资源才做
			{
				realseRes();
			}
			h.sendEmptyMessage(111);
			initGameData();

			zym.pt("MSG_GAME_START");
			m_statusFlag = true;
			ProcessStart(Package);
			System.gc();
			Runtime.getRuntime().gc();
		}
			break;
		case 503: {// MSG_GAME_USE_WEAPON
			zym.pt("MSG_GAME_USE_WEAPON");
			for (i = 0; i < Package.length; i++) {
				zym.pt("pack" + Package[i]);
			}
			MsgGameUseWeaponSkill msgWeap = new MsgGameUseWeaponSkill();
			msgWeap.init(Package);
			OnOtherUseWeaponSkill(msgWeap);
			// Weapon selections are cleared after any weapon message.
			for (i = 0; i < m_me.m_equipCardList.size(); i++) {
				m_me.m_equipCardList.elementAt(i).m_isSel = false;
			}
		}
			break;
		case 504: {// MSG_GAME_USE_CHARACTER_SPELL
			zym.pt("MSG_GAME_USE_CHARACTER_SPELL");
			MsgGameUseCharacterSkill msgchar = new MsgGameUseCharacterSkill();
			msgchar.init(Package);
			OnOtherUseCharacterSpell(msgchar);
		}
			break;
		case 505:// MSG_GAME_CLEAR_ACTIONS
			zym.pt("MSG_GAME_CLEAR_ACTIONS");
			zym.pt("paishu1" + m_me.m_handCardList.size());
			if (m_flagWgfd)
				m_flagWgfd = false;

			if (m_flagSpell)
				m_flagSpell = false;
			m_isFirstSelFlag = true;
			setTimeBar(Package);
			DelAction();
			DelView();
			if (Package[0] == m_mySeat) {
				setCardLight();
				for (int j = 0; j < m_me.m_equipCardList.size(); j++) {
					if (m_me.m_equipCardList.elementAt(j).m_isSel)
						m_me.m_equipCardList.elementAt(j).m_isSel = false;
				}
				ActiveConfirmPlayButton(true);
				ActiveCancelPlayButton(true);
			} else {
				for (int j = 0; j < m_me.m_handCardList.size(); j++) {
					if (m_me.m_handCardList.elementAt(j).m_isSel)
						m_me.m_handCardList.elementAt(j).m_isSel = false;
				}
				if (m_getBack) {
					m_getBackCard.m_isSel = false;
					m_me.m_handCardList.add(m_getBackCard);
					m_getBack = false;
				}
				ActiveConfirmPlayButton(false);
				ActiveCancelPlayButton(false);
				setCardDark();
			}
			m_flagText = false;
			break;
		case 519: {// MSG_SELECT_CHARACTER
			zym.pt("MSG_SELECT_CHARACTER");
			// My chosen character. Image 3 opens state 3; a lord in a game of five or more gets
			// one extra HP and starts the shared role-selection timer.
			if (getCharacter(zym.getShortFromPack(Package, 0)) != null) {
				m_me = new Player(
						getCharacter(zym.getShortFromPack(Package, 0)));
			}
			m_me.m_seatId = m_mySeat;
			if (m_me.GetCharacterCard().m_ImageId == 3) {
				m_me.OpenPlayerState(3);
			}
			selCharFlag = false;
			selHeadFlag = true;
			timeFlag = false;
			timeLong = 30;
			timeCount = timeLong;
			m_flagLR = true;
			if (MainActivity.ChannelMode != 2) {
				if (m_meFigure == 0) {
					if (m_playerCount > 4) {
						m_me.m_maxHp++;
						m_me.m_curHp++;
					}
					timeframeOther = 0;
					timeSpd4 = 0;
					m_emperorID = m_mySeat;
					selectFlag = true;
				}
			}

			System.gc();
			Runtime.getRuntime().gc();
			break;
		}
		case 529: {// MSG_GAME_SHOW_CHARACTER
			zym.pt("MSG_GAME_SHOW_CHARACTER");

			for (i = 0; i < Package.length; i++) {
				zym.pt("i:" + Package[i]);
			}
			// 1-vs-1: the opponent's next general goes to slot 3 and into othersChar in order.
			if (MainActivity.ChannelMode == 2) {
				Players[3] = new Player(getCharacter(zym
						.getShortFromPack(Package, 1)));
				Players[3].m_seatId = Package[0];
				PlayersSeat[3] = Package[0];
				if (othersSelIndex >= 0 && othersSelIndex < othersChar.length) {
					othersChar[othersSelIndex] = Players[3];
				}
				othersSelIndex++;
				break;
			} else {
				for (i = 0; i < 7; i++) {
					if (Package[0] == PlayersSeat[i]) {
						Players[i] = new Player(getCharacter(zym
								.getShortFromPack(Package, 1)));
						Players[i].m_seatId = Package[0];
						// selId is the lord's slot from message 527, so a non-lord's selChar[0]
						// becomes the lord's general, with extra HP in large games.
						if ((selId == i) && m_meFigure != 0) {
							selChar[0] = Players[i];
							if (m_playerCount > 4) {
								Players[i].m_maxHp++;
								Players[i].m_curHp++;
							}
						}
						zym.pt("create char successful");
						break;
					}
				}
			}
			break;
		}
		case 526:// MSG_GAME_DEAL_FIGURES
			zym.pt("MSG_GAME_DEAL_FIGURES");
			// Stores my role and echoes it back with 527.
			m_meFigure = Package[0];
			send(527);
			break;
		case 527:// MSG_GAME_SHOW_FIGURE
			zym.pt("MSG_GAME_SHOW_FIGURE");
			if (MainActivity.ChannelMode == 2) {
				if (Package[1] == m_mySeat) {
					m_meFigure = Package[0];
				}
				break;
			} else {
				for (i = 0; i < 7; i++) {
					// Role 0 also records selId and m_emperorID.
					if (Package[1] == PlayersSeat[i]) {
						PlayersFigure[i] = Package[0];// 身份
						if (Package[0] == 0) {
							selId = (byte) i;
							m_emperorID = Package[1];
						}
						break;
					}
				}
			}
			break;
		case 528: {// MSG_GAME_DEAL_CHARACTER
			zym.pt("MSG_GAME_DEAL_CHARACTER");
			// Byte 0 seat, 1 time, ids as shorts from byte 4. A non-lord gets four candidates in
			// slots 1-4, a lord five in 0-4; -1 leaves a slot empty. If character 33 is among
			// them, the first (or second) candidate is chosen automatically and sent on the next
			// frame.
			timeSeat = Package[index++];
			timeLong = Package[index++];
			timeCount = timeLong;
			setTimeBar(Package);
			index += 2;
			if (m_meFigure != 0) {
				for (int j = 1; j < 5; j++) {
					short id = zym.getShortFromPack(Package, index);
					zym.pt("jiaoseid"
							+ zym.getShortFromPack(Package, index));
					if (id != -1) {
						selChar[j] = new Player(getCharacter(id));
						selChar[j].m_isSel = false;
					}
					index += 2;
				}
				timeframeOther = 0;
				timeSpd4 = 0;
				selectFlag = true;
				for (byte b = 1; b < 5; b++) {
					if (selChar[b] != null
							&& selChar[b].m_characterCard.m_id == 33) {
						if (selChar[1].m_characterCard.m_id != 33) {
							selCardId = (short) selChar[1].m_characterCard.m_id;
							m_flagAutoSel = true;
						} else {
							selCardId = (short) selChar[2].m_characterCard.m_id;
							m_flagAutoSel = true;
						}
					}
				}

			} else {
				for (int j = 0; j < 5; j++) {
					short id = zym.getShortFromPack(Package, index);
					zym.pt("jiaoseid"
							+ zym.getShortFromPack(Package, index));
					if (id != -1) {
						selChar[j] = new Player(getCharacter(id));
						selChar[j].m_isSel = false;
					}
					index += 2;
				}

				for (byte b = 0; b < 5; b++) {
					if (selChar[b] != null
							&& selChar[b].m_characterCard.m_id == 33) {
						if (selChar[0].m_characterCard.m_id != 33) {
							selCardId = (short) selChar[0].m_characterCard.m_id;
							m_flagAutoSel = true;
						} else {
							selCardId = (short) selChar[1].m_characterCard.m_id;
							m_flagAutoSel = true;
						}
					}
				}
			}
			selCharFlag = true;
		}
			break;
		case 531: {// MSG_GAME_SET_STATE
			zym.pt("MSG_GAME_SET_STATE");
			// Byte 0 is the seat whose phase changes and byte 5 the phase.
			m_curSeatId = Package[0];
			m_gameState = Package[5];
			zym.pt("zhuangtai" + m_gameState);
			setTimeBar(Package);
			if (m_curSeatId == m_mySeat) {
				m_me.m_gameState = Package[5];
				m_flagState = true;
				// Turn start resets my per-turn use counts.
				if (m_gameState == 0) {
					m_me.ClearUseCount();
				} else if (m_gameState == 3) {
					DelAction();
					DelView();
					setCardLight();
					ActiveConfirmPlayButton(true);
					ActiveCancelPlayButton(true);
					m_flagText = false;
					m_flagSpell = false;
					tuxiCount = 0;
				} else if (m_gameState == 4) {
					buttonIndex = 0;
					if (m_getBack) {
						m_getBackCard.m_isSel = false;
						m_me.m_handCardList.add(m_getBackCard);
						m_getBack = false;
					}
					if (m_me.m_handCardList.size() > m_me.m_curHp) {
						for (int j = 0; j < m_me.m_handCardList.size(); j++) {
							m_me.m_handCardList.elementAt(j).m_isLight = true;
						}
						SetAllPlayerActive(true);
					}
					delSelWeapon();
				} else if (m_gameState == 5) {
					for (int j = 0; j < m_me.m_handCardList.size(); j++) {
						m_me.m_handCardList.elementAt(j).m_isSel = false;
					}
					setCardOff();
					setCardDark();
					SetAllPlayerActive(true);
					ActiveConfirmPlayButton(false);
					ActiveCancelPlayButton(false);
					delSelWeapon();
					delSelChar();
					m_me.m_isActive = false;
				}
			} else {
				Player p = GetPlayer(m_curSeatId);
				if (p != null) {
					p.m_flagState = true;
					p.m_gameState = Package[5];
				}
			}
			Player curPlayer = GetPlayer(m_curSeatId);
			if (curPlayer != null) {
				String CharacterName = curPlayer.GetCharacterName();
				int c = -7415097;
				switch (Package[5]) {
				case 0:
					his.add(CharacterName + "的回合开始", c);
					break;
				}
			}
		}
			break;
		case 533: {// MSG_GAME_JUDGE_RESPONSE
			zym.pt("MSG_GAME_JUDGE_RESPONSE");
			// Shows the card at short 6 in the judge area.
			m_judge = GetPlayCard(zym.getShortFromPack(Package, 6));
			m_judgeFlag = true;
			m_judgeTime = 0;
		}
			break;
		case 534: {// MSG_GAME_JUDGE_RESULT
			zym.pt("MSG_GAME_JUDGE_RESULT");
			MsgGameJudgeResult msgJudge = new MsgGameJudgeResult();
			msgJudge.init(Package);
			ProcessJudgeResult(msgJudge);
		}

			break;
		case 535: {// MSG_GAME_DEAL_CARD
			zym.pt("MSG_GAME_DEAL_CARD");

			int count = Package[1];
			// Byte 0 seat, 1 count, card ids as shorts from byte 2; only my own hand receives
			// cards.
			if (Package[0] == m_mySeat) {
				iter = PlayCardList.iterator();
				while (iter.hasNext()) {
					PlayCard currentCard = (PlayCard) iter.next();
					for (i = 0; i < count; i++) {
						if (currentCard.GetCardId() == zym
								.getShortFromPack(Package, i * 2 + 2)) {
							m_me.m_handCardList.add(currentCard);
						}
					}
				}
			}
			setCardOff();
			for (i = 0; i < m_me.m_handCardList.size(); i++) {
				m_me.m_handCardList.elementAt(i).m_isSel = false;
			}
			Vector<Action> actions = GetAction();
			// After skill 52 the dealt cards also fill the revealed set and arm the second skill
			// button to give them away.
			if (HasAction(actions.size() - 1, 3, 52)) {
				for (int j = 0; j < 8; j++) {
					m_otherCardList[j] = null;
				}
				iter = PlayCardList.iterator();
				while (iter.hasNext()) {
					PlayCard currentCard = (PlayCard) iter.next();
					for (int j = 0; j < count && j < m_otherCardList.length; j++) {
						if (currentCard.GetCardId() == zym
								.getShortFromPack(Package, j * 2 + 2)) {
							m_otherCardList[j] = currentCard;
						}
					}
				}
				sbuttonState2 = 1;
			}
			// After skill 67 or 74 the cards stay dark.
			if (HasAction(actions.size() - 1, 3, 67)) {
				setCardDark();
				break;
			} else if (HasAction(actions.size() - 1, 3, 74))
				setCardDark();
		}
			break;
		case 530: {// MSG_GAME_DEAL_FIRST_CARDS
			zym.pt("MSG_GAME_DEAL_FIRST_CARDS");
			// Exactly four starting cards at shorts 0, 2, 4 and 6; every other player is set to 4
			// cards. The large portraits are recycled and play begins.
			m_me.m_handCardList.removeAllElements();
			iter = PlayCardList.iterator();
			while (iter.hasNext()) {
				PlayCard currentCard = (PlayCard) iter.next();
				if (currentCard.GetCardId() == zym.getShortFromPack(
						Package, 0)) {
					m_me.m_handCardList.add(currentCard);
				}
				if (currentCard.GetCardId() == zym.getShortFromPack(
						Package, 2)) {
					m_me.m_handCardList.add(currentCard);
				}
				if (currentCard.GetCardId() == zym.getShortFromPack(
						Package, 4)) {
					m_me.m_handCardList.add(currentCard);
				}
				if (currentCard.GetCardId() == zym.getShortFromPack(
						Package, 6)) {
					m_me.m_handCardList.add(currentCard);
				}
			}

			for (int j = 0; j < m_me.m_handCardList.size(); j++) {
				m_me.m_handCardList.elementAt(j).m_isSel = false;
			}
			for (byte b = 0; b < 7; b++) {
				if (Players[b] != null)
					Players[b].m_handCardCount = 4;
			}
			setCardDark();
			setCardOff();
			for (i = 0; i < Img_Character.length; i++) {
				if (Img_Character[i] != null) {
					Img_Character[i].recycle();
					Img_Character[i] = null;
				}
			}
			System.gc();
			Runtime.getRuntime().gc();

			m_me.m_isActive = false;
			ActiveConfirmPlayButton(false);
			ActiveCancelPlayButton(false);
			s_status = 4;
		}
			break;
		case 539: {// MSG_GAME_OTHER_DEAL_CARD
			zym.pt("MSG_GAME_OTHER_DEAL_CARD");
			for (i = 0; i < Package.length; i++) {
				zym.pt("pack" + Package[i]);
			}
			// Byte 0 seat, byte 1 count; starts the zoom of one or two backs toward that seat.
			addPlayersHandCount(Package[0], Package[1]);
			m_moveCardCount = Package[1];
			if (Package[0] == m_me.m_seatId) {
				m_cardBigSeat = 7;
			}
			for (byte b = 0; b < 7; b++) {
				if (Players[b] != null
						&& Players[b].m_seatId == Package[0]) {
					m_cardBigSeat = b;
					break;
				}
			}
			m_flagCard = true;
		}
			break;
		case 521: {// 装备牌
			// Short 0 is the card id and byte 2 the seat. The card's image id picks the zoom
			// frame, skipping 15, the frame used for spell 3. The new card replaces equipped cards
			// of the same type.
			short cardId = zym.getShortFromPack(Package, 0);
			iter = PlayCardList.iterator();
			while (iter.hasNext()) {
				PlayCard currentCard = (PlayCard) iter.next();
				if (currentCard.GetCardId() == cardId) {
					zym.pt("card name" + currentCard.getName());
					if (currentCard.m_imgId == 16)
						m_piczbId = 0;
					else if (currentCard.m_imgId == 17)
						m_piczbId = 1;
					else if (currentCard.m_imgId == 18)
						m_piczbId = 2;
					else if (currentCard.m_imgId == 19)
						m_piczbId = 3;
					else if (currentCard.m_imgId == 20)
						m_piczbId = 4;
					else if (currentCard.m_imgId == 21)
						m_piczbId = 5;
					else if (currentCard.m_imgId == 22)
						m_piczbId = 6;
					else if (currentCard.m_imgId == 23)
						m_piczbId = 7;
					else if (currentCard.m_imgId == 24)
						m_piczbId = 8;
					else if (currentCard.m_imgId == 25)
						m_piczbId = 9;
					else if (currentCard.m_imgId == 26)
						m_piczbId = 10;
					else if (currentCard.m_imgId == 27)
						m_piczbId = 11;
					else if (currentCard.m_imgId == 28)
						m_piczbId = 12;
					else if (currentCard.m_imgId == 29)
						m_piczbId = 13;
					else if (currentCard.m_imgId == 30)
						m_piczbId = 14;
					else if (currentCard.m_imgId == 31)
						m_piczbId = 16;
					else if (currentCard.m_imgId == 32)
						m_piczbId = 17;
					zym.pt("picid" + m_piczbId);
					if (Package[2] == m_mySeat) {
						m_getBack = false;
						for (i = 0; i < m_me.m_equipCardList.size(); i++) {
							if (m_me.m_equipCardList.elementAt(i).type == currentCard.type) {
								m_me.m_equipCardList.removeElementAt(i);
							}
						}
						currentCard.m_isSel = false;
						m_me.m_equipCardList.add(currentCard);
						his.add(m_me.GetCharacterName() + "装备了"
								+ currentCard.GetImageFileName(), -1);
						m_picSeat = 7;
						for (i = 0; i < m_me.m_handCardList.size(); i++) {
							if (m_me.m_handCardList.elementAt(i).GetCardId() == zym
									.getShortFromPack(Package, 0)) {
								m_me.m_handCardList.removeElementAt(i);
								zym.pt("chupai succ");
								break;
							}
						}
						setCardOff();
						break;
					}
					for (i = 0; i < 7; i++) {
						if ((Players[i] != null)
								&& (Package[2] == Players[i].m_seatId)) {
							Players[i].m_isEquip = true;
							if (i >= 4) {
								PlayersPosX[i] = 260;
								if (Players[i].HasState(-1, 9) && m_flagBQ2) {
									b_buquIcon.setPox(PlayersPosX[i] + 22,
											PlayersPosY[i] + 6);
								}
							}
							for (int j = 0; j < Players[i].m_equipCardList.size(); j++) {
								if (Players[i].m_equipCardList.elementAt(j).type == currentCard.type) {
									Players[i].m_equipCardList.removeElementAt(j);
									break;
								}
							}
							Players[i].m_equipCardList.add(currentCard);
							Players[i].m_handCardCount--;
							m_picSeat = (byte) i;
							his.add(Players[i].GetCharacterName() + "装备了"
									+ currentCard.GetImageFileName(), -1);
							zym.pt("others add eque");
							break;
						}
					}
					break;
				}
			}
			MainActivity.playSound(R.raw.equ);
			m_flagWeap = true;
		}
			break;
		case 536: {// 翻开供选择的牌
			// Byte 0 count, ids as shorts from byte 1, at most eight; all start unlit until a 601
			// effect lights them for me.
			wgfdCount = Package[0];
			for (byte b = 0; b < 8; b++) {
				m_otherCardList[b] = null;
			}
			iter = PlayCardList.iterator();
			while (iter.hasNext()) {
				PlayCard currentCard = (PlayCard) iter.next();
				for (i = 0; i < wgfdCount && i < m_otherCardList.length; i++) {
					if (currentCard.GetCardId() == zym.getShortFromPack(
							Package, i * 2 + 1)) {
						m_otherCardList[i] = currentCard;
					}
				}
			}
			for (i = 0; i < m_otherCardList.length; i++) {
				if (m_otherCardList[i] != null) {
					m_otherCardList[i].m_isLight = false;
				}
			}
			m_flagWgfd = true;
		}
			break;
		case 540: {// MSG_GAME_GUANXING_RESPONSE
			zym.pt("MSG_GAME_GUANXING_RESPONSE");
			// Top five stargazing cards come from shorts at byte 4; the bottom row starts empty.
			setTimeBar(Package);
			m_guanSelt = new boolean[10];
			for (byte b = 0; b < 10; b++) {
				m_guanXin[b] = null;
				m_guanSelt[b] = false;
			}
			iter = PlayCardList.iterator();
			while (iter.hasNext()) {
				PlayCard currentCard = (PlayCard) iter.next();
				for (i = 0; i < 5; i++) {
					if (currentCard.GetCardId() == zym.getShortFromPack(
							Package, i * 2 + 4)) {
						m_guanXin[i] = currentCard;
						zym.pt("guanxin");
					}
				}
			}
			m_guanXinFlag = true;
			ActiveConfirmPlayButton(true);
		}
			break;
		case 524:
			m_guanXinFlag = false;
			break;
		case 545:
			m_guanXinFlag = false;
			break;
		case 541: {// MSG_PLAYER_DEAD_RESPONSE
			zym.pt("MSG_PLAYER_DEAD_RESPONSE");
			// Byte 0 seat, byte 2 revealed role; equipment and judge cards are dropped, the role's
			// living count falls, and in 1-vs-1 the matching lineup entry is marked dead.
			for (i = 0; i < 7; i++) {
				if ((Players[i] != null)
						&& (Package[0] == Players[i].m_seatId)) {
					Players[i].m_figure = Package[2];
					Players[i].m_isDead = true;
					Players[i].m_equipCardList.clear();
					Players[i].m_needJudgeCardList.clear();
					Players[i].m_isEquip = false;
					if (i >= 4) {
						PlayersPosX[i] = 315;
						if (Players[i].HasState(-1, 9) && m_flagBQ2) {
							b_buquIcon.setPox(PlayersPosX[i] + 22,
									PlayersPosY[i] + 6);
						}
					}
					break;
				}
			}
			if (Package[0] == m_me.m_seatId) {
				m_me.m_figure = Package[2];
				m_me.m_isDead = true;
				m_me.m_equipCardList.clear();
				m_me.m_needJudgeCardList.clear();
			}
			if (Package[2] >= 0 && Package[2] < m_figure.length) {
				m_figure[Package[2]]--;
			}
			if (MainActivity.ChannelMode == 2) {
				if (Package[0] == m_me.m_seatId) {
					for (byte b = 0; b < 3; b++) {
						if (orderChar[b].m_characterCard.m_id == m_me.m_characterCard.m_id) {
							orderChar[b].m_isDead = true;
						}
					}
				} else {
					for (byte b = 0; b < 3; b++) {
						if (othersChar[b].m_characterCard.m_id == Players[3].m_characterCard.m_id) {
							othersChar[b].m_isDead = true;
						}
					}
				}
			}
		}
			break;
		case 542:
			setGameInfo(Package[0]);
			break;
		case 606:// MSG_OPEN_PLAYER_STATE
			zym.pt("MSG_OPEN_PLAYER_STATE");
			if ((Package[0] != m_mySeat)
					|| (Package[1] == 3)) {
				for (i = 0; i < 7; i++) {
					if ((Players[i] != null)
							&& (Package[0] == Players[i].m_seatId)) {
						Players[i].OpenPlayerState(Package[1]);
						break;
					}
				}
			} else {
				m_me.OpenPlayerState(Package[1]);
			}
			// State 9 also places the buqu icon beside the seat, or at (247, 178) for me, and sets
			// the buqu confirm to frame 2.
			if (Package[1] == 9
					&& Package[0] == m_mySeat) {
				m_flagBQ2 = true;
				b_buquIcon.setPox(247, 178);
				b_buquEnter.frameId = 2;
			} else if (Package[1] == 9) {
				for (i = 0; i < 7; i++) {
					if ((Players[i] != null)
							&& (Package[0] == Players[i].m_seatId)) {
						b_buquIcon.setPox(PlayersPosX[i] + 22,
								PlayersPosY[i] + 6);
					}
				}
				m_flagBQ2 = true;
				b_buquEnter.frameId = 2;
			}
			break;
		case 607:// MSG_CLOSE_PLAYER_STATED
			zym.pt("MSG_CLOSE_PLAYER_STATED");
			for (i = 0; i < Package.length; i++)
				zym.pt("i:" + Package[i]);
			if (Package[0] != m_mySeat) {
				for (i = 0; i < 7; i++) {
					if ((Players[i] != null)
							&& (Package[0] == Players[i].m_seatId)) {
						Players[i].ClosePlayerState(Package[1]);
						break;
					}
				}
			} else {
				m_me.ClosePlayerState(Package[1]);
			}
			// Leaving state 9 closes the buqu panel and clears its cards.
			if (Package[1] == 9) {
				m_flagBQ = false;
				m_flagBQ2 = false;
				BuQuCardList.clear();
			}
			break;
		case 609: {// MSG_ADD_JUDGE_CARD
			zym.pt("MSG_ADD_JUDGE_CARD");
			Player pDestPlayer = GetPlayer(Package[0]);
			// Byte 0 seat, 1 card, 2 extra value; ignored for dead players.
			if ((pDestPlayer != null) && !pDestPlayer.IsDead()) {
				pDestPlayer.AddHangOn(GetPlayCard(Package[1]), Package[2]);
			}
			break;
		}
		case 610: {// 移除判定牌
			Player pDestPlayer = GetPlayer(Package[0]);
			if ((pDestPlayer != null) && !pDestPlayer.IsDead()) {
				pDestPlayer.DelHangOn(Package[1]);
			}
			break;
		}
		case 611: {// 不屈加牌
			m_flagBQ = true;
			MsgBuQuAddCard msgBuQu = new MsgBuQuAddCard();
			msgBuQu.init(Package);
			ProcessBuQuAddCard(msgBuQu);
			break;
		}
		case 612: {// 不屈弃牌
			MsgBuQuDisCard msgBQ = new MsgBuQuDisCard();
			msgBQ.init(Package);
			ProcessBuQuDisCard(msgBQ);
		}
			break;
		case 613:
			ProcessBuQuDisCardRep(Package);
			break;
		case 616: {// 蛊惑结果
			MsgGuHuoResult msgGHR = new MsgGuHuoResult();
			msgGHR.init(Package);
			ProcessGuHuoResult(msgGHR);
		}
			break;
		case 617: {// 蛊惑质疑
			MsgGuHuoQuestionRep msgGH = new MsgGuHuoQuestionRep();
			msgGH.init(Package);
			// Timers restart for everyone; the question is shown only to the asked seat.
			setTimeBar(Package);
			if (Package[0] == m_mySeat)
				ProcessGuHuoQuestionRep(msgGH);
			break;
		}
		case 618:
			ProcessGuHuoQuestionRsp(Package);
			break;
		case 601:// MSG_SPELL_EFFECT
			zym.pt("MSG_SPELL_EFFECT");
			ProcessSpellEffect(Package);
			break;
		case 600: {// MSG_SPELL_TOUCH
			zym.pt("MSG_SPELL_TOUCH");
			for (i = 0; i < Package.length; i++) {
				zym.pt("pack" + Package[i]);
			}
			setTimeBar(Package);
			MsgSpellTouch msgtouch = new MsgSpellTouch();
			msgtouch.init(Package);
			ProcessSpellTouch(msgtouch);
			// For me the prompt, lights and buttons turn on.
			if (Package[0] == m_mySeat) {
				m_flagText = true;
				setCardLight();
				ActiveConfirmPlayButton(true);
				ActiveCancelPlayButton(true);
			}
			break;
		}
		case 631: {// 设置出场顺序

			// Ordering starts; my own timer runs only when byte 1 is my seat.
			m_setOrder = true;
			if (Package[1] == m_mySeat) {
				timeSpd2 = switchTime(Package[2]);
				timeframe = 0;
				timeSpd = 0;
				timeFlag = true;
			}
			buttonIndex = 0;
			break;
		}
		case 634: {// 轮到选将
			for (i = 0; i < Package.length; i++) {
				zym.pt("pack" + i + "::" + Package[i]);
			}
			if (Package[1] == m_mySeat)
				m_meSelTime = true;
			else
				m_meSelTime = false;
			timeSpd2 = switchTime(Package[2]);
			timeframe = 0;
			timeSpd = 0;
			timeFlag = true;
			break;
		}
		case 635: {// 选将结果
			for (i = 0; i < Package.length; i++) {
				zym.pt("pack" + i + "::" + Package[i]);
			}
			if (Package[0] != 1 && Package[2] >= 0
					&& Package[2] < sel1vs1Char.length) {
				if (Package[1] == m_mySeat) {
					sel1vs1Char[Package[2]] = null;
					sel1vs1Property[Package[2]] = Package[1];
					if (selIndex >= 0 && selIndex < meSelChar.length) {
						meSelChar[selIndex] = new Player(
								getCharacter(Package[3]));
						selIndex++;
					}
				} else {
					sel1vs1Char[Package[2]] = null;
					sel1vs1Property[Package[2]] = Package[1];
					if (othersSelIndex >= 0
							&& othersSelIndex < othersSelChar.length) {
						if (getCharacter(Package[3]) != null)
							othersSelChar[othersSelIndex] = new Player(
									getCharacter(Package[3]));
						else{
							othersSelChar[othersSelIndex]=null;
							}
						othersSelIndex++;
					}
				}
			}
		}
			break;
		case 637: {
			byte b = Package[0];
		}

			break;
		case 641: {// MSG_PLAYER_CHARACTER_LIST
			zym.pt("MSG_PLAYER_CHARACTER_LIST");
			for (i = 0; i < Package.length; i++) {
				zym.pt("pack" + i + "::" + Package[i]);
			}
			if (Package[0] == m_mySeat) {
				for (byte b = 0; b < Package[1] && b < orderChar.length; b++) {
					orderChar[b] = new Player(getCharacter(zym
							.getShortFromPack(Package, b * 3 + 3)));
					if (Package[b * 3 + 5] == 0)

						orderChar[b].m_isDead = false;
					else
						orderChar[b].m_isDead = true;
				}
				if (Package[1] == 3) {
					othersSelIndex = 0;
					selIndex = 0;
					m_setList = true;
					m_setOrder = false;
				}
			} else {
				for (byte b = 0; b < Package[1] && b < othersChar.length; b++) {
					if (getCharacter(zym
							.getShortFromPack(Package, b * 3 + 3)) != null){
						othersChar[b] = new Player(
								getCharacter(zym
										.getShortFromPack(Package, b * 3 + 3)));
						if (Package[b * 3 + 5] == 0)
							othersChar[b].m_isDead = false;
						else
							othersChar[b].m_isDead = true;
					} 
				}
				
			}
		}
			break;
		case 642: {// 已选武将
			for (i = 0; i < Package.length; i++) {
				zym.pt("pack" + i + "::" + Package[i]);
			}
			if (Package[0] == m_mySeat) {
				selIndex=Package[1];
				for (byte b = 0; b < Package[1] && b < meSelChar.length; b++) {
					meSelChar[b] = new Player(getCharacter(zym
							.getShortFromPack(Package, b * 2 + 2)));
				}
			} else {
				for (byte b = 0; b < Package[1] && b < othersSelChar.length; b++) {
					if (getCharacter(zym
							.getShortFromPack(Package, b * 2 + 2)) != null){
						othersSelChar[b] = new Player(
								getCharacter(zym
										.getShortFromPack(Package, b * 2 + 2)));
						}
				}
				othersSelIndex = Package[1];
			}
		}
			break;
		case 630:// 可选武将列表
			m_setFigure = true;
			for (byte b = 0; b < Package[0] && b < sel1vs1Char.length
					&& b * 2 + 2 < Package.length; b++) {
				if (Package[b * 2 + 1] != 0) {
					sel1vs1Char[b] = new Player(
							getCharacter(Package[b * 2 + 1]));
				} else {
					sel1vs1Char[b] = null;
				}
				sel1vs1Property[b] = Package[b * 2 + 2];
			}
			break;
		}
	}

}
