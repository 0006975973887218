/*
 * Builds a 3-hit-point character card with two spells.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_GuoSe;
import com.bf.sgs.spell.Spell_LiuLi;

public class Acter_DaQiao extends CharacterCard {
	public Acter_DaQiao(int mId) {
		// The id goes to the base constructor first, so the fields set below overwrite any
		// defaults it assigns.
		super(mId);
		m_hp = 3;
		m_country = 2;
		m_gender = 1;
		m_name = "大乔";
		m_ImageId = 13;
		m_ImgId[0] = 29;
		m_ImgId[1] = 30;
		m_spell[0] = new Spell_GuoSe();
		m_spell[1] = new Spell_LiuLi();
		m_spellExplain[0] = "国色：出牌阶段，你可以将你的任意方块花色的牌当【乐不思蜀】使用";
		m_spellExplain[1] = "流离：当你成为【杀】的目标时，你可以弃一张牌，并将此【杀】转移给你攻击范围内的另一名角色（该角色不得是【杀】的使用者）";
	}
}
