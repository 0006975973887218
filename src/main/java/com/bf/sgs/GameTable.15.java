package com.bf.sgs;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_CancelExeSpell;
import com.bf.sgs.action.Action_Judge_Response;
import com.bf.sgs.action.Action_PlayCard;
import com.bf.sgs.action.Action_ShowPlayCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.action.Action_UseCharacterSkill;
import com.bf.sgs.action.Action_UseWeaponSkill;
import com.bf.sgs.msg.MsgAskForTaoReply;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgGiveCard;
import com.bf.sgs.ui.CardUi;
import java.util.Vector;

public class GameTable extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	public static Vector<Action> m_actions;
	int fontColor = -1;
	int m_taoAph = 255;
	int[] PlayersPosX = new int[] { 3, 3, 3, 131, 315, 315, 315 };
	int[] PlayersPosY = new int[] { 138, 70, 2, 2, 2, 70, 138 };
	short weaponPoX = 8;
	short weaponPoY = 209;
	static Player m_me;
	static byte m_mySeat;
	static Player Players[] = new Player[7];
	static int m_curSeatId;

	static PlayCard[] m_otherCardList;
	static int m_emperorID;

	Bitmap Img_bg[];
	Bitmap[] Img_sign;
	Bitmap[] Img_mark;
	Bitmap[] Img_dead;
	Bitmap[] Img_sHead;
	Bitmap Img_smallElemt[];
	Bitmap[] Img_spellIcon;
	public static Bitmap[] Img_cardColor;

	Canvas s_g;

	static byte sbuttonState = 0;
	static byte sbuttonState2 = 0;

	public static byte m_isFirstSel = -1;

	public static int GetEmperorID() {
		return m_emperorID;
	}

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
					// One fade value is shared by every dying player. It drops by 5 on each draw,
					// so it reaches 0 from 255 after 51 draws and then stays there.
					m_taoAph = m_taoAph > 0 ? (m_taoAph - 5) : 0;
					zym.drawImage(s_g, m_taoAph, Img_dead[4], PlayersPosX[i] + 2,
							PlayersPosY[i] + 10);
				}

				if (Players[i].m_timeFlag) {
					displayTimeBarOthers(Players[i], PlayersPosX[i] + 5, PlayersPosY[i] + 61);

				}
				if (!Players[i].m_isDead) {
					// m_isState 0 means no sign, so the image index is shifted down by one.
					if (Players[i].m_isState != 0) {
						zym.drawImage(s_g, Img_sign[Players[i].m_isState - 1],
								PlayersPosX[i] + 3, PlayersPosY[i] + 31);
					}
				}
				// The dimming rectangle matches the panel width: 119 with equipment, 68 without.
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
						// Spell id 15 uses icon 0 on the right; every other pending judge card
						// uses icon 1 further left. Several cards of one kind draw over each
						// other.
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
	 * Skill button 1 takes precedence over button 2. null is returned when neither is on or my
	 * player is missing.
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
	 * Returns the spell of the first type-3 equipment card, and only while a weapon is selected.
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
	 * Counts only cards whose m_isSel is set. An empty hand gives 0.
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
	 * idx is 1-based: idx 1 gives the first selected hand card. idx 0 or below, or more than the
	 * selected count, returns null.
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
	 * 1-based index over selected, non-null equipment, as in GetSelectedHandCard.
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
	 * Same as GetSelectEquipCard, but type-3 equipment is skipped while counting.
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

			// With real seats 0 to 4 and a=0, b=3, n1 is 3 and n2 is 2, so the base distance is 2
			// before horse ranges are added.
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
	 * Null slots in m_otherCardList are skipped.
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
	 * True only for a type-15 effect action whose spell id is one of the listed cases. An
	 * out-of-range idx gives false.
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
					// The weapon's spell is taken from a new PlayCard built from the action's card
					// id.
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
		// For types 1, 2, 3 and 15, only the first destination seat is compared. Types 10 and 11
		// count every seat as a target. Types 7 and 14 compare the source seat, and 13 compares
		// the asked seat.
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

	public static void SendGiveCard(MsgGiveCard msg) 
	{
		// Three header bytes, then the card ids written as shorts into the remaining 40 bytes.
		byte[] p = new byte[43];
		int index=0;
		p[index++]=msg.destSeatId;
		p[index++]=msg.spellId;
		p[index++]=msg.cardCount;
		zym.insertShortArray(msg.cardId, p, index);

		SendPacket(p, 619);
	}

	public static void SendTaoReplyPacket(MsgAskForTaoReply msg) {
		// Four header bytes, then card ids as single bytes, which leaves 10 bytes for them.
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

	
	public static void SendPlayCard(MsgGameUsePlayCard msg) 
	{
		// The write order here is the packet layout. cardId is written as a short, and
		// insertShortToPack returns the next free index.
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


}
