package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;
import com.bf.sgs.zym;

public class MsgSpellTouch extends PacketBase
{
	// 600 (chosen layout): [0]seat [1]seconds [2..3]unused [4]src [5]spellId short@6 param short@8 param1 [10]destCount, then destCount seats (<= 8)
	public byte srcSeatId;
	public byte spellId;
	public short param;
	public short param1;
	public byte destCount;
	public byte[] destSeatId = new byte[8];

	public MsgSpellTouch() {
		super();
	}

	public void init(byte[] p) {
		srcSeatId = p[4];
		spellId = p[5];
		param = zym.getShortFromPack(p, 6);
		param1 = zym.getShortFromPack(p, 8);
		destCount = p[10];
		System.arraycopy(p, 11, destSeatId, 0, destCount);
	}
}
