/*
 * Character skill with id 0x2F and m_check false, fired by a type-14 touch for this id whose
 * source is the local seat; CastSpell sends the touch's first target as the one destination.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_FanKui extends Spell{
	public Spell_FanKui()
	{
		this.m_id = 0x2F;
		this.m_check = false;
	}

	public boolean CanUse()
	{
		boolean ret = false;
		Player srcPlayer;
		Vector<Action> action;
		Action_SpellTouch pAc;

		srcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && !srcPlayer.IsDead())
		{
			action = GameTable.GetAction();
			if(GameTable.HasAction(action.size() - 1, 14, GetSpellId()))
			{
				pAc = (Action_SpellTouch)action.lastElement();
				// The touch must name the local seat as its source; a touch started by another
				// seat leaves the skill unusable.
				if(pAc.GetSrcSeatId() == GameTable.GetMySeatId())
				{
					ret = true;
				}
			}
		}
		return ret;
	}
	
	public boolean CastSpell()
	{
		Player srcPlayer;
		Vector<Action> action;
		MsgGameUseCharacterSkill msg;
		Action_SpellTouch pAc;
		boolean result = false;
		int seatId;
		
		srcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
		
		if(srcPlayer != null && !srcPlayer.IsDead())
		{
			action = GameTable.GetAction();
			// An empty list is rejected before HasAction, so the index passed is never -1 on this
			// path.
			if( !action.isEmpty())
			{
				if(GameTable.HasAction(action.size() - 1, 14, GetSpellId()))
				{
					pAc = (Action_SpellTouch)action.lastElement();
					if(pAc != null && pAc.GetSrcSeatId() == GameTable.GetMySeatId())
					{
						// The touch's first destination becomes datas[0], with destCount 1 and no
						// cards.
						seatId = pAc.GetDestSeatId(0);
						msg = new MsgGameUseCharacterSkill();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.spellId = (byte)GetSpellId();
						msg.destCount = 1;
						msg.datas[0] = (short)seatId;
						
						msg.useCardCount = 0;
						GameTable.SendUseCharacterSpell(msg);
						result = true;
					}
				}
			}
		}
		return result;
	}
}
