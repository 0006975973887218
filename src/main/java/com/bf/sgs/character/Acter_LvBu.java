/*
 * Builds a 4-hit-point character card, setting its stats, name, image ids and one explanation
 * string.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;

public class Acter_LvBu extends CharacterCard {
	public Acter_LvBu(int mId) {
		super(mId);
		m_hp = 4;
		m_country = 3;
		m_gender = 0;
		m_name = "吕布";
		m_ImageId = 23;
		m_ImgId[0] = 35;
		m_spellExplain[0] = "无双：锁定技，你使用【杀】时，目标角色需连续使用两张【闪】才能抵消；与你进行【决斗】的角色每次需连续打出两张【杀】。";
	}
}
