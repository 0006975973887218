/*
 * Allows this card in game state 3 when nothing is pending, the local player is alive and it is
 * that player's turn. Casting sends the first selected hand card as a play-card message that sets
 * only the source seat and card id, with no destinations.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_TaoYuanJieYi extends Spell {

	public boolean CanUse() {
		boolean result = false;

		if (GameTable.GetGameState() == 3) {
			Vector<Action> actions = GameTable.GetAction();
			{
				Player srcPlayer = GameTable
						.GetPlayer(GameTable.GetMySeatId());
				if (srcPlayer == null || srcPlayer.IsDead() == true) {
					return false;
				}
				if (actions.isEmpty() == true) {
					if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false) {
					} else {
						result = true;
					}
				}
			}
		}

		return result;
	}

	public Spell_TaoYuanJieYi() {
		m_name = "桃园结义";
	}

	/**
	 * Returns false when the local player is missing or dead or no hand card is selected;
	 * otherwise it returns true once the message is sent.
	 */
	public boolean CastSpell() {
		boolean result = true;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead() == true) {
			result = false;
		} else {
			{
				Card pCard = GameTable.GetSelectedHandCard(1);
				if (pCard != null) {
					MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.cardId = (short) pCard.GetCardId();
					GameTable.SendPlayCard(msg);
				} else {
					result = false;
				}
			}
		}

		return result;
	}
}
