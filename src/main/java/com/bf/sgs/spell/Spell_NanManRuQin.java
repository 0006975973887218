/*
 * Card spell whose constructor sets only a name, no id. CanUse allows it in game state 3 when at
 * least two players are alive, the action stack is empty and it is the local player's turn.
 * CastSpell sends the first selected hand card as a MsgGameUsePlayCard without targets.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_NanManRuQin extends Spell {

	@Override
	public boolean CanUse() {
		boolean retval=false;
		if (GameTable.GetGameState()!=3)return false;
		if (GameTable.GetUnDeadPlayerCount()>=2){
			Vector<Action> actions=GameTable.GetAction();
			Player srcPlayer=GameTable.GetPlayer(GameTable.GetMySeatId());
			if (null!=srcPlayer && (!srcPlayer.IsDead()) ) {
				// Any pending action leaves the result false.
				if (actions.isEmpty()) {
					if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
						return true;
					}
					else return false;
				} else {
					
				}
			}
		}
		return retval;
	}
	
	public Spell_NanManRuQin() {
		this.m_name="南蛮入侵";
	}
	@Override
	public boolean CastSpell() {
		boolean retval=false;
		Player srcPlayer=GameTable.GetPlayer(GameTable.GetMySeatId());
		// CastSpell checks only that the local player and a selected hand card exist. State, turn
		// and life are not rechecked here.
		if (null!=srcPlayer) {
			Card pCard=GameTable.GetSelectedHandCard(1);
			if (null!=pCard) {
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.cardId = (short)pCard.GetCardId();
				GameTable.SendPlayCard(msg);
				retval=true;
			}
		}
		return retval;
	}
}
