/*
 * Plays the Sha card, either freely on the local player's own turn or in answer to the last
 * pending action on the GameTable stack, by sending MsgGameUsePlayCard. While an action is
 * pending, CanUse leaves the decision to IsShaCanUse. Otherwise it needs game state 3, the
 * player's own turn, HasShaState(-1) and at least one other real player who lacks state 4 and is
 * in weapon range. IsInAttRange compares weapon range with seat distance and is used by both
 * CanUse and CastSpell. GetMaxTargetCount raises the target limit to 3 when equipment with spell
 * id 29 is on and exactly one hand card remains, the same rule the multi-target branch of
 * CastSpell checks.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_Sha extends Spell {

	@Override
	public boolean CanUse() {
	
		Vector<Action> actions = GameTable.GetAction();
		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pPlayer == null ) {
			 return false;
		}else if ( pPlayer.IsDead() ) {
			 return false;
		}
		
		// An empty stack means a free play, allowed only in game state 3 on the player's own turn;
		// any pending action is judged by IsShaCanUse alone.
		if ( actions.isEmpty() ) {
			if ( GameTable.GetGameState() != 3 ) {
				return false;
			} else if ( GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false ) {
				return false;
			}
		} else {
		
			return IsShaCanUse();
		}
		
		boolean bRet = false;
		 //判断杀的状态 
		if ( pPlayer.HasShaState(-1) ) {
			// Every other seat is checked; the method returns true early when
			// CheckSelAndSetUiPlayerActive reports false, otherwise it continues so all valid
			// targets are visited.
			int destSeatId;
			for (destSeatId = 0; destSeatId < 8; destSeatId++) { 
				if ( destSeatId != GameTable.GetMySeatId() ) {
					Player pDestPlayer = GameTable.GetPlayer(destSeatId);
					if (pDestPlayer != null && pDestPlayer.IsRealPlayer()) {
						if ( pDestPlayer.HasState(-1, 4) == false ) {
							if ( IsInAttRange(GameTable.GetMySeatId(), destSeatId) ) {	
								if ( CheckSelAndSetUiPlayerActive(destSeatId) == false ) {
									return true; 
								}
								bRet = true;
							} 
						}
					}
				}
			}
			 zym.pt(("sha canuse6"));
		} else {
			bRet = false;
		}
		return bRet;
	}
	
	/**
	 * Returns true when the source's weapon range is at least the seat distance, e.g. range 1
	 * reaches distance 1 but not 2; a seat with no player gives false.
	 */
	public static boolean IsInAttRange(int srcSeatId, int targetSeatId) {
		boolean bRet = false;
		Player	pPlayer = GameTable.GetPlayer(srcSeatId);
		if (pPlayer != null ) {				
			
			 zym.pt(("targetSeatId"+targetSeatId));
			int	dis = GameTable.GetDistance(srcSeatId, targetSeatId);
			int attrange = pPlayer.GetWeaponAttRange();     
			 zym.pt(("attrange"+attrange+ dis));
			if ( attrange>= dis ) {
				bRet = true;
			}
		}
		return bRet;
	}
	
	public Spell_Sha(){
		m_id = 1;
		m_name = "\u6740";
	}

	@Override
	public boolean CastSpell() {
		boolean bRet = false;
		 zym.pt(("sha castspell "));
		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pPlayer != null && !pPlayer.IsDead()) {
			Vector<Action> actions = GameTable.GetAction();
			if (actions.isEmpty()) {
				if ( !GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ) {
					return false;
				}
				zym.pt(("sha castspell 1"));
				// A single target takes the plain path; any other count is accepted only through
				// the spell id 29 equipment branch.
				int	cnt = GameTable.GetSelectPlayerCount();				
				if ( cnt == 1 ) {
					 zym.pt(("sha castspell2 "));
					//判断杀是否在攻击范围之内
					if ( IsInAttRange(GameTable.GetMySeatId(), GameTable.GetSelectPlayerSeatId(1)) ) {
						 zym.pt(("sha castspel3 "));
					Card pCard = GameTable.GetSelectedHandCard(1);//得到的杀
					if (pCard != null ) {
							MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
							msg.srcSeatId = (byte) GameTable.GetMySeatId();	
							msg.cardId = (short) pCard.GetCardId();			
							msg.destCount = (byte) cnt;			
							msg.destSeatId[0] = (byte) GameTable.GetSelectPlayerSeatId(1);
							 GameTable.SendPlayCard(msg);
							zym.pt(("sha castspell1 "));
							bRet = true;
						}
					}  
				} else if ( pPlayer.IsEquipOnBySpellId(29) ) {
					// Two or three targets need exactly one card in hand, so this check matches
					// the limit GetMaxTargetCount reports.
					if (cnt > 1 && cnt <= 3 && pPlayer.GetHandCardCount()==1 ) {
						boolean bCanUse = true;
						zym.pt(("fangtian"));
						int	mySeatID = GameTable.GetMySeatId();
						// The loop does not stop at the first out-of-range target, but a single
						// such target is enough to send nothing.
						for (int i=0; i<cnt; i++) {
							boolean bCheck = IsInAttRange(mySeatID, 
									GameTable.GetSelectPlayerSeatId(i+1));
							if ( bCheck == false ) {
								bCanUse = false;
								zym.pt(("fangtian2"));
							}
						} 
						zym.pt(("fangtian1"));
						if ( bCanUse ) {
							Card pCard = GameTable.GetSelectedHandCard(1);
							if (pCard != null) {
								MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
								msg.srcSeatId = (byte) mySeatID;									
								msg.destCount = (byte) cnt;	
								msg.cardId = (short) pCard.GetCardId(); 
								
								for (int i=0; i<cnt; i++) {
									msg.destSeatId[i] = (byte) GameTable.GetSelectPlayerSeatId(i+1);
								}	
								msg.destCount = (byte) cnt;	
								 GameTable.SendPlayCard(msg);
								bRet = true;
							}								
						}
					}										
				}
			} else {	
				Action ac;				
				// With a pending action, the target depends on the kind of the last stack entry;
				// an entry that matches none of the three checks sends nothing and returns false.
				if ( GameTable.HasAction(actions.size()-1, 13, 32) ) {
					ac = (Action) actions.lastElement();
					Action_AskForCard pAc = (Action_AskForCard) ac;
					Card pCard = GameTable.GetSelectedHandCard(1);
					if (pAc != null && pCard != null) {
						MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
						msg.srcSeatId = (byte) GameTable.GetMySeatId();	
						msg.cardId = (short) pCard.GetCardId();		
						msg.destCount = 1;	
						// For the (13, 32) ask-for-card entry the card is aimed at the ask's
						// destination seat.
						msg.destSeatId[0] = (byte) pAc.GetDestSeatId();		
						 GameTable.SendPlayCard(msg);		
						bRet = true;
					}					
				} else if ( GameTable.HasAction(actions.size()-1, 14, 26) ) {
					ac = (Action) actions.lastElement();
					
					Action_SpellTouch pAc = (Action_SpellTouch) ac;
					Card pCard = GameTable.GetSelectedHandCard(1);
					if (pCard == null) {	
						return false;
					} else {
						 MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
						msg.srcSeatId = (byte) GameTable.GetMySeatId();	
						msg.cardId = (short) pCard.GetCardId();		
						msg.destCount = 1;		
						// For the (14, 26) entry the first destination seat of the touch action is
						// used.
						msg.destSeatId[0] = (byte) pAc.GetDestSeatId(0);		
						 GameTable.SendPlayCard(msg);		
						bRet = true;
					}									
				} else if ( GameTable.HasAction(actions.size()-1, 15, -1) ) {
					ac = (Action) actions.lastElement();
					
					Action_SpellEffect pAc = (Action_SpellEffect) ac;
					Card pCard = GameTable.GetSelectedHandCard(1);
					int destSeatID;
					
					if (pCard == null) {	
						return false;
					}
					// A spell effect whose effect spell id is 14 is answered toward its second
					// destination seat; every other effect is answered toward its source seat.
					if (pAc.GetEffectSpellId() == 14) {
						destSeatID  = pAc.GetDestSeatId(1);
					} else {
						destSeatID = pAc.GetSrcSeatId();
					}
					MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
					msg.srcSeatId = (byte) GameTable.GetMySeatId();	
	
					msg.cardId = (short) pCard.GetCardId();		
					msg.destCount = 1;		
					msg.destSeatId[0] = (byte) destSeatID;		
					GameTable.SendPlayCard(msg);
					bRet = true;
				}
			} 
		} else {
			return false;
		}
		return bRet;
	}
	
	@Override
	public int GetMaxTargetCount() {
		int max = 0;
		Vector<Action> actions = GameTable.GetAction();
		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if ( pPlayer == null ) {
		} else if ( actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ) {
			max = 1;
			//判断方天画戟
			if ( pPlayer.IsEquipOnBySpellId(29) ) {
				if ( pPlayer.GetHandCardCount() ==1 ) {
					max = 3;
				}
			}	
		}
		return max;
	}
}
