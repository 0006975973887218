/*
 * Configures a character card; the fields are set after super(mId) runs, so these values are the
 * ones left in place, and the ShenSu spell in slot 0 matches explanation slot 0.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_ShenSu;

public class Acter_XiaHouYuan extends CharacterCard
{
	public Acter_XiaHouYuan(int mId){
		super(mId);
		m_hp = 4;
		m_country = 0;
		m_gender = 0;
		m_name = "夏侯渊";
		m_ImageId = 28;
		
		m_ImgId[0] = 43;
		m_ImgId[1] = 0;
		
		m_spell[0] = new Spell_ShenSu();
		
		m_spellExplain[0] = "神速：你可以分别作出下列选择：1.跳过该回合的判定阶段和摸牌阶段.2.跳过该回合出牌阶段并弃一张装备牌.你每做出上述之一项选择，视为对任意一名角色使用了一张『杀』。";
	}
}
