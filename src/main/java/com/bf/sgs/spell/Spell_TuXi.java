/*
 * Drives the client side of skill 44 while the newest entry on the action stack is a kind-14
 * action for this spell. CanUse, CastSpell and GetMaxTargetCount each check that action on the
 * stack that GameTable shares. CanUse also checks that the local player is alive, is the current
 * player and has a skill use count other than 1. It then looks for at least one other real player
 * who holds hand cards. CastSpell sends the one or two selected seats in a
 * MsgGameUseCharacterSkill, and GetMaxTargetCount caps the selection by the number of living
 * players.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_TuXi extends Spell 
{
	public Spell_TuXi()
	{		
		super();
		m_id = 44;
	}
	public boolean CanUse()
	{	
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		// A skill use count of exactly 1 makes the skill unusable, so the check only passes while
		// that count is some other value.
		if(srcPlayer == null || srcPlayer.IsDead() || srcPlayer.GetCharacterSkillUseCount() == 1
			|| !GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			return false;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		// The newest action, at index size()-1, must match kind 14 for this spell's id. Otherwise
		// the skill is offered at no other moment.
		if(!GameTable.HasAction(actions.size() - 1, 14, GetSpellId()))
		{
			return false;
		}
		boolean bCan = false;
		// Seats 0 to 7 are scanned, skipping the local seat. A candidate must be a real player
		// with at least one hand card.
		for(int i = 0; i < 8; i++)
		{
			if(i == GameTable.GetMySeatId())
			{
				continue;
			}
			Player destPlayer = GameTable.GetPlayer(i);
			if(destPlayer == null || !destPlayer.IsRealPlayer() || destPlayer.GetHandCardCount() <= 0)
			{
				continue;
			}
			// As soon as this check returns false for a candidate, the scan stops and the skill is
			// reported usable. Later seats are not visited.
			if(!CheckSelAndSetUiPlayerActive(i))
			{
				return true;
			}
			bCan = true;
		}
		
		return bCan;
	}
	public boolean CastSpell()
	{
		if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			return false;
		}
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead())
		{
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		if(!GameTable.HasAction(actions.size() - 1, 14, GetSpellId()))
		{
			return false;
		}
		int cnt = GameTable.GetSelectPlayerCount();
		// Two targets need more than two living players, and one target needs at least two. Any
		// other selection count falls through to false. Selected seats are read with 1-based
		// indices.
		if(cnt == 2 && GameTable.GetUnDeadPlayerCount() > 2)
		{
			int id1 = GameTable.GetSelectPlayerSeatId(1);
			int id2 = GameTable.GetSelectPlayerSeatId(2);
			Player destPlayer1 = GameTable.GetPlayer(id1);
			Player destPlayer2 = GameTable.GetPlayer(id2);
			// A pair passes only when both of the two have hand cards.
			if(destPlayer1 == null || destPlayer2 == null || destPlayer1.IsDead() ||
				destPlayer2.IsDead() || destPlayer1.GetHandCardCount() <= 0 || destPlayer2.GetHandCardCount() <= 0)
			{
				return false;
			}
			MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (byte)GetSpellId();
			msg.destCount = 2;
			msg.useCardCount = 0;
			msg.datas[0] = (short)id1;
			msg.datas[1] = (short)id2;
			// The formula treats datas as 32 short slots of 2 bytes each and trims the unused ones
			// from Len. For example, 2 targets and 0 cards give (32-2-0)*2 = 60 bytes removed.
			msg.Len -= (32 - msg.destCount - msg.useCardCount) * 2;
			GameTable.SendUseCharacterSpell(msg);
			
			return true;
		}
		else if(cnt == 1 && GameTable.GetUnDeadPlayerCount() >= 2)
		{
			Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			if(destPlayer == null || destPlayer.IsDead() || destPlayer.GetHandCardCount() <= 0)
			{
				return false;
			}
			MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (byte)GetSpellId();
			msg.destCount = 1;
			msg.useCardCount = 0;
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
			msg.Len -= (32 - msg.destCount - msg.useCardCount) * 2;
			GameTable.SendUseCharacterSpell(msg);
			
			return true;
		}
		
		return false;
	}
	public int GetMaxTargetCount()
	{	
		int num = GameTable.GetUnDeadPlayerCount();
		
		Vector<Action> actions = GameTable.GetAction();		
		if(!GameTable.HasAction(actions.size() - 1, 14, GetSpellId()))
		{
			return 0;
		}
		
		if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			return 0;
		}
		// Two living players allow 1 target, three or more allow 2, and fewer than two allow none.
		// For example, 5 living players give 2.
		if(num == 2)
		{
			return 1;
		}
		else if(num > 2)
		{
			return 2;
		}
		else
		{
			return 0;
		}
	}	
}
