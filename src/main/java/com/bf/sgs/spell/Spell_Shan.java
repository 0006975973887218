/*
 * Plays a Shan card in answer to the last pending action, or, when the stack is empty, gives a
 * card with spell id 2 to one selected live player through MsgGiveCard. CanUse only checks that
 * the local player exists and is alive, then defers to IsShanCanUse. CastSpell chooses its
 * behaviour from the GameTable action stack, and the give branch sets GameTable.m_isHuanTian
 * before sending.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgGiveCard;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_Shan extends Spell {

	@Override
	public boolean CanUse() {
		 zym.pt(("shan canuse"));
		GameTable.GetAction();
		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if ( pPlayer == null ) {
			return false;
		}else if ( pPlayer.IsDead() ) {
			return false;
		}
		
		return IsShanCanUse();
	}
	
	public Spell_Shan() {
		m_id = 2;
		m_name = "\u95ea";
	}
	
	@Override
	public boolean CastSpell() {
		boolean	bRet = false;
		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pPlayer == null ) {
		}else if ( pPlayer.IsDead() ) {
		}else {
			Vector<Action> actions = GameTable.GetAction();
			if ( actions.isEmpty() == false ) {
				// A pending spell effect (15, -1) is answered toward the effect's source seat.
				if ( GameTable.HasAction(actions.size()-1, 15, -1)) {
					Action_SpellEffect pAc = (Action_SpellEffect) actions.elementAt(actions.size()-1);
					Card pCard = GameTable.GetSelectedHandCard(1);
					if ( pCard != null ) {
						MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
						msg.srcSeatId = (byte) GameTable.GetMySeatId();
						msg.cardId = (short) pCard.GetCardId();			
						msg.destCount = 1;
						msg.destSeatId[0] = (byte) pAc.GetSrcSeatId();
						GameTable.SendPlayCard(msg);
						bRet = true;
					}
				} else if ( GameTable.HasAction(actions.size()-1, 13, 43) ) {
					// The (13, 43) ask is answered only when GetCharacterCountry returns 0 and the
					// ask is addressed to this player's seat; otherwise nothing is sent and false
					// is returned.
					if ( pPlayer.GetCharacterCountry() == 0 ) {
						Action_AskForCard pAc = (Action_AskForCard) actions.lastElement();
						if ( pAc != null ) {
							if ( pAc.GetAskDestSeatId() == pPlayer.GetSeatID() ) {
								Card pCard = GameTable.GetSelectedHandCard(1);
								
								if ( pCard  != null ) {
									MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
									msg.srcSeatId = (byte) GameTable.GetMySeatId();	
									msg.cardId = (short) pCard.GetCardId();		
									msg.destCount = 1;		
									// The card is aimed at the ask's destination seat, which need
									// not be the asked seat checked above.
									msg.destSeatId[0] = (byte) pAc.GetDestSeatId();		
									GameTable.SendPlayCard(msg);
									bRet = true;
								}
							}
						}
					}
				}
			} else { //环天
				 int selPlayerCount = GameTable.GetSelectPlayerCount();
				Player pDestPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
				// Exactly one live selected player and exactly one selected card are required
				// before anything is sent.
				if ( selPlayerCount == 1 && pDestPlayer != null && !pDestPlayer.IsDead() ) {
					int selCardCnt = GameTable.GetSelectHandCardCount();
					PlayCard pCard = GameTable.GetSelectedHandCard(1);
		            if (selCardCnt == 1 &&  pCard != null ) {
		            	// Only a card whose spell id is 2, the same id this spell uses, can be
		            	// given; any other card sends nothing.
		            	if ( pCard.GetSpellId() == 2 ) {
		            		MsgGiveCard	msg = new MsgGiveCard();
		            		msg.destSeatId = (byte) pDestPlayer.GetSeatID();
							msg.spellId = 80;
							msg.cardCount = 1;	
							msg.cardId[0] = (short) pCard.GetCardId();								
							// The flag is set before SendGiveCard, so it is already true when the
							// give message goes out.
							GameTable.m_isHuanTian = true;
							GameTable.SendGiveCard(msg);
							bRet = true;
		            	}
		            }	
				}
	            
			}
		}
		return bRet;
		
	}
}
