/*
 * A character-skill action of type 3 that keeps a list of used card ids as well as the inherited
 * target seats.
 */
package com.bf.sgs.action;

import java.util.Vector;

/**
 * Type 3.
 */
public class Action_UseCharacterSkill extends Action_UseSkill
{
	Vector<Integer> m_usePlayCardIds = new Vector<Integer>();

	public Action_UseCharacterSkill()
	{
		m_type = 3;
	}

	/**
	 * An out-of-range index gives -1.
	 */
	public int GetUsePlayCardId(int idx)
	{
		if(idx >= 0 && idx < m_usePlayCardIds.size())
		{
			return m_usePlayCardIds.elementAt(idx);
		}
		return -1;
	}
}
