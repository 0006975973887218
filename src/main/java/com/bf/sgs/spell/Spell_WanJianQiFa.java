/*
 * Lets the local player use this card from hand. CanUse requires game state 3, at least two living
 * players, an alive local player, an empty action stack and the local player's own turn. CastSpell
 * sends the first selected hand card as a MsgGameUsePlayCard with the local seat as its source. It
 * sets no target fields.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_WanJianQiFa extends Spell
{
	public Spell_WanJianQiFa()
	{
		m_name = "万箭齐发";
	}
	public boolean CanUse()
	{
		boolean bCan = false;
		if( GameTable.GetGameState() == 3)
		{
			if(GameTable.GetUnDeadPlayerCount() >= 2)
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
		}
		return bCan;
	}
	public boolean CastSpell()
	{
		boolean bCan = false;
		Player plr = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( plr != null )
		{
			// Index 1 is the first selected hand card. If none is selected, nothing is sent and
			// the method returns false.
			Card pCard = GameTable.GetSelectedHandCard( 1 );
			if( pCard != null)
			{
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = (byte)GameTable.GetMySeatId();
				msg.cardId = (short)pCard.GetCardId();
				GameTable.SendPlayCard( msg );
				bCan = true;
			}
		}
		return bCan;
	}
}
