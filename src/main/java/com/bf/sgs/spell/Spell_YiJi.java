/*
 * Implements character skill 52, which is usable only while the last entry in GameTable's action
 * list is a type-15 action for this spell. CanUse checks for that pending action and scans the
 * other seats for real players. CastSpell then packs the chosen player and the selected hand cards
 * into a MsgGameUseCharacterSkill and sends it through GameTable. Every method reads GameTable's
 * shared seat, selection and action state and keeps no state of its own.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_YiJi extends Spell {

	
	public Spell_YiJi()
	{
		m_id = 52;
	}
	
	/**
	 * Offers one target only when some action is pending. With an empty action list the skill
	 * takes no target.
	 */
	public int GetMaxTargetCount()
	{
		Vector<Action> vAction = GameTable.GetAction();
		if( vAction.isEmpty() )
			return 0;
		
		return 1;
	}
	
	public boolean CanUse()
	{
		boolean bResult = false;
		int seatId = GameTable.GetMySeatId();
		Player player = GameTable.GetPlayer(seatId);
		if (player != null && player.IsDead() == false) {
			Vector<Action> vAction = GameTable.GetAction();
			// Only the newest action, at index size - 1, is checked. Older pending actions do not
			// enable the skill.
			if (GameTable.HasAction(vAction.size() - 1,
					15, GetSpellId())) {

				bResult = false;
				// Scans all 8 seats except our own. It returns true at the first real player for
				// whom CheckSelAndSetUiPlayerActive returns false. Otherwise the result is true if
				// at least one other real player was found.
				for (int i = 0; i < 8; i++) {
					if (i != seatId) {
						Player destPlayer = GameTable.GetPlayer(i);
						if (destPlayer != null
								&& destPlayer.IsRealPlayer()) {
							if (CheckSelAndSetUiPlayerActive(i) == false) {
								player.GetCharacterCard();
								return true;
							}
							bResult = true;
						}
					}
				}
			}
		}

		return bResult;
	}
	
	public boolean CastSpell()
	{
		boolean success = false;
		int seatId = GameTable.GetMySeatId();
		Player player = GameTable.GetPlayer(seatId);
		if (player != null && player.IsDead() == false) {
			Vector<Action> vAction = GameTable.GetAction();
			if (vAction.isEmpty() == false) {
				if (GameTable.HasAction(vAction.size() - 1,
						15, GetSpellId())) {
					int selCount = GameTable.GetSelectHandCardCount();
					if (selCount >= 1) {
						int playerSelCount = GameTable.GetSelectPlayerCount();
						// Selection indices are 1-based, so this reads the first selected player.
						int seatId2 = GameTable.GetSelectPlayerSeatId(1);
						Player pPlayer = GameTable.GetPlayer(seatId2);
						if ((playerSelCount == 1) && (pPlayer != null && pPlayer.IsDead() == false)) {
							MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
							msg.srcSeatId =  (byte) seatId;
							msg.spellId = 52;
							msg.destCount = 1;
							msg.datas[0] = (short) seatId2;
							msg.useCardCount = 0;
							for (int i = 0; i < selCount; ++i) {
								Card pCard = GameTable.GetSelectedHandCard(i + 1);
								if (pCard != null && GameTable.HasCard(pCard.GetCardId())) {
									// The target seat sits in datas[0] and the cards follow from
									// index destCount (1). Cards the table no longer holds are
									// skipped, so useCardCount can be lower than selCount.
									msg.datas[msg.destCount + msg.useCardCount] = (short) pCard.GetCardId();
									msg.useCardCount++;
								}
							}

							if (msg.useCardCount > 0) {
								// trim the unused data slots from the message length
								msg.Len -= (32 - 1 - msg.useCardCount) * 2;
								GameTable.SendUseCharacterSpell(msg);
								success = true;
							}
						}
					}
				}
			}
		}
		
		return success;
	}
}
