/*
 * Data holder for one lobby server's name, capacity, type, level limits and card rules; only the
 * constructor carries logic.
 */
package com.bf.sgs.info;

public class LobbyServerInfo
{
	public String 	szName;
	public short 	nMaxClientCount;
	public short 	nCurClientCount;
	public int		nCardExType;
	public byte     bCanUseItem;
	public int		nGroup;
	public int      dwType; 	// 服务器类型(新手，1V1，中级)
	public boolean	bBeginner;	// 是否是新手服务器
	
	public byte nChangeCardTime;// 服务器换牌时间
	
    public byte nLowLevel;      // 房间等级限制-最低
    public byte nHighLevel;     // 房间等级限制-最高
	
	/**
	 * Starts with no clients and zero levels, nCardExType 1, and -1 for nGroup and dwType;
	 * bCanUseItem and nChangeCardTime keep Java's zero default.
	 */
	public LobbyServerInfo()
	{
		szName = "";
		nMaxClientCount = 0;
		nCurClientCount = 0;
		nCardExType 	= 1;			//默认有0功能
		nGroup			= -1;
		dwType 			= -1;
		bBeginner 		= false;
		
		nLowLevel	  	= 0;
		nHighLevel		= 0;
	}
};
