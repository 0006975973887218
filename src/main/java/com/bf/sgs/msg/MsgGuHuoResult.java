/*
 * Decodes the 616 payload: two little-endian shorts followed by two flag bytes, all at fixed
 * offsets from 0.
 */
package com.bf.sgs.msg;

import com.bf.sgs.PacketBase;
import com.bf.sgs.zym;

public class MsgGuHuoResult extends PacketBase
{
	// 616 (chosen layout): short@0 spellId, short@2 cardId, [4]bOppugn, [5]bSucceed
	public short spellId;
	public short cardId;
	public byte bOppugn;
	public byte bSucceed;

	public MsgGuHuoResult() {
		super();
	}

	/**
	 * Needs at least 6 bytes. For example, bytes 0x05 0x01 at offset 0 give a spellId of 0x0105.
	 */
	public void init(byte[] p) {
		spellId = zym.getShortFromPack(p, 0);
		cardId = zym.getShortFromPack(p, 2);
		bOppugn = p[4];
		bSucceed = p[5];
	}
}
