/*
 * Builds a 4-hit-point character card with one spell object in slot 0, two image ids and two
 * explanation strings.
 */
package com.bf.sgs.character;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.spell.Spell_TieQi;

public class Acter_MaChao extends CharacterCard {
	public Acter_MaChao(int mId) {
		super(mId);
		m_hp = 4;
		m_country = 1;
		m_gender = 0;
		m_name = "马超";
		m_ImageId = 6;
		m_ImgId[0] = 7;
		m_ImgId[1] = 40;
		m_spell[0] = new Spell_TieQi();
		m_spellExplain[0] = "铁骑：当你使用【杀】指定一名角色为目标后，你可以进行判定，若结果为红色，此【杀】不可被闪避";
		m_spellExplain[1] = "马术：锁定技，当你计算与其他角色的距离时，始终－1";
	}
}
