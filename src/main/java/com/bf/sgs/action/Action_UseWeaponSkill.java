/*
 * Extends the skill action with a weapon card id and a list of play card ids, under type code 2.
 */
package com.bf.sgs.action;

import java.util.Vector;

public class Action_UseWeaponSkill extends Action_UseSkill
{

	Action_UseWeaponSkill()
	{
		m_type  = 2;
	}
	
	int  m_cardId ;
	
	public void SetCardId(int cardId)
	{
		m_cardId  = cardId;
	}
	
	public  int 	GetCardId()
	{
		return m_cardId;
	}
	
	Vector<Integer> m_usePlayCardIds = new Vector<Integer>();
	
	void AddUsePlayCard(int cardId)
	{
		m_usePlayCardIds.add(cardId);
	}
	
	int GetUsePlayCardId(int idx)
	{
		
		// Indexes outside the list return -1. GetUsePlayCardCount gives the bound.
		if(idx >=0 && idx < m_usePlayCardIds.size())
		{
			Vector vc = (Vector)m_usePlayCardIds;
			Object obj= vc.elementAt(idx);
			return ((Integer)obj).intValue();
		}
		return -1;
		
	}
	
	int GetUsePlayCardCount()
	{
		return m_usePlayCardIds.size();
	}
	
}
