/*
 * Weapon spell that only sets m_range to 4, relying on Spell's inherited behaviour.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_FangTianHuaQi extends Spell {
	public Spell_FangTianHuaQi()
	{
		m_range = 4;
	}
}
