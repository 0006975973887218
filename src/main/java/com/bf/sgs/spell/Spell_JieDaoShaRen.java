/*
 * Plays the borrow-sword card: one hand card aimed at two seats, the first of which must hold a
 * weapon. CanUse allows it only in the play phase (state 3), with at least two living players, on
 * the local seat's own turn with no pending actions, and when another real player has a weapon.
 * CastSpell builds the two-target play-card message and sends it once the weapon holder is
 * confirmed.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.zym;

import java.util.Vector;

// 借刀杀人
public class Spell_JieDaoShaRen extends Spell 
{

	public Spell_JieDaoShaRen()
	{
		m_name = "借刀杀人";
	}
	@Override
	public boolean CanUse() 
	{
		// 3: 出牌阶段
		if(GameTable.GetGameState() != 3)
			return false;
		
		if(GameTable.GetUnDeadPlayerCount() < 2)
			return false;
		
		Vector<Action> vec = GameTable.GetAction();
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null == player || player.IsDead())
			return false;
		
		boolean bCanUse = false;
		if(vec.isEmpty())
		{
			int mySeatId = GameTable.GetMySeatId();
			// 当前玩家，且没有任何执行
			if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				return false;
			
			// Scans seats 0 to 7; each weapon holder goes to CheckSelAndSetUiPlayerActive, and the
			// first false result ends the scan with true at once.
			for(int i = 0; i < 8; i++)
			{
				if(i != mySeatId)
				{
					Player dest = GameTable.GetPlayer(i);
					if(null != dest && dest.IsRealPlayer())
					{
						if(dest.HasWeapon())	// 有武器的玩家就可选择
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
	public boolean CastSpell() 
	{
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null == player || player.IsDead())
			return false;
		
		zym.pt("jdsr cast");
		Card card = GameTable.GetSelectedHandCard(1);
		if(null == card)
			return false;
		
		zym.pt("jdsr cast1");
		int playerCount = GameTable.GetSelectPlayerCount();
		int firstPlayer = GameTable.GetSelectPlayerSeatId(1);
		int secondPlayer = GameTable.GetSelectPlayerSeatId(2);
		
		if(null != card && playerCount == 2)
		{
			if(GameTable.GetAction().isEmpty())
			{
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.cardId = (short)card.GetCardId();
				msg.destCount = (byte)playerCount;
				
				// Slots are filled only when the seat recorded as the first selection matches
				// selection 1, so slot 0 carries the weapon holder and slot 1 the target.
				if(GameTable.m_isFirstSel == firstPlayer)	// 相等顺序正确
				{
					msg.destSeatId[0] = (byte)firstPlayer;		// 第一个人位 有武器的人
					msg.destSeatId[1] = (byte)secondPlayer;		// 杀
				}
				zym.pt("jdsr cast2");
				Player phasWeapon = GameTable.GetPlayer(msg.destSeatId[0]);
				if(phasWeapon.HasWeapon())
				{
					zym.pt("has weap");
				}
				else
					zym.pt("not wwap" + msg.destSeatId[0]);
				if(null != phasWeapon && phasWeapon.HasWeapon())
				{
					zym.pt("jdsr cast3");
					msg.Len -= 3 * 2;
					GameTable.SendPlayCard(msg);
		    		return true;
				}
			}
		}
		return false;
	}

}
