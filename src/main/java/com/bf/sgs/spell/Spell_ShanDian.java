/*
 * Decides whether the local player may play this card and, on casting, sends one of two requests.
 * CanUse and CastSpell both read shared GameTable state: the pending action list, the local seat,
 * whether that seat is the current player, and the selected players and hand cards. CastSpell
 * takes the give-card path when a living target is selected and the single selected hand card has
 * spell id 11. Otherwise it plays the selected card with the local seat as its only destination.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgGiveCard;
import com.bf.sgs.sz.MainActivity;

import java.util.Vector;

public class Spell_ShanDian extends Spell
{
    public Spell_ShanDian()
    {
        m_name = "闪电";
		m_id = 11;
    }
	
    /**
     * Returns true only when no actions are pending, it is the local player's turn and that player
     * is alive. In state 3 under ChannelMode 2, it also requires that no card of this spell id
     * already hangs on the local player. In other modes the emperor check below can return early.
     * Any path that does not return falls through into default and ends at result = true.
     */
    public boolean CanUse()
    {
    	boolean result = false;
	    Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead() == true)
		{
			return result;
		}
		if (actions.isEmpty() == true 
			&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == true)
		{
			switch (GameTable.GetGameState()) 
			{
				case 3:
					Player pMe = GameTable.GetPlayer(GameTable.GetMySeatId());
					if (MainActivity.ChannelMode == 2){
						if (pMe.IsHangOnBySpellId(GetSpellId()) == null){
							result = true;
						}
						return result;
					}else{
					
						Player pZhuGong = GameTable.GetPlayer(GameTable.GetEmperorID());
						if (pMe != null){
							// When the emperor's character image id is 32, the local player's
							// country is 3 and player state 16 is open, this marks the emperor
							// active and allows use, skipping the hang-on check below.
							if (pZhuGong.GetCharacterCard().m_ImageId == 32 && pMe.GetCharacterCountry() == 3){	
    							if (pMe.IsPlayerStateOpen(16) == true){
    								pZhuGong.SetPlayerActive(true);
    								return true;
    							}
							}
							if (pMe.IsHangOnBySpellId(GetSpellId()) == null){								
							}else{
							    return result;
							}
							
						}else{
							return result;
						}
					}
				default:
					break;
			}
			
			result = true;
		}
		
	    return result;
    }

	public boolean CastSpell()
	{
	    boolean result = true;
		
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty() == true
			&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == true)
		{
			int selPlayerCount = GameTable.GetSelectPlayerCount();
			// Index 1 is the first selected entry; selections are read 1-based, as
			// GetSelectedHandCard(1) is for cards.
			Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		    if (selPlayerCount >= 1 && destPlayer != null && destPlayer.IsDead() == false)	
			{
				int selCardCount = GameTable.GetSelectHandCardCount();
				PlayCard pCard = GameTable.GetSelectedHandCard(1);
				if (selCardCount == 1 && pCard != null && pCard.GetSpellId() == 11)
				{
					MsgGiveCard msg = new MsgGiveCard();
					msg.destSeatId = (byte)(destPlayer.GetSeatID());
					msg.spellId = 80;
					msg.cardCount = 1;
					msg.cardId[0] = (short)pCard.GetCardId();
					// The flag is set before sending, so it is already true when the give-card
					// request goes out; nothing in this class clears it.
					GameTable.m_isHuanTian = true;
					GameTable.SendGiveCard(msg);
				}
				else
				{
					result = false;
				}
			}
		    else
			{
				// Without a valid selected target, the card is played on the local seat itself,
				// provided the local player is alive and a hand card is selected.
				Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
				if (srcPlayer == null || srcPlayer.IsDead() == true)
				{
					result = false;
				}
				else
				{
					Card pCard = GameTable.GetSelectedHandCard(1);
					if (pCard != null)
					{
						MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.cardId = (short)pCard.GetCardId();
						msg.destCount = (byte)1;
						msg.destSeatId[0] = (byte)GameTable.GetMySeatId();
						msg.Len -= 7;
						GameTable.SendPlayCard(msg);
					}
					else
					{
						result = false;
					}
				}
			}
		}
		else
		{
			result = false;
		}
	    
	    return result;
	}
}
