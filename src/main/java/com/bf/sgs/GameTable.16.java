package com.bf.sgs;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bf.sgs.info.TableInfo;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;
import com.bf.sgs.msg.MsgGameUseWeaponSkill;
import com.bf.sgs.sz.MainActivity;
import java.util.Vector;

public class GameTable extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	String m_Account;
	static byte PlayersSeat[] = new byte[7];
	byte[] sessionID;
	TableInfo tableinfo;
	History his;
	int[] PlayersPosX = new int[] { 3, 3, 3, 131, 315, 315, 315 };
	String[] PlayersNick = new String[] { "", "", "", "", "", "", "", "" };
	byte[] PlayersFigure = new byte[] { -1, -1, -1, -1, -1, -1, -1 };
	static byte m_mySeat;// 自己的位置
	static int s_status;
	
	static Player m_me;
	Player selChar[] = new Player[5];
	boolean selHeadFlag = false;

	public static byte m_isFirstSel = -1;
	boolean statusFlag = false;
	/**
	 * There are seven slots, any of which may be null, and lookups match m_seatId rather than the
	 * index.
	 */
	static Player[] Players = new Player[7];
	boolean m_isFirstSelFlag = true;

	Bitmap[] Img_ShenFen;
	Bitmap[] Img_Country;
	Bitmap[] Img_Head;
	Bitmap[] Img_sHead;
	Bitmap[] Img_bg;
	Bitmap[] Img_Button;
	Bitmap[] Img_mark;
	Bitmap[] Img_weapon;
	Bitmap[] Img_DaoGuan;
	Bitmap[] Img_State;

	Bitmap[] Img_piczb;

	Bitmap[] Img_spell, Img_spellBn, Img_spellIcon, Img_spellFont;
	Bitmap Img_spellSack;

	Bitmap[] Img_sha, Img_shan, Img_juedou;

	Bitmap[] Img_selectMe, Img_selectOther, Img_wxkj;

	public static Bitmap[] Img_cards;
	Bitmap[] Img_dead;
	Bitmap[] Img_select;
	Bitmap[] Img_smallElemt;
	Bitmap[] Img_zhiyi;
	Bitmap[] Img_gameResFont;
	Bitmap[] Img_1vs1;

	byte m_meFigure;

	Bitmap[] Img_load;
	Bitmap[] Img_timeBar;

	// ***********************武将 选择状体
	Player[] meSelChar = new Player[8];
	Player[] othersSelChar = new Player[8];
	Player[] orderChar = new Player[3];
	Player[] othersChar = new Player[3];
	byte selIndex = 0;
	boolean[] meSelVis = new boolean[8];
	byte othersSelIndex = 0;

	boolean m_setOrder = false, m_setList = false, m_setFigure = false,
			m_meSelTime = false;
	Bitmap[] Img_buqu;

	byte timeLong;

	short m_fanJianClor;

	short selCardId;

	byte d_srcSeat;
	PlayCard[] m_guanXin = new PlayCard[10];

	boolean m_flagBQ = false, m_flagBQ2 = false, m_flagWgfd = false,
			m_flagSsqy = false, m_GscqFlag = false;

	/**
	 * 48 is the spacing setCardOff uses for six cards or fewer.
	 */
	public short cardOff = 48;
	boolean A_flag = false;
	boolean m_flagDG = false;
	Vector<PlayCard> BuQuCardList = new Vector<PlayCard>();
	boolean m_flagRes = false;
	short m_resPox = 480;
	long m_timeStart;
	short timeCount = 0;
	boolean timeFlag = false;
	int timeframe = 0;
	int timeSpd = 0;
	int timeSpd2 = 0;
	int timeSpd3 = 0;
	boolean selectFlag = false;
	boolean m_cleanBitmap = false;

	/**
	 * Layout is seat byte, card id short, opKind, destCount, useCardCount, then datas. With the
	 * two-byte shorts the other buffers here assume, the 6-byte header leaves 64 bytes, room for
	 * 32 datas values.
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
	 * The 4-byte header leaves the same 64 bytes for datas as the weapon message, so both fit at
	 * most 32 shorts.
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
	 * The card id is cast to a short and followed by the local seat byte, 3 bytes in all.
	 */
	static void SendAddEquip(int cardId)
	{
		byte pack[] = new byte[3];
		int index = 0;
		index = zym.insertShortToPack((short)cardId,pack, index);
		pack[index++] = m_mySeat;
		SendPacket(pack, 521);
	}
	public void coutTime() {
		// At most one second is taken off per call, however long it has been since the last one,
		// and m_timeStart restarts from now. A caller that falls behind makes the countdown run
		// slow. timeCount never goes below 0.
		if (System.currentTimeMillis() - m_timeStart >= 1000) {
			m_timeStart = System.currentTimeMillis();
			if (timeCount > 0) {
				timeCount--;
			}
		}
	}
	/**
	 * pack[0] is the seat whose timer starts and pack[1] its length. Every player's timer flag is
	 * cleared first so only one bar shows at a time.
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
		// For another seat, only that player's bar starts and everyone but m_me becomes active.
		// The return skips timeframe, timeSpd and timeSpd2, so the local bar stays stopped with
		// timeFlag false.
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

	void setCardLight() {
		zym.pt("set light");
		for (int i = 0; i < m_me.m_handCardList.size(); i++) {
			// A card that cannot be used also loses its selection, so no dimmed card stays
			// selected.
			if (m_me.m_handCardList.elementAt(i).CanUse()) {
				m_me.m_handCardList.elementAt(i).m_isLight = true;
			} else {
				m_me.m_handCardList.elementAt(i).m_isLight = false;
				m_me.m_handCardList.elementAt(i).m_isSel = false;
			}
		}
	}

	/**
	 * Up to 6 cards use a spacing of 48. From 7 to 13 cards they share 270, so 10 cards give 27.
	 * At 14 or more they share 255, so 15 cards give 17. An empty hand takes the first branch, so
	 * the division never sees zero.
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

	void setCardDark() {
		zym.pt("set dark");
		for (int i = 0; i < m_me.m_handCardList.size(); i++) {
			if (m_me.m_handCardList.elementAt(i).m_isSel == true)
				m_me.m_handCardList.elementAt(i).m_isSel = false;
			m_me.m_handCardList.elementAt(i).m_isLight = false;
		}
	}

	void delSelButton() {
		// Only state 1 is reset, and any other button state is kept.
		if (sbuttonState == 1)
			sbuttonState = 0;
		if (sbuttonState2 == 1)
			sbuttonState2 = 0;
	}


	/**
	 * m_me must be non-null. m_isFirstSel returns to its starting -1.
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

	void delSelWeapon() {
		for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
			if (m_me.m_equipCardList.elementAt(i).m_isSel == true)
				m_me.m_equipCardList.elementAt(i).m_isSel = false;
		}
	}
	
	static byte sbuttonState=0,sbuttonState2=0;
	/**
	 * 2 + 2 + 48 + 48 + 2 + 2 bytes fill the 104-byte buffer exactly, so any added field needs a
	 * larger buffer.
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
	 * The first 8 bytes of sessionID come first, then m_Account in two 48-byte fields, 104 bytes
	 * in all. A sessionID shorter than 8 bytes makes arraycopy throw.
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
	 * 32 + 32 + 1 + 4 + 2 + 2 = 73 bytes, the exact buffer size.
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
			// 2 + 32 + 2 + 2 + 1 + 1 + 1 + 4 = 45 bytes, matching the buffer.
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
			// The seat is widened to a short here, unlike the single seat byte in opcodes 501, 527
			// and 605.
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
			// Ten two-byte slots fill 20 bytes, and an empty slot in m_guanXin goes out as -1.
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
			// m_me must be set before this opcode is sent.
			pack[0] = m_me.m_isState == 1 ? (byte) 1
					: 0;
			pack[1] = 1;
			SendPacket(pack, opCode);
			break;

		// Unlisted opcodes send nothing.
		default:
			break;
		}
	}

	/**
	 * The given opcode travels as the payload, and the packet itself always goes out as 1307.
	 */
	public void testSend(short opCode) {
		
		byte[] data = new byte[2];
		zym.insertShortToPack(opCode, data, 0);
		opCode = 1307;
		SendPacket(data, opCode);

		
	}

	/**
	 * Only the first player with a matching seat changes, and an unknown seat changes nothing.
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

	public static void SendPacket(byte[] pack, int opCode) {
		
		MsgFrame.SendPacket(pack, opCode);
	}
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
		// Only seats 4 to 6 get their x position reset, and seats 0 to 3 keep their values.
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
		 // In competition mode every call adds one to the count in m_CompetionInfo.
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
			// meSelVis is all true after a reset.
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
		// Each bitmap is recycled and its slot nulled so a later call skips it. Recycle frees the
		// pixel memory, and drawing a recycled bitmap throws.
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
		
		// Both calls only ask the runtime to collect, and neither waits for memory to be freed.
		System.gc();
		Runtime.getRuntime().gc();
	}
	/**
	 * Nothing is recycled here. It only sets s_status to 2 and raises m_cleanBitmap.
	 */
	public void realseRes(){
		statusFlag = false;
		s_status = 2;
		m_cleanBitmap = true;
	}
}
