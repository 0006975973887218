/*
 * Skill 63 answers a skill-trigger action (type 14) that names this skill. Both CanUse and
 * CastSpell require the newest action to trigger it and the local seat to be one of its targets.
 * The cast then sends a skill message with no targets or cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

// 克己 id 63
public class Spell_KeJi extends Spell {

	public Spell_KeJi()
	{
		m_id = 63;
		m_check = false;
	}
	
	@Override
	public boolean CanUse() 
	{
		int mySeatId = GameTable.GetMySeatId();
		Vector<Action> vec = GameTable.GetAction();
		int count = vec.size() - 1;
		// 有，能触发克己的动作，且自己是目标
		if(GameTable.HasAction(count, 14, GetSpellId()) && GameTable.AmITarget(count))
		{
    		return true;
		}
		return false;
	}

	@Override
	public boolean CastSpell() 
	{
		Vector<Action> vec = GameTable.GetAction();
		int count = vec.size() - 1;
		if(GameTable.HasAction(count, 14, GetSpellId()) && GameTable.AmITarget(count))
		{
			MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
			msg.spellId = (byte)GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		
		return false;
	}

}
