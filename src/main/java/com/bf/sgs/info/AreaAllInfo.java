package com.bf.sgs.info;

/**
 * Public-field record of one area server; nothing here validates the values.
 */
public class AreaAllInfo
{
	public String			IP;					// ip地址
	public int				Port;				// 端口
	public String			Name;				// 名称
	public int				AreaID;				// 逻辑服务器区域号
	public int				bActivities;		// 是否有活动
	public short			GameVersion; 		/// 游戏版本
	public int				icon;
};
