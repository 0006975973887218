/*
 * Weapon spell whose only behaviour is setting m_range to 1; everything else is inherited from
 * Spell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_ZuGeLianNu extends Spell {

	public Spell_ZuGeLianNu(){
		m_range = 1;
	}
}
