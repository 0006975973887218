/*
 * Play-card packet whose init parses a raw byte array into source seat, spell, card, operation
 * kind and up to eight target seats.
 */
package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;
import com.bf.sgs.zym;

public class MsgGameUsePlayCard extends PacketBase
{
	// POS(M0)+SpellID+CardID+攻击特色类型+目标数+POS(T0)...POS(T7)
	public byte srcSeatId;
	public byte spellId;
	public short cardId;
	public byte destCount;
	public byte[] destSeatId = new byte[8];
	public byte opKind;

	public MsgGameUsePlayCard() {
		super();
	}

	/**
	 * Offsets: 0 source seat, 1 spell, 2–3 card id, 4 opKind, 5 destCount, 6–13 the eight targets;
	 * p needs at least 14 bytes, and destCount does not limit the copy.
	 */
	public void init(byte[] p) {
		int pos = 0;
		srcSeatId = p[pos++];
		spellId = p[pos++];
		cardId = zym.getShortFromPack(p, pos);
		pos += 2;
		opKind = p[pos++];
		destCount = p[pos++];
		System.arraycopy(p, pos, destSeatId, 0, 8);
	}
}
