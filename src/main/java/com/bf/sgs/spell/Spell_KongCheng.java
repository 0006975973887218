/*
 * Registers skill id 36, which Spell_JueDou looks up to skip empty-handed targets.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

// 空城 id 36
public class Spell_KongCheng extends Spell 
{
	public Spell_KongCheng()
	{
		m_id = 36;
	}
}
