package com.bf.sgs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.ui.Button;
import java.util.Vector;

public class GameTable extends SurfaceView implements SurfaceHolder.Callback, Runnable{
	static int 				s_status;					//状态
	static Player			m_me;						//自己
	static PlayCard[]  	    m_otherCardList;				//别人出的牌
	 Canvas				s_g;
	static Player[]			Players			= new Player[7];
	Player[]				selChar			= new Player[5];
	Bitmap[]				Img_1vs1;
	Bitmap[]				Img_Button;
	Bitmap[]				Img_Head;
	Bitmap[]				Img_ShenFen;
	Bitmap[]				Img_bg;
	Bitmap[]				Img_buqu;
	Bitmap[]				Img_charSpell;
	Bitmap[]				Img_fanjian;
	Bitmap[]				Img_gameResFont;
	Bitmap[]				Img_load;
	Bitmap[]				Img_mark;
	Bitmap[]				Img_menu;
	Bitmap[]				Img_sHead;
	Bitmap[]				Img_spellBg;
	Bitmap[]				Img_zhiyi;
	Button					b_buquCancel;
	Button					b_buquEnter;
	Button					b_buquIcon;
	Button					b_zhiyiCancel;
	Button					b_zhiyiEnter;
	byte					m_meFigure;
	PlayCard				m_moveCard;
	short					m_moveCardX;
	short					m_moveCardY;
	short                  cardW           = 49;
	short                  cardH           = 69;
	
	//选择界面的位置
	int[]    PlayersPosX = {3,3,3,131, 315, 315, 315};
	int[]    PlayersPosY = {138,70,2,2,2,70,138};
	//玩家点名
	String[]     PlayersNick = {"","","","","","","",""};
	//玩家身份
	byte[]      PlayersFigure = {-1,-1,-1,-1,-1,-1,-1};
	int         fontColor   = 0xffffffff;
    byte[]     m_figure        = new byte[4];
    byte[]     m_figure2       = new byte[4];
    Player[]                sel1vs1Char     = new Player[16];  //选将信息
    byte[]                     sel1vs1Property = new byte[16];    //选将信息
    Player[]                    meSelChar       = new Player[8];   //选择的3个武将
    Player[]                    othersSelChar   = new Player[8];
    Player[]                    orderChar       = new Player[3];
    boolean[]                   meSelVis        = new boolean[8];  //控制选择的武将显示
    byte                    othersSelIndex  = 0;               //对方选择武将到第几个
    boolean                 m_setOrder      = false;
    boolean                 m_setList       = false;		//出场排序状态
    boolean                 m_setFigure     = false;
    boolean                    m_meSelTime     = false;
	
