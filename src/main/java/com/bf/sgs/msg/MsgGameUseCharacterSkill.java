package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;
import com.bf.sgs.zym;

public class MsgGameUseCharacterSkill extends PacketBase
{
	// 504, 68 bytes: src, spellId, destCount, useCardCount, then 32 shorts (dest seats, then card ids)
	public byte srcSeatId;
	public byte spellId;
	public byte destCount;
	public byte useCardCount;
	public short[] datas = new short[32];

	public MsgGameUseCharacterSkill() {
		super();
	}

	public void init(byte[] p) {
		srcSeatId = p[0];
		spellId = p[1];
		destCount = p[2];
		useCardCount = p[3];
		zym.getShortArrayFromPack(datas, p, 4, (byte) 32);
	}
}
