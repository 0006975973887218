/*
 * Emperor-only character skill answering a pending action. CanUse needs the local player alive,
 * seated as emperor and with player state 7 open, plus a non-empty action list and another living
 * player whose character country is 0; it then defers to IsShanCanUse. CastSpell expects the
 * newest action to be a type-15 spell effect and sends its source seat as the single destination
 * with no cards. The constructor clears m_check.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_HuJia extends Spell {

    public Spell_HuJia() {
        m_id = 43;
        m_check = false;
    }

    @Override
    public boolean CanUse() {
        boolean result = false;

        Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (player == null || player.IsDead()) {
            return result;
        }

        // 君
        if (GameTable.GetEmperorID() == GameTable.GetMySeatId()) {

        } else {
            return result;
        }

        // 判断技能是否打开
        if (!player.IsPlayerStateOpen(7)) {
            return result;
        }

        Vector<Action> actions = GameTable.GetAction();
        if (actions.isEmpty()) {
            return result;
        }

        boolean bWeiJiang = false;

        int i;
        // The scan stops at the first living seat of country 0; one such player is enough.
        for (i = 0; i < 8; i++) {
            if (i == GameTable.GetMySeatId()) {
                continue;
            }

            Player player1 = GameTable.GetPlayer(i);

            if (player1 != null && !player1.IsDead()) {
                if (player1.GetCharacterCard().GetCountry() == 0) {
                    bWeiJiang = true;
                    break;
                }
            }

        }

        if (!bWeiJiang) {
            return result;
        }

        // The final answer comes from the inherited IsShanCanUse, so the checks above only narrow
        // it.
        result = IsShanCanUse();

        return result;
    }

    @Override
    public boolean CastSpell() {
        boolean result = false;

        zym.pt("hujia");
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null) {
            return result;
        }

        Vector<Action> actions = GameTable.GetAction();
        if (actions.isEmpty()) {
            return result;
        }
        if (GameTable.HasAction(actions.size() - 1, 15,
                -1)) {

        } else {
            return result;
        }
        // The cast treats the top action as an Action_SpellEffect once HasAction matches type 15
        // with id -1.
        Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();

        MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
        msg.srcSeatId = GameTable.GetMySeatId();
        msg.destCount = 1;
        msg.datas[0] = (short) (pAc.GetSrcSeatId());
        msg.spellId = (byte) this.GetSpellId();
        msg.useCardCount = 0;
        // With destCount 1 this subtracts (32 - 1) * 2 = 62.
        msg.Len -= (32 - msg.destCount) * 2;

        GameTable.SendUseCharacterSpell(msg);

        result = true;

        return result;
    }
}
