/*
 * Builds a character card with 4 hit points and two spells, setting inherited fields after the
 * base constructor takes the id.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_HuJia;
import com.bf.sgs.spell.Spell_JianXiong;

public class Acter_CaoCao extends CharacterCard {
	public Acter_CaoCao(int mId) {
		super(mId);
		m_hp = 4;
		m_country = 0;
		m_gender = 0;
		m_name = "曹操";
		m_ImageId = 15;
		m_ImgId[0] = 11;
		m_ImgId[1] = 12;
		// Each spell slot pairs with the explanation text at the same index.
		m_spell[0] = new Spell_JianXiong();
		m_spell[1] = new Spell_HuJia();
		m_spellExplain[0] = "奸雄：你可以立即获得对你造成伤害的牌";
		m_spellExplain[1] = "护驾：主公技，当你需要使用（或打出）一张【闪】时，你可以发动护驾。所有魏势力角色按行动顺序依次选择是否打出一张【闪】“提供”给你（视为由你使用或打出），直到有一名角色或没有任何角色决定如此做时为止";
	}
}
