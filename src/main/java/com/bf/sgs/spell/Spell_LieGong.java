/*
 * Sends a no-card character skill in reply to the newest table action when that action matches
 * this skill's id with code 14. CanUse needs only a real local player and that match. CastSpell
 * also requires GameTable.AmITarget on the last action before sending.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_LieGong extends Spell {

	public Spell_LieGong() {
		m_id = 71;
		m_check = false;
	}
	
	@Override
	public boolean CanUse() {
		boolean bCan = false;
		
		int nMySeatId = GameTable.GetMySeatId();
		Player pSrcPlayer = GameTable.GetPlayer(nMySeatId);
		if (pSrcPlayer != null && pSrcPlayer.IsRealPlayer() ) {
			Vector<Action> vAc = GameTable.GetAction();
			if (GameTable.HasAction(vAc.size()-1, 14, GetSpellId()) ) {
				bCan = true;
			}
			
		}
		
		return bCan;
	}
	
	@Override
	public boolean CastSpell() {
		boolean bCast = false;
		
		int nMySeatId = GameTable.GetMySeatId();
		Player pSrcPlayer = GameTable.GetPlayer(nMySeatId);
		if (pSrcPlayer == null || !pSrcPlayer.IsRealPlayer() ) {
			return bCast;
		}
		
		Vector<Action> vAc = GameTable.GetAction();
		if (!GameTable.HasAction(vAc.size()-1, 14, GetSpellId()) ) {
			return bCast;
		}

		if (!GameTable.AmITarget(vAc.size()-1) ) {
			return bCast;
		}
		
		Action_SpellTouch pTouchAc = (Action_SpellTouch) vAc.lastElement();
		
		MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
		msg.spellId = (byte) GetSpellId();
		msg.srcSeatId = (byte) nMySeatId;
		msg.destCount = 1;
		// The target is copied from the first destination seat of the triggering Action_SpellTouch
		// rather than read from a UI selection, so no player needs to be picked.
		msg.datas[0] = (short) pTouchAc.GetDestSeatId(0);
		msg.useCardCount = 0;
		GameTable.SendUseCharacterSpell(msg);
		bCast = true;
		
		return bCast;
		
	}
	
}
