package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;
import com.bf.sgs.zym;

public class MsgBuQuDisCard extends PacketBase
{
	// 612 (chosen layout): [0]n, then n card id shorts (n <= 20)
	public byte disCardCount;
	public short[] cardId = new short[20];

	public MsgBuQuDisCard() {
		super();
	}

	public void init(byte[] p) {
		disCardCount = p[0];
		zym.getShortArrayFromPack(cardId, p, 1, disCardCount);
	}
}
