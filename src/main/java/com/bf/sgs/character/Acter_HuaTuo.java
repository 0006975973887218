/*
 * Builds a 3-hit-point character card with two spells, each stored beside its rule text at the
 * same array index.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_JiJiu;
import com.bf.sgs.spell.Spell_QingNang;

public class Acter_HuaTuo extends CharacterCard {
	public Acter_HuaTuo(int mId) {
		super(mId);
		m_hp = 3;
		m_country = 3;
		m_gender = 0;
		m_name = "华佗";
		m_ImageId = 22;
		m_ImgId[0] = 33;
		m_ImgId[1] = 34;
		// Slot order decides which explanation describes which spell.
		m_spell[0] = new Spell_JiJiu();
		m_spell[1] = new Spell_QingNang();
		m_spellExplain[0] = "急救：你的回合外，你可以将你的任意红色牌当【桃】使用";
		m_spellExplain[1] = "青囊：出牌阶段，你可以主动弃掉一张手牌，令任一目标角色回复1点体力。每回合限用一次";
	}
}
