/*
 * Holds the outcome of a judgement under type code 5: the card drawn, the result, the card that
 * needed judging and the spell id. Most of its accessors are package-private.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

public class  Action_Judge_Response extends Action
{
	Action_Judge_Response()
	{
		m_type = 5; 
	}
	
	int m_cardId;
	void SetCardId(int id)
	{
		m_cardId = id;
	}
	
	int GetCardId()
	{
		return m_cardId;
	}
	
	int m_judgeResult;
	
	void SetJudgeResult(int result)
	{
		m_judgeResult = result;
	}
	
	int GetJudgeResult()
	{
		return m_judgeResult;
	}
	
	/**
	 * This field is kept apart from m_cardId, which holds the drawn card.
	 */
	int m_needJudgeCardId;
	
	void SetNeedJudgeCardId(int id)
	{
		m_needJudgeCardId = id;
	}
	
	int GetNeedJudgeCardId()
	{
		return m_needJudgeCardId;
	}
	
	int m_spellId;
	void SetJudgeSpellId(int spellId)
	{
		m_spellId = spellId;
	}
	
	public int GetJudgeSpellId()
	{
		return m_spellId;
	}
	
	
}
