/*
 * Skill 62 is a play-phase action with no targets or cards: the local seat must be alive, on its
 * own turn, with no pending actions and at least 1 hp. CanUse and CastSpell check the same
 * conditions, and the cast sends the skill message once they hold.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

// 苦肉技 id 62
public class Spell_KuRou extends Spell {

	public Spell_KuRou()
	{
		m_id = 62;
		m_check = false;
	}
	
	@Override
	public boolean CanUse() 
	{
		// 3: 出牌阶段
		if(GameTable.GetGameState() != 3)
			return false;
		
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null != player && !player.IsDead())
		{
	    	if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
	    	{
	    		Vector<Action> vec = GameTable.GetAction();
	    		if(vec.isEmpty())
	    		{
	    			if(player.GetCurHp() > 0)
	    				return true;
	    		}
	    	}
	    }
		
		return false;
	}

	@Override
	public boolean CastSpell() 
	{
		if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(null == player || player.IsDead())
			{
				return false;
			}
			Vector<Action> vec = GameTable.GetAction();
			if(vec.size() == 0)
			{
				if(player.GetCurHp() < 1)
					return false;
				MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (byte)GetSpellId();
				msg.destCount = 0;
				msg.useCardCount = 0;
				// Unlike the other no-data skill messages in these files, this one has its length
				// cut by a fixed 64 before sending.
				msg.Len -= 64;
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
	    }
		
		
		return false;
	}

}
