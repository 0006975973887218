package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;

public class MsgGiveCard extends PacketBase
{
	// 619, 43 bytes: dest, spellId, cardCount, then 20 card id shorts
	public byte destSeatId;
	public byte spellId;
	public byte cardCount;
	public short[] cardId = new short[20];

	public MsgGiveCard() {
		super();
	}
}
