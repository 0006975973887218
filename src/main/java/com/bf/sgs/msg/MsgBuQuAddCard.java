package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;
import com.bf.sgs.zym;

public class MsgBuQuAddCard extends PacketBase
{
	// 611 (chosen layout): [0]n, then n card id shorts (n <= 20)
	public byte addCount;
	public short[] cardId = new short[20];

	public MsgBuQuAddCard() {
		super();
	}

	public void init(byte[] p) {
		addCount = p[0];
		zym.getShortArrayFromPack(cardId, p, 1, addCount);
	}
}
