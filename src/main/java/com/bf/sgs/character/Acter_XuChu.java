/*
 * Configures a 4-hit-point character; only image slot 0 is set, and the LuoYi spell in slot 0
 * pairs with explanation slot 0.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_LuoYi;

public class Acter_XuChu extends CharacterCard
{
	public Acter_XuChu(int mId){
		super(mId);
		m_hp = 4;
		m_country = 0;
		m_gender = 0;
		m_name = "许褚";
		m_ImageId = 19;
		
		m_ImgId[0] = 19;
		
		m_spell[0] = new Spell_LuoYi();
		
		m_spellExplain[0] = "裸衣：摸牌阶段，你可以少摸一张牌；若如此做，该回合的出牌阶段，你使用【杀】或【决斗】（你为伤害来源时）造成的伤害＋1";
	}
}
