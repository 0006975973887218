/*
 * Configures one character card: after the base constructor takes the id, it sets stats, name and
 * images, and pairs the ZhiHeng spell in slot 0 with explanation slot 0.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_ZhiHeng;

public class Acter_SunQuan extends CharacterCard
{
	public Acter_SunQuan(int mId){
		super(mId);
		m_hp = 4;
		m_country = 2;
		m_gender = 0;
		m_name = "孙权";
		m_ImageId = 8;
		
		m_ImgId[0] = 22;
		m_ImgId[1] = 23;
		
		m_spell[0] = new Spell_ZhiHeng();
		
		m_spellExplain[0] = "制衡：出牌阶段,你可以弃掉任意数量的牌,然后摸取等量的牌.每回合限用一次";
		m_spellExplain[1] = "救援：主公技，锁定技，其他吴势力角色在你濒死状态下对你使用【桃】时，你额外回复1点体力";
	}
}
