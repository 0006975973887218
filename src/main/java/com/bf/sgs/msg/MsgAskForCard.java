package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;

public class MsgAskForCard extends PacketBase
{
	// 516 (chosen layout): [0]asked seat [1]seconds [2..3]unused [4]src [5]spellId [6]askSeatId [7]destSeatId
	public byte srcSeatId;
	public byte spellId;
	public byte askSeatId;
	public byte destSeatId;

	public MsgAskForCard() {
		super();
	}

	public void init(byte[] p) {
		srcSeatId = p[4];
		spellId = p[5];
		askSeatId = p[6];
		destSeatId = p[7];
	}
}
