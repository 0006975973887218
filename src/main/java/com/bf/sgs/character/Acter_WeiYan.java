/*
 * Configures a character card with stats, name and two image ids, but assigns no spell object and
 * fills in only one explanation text.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;

public class Acter_WeiYan extends CharacterCard
{
	public Acter_WeiYan(int mId){
		super(mId);
		m_hp = 4;
		m_country = 1;
		m_gender = 0;
		m_name = "魏延";
		m_ImageId = 27;
		
		m_ImgId[0] = 42;
		m_ImgId[1] = 0;
		
		m_spellExplain[0] = "狂骨：锁定技，任何时候，你每对与你距离1以内的一名角色造成1点伤害，你回复1点体力。";
	}
}
