/*
 * Sends a character skill that names two other players and spends one card, only on the local
 * player's turn with no pending action. CanUse checks the game state, the source's cards and skill
 * use count, and whether enough gender-0 players exist, highlighting them as it goes. CastSpell
 * reads the first two selected seats and one selected hand or equipment card, then packs them into
 * a MsgGameUseCharacterSkill.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_LiJian extends Spell {

	public Spell_LiJian() {
		m_id = 68;
	}
	
	@Override
	public boolean CanUse() {
		boolean bCan = false;
		
		do {
			// Requires game state 3 and at least three living players, because two other players
			// are picked.
			if (GameTable.GetGameState() != 3 || GameTable.GetUnDeadPlayerCount() < 3 ) {
				break;
			}
			
			Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (pSrcPlayer == null || pSrcPlayer.IsDead() ) {
				break;
			}
			
			// The source needs at least one hand or equipment card to spend, and a character skill
			// use count of 0.
			if (pSrcPlayer.GetHandCardCount() + pSrcPlayer.GetEquipCardCount() < 1 
					|| pSrcPlayer.GetCharacterSkillUseCount() > 0 ) {
				break;
			}
			
			bCan = false;
			Vector<Action> vAc = GameTable.GetAction();
			if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && vAc.isEmpty() ) {
				int nFind = 0;
				// Counts other real gender-0 players in nFind. A player holding spell 36 with an
				// empty hand is counted but never passed to CheckSelAndSetUiPlayerActive. bCan
				// becomes true only when nFind reaches 2 at a checked seat. For example, seat 1
				// (spell 36, no hand) then seat 2 gives nFind 1, then 2, so seat 2 sets bCan.
				for (int i=0; i<8; ++i) {
					if (i == GameTable.GetMySeatId() ) {
						continue;
					}
					
					Player pDestPlayer = GameTable.GetPlayer(i);
					if (pDestPlayer != null && pDestPlayer.IsRealPlayer() 
							&& pDestPlayer.GetCharacterGender() == 0 ) {
						if (pDestPlayer.GetCharacterSpell(36) != null && pDestPlayer.GetHandCardCount() == 0 ) {
							++nFind;
						} else {
							++nFind;
							if (!CheckSelAndSetUiPlayerActive(i) ) {
								if (nFind >= 2 ) {
									bCan = true;
									break;
								}
								
							} else {
								if (nFind >= 2 ) {
									bCan = true;
								}
								
							}
							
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
	public int GetUseCardCount() {
		return 1;
	}
	
	@Override
	public boolean CastSpell() {
		boolean bCast = false;
		
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ) {
			Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (pSrcPlayer == null ) {
				return bCast;
			}
			
			Vector<Action> vAc = GameTable.GetAction();
			if (vAc.size() == 0 ) {
				int nDestSeatId1 = GameTable.GetSelectPlayerSeatId(1);
				int nDestSeatId2 = GameTable.GetSelectPlayerSeatId(2);
				// Exactly GetUseCardCount (one) card must be selected from hand or equipment, and
				// the hand card is tried first.
				if (GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount() == GetUseCardCount() ) {
					Card pCard = GameTable.GetSelectedHandCard(1);
					if (pCard == null ) {
						pCard = GameTable.GetSelectEquipCard(1);
						if (pCard == null ) {
							return bCast;
						}

					}
					
					Player pPlayer1 = GameTable.GetPlayer(nDestSeatId1);
					Player pPlayer2 = GameTable.GetPlayer(nDestSeatId2);
					if (pPlayer1 == null || pPlayer2 == null 
							|| pPlayer1.GetCharacterGender() != 0 || pPlayer2.GetCharacterGender() != 0 ) {
						return bCast;
					}
					
					MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
					msg.srcSeatId = (byte) GameTable.GetMySeatId();
					msg.spellId = (byte) GetSpellId();
					msg.destCount = 2;
					msg.useCardCount = 1;
					// The payload order is first target seat, second target seat, then card id.
					// msg.Len is reduced by 29*2 = 58 before sending.
					msg.datas[0] = (short) nDestSeatId1;
					msg.datas[1] = (short) nDestSeatId2;
					msg.datas[2] = (short) pCard.GetCardId();
					msg.Len -= 29*2;
					GameTable.SendUseCharacterSpell(msg);
					bCast = true;
					
				}
				
			}
			
		}
		
		return bCast;
	}

}
