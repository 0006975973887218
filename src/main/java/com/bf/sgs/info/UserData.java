/*
 * Plain data holder for a user's profile as received from the server: face, level, score and rank,
 * contribution values, titles, currencies, win, loss and runaway counts, a day, month and year,
 * and display choices.
 */
package com.bf.sgs.info;

//定义的用户信息结构体，用来从服务器拿到用户相关信息。
public class UserData
{
	public int        AchPoint;
	public short      achUseID;
	public short      faceId;
	public short      level;
	public int		   nAreaCode;
	public int        nScore;
	public int		   nScorePlace;
	public int		   nMiliContributeValue;
	public int		   nCivilContributeValue;
	public String     szMiliOfficium;
	public String     szCiviOfficium;
	public String     szName;
	public byte       sex;
	public int 		   nTongQian;
	public int 		   nWinCount;
	public int         nLostCount;
	public int         nRunawayCount;					//逃跑局数
	public int         nYuanBao;					//元宝
	public byte		   nDay;
	public byte		   nMonth;
	public short	   nYear;

	public short nShowBackID;		/// 小窗口背景
	public short nShowFrameID;		/// 小窗口头像框
	public short nShowCharID;		/// 小窗口人物
	
	/**
	 * These two fields have no access modifier, so only code in com.bf.sgs.info can read or set
	 * them.
	 */
	byte nVIPLevel;				// VIP等级,非VIP则为0
	byte	EnterServerStatus;	//进入自己的大厅状态0未登 1已登	

}
