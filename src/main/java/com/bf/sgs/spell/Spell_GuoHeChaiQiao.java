/*
 * Handles playing this trick card during the local player's own turn while the action queue is
 * empty. CanUse needs game state 3 and scans the other seats for a real player who has any hand,
 * equipment or pending-judge card. CastSpell sends the selected hand card against exactly one
 * chosen seat. GetMaxTargetCount allows one target only in that same idle own-turn situation.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_GuoHeChaiQiao extends Spell {

    @Override
    public boolean CanUse() {
        boolean result = false;

        if (GameTable.GetGameState() != 3) {
            return result;
        }

        Vector<Action> actions = GameTable.GetAction();

        int i;

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null || srcPlayer.IsDead()) {
            return result;

        }

        // debug
        zym.pt("guohechaiqiao use");

        // Any queued action blocks use; the card is offered only when nothing is pending.
        if (actions.isEmpty()) {

        } else {
            return result;
        }

        if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
            return result;
        }

        for (i = 0; i < 8; i++) {
            if (i == GameTable.GetMySeatId()) {
                continue;
            }

            Player destPlayer = GameTable.GetPlayer(i);

            if (destPlayer == null || !destPlayer.IsRealPlayer()) {
                continue;
            }

            // A player whose hand, equipment and judge list are all empty is skipped as a target.
            if (destPlayer.GetHandCardCount() == 0
                    && destPlayer.GetEquipCardCount() == 0
                    && destPlayer.GetNeedJudgeCardList().size() == 0) {
                continue;
            }

            result = true;
            // result is set before this call, so a false return ends the scan early but still
            // reports the card usable.
            if (!CheckSelAndSetUiPlayerActive(i)) {
                return result;
            }

        }

        return result;
    }

    @Override
    public boolean CastSpell() {
        boolean result = false;

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null) {
            return result;
        }

        int cnt = GameTable.GetSelectPlayerCount();

        if (cnt != 1) {
            return result;
        }

        Card pCard = GameTable.GetSelectedHandCard(1);
        if (pCard == null) {
            return result;
        }

        MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
        msg.srcSeatId = GameTable.GetMySeatId();
        msg.cardId = (short) pCard.GetCardId();
        msg.destCount = (byte) cnt;
        // This reads the one selected seat that the cnt check above requires.
        msg.destSeatId[0] = (byte) GameTable.GetSelectPlayerSeatId(1);
        msg.Len -= 7;

        GameTable.SendPlayCard(msg);

        result = true;

        return result;
    }

    @Override
    public int GetMaxTargetCount() {
        Vector<Action> actions = GameTable.GetAction();

        if (!actions.isEmpty() || !GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
            return 0;
        }

        return 1;
    }

}
