/*
 * Holds a card's id, which the constructor sets, plus a type and an image file name that is set
 * separately.
 */
package com.bf.sgs;

public class Card {
	public int m_id;
	public int type;
	public String m_imageName;

	public Card(int mId){
		m_id = mId;
	}
	public int GetCardId(){
		return m_id;
	}
	public String GetImageFileName(){
		return m_imageName;
	}
	public void setImageName(String name){
		m_imageName = name;
	}
}
