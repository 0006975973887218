/*
 * Configures a 4-hit-point character with one image id and an explanation text, but no spell
 * object.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;

public class Acter_ZhangFei extends CharacterCard
{
	public Acter_ZhangFei(int mId){
		super(mId);
		m_hp = 4;
		m_country = 1;
		m_gender = 0;
		m_name = "张飞";
		m_ImageId = 3;
		
		m_ImgId[0] = 4;
		
		m_spellExplain[0] = "咆哮：出牌阶段，你可以使用任意数量的【杀】";
	}
}
