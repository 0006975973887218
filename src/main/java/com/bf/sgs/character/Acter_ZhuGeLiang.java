/*
 * Configures a 3-hit-point character with two spells; KongCheng and GuanXing fill slots 0 and 1 in
 * the same order as their explanation texts, so each index pairs a spell with its text.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_GuanXing;
import com.bf.sgs.spell.Spell_KongCheng;

public class Acter_ZhuGeLiang extends CharacterCard
{
	public Acter_ZhuGeLiang(int mId){
		super(mId);
		m_hp = 3;
		m_country = 1;
		m_gender = 0;
		m_name = "诸葛亮";
		m_ImageId = 4;
		
		m_ImgId[0] = 5;
		m_ImgId[1] = 39;
		
		m_spell[0] = new Spell_KongCheng();
		m_spell[1] = new Spell_GuanXing();
		
		m_spellExplain[0] = "空城：锁定技，当你没有手牌时，你不能成为【杀】或【决斗】的目标";
		m_spellExplain[1] = "观星：回合开始阶段，你可以观看牌堆顶的X张牌（X为存活角色的数量且最多为5），将其中任意数量的牌以任意顺序置于牌堆顶，其余以任意顺序置于牌堆底";
	}
}
