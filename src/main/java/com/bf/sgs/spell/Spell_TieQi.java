/*
 * Lets the local player trigger this character skill when the last action is a spell-touch action
 * (type 14) for this spell id and the local seat is that action's target. CastSpell repeats the
 * check, then sends a skill message naming the touch action's first destination seat, with no
 * cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_TieQi extends Spell
{
	public Spell_TieQi()
	{
		m_id = 38;
		m_check = false;
		m_name = "铁骑";
	}
	
	public boolean CanUse()
	{
		int mySeatId = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(mySeatId);
		if (srcPlayer == null)
		{
		}
		else
		{
			Vector<Action> actions = GameTable.GetAction();
			if (GameTable.HasAction(actions.size() - 1, 14, GetSpellId()) == true 
				&& GameTable.AmITarget(actions.size() - 1) == true)
			{
				return true;
			}
		}
		return false;
	}
	
	public boolean CastSpell()
	{
		boolean result = true;
		
		int mySeatId = GameTable.GetMySeatId();
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1, 14, GetSpellId()) == true 
			&& GameTable.AmITarget(actions.size() - 1) == true)
		{
			Action_SpellTouch pTouchAc = (Action_SpellTouch)actions.lastElement();
			if (pTouchAc != null)
			{
				MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
				msg.srcSeatId = (byte)mySeatId;
				msg.spellId = (byte)GetSpellId();
				msg.destCount = 1;
				msg.useCardCount = 0;
				// The target comes from the touch action itself rather than from the player
				// selection, so no player needs to be selected.
				msg.datas[0] = (short)(pTouchAc.GetDestSeatId(0));
				msg.Len -= 62;

				GameTable.SendUseCharacterSpell(msg);
			}
			else
			{
				result = false;
			}
		}
		else
		{
			result = false;
		}
		return result;
	}
}
