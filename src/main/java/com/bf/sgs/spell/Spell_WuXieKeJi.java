/*
 * Handles responding with this card while the newest action is an Action_AskForWxkj of kind 11.
 * CanUse returns true when the local player is alive and that request reports it is not over.
 * CastSpell sends the first selected hand card as a MsgGameUsePlayCard. It picks the response
 * target from the request and copies the request's times value into opKind.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_AskForWxkj;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.zym;

import java.util.Vector;

/**********************************************
 * 无懈可击
 **********************************************/
public class Spell_WuXieKeJi extends Spell
{
	public boolean CanUse()
	{
		boolean bCan = false;
		
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if(srcPlayer == null || srcPlayer.IsDead())
		{
			return false;
		}
		zym.pt("use wuxiekeji");
		// The latest action must be kind 11, with any spell id, before it is cast to
		// Action_AskForWxkj.
		if( GameTable.HasAction( actions.size() - 1, 11, -1 ))
		{
			zym.pt("use wuxiekeji1");
			Action_AskForWxkj ac = (Action_AskForWxkj)actions.lastElement();
			if( ! ac.IsOver() )
			{
				zym.pt("use wuxiekeji2");
				bCan = true;
			}
		}
		return bCan;
	}
	public Spell_WuXieKeJi()
	{
		m_name = "无懈可击";
	}
	public boolean CastSpell()
	{
		boolean bCan = false;
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if(srcPlayer == null)
		{
			return false;
		}
		Card pCard = GameTable.GetSelectedHandCard( 1 );
		if( pCard != null)
		{
			if( GameTable.HasAction( actions.size() - 1, 11, -1 ))
			{
				Action_AskForWxkj ac = (Action_AskForWxkj)actions.lastElement();
				// Nothing is sent when IsAllReplyNot reports true.
				if(! ac.IsAllReplyNot())
				{
				
					MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
					msg.srcSeatId = (byte)srcPlayer.GetSeatID();
					msg.destCount = 1;
					// When the request's spell id is 13 the card points at the request's source
					// seat, otherwise at its first destination seat.
					if(ac.GetSpellId() == 13)
					{
						msg.destSeatId[0] = (byte)ac.GetSrcSeatId();
					}
					else
					{
						msg.destSeatId[0] = (byte)ac.GetDestSeatId(0);
					}
					msg.cardId = (short)pCard.GetCardId();
					msg.opKind = (byte)ac.GetTimes();
					GameTable.SendPlayCard( msg );
					bCan = true;
				}
			}
		}
		return bCan;
	}		
}
