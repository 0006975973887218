/*
 * Lets the local player answer a pending prompt with exactly one hand card, when the newest queued
 * action is of type 14 and carries this skill's id. CanUse gates the skill on that pending action.
 * CanUseCard limits selectable cards to ones in the player's own hand. CastSpell packs the
 * prompt's first target seat and the chosen card id into a character-skill message sent through
 * GameTable. CanUse is meant to pass before CastSpell, though CastSpell repeats the alive and
 * pending-action checks itself.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_GuiCai extends Spell {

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

        // Only cards the player currently holds in hand qualify; the empty branch simply falls
        // through to a true result.
        if (srcPlayer.HasHandCardByCardId(pCard.GetCardId())) {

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

        // The newest action, at index size minus one, must be type 14 tied to this skill; the
        // isEmpty check above keeps that index from being minus one here.
        if (!GameTable.HasAction(actions.size() - 1, 14,
                GetSpellId())) {
            return result;
        }

        result = true;
        return result;

    }

    @Override
    public int GetUseCardCount() {
        return 1;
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

        int selCardCount = GameTable.GetSelectHandCardCount();
        Card pCard = GameTable.GetSelectedHandCard(1);
        // Exactly one selected hand card is accepted, matching GetUseCardCount.
        if (selCardCount != this.GetUseCardCount() || pCard == null) {
            return result;
        }

        Action_SpellTouch touchAc = (Action_SpellTouch) actions.lastElement();
        if (touchAc == null) {
            return result;
        }

        MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
        msg.srcSeatId = GameTable.GetMySeatId();
        msg.spellId = (byte) this.GetSpellId();
        msg.destCount = 1;
        // datas holds destination seats first and then card ids: slot 0 is the touch action's
        // first target seat, slot 1 the chosen card.
        msg.datas[0] = (short) touchAc.GetDestSeatId(0);
        msg.useCardCount = 1;
        msg.datas[1] = (short) (pCard.GetCardId());
        GameTable.SendUseCharacterSpell(msg);
        result = true;
        return result;
    }

    public Spell_GuiCai() {
        m_id = 48;
    }
}
