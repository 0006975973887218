package com.bf.sgs;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.action.Action_PlayCard;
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
import com.bf.sgs.msg.MsgGuHuoQuestionRep;
import com.bf.sgs.msg.MsgGuHuoResult;
import com.bf.sgs.msg.MsgSpellTouch;
import com.bf.sgs.msg.MsgTableInfoInGame;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.ui.Button;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class GameTable extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {

	History his;

	MsgGameUsePlayCard msgUsePlayCard;

	Bitmap[] Img_Character;// 头像
	static byte[] PlayersSeat = new byte[7];
	static Player[] Players = new Player[7];

	static int m_gameState;

	List<PlayCard> PlayCardList;// 所有卡牌信息list
	static PlayCard[] m_otherCardList;

	static byte sbuttonState2 = 0;

	PlayCard m_judge;
	PlayCard m_getBackCard;
	byte m_judgeTime;
	boolean m_getBack = false;
	boolean m_isFirstSelFlag = true;

	static Player m_me;
	String m_myNick = "";
	static byte m_mySeat;
	static int m_curSeatId;
	static int m_emperorID;
	static int s_status;// 游戏状态

	Player[] selChar = new Player[5];
	boolean selCharFlag = false;
	boolean selHeadFlag = false;
	boolean statusFlag = false;

	int[] PlayersPosX = { 3, 3, 3, 131, 315, 315, 315 };
	int[] PlayersPosY = { 138, 70, 2, 2, 2, 70, 138 };
	/** 各座位玩家的身份，-1为未知 */
	byte[] PlayersFigure = { -1, -1, -1, -1, -1, -1, -1 };

	PlayCard[] m_guanXin = new PlayCard[10];
	boolean m_guanXinFlag = false;
	boolean m_guanSelt[];
	byte m_playerCount;
	boolean m_judgeFlag = false;
	byte m_figure[] = new byte[4];// 各身份剩余人数
	byte m_meFigure;
	PlayCard[] d_spellequipHand;
	byte d_spellhandCount = 0, d_spellequipCount = 0, d_spelljudgeCount = 0,
			d_srcSeat;
	Player d_spellPlayer;
	byte[] tuxiSrc = new byte[2], tuxiHand = new byte[2];
	boolean[] tuxiFlag = new boolean[] { true, true };

	byte m_cardBigSeat, tuxiCount = 0,d_spellId=0;
	byte m_picSeat;

	Player[] sel1vs1Char = new Player[16];
	byte[] sel1vs1Property = new byte[16];
	Player[] meSelChar = new Player[8];
	Player[] othersSelChar = new Player[8];
	Player[] orderChar = new Player[3];
	Player[] othersChar = new Player[3];
	byte selIndex = 0, othersSelIndex = 0;
	boolean m_setOrder = false;
	boolean m_setList = false;
	boolean m_setFigure = false;
	boolean m_meSelTime = false;

	Button b_buquIcon;
	Button b_buquEnter;

	Vector<PlayCard> BuQuCardList = new Vector<PlayCard>();

	short selCardId;
	byte timeLong;
	byte timeSeat;
	byte wgfdCount;
	boolean m_statusFlag = false;
	boolean m_flagLR = false;
	// 切换到牌桌界面
	Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MainActivity.mSwitchView.showGameTableScreen();
			GameTable.this.statusFlag = true;
		}
	};
	boolean m_flagRes2 = false;
	boolean m_flagBQ = false;
	boolean m_flagBQ2 = false;
	boolean m_fanJianFlag = false;
	boolean m_flagWgfd = false;
	boolean m_flagSpell = false;
	boolean m_flagWeap = false;
	byte m_piczbId = 0;
	boolean m_flagCard = false;
	short m_moveCardCount = 0;
	byte selId = 0;
	byte buttonIndex = 0;
	int A_index = 0;
	boolean A_flag = false;
	boolean m_flagState = false;
	boolean m_flagDG = false;
	byte m_daoSeatId = 0;
	boolean m_flagText = false;
	String szmsg = "";
	boolean m_soundFlag = false;
	int m_sackAngele = 0;
	short timeCount = 0;
	boolean timeFlag = false;
	int timeframe = 0;
	int timeSpd = 0;
	int timeSpd2 = 0;
	int timeframeOther = 0;
	int timeSpd4 = 0;
	boolean selectFlag = false;
	gameResult[] m_Result = new gameResult[8];
	boolean m_flagAutoSel = false;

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

	public void recPack(int cmd, byte[] Package) {

		int index = 0;
		int i;

		zym.pt("cmd = " + cmd);

		switch (cmd) {
		case 502: {// MSG_GAME_USE_PLAY_CARD
			zym.pt("MSG_GAME_USE_PLAY_CARD");
			msgUsePlayCard = new MsgGameUsePlayCard();
			msgUsePlayCard.init(Package);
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
				Iterator<PlayCard> iter = PlayCardList.iterator();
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
			m_curSeatId = Package[0];
			m_gameState = Package[5];
			zym.pt("zhuangtai" + m_gameState);
			setTimeBar(Package);
			if (m_curSeatId == m_mySeat) {
				m_me.m_gameState = Package[5];
				m_flagState = true;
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
			if (Package[0] == m_mySeat) {
				Iterator<PlayCard> iter = PlayCardList.iterator();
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
			if (HasAction(actions.size() - 1, 3, 52)) {
				for (int j = 0; j < 8; j++) {
					m_otherCardList[j] = null;
				}
				Iterator<PlayCard> iter = PlayCardList.iterator();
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
			if (HasAction(actions.size() - 1, 3, 67)) {
				setCardDark();
				break;
			} else if (HasAction(actions.size() - 1, 3, 74))
				setCardDark();
		}
			break;
		case 530: {// MSG_GAME_DEAL_FIRST_CARDS
			zym.pt("MSG_GAME_DEAL_FIRST_CARDS");
			m_me.m_handCardList.removeAllElements();
			Iterator<PlayCard> iter = PlayCardList.iterator();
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
			short cardId = zym.getShortFromPack(Package, 0);
			Iterator<PlayCard> iter = PlayCardList.iterator();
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
			wgfdCount = Package[0];
			for (byte b = 0; b < 8; b++) {
				m_otherCardList[b] = null;
			}
			Iterator<PlayCard> iter = PlayCardList.iterator();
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
			setTimeBar(Package);
			m_guanSelt = new boolean[10];
			for (byte b = 0; b < 10; b++) {
				m_guanXin[b] = null;
				m_guanSelt[b] = false;
			}
			Iterator<PlayCard> iter = PlayCardList.iterator();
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
			if (Package[1] == 9) {
				m_flagBQ = false;
				m_flagBQ2 = false;
				BuQuCardList.clear();
			}
			break;
		case 609: {// MSG_ADD_JUDGE_CARD
			zym.pt("MSG_ADD_JUDGE_CARD");
			Player pDestPlayer = GetPlayer(Package[0]);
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
			if (Package[0] == m_mySeat) {
				m_flagText = true;
				setCardLight();
				ActiveConfirmPlayButton(true);
				ActiveCancelPlayButton(true);
			}
			break;
		}
		case 631: {// 设置出场顺序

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
