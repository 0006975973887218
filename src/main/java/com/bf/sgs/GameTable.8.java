package com.bf.sgs;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bf.sgs.action.Action_AskForWxkj;
import com.bf.sgs.msg.MsgAskForWxkj;
import java.util.Vector;

/**
 * Drawing surface for the table. Seats, the local player and the action queue are static, so every
 * GameTable instance shares them.
 */
public class GameTable extends SurfaceView implements SurfaceHolder.Callback, Runnable{
	static Player m_me;
	public static Vector<Action> m_actions;
	static byte m_mySeat;
	static int m_curSeatId;
	/**
	 * Seven other seats, indexed 0..6. They line up with PlayersPosX/PlayersPosY and
	 * selOffX/selOffY.
	 */
	static Player[] Players = new Player[7];
	static byte sbuttonState = 0;	//技能按钮状态
	static byte sbuttonState2 = 0;	//第二个技能按钮状态
	
	Canvas s_g;
	Bitmap[] Img_select;
	//武将牌
	Player[] selChar = new Player[5];
	
	short selPosX 	= 8;	//		选将图像绘制起始点x
	short selPosY	= 120;	//		选将图像绘制起始点y
	short selOff 	= 92;	//		武将图片间隔
	/**
	 * Offsets of the seven seat markers in the identity picker, added to the picker origin (300,
	 * 3).
	 */
	short[] selOffX 	= {7,7,25,62,99,122,122};
	short[] selOffY = {48,27,6,6,6,27,48};
	byte selId = 0;
	

	
	//按钮
	Bitmap[] Img_Button;
	short buttonPox = 295;
	short buttonPoy = 238;
	byte buttonIndex = 0;
	byte buttonIndex2 = 0;
	
	//手牌
	Bitmap[] Img_Character;
	public short cardPoX = 3;
	public short cardPoY = 245;
	public short cardOff = 48;
	Vector<PlayCard> m_hand = new Vector<PlayCard>();
	short cardW = 49;
	short cardH = 69;
	
	//自己武将牌
	Bitmap[] Img_Head;
	public short headPoX 	= 366;		//		头像XY坐标
	public short headPoY 	= 245;
	short bloodPoX 			= 399;		//		血XY坐标
	short bloodPoY 			= 234;
	short countryPoX 		= 364;			//	国家XY坐标
	short countryPoY 		= 231;
	short sbuttonPoX		= 365;
	short sbuttonPoY		= 290;
	short sbuttonPoX2		= 421;
	short sbuttonPoY2		= 290;
	short weaponPoX			= 8;
	short weaponPoY			= 209;
	public static Bitmap[] Img_Blood;
	Bitmap[] Img_sign;		//标记
	Bitmap[] Img_dead;
	Bitmap[] Img_Country;
	Bitmap[] Img_ShenFen;	//身份图片
	byte m_meFigure;
	
	//状态
	Bitmap[] Img_State;
	boolean m_flagState = false;
	/**
	 * Fade counter for the local player's state image. It starts at 50 but is reset to 40 after
	 * each run.
	 */
	byte m_statecol = 50;
	
	Bitmap[] Img_DaoGuan;
	boolean m_flagDG = false;
	byte A_index2 = 0;
	byte m_daoSeatId = 0;
	
	//取得武器等图片
	Bitmap[] Img_weapon;
	Bitmap[] Img_spellBn;
	public static Bitmap[] Img_cardColor;
	Bitmap[] Img_spellIcon;		//判定牌标志
	int[] PlayersPosX = {3,3,3,131,315,315,315};
	int[] PlayersPosY = {138,70,2,2,2,70,138};
	String[] PlayersNick = {"","","","","","","",""};			//昵称
	int fontColor = 0xFFFFFFFF;
	
	//弹出确定框
	boolean m_flagText 	= false;
	String szmsg ="";
	int m_taoAph = 255;
	Bitmap[] Img_mark;
	
	//计时
	byte timeLong;
	short timeCount = 0;
	boolean timeFlag = false;
	int timeframe = 0;
	int timeSpd3 = 0;
	
	void AddAction(Action ac)
	{
		m_actions.add(ac);
		zym.pt("add act succ");
	}
	
	void DelAction()
	{
		m_actions.clear();
		zym.pt("del act succ");
	}
	
	void DelView()
	{
		for(int i=0;i<7;i++)
			if (Players[i] != null)
				Players[i].m_ViewId = 0;
	}
	
