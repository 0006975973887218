package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;

public class MsgGameJudgeResult extends PacketBase
{
	// 534 (chosen layout): [0]src (judged seat) [1]dest [2]spellId [3]result (1 success)
	public byte srcSeatId;
	public byte destSeatId;
	public byte spellId;
	public byte result;

	public MsgGameJudgeResult() {
		super();
	}

	public void init(byte[] p) {
		srcSeatId = p[0];
		destSeatId = p[1];
		spellId = p[2];
		result = p[3];
	}
}
