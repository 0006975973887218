/*
 * Keeps target seat ids for skill actions. GetDestSeatIdList hands out the live list itself, not a
 * copy.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

import java.util.Vector;

public class Action_UseSkill extends Action
{
	Vector<Integer> m_destSeatIds = new Vector<Integer>();

	public void AddDestSeatId(int seatId)
	{
		m_destSeatIds.add(seatId);
	}

	public Vector<Integer> GetDestSeatIdList()
	{
		return m_destSeatIds;
	}
}
