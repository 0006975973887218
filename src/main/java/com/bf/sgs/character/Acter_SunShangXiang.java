/*
 * Configures a 3-hit-point, gender 1 character whose JieYin spell sits in slot 1, so it shares an
 * index with its explanation text in m_spellExplain[1].
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_JieYin;

public class Acter_SunShangXiang extends CharacterCard
{

	public Acter_SunShangXiang(int mId)
	{
		super(mId);
		m_hp = 3;
		m_country = 2;
		m_gender = 1;
		m_name = "孙尚香";
		m_ImageId = 25;
		
		m_ImgId[0] = 10;
		m_ImgId[1] = 38;
		
		m_spell[1] = new Spell_JieYin();
		
		m_spellExplain[0] = "枭姬：当你失去一张装备区里的牌时，你可以立即摸两张牌";
		m_spellExplain[1] = "结姻：出牌阶段，你可以弃两张手牌并选择一名受伤的男性角色：你和目标角色各回复1点体力。每回合限用一次";
	}
}
