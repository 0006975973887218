/*
 * Weapon skill with range 3 that answers a type-14 touch for spell id 0x1C; CastSpell requires the
 * weapon plus exactly two other selected cards and sends their ids with the touch's first target.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseWeaponSkill;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_GuanShiFu extends Spell {
	public Spell_GuanShiFu()
	{
		this.m_range = 3;
	}
	
	/**
	 * Accepts any non-null card; its kind is not checked.
	 */
	public boolean CanUseCard(PlayCard pCard)
	{
		if(pCard != null)
		{ 
			return true;
		}
		else
		{ 
			return false;
		}
	}
	public boolean CanUse()
	{
		Player srcPlayer;
		Vector<Action> actions; 
		actions = GameTable.GetAction();
		
		srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && !srcPlayer.IsDead())
		{
			// The id 0x1C is written here directly; the constructor sets m_range only.
			if(GameTable.HasAction(actions.size() - 1, 14, 0x1C))
			{
				return true;
			}
		}
		return false;
	}
	public boolean CastSpell()
	{
		Card pCard1,pCard2;
		Player srcPlayer;
		MsgGameUseWeaponSkill msg ;
		Vector<Action> actions;
		Action_SpellTouch ac;
		int cnt;
		boolean result = false;

		zym.pt("guanshifu cast");

		srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null)
		{
			actions = GameTable.GetAction();
			if(GameTable.IsMyWeaponSelected() )
			{
				// 已选的武器本身不计入弃牌数
				cnt = GameTable.GetSelectEquipCardCount() - 1 + GameTable.GetSelectHandCardCount();  
				if( cnt == 2 )
				{
					zym.pt("guanshifu cast2");
					// With no hand selection 1, both cards come from equipment selections 1 and 2;
					// otherwise the second is hand selection 2, or equipment selection 1 when that
					// is null.
					pCard1 = GameTable.GetSelectedHandCard(1);
					if(pCard1 == null)
					{
						pCard1 = GameTable.GetSelectEquipCard2(1);
						pCard2 = GameTable.GetSelectEquipCard2(2);
					}
					else 
					{
						pCard2 = GameTable.GetSelectedHandCard(2);
						if(pCard2 == null)
						{
							pCard2 = GameTable.GetSelectEquipCard2(1);
						}
					}
					// CanUse runs again so the touch is verified before the last action is cast to
					// Action_SpellTouch.
					if(pCard1 != null && pCard2 != null && CanUse())
					{
						ac = (Action_SpellTouch)actions.lastElement();
						msg = new MsgGameUseWeaponSkill();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.cardId = (short)srcPlayer.GetEquipCardId(3);
						msg.destCount = 1;
						msg.useCardCount = 2;
						msg.datas[0] = (short)ac.GetDestSeatId(0);
						msg.datas[1] = (short)pCard1.GetCardId();
						msg.datas[2] = (short)pCard2.GetCardId();
						GameTable.SendUseWeaponSkill(msg);
						result = true;
					}
				}
			}
		}		
		return result;
	}	
}
