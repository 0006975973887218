/*
 * Collects each of eight seats' answers to a call for Tao, tagged with type code 10, along with an
 * hp value, the murder and destination seats and an over flag. SetSeatReply fills a per-seat table
 * that the GetSeatReply methods read back. A seat's card ids count only while its reply type is
 * REPLY_TAO.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

public class Action_AskForTao extends Action{
	
	public Action_AskForTao()
	{
		m_type = 10;
		// Every seat starts as NO_REPLY with its three card slots at -1; the count and id getters
		// treat -1 as an empty slot.
		for(int i = 0; i < 8; ++i)
		{
			m_reply[i][0] = NO_REPLY;
			m_reply[i][1] = -1;
			m_reply[i][2] = -1;
			m_reply[i][3] = -1;
		}
		m_over = false;
		m_hp = 0;
	}
	
	int m_hp;
	@Override
	public void SetHpForHelp(int hp)
	{
		m_hp = hp;
	}
	
	@Override
	public int  GetHpForHelp()
	{
		return m_hp;
	}
	
	public static int NO_REPLY = 0;
	public static int REPLY_NOT = 1;
	public static int REPLY_TAO  = 2;

	/**
	 * Each row is one seat: column 0 holds the reply type, and columns 1 to 3 hold up to three
	 * card ids.
	 */
	int[][] m_reply = new int[8][4];
	
	//回复出桃或不出桃
	void SetSeatReply(int seatId, int cardId)
	{
		// A card id of 0 or -1 marks the seat as declining but leaves its stored cards in place.
		// Any other id marks REPLY_TAO and fills the first free slot. For example, ids 5, 9, 12
		// fill slots 1 to 3; a fourth id finds no -1 slot and is dropped, though the type stays
		// REPLY_TAO.
		if(seatId >=0 && seatId < 8)
		{
			if(cardId == 0 || cardId == -1)
			{
				m_reply[seatId][0] = REPLY_NOT;
			}
			else
			{
				m_reply[seatId][0] = REPLY_TAO;
				for(int i = 1; i < 4; ++i)
				{
					if(m_reply[seatId][i] == -1)
					{
						m_reply[seatId][i] = cardId;
						break;
					}
				}
			}
		}
	}
	
	
	@Override
	public int GetSeatReplyType(int seatId)
	{
		if(seatId >=0 && seatId < 8)
		{
			return m_reply[seatId][0];
		}
		return NO_REPLY;
	}
	
	@Override
	public int GetSeatReplyTaoCnt(int seatId)
	{
		// Counts the filled slots. A seat that gave two cards returns 2, and a seat that declined
		// returns 0.
		if(seatId >=0 && seatId < 8)
		{
			if(m_reply[seatId][0] == REPLY_TAO)
			{
				int ret = 0;
				for(int i = 1; i < 4; ++i)
				{
					if(m_reply[seatId][i] != -1)
					{
						ret++;
					}
				}
				return ret;
			}
		}
		return 0;
	}
	
	public int GetSeatReplyTaoId(int seatId, int index)
	{
		// The index runs from 1 to 3 to match the table columns, so index 0 returns -1 rather than
		// the reply type.
		if((seatId >=0 && seatId < 8) && (index >= 1 && index < 4))
		{
			if(m_reply[seatId][0] == REPLY_TAO)
			{
				return m_reply[seatId][index];
			}
		}
		return -1;
	}
	
	int m_replyCount;
	public int GetReplyCount()
	{
		return m_replyCount;
	}
	
	boolean m_over;
	public void SetOver(boolean over)
	{
		m_over  = over;
	}
	
	@Override
	public boolean IsOver()
	{
		return m_over;
	}
	
	int m_murderSeatId;
	int GetMurderSeatId()
	{
		return m_murderSeatId;
	}
	
	public void SetMurderSeatId(int seatId)
	{
		m_murderSeatId = seatId;
	}
	
	int m_IncHp;
	int GetIncHp()
	{
		return m_IncHp;
	}
	
	int m_destSeatId;
	public void SetDestSeatId(int seatId)
	{
		m_destSeatId = seatId;
	}
	
	int GetDestSeatId()
	{
		return m_destSeatId;
	}
}
