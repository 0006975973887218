/*
 * Plain data holder for one friend-list entry: identity, sex, level, group, online state and win,
 * loss and runaway counts, with the FS_ constants giving four state codes plus a count.
 */
package com.bf.sgs.info;

public class FriendInfo
{
	public static final int FS_OFFLINE 	= 0;
	public static final int FS_LOBBY 	= 1;
	public static final int FS_ROOM 	= 2;
	public static final int FS_GAME 	= 3;
	public static final int FS_NUM 		= 4;
	
	public int     index;
	public String  nick_name;	
	public String  char_name;		//人物名字
	public int     title;
	public byte	   bySex;
	public int     level;
	public byte    group_id;				//分组ID
	public String  group_name;				//分组名字
	public int   online_state;	
	
	public int nScoreWin;
	public int nScoreLoss;
	public int nScoreRunAwary;
	public int nAchID;
}
