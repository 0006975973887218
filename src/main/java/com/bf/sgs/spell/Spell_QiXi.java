/*
 * Character skill 57, usable only in game state 3 on the local player's own turn with no pending
 * action. The player chooses one card from hand or equipment and one living target, and CastSpell
 * sends both in a MsgGameUseCharacterSkill. CanUseCard limits the card to non-red ones, and CanUse
 * marks candidate target seats in the UI. GetMaxTargetCount keeps the selection to a single
 * target.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_QiXi extends Spell {

	public Spell_QiXi()
	{
		m_id = 57;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard)
	{
		// Any non-red card passes in state 3; unlike Spell_LongDan, hand ownership is not checked
		// here.
		if (GameTable.GetGameState() != 3) {
			return false;
		}
		
		if (null != pCard) {
			if (pCard.IsRed() == false) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public boolean CanUse()
	{
		boolean retval = false;
		
		if (GameTable.GetGameState() != 3) {
			return false;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null != srcPlayer  && (srcPlayer.IsDead() == false) ) {
			// With no hand and no equipment card there is nothing to select, so the skill is
			// unavailable.
			if (srcPlayer.GetHandCardCount() < 1 && srcPlayer.GetEquipCardCount() < 1) {
				return false;
			}
			if (actions.isEmpty()) {
				if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
					for (int i = 0; i < 8; ++i) {
						if (i == GameTable.GetMySeatId()) {
							continue;
						}
						
						Player destPlayer = GameTable.GetPlayer(i);
						if (null == destPlayer  || true !=  destPlayer.IsRealPlayer() ) {
							continue;
						}
						
						// A seat qualifies when it holds any hand card, equipment card or pending
						// judge card.
						if (destPlayer.GetHandCardCount() != 0 || destPlayer.GetEquipCardCount() != 0 || destPlayer.GetNeedJudgeCardList().size() != 0) {
							// This follows the same protocol as Spell_LongDan.CanUse. A false
							// check returns true at once; otherwise the seat is marked and the
							// scan goes on.
							if (CheckSelAndSetUiPlayerActive(i)) {
								retval = true;
							} else {
								return true;
							}
						}
					}
					return retval;
				} 
			}
		}
		
		// A pending action or another player's turn leaves this false.
		return retval;
	}

	@Override
	public int GetUseCardCount()
	{
		return 1;
	}
	
	@Override
	public int GetMaxTargetCount()
	{
		Vector<Action> actions = GameTable.GetAction();
		// One target on an idle stack during the player's own turn, 0 in every other case.
		if (true == actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return 1;
		}
		return 0;
	}
	@Override
	public boolean CastSpell()
	{
		boolean retval = false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null != srcPlayer  && (srcPlayer.IsDead() == false) ) {
			Vector<Action> actions = GameTable.GetAction();
			if (actions.isEmpty()) {
				// Hand and equipment selections are counted together and must total exactly one.
				int selCardCount = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
				if (selCardCount == GetUseCardCount()) {
					// The hand selection is preferred; the equipment selection is read only when
					// no hand card is selected.
					Card pCard = GameTable.GetSelectedHandCard(1);
					if (null == pCard) {
						pCard = GameTable.GetSelectEquipCard(1);
						if (null == pCard) {
							return retval;
						}
					}
					
					int cnt = GameTable.GetSelectPlayerCount();
					Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
					// Exactly one selected target is required, and that player must be alive.
					if (cnt == 1 && null != destPlayer  && !destPlayer.IsDead() ) {
						MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.spellId   = (byte)GetSpellId();
						
						msg.destCount = 1;
						msg.useCardCount = 1;
						
						msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
						msg.datas[1] = (short)pCard.GetCardId();
						// The target and the card fill two slots, so 60 is trimmed.
						msg.Len -= 60;
						GameTable.SendUseCharacterSpell(msg);
						retval = true;
					}
				}
			}
		}
		
		return retval;
	}


}
