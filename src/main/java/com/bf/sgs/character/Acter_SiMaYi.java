/*
 * Builds a 3-hit-point character card with two spells, each paired by index with its explanation
 * text and set after the base constructor runs.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_FanKui;
import com.bf.sgs.spell.Spell_GuiCai;

public class Acter_SiMaYi extends CharacterCard {
	public Acter_SiMaYi(int mId) {
		super(mId);
		m_hp = 3;
		m_country = 0;
		m_gender = 0;
		m_name = "司马懿";
		m_ImageId = 16;
		m_ImgId[0] = 16;
		m_ImgId[1] = 17;
		m_spell[0] = new Spell_FanKui();
		m_spell[1] = new Spell_GuiCai();
		m_spellExplain[0] = "反馈：你可以立即从对你造成伤害的来源处获得一张牌";
		m_spellExplain[1] = "鬼才：在任意角色的判定牌生效前，你可以打出一张手牌代替之";
	}
}
