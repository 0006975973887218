/*
 * Lets the local player answer a pending type-14 action for this skill by giving up one card of
 * color 2 or 3, taken from hand or equipment. CanUse checks that the player is alive and that the
 * newest action matches. CanUseCard filters selectable cards by color, and when the prompt's first
 * parameter is 16 it also rejects an equipped card whose spell id is 16. CastSpell re-checks all
 * of this, then sends only the card id with no destination seats. The selection must hold exactly
 * one card, counted across hand and equipment.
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

public class Spell_GuiDao extends Spell {

    @Override
    public boolean CanUseCard(PlayCard pCard) {
        boolean result = false;

        if (pCard == null) {
            return result;
        }

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null) {
            return result;
        }

        if (srcPlayer.IsDead()) {
            return result;
        }

        Vector<Action> acList = GameTable.GetAction();
        // This extra filter applies only while the matching prompt is on top; otherwise only the
        // color rule below is used. Example: with param1 16, an equipped card whose spell id is 16
        // is rejected, yet a card with spell id 16 that is not equipped still passes.
        if (GameTable.HasAction(acList.size() - 1, 14,
                GetSpellId())) {
            Action_SpellTouch pAc = (Action_SpellTouch) acList.lastElement();
            if (pAc == null) {
                return result;
            }
            Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
            if (pPlayer == null) {
                return result;
            }
            if (pAc.GetParam1() == 16) {
                if (pPlayer.IsEquipOn(pCard.GetCardId())
                        && pCard.GetSpellId() == 16) {
                    return result;
                }
            }

        }

        // Colors other than 2 and 3 are refused; CastSpell repeats the same test on the card
        // actually selected.
        if (pCard.GetColor() == 2 || pCard.GetColor() == 3) {

        } else {
            return result;
        }

        result = true;
        return result;
    }

    @Override
    public boolean CanUse() {
        boolean result = false;

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null) {
            return result;
        }

        if (srcPlayer.IsDead()) {
            return result;
        }

        Vector<Action> actions = GameTable.GetAction();
        if (actions.isEmpty()) {
            return result;
        }

        if (!GameTable.HasAction(actions.size() - 1, 14,
                GetSpellId())) {
            return result;
        }

        result = true;
        return result;

    }

    @Override
    public boolean CastSpell() {
        boolean result = false;
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null) {
            return result;
        }

        if (srcPlayer.IsDead()) {
            return result;
        }

        Vector<Action> actions = GameTable.GetAction();
        if (!GameTable.HasAction(actions.size() - 1, 14,
                GetSpellId())) {
            return result;
        }

        // Hand and equipment selections are summed, so one hand card plus one equipment card gives
        // a total of 2 and fails.
        int selCardCount = GameTable.GetSelectHandCardCount()
                + GameTable.GetSelectEquipCardCount();

        if (selCardCount != this.GetUseCardCount()) {
            return result;
        }

        // The hand slot is tried first; the equipment slot is read only when no hand card is
        // selected.
        PlayCard pCard = GameTable.GetSelectedHandCard(1);
        if (pCard == null) {
            pCard = (PlayCard) GameTable.GetSelectEquipCard(1);
        }

        if (pCard == null) {
            return result;
        }

        if (pCard.GetColor() != 2
                && pCard.GetColor() != 3) {
            return result;
        }

        Action_SpellTouch touchAc = (Action_SpellTouch) actions.lastElement();
        if (touchAc == null) {
            return result;
        }

        MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
        msg.srcSeatId = GameTable.GetMySeatId();
        msg.spellId = (byte) this.GetSpellId();
        // With no destinations, datas[0] carries the card id directly.
        msg.destCount = 0;
        msg.useCardCount = 1;
        msg.datas[0] = (short) (pCard.GetCardId());
        GameTable.SendUseCharacterSpell(msg);
        result = true;

        return result;

    }

    @Override
    public int GetUseCardCount() {
        return 1;
    }

    public Spell_GuiDao() {
        m_id = 79;
    }
}
