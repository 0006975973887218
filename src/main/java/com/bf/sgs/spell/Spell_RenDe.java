/*
 * Lets the local player, on their own turn with no pending action, pass any number of selected
 * hand cards to one live player through a character skill message. CanUse requires game state 3, a
 * non-empty hand and at least one other real player, and it passes each candidate seat to
 * CheckSelAndSetUiPlayerActive. CastSpell packs the target and every selected card id, then sets
 * the message length to match the card count. GetMaxTargetCount limits the selection to one player
 * under the same empty-stack, own-turn condition.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_RenDe extends Spell {

	public Spell_RenDe() {
		m_id = 31;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean bRet = false;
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
		 zym.pt(("rend de can use"));
		boolean bRet = false;
		if (GameTable.GetGameState() != 3) {
			return bRet;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		Player	pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pPlayer == null || pPlayer.GetHandCardCount()==0) {
			return bRet;
		} else if ( pPlayer.IsDead() ) {
			return bRet;
		}
				
		bRet = false;
		if ( actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ) {	
			for (int i = 0; i < 8; i++) { 
				// The caster's own seat is never offered as a target.
				if ( i != GameTable.GetMySeatId() ) {
					Player		pDestPlayer = GameTable.GetPlayer(i);
					if ( pDestPlayer != null && pDestPlayer.IsRealPlayer() ) {
						
						if ( CheckSelAndSetUiPlayerActive(i) == false ) {
							return true;
						}
						bRet = true;
					}
				}
			}			
		}
		return bRet;
	}
		
	@Override
	public boolean CastSpell() {
		 boolean bRet = false;
		 zym.pt(("rende cast")) ;
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			Player	pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (pPlayer != null && pPlayer.GetHandCardCount()!=0 && !pPlayer.IsDead()) {
				Vector<Action> actions = GameTable.GetAction();
				if (actions.isEmpty()) {
					int selCardCnt = GameTable.GetSelectHandCardCount();
					if ( selCardCnt > 0 ) {
						int selPlayerCnt = GameTable.GetSelectPlayerCount();
						Player	pDestPlayer = (Player) GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
						// Exactly one selected player is required and it must be alive;
						// GetSelectPlayerSeatId(1) is read again below for slot 0.
						if ( selPlayerCnt==1 && pDestPlayer != null && !pDestPlayer.IsDead() ) {
							MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
							msg.srcSeatId = (byte) GameTable.GetMySeatId();	
							msg.spellId = (byte) GetSpellId();
							 zym.pt((" msg.spellId" + msg.spellId ));
							msg.destCount = 1;
							msg.useCardCount = (byte)selCardCnt;
							msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
							 zym.pt(("msg.datas[0]" + msg.datas[0] ));
							// Card selections start at 1, so card i goes into datas[i], right
							// after the target seat in datas[0].
							for (int i=1; i<=selCardCnt; i++) {
								msg.datas[i] = (short) GameTable.GetSelectedHandCard(i).GetCardId();
								 zym.pt(("m" + msg.datas[i] ));
							}
							// Len drops by (31 - selCardCnt) * 2, e.g. 60 for one card and 56 for
							// three, so each extra card keeps two more bytes in the message.
							msg.Len -= (31-selCardCnt) *2;	
							GameTable.SendUseCharacterSpell(msg);	
							bRet = true;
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
