/*
 * Sets m_range to 2 and nothing else; all behaviour is inherited from Spell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_QingGang extends Spell {
	public Spell_QingGang()
	{
		m_range = 2;
	}
}
