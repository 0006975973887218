/*
 * Gates and sends this hand card played on the local player. CanUse requires game state 3, an
 * alive local player, an empty action stack and the local player's turn. CastSpell sends the first
 * selected hand card as a MsgGameUsePlayCard whose single target is the sender's own seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

/**********************************************
 * 无中生有
 **********************************************/
public class Spell_WuZhongShengYou extends Spell
{
	public Spell_WuZhongShengYou()
	{
		m_name = "无中生有";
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
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = (byte)GameTable.GetMySeatId();
				msg.cardId = (short)pCard.GetCardId();
				// The target list has one entry, the local seat, so source and destination are the
				// same player.
				msg.destCount = 1;
				msg.destSeatId[0] = (byte)GameTable.GetMySeatId();
				GameTable.SendPlayCard( msg );
				bCan = true;
			}
			else
			{
				// With no selected hand card nothing is sent and the method returns false.
				bCan = false;
			}
		}
		return bCan;
	}
}
