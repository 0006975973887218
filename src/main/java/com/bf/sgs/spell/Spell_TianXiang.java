/*
 * Handles a character skill that needs one selected hand card of color 0 or 2 and one living
 * target. It applies while the last action is a spell-touch action (type 14) for this spell id.
 * CanUse then passes every other real player's seat to CheckSelAndSetUiPlayerActive. CastSpell
 * validates the selection and sends a skill message with the target seat and card id. CanUseCard
 * limits selectable cards to the same colors, and only among cards in the local player's hand.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_TianXiang extends Spell
{
	public Spell_TianXiang()
	{
		m_id = 75;
	}
		
	/**
	 * Gives one target whenever any action is pending, whatever its kind, and zero otherwise.
	 */
	public int GetMaxTargetCount()
	{
	    Vector<Action> actions = GameTable.GetAction();
		return (actions.isEmpty()) ? 0 : 1;
	}
	
	public int GetUseCardCount()
	{
	    return 1;
	}

	public boolean CanUse()
	{
	    boolean result = false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && srcPlayer.IsDead() == false)
		{
			Vector<Action> actions = GameTable.GetAction();
			if (GameTable.HasAction(actions.size() - 1, 14, GetSpellId()) == true)
			{
				Action_SpellTouch pAc = (Action_SpellTouch)actions.lastElement();
				if (pAc != null)
				{
					result = false;

					// Unlike the state-4 filter used for ShenSu, any other real player qualifies
					// here. A false return from CheckSelAndSetUiPlayerActive ends the scan with
					// true.
					for (int seatId = 0; seatId < 8; ++seatId)
					{
						if (seatId != GameTable.GetMySeatId())
						{
							Player destPlayer = GameTable.GetPlayer(seatId);
							if (destPlayer != null && destPlayer.IsRealPlayer() == true)
							{
								if (CheckSelAndSetUiPlayerActive(seatId) == false)
								{
									return true;
								}

								result = true;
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
	    boolean result = false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null)
		{
		}
		else
		{
			Vector<Action> actions = GameTable.GetAction();
			if (GameTable.HasAction(actions.size() - 1, 14, GetSpellId()) == true
				)
			{
				int selCardCount = GameTable.GetSelectHandCardCount();
				// GetUseCardCount is fixed at 1, so exactly one hand card must be selected;
				// equipment selections are not counted.
				if (selCardCount != GetUseCardCount())
				{
				}
				else
				{
					PlayCard pCard = GameTable.GetSelectedHandCard(1);
					// The card must also have color 0 or 2, the same rule CanUseCard applies when
					// cards are offered.
					if (pCard != null && (pCard.GetColor() == 0 || pCard.GetColor() == 2))
					{}
					else
					{
						return result;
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
						msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
						msg.useCardCount = 1;
						msg.datas[1] = (short)pCard.GetCardId();

						GameTable.SendUseCharacterSpell(msg);
						zym.pt("tianxiang fasong");
						result = true;
					}
				}
			}
		}
		
	    return result;
	}
	
	public boolean CanUseCard(PlayCard pCard)
	{
		boolean result = false;
		if (pCard != null)
		{
			Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			// A card whose id is not in the local player's hand is rejected, even if its color
			// matches.
			if (pPlayer != null && pPlayer.HasHandCardByCardId(pCard.GetCardId()) == true)
			{
				if (pCard.GetColor() == 0
					|| pCard.GetColor() == 2)
				{
					result = true;
				}
			}
		}
		
	    return result;
	}
}
