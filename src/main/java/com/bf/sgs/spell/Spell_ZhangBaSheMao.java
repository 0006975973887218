/*
 * Implements the weapon skill of the card in equip slot 3. It turns two selected hand cards into a
 * MsgGameUseWeaponSkill against one target. CastSpell covers three situations: our own turn with
 * no pending action (the target is picked by the player and must be in attack range), a pending
 * type-13 action for spell 32 (the target comes from the Action_AskForCard), and a pending type-15
 * action (the target comes from the Action_SpellEffect). CanUse requires two hand cards and defers
 * the rest to Spell_Sha.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgGameUseWeaponSkill;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_ZhangBaSheMao extends Spell {

	public Spell_ZhangBaSheMao(){
		m_range = 3;
	}
	
	/**
	 * A card qualifies only if it is in our own hand and we are alive.
	 */
	public boolean CanUseCard(PlayCard pCard)
	{
		boolean result = false;
		if( pCard != null )
		{
			Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
			if( player != null && player.IsDead() == false && player.HasHandCardByCardId(pCard.GetCardId()) )
				result = true;
		}
		return result;
	}
	
	public boolean CanUse()
	{
		boolean result = false;
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( player != null && player.IsDead() == false )
		{zym.pt("dddsss");
			// Two hand cards are needed because CastSpell always sends exactly two. Availability
			// otherwise follows whether a fresh Spell_Sha can be used now.
			if( player.GetHandCardCount() >= 2 ){
				Spell pSpell = new Spell_Sha();
				if( pSpell.CanUse() )
					result = true;
			}
		}

		return result;
	}
	
	public int GetMaxTargetCount()
	{
		Vector<Action> vAction = GameTable.GetAction();
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		// A player-chosen target exists only on our own turn with nothing pending. In the response
		// cases the target is read from the pending action, so 0 is returned.
		if( player != null && vAction.isEmpty() ){
			if( GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) )
				return 1;
		}
		
		return 0;
	}
	
	public boolean CastSpell()
	{
		zym.pt("zhuang ba cast");
		Player selfPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( selfPlayer == null || selfPlayer.IsDead() )
			return false;
		
		Vector<Action> vAction = GameTable.GetAction();
		if( GameTable.IsMyWeaponSelected() == false )// 武器未选中
			return false;
		 
		selfPlayer.GetEquipCardId(3);
		// Both the first and second selected hand cards (1-based) must exist; otherwise nothing is
		// sent.
		Card pCard1 = GameTable.GetSelectedHandCard(1);
		Card pCard2 = GameTable.GetSelectedHandCard(2);
		if( pCard1 == null || pCard2 == null )
			return false;
		
		if( vAction.isEmpty() )
		{			
			if( GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false )
				return false;
			
			if( GameTable.GetSelectPlayerCount() == 1 )
			{
				int destSeatId = GameTable.GetSelectPlayerSeatId(1);
				// The chosen seat must be within our attack range as judged by Spell_Sha.
				if( Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), destSeatId) )
				{
					MsgGameUseWeaponSkill msg = new MsgGameUseWeaponSkill();
					msg.srcSeatId =  GameTable.GetMySeatId();
					msg.cardId = (short) selfPlayer.GetEquipCardId(3);
					msg.destCount =  1;
					msg.useCardCount = 2;
					msg.datas[0] = (short) destSeatId;
					msg.datas[1] = (short) pCard1.GetCardId();
					msg.datas[2] = (short) pCard2.GetCardId();
					// Three of the data slots are used (target plus two cards), and (32 - 3) * 2 =
					// 58 bytes are trimmed from Len.
					msg.Len -= 58;
					GameTable.SendUseWeaponSkill(msg);
					return true;
				}
			}
		}
		else if( GameTable.HasAction(vAction.size() - 1, 13, 32) )
		{
			// The cast relies on HasAction(…, 13, 32) meaning the last element is an
			// Action_AskForCard. The target is that action's destination seat.
			Action_AskForCard pAc = (Action_AskForCard)vAction.lastElement();
			if( pAc != null )
			{
				MsgGameUseWeaponSkill msg = new MsgGameUseWeaponSkill();
				msg.srcSeatId =  GameTable.GetMySeatId();
				msg.cardId = (short) selfPlayer.GetEquipCardId(3);
				msg.destCount =  1;
				msg.useCardCount = 2;
				msg.datas[0] = (short) pAc.GetDestSeatId();
				msg.datas[1] = (short) pCard1.GetCardId();
				msg.datas[2] = (short) pCard2.GetCardId();
				msg.Len -= 58;
				GameTable.SendUseWeaponSkill(msg);
				return true;
			}
		}else if( GameTable.HasAction(vAction.size() - 1, 15, -1) )
		{
			Action_SpellEffect pAc = (Action_SpellEffect)vAction.lastElement();
			int destSeatId = 0;
			// For effect spell 14 the target is the effect's first destination seat. For any other
			// effect it is the effect's source seat.
			if( pAc.GetEffectSpellId() == 14 )
			{
				destSeatId = pAc.GetDestSeatId(1);
			}else
			{
				destSeatId = pAc.GetSrcSeatId();
			}
			MsgGameUseWeaponSkill msg = new MsgGameUseWeaponSkill();
			msg.srcSeatId =  GameTable.GetMySeatId();
			msg.cardId = (short) selfPlayer.GetEquipCardId(3);
			msg.destCount =  1;
			msg.useCardCount = 2;
			msg.datas[0] = (short) destSeatId;
			msg.datas[1] = (short) pCard1.GetCardId();
			msg.datas[2] = (short) pCard2.GetCardId();
			msg.Len -= 58;
			GameTable.SendUseWeaponSkill(msg);
			return true;
		}

		return false;
	}
}
