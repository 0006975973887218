/*
 * Character skill 37 for the local seat. CanUse decides whether the skill can start, and
 * CanUseCard filters which hand card may go with it. GetMaxTargetCount caps target selection, and
 * CastSpell turns the selection into a MsgGameUseCharacterSkill passed to
 * GameTable.SendUseCharacterSpell. All of them read shared state from GameTable: the local seat,
 * the pending action stack and the current UI selection. With an empty stack the skill is played
 * on the player's own turn against chosen targets in attack range. With a pending action it
 * answers the action on top, taking the target seat from that action instead of from the
 * selection.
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
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_LongDan extends Spell {
	public Spell_LongDan()
	{
		m_id = 37;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean retval=false;
		if (null!=pCard) {
			Player srcPlayer=GameTable.GetPlayer(GameTable.GetMySeatId());
			// The card must be in the hand of the living local player, otherwise the result stays
			// false.
			if (null!=srcPlayer && (!srcPlayer.IsDead()) && (srcPlayer.HasHandCardByCardId(pCard.GetCardId())) ) {
				Vector<Action> actions=GameTable.GetAction();
				// On an idle stack during the player's own turn only spell-id-2 cards qualify.
				// Under a pending action, id 2 needs IsShaCanUse and id 1 needs IsShanCanUse.
				if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && pCard.GetSpellId() == 2) {
					return true;
				} 
				if (IsShaCanUse() && pCard.GetSpellId() == 2) {
					return true;
				}
				if (IsShanCanUse() && pCard.GetSpellId() == 1) {
					return true;
				}
			}
		}
		return retval;
	}
	@Override
	public int GetUseCardCount() {
		return 1;
	}
	@Override
	public boolean CastSpell() {
		boolean retval=false;
		Player srcPlayer=GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null!=srcPlayer &&  (!srcPlayer.IsDead()) ) {
			int selCardCount=GameTable.GetSelectHandCardCount();
			// The first selected hand card is the one sent, whichever branch is taken below.
			PlayCard pCard=(PlayCard)GameTable.GetSelectedHandCard(1);
			if (selCardCount == GetUseCardCount() && null!=pCard) {
				Vector<Action> actions=GameTable.GetAction();
				// An idle stack means an active play, allowed only on the local player's own turn.
				if (actions.isEmpty()) {
					if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())==false) {
						return false;
					}
					int cnt=GameTable.GetSelectPlayerCount();

					// Only spell-id-2 cards can be played actively; any other card returns false.
					if(pCard.GetSpellId() == 2){
						// A single target must be in attack range from the local seat. datas
						// carries the target seat first, then the card id.
						if (1==cnt) {
							if (Spell_Sha.IsInAttRange(GameTable.GetMySeatId(),GameTable.GetSelectPlayerSeatId(1))==false) {
								return false;
							}
							MsgGameUseCharacterSkill msg=new MsgGameUseCharacterSkill();
							msg.srcSeatId= GameTable.GetMySeatId();
							msg.spellId=(byte)GetSpellId();
							msg.destCount=1;
                            msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
                            msg.useCardCount = 1;
                            msg.datas[1] = (short)pCard.GetCardId();
							// Len drops by 2 for each unused data slot. With two slots filled the
							// cut is 60, the same value (31 - cnt) * 2 gives for cnt 1 in the
							// multi-target branch.
							msg.Len-=60;
							GameTable.SendUseCharacterSpell(msg);
							return true;
						}
						else {
							// with weapon 29 and a single hand card, up to three targets may be chosen
							if (srcPlayer.IsEquipOnBySpellId(29) && cnt > 1 && cnt <=3 && srcPlayer.GetHandCardCount()==1) {
								boolean canUse=true;
								int mySeatId=GameTable.GetMySeatId();
								// Selected seats are 1-based in GetSelectPlayerSeatId. Any seat
								// out of range blocks the whole cast, and the loop still checks
								// the rest.
								for (int i=0;i<cnt;i++) {
									boolean flag= Spell_Sha.IsInAttRange(mySeatId,GameTable.GetSelectPlayerSeatId(i+1));
									if (flag==false) {
										canUse=false;
									}
								}
								if (canUse) {
									MsgGameUseCharacterSkill msg=new MsgGameUseCharacterSkill();
									msg.srcSeatId= GameTable.GetMySeatId();
									msg.spellId=(byte)GetSpellId();
									
									msg.destCount=(byte)(cnt);
									for (int i=0;i<cnt;i++) {
										msg.datas[i]=(short)GameTable.GetSelectPlayerSeatId(i+1);
									}
									msg.useCardCount=1;
                                    // The card id follows the targets, so with cnt 3 it sits in
                                    // datas[3].
                                    msg.datas[cnt] = (short)pCard.GetCardId();
									// For cnt 2 this subtracts 58; for cnt 3 it subtracts 56.
									msg.Len -= (31-cnt)*2;
									GameTable.SendUseCharacterSpell(msg);
									return true;
								}
							} else return false;
						}
					} else return false;
				} else {
					// Under a pending action the target comes from the top action, not from the
					// player selection.
					if (IsShaCanUse()) {
						// A type 13 action tied to spell 32 is read as an Action_AskForCard, and
						// its dest seat becomes the target.
						if (GameTable.HasAction(actions.size()-1,13,32)) {
							Action_AskForCard ac=(Action_AskForCard)actions.lastElement();
							if (null!=ac) {
								MsgGameUseCharacterSkill msg=new MsgGameUseCharacterSkill();
								msg.srcSeatId= GameTable.GetMySeatId();
								msg.spellId=(byte)GetSpellId();
								msg.destCount=1;
                                msg.datas[0] = (short)ac.GetDestSeatId();
                                msg.useCardCount = 1;
                                msg.datas[1] = (short)pCard.GetCardId();
								msg.Len-=60;
								GameTable.SendUseCharacterSpell(msg);
								return true;
							}
							
						}else if (GameTable.HasAction(actions.size()-1,14,-1)) {
							Action_SpellTouch pAc=(Action_SpellTouch)actions.lastElement();
							Card sel=GameTable.GetSelectedHandCard(1);
							if (null==sel)return false;
							MsgGameUseCharacterSkill msg=new MsgGameUseCharacterSkill();
							msg.srcSeatId= GameTable.GetMySeatId();
							msg.spellId=(byte)GetSpellId();
							msg.destCount=1;
                            msg.datas[0] = (short)pAc.GetDestSeatId(0);
                            msg.useCardCount = 1;
                            msg.datas[1] = (short)pCard.GetCardId();
							msg.Len-=60;
							GameTable.SendUseCharacterSpell(msg);
							return true;
						} else if (GameTable.HasAction(actions.size()-1,15,-1)) {
							Action_SpellEffect pAc=(Action_SpellEffect)actions.lastElement();
							Card sel=GameTable.GetSelectedHandCard(1);
							int destSeatID=0;
							// For an Action_SpellEffect, the target is the dest seat at index 1
							// when the effect spell is 14, and the effect's source seat otherwise.
							if (pAc.GetEffectSpellId()==14) {
								destSeatID=pAc.GetDestSeatId(1);
							} else {
								destSeatID=pAc.GetSrcSeatId();
							}
							
							MsgGameUseCharacterSkill msg=new MsgGameUseCharacterSkill();
							msg.srcSeatId= GameTable.GetMySeatId();
							msg.spellId=(byte)GetSpellId();
							msg.destCount=1;
                            msg.datas[0] = (short)destSeatID;
                            msg.useCardCount = 1;
                            msg.datas[1] = (short)pCard.GetCardId();
							msg.Len-=60;
							GameTable.SendUseCharacterSpell(msg);
							return true;
							
						}
					}else if (IsShanCanUse()) {
						GameTable.GetAction();
						if (actions.isEmpty()) {
							
						} else {
							if (GameTable.HasAction(actions.size()-1,15,-1)) {
								Action_SpellEffect pAc=(Action_SpellEffect)actions.lastElement();
								Card sel=GameTable.GetSelectedHandCard(1);
								if (null==sel)return false;
								MsgGameUseCharacterSkill msg=new MsgGameUseCharacterSkill();
								msg.srcSeatId= GameTable.GetMySeatId();
								msg.spellId=(byte)GetSpellId();
								msg.destCount=1;
								msg.datas[0]=(short)pAc.GetSrcSeatId();
								msg.useCardCount=1;
								msg.datas[1]=(short)pCard.GetCardId();
								msg.Len-=60;
								GameTable.SendUseCharacterSpell(msg);
								return true;
							} 
						}
					}
				}
			}
		}
		return retval;
	}
	@Override
	public boolean CanUse() {
		Player srcPlayer=GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null!=srcPlayer &&  (!srcPlayer.IsDead()) ) {
			Vector<Action> actions=GameTable.GetAction();
			// On an idle stack the skill needs the player's own turn, game state 3 and
			// HasShaState(-1).
			if (actions.isEmpty()) {
				if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())==false) {
					return false;
				}
				if (GameTable.GetGameState()!=3) {
					return false;
				}
				if (!srcPlayer.HasShaState(-1)) {
					return false;
				}
				boolean retval=false;
				// Scans seats 0 to 7 except the local one. A candidate must be a real player in
				// attack range who either lacks character spell 36 or holds at least one hand
				// card.
				for (int i=0;i<8;i++) {
					if (i==GameTable.GetMySeatId()) {
						continue;
					}
					Player destPlayer=GameTable.GetPlayer(i);
					if (null!=destPlayer  && destPlayer.IsRealPlayer() && 
							( (destPlayer.GetCharacterSpell(36)==null ) || (destPlayer.GetHandCardCount()!=0))) {
						if ( Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), i)) {
							// A false result from CheckSelAndSetUiPlayerActive ends the scan with
							// true. Otherwise the seat is marked and the scan continues, so every
							// valid seat is processed.
							if (!CheckSelAndSetUiPlayerActive(i)) {
								return true;
							}
							retval=true;
						}
					}
				}
				return retval;
			} else {
				// Under a pending action, availability is decided only by IsShaCanUse or
				// IsShanCanUse.
				if (IsShaCanUse() || IsShanCanUse()) {
					return true;
				}
			}
		}
		return false;
	}
	@Override
	public int GetMaxTargetCount() {
		Player srcPlayer=GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null!=srcPlayer && (!srcPlayer.IsDead()) ) {
			Vector<Action> actions=GameTable.GetAction();
			// On the player's own turn with an idle stack the cap is 3 when equipment with spell
			// id 29 is on and exactly one hand card remains, matching CastSpell's multi-target
			// branch, and 1 otherwise. A pending action or a dead player gives 0.
			if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				if (srcPlayer.IsEquipOnBySpellId(29) && srcPlayer.GetHandCardCount()==1) {
					return 3;
				}
				return 1;
			}
		}
		return 0;
	}
	
}
