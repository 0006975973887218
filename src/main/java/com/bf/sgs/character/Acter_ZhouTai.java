/*
 * Configures a 4-hit-point character with a single image id and one explanation text, and assigns
 * no spell object.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;

public class Acter_ZhouTai extends CharacterCard
{
	public Acter_ZhouTai(int mId){
		super(mId);
		m_hp = 4;
		m_country = 2;
		m_gender = 0;
		m_name = "周泰";
		m_ImageId = 31;
		
		m_ImgId[0] = 47;
		
		m_spellExplain[0] = "不屈：任何时候，当你的体力被扣减到0或更低时，每扣减1点体力：从牌堆亮出一张牌放在你的角色牌上，若该牌的点数与你角色牌上已有的任何一张牌都不同，你可以不死去。此牌亮出的时刻为你的濒死状态。";
	}
}
