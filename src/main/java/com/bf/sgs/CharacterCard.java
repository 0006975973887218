/*
 * Extends Card with a character's name, image ids, country, gender, maximum hp, sound and up to
 * three spells. Spell slots 0 to 2 start null, and the two explanation strings start empty.
 */
package com.bf.sgs;

public class CharacterCard extends Card{
	public String m_name;
	public int m_ImageId;
	public int m_country;
	public int m_gender;
	public int m_hp;
	public Spell[] m_spell;
	public int[] m_ImgId;
	public String[] m_spellExplain;
	public String m_sound;	//人物播放音乐
	public CharacterCard(final int mId){
		super(mId);
		m_spell = new Spell[3];
		m_spell[0] = null;
		m_spell[1] = null;
		m_spell[2] = null;
		m_ImgId = new int[3];
		m_ImgId[0] = 0;
		m_ImgId[1] = 0;
		m_ImgId[2] = 0;
		m_spellExplain = new String[2];
		m_spellExplain[0] = "";
		m_spellExplain[1] = "";
	}

	/**
	 * A slot outside 0 to 2, or an empty slot, gives false; otherwise the spell's own CanUse
	 * decides.
	 */
	boolean CanUse(int mId){
		if(mId>=0 && mId<=2){
			if(m_spell[mId] != null){
				return m_spell[mId].CanUse();
			}
		}
		return false;
	}
	Spell GetSpell(int mId){
		if(mId>=0 && mId<3){
			return m_spell[mId];
		}
		return null;
	}
	String GetSound(){
		return m_sound;
	}
	String GetName(){
		return m_name;
	}

	public int GetCountry(){
		return m_country;
	}

	int GetGender(){
		return m_gender;
	}

	int GetMaxHp(){
		return m_hp;
	}
}
