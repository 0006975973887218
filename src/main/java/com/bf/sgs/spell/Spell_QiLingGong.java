/*
 * Weapon skill with id 30 and m_range 5. It becomes usable when the top action is type 14 for this
 * spell and the local seat holds a real player. CastSpell then sends a MsgGameUseWeaponSkill
 * naming the card in equipment slot 3 as the weapon. Its single target is dest seat 0 of that
 * Action_SpellTouch.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseWeaponSkill;

import java.util.Vector;

public class Spell_QiLingGong extends Spell {
	public Spell_QiLingGong()
	{
		m_range = 5;
		m_id = 30;
	}
	@Override
	public boolean CanUse()
	{
		boolean retval=false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		// Only IsRealPlayer is checked here: no turn or death test, unlike the character skills.
		if (null!=srcPlayer  && srcPlayer.IsRealPlayer()  ) {

		Vector<Action> actions=GameTable.GetAction();
		if(GameTable.HasAction(actions.size()-1, 14, this.GetSpellId())) {
			retval=true;
		}
		}
		return retval;
	}

	@Override
	public boolean CastSpell()
	{
		boolean retval=false;
		Player pSrcPlayer=GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null!=pSrcPlayer) {
			Vector<Action> actions=GameTable.GetAction();
			if (GameTable.HasAction(actions.size()-1,14,this.GetSpellId())) {
				Action_SpellTouch pAc=(Action_SpellTouch)actions.lastElement();
				if (null!=pAc) {
					MsgGameUseWeaponSkill msg=new MsgGameUseWeaponSkill();
					msg.srcSeatId=GameTable.GetMySeatId();
					msg.cardId=(short)pSrcPlayer.GetEquipCardId(3); // assumes the weapon slot is equipped
					msg.destCount=1;
					msg.useCardCount=0;
					msg.datas[0]=(short)pAc.GetDestSeatId(0);
					// One data slot is filled, so 62 is trimmed, two less than the 64 of an empty
					// message.
					msg.Len-=62;
					GameTable.SendUseWeaponSkill(msg);
					retval=true;
				}
			}

		}
		return retval;
	}

}
