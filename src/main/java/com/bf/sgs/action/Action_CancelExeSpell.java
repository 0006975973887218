/*
 * Carries only a spell id under type code 12, and its constructor is visible only within its
 * package.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

public class Action_CancelExeSpell extends Action{
	
	Action_CancelExeSpell()
	{
		m_type = 12;
	}
	
	int m_spellId;
	
	@Override
	public void SetSpellId(int id)
	{
		m_spellId = id;
	}
	
	@Override
	public int GetSpellId()
	{
		return m_spellId;
	}
	
}
