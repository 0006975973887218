/*
 * Character skill that, in the local player's own turn with no pending action, spends one card of
 * color 1 from hand or equipment on one other living player. CanUseCard filters by color. CanUse
 * requires game state 3, at least two living players and a non-empty hand or equipment, then marks
 * candidate seats. CastSpell validates the single card and single target again before sending the
 * seat and card id in a character-skill message. GetMaxTargetCount returns 1 only in that idle
 * own-turn state, otherwise 0.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_GuoSe extends Spell {

    public Spell_GuoSe() {
        m_id = 60;
    }

    @Override
    public boolean CanUseCard(PlayCard pCard) {
        if (pCard == null) {
            return false;
        }

        if (pCard.GetColor() == 1) {

        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean CanUse() {
        boolean result = false;

        if (GameTable.GetGameState() != 3) {
            return result;
        }

        if (GameTable.GetUnDeadPlayerCount() < 2) // 一人时不能用
        {
            return result;
        }

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null || srcPlayer.IsDead()) {
            return result;
        }

        // The skill is refused only when both hand and equipment are empty; one card in either
        // place is enough.
        if (srcPlayer.GetHandCardCount() < 1 && srcPlayer.GetEquipCardCount() < 1) {
            return result;
        }

        Vector<Action> actions = GameTable.GetAction();
        if (actions.isEmpty()) {

        } else {
            return result;
        }

        if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
            return result;
        }

        int i;
        for (i = 0; i < 8; i++) {
            if (GameTable.GetMySeatId() == i) {
                continue;
            }

            Player destPlayer = GameTable.GetPlayer(i);
            if (destPlayer == null || !destPlayer.IsRealPlayer()) {
                continue;
            }

            // Seats holding character spell 58, or already carrying a judge card with spell id 15,
            // are excluded; CastSpell repeats both exclusions for the chosen target.
            if (destPlayer.GetCharacterSpell(58) != null) {
                continue;
            }

            if (destPlayer.GetNeedJudgeCardBySpellId(15) != null) {
                continue;
            }

            result = true;
            // As in the other target scans, result is already true when this early return happens.
            if (!CheckSelAndSetUiPlayerActive(i)) {
                return result;
            }
        }

        return result;
    }

    @Override
    public int GetUseCardCount() {
        return 1;
    }

    @Override
    public boolean CastSpell() {
        boolean result = false;
        // The zym.pt calls trace how far the cast got; each numbered label marks one passed check.
        zym.pt("guo se cast");

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null || srcPlayer.IsDead()) {
            return result;
        }

        if (!GameTable.IsCurrentPlayer(srcPlayer.GetSeatID())) {
            return result;
        }

        zym.pt("guo se cast1");

        Vector<Action> actions = GameTable.GetAction();
        if (actions.size() == 0) {

        } else {
            return result;
        }

        zym.pt("guo se cast2");

        // Hand plus equipment selections must total exactly one card.
        int selCardCount = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
        if (selCardCount != this.GetUseCardCount()) {
            return result;
        }

        zym.pt("guo se cast3");

        Card pCard = GameTable.GetSelectedHandCard(1);
        if (pCard == null) {
            pCard = GameTable.GetSelectEquipCard(1);
        }
        if (pCard == null) {
            return result;
        }

        zym.pt("guo se cast4");

        int cnt = GameTable.GetSelectPlayerCount();
        // destPlayer is looked up before cnt is checked, but the condition below accepts it only
        // when cnt is 1 and that seat is alive.
        Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
        if (cnt == 1 && destPlayer != null && !destPlayer.IsDead()) {

        } else {
            return result;
        }

        if (destPlayer.GetCharacterSpell(58) != null) {
            return result;
        }

        if (destPlayer.GetNeedJudgeCardBySpellId(15) != null) {
            return result;
        }

        zym.pt("guo se cast5");

        MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();

        msg.srcSeatId = GameTable.GetMySeatId();
        msg.spellId = (byte) GetSpellId();
        msg.destCount = 1;
        msg.useCardCount = 1;
        // datas lists destination seats first (slot 0) and then card ids (slot 1).
        msg.datas[0] = (short) destPlayer.GetSeatID();
        msg.datas[1] = (short) pCard.GetCardId();
        msg.Len -= 60;

        GameTable.SendUseCharacterSpell(msg);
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
