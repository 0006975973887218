/*
 * Implements character skill 53, which sends any mix of selected hand and equipment cards with no
 * target. It is allowed only on our own turn, in game state 3, with no pending action, while the
 * character skill use count is not above 0. CastSpell re-runs CanUse before building the
 * MsgGameUseCharacterSkill, so both methods apply the same gate.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_ZhiHeng extends Spell {

	public Spell_ZhiHeng()
	{
		m_id = 53;
	}
	
	public int GetUseCardCount()
	{
		// Reports 100 as the usable card count. The message built below still has room for only 32
		// data slots.
		return 100;
	}
	
	public boolean CanUse()
	{
		boolean bResult = false;
		if( GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) &&
				GameTable.GetGameState() == 3 )
		{
			Vector<Action> vAction = GameTable.GetAction();
			if( vAction.isEmpty() )
			{
				Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
				if( player != null && player.IsDead() == false )
				{
					// At least one hand or equipment card is required. A use count above 0 blocks
					// further use.
					if( (player.GetHandCardCount() >= 1 || player.GetEquipCardCount() >= 1)
						&& player.GetCharacterSkillUseCount() <= 0 )
						bResult = true;
				}
			}
		}
		
		return bResult;
	}
	
	public boolean CastSpell()
	{
		boolean success = false;
		zym.pt("zhiheng cast");
		if( GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false )
			return success;
		
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( player == null || player.IsDead() )
			return false;
		
		if( CanUse() == false )
			return false;
		
		Vector<Action> vAction = GameTable.GetAction();
		if( vAction.size() == 0 )
		{
			int selCount = GameTable.GetSelectHandCardCount();
			int selEquipCount = GameTable.GetSelectEquipCardCount();
			if( selCount + selEquipCount > 0 )
			{
				MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
				msg.srcSeatId =  GameTable.GetMySeatId();
				msg.spellId = (byte) GetSpellId();
				msg.destCount = 0;
				// The count includes every selected card, even one whose lookup returns null. The
				// slot for such a card is simply left unset.
				msg.useCardCount = (byte) (selCount + selEquipCount);
				
				for( int i=0; i < selCount; i++ )
				{
					Card pCard = GameTable.GetSelectedHandCard(i + 1);
					if( pCard != null )
						msg.datas[i] = (short) pCard.GetCardId();
				}
				
				for( int i = 0; i < selEquipCount; i++ )
				{
					Card pCard = GameTable.GetSelectEquipCard(i + 1);
					// Equipment cards follow the hand cards. For example, 2 hand cards plus 1
					// equipment card fill datas[0..1] and then datas[2].
					if( pCard != null )
						msg.datas[selCount + i] = (short) pCard.GetCardId();
				}
				
				// There is no destination slot here. For example, 3 cards trim (32 - 3) * 2 = 58
				// bytes from Len.
				msg.Len -= (32 - (selCount + selEquipCount)) * 2;
				GameTable.SendUseCharacterSpell(msg);
				success = true;
			}
		}
		
		return success;
	}
}
