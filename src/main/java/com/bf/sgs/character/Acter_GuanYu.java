/*
 * Builds a 4-hit-point character card; slot 0 holds its only spell and the matching rule text.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_WuSheng;

public class Acter_GuanYu extends CharacterCard {
	public Acter_GuanYu(int mId) {
		super(mId);
		m_hp = 4;
		m_country = 1;
		m_gender = 0;
		m_name = "关羽";
		m_ImageId = 2;
		m_ImgId[0] = 3;
		m_spell[0] = new Spell_WuSheng();
		m_spellExplain[0] = "武圣：你可以将你的任意一张红色牌当【杀】使用或打出";
	}
}
