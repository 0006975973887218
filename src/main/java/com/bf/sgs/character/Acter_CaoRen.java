/*
 * Builds a character card with 4 hit points and one spell, whose rule text sits at the matching
 * explanation index.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_JuShou;

public class Acter_CaoRen extends CharacterCard {
	public Acter_CaoRen(int mId) {
		super(mId);
		m_hp = 4;
		m_country = 0;
		m_gender = 0;
		m_name = "曹仁";
		m_ImageId = 29;
		m_ImgId[0] = 44;
		m_ImgId[1] = 0;
		m_spell[0] = new Spell_JuShou();
		m_spellExplain[0] = "据守：回合结束阶段，你可以摸三张牌，若如此做，跳过你下个回合。";
	}
}
