/*
 * Weapon skill with id 0x10 that answers a pending trigger: CanUse and CastSpell both require the
 * last queued action to be a type-14 touch for this id, and CastSpell then sends the card in
 * equipment slot 4 at the touch's first target.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseWeaponSkill;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_BaGuaZhen extends Spell {
	
	public Spell_BaGuaZhen()
	{
		this.m_id = 0x10;
	}
	public boolean CanUse() 
	{
		Player srcPlayer;
		Vector< Action> action;
		boolean ret = false;

		srcPlayer =GameTable.GetPlayer(GameTable.GetMySeatId());

		if (srcPlayer != null && !srcPlayer.IsDead())
		{
			action = GameTable.GetAction();
			// 最后一个动作须是本技能的触发动作(类型14)
			if (GameTable.HasAction(action.size() - 1, 14, GetSpellId()))
			{
				ret = true;
			}
		}
		return ret;
	}
	public boolean CastSpell() {
		MsgGameUseWeaponSkill msg = null;
		Player  pSrcPlayer = null;
		Vector< Action> actions = null;
		Action_SpellTouch pAc = null;
		boolean result = false;

		zym.pt("baguazhen cast");

		pSrcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
		actions = GameTable.GetAction();
		// A -1 from GetEquipCardId(4) stops the cast before any message is built, so false is
		// returned.
		if(pSrcPlayer != null&& -1!= pSrcPlayer.GetEquipCardId(4) && GameTable.HasAction(actions.size() - 1, 14, GetSpellId()))
		{
			pAc = (Action_SpellTouch)actions.lastElement();
			if(pAc != null)
			{
				msg = new MsgGameUseWeaponSkill();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.cardId = (short)pSrcPlayer.GetEquipCardId(4);
				msg.destCount = 1;
				msg.useCardCount = 0;
				msg.datas[0] = (short)pAc.GetDestSeatId(0);
				// Len shrinks by 62, that is 31 two-byte entries, with only datas[0] filled; the
				// other weapon-skill spells here send without this trim.
				msg.Len -= 31 * 2;
				
				GameTable.SendUseWeaponSkill(msg);
				result = true;
			}
		}
		return result;
	}
}
