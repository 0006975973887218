package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;

public class MsgAskForTao extends PacketBase
{
	// 512 (chosen layout): [0]asked seat [1]seconds [2..3]unused [4]src (dying) [5]dest [6]murderer [7]hp [8]bFirstTime
	public byte srcSeatId;
	public byte destSeatId;
	public byte murderSeatId;
	public byte hp;
	public byte bFirstTime;

	public MsgAskForTao() {
		super();
	}

	public void init(byte[] p) {
		srcSeatId = p[4];
		destSeatId = p[5];
		murderSeatId = p[6];
		hp = p[7];
		bFirstTime = p[8];
	}
}
