/*
 * Lets the local player, on their own turn, spend one hand card on a skill aimed at a player whose
 * current HP is below maximum, falling back to themselves when no live target is picked. CanUse
 * only allows this in game state 3, with an empty action stack and a GetCharacterSkillUseCount of
 * zero or less. CastSpell checks the turn, the stack and the selection again, then sends a
 * MsgGameUseCharacterSkill. GetMaxTargetCount allows one target under the same empty-stack,
 * own-turn condition.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_QingNang extends Spell {

	public Spell_QingNang() {
		m_id = 65;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean	bRet = false;
		if (pCard != null) {
			Player	pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (pPlayer != null && !pPlayer.IsDead() && pPlayer.HasHandCardByCardId(pCard.GetCardId()) ) {
				bRet = true;
			}
		}
		return bRet;
	}
	
	@Override
	public boolean CanUse() {
		boolean bRet = false;
		if (GameTable.GetGameState() != 3) {
			return bRet;
		}
		
		Player	pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pPlayer == null) {
			return bRet;
		} else if ( pPlayer.IsDead() ) {
			return bRet;
		}
		
		if ( GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false ) {
			return bRet;
		}
		
		if ( pPlayer.GetHandCardCount()<1 ) {
			return bRet;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		// Any pending action or a positive skill use count makes the skill unavailable for this
		// call.
		if ( actions.isEmpty() && (pPlayer.GetCharacterSkillUseCount() <=0) ) {
			bRet = false;
			// Seats 0 to 7 are scanned; if CheckSelAndSetUiPlayerActive returns false for a real
			// player below max HP, the method returns true at once, otherwise it keeps going so
			// every such seat is passed to it.
			for (int i = 0; i < 8; i++) { 
				Player	pTempPlayer = GameTable.GetPlayer(i);
				if ( (pTempPlayer != null) 	
						&& pTempPlayer.IsRealPlayer()
						&& (pTempPlayer.GetCurHp() < pTempPlayer.GetMaxHp()) ) {
					if ( CheckSelAndSetUiPlayerActive(i) == false ) {
						return true;
					}
					bRet = true;
				}
			}			
		}
		return bRet;
	}
		
	@Override
	public boolean CastSpell() {
		boolean bRet = false;
		zym.pt(("qing nan cast")) ;
		if ( GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ) {
			Player	pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if ( pPlayer != null && (pPlayer.IsDead() == false) ) {
				Vector<Action> actions = GameTable.GetAction();
				if ( actions.size() == 0 ) {
					 zym.pt(("qing nan cast1")) ;
					int selCardCount = GameTable.GetSelectHandCardCount();
					Card pSelCard = (Card) GameTable.GetSelectedHandCard(1);
					if ( selCardCount == 1 &&  pSelCard != null ) {
				
						 zym.pt(("qing nan cast2")) ;
						int selPlayerCnt = GameTable.GetSelectPlayerCount();
						// At most one player may be selected; if the lookup for selection 1 gives
						// null or a dead player, the caster becomes the target.
						if ( selPlayerCnt <=1 ){
							Player	pDesPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
							if ( pDesPlayer == null ) {
								pDesPlayer = pPlayer;
							} else if ( pDesPlayer.IsDead() ) {
								pDesPlayer = pPlayer;
							}											
							 zym.pt(("qing nan cast3")+pDesPlayer.GetCurHp()+pDesPlayer.GetMaxHp() )  ;		
							// A target at full HP sends nothing and returns false, e.g. 4 of 4 is
							// refused while 3 of 4 goes ahead.
							if ( pDesPlayer.GetCurHp()<pDesPlayer.GetMaxHp()) {
								 zym.pt(("qing nan cast4")) ;		
								MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
								msg.srcSeatId = (byte) GameTable.GetMySeatId();	
								msg.spellId = (byte) GetSpellId();	
								msg.destCount = 1;	
								msg.useCardCount = 1;
								// Slot 0 is the target seat and slot 1 the card id, with Len cut
								// by 60 as in the other single-card skill messages.
								msg.datas[0] = (short) pDesPlayer.GetSeatID();				
								msg.datas[1] = (short) pSelCard.GetCardId();		
								msg.Len -= 60;
								GameTable.SendUseCharacterSpell(msg);		
								bRet = true;		
							}
						}						
					}
				}
			}
		}
		return bRet;
	}
	
	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return 1;
		}
		return 0;
	}
}
