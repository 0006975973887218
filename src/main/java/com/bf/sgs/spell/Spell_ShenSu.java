/*
 * Handles a two-variant character skill that can be used only while the last pending action
 * matches type 14 with this spell id. CanUse requires at least one other real player without state
 * 4. CastSpell reads the touch action's parameter and dispatches to CastSpell1 for ShenSu_a, which
 * sends one target and no card, or to CastSpell2 for ShenSu_b, which also sends one selected card.
 * GetUseCardCount and CanUseCard steer card selection: one card is required only in the ShenSu_b
 * variant, and only cards of type 3 to 6 qualify.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_ShenSu extends Spell
{

	public Spell_ShenSu()
	{
		m_id = 73;
	}
	
	/**
	 * Allows one target only while the last action is this spell's touch action and the local
	 * player is current; otherwise 0 targets.
	 */
	public int GetMaxTargetCount()
	{
	    Vector<Action> actions = GameTable.GetAction();
		return GameTable.HasAction(actions.size() - 1, 14, GetSpellId()) 
		&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) 
		? 1 : 0;
	}

	/**
	 * Scans the eight seats for other real players without state 4. A false return from
	 * CheckSelAndSetUiPlayerActive ends the scan at once with true. Otherwise each qualifying seat
	 * sets result true and the loop continues, so later seats are also processed. Returns false
	 * when no seat qualifies.
	 */
	public boolean CheckTarget()
	{		
	    boolean result = false;
		Player destPlayer = null;
		int seatId = 0;
		for (seatId = 0; seatId < 8; ++seatId)
		{
			if (seatId != GameTable.GetMySeatId()
				&&(destPlayer = GameTable.GetPlayer(seatId)) != null
				&& destPlayer.IsRealPlayer() == true
				&& destPlayer.HasState(-1, 4) == false
				)
			{
				if (CheckSelAndSetUiPlayerActive(seatId) == false)
				{
				    return true;
				}
				result = true;
			}
		}
	    
	    return result;
	}
	
	public boolean CanUse()
	{
	    boolean result = false;
		
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty() == false
			&& GameTable.HasAction(actions.size() - 1, 14, GetSpellId()) == true)
		{
			Action_SpellTouch pAc = (Action_SpellTouch)actions.lastElement();
			if (pAc != null)
			{
				result = CheckTarget();
			}
		}
	    
	    return result;
	}
	
	public boolean CastSpell()
	{
		boolean result = false;
		
	    Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty() == false
			&& GameTable.HasAction(actions.size() - 1, 14, GetSpellId()) == true)
		{
			Action_SpellTouch pAc = (Action_SpellTouch)actions.lastElement();
			if (pAc != null)
			{
				// Any other parameter value leaves result false, so nothing is sent.
				if (pAc.GetParam() == Action_SpellTouch.ShenSu_a)
				{
					result = CastSpell1();
				}
				else if (pAc.GetParam() == Action_SpellTouch.ShenSu_b)
				{
					result = CastSpell2();
				}
			}
		}
		
	    return result;
	}
	
	/**
	 * Requires exactly one selected, living player. The message carries that seat in datas[0] with
	 * useCardCount 0. Every other case returns false without sending.
	 */
	boolean CastSpell1()
	{
		boolean result = false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null)
		{
		}
		else
		{
			int selPlayerCount = GameTable.GetSelectPlayerCount();
			Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			if (selPlayerCount != 1 || destPlayer == null || destPlayer.IsDead())
			{
			}
			else
			{
				MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (byte)GetSpellId();
				msg.destCount = 1;
				msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
				msg.useCardCount = 0;
				
				GameTable.SendUseCharacterSpell(msg);
				
				result = true;
			}
		}
		
		return result;
	}
	
	boolean CastSpell2()
	{
		boolean result = false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null)
		{
		}
		else
		{
			// Hand and equipment selections are counted together and must equal GetUseCardCount,
			// which is 1 in this variant, so one card from either area is accepted. Example: one
			// hand card plus one equipment card gives 2, and nothing is sent.
			int selCardCount = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
			if (selCardCount != GetUseCardCount())
			{
			}
			else
			{
				// A selected hand card is used as is; the type filter below applies only to the
				// equipment-card fallback.
				PlayCard pCard = GameTable.GetSelectedHandCard(1);
				if (pCard == null)
				{
					pCard = (PlayCard)GameTable.GetSelectEquipCard(1);
					if (pCard == null)
					{
						return result;
					}
					else
					{
						// only weapon, armor and horse cards may be used
						if (pCard.GetType() == 3
							|| pCard.GetType() == 4
							|| pCard.GetType() == 5
							|| pCard.GetType() == 6)
						{
						}
						else
						{
							return result;
						}
					}
				}
				
				int selPlayerCount = GameTable.GetSelectPlayerCount();
				Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
				if (selPlayerCount != 1 || destPlayer == null || destPlayer.IsDead())
				{
				}
				else
				{
					MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (byte)GetSpellId();
					msg.destCount = 1;
					// datas[0] holds the target seat and datas[1] the card id, matching
					// useCardCount 1.
					msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
					msg.useCardCount = 1;
					msg.datas[1] = (short)pCard.GetCardId();
					
					GameTable.SendUseCharacterSpell(msg);
					
					result = true;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns 1 only when the last action is a spell-touch for this spell with parameter ShenSu_b;
	 * CastSpell2 compares the selection count against this value.
	 */
	public int GetUseCardCount()
	{
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty() == false)
		{
			Action_SpellTouch pAc = (Action_SpellTouch)actions.lastElement();
			if (pAc != null
				&& pAc.GetTouchSpellId() == GetSpellId()
				&& pAc.GetParam() == Action_SpellTouch.ShenSu_b)
			{
				return 1;
			}
		}
		
	    return 0;
	}
	
	/**
	 * Accepts a card only in the ShenSu_b variant and only for types 3 to 6; CastSpell2 applies
	 * the same type range to equipment cards.
	 */
	public boolean CanUseCard(PlayCard pCard)
	{
		boolean result = false;
		
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty() == false)
		{
			Action_SpellTouch pAc = (Action_SpellTouch)actions.lastElement();
			if (pAc != null
				&& pAc.GetTouchSpellId() == GetSpellId()
				&& pAc.GetParam() == Action_SpellTouch.ShenSu_b
				&& pCard != null)
			{
				if (pCard.GetType() == 3
					|| pCard.GetType() == 4
					|| pCard.GetType() == 5
					|| pCard.GetType() == 6)
				{
					result = true;
				}
			}
		}
		
	    return result;
	}
}