	/**
	 * Both edges are inclusive, so the hit area is (xLen+1) by (yLen+1). For example, posx 3 with
	 * xLen 49 accepts x from 3 to 52.
	 */
	public boolean InsideRectangle(int x, int y, int posx, int posy, int xLen, int yLen)
	{
		if (x >= posx && x <= (posx + xLen) && y >= posy && y <= (posy + yLen))
			return true;
		else
			return false;
	}
	
	// 选将中武将牌的绘制
	public void displaySelChar(){
		int i;
		for(i=0;i<5;i++)
			if (selChar[i] != null)
			{
				zym.drawImage(s_g,Img_Character[selChar[i].m_characterCard.m_ImageId],selPosX+selOff*i,selPosY);
				if (selChar[i].m_isSel)
					zym.drawImage(s_g,Img_select[3],selPosX+selOff*i-12,selPosY-12);
			}
		
			//		身份按钮绘制
		if (m_meFigure != 0)
		{
			zym.drawImage(s_g,Img_select[0],300,3);
			//绘制身份按钮
			zym.drawImage(s_g,Img_select[2],selPosX+17,selPosY+54);
			//绘制身份UI选图
			zym.drawImage(s_g,Img_select[1],selOffX[selId]+300,selOffY[selId]+3);
			// Marks every seat whose nickname is still the initial "" literal. Only the first
			// seven of the eight PlayersNick entries are checked.
			for(byte j=0;j<7;j++) 
			{
				if(PlayersNick[j] == "")
					zym.drawImage(s_g,Img_select[4],selOffX[j]+300,selOffY[j]+3);
			}
		}
	}
	
	public void displayButton()
	{
		zym.drawImage(s_g,Img_Button[0],buttonIndex,4,buttonPox,buttonPoy,true);
		zym.drawImage(s_g,Img_Button[1],buttonIndex2,4,buttonPox,buttonPoy+40,true);
	}

	/**
	 * 绘制手牌
	 */

	public void displayHandCards()
	{
		try {		
			int i;
			// The hand is copied again every frame, so m_hand only ever mirrors m_handCardList.
			m_hand.clear();
			for(i=0;i< m_me.m_handCardList.size();i++)
			{
				m_hand.add(m_me.m_handCardList.elementAt(i));
			}

			for(i=0;i< m_hand.size();i++)
			{
				if(i< m_hand.size())
				{
					if(m_hand.elementAt(i).m_isSel) 
					{
						// A selected card is drawn 10 pixels above its resting m_posY.
						m_hand.elementAt(i).draw(s_g,cardPoX+cardOff*i,m_hand.elementAt(i).m_posY-10);		
					}
					else
					{
						m_hand.elementAt(i).draw(s_g,cardPoX+cardOff*i,m_hand.elementAt(i).m_posY);
					}
				}
				//绘制手牌选中时框
				if((i< m_hand.size()) && m_hand.elementAt(i).m_isSel)
				{
					zym.drawImage(s_g,Img_mark[0],cardPoX+cardOff*i-5,m_hand.elementAt(i).m_posY-13);
				}
				//绘制灰色蒙板
				if(((i< m_hand.size())
						&(!m_hand.elementAt(i).m_isLight)))
				{	
					// The grey mask uses the fixed cardPoY rather than the card's m_posY.
					zym.fillRect(s_g,0xA1000000,cardPoX+cardOff*i,cardPoY,cardW,cardH);
				}
			}//End For						
		}catch (Exception e)  
		{ 
			e.printStackTrace(); 
		}
	}
	
