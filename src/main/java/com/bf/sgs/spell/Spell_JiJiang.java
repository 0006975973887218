/*
 * Emperor-only character skill with three paths, chosen by the action queue. CanUse requires
 * player state 7 and a living seat of country 1. With a pending action it defers to IsShaCanUse;
 * otherwise it needs game state 3, the player's own turn and HasShaState(-1), and marks seats in
 * attack range as targets. CastSpell sends one destination seat: the chosen player when idle, the
 * first destination of a type-14 action for spell 26, or for a type-15 effect either destination 1
 * (effect spell 14) or the effect's source. GetMaxTargetCount allows one target only when idle.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_JiJiang extends Spell {

    public Spell_JiJiang() {
        m_id = 32;
    }

    @Override
    public boolean CanUse() {
        boolean result = false;

        // 君
        if (GameTable.GetEmperorID() == GameTable.GetMySeatId()) {

        } else {
            return result;
        }

        Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (player == null) {
            return result;
        }

        // 判断技能是否打开
        if (!player.IsPlayerStateOpen(7)) {
            return result;
        }

        boolean bShuJiang = false;

        int i;
        for (i = 0; i < 8; i++) {
            if (i == GameTable.GetMySeatId()) {
                continue;
            }

            Player player1 = GameTable.GetPlayer(i);
            if (player1 != null && !player1.IsDead()) {
                if (player1.GetCharacterCard().GetCountry() == 1) {
                    bShuJiang = true;
                    break;
                }
            }
        }

        if (!bShuJiang) {
            return result;
        }

        Vector<Action> actions = GameTable.GetAction();

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null) {
            return result;
        }

        // A non-empty queue skips the turn checks and the target scan below; IsShaCanUse decides
        // instead.
        if (actions.isEmpty()) {

        } else {
            return IsShaCanUse();
        }

        int GameState = GameTable.GetGameState();
        if (3 != GameState) {
            return result;
        }

        if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
            return result;
        }

        if (!srcPlayer.HasShaState(-1)) {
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

            // A seat with character spell 36 and an empty hand is skipped; with at least one hand
            // card it stays a candidate.
            if (destPlayer.GetCharacterSpell(36) != null && destPlayer.GetHandCardCount() == 0) {
                continue;
            }

            // Range is measured with Spell_Sha's rule from the local seat to seat i.
            if (!Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), i)) {
                continue;
            }

            result = true;

            // result is already true, so stopping here still reports the skill usable.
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
        if (srcPlayer == null || srcPlayer.IsDead()) {
            return result;
        }

        Player destPlayer;

        int selPlayerCnt;
        Vector<Action> actions = GameTable.GetAction();
        // Empty queue: own-turn use against the one selected living player.
        if (actions.isEmpty()) {
            if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {

            } else {
                return result;
            }

            selPlayerCnt = GameTable.GetSelectPlayerCount();
            destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
            if (selPlayerCnt == 1 && destPlayer != null
                    && !destPlayer.IsDead()) {

            } else {
                return result;
            }

            MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();

            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = (byte) GetSpellId();

            msg.destCount = 1;
            msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);

            msg.useCardCount = 0;
            // All three branches send the same message shape, with one destination and no cards,
            // and apply the same length reduction.
            msg.Len -= 62;

            GameTable.SendUseCharacterSpell(msg);
            result = true;

        } else if (GameTable.HasAction(actions.size() - 1, 14,
                26)) {
            // Under a type-14 action for spell 26, the touch action's first destination becomes
            // the target.
            Action_SpellTouch pAc = (Action_SpellTouch) actions.lastElement();
            MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = (byte) GetSpellId();
            msg.destCount = 1;
            msg.datas[0] = (short) (pAc.GetDestSeatId(0));
            msg.useCardCount = 0;
            msg.Len -= 62;
            GameTable.SendUseCharacterSpell(msg);
            result = true;

        } else if (GameTable.HasAction(actions.size() - 1, 15,
                -1)) {

            Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();

            int destSeatID = 0;

            // Example: an effect whose spell id is 14 targets its destination at index 1; any
            // other effect id targets the effect's source seat.
            if (pAc.GetEffectSpellId() == 14) {
                destSeatID = pAc.GetDestSeatId(1);
            } else {

                destSeatID = pAc.GetSrcSeatId();

            }
            MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = (byte) GetSpellId();
            msg.destCount = 1;
            msg.datas[0] = (short) destSeatID;
            msg.useCardCount = 0;
            msg.Len -= 62;

            GameTable.SendUseCharacterSpell(msg);

            result = true;
        } else {
            // Any other top action sends nothing and returns false.
            return result;
        }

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
