/*
 * Builds a 4-hit-point character card with a single spell in slot 0 and its rule text alongside.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_QiXi;

public class Acter_GanNing extends CharacterCard {
	public Acter_GanNing(int mId) {
		super(mId);
		m_hp = 4;
		m_country = 2;
		m_gender = 0;
		m_name = "甘宁";
		m_ImageId = 9;
		m_ImgId[0] = 26;
		m_spell[0] = new Spell_QiXi();
		m_spellExplain[0] = "奇袭：出牌阶段，你可以将你的任意黑色牌当【过河拆桥】使用";
	}
}
