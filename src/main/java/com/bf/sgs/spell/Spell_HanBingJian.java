/*
 * Weapon skill offered when the newest action is type 14 with id -55 and the local player is its
 * target. CastSpell sends a weapon-skill message naming the equipment card in slot 3 and the touch
 * action's first destination seat, with no cards spent. The constructor sets m_range to 2.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseWeaponSkill;

import java.util.Vector;

public class Spell_HanBingJian extends Spell {

    public Spell_HanBingJian() {
        m_range = 2;
    }

    @Override
    public boolean CanUse() {
        Vector<Action> acList = GameTable.GetAction();
        // Both conditions look at the same index, size minus one, which is the newest action.
        if (GameTable.HasAction(acList.size() - 1, 14,
                -55) && GameTable.AmITarget(acList.size() - 1)) {

        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean CastSpell() {
        boolean result = false;

        Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (pSrcPlayer == null || !pSrcPlayer.IsRealPlayer()) {
            return result;
        }

        Vector<Action> acList = GameTable.GetAction();
        if (GameTable.HasAction(acList.size() - 1, 14,
                -55)) {

        } else {
            return result;
        }
        Action_SpellTouch pAc = (Action_SpellTouch) acList.lastElement();
        if (pAc == null) {
            return result;
        }

        MsgGameUseWeaponSkill msg = new MsgGameUseWeaponSkill();
        msg.srcSeatId = GameTable.GetMySeatId();
        // 装备牌id
        msg.cardId = (short) pSrcPlayer.GetEquipCardId(3);

        msg.destCount = 1;

        // No cards are used, so datas holds only the destination seat.
        msg.useCardCount = 0;

        msg.datas[0] = (short) (pAc.GetDestSeatId(0));

        GameTable.SendUseWeaponSkill(msg);

        result = true;

        return result;
    }
}
