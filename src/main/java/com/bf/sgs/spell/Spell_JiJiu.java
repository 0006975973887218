/*
 * Lets the local seat answer an ask-for-tao action (action type 10) with red cards through skill
 * 64. GetUseCardCount reads the newest action to work out how many cards this seat may still give,
 * and CanUseCard filters cards by colour. CanUse gates the skill on three things: not being the
 * current player, holding any hand or equipment card, and the newest action being an ask-for-tao.
 * CastSpell re-runs these checks, then packs the selected equipment and hand card ids into one
 * reply message addressed to the asking seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_AskForTao;
import com.bf.sgs.msg.MsgAskForTaoReply;
import com.bf.sgs.zym;

import java.util.Vector;

// 急救 id 64

public class Spell_JiJiu extends Spell
{

	public Spell_JiJiu()
	{
		m_id = 64;
	}
	
	// 返回当前可使用的牌数
	@Override
	public int GetUseCardCount()
	{
		// The result is what the asking action still needs minus what this seat has already given;
		// e.g. 2 needed and 1 already given from this seat yields 1. Any other newest action, a
		// finished action or a seat that has already replied gives 0.
		int mySeatId = GameTable.GetMySeatId();
		Vector<Action> vec = GameTable.GetAction();
		int count = vec.size() - 1;
		// 10: 求桃动作
    	if(GameTable.HasAction(count, 10, -1))
    	{
    		Action_AskForTao ac = (Action_AskForTao)vec.lastElement();
    		if(null != ac && null != ac && !ac.IsOver() && ac.GetSeatReplyType(mySeatId) == Action_AskForTao.NO_REPLY)
    		{
    			return ac.GetHpForHelp() - ac.GetSeatReplyTaoCnt(mySeatId);
    		}
    	}
		return 0;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard)
	{
		if(null != pCard)
		{
			if(pCard.IsRed())		// 桃必需是红色
				return true;
		}
		return false;
	}
	
	@Override
	public boolean CanUse() 
	{
		zym.pt("jiqiu can");
		if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) //不是当前玩家
		{
			Vector<Action> vec = GameTable.GetAction();
			zym.pt("jiqiu can1");
			Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(null != player && (player.GetHandCardCount() > 0 || player.GetEquipCardCount() > 0))
			{
				zym.pt("jiqiu can2");
				int count = vec.size() - 1;
		    	if(GameTable.HasAction(count, 10, -1))
		    	{
		    		zym.pt("jiqiu can3");
		    		return true;
		    	}
		    }
		}
		return false;
	}

	@Override
	public boolean CastSpell() 
	{
		zym.pt("jiqiu cast");
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null == player || player.IsDead())
		{
			return false;
		}
		
		// Hand and equipment picks are counted together; 0 picks, or more than GetUseCardCount
		// allows, ends the cast.
		int cnt = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
		
		if(cnt > GetUseCardCount() || cnt < 1)
		{
			return false;
		}
		
		zym.pt("jiqiu cast1");
		// A selected hand card passes without a colour check here; only when no hand card is
		// selected must the first selected equipment card exist and be red.
		PlayCard pCard = GameTable.GetSelectedHandCard(1);
		if(null == pCard)
		{
			pCard = (PlayCard)GameTable.GetSelectEquipCard(1);
			if(null != pCard)
			{
				if(!pCard.IsRed())
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		zym.pt("jiqiu cast2");
		if(CanUse())
		{
			zym.pt("jiqiu cast3");
			Vector<Action> vec = GameTable.GetAction();
			int count = vec.size() - 1;
			if(GameTable.HasAction(count, 10, -1))
	    	{
				zym.pt("jiqiu cast4");
				Action_AskForTao ac = (Action_AskForTao)vec.lastElement();
				if(null != ac && !ac.IsOver())
				{
					zym.pt("jiqiu cast5");
					if(cnt <= ac.GetHpForHelp())	// 可救次数大于所使用的牌数
					{
						zym.pt("jiqiu cast6");
			    		MsgAskForTaoReply msg = new MsgAskForTaoReply();
			    		msg.srcSeatId = GameTable.GetMySeatId();
			    		msg.destSeatId = (byte)ac.GetSrcSeatId();
			    		msg.useSpellId = (byte)GetSpellId();
			    		msg.useCardCount = 0;
			    		// Every selected equipment card is taken first, then every selected hand
			    		// card.
			    		int equipCnt = GameTable.GetSelectEquipCardCount();
			    		// With 1 equipment card and 2 hand cards selected, i=0 reads equipment 1,
			    		// i=1 hand 1 and i=2 hand 2; null slots are skipped, so useCardCount can
			    		// end below cnt.
			    		for(int i = 0; i < cnt; i++)
			    		{
			    			if(i < equipCnt)
			    			{
			    				Card card = GameTable.GetSelectEquipCard(i + 1);
			    				if(null != card)
			    				{
			    					msg.cardId[msg.useCardCount++] = (byte)card.GetCardId();
			    				}
			    			}
			    			else
			    			{
			    				Card card = GameTable.GetSelectedHandCard(i - equipCnt + 1);
			    				if(null != card)
								{
									msg.cardId[msg.useCardCount++] = (byte)card.GetCardId();
								}
			    			}
			    		}
			    		// Shrinks the declared length by one byte per unused slot of the ten card
			    		// ids; with 3 cards sent it drops by 7.
			    		msg.Len -= (10 - msg.useCardCount) * 1;
			    		GameTable.SendTaoReplyPacket(msg);
			    		return true;
					}
				}
	    	}
		}
		
		return false;
	}

}
