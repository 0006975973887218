/*
 * Decodes the 513 payload by reading seven fixed bytes, starting at index 0, into fields.
 */
package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;

public class MsgAskForWxkj extends PacketBase
{
	// 513 (chosen layout): [0]src [1]spellId [2]time [3]dest0 [4]dest1 [5]timeCount [6]timeBarVisible
	public byte srcSeatId;
	public byte spellId;
	public byte time;
	public byte[] destSeatId = new byte[2];
	public byte timeCount;
	public byte timeBarVisible;

	public MsgAskForWxkj() {
		super();
	}

	/**
	 * p must hold at least 7 bytes. The two target seats go into destSeatId in the order they
	 * arrive.
	 */
	public void init(byte[] p) {
		srcSeatId = p[0];
		spellId = p[1];
		time = p[2];
		destSeatId[0] = p[3];
		destSeatId[1] = p[4];
		timeCount = p[5];
		timeBarVisible = p[6];
	}
}
