/*
 * Governs playing this card against one other player. CanUse applies in game state 3 when nothing
 * is pending and it is the local player's turn. It passes to CheckSelAndSetUiPlayerActive every
 * other real player who holds a hand, equipment or judge card, lacks character spell 58, and is at
 * distance 1 or less, a limit lifted when the local player has character spell 40. CastSpell
 * re-checks only that one living target without spell 58 is selected and a hand card is chosen,
 * then sends a play-card message naming that seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_ShunShouQianYang extends Spell {
	public boolean CanUse() {
		boolean result = false;

		if (GameTable.GetGameState() == 3) {
			Vector<Action> actions = GameTable.GetAction();
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (srcPlayer == null || srcPlayer.IsDead() == true) {
				return false;
			}
			if (actions.isEmpty() == true) {
				if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false) {
					return false;
				}

				for (int seatId = 0; seatId < 8; ++seatId) {
					if (seatId != GameTable.GetMySeatId()) {
						Player destPlayer = GameTable.GetPlayer(seatId);
						if (destPlayer != null && destPlayer.IsRealPlayer() == true
								&& (destPlayer.GetHandCardCount() != 0
										|| destPlayer.GetEquipCardCount() != 0 || destPlayer
										.GetNeedJudgeCardList().size() != 0)
								&& destPlayer.GetCharacterSpell(58) == null) {
							int dis = GameTable.GetDistance(
									GameTable.GetMySeatId(), seatId);
							// Example: a seat at distance 2 qualifies only when the local player
							// has character spell 40. A false return from
							// CheckSelAndSetUiPlayerActive ends the scan with true.
							if (dis <= 1 || srcPlayer.GetCharacterSpell(40) != null) {
								if (CheckSelAndSetUiPlayerActive(seatId) == false) {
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

	/**
	 * Allows one target while nothing is pending on the local player's turn, else 0.
	 */
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		return actions.isEmpty()
				&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ? 1 : 0;
	}

	public boolean CastSpell() {
		boolean result = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead() == true) {
			return false;
		} else {
			{
				int cnt = GameTable.GetSelectPlayerCount();
				if (cnt == 1) {
					Card pCard = GameTable.GetSelectedHandCard(1);
					if (pCard != null) {
						Player destPlayer = GameTable
								.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
						if (destPlayer == null
								|| destPlayer.IsDead() == true
								|| destPlayer
										.GetCharacterSpell(58) != null) {
						} else {
							MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
							msg.srcSeatId = GameTable.GetMySeatId();
							msg.cardId = (short) pCard.GetCardId();
							// destCount is taken from the selection count, which is 1 here because
							// cnt == 1 was required.
							msg.destCount = (byte) cnt;
							msg.destSeatId[0] = (byte) GameTable
									.GetSelectPlayerSeatId(1);
							msg.Len -= 7;

							GameTable.SendPlayCard(msg);

							result = true;
						}
					}
				}
			}
		}

		return result;
	}

	public Spell_ShunShouQianYang() {
		m_name = "顺手牵羊";
	}
}
