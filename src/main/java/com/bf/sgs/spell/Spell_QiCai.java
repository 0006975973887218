/*
 * Character skill that sets only its id, 40; all behaviour comes from Spell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_QiCai extends Spell {
	public Spell_QiCai()
	{
		m_id = 40;
	}
}
