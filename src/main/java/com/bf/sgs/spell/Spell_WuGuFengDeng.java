/*
 * Gates and sends this hand card. CanUse requires game state 3, an alive local player, an empty
 * action stack and the local player's turn; unlike the similar cards, it puts no limit on the
 * number of living players. CastSpell sends the first selected hand card as a MsgGameUsePlayCard
 * with its target count set explicitly to zero.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_WuGuFengDeng extends Spell
{
	public Spell_WuGuFengDeng()
	{
		m_name = "五谷丰登";
	}
	public boolean CanUse()
	{
		boolean bCan = false;
		if( GameTable.GetGameState() == 3)
		{
			Vector<Action> actions = GameTable.GetAction();			
			Player plr = GameTable.GetPlayer( GameTable.GetMySeatId() );
			if( plr != null && ! plr.IsDead() )
			{
				if(actions.isEmpty())
				{
					if(GameTable.IsCurrentPlayer( GameTable.GetMySeatId()))
					{
						bCan = true;
					}
				}
			}
		}
		return bCan;
	}
	public boolean CastSpell()
	{
		boolean bCan = false;
		Player plr = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( plr != null )
		{
			Card pCard = GameTable.GetSelectedHandCard( 1 );
			if( pCard != null)
			{
				// num is never changed, so the message always carries destCount 0 and no target
				// seats.
				int num = 0;
				
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = (byte)GameTable.GetMySeatId();
				msg.cardId = (short)pCard.GetCardId();
				msg.destCount = (byte)num;
				GameTable.SendPlayCard( msg );
				bCan = true;
			}
		}
		return bCan;
	}
}
