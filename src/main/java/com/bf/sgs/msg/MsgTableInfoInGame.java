package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;
import com.bf.sgs.zym;

public class MsgTableInfoInGame extends PacketBase
{
	// 650 (chosen layout): [0]emperor [1]current seat [2]game state [3]my seat [4]playerCount [5]assignKind, then per player 40 bytes: seatId, characterId, figure, curHp, dead, state, equipCount, judgeCount, handCount, 15 data bytes (equip ids, then (cardId, castSpell) pairs), 16-byte nick
	public byte m_EmSeatId;
	public byte m_curSeatId;
	public byte m_gameState;
	public byte m_mySeatId;
	public byte playerCount;
	public byte assignKind;
	public TableInfo[] m_tableInfo = new TableInfo[8];

	public static class TableInfo
	{
		public byte seatId;
		public byte m_characterId;
		public byte m_figure;
		public byte curHp;
		public byte m_dead;
		public byte m_State;
		public byte m_EquipCardCount;
		public byte m_JudgeCardCount;
		public byte m_handCardCount;
		public byte[] data = new byte[15];
		public String szNick;
	}

	public MsgTableInfoInGame() {
		super();
	}

	public void init(byte[] p) {
		int pos = 0;
		m_EmSeatId = p[pos++];
		m_curSeatId = p[pos++];
		m_gameState = p[pos++];
		m_mySeatId = p[pos++];
		playerCount = p[pos++];
		assignKind = p[pos++];
		for (int i = 0; i < playerCount; i++) {
			TableInfo t = m_tableInfo[i] = new TableInfo();
			t.seatId = p[pos++];
			t.m_characterId = p[pos++];
			t.m_figure = p[pos++];
			t.curHp = p[pos++];
			t.m_dead = p[pos++];
			t.m_State = p[pos++];
			t.m_EquipCardCount = p[pos++];
			t.m_JudgeCardCount = p[pos++];
			t.m_handCardCount = p[pos++];
			System.arraycopy(p, pos, t.data, 0, 15);
			pos += 15;
			t.szNick = zym.getStringFromPack(p, 16, pos);
			pos += 16;
		}
	}
}
