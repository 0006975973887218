/*
 * Holds one request for a card, tagged with type code 13. It keeps a spell id, an over flag, the
 * seat being asked and a destination seat, all kept apart by separate setters. IsAskTarget checks
 * a seat only against the asked seat, not the destination seat.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

public class Action_AskForCard extends Action{
	
	public int m_destSeatId;
	public int m_useCount;
	
	public Action_AskForCard()
	{
		m_type = 13;
		m_isOver = false;
		m_spellId = -1;
		// The chained assignment sets the source, asked and destination seats to -1. Until
		// SetAskDestSeatId runs, IsAskTarget is true only for -1.
		m_srcSeatId = m_askdestSeatId = m_destSeatId = -1;
	}
	
	public int m_spellId;
	@Override
	public void SetSpellId(int spellId)
	{
		m_spellId = spellId;
	}
	
	@Override
	public int GetSpellId()
	{
		return m_spellId;
	}
	
	public boolean m_isOver;
	public void SetOver(boolean over)
	{
		m_isOver  = over;
	}
	
	@Override
	public boolean IsOver()
	{
		return m_isOver;
	}
	
	public void SetDestSeatId(int seatId)
	{
		m_destSeatId = seatId;
	}
	
	public int GetDestSeatId()
	{
		return m_destSeatId;
	}
	
	public void SetAskDestSeatId(int seatId)
	{
		m_askdestSeatId = seatId;
	}
	
	public int GetAskDestSeatId()
	{
		return m_askdestSeatId;
	}
	
	public boolean IsAskTarget(int seatId)
	{
		boolean isAsk = false;
		if(seatId == m_askdestSeatId)
		{
			isAsk = true;
		}
		return isAsk; 
	}
}
