/*
 * Character skill with id 0x4D that answers a type-14 touch for this id at the end of the action
 * list; CastSpell replies with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_BuQu  extends Spell{
	public Spell_BuQu()
	{
		this.m_id = 0x4D;
	}
	/**
	 * Needs a living local player and a touch for this spell as the last action; the null check
	 * after the cast only rejects a null list entry.
	 */
	public boolean CanUse() 
	{
		Player srcPlayer;
		Vector< Action> action;
		Action_SpellTouch pAc;
		boolean ret = false;
		
		srcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
		
		if(srcPlayer != null && !srcPlayer.IsDead())
		{
			action = GameTable.GetAction();
			if(GameTable.HasAction(action.size() - 1, 14, GetSpellId()))
			{
				pAc = (Action_SpellTouch)action.lastElement();
				if(pAc != null)
				{			
					ret = true;
				}
			}
		}
		return ret;
	}
		
	public boolean CastSpell() {
		Player  srcPlayer;
		Vector< Action> action;
		Action_SpellTouch pTouchAc;
		MsgGameUseCharacterSkill msg;
		
		srcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
		
		if(srcPlayer != null)
		{
			action = GameTable.GetAction();
			if(GameTable.HasAction(action.size() - 1, 14, GetSpellId()))
			{
				pTouchAc = (Action_SpellTouch)action.lastElement();
				if(pTouchAc != null)
				{   
					msg = new MsgGameUseCharacterSkill();
					
					// The source seat comes from the touch action rather than from GetMySeatId,
					// and unlike CanUse this path does not test IsDead.
					msg.srcSeatId = (byte)pTouchAc.GetSrcSeatId();
					msg.spellId = (byte)GetSpellId();
					msg.destCount = 0;
					msg.useCardCount = 0;
					GameTable.SendUseCharacterSpell(msg);
					return true;
				}
			}
		}
		
		return false;
	}
}
