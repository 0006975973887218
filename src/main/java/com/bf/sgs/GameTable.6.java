package com.bf.sgs;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bf.sgs.action.Action_AskForTao;
import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.spell.Spell_Sha;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.xml.XMLContentHandler;
import java.util.Vector;

public class GameTable extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	static int s_status;
	
	/**
	 * Indexed by seat 0-6, the same index as PlayersPosX and PlayersPosY.
	 */
	static Player[] Players = new Player[7];
	static Player m_me;
	static byte m_mySeat;
	public static byte m_isFirstSel=-1;
	public static Vector<Action> m_actions;
	MsgGameUsePlayCard msgUsePlayCard;	

	boolean statusFlag = false;

	boolean m_getBack = false;
	PlayCard m_getBackCard;
	boolean m_isFirstSelFlag = true;

	boolean  m_flagMoveCard = false;
	short m_moveCardX;
	short m_moveCardY;
	short  m_moveCardTouchY;
	short  m_moveCardTouchX;
	PlayCard m_moveCard;
	void OnMoveCardUp(int x,int y)
	{
		if (m_flagMoveCard){
			m_flagMoveCard=false;
			m_moveCard=null;
			m_flagSeatMove = true;
			// the card was dragged upwards: play it
			if(m_moveCardTouchY-y>4)
			{
				Player me = GetPlayer(m_mySeat);
				if (me==null) return;
				int selCount = GetSelectHandCardCount();
				boolean bFlag = false;
				int disCardCount = 0;
				// When the last action is type 14 and targets me, the touched spell is cast first;
				// success sets bFlag, which skips the play branches below, but discard handling
				// still runs.
				if(HasAction(m_actions.size()-1, 14, -1)&&AmITarget(m_actions.size()-1))
				{	
					zym.pt("bei dong jineng use");
					Action_SpellTouch pTouchAc = (Action_SpellTouch)m_actions.lastElement();
					if (pTouchAc != null)
					{
						Spell pSpell = null;
						if (pTouchAc.GetTouchSpellId()==-55)
						{
							pSpell = XMLContentHandler.getSpell(32);
						}
						else
						{
							pSpell = XMLContentHandler.getSpell(pTouchAc.GetTouchSpellId());
						}
						if (pSpell==null)
						{
							zym.pt("null");
							return ;
						}
						if (pSpell.CanUse() && pSpell.CastSpell())
						{
							bFlag = true;
						}
					}
					else
					{
						zym.pt("sss");
					}
					m_flagText = false;
				}
				if (HasAction(m_actions.size() - 1, 7, -1))
				{
					Action_DisCard pAc = (Action_DisCard)m_actions.lastElement();
					if (pAc != null)
						disCardCount = pAc.GetDisCardCount();
					// Only a discard request for my own seat is answered.
					if (pAc.GetSrcSeatId() != m_mySeat)
						return;

					zym.pt("qipai num"+disCardCount);
				}
				else if (HasAction(m_actions.size() - 1, 15, 24))
				{
					disCardCount = 1;
				}
				else if (HasAction(m_actions.size() - 1, 15, 49))
				{
					disCardCount = 2;
				}
				else if(bFlag) 
				{
				}
				else
				{
					Spell pSpell = GetSelectedCharacterSpell();
					if (pSpell != null)
					{
					}
					else
					{
						if (IsMyWeaponSelected())
						{
							PlayCard pWeapCard = m_me.GetWeaponCard();
							if (pWeapCard != null)
								if (pWeapCard.CastSpell())
								{
								}
						}
						else if (HasAction(m_actions.size() - 1, 10, -1))
						{
							Action_AskForTao taoAc = (Action_AskForTao)m_actions.lastElement();
							if (taoAc != null)
							{
								if(!taoAc.IsOver())
								{
									// Only when no more cards are selected than the HP to recover;
									// just the first selected card is cast.
									if (selCount<=taoAc.GetHpForHelp())
									{
										PlayCard pCard = GetSelectedHandCard(1);
										if (pCard==null)
											return ;
										if (pCard.CastSpell())
										{
										}
									}
								}
							}
						}
						else if (selCount == 1)
						{
							zym.pt("putong pai ");
							PlayCard pCard= GetSelectedHandCard(1);
							if (pCard == null)
								return ;
							if (pCard.CastSpell())
							{
								zym.pt("card send succ");
								msgUsePlayCard=new MsgGameUsePlayCard();
								msgUsePlayCard.srcSeatId= (byte)m_me.m_seatId;
								msgUsePlayCard.spellId=(byte)pCard.GetSpellId();
								m_getBackCard = pCard;
								A_flag=true;
								m_sackAngele=0;
								timeFlag = false;
								ActiveConfirmPlayButton(false);
								ActiveCancelPlayButton(false);
								m_flagText=false;
								m_getBack=true;
								m_isMan = m_me.GetCharacterGender(); 
								m_soundFlag = true;
							    SetAllPlayerActive(true);
								// Removes only the first hand card with a matching id.
								for(int i=0;i<m_me.m_handCardList.size();i++)
								{
									if (m_me.m_handCardList.elementAt(i).GetCardId() == pCard.m_id)
									{
										m_me.m_handCardList.removeElementAt(i);
										zym.pt("chupai succ");
										break;
									}
								}
								setCardOff();
							}
							else
							{
								zym.pt("card send err");
							}
						}
					}
				}
				// disCardCount is nonzero only for action 7 (count taken from the action) or
				// action 15 with 24 (one card) or 49 (two cards); the normal play path leaves it
				// 0, so no discard packet goes out.
				if (disCardCount > 0)
				{
					zym.pt("qipai send"+disCardCount);

					if (disCardCount<=selCount)
					{
						zym.pt("selCount"+selCount);

						if (disCardCount > 64)
							disCardCount = 64;
						// Packet layout is 3 header bytes (reply flag 0, my seat, card count)
						// followed by the 64-byte card buffer copied in at index 3, so 3 + 64 = 67
						// bytes.
						byte[] packet = new byte[67];
						int packetIdx = 0;

						packet[packetIdx++] = 0;//replynotify
						packet[packetIdx++] = m_mySeat;//src player
						packet[packetIdx++] = (byte)disCardCount;//total card count

						byte[] cardBuf=new byte[64];
						int cardBufIdx=0;
						byte sCardCount=0;
						for(int i=0;i<m_me.m_handCardList.size();i++)
						{
							if (m_me.m_handCardList.elementAt(i).m_isSel )
							{
								cardBufIdx = zym.insertShortToPack((short)m_me.m_handCardList.elementAt(i).GetCardId(), cardBuf, cardBufIdx);
								sCardCount++;
							}
						}
						// Sends only when the number of selected hand cards equals the required
						// count exactly; on a mismatch nothing is sent and the selection stays as
						// it is.
						if (sCardCount<disCardCount ||sCardCount>disCardCount)
							return ;
						zym.insertByteArray( cardBuf, packet, packetIdx);
						SendPacket(packet,509);
						zym.pt("response card succ");
						timeFlag = false;
					}
				}
			}
		}
	}
	void OnClickHandPlayCard(int x,int y)
	{
		for(int i=0;i<m_me.m_handCardList.size();i++)
		{
			// Card i spans cardOff pixels from m_moveOff + cardPoX + cardOff*i and is 70 high from
			// its m_posY; for example, i = 2 starts at m_moveOff + 99. The loop does not stop at
			// the first hit.
			if(InsideRectangle(x, y,zym.m_moveOff+cardPoX+cardOff*i, m_me.m_handCardList.elementAt(i).m_posY, cardOff, 70))
			{	
				// Saved so that OnMoveCardUp can compare the release Y and play the card when it
				// moved up more than 4 pixels.
				m_moveCardTouchY=(short)y;
				m_moveCardTouchX=(short)x;
				if (m_me.m_handCardList.elementAt(i).m_isLight)
				{
					if (m_me.m_handCardList.elementAt(i).m_isSel)
						m_me.m_handCardList.elementAt(i).m_isSel = false;
					else
					{
						// Picking a card deselects all the others unless game state 4, a weapon, a
						// character spell, action 15/49 or action 10 allows several cards.
						if (m_me.m_gameState != 4
						 && !IsMyWeaponSelected()
						 && GetSelectedCharacterSpell() == null
						 && !HasAction(m_actions.size() - 1, 15, 49)
						 && !HasAction(m_actions.size() - 1, 10, -1))
						{
							for(int j=0;j<m_me.m_handCardList.size();j++)
							{
								if (j != i && m_me.m_handCardList.elementAt(j).m_isSel )
									m_me.m_handCardList.elementAt(j).m_isSel = false; 
							}
						}
						m_me.m_handCardList.elementAt(i).m_isSel = true;
						Spell pSpell=null;
						
						Spell pWeapSpell = GetSelectWeapSpell();
						// Spell 2 is checked last, so it wins when both states are on.
						if (IsCharacterSpell1StateOn())
							pSpell = m_me.m_characterCard.GetSpell(0);
						if (IsCharacterSpell2StateOn())
							pSpell = m_me.m_characterCard.GetSpell(1);
						if (pSpell != null)
						{
							SetAllPlayerActive(false);
							pSpell.CanUse();
						}
						else if (pWeapSpell != null)
						{
							pWeapSpell.CanUse();
						}
						else
						{
							delSelChar();
							
							// Only outside game state 4 does the card become draggable, starting
							// 10 pixels above its row.
							if (m_me.m_gameState != 4)
							{
								zym.pt("testpandan------------------------------");
								SetAllPlayerActive(false);

								m_me.m_handCardList.elementAt(i).CanUse();
								m_moveCard=m_me.m_handCardList.elementAt(i);
								
								m_moveCardX=(short)(cardPoX+cardOff*i);
								m_moveCardY=(short)(m_me.m_handCardList.elementAt(i).m_posY-10);
							}
						}
					}
				}
			}			
		}
	}
	public boolean OnClickMenu(int x, int y)
	{	boolean menu2=false;
		// The sub-buttons respond only after the menu has slid fully to m_menuDest. They sit at
		// offsets 40, 80 and 120 from the menu X and are 30x75, starting 20 below m_menuPoY.
		if (m_menuxPoX==m_menuDest){
			if(InsideRectangle(x, y,zym.m_moveOff+m_menuxPoX+m_menuOff*2,m_menuPoY +20,30, 75))
			{
				m_menuFlag=1;
				MainActivity.GameSetting.showDialog();
				return true;
			}
			if(InsideRectangle(x, y,zym.m_moveOff+m_menuxPoX+m_menuOff,m_menuPoY + 20, 30, 75))
			{
				// In status 4 this toggles m_isState between 0 and 1 and sends 1080. Otherwise it
				// only sets the flag and falls through to the tab checks below.
				if (s_status==4)
				{
					m_me.m_isState=(byte)((m_me.m_isState==1)?0:1);
					send(1080);
					return true;
				}
				else
					m_menuFlag=1;

			}
			
			if(InsideRectangle(x, y,zym.m_moveOff+m_menuxPoX+m_menuOff*3,m_menuPoY +20, 30, 75))
			{
				m_menuFlag=1;
				m_dialogFlag=true;
					zym.pt("ddd");
				return true;
			}
		}
		 // The 30x116 tab at the menu's X keeps the menu open (flag 1) when it is already there,
		 // and otherwise sets flag 0.
		 if (InsideRectangle(x, y,zym.m_moveOff+m_menuxPoX, m_menuPoY,30, 116))
		{
			if(m_menuDest==m_menuxPoX)
			{
				m_menuFlag=1;
				return true;
			}
			else
			{
				m_menuFlag=0;
			}
		}

		if(m_menusPoX==m_menuDest2){
			if (InsideRectangle(x, y,zym.m_moveOff+m_menusPoX, 0,100, 75))
			{
				m_menuFlag=3;
				menu2=true;
			}else
			if (InsideRectangle(x, y,zym.m_moveOff+m_menusPoX, 0,30, 116))
			{
				if(m_menuDest2==m_menusPoX){
					m_menuFlag=3;
					menu2=true;
				}
				else
				{
					m_menuFlag=2;
				}
			}

		}else{
			if (InsideRectangle(x, y,zym.m_moveOff+m_menusPoX, 0,30, 116))
			{
				if(m_menuDest2==m_menusPoX){
					m_menuFlag=3;
					menu2=true;
				}
				else
				{
					m_menuFlag=2;
				}
			}
		}
		return menu2;
	}
	short m_dialogX=88;
	short m_dialogY=80;
	boolean m_dialogFlag=false;
	void OnClickExitDialog(int x,int y)
	{
		if(m_dialogFlag)
		{
			// Confirm returns to the lobby, sends 202, sets status 2 and requests bitmap cleanup.
			// The area at +168 only closes the dialog.
			if(InsideRectangle(x, y, zym.m_moveOff+m_dialogX+52,m_dialogY+51, 85, 50))
			{
				m_dialogFlag=false;
				statusFlag=false;
				MainActivity.mSwitchView.showLobbyScreen();
				send(202);
				s_status=2;
				m_cleanBitmap = true;
			}
			if(InsideRectangle(x, y,zym.m_moveOff+m_dialogX+168,m_dialogY+51, 85, 50))
			{
				m_dialogFlag=false;
			}
			
		}
	}

	short m_menuxPoX=463;
	byte m_menuFlag=-1;
	short m_menuDest=310;
	short m_menuDest2=350;
	short m_menusPoX=463;
	short m_menuPoY=116;
	short m_menuOff=40;
	boolean m_figureIsTouch=false;
	public void OnClickFigure(int x, int y)
	{
		// Each living seat with figure buttons shown has four 38x42 cells in a row; offsets 0, 38,
		// 76 and 114 set m_figure to 5, 1, 2 and 3. m_figureIsTouch tells OnClickSeatPlayer that
		// this touch was already used.
		for (byte i=0;i<7;i++)
		{
			if (Players[i]!=null)
			{
				if (Players[i].m_FigureFlag)
				{
					if (!Players[i].m_isDead)
					{
						if(InsideRectangle(x, y, zym.m_moveOff+PlayersPosX[i]+38,PlayersPosY[i]+10, 38, 42))
						{
							Players[i].m_figure=1;
							Players[i].m_FigureFlag=false;
							m_figureIsTouch=true;
						}	
						if(InsideRectangle(x, y, zym.m_moveOff+PlayersPosX[i]+114,PlayersPosY[i]+10, 38, 42))
						{
							Players[i].m_figure=3;
							Players[i].m_FigureFlag=false;
							m_figureIsTouch=true;
						}
						if(InsideRectangle(x, y, zym.m_moveOff+PlayersPosX[i]+76,PlayersPosY[i]+10, 38, 42))
						{
							Players[i].m_figure=2;
							Players[i].m_FigureFlag=false;
							m_figureIsTouch=true;
						}
						if(InsideRectangle(x, y, zym.m_moveOff+PlayersPosX[i],PlayersPosY[i]+10, 38, 42))
						{
							Players[i].m_figure=5;
							Players[i].m_FigureFlag=false;
							m_figureIsTouch=true;
						}
					}
				}
			}
			
		}
	}
	 /**
	  * Seat anchors by index: 0-2 run up the left column (y 138, 70, 2), 3 is top middle, 4-6 run
	  * down the right column. Each seat rectangle is 80x66.
	  */
	 int[] PlayersPosX = new int[]{3,3,3,131,315,315,315};
	 int[] PlayersPosY = new int[]{138,70,2,2,2,70,138};
	/**
	 * 0-6 is a seat, 7 is my own head, 8 is none; tapping the same one again resets it to 8.
	 */
	byte PlayerExSeat=8;
	public void OnMoveSeatPlayer(int x, int y)
	{
		for (int i=0;i<7;i++)
		{
			// Being outside any seat rectangle clears every selected player and re-arms the
			// first-target pick.
			if (!InsideRectangle(x, y, zym.m_moveOff+PlayersPosX[i],PlayersPosY[i], 80, 66))
			{
				m_flagSeatMove = true;
				for (int kk=0;kk<7;kk++)
				{
					if (Players[kk]!=null&&Players[kk].m_isSel)
					{
						m_isFirstSel = -1;
						m_isFirstSelFlag = true;
						Players[kk].m_isSel = false;
					}
				}
			}
			else if (m_flagSeatMove&&Players[i]!=null&&!Players[i].m_isDead&&Players[i].m_isActive&&buttonIndex==0)
			{
				Spell pSpell = GetSelectedCharacterSpell();
				if(pSpell!=null)
				{
					zym.pt("touch sel1");
					if (Players[i].m_seatId==m_isFirstSel)
					{
						if(Players[i].m_isSel){
							m_isFirstSelFlag = true;
							m_isFirstSel = -1;	
						}
					}

					Players[i].m_isSel = !Players[i].m_isSel;
					if (m_isFirstSelFlag)
					{
						m_isFirstSelFlag = false;
						m_isFirstSel = (byte)Players[i].m_seatId;
					}
					break;
				}
				else
				{
					zym.pt("touch sel2");

					// Choosing a target clears the others (single target) unless the card is spell
					// 14, action 14/44 is pending, or equip slot 3 holds card 12 and the only hand
					// card is spell 1.
					if (GetSelectedHandCard(1)!=null&&GetSelectedHandCard(1).GetSpellId()!=14&&
							!HasAction(m_actions.size()-1,14,44)&&
							!(m_me.GetEquipCardId(3)==12&& m_me.m_handCardList.size()==1&&GetSelectedHandCard(1)!=null&&  GetSelectedHandCard(1).GetSpellId()==1))
					{
						for (int kk=0;kk<7;kk++)
						{
							if (kk != i&&Players[kk]!=null && Players[kk].m_isSel)
							{
								m_isFirstSel = -1;
								m_isFirstSelFlag = true;
								Players[kk].m_isSel = false;
							}
						}
					}

					Players[i].m_isSel = !Players[i].m_isSel;

					if (Players[i].m_seatId==m_isFirstSel)
					{
						if(!Players[i].m_isSel){
							m_isFirstSelFlag = true;
							m_isFirstSel = -1;	
						}
					}	
					if(Players[i].m_isSel)
					{
						if (m_isFirstSelFlag)
						{									
							m_isFirstSel = (byte)Players[i].m_seatId;
							zym.pt("first sel Player succ" + m_isFirstSel);
							m_isFirstSelFlag = false;
							// Blocks further toggling while the finger keeps moving; it is set
							// again when leaving a seat or when a dragged card is released.
							m_flagSeatMove = false;
							// with this card only players in attack range of the first target stay selectable
							if (GetSelectedHandCard(1)!=null&&GetSelectedHandCard(1).GetSpellId()==14)
							{
								for (int j = 0; j < 8; j++)
								{	
									Player pTarget = GetPlayer(j);
									if (pTarget == null)
										continue;				
									if (pTarget.GetSeatID() == m_mySeat
									 && pTarget.GetHandCardCount() == 1
									 && pTarget.GetCharacterSpell(36) != null)
									{
										continue;
									}					
									if (pTarget.IsDead())
										continue;
									if (pTarget.HasState(-1, 4))
									{
										pTarget.SetPlayerActive(false);
										continue;
									}					
									if (Spell_Sha.IsInAttRange(m_isFirstSel, j))
										pTarget.SetPlayerActive(true);
									else
										pTarget.SetPlayerActive(false);
								}
							} 
						}
					}
					break;
				}
			}
		}
	}
	public void OnClickSeatPlayer(int x, int y)//player pic click
	{
		for (int i=0;i<7;i++)
		{
			if (InsideRectangle(x, y, zym.m_moveOff+PlayersPosX[i],PlayersPosY[i], 80, 66))
            {
         		if (Players[i]!=null&&!Players[i].m_isDead&&Players[i].m_isActive&&buttonIndex==0)
         		{

					Spell pSpell = GetSelectedCharacterSpell();
					if(pSpell!=null)
					{

						zym.pt("touch sel1");
						if (Players[i].m_seatId==m_isFirstSel)
						{
							if(Players[i].m_isSel){
								m_isFirstSelFlag = true;
								m_isFirstSel = -1;
							}
						}

						Players[i].m_isSel = !Players[i].m_isSel;
						if (m_isFirstSelFlag)
						{
							m_isFirstSelFlag = false;
							m_isFirstSel = (byte)Players[i].m_seatId;
						}
						break;

					}
					else
					{
						zym.pt("touch sel2");
						if (GetSelectedHandCard(1)!=null&&GetSelectedHandCard(1).GetSpellId()!=14&&
								!HasAction(m_actions.size()-1,14,44)&&
								!(m_me.GetEquipCardId(3)==12&& m_me.m_handCardList.size()==1&&GetSelectedHandCard(1)!=null&&  GetSelectedHandCard(1).GetSpellId()==1))
						{
							for (int kk=0;kk<7;kk++)
							{
								if (kk != i&&Players[kk]!=null && Players[kk].m_isSel)
								{
									m_isFirstSel = -1;
									m_isFirstSelFlag = true;
									Players[kk].m_isSel = false;
								}
							}
						}

						Players[i].m_isSel = !Players[i].m_isSel;

						if (Players[i].m_seatId==m_isFirstSel)
						{
							if(!Players[i].m_isSel){
								m_isFirstSelFlag = true;
								m_isFirstSel = -1;
							}
						}	
						if(Players[i].m_isSel)
						{
							if (m_isFirstSelFlag)
							{									
								m_isFirstSel = (byte)Players[i].m_seatId;
								zym.pt("first sel Player succ" + m_isFirstSel);
								m_isFirstSelFlag = false;

								// with this card only players in attack range of the first target stay selectable
								if (GetSelectedHandCard(1)!=null&&GetSelectedHandCard(1).GetSpellId()==14)
								{
									for (int j = 0; j < 8; j++)
									{	
										Player pTarget = GetPlayer(j);
										if (pTarget == null)
											continue;				
										if (pTarget.GetSeatID() == m_mySeat
												&& pTarget.GetHandCardCount() == 1
												&& pTarget.GetCharacterSpell(36) != null)
										{
											continue;
										}					
										if (pTarget.IsDead())
											continue;
										if (pTarget.HasState(-1, 4))
										{
											pTarget.SetPlayerActive(false);
											continue;
										}					
										if (Spell_Sha.IsInAttRange(m_isFirstSel, j))
											pTarget.SetPlayerActive(true);
										else
											pTarget.SetPlayerActive(false);
									}
								} 
							}
						}

						break;
					}
				}
				// A tap that selected nothing toggles the seat's info view, unless this touch
				// already hit a figure button; in that case the flag is cleared instead.
				if (Players[i]!=null&&!Players[i].m_isDead&&!Players[i].m_FigureFlag)
				{
					if(!m_figureIsTouch){
						if(PlayerExSeat==i){
							PlayerExSeat = 8;
						}else
							PlayerExSeat=(byte)i;
						break;
					}
					m_figureIsTouch=false;
				}
			}
		}
		if (InsideRectangle(x, y, zym.m_moveOff+headPoX, headPoY, 91, 43))//my seat 
		{
			// When not active, the head area toggles PlayerExSeat between 7 and 8 instead of
			// selecting me.
			if (m_me.m_isActive)
			{					
				m_me.m_isSel = !m_me.m_isSel;
				if (m_me.m_seatId==m_isFirstSel)
				{
					if (!m_me.m_isSel)
					{
						m_isFirstSelFlag = true;
						m_isFirstSel = -1;
					}
				}

				if (m_me.m_isSel && m_isFirstSelFlag)
				{
					m_isFirstSel = (byte)m_me.m_seatId;
					zym.pt("first sel Player succ");
					m_isFirstSelFlag = false;	
				}
			}
			else if(PlayerExSeat!=7)
				PlayerExSeat=7; 
			else
				PlayerExSeat =8;
		}
	}
	public short cardPoX=3;
	public short cardOff=48;
	public short headPoX=366;
	public short headPoY=245;
	int m_isMan;
	boolean m_flagSeatMove = true;
	byte buttonIndex = 0;
	boolean A_flag = false;
	boolean m_flagText = false;
	boolean m_soundFlag = false;
	int m_sackAngele = 0;
	boolean timeFlag = false;
	boolean m_cleanBitmap = false;
}
