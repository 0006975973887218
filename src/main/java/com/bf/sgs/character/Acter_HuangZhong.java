/*
 * Builds a 4-hit-point character card with one spell, the base class receiving the id before any
 * field is set.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_LieGong;

public class Acter_HuangZhong extends CharacterCard {
	public Acter_HuangZhong(int mId) {
		super(mId);
		m_hp = 4;
		m_country = 1;
		m_gender = 0;
		m_name = "黄忠";
		m_ImageId = 26;
		m_ImgId[0] = 41;
		m_spell[0] = new Spell_LieGong();
		m_spellExplain[0] = "烈弓：出牌阶段，以下两种情况，你可以令你使用的『杀』不可被闪避：1.目标角色的手牌数大于或等于你的体力值。2.目标角色的手牌数小于或等于你的攻击范围。";
	}
}
