package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;
import com.bf.sgs.zym;

public class MsgGuHuoQuestionRep extends PacketBase
{
	// 617 (chosen layout): [0]asked seat [1]seconds [2..3]unused, short@4 spellId, [6]n, then n dest seats (n <= 8)
	public short spellId;
	public byte[] destSeat = new byte[8];

	public MsgGuHuoQuestionRep() {
		super();
	}

	public void init(byte[] p) {
		spellId = zym.getShortFromPack(p, 4);
		System.arraycopy(p, 7, destSeat, 0, p[6]);
	}
}
