package com.bf.sgs;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bf.sgs.action.Action_AskForTao;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgAskForTao;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import java.util.Vector;

public class GameTable extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	byte m_playerCount;
	static byte m_mySeat;
	static Player m_me;
	byte m_picSeat;
	int m_isMan;
	MsgGameUsePlayCard msgUsePlayCard;

	static byte[] PlayersSeat = new byte[7];
	static Player[] Players = new Player[7];
	Player[] selChar = new Player[5];
	String m_myNick = "";
	String[] PlayersNick = { "", "", "", "", "", "", "", "" };

	boolean m_guanXinFlag = false;
	boolean m_fanJianFlag = false;
	boolean m_flagSpell = false;
	boolean m_flagWeap = false;
	byte m_piczbId = 0;
	boolean m_flagText = false;

	String szmsg = "";

	int m_taoAph = 255;
	short m_ResTouch = 0;

	History his;
	static PlayCard[] m_otherCardList;
	
	public static Vector<Action> m_actions;
	static byte sbuttonState2 = 0;

	public void ProcessStart(byte[] Package) {

		// The header is two bytes (player count, own seat), then 17 bytes per player. For example,
		// five players need 2 + 5*17 = 87 bytes. A negative count is rejected before it can size
		// the arrays below.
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

		// Slots 6 down to 0 take the seats after ours, modulo 8. For example, with own seat 2,
		// slot 6 gets 3, slot 5 gets 4, and slot 0 gets (2+7)%8 = 1. Our own seat never lands in
		// this table.
		for (int i = 6, j = 1; i >= 0; i--, j++) {
			PlayersSeat[i] = (byte) ((m_mySeat + j) % 8);
			zym.pt("Players[i].m_seatId" + i + "::" + PlayersSeat[i]);

		}

		byte[] seatId = new byte[m_playerCount];// 座位号
		String[] nick = new String[m_playerCount];// 昵称
		int n = 3;
		selChar = new Player[5];

		// Each player record has the seat id at 2+17*i, then a 16-byte nick starting at 3+17*i.
		// The variable n tracks that nick offset.
		for (int i = 0; i < m_playerCount; i++) {
			seatId[i] = Package[2 + 17 * i];
			nick[i] = zym.getStringFromPack(Package, 16, n);

			n = n + 17;
			// Our own nick is kept apart. Another player's nick is stored only if its seat matches
			// a slot, so unmatched seats are dropped.
			if (seatId[i] != m_mySeat) {
				for (int j = 0; j < 7; j++) {
					if (seatId[i] == PlayersSeat[j]) {
						// Nicks wider than 60 at size 12 are cut to their first four characters
						// plus "...".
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

		// Layout: p[0] is the seat being prompted, p[4] the spell id, p[5] the source seat, p[6]
		// the target count, and p[7...] the target seats. The check keeps all p[6] targets inside
		// p. For example, two targets need at least 9 bytes.
		if (p == null || p.length < 7 || p[6] < 0 || p[6] > p.length - 7)
			return;

		byte[] p1 = new byte[p[6]];
		System.arraycopy(p, 7, p1, 0, p[6]);
		Action pAction = new Action_SpellEffect(p[5], p[4], p[6], p1);
		AddAction(pAction);
		setTimeBar(p);
		delSelChar();

		// Cards and both buttons are lit only when this prompt is for our seat.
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
				// m_otherCardList must already be set when this spell reaches us.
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
				// This reads the second target name, so this spell expects at least two target
				// seats.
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

	void ProcessAskForTao(MsgAskForTao pMsg, byte p) {

		Player srcPlayer = GetPlayer(pMsg.srcSeatId);
		if (srcPlayer == null)
			return;

		// On the first ask, the dying player is shown at 0 HP and m_taoAph is reset; no action is
		// queued yet.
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
			// The prompt goes only to the seat passed in p, and m_me must be set.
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
	 * The source player gets view 5. Targets get view 4 and are deselected. destSeatId[0] is
	 * always read; the second and third slots are read only when destCount says they exist.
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

	void ProcessGameCardView(byte srcSeatId, byte[] destId, int destCount,
			int cardId, int spellId) {

		String CharacterName = "";

		// With no targets, the target name stays empty in the history text.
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
				// For a 杀, history is written only with a single target or in the 南蛮入侵 case. The
				// other matched combinations log nothing.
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
				m_flagWeap = true;
				m_piczbId = 15;
				// m_picSeat is the Players index of the source, or 7 for ourselves. If no index
				// matches, it keeps its previous value.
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
				// This needs a second target in destId. If that player is unknown, nothing is
				// shown or logged.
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

}
