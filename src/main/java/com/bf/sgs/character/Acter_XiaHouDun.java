/*
 * Configures a 4-hit-point character, setting only image slot 0, whose GangLie spell in slot 0
 * lines up with the explanation text at the same index.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_GangLie;

public class Acter_XiaHouDun extends CharacterCard
{
	public Acter_XiaHouDun(int mId){
		super(mId);
		m_hp = 4;
		m_country = 0;
		m_gender = 0;
		m_name = "夏侯惇";
		m_ImageId = 17;
		
		m_ImgId[0] = 18;
		
		m_spell[0] = new Spell_GangLie();
		
		m_spellExplain[0] = "刚烈：你每受到一次伤害，可进行一次判定：若结果不为红桃，则目标来源必须进行二选一：弃两张手牌或受到你对其造成的1点伤害";
	}
}
