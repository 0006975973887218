/*
 * Plays the duel card against one other player. CanUse applies only in the play phase, on the
 * local seat's turn with no pending actions. It offers each real player except those with skill 36
 * and an empty hand. CastSpell needs exactly one selected target and a selected hand card, then
 * sends a one-target play-card message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

// 决斗
public class Spell_JueDou extends Spell 
{
	public Spell_JueDou()
	{
	}
	
	@Override
	public boolean CanUse() 
	{
		// 3: 出牌阶段
		if(GameTable.GetGameState() != 3)
			return false;
		
		Vector<Action> vec = GameTable.GetAction();
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null == player || player.IsDead())
			return false;
		
		boolean bCanUse = false;
		if(vec.isEmpty())
		{
			// 当前玩家，且没有任何执行
	    	if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
	    	{
	    		// Each valid seat goes to CheckSelAndSetUiPlayerActive; the first false result
	    		// ends the scan with true, otherwise bCanUse records that some seat qualified.
	    		for(int i = 0; i < 8;i++)
	    		{
	    			if(i != GameTable.GetMySeatId())
	    			{
	    				Player dest = GameTable.GetPlayer(i);
	    				if(dest != null &&  dest.IsRealPlayer())
	    				{
	    					// 36: 空城
	    					if(dest.GetCharacterSpell(36) != null && dest.GetHandCardCount() == 0)
	    						continue;	// 有空城且，手中空，不算
	    					
	    					if(CheckSelAndSetUiPlayerActive(i))
	    					{
	    						bCanUse = true;
		    					continue;
	    					}
		    				else
		    					return true;
	    				}
	    			}
	    		}
	    	}
	    }
		
		return bCanUse;
	}

	@Override
	public boolean CastSpell() 
	{
		boolean bCast = false;
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null == player)
			return false;
		
		int cnt = GameTable.GetSelectPlayerCount();
		if(cnt != 1)
		{
			return false;
		}
		Card card = GameTable.GetSelectedHandCard(1);
		if(null != card)
		{
			MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.cardId = (short)card.GetCardId();
			msg.destCount = (byte)cnt;
			msg.destSeatId[0] = (byte)GameTable.GetSelectPlayerSeatId(1);
			msg.Len -= 7;	// 多余的排除
			GameTable.SendPlayCard(msg);
			return true;
		}
		
		return bCast;
	}
	@Override
	public int GetMaxTargetCount() 
	{
		// Allows one target only on the local seat's own turn with no pending actions, else zero,
		// the same rule as GetMaxTargetCount in Spell_JieYin.
		int count = 0;
		Vector<Action> vec = GameTable.GetAction();
		if(vec.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			count++;
		}
		return count;
	}
}
