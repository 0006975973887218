/*
 * Plain data holder for one lobby endpoint: address, port, line type, player counts, level bounds
 * and a liveness flag, with no behaviour.
 */
package com.bf.sgs.info;

public class LobbyInfo 
{
	public int ID;					//大标识
	public short itype;				//走向,0电信,1网通,2其他
	public short PlayerCount;		//在线人数
	public boolean isAlive;			//是否有效
	public int Port;
	public short MaxConnClientCnt;
	public short iGroup;
	public short nLvl;
	public short nULvl;
	public String URL;
	public String IP;
	public short nParam;
	public short nLobbyID;
};
