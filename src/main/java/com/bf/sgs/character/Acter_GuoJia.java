/*
 * Builds a 3-hit-point character card; its spell object is placed in slot 1, paired with the
 * explanation at that same index.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_YiJi;

public class Acter_GuoJia extends CharacterCard {
	public Acter_GuoJia(int mId) {
		super(mId);
		m_hp = 3;
		m_country = 0;
		m_gender = 0;
		m_name = "郭嘉";
		m_ImageId = 20;
		m_ImgId[0] = 20;
		m_ImgId[1] = 21;
		m_spell[1] = new Spell_YiJi();
		m_spellExplain[0] = "天妒：在你的判定牌生效时，你可以立即获得它";
		m_spellExplain[1] = "遗计：你每受到1点伤害，可摸两张牌，将其中的一张交给任意一名角色，然后将另一张交给任意一名角色";
	}
}
