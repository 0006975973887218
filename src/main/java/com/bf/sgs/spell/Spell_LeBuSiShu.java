/*
 * Offers and sends a card play that targets one other player. CanUse decides whether the card is
 * playable now and highlights candidate seats. GetMaxTargetCount caps the selection at one target.
 * CastSpell turns the current selection into a MsgGameUsePlayCard for GameTable.SendPlayCard. All
 * three read shared GameTable state, and each allows play only on the local player's own turn with
 * an empty action list.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_LeBuSiShu extends Spell {

	public Spell_LeBuSiShu() {
		m_name = "乐不思蜀";
	}
	
	@Override
	public boolean CanUse() {
		boolean bCan = false;
		
		// The do/while(false) block lets each failed check break straight to the return with bCan
		// still false.
		do {
			if (GameTable.GetGameState() != 3 ) {
				break;
			}
			
			if (GameTable.GetUnDeadPlayerCount() < 2 ) {
				break;
			}
			
			Vector<Action> vAc = GameTable.GetAction();
			Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (pSrcPlayer == null || pSrcPlayer.IsDead() ) {
				break;
			}
			
			// Any pending action makes the card unplayable, so it is offered only with an empty
			// action list on the local player's turn.
			if (vAc.isEmpty() ) {
				if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ) {
					break;
				}
				
				bCan = false;
				for (int i=0; i<8; ++i) {
					if (GameTable.GetMySeatId() == i ) {
						continue;
					}
					
					Player pDestPlayer = GameTable.GetPlayer(i);
					// Eligible seats are real players without character spell 58 and without a
					// pending judge card for spell 15. A false result from
					// CheckSelAndSetUiPlayerActive stops the scan, while a true one lets later
					// seats be checked too. Either way, one eligible seat makes bCan true.
					if (pDestPlayer != null && pDestPlayer.IsRealPlayer() && pDestPlayer.GetCharacterSpell(58) == null 
							&& pDestPlayer.GetNeedJudgeCardBySpellId(15) == null ) {
						if (!CheckSelAndSetUiPlayerActive(i) ) {
							bCan = true;
							break;
						} else {
							bCan = true;
						}
						
					}
					
				}
				
			} else {
				break;
			}
			
		} while (false);
		
		return bCan;
		
	}
	
	@Override
	public boolean CastSpell() {
		boolean bCast = false;
		
		zym.pt("lebusishu0");
		Vector<Action> vAc = GameTable.GetAction();
		if (!vAc.isEmpty() || !GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ) {
			return bCast;
		}
		
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pSrcPlayer == null || pSrcPlayer.IsDead() ) {
			return bCast;
		}
		zym.pt("lebusishu1");
		
		// Exactly one target must be selected, and the card played is the first selected hand
		// card.
		int nCard = GameTable.GetSelectPlayerCount();
		if (nCard != 1 ) {
			return bCast;
		}
		
		Card pCard = GameTable.GetSelectedHandCard(1);
		if (pCard == null) {
			return bCast;
		}
		zym.pt("lebusishu2");
		
		Player pDestPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		// Repeats CanUse's target rules on the selected seat, plus a dead check, before anything
		// is sent.
		if (pDestPlayer == null || pDestPlayer.IsDead() || pDestPlayer.GetCharacterSpell(58) != null 
				|| pDestPlayer.GetNeedJudgeCardBySpellId(15) != null ) {
			return bCast;
		}
		zym.pt("lebusishu3");
		
		MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
		msg.srcSeatId = (byte) GameTable.GetMySeatId();
		msg.cardId = (short) pCard.GetCardId();
		msg.destCount = (byte) nCard;
		msg.destSeatId[0] = (byte) GameTable.GetSelectPlayerSeatId(1);
		GameTable.SendPlayCard(msg);
		bCast = true;
		
		return bCast;
	}
	
	@Override
	public int GetMaxTargetCount() {
		int nMax = 0;
		
		Vector<Action> vAc = GameTable.GetAction();
		// One target is allowed only in the situation CastSpell accepts; otherwise the limit is 0.
		if (vAc.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ) {
			nMax = 1;
		}
		
		return nMax;
	}

}
