package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;

public class MsgAskForTaoReply extends PacketBase
{
	// 522, 14 bytes: src, dest (dying seat), useSpellId, useCardCount, then 10 card id bytes
	public byte srcSeatId;
	public byte destSeatId;
	public byte useSpellId;
	public byte useCardCount;
	public byte[] cardId = new byte[10];

	public MsgAskForTaoReply() {
		super();
	}

	public void init(byte[] p) {
		srcSeatId = p[0];
		destSeatId = p[1];
		useSpellId = p[2];
		useCardCount = p[3];
		System.arraycopy(p, 4, cardId, 0, 10);
	}
}