	/**
	 * handleMessage runs on the thread of this Handler's looper, so the screen switch happens
	 * there; statusFlag is set only after the switch.
	 */
	Handler h =new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MainActivity.mSwitchView.showGameTableScreen();
			GameTable.this.statusFlag=true;
		}

	};
	
	short m_resFontAph = 0;
	boolean m_flagRes2 = false;
	boolean m_flagZY = false;
	boolean m_flagBQ = false;
	boolean m_flagBQ2 = false;
	int buQuposX = 67;
	int buQuposY = 6;
	/**
	 * Entries 0..6 follow the table seats; entry 7 is the local player's explain position.
	 */
	int[] PlayersEx = {34, 34, 34, 162, 146, 146, 146, 150};
	int[] PlayersEy = {163, 95, 27, 27, 27, 65, 163, 150};
	/**
	 * 8 matches neither seats 0..6 nor the self slot 7, so no explain panel is drawn.
	 */
	byte PlayerExSeat = 8;
	boolean m_flagMoveCard = false;
	boolean m_fanJianFlag = false;
	short m_fanJianX = 30;
	short m_fanJianY = 40;
	short m_dialogX = 88;
	short m_dialogY = 80;
	boolean m_dialogFlag = false;
	byte buttonIndex = 0;
	public short cardOff = 48;
	public short headPoX = 366;
	public short headPoY = 245;
	Vector<PlayCard> BuQuCardList = new Vector<>();
	boolean m_flagRes = false;
	
	void display1vs1Select() 
	{
		// Before identities are set, only the draw-for-order prompt with two face-down cards and
		// the timer is shown.
		if(!m_setFigure)
		{
			//抽牌决定顺序的提示
			zym.drawString(s_g, "\u8bf7\u62bd\u724c\u51b3\u5b9a\u987a\u5e8f", 0xfffffa84,172,17,16);//请抽牌决定顺序
			zym.drawString(s_g, "\u62bd\u5230\u4e3b\u516c\u65b9\u9996\u5148\u9009\u5c06", 0xfffffa84,154,42,16);//抽到主公方首先选将
			zym.drawImage(s_g, Img_1vs1[4],130,82); //暗将
			zym.drawImage(s_g, Img_1vs1[4],270,82); //暗将
			displayTimeBar(195,295);
		}else
		{
			zym.drawImage(s_g, Img_ShenFen[m_meFigure],458,233);	//显示身份

			if(m_setList)
			{
				//右边出场列表的显示
				zym.drawImage(s_g, 160, Img_1vs1[0],280,44);
				zym.drawString(s_g, "\u672c\u65b9\u6b66\u5c06", fontColor,296,46);//本方武将
				for(byte i=0; i<3; i++)
				{
					// All three orderChar entries must be set in this phase; unlike the ordering
					// step below, nulls are not checked here.
					zym.drawImage(s_g, Img_Head[orderChar[i].m_characterCard.m_ImageId],283,62+i*45);
				}
				
				zym.drawImage(s_g, Img_1vs1[0],5,2);
				zym.drawString(s_g, "\u5bf9\u65b9\u6b66\u5c06", fontColor,21,4);//对方武将
				for(byte i=0; i<3; i++)
				{
					zym.drawImage(s_g, Img_1vs1[5],8,23+i*45);
				}	
				zym.drawImage(s_g, Img_bg[1], PlayersPosX[3], PlayersPosY[3]);
			}else
			{
				zym.drawImage(s_g, Img_1vs1[8],101,5);
				//选择武将方式
				if(!m_setOrder)
				{
					zym.drawImage(s_g, Img_1vs1[3], 188,6);
				}else
				{
					zym.drawImage(s_g, Img_1vs1[2], 207,6);
				}
				//显示选择武将框
				for(byte i=0; i<5; i++)
				{
					zym.drawImage(s_g, Img_1vs1[1],91+59*i, 32);
				}
				//显示选择武将框
				if(!m_setOrder)
				{
					for(byte i=0; i<5; i++)
					{
						zym.drawImage(s_g, Img_1vs1[1],91+59*i, 100);
					}
					for(byte i=0; i<5; i++)
					{
						zym.drawImage(s_g, Img_1vs1[1],91+59*i, 150);
					}
				}else
				{
					for(byte i=0; i<3; i++)
					{
						zym.drawImage(s_g, Img_1vs1[1],121+90*i, 94);
						if(orderChar[i] != null)
						{
							zym.drawImage(s_g, Img_sHead[orderChar[i].m_characterCard.m_ImageId],121+90*i, 94);
						}
					}
					zym.drawString(s_g, "\u51fa\u573a\u6b66\u5c06\u4e00", fontColor,117,144);//出场武将一
					zym.drawString(s_g, "\u51fa\u573a\u6b66\u5c06\u4e8c", fontColor,200,144);//出场武将二
					zym.drawString(s_g, "\u51fa\u573a\u6b66\u5c06\u4e09", fontColor,290,144);//出场武将三
					zym.drawImage(s_g, Img_Button[0], buttonIndex,4,205,170, true);
				}
				
				
				for(byte i=0; i<5; i++)
				{
					zym.drawImage(s_g, Img_1vs1[1],91+59*i, 218);
				}
				
				
				//显示可选武将
				for(byte i=0; i<5; i++)
				{
					// The first 10 of the 16 choice slots are laid out as two rows of five. A slot
					// with property -1 shows its head, or the face-down image when its character
					// is null; any other property leaves the slot empty.
					if( sel1vs1Char[i] != null && sel1vs1Property[i] == -1 )
					{
						zym.drawImage(s_g, Img_sHead[sel1vs1Char[i].m_characterCard.m_ImageId],91+59*i, 100);
					}else if( sel1vs1Char[i] == null && sel1vs1Property[i] == -1 )
					{
						zym.drawImage(s_g, Img_1vs1[6],91+59*i, 100);
					}
					// While it is not the local player's turn and no order is being set, each slot
					// is covered with a 59x47 dark box.
					if( !m_meSelTime    && !m_setOrder)
						//在这里不是你选择的时候就封锁住
					{zym.fillRect(s_g, 0x80000000,91+59*i, 100,59,47);}
				}
				for(byte i=0; i<5; i++)
				{
					if( sel1vs1Char[i+5] != null && sel1vs1Property[i+5] == -1 )
					{
						zym.drawImage(s_g, Img_sHead[sel1vs1Char[i+5].m_characterCard.m_ImageId],91+59*i, 150);
					}else if( sel1vs1Char[i+5] == null && sel1vs1Property[i+5] == -1 )
					{
						zym.drawImage(s_g, Img_1vs1[6],91+59*i, 150);
					}
					if( !m_meSelTime    && !m_setOrder)
						//在这里不是你选择的时候就封锁住
					{zym.fillRect(s_g, 0x80000000,91+59*i, 150,59,47);}
				}
				//显示我选择的3个武将
				for(byte i=0; i<5; i++)
				{
					if( meSelChar[i] != null&&meSelVis[i] )
					{
						zym.drawImage(s_g, Img_sHead[meSelChar[i].m_characterCard.m_ImageId],91+59*i, 218);
						if( meSelChar[i].m_isSel )
						{
							zym.drawImage(s_g, Img_mark[6],91+59*i, 218);
						}
					}
				}
				
				
				for(byte i=0; i<5; i++)
				{
					// Opponent slots before othersSelIndex that have no character show the
					// face-down image.
					if(othersSelChar[i] != null  )
					{
						zym.drawImage(s_g, Img_sHead[othersSelChar[i].m_characterCard.m_ImageId],91+59*i, 32);
					}else if( othersSelChar[i] == null && i<othersSelIndex )
					{
						zym.drawImage(s_g, Img_1vs1[6],91+59*i, 32);
					}
				}
				// The waiting message is centred as (view width - text width)/2.
				if(m_meSelTime)
					zym.drawString(s_g, "\u8f6e\u5230\u4f60\u9009\u62e9\uff0c\u8bf7\u70b9\u51fb\u5934\u50cf\u9009\u62e9\u6b66\u5c06", 0xffFFFFFF,128,276);//轮到你选择，请点击头像选择武将
				else
					zym.drawString(s_g, "\u8bf7\u7b49\u5f85\u5bf9\u65b9\u9009\u62e9\u6b66\u5c06", 0xffFFFFFF,(getWidth()-zym.getStringWidth("\u8bf7\u7b49\u5f85\u5bf9\u65b9\u9009\u62e9\u6b66\u5c06", 14))/2,276);//请等待对方选择武将
			}
			// In channel mode 2 the timer is also shown after identities are set.
			if(MainActivity.ChannelMode == 2){
						displayTimeBar(195,295);
			}
		}
	}
	void displayGameResFont()
	{
			if(m_flagRes2)
			{
				zym.drawImage(s_g, m_resFontAph,Img_gameResFont[1],138,70);
			}else
			{
				zym.drawImage(s_g, m_resFontAph,Img_gameResFont[0],138,70);
			}
			// Alpha rises by 5 per frame from 0; once it reaches 255 (51 steps), the next call
			// sets m_flagRes and restarts at 0.
			if(m_resFontAph<255)
			{
				m_resFontAph += 5;
			}else
			{
				m_flagRes = true;
				m_resFontAph =0;
			}
	}
	void displayZhiYi()
	{
		if(m_flagZY)
		{
			zym.drawImage(s_g, Img_zhiyi[0],30 , 40);
			b_zhiyiEnter.display(s_g, true);
			b_zhiyiCancel.display(s_g, true);
		}
	}
	
	void displayBuQu()
	{
			if(m_flagBQ)
			{
				zym.drawImage(s_g, Img_buqu[0],buQuposX , buQuposY);
				int cardOff ;
				// This local cardOff hides the field of the same name; with fewer than five cards
				// each card gets its full 49 px width.
				if(BuQuCardList.size() < 5){
					cardOff = cardW;
				}else{
					// With five or more cards the step shrinks so the row fits a 234 px span: for
					// 6 cards (234-49)/5 = 37 px. The size is at least 5 here, so the divisor is
					// never zero.
					cardOff = (234-cardW)/(BuQuCardList.size()-1);
				}
				for(byte i=0;i<BuQuCardList.size();i++)
				{
					if(!BuQuCardList.elementAt(i).m_isSel)
					{
						BuQuCardList.elementAt(i).draw(s_g, buQuposX+8+i*cardOff, buQuposY+26);
					}else
					{
						// A selected card is drawn 6 px higher than the others.
						BuQuCardList.elementAt(i).draw(s_g, buQuposX+8+i*cardOff, buQuposY+20);
					}
				}
				b_buquEnter.display(s_g, true);
				b_buquCancel.display(s_g, true);
			}
			if(m_flagBQ2)
			{
					b_buquIcon.display(s_g, true);
			}
	}
	
	void displayExplain() 
	{
		for ( byte i = 0; i < 7; i++ ) 
		{
			if ( Players[i] != null ) 
			{
					if ( PlayerExSeat == i ) 
					{
						// Line count of both texts wrapped at 300 px, where the first text always
						// counts at least one line. Widths 450 and 200 give 1+1+0 = 2 lines and a
						// box 2*20+45 = 85 px tall.
						int h = zym.getStringWidth(Players[i].m_characterCard.m_spellExplain[0], 12)/300+1
						+ zym.getStringWidth(Players[i].m_characterCard.m_spellExplain[1], 12)/300;
						int off = 5;
						int off2=20;
						// The first text takes h2+1 lines starting at off+20, so the second text
						// starts right after it at off+(h2+2)*20.
						int h2 = zym.getStringWidth(Players[i].m_characterCard.m_spellExplain[0], 12)/300;
						zym.fillRoundRect(s_g, 0x88000000, PlayersEx[i], PlayersEy[i], 320, h*off2+45,4,4);
						zym.drawString(s_g, Players[i].m_characterCard.GetName(), 0xffeefc06,
								PlayersEx[i]+off, PlayersEy[i]+off,12);
						zym.displayStr(s_g, Players[i].m_characterCard.m_spellExplain[0], PlayersEx[i]+5,
								PlayersEy[i]+off+off2, 300);
						zym.displayStr(s_g, Players[i].m_characterCard.m_spellExplain[1], PlayersEx[i]+5,
								PlayersEy[i]+off+(h2+2)*off2, 300);
					 }
			} 

		}
		// Seat 7 is the local player m_me, placed by the eighth entry of PlayersEx/PlayersEy.
		if ( PlayerExSeat == 7 ) {
			int h = zym.getStringWidth(m_me.m_characterCard.m_spellExplain[0], 12)/300+1
			+ zym.getStringWidth(m_me.m_characterCard.m_spellExplain[1], 12)/300;
			int off = 5;
			int off2=20;
			int h2 = zym.getStringWidth(m_me.m_characterCard.m_spellExplain[0], 12)/300;
			zym.fillRoundRect(s_g, 0x88000000, PlayersEx[7], PlayersEy[7], 320, h*off2+45,4,4);
			zym.drawString(s_g, m_me.m_characterCard.GetName(), 0xffeefc06, PlayersEx[7]+off, PlayersEy[7]+off,12);
			zym.displayStr(s_g, m_me.m_characterCard.m_spellExplain[0], PlayersEx[7]+5,
					PlayersEy[7]+off+off2, 300);
			zym.displayStr(s_g, m_me.m_characterCard.m_spellExplain[1], PlayersEx[7]+5, 
					PlayersEy[7]+(h2+2)*off2+off, 300);
		}

	}
	
	void displayMovingCard() {
		if (m_flagMoveCard && m_moveCard != null) {
			m_moveCard.draw(s_g, m_moveCardX, m_moveCardY);
		}
	}
	
	void displayFanJian() {
		if (m_fanJianFlag ) 
		{
				zym.drawImage(s_g, Img_spellBg[5], m_fanJianX, m_fanJianY);
				for ( byte i = 0; i < 4; i++ ) 
				{
					zym.drawImage(s_g, Img_fanjian[i], m_fanJianX+20+i*83,m_fanJianY+30);
				}
				return ;
		}
	}
	
	void displayDialog() {
		if ( m_dialogFlag ) {
			// The whole 480x320 screen is dimmed behind the exit dialog.
			zym.fillRect(s_g, 0x8F000000, 0, 0, 480, 320);
			zym.drawImage(s_g, Img_load[0], m_dialogX, m_dialogY);
			zym.drawString(s_g, "\u4f60\u786e\u5b9a\u8981\u9000\u51fa\u6e38\u620f?", 0xffE8EA1B, 180, 110,14);//你确定要退出游戏?
			zym.drawImage(s_g,Img_load[1], m_dialogX+52, m_dialogY+51);
			zym.drawImage(s_g,Img_load[2], m_dialogX+168, m_dialogY+51);
		}
	}
	
	short m_menusPoX = 463;
	short m_menuxPoX = 463;
	byte  m_menuFlag = -1; 
	short m_menuDest = 310;
	short m_menuDest2 = 350;
	short m_menuPoY = 116;
	short m_menuOff = 40;
	void displayMenu()
	{
		// Flags 2 and 3 slide the upper panel in or out by 20 px per frame. From 463 it passes 343
		// on the sixth step and is clamped to 350. There is only one flag, so only one panel moves
		// at a time.
		if ( m_menuFlag == 2 ) {
			m_menusPoX -= 20;
			if ( m_menusPoX < m_menuDest2 ) {
				m_menuFlag = -1;
				m_menusPoX = m_menuDest2;
			}
		}
		else if ( m_menuFlag == 3 ) {
			m_menusPoX += 20;
			if ( m_menusPoX > 463 ) {
				m_menuFlag = -1;
				m_menusPoX = 463;
			}
		}
		// The screen is dimmed while either panel is away from its closed x of 463.
		if ( m_menusPoX != 463||m_menuxPoX != 463 ) {
			zym.fillRect(s_g, 0x8F000000, 0, 0, 480, 320);
		}
		zym.drawImage(s_g, Img_menu[0], m_menusPoX, 0);
		if ( m_menusPoX == 463 )	zym.drawImage(s_g, Img_menu[5],0,2,m_menusPoX, 32, false);
		else 						zym.drawImage(s_g, Img_menu[6],1,2,m_menusPoX, 32, false);
		zym.drawImage(s_g, Img_menu[2],0,2,m_menusPoX+1, 50, false);
		for ( byte i = 0; i < 7; i++ ) { 
		 	zym.drawImage(s_g, Img_menu[1], m_menusPoX+22+i*16, 9);
		}		
		zym.drawImage(s_g, Img_menu[7],0,4, m_menusPoX+23, 18, false);
		zym.drawImage(s_g, Img_menu[7],1,4, m_menusPoX+75, 18, false);
		zym.drawImage(s_g, Img_menu[7],3,4, m_menusPoX+23, 60, false);
		zym.drawImage(s_g, Img_menu[7],2,4, m_menusPoX+75, 60, false);
		zym.drawString(s_g, m_figure[0]+"/"+m_figure2[0], 0xff000000, m_menusPoX+51, 28);
		zym.drawString(s_g, m_figure[1]+"/"+m_figure2[1], 0xff000000, m_menusPoX+103, 28); 
		zym.drawString(s_g, m_figure[2]+"/"+m_figure2[2], 0xff000000, m_menusPoX+51, 70);
		zym.drawString(s_g, m_figure[3]+"/"+m_figure2[3], 0xff000000, m_menusPoX+103, 70);
		zym.drawString(s_g, "\u4e3b\u516c", 0xff000000, m_menusPoX+26, 46);//主公
		zym.drawString(s_g, "\u5fe0\u81e3", 0xff000000, m_menusPoX+78, 46);//忠臣
		zym.drawString(s_g, "\u5185\u5978", 0xff000000, m_menusPoX+26, 88);//内奸
		zym.drawString(s_g, "\u53cd\u8d3c", 0xff000000, m_menusPoX+78, 88);//反贼
		// Flags 0 and 1 do the same for the lower panel, which opens further, to 310.
		if ( m_menuFlag == 0 ) {
			m_menuxPoX -= 20;
			if ( m_menuxPoX < m_menuDest ) {
				m_menuFlag = -1;
				m_menuxPoX = m_menuDest;
			}
		}
		else if ( m_menuFlag == 1 ) {
			m_menuxPoX += 20;
			if ( m_menuxPoX > 463 ) {
				m_menuFlag = -1;
				m_menuxPoX = 463;
			}
		}
		zym.drawImage(s_g, Img_menu[0], m_menuxPoX, m_menuPoY);
		if ( m_menuxPoX == 463 )	zym.drawImage(s_g, Img_menu[5],0,2,m_menuxPoX, m_menuPoY+32, false);
		else 						zym.drawImage(s_g, Img_menu[6],1,2,m_menuxPoX, m_menuPoY+32, false);
		zym.drawImage(s_g, Img_menu[3],0,2,m_menuxPoX+1, m_menuPoY+50, false);
		for ( byte i = 0; i < 10; i++ ) { 
		 	zym.drawImage(s_g, Img_menu[1], m_menuxPoX+22+i*16, m_menuPoY+9);
		}		
		// The state icon is shown only in status 4, chosen by m_me.m_isState.
		if ( s_status == 4 ) { 
			zym.drawImage(s_g, Img_menu[m_me.m_isState == 1?10 : 9], m_menuxPoX+m_menuOff, m_menuPoY+20);
		}
		zym.drawImage(s_g, Img_menu[8], m_menuxPoX+m_menuOff*2, m_menuPoY+20);
		zym.drawImage(s_g, Img_menu[4], m_menuxPoX+m_menuOff*3, m_menuPoY+20);
	}
	
	boolean m_flagWgfd = false;
	short wgfdPosX = 67,wgfdPosY = 22;
	short[] wgfdX = {11, 72, 133, 194, 11, 72, 133, 194};
	short[] wgfdY = {27, 27, 27, 27, 104, 104, 104, 104};
	PlayCard[] m_otherCardList2;

	
	void displayWgfd() {
		if ( m_flagWgfd ) {
			zym.drawImage(s_g, 204, Img_spellBg[2], wgfdPosX, wgfdPosY);
			// The shown cards are copied each frame into m_otherCardList2, which must be at least
			// as long. wgfdX/wgfdY give 8 slots, so at most 8 cards can be placed.
			for (byte i = 0; i < m_otherCardList.length; i++) {
				m_otherCardList2[i] = m_otherCardList[i];
			}
			for ( int i = 0; i < m_otherCardList2.length; i++ ) {
				if ( m_otherCardList2[i] != null ) {
					m_otherCardList2[i].draw(s_g, wgfdPosX+wgfdX[i], wgfdPosY+wgfdY[i]);
					// Cards that are not lit are covered with a dark overlay.
					if ( m_otherCardList2[i] != null && !m_otherCardList2[i].m_isLight ) {
						zym.fillRect(s_g, 0xA1000000, wgfdPosX+wgfdX[i], wgfdPosY+wgfdY[i], cardW, cardH);
					}
				}
			}
		}
	}

	boolean m_charSpell  = false;
	short m_charSpellId = 0;
	short m_charSpellFrame=0;
	short  m_charSpellSeat;
	void displayCharSpell() 
	{
		if ( m_charSpell ) 
		{
				// Seat 7 is the local player, drawn at the head position instead of at a table
				// seat.
				if ( m_charSpellSeat != 7 )
				{
					// The image index is m_charSpellId-31, so ids below 31 are out of range.
					zym.drawImage(s_g, Img_charSpell[m_charSpellId-31],
							 PlayersPosX[m_charSpellSeat]+13,
							PlayersPosY[m_charSpellSeat]+10);
				}
				else
				{
					zym.drawImage(s_g, Img_charSpell[m_charSpellId-31],
							headPoX+26,headPoY+10);
				}
				// The post-increment compares the old value, so the image stays for 17 frames (0
				// to 16) before it is cleared.
				if ( m_charSpellFrame++ > 15 )
				{
					m_charSpellFrame = 0;
					m_charSpell = false;
				}
		}
	}
	
	void displaySelect() 
	{
		zym.drawImage(s_g, Img_bg[0], 0, 0);			//背景图片
		displayMenu();                                  //显示菜单
		for(int i = 0;i<7;i++)
		{
			zym.drawImage(s_g, Img_bg[1], PlayersPosX[i], PlayersPosY[i]);
			if ( PlayersFigure[i] == 0 ) //显示主公选将背景
			{
				zym.drawImage(s_g, Img_bg[2], PlayersPosX[i], PlayersPosY[i]);
				// The lord's nickname is shown only until selChar[0] is filled.
				if(selChar[0] == null)
				{
					zym.drawString(s_g, PlayersNick[i], 0xffEEFC06,PlayersPosX[i]+1,PlayersPosY[i]+44);
				}
			}else{
				zym.drawString(s_g, PlayersNick[i], 0xffEEFC06,PlayersPosX[i]+1,PlayersPosY[i]+44);
			}
		}
		
	}
}
