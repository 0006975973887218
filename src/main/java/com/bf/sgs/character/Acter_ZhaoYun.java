/*
 * Configures a 4-hit-point character whose LongDan spell in slot 0 pairs with explanation slot 0;
 * image slot 1 is explicitly set to 0.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_LongDan;

public class Acter_ZhaoYun extends CharacterCard
{
	public Acter_ZhaoYun(int mId){
		super(mId);
		m_hp = 4;
		m_country = 1;
		m_gender = 0;
		m_name = "赵云";
		m_ImageId = 5;
		
		m_ImgId[0] = 6;
		m_ImgId[1] = 0;
		
		m_spell[0] = new Spell_LongDan();
		
		m_spellExplain[0] = "龙胆：你可以将你手牌的【杀】当【闪】、【闪】当【杀】使用或打出";
	}
}
