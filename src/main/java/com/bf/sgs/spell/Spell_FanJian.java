/*
 * Active character skill with id 0x38 for the current player in game state 3 while no action is
 * pending; CanUse marks selectable opponents, GetMaxTargetCount allows one target, and CastSpell
 * sends the single selected seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_FanJian extends Spell {
	public Spell_FanJian()
	{
		this.m_id = 0x38;
	}
	public boolean CanUse()
	{
		Player srcPlayer ,destPlayer;
		Vector<Action> action;
		boolean result = false;
		
		// 游戏状态3: 出牌阶段
		if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && GameTable.GetGameState() == 3)
		{
			action = GameTable.GetAction();
			if(action.isEmpty())
			{
				srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
				// Also needs at least one hand card and a skill-use count of zero or less.
				if(srcPlayer != null && !srcPlayer.IsDead()&& srcPlayer.GetHandCardCount() >= 1 && srcPlayer.GetCharacterSkillUseCount() <= 0)
				{
					result = false;
					for(int i=0;i< 8;i++)
					{
						if(i != GameTable.GetMySeatId())
						{
							destPlayer = GameTable.GetPlayer(i);
							if(destPlayer != null && destPlayer.IsRealPlayer())
							{
								// Seats 0 to 7 other than one's own are checked; when
								// CheckSelAndSetUiPlayerActive returns false for a real player the
								// method returns true at once and later seats are skipped,
								// otherwise looping continues with result true.
								if(CheckSelAndSetUiPlayerActive(i) == false)
								{
									return true;
								}
								else
								{
									result = true;
								}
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
		Player srcPlayer ,destPlayer;
		Vector<Action> action;
		MsgGameUseCharacterSkill msg;
		boolean result = false;
		int selCount;
		
		if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(srcPlayer != null && !srcPlayer.IsDead())
			{
				action = GameTable.GetAction();
				
				if(action.isEmpty())
				{
					// Exactly one player must be selected; selection index 1 gives its seat, which
					// must hold a living player.
					selCount = GameTable.GetSelectPlayerCount();
					destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
					if(selCount == 1 && destPlayer != null && !destPlayer.IsDead())
					{
						msg = new MsgGameUseCharacterSkill();
						
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.spellId = (byte)GetSpellId();
						msg.destCount = 1;
						msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
						msg.useCardCount = 0;
						GameTable.SendUseCharacterSpell(msg);
						result = true;
					}
				}
			}
			
		}
		
		return result;
	}
	public int GetMaxTargetCount()
	{
		Vector<Action> action = GameTable.GetAction();
		if(action.isEmpty()&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}
}
