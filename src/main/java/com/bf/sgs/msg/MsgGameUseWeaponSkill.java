package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;
import com.bf.sgs.zym;

public class MsgGameUseWeaponSkill extends PacketBase
{
	// 503, 70 bytes: src, short cardId, opKind, destCount, useCardCount, then 32 shorts (dest seats, then card ids)
	public byte srcSeatId;
	public short cardId;
	public byte opKind;
	public byte destCount;
	public byte useCardCount;
	public short[] datas = new short[32];

	public MsgGameUseWeaponSkill() {
		super();
	}

	public void init(byte[] p) {
		srcSeatId = p[0];
		cardId = zym.getShortFromPack(p, 1);
		opKind = p[3];
		destCount = p[4];
		useCardCount = p[5];
		zym.getShortArrayFromPack(datas, p, 6, (byte) 32);
	}
}
