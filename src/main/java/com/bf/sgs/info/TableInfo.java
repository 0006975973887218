/*
 * Plain data holder for one game table's listing: id, status, time limit, name, password and chat
 * flags, mode, player counts and costs.
 */
package com.bf.sgs.info;

public class TableInfo
{
	public short ID;
	public byte nowStatus;
	public byte gameTime;// 出牌限时
	public String name;
	public boolean bPassword;
	public short nowPlayer;
	public boolean bForbidChat;
	public byte nMode;// 游戏模式
	public short maxPlayer;
	public int nExType;
	public int nTongQianCost;
	public byte nRandomMode;
	public boolean bAllowWatchGame;
};
