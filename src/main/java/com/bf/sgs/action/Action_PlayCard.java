/*
 * A play-card action that marks itself as type 1 and adds one card id to the inherited list of
 * target seats.
 */
package com.bf.sgs.action;

/**
 * Type 1.
 */
public class Action_PlayCard extends Action_UseSkill
{
	int m_cardId;

	public Action_PlayCard()
	{
		m_type = 1;
	}

	public void SetCardId(int cardId)
	{
		m_cardId = cardId;
	}

	public int GetCardId()
	{
		return m_cardId;
	}
}
