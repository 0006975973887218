/*
 * Builds a 3-hit-point character card holding one spell object in slot 0, with rule texts stored
 * in two explanation slots.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_LiJian;

public class Acter_DiaoChan extends CharacterCard {
	public Acter_DiaoChan(int mId) {
		super(mId);
		m_hp = 3;
		m_country = 3;
		m_gender = 1;
		m_name = "貂蝉";
		m_ImageId = 24;
		m_ImgId[0] = 36;
		m_ImgId[1] = 37;
		m_spell[0] = new Spell_LiJian();
		m_spellExplain[0] = "离间：出牌阶段，你可以弃一张牌并选择两名男性角色。若如此作，视为其中一名男性角色对另一名男性角色使用一张【决斗】。（此【决斗】不能被【无懈可击】响应）。每回合限用一次";
		m_spellExplain[1] = "闭月：回合结束阶段，可摸一张牌。";
	}
}
