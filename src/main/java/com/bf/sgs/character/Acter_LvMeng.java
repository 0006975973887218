/*
 * Builds a 4-hit-point character card with a single spell in slot 0, described by the explanation
 * at index 0.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_KeJi;

public class Acter_LvMeng extends CharacterCard {
	public Acter_LvMeng(int mId) {
		super(mId);
		m_hp = 4;
		m_country = 2;
		m_gender = 0;
		m_name = "吕蒙";
		m_ImageId = 10;
		m_ImgId[0] = 32;
		m_spell[0] = new Spell_KeJi();
		m_spellExplain[0] = "克己：若你于出牌阶段未使用或打出过任何一张【杀】，你可以跳过此回合的弃牌阶段";
	}
}
