/*
 * Configures a 3-hit-point, gender 1 character with LuoShen and QingGuo in spell slots 0 and 1,
 * matching the order of the two explanation texts.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_LuoShen;
import com.bf.sgs.spell.Spell_QingGuo;

public class Acter_ZhenJi extends CharacterCard
{

	public Acter_ZhenJi(int mId)
	{
		super(mId);
		m_hp = 3;
		m_country = 0;
		m_gender = 1;
		m_name = "甄姬";
		m_ImageId = 21;
		
		m_ImgId[0] = 14;
		m_ImgId[1] = 15;
		
		m_spell[0] = new Spell_LuoShen();
		m_spell[1] = new Spell_QingGuo();
		
		m_spellExplain[0] = "洛神：回合开始阶段，你可以进行判定：若为黑色，立即获得此生效后的判定牌，并可以再次使用洛神\u2015\u2015如此反复，直到出现红色或你不愿意判定了为止";
		m_spellExplain[1] = "倾国：你可以将你的黑色手牌当【闪】使用（或打出）";
	}

}
