/*
 * Builds a type-14 action from a spell touch. The constructor copies the source seat, the spell
 * id, two parameters and the first destCount target seats into fields, and the getters read them
 * back.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

import java.util.Vector;

/**
 * Type 14.
 */
public class Action_SpellTouch extends Action
{
	// 神速: the two modes the server puts in param.
	public static final int ShenSu_a = 1;
	public static final int ShenSu_b = 2;

	int m_param;
	int m_param1;
	Vector<Integer> m_destSeatIds = new Vector<Integer>();

	/**
	 * destSeatIds must hold at least destCount entries. A count of zero or less leaves the target
	 * list empty.
	 */
	public Action_SpellTouch(int srcSeatId, int param, int param1, int spellId, int destCount, byte destSeatIds[])
	{
		m_type = 14;
		m_srcSeatId = srcSeatId;
		m_param = param;
		m_param1 = param1;
		m_spellId = spellId;
		for(int i = 0; i < destCount; ++i)
		{
			m_destSeatIds.add(Integer.valueOf(destSeatIds[i]));
		}
	}

	/**
	 * Returns -1 for any index outside the list. For example, index 2 gives -1 when only two
	 * targets were given.
	 */
	public int GetDestSeatId(int idx)
	{
		if(idx >= 0 && idx < m_destSeatIds.size())
		{
			return m_destSeatIds.elementAt(idx);
		}
		return -1;
	}

	public int GetTouchSpellId()
	{
		return m_spellId;
	}

	public int GetParam()
	{
		return m_param;
	}

	public int GetParam1()
	{
		return m_param1;
	}
}
