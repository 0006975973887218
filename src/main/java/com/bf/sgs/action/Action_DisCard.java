/*
 * Records how many cards are to be discarded, under type code 7, with a count that starts at 0.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

public class Action_DisCard extends Action {
	
	public Action_DisCard()
	{
		m_type = 7;
	}	
 
	int mDisCardCount = 0;
 
	public int GetDisCardCount()
    {
        return mDisCardCount;
    }
	
	public void SetDisCardCount(int count)
	{
		mDisCardCount = count;
	}
}