	public void displayCharacter(){
		int i;
		int q;
				
		zym.drawImage(s_g,Img_Head[m_me.m_characterCard.m_ImageId],headPoX,headPoY);
		//绘制技能按钮
		zym.drawImage(s_g,Img_spellBn[0],sbuttonState,4,sbuttonPoX,sbuttonPoY,true);
		//绘制第二个人物技能
		if( m_me.m_characterCard.m_ImgId[1] != 0)
			zym.drawImage(s_g,Img_spellBn[1],sbuttonState2,4,sbuttonPoX2,sbuttonPoY2,true);
		//绘制身份图片
		zym.drawImage(s_g,Img_ShenFen[m_meFigure],458,233);	//绘制身份图片	
		//绘制国家图片
		zym.drawImage(s_g,Img_Country[m_me.m_characterCard.m_country],countryPoX,countryPoY);
		//如果已死亡，画骷髅		
		if(m_me.m_isDead)
			zym.drawImage(s_g,Img_dead[m_me.m_figure],100,250);
		//绘制选中标识
		if(m_me.m_isState == 1)
			zym.drawImage(s_g,Img_sign[0],headPoX,headPoY);
		//绘制血量图标处理
		for (i=0;i<m_me.m_curHp;i++)
		{
			// The HP icon changes with the total: Img_Blood[3] at 2 HP, [4] at 1 HP, otherwise
			// [0]. Icons are spaced by the width of [0] plus 1 pixel.
			if(m_me.m_curHp==2)
				zym.drawImage(s_g,Img_Blood[3],bloodPoX+(Img_Blood[0].getWidth()+1)*i,bloodPoY);
			else if(m_me.m_curHp ==1)
				zym.drawImage(s_g,Img_Blood[4],bloodPoX+(Img_Blood[0].getWidth()+1)*i,bloodPoY);
			else
				zym.drawImage(s_g,Img_Blood[0],bloodPoX+(Img_Blood[0].getWidth()+1)*i,bloodPoY);
		}
		//一直处于空Hp时一直显示
		if(!m_me.m_isDead)
		{
			if(m_me.m_curHp<=0)
			{
				// Fades by 5 per frame down to 0. From 255 this takes 51 frames while HP stays at
				// or below zero.
				m_taoAph=m_taoAph>0?(m_taoAph-=5):0;
				zym.drawImage(s_g,m_taoAph,Img_dead[4],headPoX+17,headPoY+9);
			}
		}
			
		try {
		//绘制判定牌图标
		for(q=0;q<m_me.m_needJudgeCardList.size();q++)
		{
			// Spell 15 gets the left judge icon at x 171, and every other spell the right one at x
			// 197.
			if (m_me.m_needJudgeCardList.elementAt(q).spellId == 15)
				zym.drawImage(s_g,Img_spellIcon[0],171,198);
			else
				zym.drawImage(s_g,Img_spellIcon[1],197,198);
		}

		//绘制装备区图片
		for(i=0;i<m_me.m_equipCardList.size();i++)
		{
			int color = m_me.m_equipCardList.elementAt(i).m_color;
			int id = m_me.m_equipCardList.elementAt(i).m_imgId;
			String str = m_me.m_equipCardList.elementAt(i).m_imageName;
			// The image id picks the slot: weapon is 24..29 or 32, armour is 23 or 30, +1 horse is
			// 17..19 at x offset +276, -1 horse is 20..22 at +184, treasure is 16 or 31 at +92.
			if((id>=24)&(id<=29)||(id==32))//绘制武器
			{
				zym.drawImage(s_g,Img_weapon[0],weaponPoX,weaponPoY);
				zym.drawImage(s_g,Img_cardColor[color],weaponPoX+22,weaponPoY+5);
				zym.drawString(s_g,str,fontColor,weaponPoX+35,weaponPoY+4,13);
				if(m_me.m_equipCardList.elementAt(i).m_isSel)
				{
					zym.drawRect(s_g,0xFF3240AC,weaponPoX,weaponPoY,90,20);
				}
			}
			if ((id==23)||(id==30))   //绘制防具
			{
				zym.drawImage(s_g,Img_weapon[1],weaponPoX,weaponPoY);
				zym.drawImage(s_g,Img_cardColor[color],weaponPoX+22,weaponPoY+5);
				zym.drawString(s_g,str,fontColor,weaponPoX+35,weaponPoY+4,13);
				if(m_me.m_equipCardList.elementAt(i).m_isSel)
				{
					zym.drawRect(s_g,0xFF3240AC,weaponPoX,weaponPoY,90,20);
				}
			}
			if ((id>=17)&&(id<=19))//绘制+1马
			{
				zym.drawImage(s_g,Img_weapon[3],weaponPoX+276,weaponPoY);
				zym.drawImage(s_g,Img_cardColor[color],weaponPoX+22+276,weaponPoY+5);
				zym.drawString(s_g,str,fontColor,weaponPoX+35+276,weaponPoY+4,13);
				if(m_me.m_equipCardList.elementAt(i).m_isSel)
				{
					zym.drawRect(s_g,0xFF3240AC,weaponPoX+276,weaponPoY,90,20);
				}
			}
			if ((id>=20)&&(id<=22))//				绘制-1马
			{
				zym.drawImage(s_g,Img_weapon[3],weaponPoX+184,weaponPoY);
				zym.drawImage(s_g,Img_cardColor[color],weaponPoX+22+184,weaponPoY+5);
				zym.drawString(s_g,str,fontColor,weaponPoX+35+184,weaponPoY+4,13);
				if(m_me.m_equipCardList.elementAt(i).m_isSel)
				{
					zym.drawRect(s_g,0xFF3240AC,weaponPoX+184,weaponPoY,90,20);
				}
			}
			if((id==16)||(id==31))//绘制宝物
			{
				zym.drawImage(s_g,Img_weapon[2],weaponPoX+92,weaponPoY);
				zym.drawImage(s_g,Img_cardColor[color],weaponPoX+22+92,weaponPoY+5);
				zym.drawString(s_g,str,fontColor,weaponPoX+35+92,weaponPoY+4,13);
				if(m_me.m_equipCardList.elementAt(i).m_isSel)
				{
					zym.drawRect(s_g,0xFF3240AC,weaponPoX+92,weaponPoY,90,20);
				}
			}
		}				
		
		}catch (Exception e) { 
			e.printStackTrace(); 
			} 
	}
		void displayState()
	{
		int i;
		int col;
		//绘制自己的状态图
		if (m_flagState && m_curSeatId == m_mySeat && m_me.m_gameState != 0) //先画自己
		{
			if (m_statecol > 0)
			{
				m_statecol--;
				// At m_statecol 39 this gives col 248 and an x shift of 0. The image drifts right
				// by half a pixel per frame as it fades.
				col = m_statecol * 255 / 40;
				zym.drawImage(s_g,col,Img_State[m_me.m_gameState-1],137 + (40 - m_statecol) / 2, 160);
			}
			else
			{
				//刷新个人状态
				m_statecol = 40;
				m_flagState = false;
			}
		}
		for (i=0;i<7;i++)
		{
			if (Players[i] != null && Players[i].m_flagState && Players[i].m_gameState != 0)
				if (Players[i].m_statecol > 0)
				{
					Players[i].m_statecol--;
					//根据显示计数，调整显示色彩
					col = Players[i].m_statecol * 255 / 50;
					zym.drawImage(s_g,col,Img_State[Players[i].m_gameState-1],PlayersPosX[i] + (50 - Players[i].m_statecol) / 2,PlayersPosY[i]+40);
				}
				else
				{
					Players[i].m_statecol = 50;
					Players[i].m_flagState = false;
				}
		}
	}
	
