/*
 * Holds one skill or card effect: its id, name, description, type, range, sounds and rule text.
 * CanUseCard, CanUse, GetUseCardCount, CastSpell and GetMaxTargetCount return fixed values here.
 * The other methods read shared GameTable state (the local seat, the newest action, the selected
 * character spell and the selected hand cards). From that they decide whether IsShaCanUse or
 * IsShanCanUse allows the local player to respond, and which player to mark active.
 */
package com.bf.sgs;

import com.bf.sgs.action.Action_AskForCard;

import java.util.Vector;

public class Spell
{
	public int m_id;//id

	public String m_name="";//姓名
	String m_desc;//描述
	int m_type;
	public int m_range;
	public boolean m_check=true;
	String []m_sound;
	String	m_rule;
	
	public int GetSpellId()
	{
		return m_id;
	}
	

	public int GetType()
	{
		return m_type;
	}
	

	public int GetRange()
	{
		return m_range;
	}
	

	public String GetName()
	{
		return m_name;
	}
	

	public String GetDesc()
	{
		return m_desc;
	}
	
	public String GetRule()
	{
		return m_rule;
	}
	public boolean CanUseCard(PlayCard pCard)
	{
		return true;	
	}

	public boolean CanUse()
	{
		return false;	
	}


	public int GetUseCardCount()
	{
		return 0;
	}


	public boolean CastSpell()
	{
		return false;	
	}
	
	public int GetMaxTargetCount()
	{
		return 0;	
	}
	
	/**
	 * Looks only at the newest action, index size-1, using HasAction code pairs. The pair (13,32)
	 * also needs the local character's country to be 1 and that action's m_askdestSeatId to equal
	 * the local seat. The other four pairs need the local seat to be a target. A missing or dead
	 * local player gives false.
	 */
	public boolean IsShaCanUse()
    {
		int mySeatId=GameTable.GetMySeatId();
	    Player srcPlayer = GameTable.GetPlayer(mySeatId);
	    Vector<Action> actions=GameTable.GetAction();
		zym.pt("sha beidong use");
	    if (srcPlayer == null || srcPlayer.IsDead())
	    {	        
	        return false;
	    }
        
        if (GameTable.HasAction(actions.size() - 1, 13, 32))
		{
			if (srcPlayer.GetCharacterCountry() == 1)
	        {
	            Action ac = actions.elementAt(actions.size() - 1);
	            if (ac.m_askdestSeatId == mySeatId)
	            {
	                return true;
	            }
	        }
		}
	    else if(GameTable.HasAction(actions.size() - 1, 14, 26)&& GameTable.IsTarget(actions.size() - 1,mySeatId))
	    {
	    	return true;
	    }
		else if (GameTable.HasAction(actions.size() - 1, 15, 8) && GameTable.IsTarget(actions.size() - 1,mySeatId))
		{
			return true;
		}
		else if (GameTable.HasAction(actions.size() - 1, 15, 68) && GameTable.IsTarget(actions.size() - 1,mySeatId))
		{
			return true;
		}
		else if (GameTable.HasAction(actions.size() - 1, 15, 9) && GameTable.IsTarget(actions.size() - 1,mySeatId))
		{
			return true;
		}
		else if (GameTable.HasAction(actions.size() - 1, 15, 14) && GameTable.IsTarget(actions.size() - 1,mySeatId))
		{
			return true;
		}
		return false;
    }

