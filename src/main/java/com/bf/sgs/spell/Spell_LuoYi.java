/*
 * Character skill 50, built like Spell_LuoShen. It is usable on the local player's own turn when
 * the stack is non-empty, its top is a type 14 action for this skill, and no character skill has
 * been used yet. CastSpell sends a MsgGameUseCharacterSkill with zero targets and zero cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_LuoYi extends Spell {

	public Spell_LuoYi()
	{
		m_id = 50;
		m_check = false;
	}
	
	@Override
	public boolean CanUse()
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null != srcPlayer && (!srcPlayer.IsDead()) ) {
			if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false) {
				return false;
			}
			Vector<Action> actions = GameTable.GetAction();
			// isEmpty is tested first, so HasAction is only reached with a real top index.
			if (actions.isEmpty() == false && GameTable.HasAction(actions.size()-1,14,this.GetSpellId()) && srcPlayer.GetCharacterSkillUseCount() == 0) {
				return true;
			} 
		}
		return false;
	}
	
	@Override
	public boolean CastSpell() {
		boolean retval = false;
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (null != srcPlayer && (!srcPlayer.IsDead())) {
				Vector<Action> actions = GameTable.GetAction();
				if (GameTable.HasAction(actions.size()-1,14,this.GetSpellId())) {
					MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId   = (byte)this.GetSpellId();
					
					msg.destCount = 0;
					msg.useCardCount = 0;
					// With nothing in datas the whole 64 is trimmed.
					msg.Len -= 64;
					GameTable.SendUseCharacterSpell(msg);
					retval = true;
				}
			}
		}
		return retval;
	}
}
