/*
 * Character skill with id 0x23 and m_check false, offered on one's own turn when a type-14 touch
 * for this id is last and the skill-use count is zero; CastSpell sends it with no targets or
 * cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_GuanXing extends Spell {
	public Spell_GuanXing()
	{
		this.m_id = 0x23;			
		this.m_check = false;
	}
	public boolean CanUse()
	{
		boolean result = false;
		Player srcPlayer;
		Vector<Action> action;
		
		srcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && !srcPlayer.IsDead())
		{
			action = GameTable.GetAction();
			if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))			//轮到自己时使用
			{
				if(GameTable.HasAction(action.size() - 1, 14, GetSpellId()))
				{
					if(srcPlayer.GetCharacterSkillUseCount() == 0 )		//同一回合内在你的出牌阶段限一次
					{
						result = true;
					}
				}
			}
		}
		return result;
	}
	/**
	 * Unlike CanUse, this checks neither the turn nor the skill-use count, only a living player
	 * and the touch, so those limits hold only when CanUse is consulted first.
	 */
	public boolean CastSpell()
	{
		boolean result = false;
		Player srcPlayer;
		Vector<Action> action;
		MsgGameUseCharacterSkill msg;
		
		srcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && !srcPlayer.IsDead())
		{ 
			action = GameTable.GetAction();
			if(GameTable.HasAction(action.size() - 1, 14, GetSpellId()))
			{
				msg = new MsgGameUseCharacterSkill();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (byte)GetSpellId();
				msg.destCount = 0;
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
				result = true;
			}
		}
		return result;
	}
}
