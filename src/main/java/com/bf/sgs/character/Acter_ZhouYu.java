/*
 * Configures a 3-hit-point character; the FanJian spell goes in slot 1 rather than 0, so it shares
 * an index with its explanation, while spell slot 0 is not assigned here.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_FanJian;

public class Acter_ZhouYu extends CharacterCard
{
	public Acter_ZhouYu(int mId){
		super(mId);
		m_hp = 3;
		m_country = 2;
		m_gender = 0;
		m_name = "周瑜";
		m_ImageId = 12;
		
		m_ImgId[0] = 24;
		m_ImgId[1] = 25;
		
		m_spell[1] = new Spell_FanJian();
		
		m_spellExplain[0] = "英姿：摸牌阶段，你可以额外摸一张牌。";
		m_spellExplain[1] = "反间：出牌阶段，你可以令另一名角色选择一种花色，抽取你的一张手牌并亮出，若此牌与所选花色不吻合，则你对该角色造成1点伤害。然后不论结果，该角色都获得此牌。每回合限用一次。";
	}
}
