/*
 * Builds a 3-hit-point character card; its spell object sits in slot 1, aligned with the
 * explanation at index 1.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_QiCai;

public class Acter_HuangYueYing extends CharacterCard {
	public Acter_HuangYueYing(int mId) {
		super(mId);
		m_hp = 3;
		m_country = 1;
		m_gender = 1;
		m_name = "黄月英";
		m_ImageId = 7;
		m_ImgId[0] = 8;
		m_ImgId[1] = 9;
		m_spell[1] = new Spell_QiCai();
		m_spellExplain[0] = "集智：每当你使用一张非延时类锦囊时，（在它结算之前）你可以立即摸一张牌";
		m_spellExplain[1] = "奇才：你使用任何锦囊无距离限制";
	}
}
