package com.bf.sgs.info;

/**
 * Rule set for a table; nRandomSeat is a byte code, not a boolean.
 */
public class TableRule {
	public String		Name;				// 房间名称
	public byte			gameTimer;			// 出牌限时
	public boolean		bForbidChat;		// 是否禁止观战聊天
	public boolean		bAllowWatch;		// 是否允许观战
	public byte			nMode;				// 游戏类型
	public byte			nRandomSeat;		// 是否随机座位//0-有序,1-随机
	public boolean		bDouble;			// 是否允许加倍  //0-不允许,1-允许
	public boolean		bPassword;			// 是否带密码
	public int		    nExType;
	public int		    nTongQianCost;
	public String	    Password;
};
