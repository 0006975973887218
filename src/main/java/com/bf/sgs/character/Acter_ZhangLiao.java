/*
 * Configures a 4-hit-point character; the TuXi spell in slot 0 pairs with explanation slot 0, and
 * only image slot 0 is set.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_TuXi;

public class Acter_ZhangLiao extends CharacterCard
{
	public Acter_ZhangLiao(int mId){
		super(mId);
		m_hp = 4;
		m_country = 0;
		m_gender = 0;
		m_name = "张辽";
		m_ImageId = 18;
		
		m_ImgId[0] = 13;
		
		m_spell[0] = new Spell_TuXi();
		
		m_spellExplain[0] = "突袭：摸牌阶段，你可以放弃摸牌，然后从至多两名（至少一名）角色的手牌里各抽取一张牌";
	}
}
