/*
 * Skill 74 is offered whenever the newest action triggers it (type 14). Casting sends a skill
 * message with no targets or cards for any existing local player. CastSpell does not repeat the
 * trigger check, so it depends on CanUse having passed first.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

// 据守 spell id 74
public class Spell_JuShou extends Spell {

	public Spell_JuShou()
	{
		m_id = 74;
		m_check = false;
	}
	
	@Override
	public boolean CanUse() 
	{
		Vector<Action> vec = GameTable.GetAction();
		if(!vec.isEmpty())
		{
			int actionId = vec.size() - 1;
			// 14: 技能触发动作
	    	if(GameTable.HasAction(actionId, 14, GetSpellId()))
	    		return true;
		}
		return false;
	}

	@Override
	public boolean CastSpell() 
	{
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null != player)
		{
			MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (byte)GetSpellId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		return false;
	}
	
}
