/*
 * Decides when this card may be played and sends it in one of two ways. With no pending actions,
 * in state 3 on the local player's turn, it can be used on oneself when current HP is below max
 * HP. When the last action is type 10, read as an Action_AskForTao, the local seat may answer if
 * the request is not over, the help needed exceeds the cards it already replied with, and it has
 * not replied. CastSpell mirrors these two cases: it sends a play-card message in the first and a
 * reply carrying the selected cards in the second.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_AskForTao;
import com.bf.sgs.msg.MsgAskForTaoReply;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_Tao extends Spell
{
	public Spell_Tao()
	{
		m_id = 3;
		m_name = "桃";
	}
	
	public boolean CanUse()
	{
	    boolean result = false;
		
	    Vector<Action> actions = GameTable.GetAction();
	    if (actions.isEmpty() == true)
		{
		    if (GameTable.GetGameState() == 3
				&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == true)
			{
				Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
				if (srcPlayer == null || srcPlayer.IsDead() == true)
				{
					return false;
				}
				
				if (srcPlayer.GetMaxHp() > srcPlayer.GetCurHp())
				{
					zym.pt("srcPlayer.GetMaxHp()" + srcPlayer.GetMaxHp() + ":" + srcPlayer.GetCurHp());
					result = true;
				}
			}
		}
	    else if (GameTable.HasAction(actions.size() - 1, 10, -1) == true)
		{
			Action_AskForTao askForTaoAc = (Action_AskForTao)actions.lastElement();
			if (askForTaoAc.IsOver() == false)
			{
			    Action ac = actions.elementAt(actions.size() - 1);
				// The same last element is checked twice, first through the generic Action
				// accessors with reply type 0, then through the Action_AskForTao ones with
				// NO_REPLY; either check allows use.
				if (ac.GetHpForHelp() > ac.GetSeatReplyTaoCnt(GameTable.GetMySeatId())
					&& ac.GetSeatReplyType(GameTable.GetMySeatId()) == 0)
				{
					result = true;
				}
				else if (askForTaoAc.GetHpForHelp() > askForTaoAc.GetSeatReplyTaoCnt(GameTable.GetMySeatId())
					&& askForTaoAc.GetSeatReplyType(GameTable.GetMySeatId()) == Action_AskForTao.NO_REPLY)
				{
					result = true;
				}
			}
		}
	    
	    return result;
	}
	
	public boolean CastSpell()
	{
	    boolean result = false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead() == true)
		{
			return false;
		}
		
		Card pCard = GameTable.GetSelectedHandCard(1);
		if (pCard != null)
		{
			int selectCount = GameTable.GetSelectHandCardCount();
			Vector<Action> actions = GameTable.GetAction();
			if (actions.isEmpty() == true)
			{
			    // Self-use needs exactly one selected card and missing HP. Example: at 3 of 4 HP
			    // with one card selected, the message is sent; at full HP nothing is sent.
			    if (srcPlayer.GetMaxHp() > srcPlayer.GetCurHp() 
						&& selectCount == 1)
				{
					MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.cardId = (short)pCard.GetCardId();
					msg.destCount = (byte)1;
					msg.destSeatId[0] = (byte)GameTable.GetMySeatId();
					msg.Len -= 7;
					GameTable.SendPlayCard(msg);

					result = true;
				}
			}
			else if (GameTable.HasAction(actions.size() - 1, 10, -1) == true)
			{
				Action_AskForTao askForTaoAc = (Action_AskForTao)actions.lastElement();
				// Up to GetHpForHelp cards may be sent at once. Example: if 2 are needed and 3 are
				// selected, nothing is sent.
				if (selectCount <= askForTaoAc.GetHpForHelp() 
					&& askForTaoAc.IsOver() == false)
				{
					MsgAskForTaoReply msg = new MsgAskForTaoReply();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.destSeatId = (byte)askForTaoAc.GetSrcSeatId();
					msg.useSpellId = (byte)GetSpellId();
					msg.useCardCount = 0;
				    	for (int index = 0; index < selectCount; ++index)
				    	{
						// Selection indexes are 1-based, hence index+1. Null entries are skipped,
						// so useCardCount can end below selectCount.
						Card handCard = GameTable.GetSelectedHandCard(index+1);
					    	if (handCard != null)
				    		{
				    			msg.cardId[msg.useCardCount++] = (byte)handCard.GetCardId();
				    		}
				    	}
					// Removes unused one-byte card slots from the length. Example: with 2 cards,
					// Len drops by 8.
					msg.Len -= (10 - msg.useCardCount) * 1;
					zym.pt("tao da fu");
					GameTable.SendTaoReplyPacket(msg);

					return true;
				}
			}
		}
	    
	    return result;
	}
}
