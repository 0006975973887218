/*
 * Builds a 3-hit-point character card with one spell object in slot 0 and rule text in two
 * explanation slots.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_QianXun;

public class Acter_LuXun extends CharacterCard {
	public Acter_LuXun(int mId) {
		super(mId);
		m_hp = 3;
		m_country = 2;
		m_gender = 0;
		m_name = "陆逊";
		m_ImageId = 14;
		m_ImgId[0] = 27;
		m_ImgId[1] = 28;
		m_spell[0] = new Spell_QianXun();
		m_spellExplain[0] = "谦逊：锁定技，你不能成为【顺手牵羊】和【乐不思蜀】的目标";
		m_spellExplain[1] = "连营：每当你失去最后一张手牌时，可立即摸一张牌";
	}
}
