/*
 * Sends a character skill that picks one other player when the newest table action matches this
 * skill's id with code 14. CanUse highlights candidate seats and CanUseCard refuses every card.
 * CastSpell sends the single selected seat in a MsgGameUseCharacterSkill with no cards attached.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_LeiJi extends Spell {

	public Spell_LeiJi() {
		m_id = 78;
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
			// Only the last action is checked, so the skill can answer only the most recent entry.
			if (!GameTable.HasAction(vAc.size()-1, 14, GetSpellId()) ) {
				break;
			}
			
			Action_SpellTouch pAc = (Action_SpellTouch) vAc.lastElement();
			if (pAc == null ) {
				break;
			}
			
			bCan = false;
			// Any other real player is a candidate. A false result from
			// CheckSelAndSetUiPlayerActive ends the scan early, while a true one continues it. One
			// candidate is enough to return true.
			for (int i=0; i<8; ++i) {
				if (i == GameTable.GetMySeatId() ) {
					continue;
				}
				
				Player pDestPlayer = GameTable.GetPlayer(i);
				if (pDestPlayer != null && pDestPlayer.IsRealPlayer() ) {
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
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}
	
	@Override
	public int GetMaxTargetCount() {
		return 1;
	}
	
	@Override
	public boolean CastSpell() {
		boolean bCast = false;
		
		Vector<Action> vAc = GameTable.GetAction();
		// This check comes first because lastElement throws NoSuchElementException on an empty
		// Vector.
		if (vAc.isEmpty() ) {
			return bCast;
		}
		
		if (!GameTable.HasAction(vAc.size()-1, 14, GetSpellId()) ) {
			return bCast;
		}
		
		Action_SpellTouch pAc = (Action_SpellTouch) vAc.lastElement();
		if (pAc == null ) {
			return bCast;
		}
		
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pSrcPlayer == null ) {
			return bCast;
		}
		
		int nCard = GameTable.GetSelectPlayerCount();
		Player pDestPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		// The selection count must equal GetMaxTargetCount, which is 1, and the selected seat must
		// hold a living player.
		if (nCard != GetMaxTargetCount() || pDestPlayer == null || pDestPlayer.IsDead() ) {
			return bCast;
		}
		
		MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
		msg.srcSeatId = (byte) GameTable.GetMySeatId();
		msg.spellId = (byte) GetSpellId();
		msg.destCount = 1;
		// datas[0] carries the target seat, and a useCardCount of 0 means no card ids follow.
		msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
		msg.useCardCount = 0;
		GameTable.SendUseCharacterSpell(msg);
		bCast = true;
		
		return bCast;
	}

}
