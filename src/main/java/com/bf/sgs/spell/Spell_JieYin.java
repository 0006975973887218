/*
 * Implements skill 69: during its own play phase, the local seat gives two hand cards to a male
 * player. CanUse requires at least two hand cards, no earlier use of the skill, no pending actions
 * and at least one wounded male real player. CastSpell re-checks the turn, the card count and the
 * target, then sends one skill message holding the target seat followed by the card ids.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;

import java.util.Vector;

// 结姻，id 69
public class Spell_JieYin extends Spell {

	public Spell_JieYin()
	{
		m_id = 69;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) 
	{
		if(null != pCard)
		{
			Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
			// Only hand cards qualify; an equipment card is rejected because its id must be found
			// in the hand.
			if(null != player && !player.IsDead() && player.HasHandCardByCardId(pCard.GetCardId()))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean CanUse() 
	{
		// 3: 出牌阶段
		if(GameTable.GetGameState() != 3)
			return false;
		
		boolean bCanUse = false;
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null != player && !player.IsDead())
		{
			Vector<Action> vec = GameTable.GetAction();
			// Any recorded use of the skill blocks it, as does holding fewer than two hand cards.
			if(player.GetHandCardCount() < 2 || player.GetCharacterSkillUseCount() > 0)
				return false;
			
	    	if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
	    	{
	    		if(vec.isEmpty())
	    		{
	    			for(int i = 0; i < 8; i++)
		    		{
		    			if(i == GameTable.GetMySeatId())
		    				continue;
		    			Player dest = GameTable.GetPlayer(i);
						
		    			if(dest == null || !dest.IsRealPlayer())
		    				continue;
						
		    			// 性别 0: 男性
		    			if(dest.GetCharacterGender() == 0 && dest.GetCurHp() < dest.GetMaxHp())
						{
		    				if(CheckSelAndSetUiPlayerActive(i))
		    				{
		    					bCanUse = true;
		    					continue;
		    				}
		    				else
		    					return true;
						}
		    		}
	    		}
	    	}
	    }
		return bCanUse;
	}

	@Override
	public int GetUseCardCount() 
	{
		// 使用张最多两张
		return 2;
	}

	@Override
	public boolean CastSpell() 
	{
		if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(null == player)
				return false;
			
			Vector<Action> vec = GameTable.GetAction();
			if(vec.size() == 0)
			{
				// 1. 检查选中牌
				int cardCnt = GameTable.GetSelectHandCardCount();
				Card card = GameTable.GetSelectedHandCard(1);
				// Exactly GetUseCardCount hand cards, so exactly two, must be selected; one or
				// three fail.
				if(cardCnt != GetUseCardCount() || null == card)
					return false;
				
				// 2. 检查目标玩家
				int destCnt = GameTable.GetSelectPlayerCount();
				Player dest = GameTable.GetPlayer( GameTable.GetSelectPlayerSeatId(1));
				
				// Needs exactly one selected target, alive and of gender 0; the wounded test lives
				// only in CanUse.
				if(destCnt != 1 || dest == null || dest.IsDead() || dest.GetCharacterGender() != 0)
					return false;
				
				MsgGameUseCharacterSkill msg = new MsgGameUseCharacterSkill();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (byte)GetSpellId();
				msg.destCount = (byte)1;
				msg.useCardCount = (byte)cardCnt;
				
				msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
				
				for(int i = 1; i <= cardCnt; i++)
				{
					// 牌id从第2位置开始
					msg.datas[i] = (short)GameTable.GetSelectedHandCard(i).GetCardId();
				}
				// datas holds the seat in slot 0 and card ids from slot 1, so with two cards 29
				// unused two-byte slots come off, shrinking Len by 58.
				msg.Len -= (31 - cardCnt) * 2;	// 多余的排除
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
	    }
		return false;
	}
	@Override
	public int GetMaxTargetCount() 
	{
		int count = 0;
		Vector<Action> vec = GameTable.GetAction();
		if(vec.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			count++;
		}
		return count;
	}
}
