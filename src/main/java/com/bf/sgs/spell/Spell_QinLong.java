/*
 * Sets m_range to 3 and nothing else; all behaviour is inherited from Spell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_QinLong extends Spell {
	public Spell_QinLong()
	{
		m_range = 3;
	}
}
