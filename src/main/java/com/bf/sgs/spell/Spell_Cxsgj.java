/*
 * Weapon skill with id 0x18 and range 2, triggered by a type-14 touch for this id; CastSpell sends
 * the slot-3 equipment card at the touch's first target.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseWeaponSkill;

import java.util.Vector;

public class Spell_Cxsgj extends Spell {
	public Spell_Cxsgj()
	{
		m_range = 2;
		m_id = 0x18;
	}
	public boolean CanUse()
	{
		Player srcPlayer;
		Vector<Action> action;
		boolean ret = false;
		
		srcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
		// Eligibility here rests on IsRealPlayer, while every other CanUse shown in these spells
		// tests IsDead.
		if(srcPlayer != null && srcPlayer.IsRealPlayer())
		{
			action = GameTable.GetAction();
			if(GameTable.HasAction(action.size() - 1, 14, GetSpellId()))
			{
				ret = true;
			}
		}
		return ret;
	}
	public boolean CastSpell()
	{
		MsgGameUseWeaponSkill msg ;
		Player pSrcPlayer;
		Vector<Action> actions;
		Action_SpellTouch pAc;
		boolean result = false;
		
		pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());	
		if(pSrcPlayer != null)
		{
			actions = GameTable.GetAction();
			if(GameTable.HasAction(actions.size() - 1, 14, GetSpellId()))
			{
				pAc = (Action_SpellTouch)actions.lastElement();
				if(pAc != null)
				{
					msg = new MsgGameUseWeaponSkill();
					msg.srcSeatId = GameTable.GetMySeatId();
					// Slot 3 is read without a -1 check, unlike slot 4 in Spell_BaGuaZhen, and the
					// message keeps its full Len.
					msg.cardId = (short)pSrcPlayer.GetEquipCardId(3);
					msg.destCount = 1;
					msg.useCardCount = 0;
					msg.datas[0] = (short)pAc.GetDestSeatId(0);
					GameTable.SendUseWeaponSkill(msg);
					result = true;
				}
			}
		}
		
		return result;
	}
}
