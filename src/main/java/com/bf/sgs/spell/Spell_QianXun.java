/*
 * Character skill that sets only its id, 58; behaviour is inherited from Spell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_QianXun extends Spell {
	public Spell_QianXun()
	{
		m_id = 58;
	}
}