	void displayDaoGuang()
	{
		if (m_flagDG)
		{
			// Seat id 7 means the local player, whose head is drawn apart from the seven seat
			// positions.
			if (m_daoSeatId == 7)
				zym.drawImage(s_g,Img_DaoGuan[A_index2],headPoX+10, headPoY-10);
			else
				zym.drawImage(s_g,Img_DaoGuan[A_index2],PlayersPosX[m_daoSeatId]+10,PlayersPosY[m_daoSeatId]);
			// Each frame of the slash animation is shown once. The flag is then cleared and the
			// index rewound for the next trigger.
			if (A_index2 < ((Img_DaoGuan.length)-1))
				A_index2 = (byte)(A_index2+1);
			else
			{
				A_index2 = 0;
				m_flagDG = false;
			}
		}
	}
	
	void displayGameText()
	{
		if (m_flagText)
		{
				zym.fillRect(s_g,0x6F000000,100,136,185,60);
				//绘制信息框内的对话框
				zym.displayStr(s_g,szmsg,104,140,172);	
		}
	}
	
	void ProcessAskForWxkj(MsgAskForWxkj pMsg)
	{	
		String CharacterName ="";
		String srcCharacterName="";
			Action_AskForWxkj ac = new Action_AskForWxkj();
			ac.SetSrcSeatId(pMsg.srcSeatId);
			ac.SetSpellId(pMsg.spellId);
			ac.SetTimes(pMsg.time);
			// destSeatId must hold at least two entries.
			ac.AddDestSeatId(pMsg.destSeatId[0]);
			ac.AddDestSeatId(pMsg.destSeatId[1]);

			AddAction(ac);
			timeFlag = false;
			for(int i = 0;i<7;i++)
			{
				if (Players[i] != null)
				{
					Players[i].m_timeFlag = false;
				}
			}
			zym.pt("wxkj begin");
			// Seat ids 0..7 are tried through GetPlayer. Every real player except the local one
			// gets a running timer. All of them share the same timeLong and timeCount.
			for (int i = 0;i<8;i++)
			{
				Player p =GetPlayer(i);
				if (p !=null && p.IsRealPlayer())//可能还要做判断(是否存活)
				{
					if (i != m_mySeat)
					{
						p.m_timeFlag = true; 
						timeLong = pMsg.timeCount;
						timeCount = timeLong;
						timeSpd3 = switchTimeOther((int)pMsg.timeCount);
						p.timeframeOther = 0;
						p.timeSpd4 = 0;
					}
				}
			}
			Player ctrlPlayer= GetPlayer(m_mySeat);  //获得控制权
			if (ctrlPlayer != null)
			{
				// With the time bar hidden, the local player only gets disabled buttons and no
				// prompt.
				if(pMsg.timeBarVisible ==0)//不显示
				{
					ActiveConfirmPlayButton(false);
					ActiveCancelPlayButton(false);
				}
				else
				{
					zym.pt("pMsg.timeBarVisible"+(int)pMsg.timeBarVisible);
					timeFlag = true;
					timeframe = 0;
					setCardLight();
					
					Player srcPlayer = GetPlayer( pMsg.srcSeatId);
					Player destPlayer =GetPlayer( pMsg.destSeatId[0]);
					GetPlayer( pMsg.destSeatId[1]);

					if (srcPlayer != null)	
					{
						CharacterName = srcPlayer.GetCharacterName();//真实攻击者的名字 
					}

					if (destPlayer != null)
					{
						srcCharacterName = destPlayer.GetCharacterName();//目标的名字
					}					

					// For a spellId not listed here, szmsg keeps its earlier text but the box is
					// still shown.
					switch(pMsg.spellId)		//询问人为自己,需要提示的询问技能
					{
						case 4:
							szmsg = CharacterName +"对"+srcCharacterName+"使用了锦囊顺手牵羊,是否使用无懈可击？";
							break;
						case 5:
							szmsg = CharacterName +"对"+srcCharacterName+"使用了锦囊过河拆桥,是否使用无懈可击？";
							break;
						case 6:
							szmsg = CharacterName + "使用了锦囊五谷丰登,你是否对当前生效者"+srcCharacterName+"使用无懈可击?";
							break;
						case 7:
							szmsg = CharacterName+"使用了锦囊无中生有,是否使用无懈可击？";
							break;
						case 8:
							szmsg = CharacterName +"对"+srcCharacterName+"使用了锦囊决斗,是否使用无懈可击？";
							break;
						case 9:
							szmsg = CharacterName + "使用了锦囊南蛮入侵,你是否对当前生效者"+srcCharacterName+"使用无懈可击?";
							break;
						case 10:
							szmsg = CharacterName + "使用了锦囊万箭齐发,你是否对当前生效者"+srcCharacterName+"使用无懈可击?";
							break;
						case 11:
							szmsg = CharacterName+"的闪电将要进行判定,是否使用无懈可击？";
							break;
						case 12:
							szmsg = CharacterName + "使用了锦囊桃园结义,你是否对当前生效者"+srcCharacterName+"使用无懈可击?";
							break;
						case 13:
							szmsg = CharacterName +"对"+srcCharacterName+"使用了『无懈可击』,是否使用无懈可击？";
							break;
						case 14:
							szmsg = CharacterName +"对"+srcCharacterName+"使用了『借刀杀人』,是否使用无懈可击？";
							break;
						case 15:
							szmsg = CharacterName+"的乐不思蜀将要进行判定,是否使用无懈可击？";
							break;
						case 57:
							szmsg = CharacterName +"对"+srcCharacterName+"使用了『过河拆桥』,是否使用无懈可击？";
							break;
						default:
							break;
					}
						
					m_flagText = true;
					ActiveConfirmPlayButton(true);
					ActiveCancelPlayButton(true);
				}
			}
		}
	
		void ProcessChangePlayCardTargetMsg(byte[] p)
		{
			Player ap = null;
			Player dp = GetPlayer(p[0]);
			if (dp != null)
			{
				// With no action queued, the new target is ignored.
				if (m_actions.isEmpty())		//攻击行为为空
					return;
				ap = GetPlayer(m_actions.elementAt(0).GetSrcSeatId());
				switch(p[0])
				{
				default:
					if (ap != null)
						ap.m_ViewId = 5;
					// Clearing view 4 first leaves exactly one player holding it, the new target
					// dp, even if dp held it before.
					for(int i=0;i<7;i++)
					{
						if (Players[i] != null &&Players[i].m_ViewId == 4)
							Players[i].m_ViewId = 0;
					}
					dp.m_ViewId = 4;
					break;
				}

			}
		}
	
}
