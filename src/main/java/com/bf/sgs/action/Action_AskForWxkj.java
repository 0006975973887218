/*
 * Tracks replies from eight seats to a call for Wxkj, tagged with type code 11, with a list of
 * destination seats and a counter of how many times the call has run.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

import java.util.Vector;

public class Action_AskForWxkj extends Action{
	
	public Action_AskForWxkj()
	{
		m_type = 11;
		
		for(int i = 0 ; i < 8; ++i)
		{
			m_reply[i] = 0;
		}
		m_wxkj.clear();
		m_time = 0;
		m_over = false;
		m_askTargetSeatId = -1;
	}
	
	int m_spellId;
	
	class ReplyWxkjInfo
	{
		int seatId;
		int cardId;
	}
	
	/**
	 * A 0 means the seat has not replied, and IsAllReplyNot treats 1 as declining.
	 */
	public int[] m_reply = new int[8];
	
	Vector<ReplyWxkjInfo> m_wxkj = new Vector<ReplyWxkjInfo>();
	
	Vector<Integer> m_destSeatIds = new Vector<Integer>();

	int m_time;
	
	boolean m_over;
	
	//查看是否所有玩家也响应
	public boolean IsAllReply()
	{
		// Stops at the first seat still at 0. So one missing answer among the eight makes the
		// result false.
		boolean ret = true;
		
		for(int i = 0 ; i < 8; ++i)
		{
			if(m_reply[i] == 0)
			{
				ret = false;
				break;
			}	
		}
		
		return ret;
	}
	
	//所有玩家都是不无懈可击
	public boolean IsAllReplyNot()
	{
		boolean ret = true;
		for(int i = 0 ; i < 8; ++i)
		{
			if(m_reply[i] != 1)
			{
				ret = false;
				break;
			}
				
		}
		
		return ret;
	}
	
	/**
	 * An index outside the list returns -1 instead of throwing.
	 */
	public int GetDestSeatId(int idx)
	{
		if(idx >=0 && idx < m_destSeatIds.size())
		{
			Vector vc = (Vector)m_destSeatIds;
			Object obj= vc.elementAt(idx);
			return ((Integer)obj).intValue();
		}
		return -1;
	}
	
	public void AddDestSeatId(int seatId)
	{
		m_destSeatIds.add(seatId);
	}

	//询问无懈可击命令执行次数
	public void IncTimes()
	{
		// The counter is never reset by this class except through SetTimes.
		++m_time;
	}
	
	public int GetTimes()
	{
		return m_time ;
	}
	
	public void SetTimes(int time)
	{
		 m_time  = time;
	}
	
	int m_askTargetSeatId;
	
}
