/*
 * Sends a character skill that passes the newest matching action on to another player in attack
 * range, at the cost of one card. CanUse reads the last Action_SpellTouch and highlights candidate
 * seats. GetMaxTargetCount allows one target while any action is pending. CastSpell checks the
 * selected card and player, then packs both into a MsgGameUseCharacterSkill.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_LiuLi extends Spell {

	public Spell_LiuLi() {
		m_id = 61;
	}
	
	@Override
	public boolean CanUse() {
		boolean bCan = false;
	
		do {
			Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (pSrcPlayer == null || pSrcPlayer.IsDead() ) {
				break;
			}
			
			Vector<Action> vAc = GameTable.GetAction();
			if (!GameTable.HasAction(vAc.size()-1, 14, GetSpellId()) ) {
				break;
			}
			
			Action_SpellTouch pAc = (Action_SpellTouch) vAc.lastElement();
			if (pAc == null ) {
				break;
			}
			
			bCan = false;
			for (int i=0; i<8; ++i) {
				// The scan skips the local seat and the first destination seat of the last action.
				if (i == GameTable.GetMySeatId() || i == pAc.GetDestSeatId(0) ) {
					continue;
				}
				
				Player pDestPlayer = GameTable.GetPlayer(i);
				// Candidates are real players for which HasState(-1, 4) is false and who are
				// within the local player's attack range per Spell_Sha.IsInAttRange. The scan
				// stops when CheckSelAndSetUiPlayerActive returns false.
				if (pDestPlayer != null && pDestPlayer.IsRealPlayer() && !pDestPlayer.HasState(-1, 4) 
						&& Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), i) ) {
					if (!CheckSelAndSetUiPlayerActive(i) ) {
						bCan = true;
						break;
					} else {
						bCan = true;
					}
					
				}
				
			}
			
		} while (false);
		
		return bCan;
		
	}
	
	@Override
	public int GetUseCardCount() {
		return 1;
	}
	
	@Override
	public int GetMaxTargetCount() {
		int nMax = 0;
		
		// One target is allowed whenever any action is pending; otherwise the limit is 0.
		Vector<Action> vAc =  GameTable.GetAction();
		if (!vAc.isEmpty() ) {
			nMax = 1;
		}
		
		return nMax;
	}
	
	@Override
	public boolean CastSpell() {
		boolean bCast = false;
		
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pSrcPlayer == null ) {
			return bCast;
		}
		
		Vector<Action> vAc = GameTable.GetAction();
		if (!GameTable.HasAction(vAc.size()-1, 14, GetSpellId()) ) {
			return bCast;
		}
		
		// Exactly one hand or equipment card must be selected, and the hand card is tried first.
		if (GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount() == GetUseCardCount() ) {
			Card pCard = GameTable.GetSelectedHandCard(1);
			if (pCard == null ) {
				pCard = GameTable.GetSelectEquipCard(1);
				if (pCard == null ) {
					return bCast;
				}

			}
			
			int nSelCount = GameTable.GetSelectPlayerCount();
			Player pDestPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			// The single selected player must be alive and within the source player's attack
			// range.
			if (nSelCount == 1 && pDestPlayer != null && !pDestPlayer.IsDead() 
					&& Spell_Sha.IsInAttRange(pSrcPlayer.GetSeatID(), pDestPlayer.GetSeatID()) ) {
				MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
				msg.srcSeatId = (byte) GameTable.GetMySeatId();
				msg.spellId = (byte) GetSpellId();
				msg.destCount = 1;
				// datas[0] holds the new target seat and datas[1] the card id, and msg.Len is
				// reduced by 60 before sending.
				msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
				
				msg.useCardCount = 1;
				msg.datas[1] = (short) pCard.GetCardId();
				msg.Len -= 60;
				GameTable.SendUseCharacterSpell(msg);
				bCast = true;
				
			}
		
		}
		
		return bCast;
	}

}
