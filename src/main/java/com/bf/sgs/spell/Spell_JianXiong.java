/*
 * Answers a skill-trigger action (type 14) for skill 42 by sending a skill message with no targets
 * and no cards. CanUse only needs the local seat to be a real player and the newest action to
 * trigger this skill. CastSpell also requires the local seat to be a target of that action before
 * sending.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;
import com.bf.sgs.zym;

import java.util.Vector;

// 奸雄， id 42
public class Spell_JianXiong extends Spell 
{
	public Spell_JianXiong()
	{
		m_id = 42;
		m_check = false;
	}
	
	@Override
	public boolean CanUse() 
	{
		int mySeatId = GameTable.GetMySeatId();
		Player player = GameTable.GetPlayer(mySeatId);
		if(null != player && player.IsRealPlayer())
		{
			Vector<Action> vec = GameTable.GetAction();
			int count = vec.size() - 1;
			// 14: 技能触发动作
	    	if(GameTable.HasAction(count, 14, GetSpellId()))
	    		return true;
	    }
		return false;
	}

	@Override
	public boolean CastSpell() 
	{
		zym.pt("jiangxiong cast");
		int mySeatId = GameTable.GetMySeatId();
		Player player = GameTable.GetPlayer(mySeatId);
		
		// 不是玩家离家
		if(null == player || !player.IsRealPlayer())
			return false;
		Vector<Action> vec = GameTable.GetAction();
		int count = vec.size() - 1;
		
		// Because of the extra AmITarget check, CanUse can return true while a cast still returns
		// false.
		if(GameTable.HasAction(count, 14, GetSpellId()) && GameTable.AmITarget(count))
		{
			Action_SpellTouch ac = (Action_SpellTouch)vec.lastElement();
			MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
			msg.spellId = (byte)GetSpellId();
			msg.srcSeatId = (byte)mySeatId;
			msg.destCount = 0;
			msg.useCardCount = 0;
    		GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		return false;
	}

}
