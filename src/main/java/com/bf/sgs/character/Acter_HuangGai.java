/*
 * Builds a 4-hit-point character card with one spell in slot 0 and the text describing it.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_KuRou;

public class Acter_HuangGai extends CharacterCard {
	public Acter_HuangGai(int mId) {
		super(mId);
		m_hp = 4;
		m_country = 2;
		m_gender = 0;
		m_name = "黄盖";
		m_ImageId = 11;
		m_ImgId[0] = 31;
		m_spell[0] = new Spell_KuRou();
		m_spellExplain[0] = "苦肉：出牌阶段，你可以失去一点体力，然后摸两张牌。每回合中，你可以多次使用苦肉";
	}
}
