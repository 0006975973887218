/*
 * Character skill with id 0x31 and m_check false, answering a type-14 touch whose source is the
 * local seat; it targets the touch's first destination, and both methods run the same chain of
 * checks before CastSpell sends it.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_GangLie  extends Spell{
	public Spell_GangLie()
	{
		this.m_id = 0x31;
		this.m_check = false;
		this.m_name = "\u521a\u70c8";
	}

	public boolean CanUse()
	{
		boolean result = false;
		Player srcPlayer,player;
		Vector<Action> action;
		Action_SpellTouch ac;
		int seatId;
		
		srcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && !srcPlayer.IsDead())
		{
			action = GameTable.GetAction();
			if(!action.isEmpty())
			{
				if(GameTable.HasAction(action.size() - 1, 14, GetSpellId()))
				{
					ac = (Action_SpellTouch)action.lastElement();
					if(ac.GetSrcSeatId() == GameTable.GetMySeatId())
					{
						// The target must be another seat, not -1, and hold a living player, so a
						// touch aimed at oneself or at no one makes the skill unavailable.
						seatId = ac.GetDestSeatId(0);
						if(seatId != GameTable.GetMySeatId() && seatId != -1)
						{
							player = GameTable.GetPlayer(seatId);
							if(player != null && !player.IsDead())
							{
								result = true;
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	public boolean CastSpell()
	{
		boolean result = false;
		Player srcPlayer,destPlayer;
		Vector<Action> action;
		Action_SpellTouch ac;
		MsgGameUseCharacterSkill msg;
		int seatId;

		srcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
		// CastSpell repeats every CanUse condition, so calling it directly on a state CanUse would
		// refuse sends nothing and returns false.
		if(srcPlayer != null && !srcPlayer.IsDead())
		{
			action = GameTable.GetAction();
			if(!action.isEmpty())
			{
				if(GameTable.HasAction(action.size() - 1, 14, GetSpellId()))
				{
					ac = (Action_SpellTouch)action.lastElement();
					if(ac.GetSrcSeatId() == GameTable.GetMySeatId())
					{
						seatId = ac.GetDestSeatId(0);
						if(seatId != GameTable.GetMySeatId() && seatId != -1)
						{
							destPlayer = GameTable.GetPlayer(seatId);
							if(destPlayer != null && !destPlayer.IsDead())
							{
								msg = new MsgGameUseCharacterSkill();
								msg.srcSeatId = GameTable.GetMySeatId();
								msg.spellId = (byte)GetSpellId();
								msg.destCount = 1;
								// Sends one destination, the checked target seat, and no cards.
								msg.datas[0] = (short) seatId;
								msg.useCardCount = 0;
								GameTable.SendUseCharacterSpell(msg);
								result = true;
							}
						}
					}
				}
			}
		}
		return result;
		
	}
}
