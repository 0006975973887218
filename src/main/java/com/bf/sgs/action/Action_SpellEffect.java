/*
 * Records a spell's effect under type code 15: the source seat, the spell id and a list of
 * destination seats.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

import java.util.Vector;

public class Action_SpellEffect extends Action
{
	Vector<Integer> m_destSeatIds;
	
	public Action_SpellEffect(int srcSeatId, int spellId, int destCount, byte destSeatIds[])
	{
		m_destSeatIds = new Vector<Integer>();
		m_type  = 15;
		m_srcSeatId = srcSeatId;
		m_spellId = spellId;
		
		// Only the first destCount bytes are copied, so destCount must not exceed the array
		// length. A count of 0 leaves the list empty.
		for(int i = 0 ; i  < destCount; ++i)
		 {
			m_destSeatIds.add(Integer.valueOf(destSeatIds[i]));
		 }
	}
	
	void AddDestSeatId(int seatId)
	{
		m_destSeatIds.add(seatId);
	}
	
	public int  GetDestSeatId(int idx)
	{
		if(idx >= 0 && idx < m_destSeatIds.size())
		{
			// The toString and parse round trip gives back the stored int. An index out of range
			// gives -1.
			return Integer.parseInt(m_destSeatIds.elementAt(idx).toString()); 
		}
		return -1;
	}
	
	Vector<Integer> GetDestSeatIdList()
	{
		return m_destSeatIds;
	}
	
	void  SetEffectSpellId(int spellId)
	{
		m_spellId = spellId;
	}
	
	public int GetEffectSpellId()
	{
		return m_spellId;
	}
   
}
