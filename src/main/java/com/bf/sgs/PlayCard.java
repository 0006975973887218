/*
 * Holds one playing card's suit, rank, image id and spell, formats suit and rank as text, draws
 * the card through CardUi, and decides from the shared GameTable state whether the local player
 * may use or cast it. CanUse checks the pending action stack and game state before falling back to
 * the card's own Spell; CastSpell either asks GameTable to equip the card or casts that Spell.
 */
package com.bf.sgs;

import android.graphics.Canvas;

import com.bf.sgs.ui.CardUi;

import java.util.Vector;

public class PlayCard  extends Card{
	/**
	 * Suit code: 0 and 1 count as red in IsRed, 2 and 3 have their own names in getColor, and any
	 * other value is shown as no suit.
	 */
	int m_color;
	/**
	 * Rank: 1 is shown as A, 11 to 13 as J, Q and K, 2 to 10 as digits, and 0 or any other value
	 * as empty text.
	 */
	int m_number;
	Spell m_spell;
	
	int m_posY = 245;
	public int m_imgId;
	boolean m_isSel = false;
	boolean m_isLight = true;
	
	public PlayCard(int mId)
	{
		super(mId);
	}
	
	 int GetNum()//number
    {
        return m_number;
    }
    public int GetColor()//color
    {
        return m_color;
    }
    public boolean IsRed()
    {
        return (m_color == 0) || (m_color == 1);
    }
    public int GetType()
    {
        return type;
    }
    public String getName()
    {
        return m_imageName;
    }
    /**
     * Example: m_color 2 returns the spades name, and 7 falls to the default no-suit text.
     */
    public String getColor()
    {
        String num = "";
        switch (m_color)
        {
            case 0:
                num += "红桃";
                break;
            case 1:
                num += "方块";
                break;
            case 2 :
            	num += "黑桃";
                break;
            case 3 :
            	num += "梅花";
                break;	
            default:
                num += "无色";
                break;
        }
        return num;
    }
    /**
     * Example: 10 returns "10", 12 returns "Q", and 0 or 14 return an empty string.
     */
    public String getNum()
    {
        String num = "";
        switch (m_number)
        {
            case 0:
                num = "";
                break;
            case 1:
                num += "A";
                break;
            case 11:
                num = "J";
                break;
            case 12 :
            	num += "Q";
                break;
            case 13 :
            	num += "K";
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                num += m_number;
                break;
        }

        return num;
    }
    public void setType(int ty)
    {
        type = ty;
    }
    public void setNum(int num)
    {
        m_number = num;
    }
    public void setSpell(Spell m)
    {
        m_spell = m;
    }
    public void setColor(int color)
    {
        m_color = color;
    }
    public void setImgId(int id)
    {
        m_imgId = id;
    }
    /**
     * Returns the image id; CanUse compares it with the weapon spell's id and switches on it.
     */
    public int GetSpellId()
    {
        return m_imgId;
    }
    Spell GetSpell()
    {
        return m_spell;
    }
    public String pt()
    {
       return m_id +",color "+ m_color+" Num  "+m_number+
    			 "m_imgId"+m_imgId+"\n";
    }
    public void draw(Canvas s_g,int x,int y)
    {
        CardUi.drawCard(s_g,m_color,m_number,m_imgId, x,y);
    }
    public void draw(Canvas s_g,int aph,int x,int y)
    {
        CardUi.drawCard(s_g,aph,m_color,m_number,m_imgId, x,y);
    }
    /**
     * Checks run in a fixed order and the first match decides: no player or a dead player; a
     * pending action (15,52), which needs the card to be known to GameTable; (15,24) or (15,49),
     * which need it in hand; then rules by game state; and finally the card's own spell.
     */
    boolean CanUse()
    {
        boolean result = true;

        Vector<Action> nActionStack = GameTable.GetAction();
        Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

        if (pPlayer == null || pPlayer.IsDead())
        {
            result = false;
            return result;
        }

        // The top of the action stack is index size() - 1.
        if (GameTable.HasAction(nActionStack.size() - 1, 15, 52))
        {
           if (GameTable.HasCard(m_id))
               result = true;
           else
               result = false;
        }
        else if (GameTable.HasAction(nActionStack.size() - 1, 15, 24)
               || GameTable.HasAction(nActionStack.size() - 1, 15, 49))
        {
            if (pPlayer.HasHandCardByCardId(GetCardId()))
                return true;
            else
                return false;
        }
        else
        {
        	zym.pt("gamestate"+GameTable.GetGameState());
           // State 0 uses the selected character spell only under pending action (14,48) or
           // (14,79); state 1 always uses it when one is selected; when no spell is selected, both
           // fall through to the card's own spell.
           switch (GameTable.GetGameState())
            {
                case 0:
                    if (GameTable.HasAction(nActionStack.size() - 1, 14, 48)
                        || GameTable.HasAction(nActionStack.size() - 1, 14, 79))
                    {
                        Spell pSpell = GameTable.GetSelectedCharacterSpell();
                        if (pSpell != null)
                            return pSpell.CanUseCard(this);
                    }
                    break;

                case 1:
                    zym.pt("STATE_JUDGE");
                    Spell pSpell = GameTable.GetSelectedCharacterSpell();
                    if (pSpell != null)
                        return pSpell.CanUseCard(this);
                    break;

                case 3:
                	zym.pt("canuse start1");
                    {
                        pSpell = GameTable.GetSelectedCharacterSpell();
                        if (pSpell != null)
                        {//jineng
                        	zym.pt("jineng use");
                            return pSpell.CanUseCard(this);
                        }
                    }

                    {//weap
                        Spell pWeapSpell = GameTable.GetSelectWeapSpell();
                        // The weapon spell is skipped when this card has the same id as the
                        // weapon's spell, so the weapon card itself falls through to the equipment
                        // checks.
                        if (pWeapSpell != null && GetSpellId() != pWeapSpell.GetSpellId())
                            return pWeapSpell.CanUseCard(this);
                    }

                    {
                        int nEquipType = GetType();
                        // an equipment card not yet worn can only be put on in my own turn with no pending action
                        if ((nEquipType == 3
                             || nEquipType == 4
                        	 ||nEquipType == 5
                             ||nEquipType == 6
                             )
                             && !pPlayer.IsEquipOn(GetCardId()))					
                        {
                		 if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && nActionStack.isEmpty())
                             return true;                    
						 else
                             return false;
                   		}

                        // Ids 2 and 11 ask the card's spell; id 15 also needs the card not hung
                        // on, my turn and an empty action stack, and a hung-on 15 falls to the
                        // final line.
                        switch (GetSpellId()) //判断技能能否使用卡牌
                        {
                            case 2:
                            case 11:
                                return m_spell.CanUse();
                            case 15:
                                if (!pPlayer.IsHangOn(GetCardId()))
                                    return GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && nActionStack.isEmpty() ? m_spell.CanUse() : false;
                                break;
                        }
                    }

                    break;

                case 4:
                    // State 4 allows the card only when the top action is type 7 and the local
                    // player is its target.
                    if (GameTable.HasAction(nActionStack.size()-1, 7, -1) && GameTable.AmITarget(nActionStack.size() - 1))
                        return true;
                    else
                        return false;

                default:
                    break;
            }
           zym.pt("canuse start7");
           // A card with no spell is never usable here.
           result = m_spell == null ? false : m_spell.CanUse();
        }

        return result;
    }

    /**
     * An unworn equipment card of type 3 to 6, on my turn with no pending action, is sent to
     * GameTable as an equip request and returns true; otherwise the card's spell is cast, and the
     * result is false when there is no spell or no local player.
     */
    public boolean CastSpell()
    {
        boolean result = false;
        Vector<Action> nActionStack = GameTable.GetAction();

        Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (pPlayer != null)
        {
        	
        	int nEquipType = GetType();
        	zym.pt("weap start1");
    		if ((nEquipType == 3
    			|| nEquipType == 4
    			|| nEquipType == 5
    			|| nEquipType == 6)
    			&& !pPlayer.IsEquipOn(m_id)
    			&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && nActionStack.isEmpty())					
    		{	
				GameTable.SendAddEquip(m_id);
				zym.pt("weap start2");
				return true;
    		}
    		else
    		{
    			 if (m_spell != null)
    	            {
    	                 result = m_spell.CastSpell();                   
    	            }	
    		}

           
        }

        return result;
    }
    
}
