/*
 * Plain data holder for one table seat: occupancy, ready flag, face, gender, level, nickname and
 * watch flag.
 */
package com.bf.sgs.info;

public class SeatInfo
{
	public byte seatId;
	public byte state;// 0-无人,1有人,2满员
	public boolean bReady;// 是否已准备
	public short faceId;
	public byte genderId;
	public short level;
	public short AchUseID;
	public String szNick;
	public boolean bWatchGame;
}
