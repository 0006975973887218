/*
 * Lets the local player spend one non-red hand card through a character skill in the situations
 * where IsShanCanUse allows a response, sending a MsgGameUseCharacterSkill instead of a plain card
 * play. CanUseCard and CanUse decide whether the UI may offer the skill, and CanUse only asks
 * IsShanCanUse once a non-red card is in hand. CastSpell checks CanUse again and then takes its
 * target from the last entry on the GameTable action stack. GetUseCardCount fixes the selection at
 * one card.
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
import com.bf.sgs.msg.MsgGameUseCharacterSkill;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_QingGuo extends Spell {

	public Spell_QingGuo() {
		m_id = 46;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean bRet = false;
		if (pCard != null) {
			Player	pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			// A card qualifies only if it is not red and is still in the local player's hand, so a
			// selection of a card no longer held is refused.
			if (pPlayer != null && !pPlayer.IsDead() && !pCard.IsRed() && pPlayer.HasHandCardByCardId(pCard.GetCardId()) ) {
				bRet = true;
			}
		}
		return bRet;
	}
	
	@Override
	public boolean CanUse() {
		boolean bRet = false;
		Player	pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pPlayer != null && !pPlayer.IsDead() ) {
			boolean bHasBlackCard = false;
			Vector<PlayCard> cards = pPlayer.GetHandCardList();
			// Null entries are skipped, so an empty or all-red hand leaves the skill unusable
			// without asking IsShanCanUse at all.
			for(int i=0; i<cards.size(); i++) {
				PlayCard pCard = (PlayCard) cards.elementAt(i);
				if (pCard != null&&!pCard.IsRed()) {
					bHasBlackCard = true;
					break;
				}
			}
			if ( bHasBlackCard ) {
				bRet = IsShanCanUse();
			}
		} else {
			return bRet;
		}
		return bRet;
	}
	
	@Override
	public int GetUseCardCount()
	{	
		return 1;
	}
	
	@Override
	public boolean CastSpell() {
		boolean bRet = false;
		 zym.pt(("qingguo cast")) ;
		Player	pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pPlayer != null ) {
			int selCardCount = GameTable.GetSelectHandCardCount();
			// Hand-card selections are indexed from 1, so this is the first selected card.
			Card pCard = (Card) GameTable.GetSelectedHandCard(1); 
			if ( selCardCount == GetUseCardCount()&&pCard != null ) {
				PlayCard	playCard = (PlayCard) pCard;
				if (playCard != null && !playCard.IsRed() ) {
					Vector<Action> actions = GameTable.GetAction();
					// The ask-for-card entry (13, 43) is tried first and returns at once; only
					// when it does not match does control reach the spell-effect case below.
					if ( CanUse() ) {
						//是否有询问可用，有就直接开闪。
						if ( GameTable.HasAction( actions.size()-1, 13, 43 )) {
							Action_AskForCard ac = (Action_AskForCard) actions.lastElement();
							if (ac != null) {
								MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
								msg.srcSeatId = (byte) GameTable.GetMySeatId();	
								msg.spellId = (byte) GetSpellId();	
								msg.destCount = 1;	
								// Slot 0 holds the target seat and slot 1 the card id; Len is
								// lowered by 60, which equals (31 - 1) * 2 for a single card.
								msg.datas[0] = (short) ac.GetDestSeatId();			
								msg.useCardCount = 1;	
								msg.datas[1] = (short) pCard.GetCardId();			
								msg.Len -= 60;		
								GameTable.SendUseCharacterSpell(msg);	
								return true;
							}
						}
						//把这个技能牌当闪使
						if ( actions.isEmpty() == false ) {
							   zym.pt(("qingguo cast1")) ;
							// For a (15, -1) entry the target is the source seat of the pending
							// spell effect, not a destination seat.
							if ( GameTable.HasAction(actions.size()-1, 15, -1 )) {
								 zym.pt(("qingguo cast2")) ;
								Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();								
								if (pAc != null) {
									MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
									msg.srcSeatId = (byte) GameTable.GetMySeatId();	
									msg.spellId = (byte) GetSpellId();							
									msg.destCount = 1;
									msg.datas[0] = (short) pAc.GetSrcSeatId();	
									
									msg.useCardCount = 1;
									msg.datas[1] = (short) pCard.GetCardId();		
									msg.Len -= 60;		
									GameTable.SendUseCharacterSpell(msg);								
									bRet = true;							
								}
							}							
						}						
					}
				} 
			} 
		}
		return bRet;
	}
					
}
