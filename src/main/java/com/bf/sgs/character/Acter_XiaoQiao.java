/*
 * Configures a 3-hit-point, gender 1 character; TianXiang in spell slot 0 pairs with explanation
 * slot 0, and a second explanation text is stored at index 1.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_TianXiang;

public class Acter_XiaoQiao extends CharacterCard
{
	public Acter_XiaoQiao(int mId){
		super(mId);
		m_hp = 3;
		m_country = 2;
		m_gender = 1;
		m_name = "小乔";
		m_ImageId = 30;
		
		m_ImgId[0] = 45;
		m_ImgId[1] = 46;
		
		m_spell[0] = new Spell_TianXiang();
		
		m_spellExplain[0] = "天香：每当你受到伤害时，你可以弃一张『红桃』手牌来转移此伤害给任意一名角色，然后该角色摸X张牌，X为该角色当前已损失的体力值。";
		m_spellExplain[1] = "红颜：锁定技，你的『黑桃』牌均视为『红桃』花色。";
	}
}
