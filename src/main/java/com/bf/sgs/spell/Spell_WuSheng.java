/*
 * Lets the local player play a red hand or equipment card through skill 33, reusing attack-range
 * and usability checks from Spell_Sha. With an empty action stack the card is played proactively
 * on the local turn. Otherwise it answers the newest action of kind 13, 14 or 15. CanUse decides
 * whether the skill is offered, and GetMaxTargetCount and CanUseCard limit the selection.
 * CastSpell then packs the target seats followed by the card id into datas and sends a
 * MsgGameUseCharacterSkill.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

public class Spell_WuSheng extends Spell 
{
	public Spell_WuSheng()
	{
		super();
		m_id = 33;
	}
	public boolean CanUse()
	{	
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead())
		{
			return false;
		}
		
		//先判断是否有红色牌	
		boolean bHasHandRed = false;
		int i = 0;
		Vector<PlayCard> handCards = srcPlayer.GetHandCardList();
		for( i = 0; i < handCards.size(); ++ i )
		{
			PlayCard pCard = handCards.elementAt( i );
			if( pCard != null && pCard.IsRed() )
			{
				bHasHandRed = true;
				break;
			}
		}
		// The same flag is also set by a red equipped card, so it covers both hand and equipment.
		Vector<PlayCard> equipCards = srcPlayer.GetEquipCardList();
		for( i = 0; i < equipCards.size(); ++ i )
		{
			PlayCard pCard = equipCards.elementAt( i );
			if( pCard != null && pCard.IsRed() )
			{
				bHasHandRed = true;
				break;
			}
		}
		if(!bHasHandRed)
		{
			return false;
		}		
		
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty())
		{
			if(GameTable.GetGameState() != 3)
			{
				return false;
			}
			
			if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			{
				return false;
			}
	
			// On the proactive path the player must also satisfy HasShaState(-1).
			if(!srcPlayer.HasShaState(-1))
			{
				return false;
			}
			boolean bCan = false;
			// Seats 0 to 7 are scanned, skipping the local seat and any seat that is not a real
			// player.
			for(i = 0; i < 8; ++i)
			{
				if(i == GameTable.GetMySeatId())
				{
					continue;
				}
				Player destPlayer = GameTable.GetPlayer(i);
				if(destPlayer == null || !destPlayer.IsRealPlayer())
				{
					continue;
				}
				//拥有技能36且没有手牌的玩家不能作为目标
				if(destPlayer.GetCharacterSpell(36) != null &&
						destPlayer.GetHandCardCount() == 0)
				{
					continue;
				}
				
				if(Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), i))
				{
					//第一个目标发起自动选中
					if(!CheckSelAndSetUiPlayerActive(i))
					{
						return true;
					}
					bCan = true;
				}
			}					
			return bCan;
		}
		else
		{			
			// With actions pending, target scanning is skipped and the result comes entirely from
			// the inherited IsShaCanUse.
			return IsShaCanUse();
		}		
	}
	public int GetMaxTargetCount()
	{	
		Vector<Action> actions = GameTable.GetAction();		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || !actions.isEmpty())
		{
			return 0;
		}
		if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			return 0;
		}
		// With equipment of spell id 29 and exactly one hand card, up to 3 targets are allowed.
		// For example, two hand cards give 1.
		if(srcPlayer.IsEquipOnBySpellId(29) && srcPlayer.GetHandCardCount() == 1)
		{
			return 3;
		}
		return 1;
	}
	public int GetUseCardCount()
	{	
		return 1;
	}
	public boolean CanUseCard(PlayCard pSelCard)
	{
		if(pSelCard == null)
		{
			return false;
		}
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead())
		{
			return false;
		}
		int iCardID = pSelCard.GetCardId();
		
		// Only red cards qualify. A red hand card is always accepted, while a red equipped card is
		// judged by the state of the action stack.
		if(pSelCard.IsRed())
		{
			//选中牌为手间牌，则可用
			if(srcPlayer.HasHandCardByCardId(iCardID))
			{
				return true;
			}
			//选中牌为装备牌
			if(srcPlayer.IsEquipOn(iCardID))
			{
				Vector<Action> action = GameTable.GetAction();
				if(action.isEmpty())
				{
					// On an empty stack, an equipped card of spell id 23 is accepted only if
					// HasState(-1,0) holds; any other equipped card is accepted.
					return pSelCard.GetSpellId() != 23 || srcPlayer.HasState(-1,0);
				}
				else if(GameTable.HasAction(0, 1, 14)
					&& pSelCard.GetType() == 3)
				{
					return false;
				}
				return true;
			}
		}
		return false;
	}
	public boolean CastSpell()
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead())
		{
			return false;
		}		
		// Exactly one card must be selected, counting hand and equipment together.
		int num = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
		if(num != GetUseCardCount())
		{
			return false;
		}
		
		//没有选中手牌时使用装备区的红色牌
		PlayCard pCard = GameTable.GetSelectedHandCard( 1 );
		if( pCard == null )
		{
			pCard = (PlayCard)GameTable.GetSelectEquipCard( 1 );
			// Only the equipment fallback is checked for red here.
			if(pCard == null || !pCard.IsRed())
			{
				return false;
			}
		}
		
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty())
		{		
			if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			{
				return false;
			}
			
			//先处理一个目标杀
			int cnt = GameTable.GetSelectPlayerCount();
			// A single target must be within attack range. If it is not, control falls out to the
			// final return false.
			if( cnt == 1)
			{
				if( Spell_Sha.IsInAttRange(GameTable.GetMySeatId(),
						GameTable.GetSelectPlayerSeatId( 1 )))
				{
					MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
					msg.srcSeatId = (byte)GameTable.GetMySeatId();
					msg.spellId = (byte)GetSpellId();
					msg.destCount = (byte)1;
					msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
					msg.useCardCount = (byte)1;
					msg.datas[1] = (short)pCard.GetCardId();
					msg.Len -= (32 - msg.destCount - msg.useCardCount) * 2;
					GameTable.SendUseCharacterSpell(msg);
					return true;
				}
			}			
			else if(srcPlayer.IsEquipOnBySpellId(29) && cnt > 1 && cnt <= 3) 
			{
				if(srcPlayer.GetHandCardCount() != 1)
				{
					return false;
				}
				boolean bCan = true;
				int srcID = GameTable.GetMySeatId();
				// Every selected seat is checked, and any one out of range blocks the cast.
				for(int i = 0; i < cnt; ++i)
				{
					boolean can = Spell_Sha.IsInAttRange(srcID,GameTable.GetSelectPlayerSeatId(i+1));
					if(!can)
					{
						bCan = false;
					}
				}
				if(bCan)
				{				
					MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
					msg.srcSeatId = (byte)GameTable.GetMySeatId();
					msg.spellId = (byte)GetSpellId();
					msg.destCount = (byte)cnt;
					// datas holds the targets in slots 0 to cnt-1 and the card id in slot cnt.
					// With cnt 3 the card goes to datas[3] and Len drops by (32-3-1)*2 = 56.
					for(int i = 0;i < cnt;++i)
					{
						msg.datas[i] = (short)GameTable.GetSelectPlayerSeatId(i + 1);
					}
					msg.useCardCount = (byte)1;
					msg.datas[cnt] = (short)pCard.GetCardId();
					msg.Len -= (32 - cnt - msg.useCardCount) * 2;
					GameTable.SendUseCharacterSpell(msg);
					return true;
				}
				return false;
			}
			else
			{
				return false;
			}
		}
		else
		{
			// When the newest action is kind 13 for id 32, the target is that request's
			// destination seat.
			if(GameTable.HasAction(actions.size() - 1, 13, 32))
			{
				Action_AskForCard ac = (Action_AskForCard)actions.lastElement();
				if(ac != null)
				{
					MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
					msg.srcSeatId = (byte)GameTable.GetMySeatId();
					msg.spellId = (byte)GetSpellId();
					msg.destCount = 1;
					msg.datas[0] = (short)ac.GetDestSeatId();
					msg.useCardCount = 1;
					msg.datas[1] = (short)pCard.GetCardId();
					msg.Len -= (32 - msg.destCount - msg.useCardCount) * 2;
					GameTable.SendUseCharacterSpell(msg);
					return true;
				}
			}
			else if(GameTable.HasAction(actions.size() - 1, 14, -1))
			{
				// For a kind-14 action, the first destination seat of the Action_SpellTouch
				// becomes the target.
				Action_SpellTouch pAc = (Action_SpellTouch)actions.lastElement();				
				MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
				msg.srcSeatId = (byte)GameTable.GetMySeatId();
				msg.spellId = (byte)GetSpellId();
				msg.destCount = 1;
				msg.datas[0] = (short)pAc.GetDestSeatId(0);
				msg.useCardCount = 1;
				msg.datas[1] = (short)pCard.GetCardId();
				msg.Len -= (32 - msg.destCount - msg.useCardCount) * 2;
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
			else if(GameTable.HasAction(actions.size() - 1, 15, -1))
			{
				Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
				int destSeatID;
				// When the effect spell id is 14, the target is destination index 1. A type-5 card
				// must also reach it: for example, a distance of 3 minus a horse range of 1 gives
				// 2, so a weapon range of 1 fails. For other effects, the effect's source seat is
				// the target.
				if(pAc.GetEffectSpellId() == 14)
				{
					destSeatID = pAc.GetDestSeatId(1);
					
					if( pCard.GetType() == 5)
					{
						int dis = GameTable.GetDistance(srcPlayer.GetSeatID(), destSeatID)
									- srcPlayer.GetAttHorseRange();
						int	attrange = srcPlayer.GetWeaponAttRange();
						if(attrange < dis)
						{							
							return false;
						}
					}									
				}
				else
				{
					destSeatID = pAc.GetSrcSeatId();
				}
				MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
				msg.srcSeatId = (byte)GameTable.GetMySeatId();
				msg.spellId = (byte)GetSpellId();
				msg.destCount = 1;
				msg.datas[0] = (short)destSeatID;
				msg.useCardCount = 1;
				msg.datas[1] = (short)pCard.GetCardId();
				msg.Len -= (32 - msg.destCount - msg.useCardCount) * 2;
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
			return false;
		}		
		// Reached only when a single proactive target lies out of range.
		return false;
	}
}