	/**
	 * The do-while(false) is a block that break can leave. With a character spell selected, the
	 * target is marked active and the result is true only when that spell's id equals this spell's
	 * id. With no spell selected, one selected hand card marks the target. Two selected cards mark
	 * it only with equip spell 27 or 28 and the weapon selected; two cards without the weapon
	 * selected give false.
	 */
	public boolean CheckSelAndSetUiPlayerActive(int dstSeatID)
	{
		zym.pt("set active true1");
	    GameTable.GetAction();
	    
	    Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
	    if (srcPlayer == null)
	    {
	        return false;
	    }
	    boolean bHasSpell = false;
	    Spell pSpell = GameTable.GetSelectedCharacterSpell();
	    do 
	    {
	        if (pSpell != null)
	        {
	            int nSpellID = pSpell.GetSpellId();//获取计策id
	            if (nSpellID == GetSpellId())
	            {
	            	
	            	Player dstPlayer = GameTable.GetPlayer(dstSeatID);
	                if (dstPlayer != null)
	                {
	                	dstPlayer.SetPlayerActive(true);
	                }
	                bHasSpell = true;
	            }
	            else
	            {
	                bHasSpell = false;
	            }
	            break;
	        }
	        else//未选中计策时按选中的手牌判断
	        {
	            int selCount = GameTable.GetSelectHandCardCount(); 
	            if (selCount == 1)
	            {
	                PlayCard pCard = GameTable.GetSelectedHandCard(1);
	                if (pCard != null)
	                {
	                	Player dstPlayer = GameTable.GetPlayer(dstSeatID);
	                    if (dstPlayer != null)
	                    {
	                    	dstPlayer.SetPlayerActive(true);
	                        zym.pt("set active true2");
	                    }
	                    bHasSpell = true;
	                }
	            }
	            else if (selCount == 2 && (srcPlayer.IsEquipOnBySpellId(27) ||
	                    srcPlayer.IsEquipOnBySpellId(28)))
	            {
	                if (GameTable.IsMyWeaponSelected())
	                {
	                	Player dstPlayer = GameTable.GetPlayer(dstSeatID);
	                    if (dstPlayer != null)
	                    {
	                    	dstPlayer.SetPlayerActive(true);
	                    }
	                    bHasSpell = true;
	                }
	            }
	            else
	            {
	                bHasSpell = false;
	            }
	        }

	        
	    }while(false);
	    
	    return bHasSpell;
	}
	
	/**
	 * With no actions, this is true only in game state 3 on the local turn, when the emperor's
	 * card has image 32, the local country is 3 and HUANG_TIAN is open; the emperor is then marked
	 * active. Otherwise only the newest action is tested, as in IsShaCanUse.
	 */
	public boolean IsShanCanUse()
	{
	    Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
	    if (srcPlayer == null || srcPlayer.IsDead())
	    {
	        return false;
	    }
	    zym.pt("isshancanuse");
	    
	    Vector<Action> actions = GameTable.GetAction();
	    
	    if(actions.isEmpty())
	    {
	    	if (GameTable.GetGameState() == 3 && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
	    	{
	    		Player zhugong=GameTable.GetPlayer(GameTable.GetEmperorID());
	    		Player p=GameTable.GetPlayer(GameTable.GetMySeatId());
	    		if(zhugong==null||p==null)
	    		{
	    			return false;
	    		}
	    		if(zhugong.GetCharacterCard().m_ImageId==32&&p.GetCharacterCountry()==3&&p.IsPlayerStateOpen(Player.State.STATE_HUANG_TIAN))
	    		{
	    			zhugong.SetPlayerActive(true);
	        		return true;
	    		}
	    		zym.pt("isshancanuse1");
	    		return false;
	    	}
	    }
	    else if (GameTable.HasAction(actions.size() - 1, 13, 43))
	    {
	        
	        if (srcPlayer.GetCharacterCountry() == 0)
	        {
	            // The cast follows the HasAction check. Only an ask aimed at the local seat allows
	            // the response.
	            Action_AskForCard pAc = (Action_AskForCard)actions.lastElement();
	            if (pAc != null && pAc.GetAskDestSeatId() == srcPlayer.GetSeatID())
	            {
	                return true;
	            }
	        }
	    }
	    else if (GameTable.HasShaEffectAction(actions.size() - 1) && GameTable.AmITarget(actions.size() - 1))
	    {
	    	zym.pt("isshancanuse2");
	        return true;
	    }
	    else if (GameTable.HasAction(actions.size() - 1, 15, 10) && GameTable.AmITarget(actions.size() - 1))
	    {
	        return true;
	    }
	    
    	zym.pt("isshancanuse6");
	    return false;
	}
}
