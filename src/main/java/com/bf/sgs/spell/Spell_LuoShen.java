/*
 * Character skill 45, offered only on the local player's own turn while the top action is type 14
 * for this skill and GetCharacterSkillUseCount is still 0. CastSpell rechecks the turn, life and
 * top action, then sends a MsgGameUseCharacterSkill carrying no targets or cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_LuoShen extends Spell {

	public Spell_LuoShen()
	{
		m_id = 45;
		m_check = false;
		m_name = "洛神";
	}
	
	@Override
	public boolean CanUse()
	{
		zym.pt("luoshen can use");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null != srcPlayer && (!srcPlayer.IsDead()) ) {
			if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false) {
				return false;
			}
			Vector<Action> actions = GameTable.GetAction();
			if (GameTable.HasAction(actions.size()-1,14,this.GetSpellId()) && srcPlayer.GetCharacterSkillUseCount() == 0) {
				return true;
			} 
		}
		return false;
	}
	
	@Override
	public boolean CastSpell()
	{
		boolean retval = false;
		zym.pt("luoshen cast");
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (null != srcPlayer && (!srcPlayer.IsDead())) {
				Vector<Action> actions = GameTable.GetAction();
				// CastSpell does not re-test GetCharacterSkillUseCount; it checks only the turn,
				// life and top action.
				if (GameTable.HasAction(actions.size()-1,14,this.GetSpellId())) {
					MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId   = (byte)this.GetSpellId();
					
					// No data slots are filled, so the full 64 is trimmed, two bytes per slot as
					// with the 60 used when two are filled.
					msg.Len -= 64;
					GameTable.SendUseCharacterSpell(msg);
					retval = true;
				}
			}
		}
		return retval;
	}

}
