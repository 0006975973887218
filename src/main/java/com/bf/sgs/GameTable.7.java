package com.bf.sgs;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.ui.Button;
import java.util.Vector;

/**
 * Game table view. Touches are routed on the static s_status: 3 is character select, 4 is in game,
 * 5 is the end-of-game screen and 6 is general and order select. Every x hit test adds
 * zym.m_moveOff, so the layout coordinates below are offsets from it.
 */
public class GameTable extends SurfaceView 
      implements  SurfaceHolder.Callback, Runnable {
	
	Bitmap[] Img_Button = null;
	
	/**
	 * Fixed sizes the loops rely on: selChar has five slots for the five select cards, and
	 * orderChar has three, matching the three ids sent on confirm in status 6.
	 */
	Player[] selChar = new Player[5],meSelChar =new Player[8],orderChar = new Player[3]; 
	boolean [] meSelVis =new boolean[8];
	boolean   selCharFlag = false; 
	boolean	  m_setOrder = false,m_setFigure=false; 

    boolean   m_flagZY = false;
	//ZhiYiDialog
	Button b_zhiyiEnter,b_zhiyiCancel;
	
	Button b_buquCancel,b_buquEnter,b_buquIcon ;
	boolean   m_flagBQ = false,m_flagBQ2 = false;
	
	int  buQuposX = 67,buQuposY = 6;
	short cardW = 49,cardH = 69,m_fanJianClor,m_figureOffX = 0,m_figureOffY = 0;
	short m_figureLen = 10;
	Player d_spellPlayer;
	PlayCard d_spellequipHand[];
	/**
	 * PlayerExSeat 8 means no seat is expanded, because seats only run 0 to 6.
	 */
	byte d_srcSeat,buQudisCardCount,PlayerExSeat = 8;	
	boolean m_flagMoveCard = false,m_fanJianFlag = false; 
	boolean m_flagWgfd = false;
	/**
	 * A value of -1 in the three Sel fields means nothing is selected.
	 */
	byte d_spellHandSel = -1,d_spellEquipSel = -1,d_spellJudgeSel = -1,d_spellhandCount = 0,d_spellequipCount = 0;
	byte tuxiSrc[] = new byte[2],tuxiHand[] = new byte[2],tuxiCount = 0; 
	boolean tuxiFlag[] = {true,true};
	/**
	 * Seven seat anchors indexed by seat, parallel to Players and PlayersFigure. All three arrays
	 * must keep length 7.
	 */
	int PlayersPosX[] = {3,  3  ,3,   131, 315, 315, 315},
		PlayersPosY[] = {3+135,3+67,2,   2,   2,   3+67,3+135};
	byte PlayersFigure[] = {-1,  -1 , -1,   -1,   -1,   -1,   -1};
	
	/**
	 * Eight slots in two rows of four, 61 px apart. The loop over m_otherCardList indexes these
	 * arrays by the same j, so that list must not be longer than 8.
	 */
	short wgfdX[] = { 11,72,133,194,11,72,133,194},wgfdY[] = {27,27,27,27,104,104,104,104},
	      wgfdPosX = 67,wgfdPosY = 22,spellPosX = 67,spellPosY = 22;
	
	PlayCard[] m_guanXin = new PlayCard[10];
	boolean[] m_guanSelt;
	byte m_guanSel = -1;
	boolean 
		    m_guanXinFlag = false,m_dialogFlag = false;
	short   m_guanXinPoX = 33,m_guanXinPoY = 22,m_fanJianX = 30,m_fanJianY = 40,
	        m_menusPoX = 463,m_menuxPoX = 463,
            m_menuDest = 480 -170,m_menuDest2 = 350,hisX = 0,	    
			selPosX = 8,selPosY = 120,selCardId;
	short   selOff =  92,//中间空隙
			buttonPox = 295 ,
	        buttonPoy = 305 - 57 -10,
	        sbuttonPoX = 365,sbuttonPoY = 290,
	        sbuttonPoX2 = 421,sbuttonPoY2 = 290,
			weaponPoX = 8,weaponPoY = 209;
	
	boolean   m_flagSpell = false,m_flagText = false; 
	byte      buttonIndex = 0,buttonIndex2 = 0;
	
	Vector<PlayCard> BuQuCardList = new Vector<PlayCard>();

	
	/**
	 * 240 / 5 = 48.
	 */
	public short cardOff = 240 / 5;
	
	int sWidth,//屏幕宽度
        sHeight;//屏幕高度
	
	static int s_status;
	static byte sbuttonState=0,sbuttonState2=0,m_mySeat;
	static Player m_me ;
	static short m_hisOff=0;
	byte  m_meFigure;
	static Player[] Players = new Player[7];
	static PlayCard[] m_otherCardList;
	
	short m_ResTouch = 0,m_ResTouch2 = 0;
	
	Bitmap tmp;	

	History his;

    /**
     * DOWN mostly sets pressed frames and local selections, and UP commits them and sends packets.
     * MOVE is handled only in status 4. Returning false on ACTION_DOWN stops the rest of that
     * gesture from reaching this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	int x,y,i,Offheight;
    	byte j;
    	if(event.getAction()==MotionEvent.ACTION_DOWN)
    	{
    		
    		x = (int)event.getX();
    		y = (int)event.getY();
    		switch(s_status){
	    	case 3: //GAME_STATUS_SELECT
	    		zym.pt("touch GAME_STATUS_SELECT");
	    		OnClickMenu(x,y);
	    		
	    		OnClickExitDialog( x,y);
	    		if(!m_dialogFlag)
	    		{

	    			// When m_meFigure is nonzero, slot 0 is skipped and the scan starts at slot 1.
	    			if(selCharFlag ){
	    				if(m_meFigure != 0)
	    					i = 1;
	    				else
	    					i = 0;
		    			
		    			while(i<5){
		    				// Slots are 90x131 and step selOff = 92 px, leaving a 2 px gap. For
		    				// example, slot 2 starts at x = 8 + 184 = 192.
		    				if(InsideRectangle(x,y,selPosX+selOff*i+zym.m_moveOff,selPosY,90,131))
		    				{
		    			if(m_meFigure == 0 || selChar[i] != null){
		    					selCardId =(short)selChar[i].m_characterCard.m_id;
		    					selChar[i].m_isSel = true;
		    			}
		    				}
		    			    i++;
		    		     }	
		    		}
	    		}
	    			

	    		break;
	    	case 6:  //选武将
			    // The hit height is a quarter of the button bitmap's height. buttonIndex 2 marks
			    // the button as pressed, and the matching UP resets it to 0.
			    if(InsideRectangle(x,y,zym.m_moveOff+ 205,170,Img_Button[0].getWidth(),Img_Button[0].getHeight()/4))
			    {
			    	buttonIndex = 2;
			    }
			    break;
	    	case 4:   //游戏按键
	    		zym.pt("touch GAME_STATUS_GAME");
	    		// The touch-down point is stored so that ACTION_MOVE can measure the drag against
	    		// m_figureLen.
	    		m_figureOffX = (short)x;
	    		m_figureOffY = (short)y;
	    		OnClickFigure(x,y);
	            if(InsideRectangle(x,y,buttonPox+zym.m_moveOff,buttonPoy,Img_Button[0].getWidth(),Img_Button[0].getHeight()/4))
			    {
	            	if(buttonIndex==0)
	            	{
	            		ConfirmPlay();
	            	}
	    		}

			    // The cancel button sits 40 px below the confirm button and is a fixed 70x38.
			    if(InsideRectangle(x,y,buttonPox+zym.m_moveOff,buttonPoy+40,70,38))
			    {
	            		CancelPlay();
	    		}
			    
			    // Ten cards in two rows of five, with row tops 26 and 121 and columns 61 px apart.
			    // For example, j = 7 is column 2, giving x = 10 + 33 + 122 = 165 and y = 22 + 121
			    // = 143. The first tap picks a card, and the second tap swaps the two slots (an
			    // empty one included) and clears the pick. The early return keeps the rest of
			    // status 4 from seeing this touch.
			    if(m_guanXinFlag)
			    {
			    	j =  0;
			    	while(j<10)
			    	{
			    		if(j>4)
			    			i = 121;
			    		else
			    			i = 26;
			    		// 后五张排在第二行
			    		int col = (j>4) ? j-5 : j;
			    		
			    		if(InsideRectangle(x,y,zym.m_moveOff+10+m_guanXinPoX+col*61,m_guanXinPoY+i,cardW,cardH))
			    		{
				    		zym.pt("i"+j);
			    			
			    			if(m_guanXin[j] != null && m_guanSel == -1)
			    			{
			    				m_guanSelt[j] = true;
			    				m_guanSel = (byte)j;
					    		zym.pt("m_guanSel"+m_guanSel);
			    			}
			    			else if(m_guanSel != -1)
			    			{
			    				PlayCard tmp;

			    				tmp           =  m_guanXin[m_guanSel];
			    				m_guanXin[m_guanSel]  =  m_guanXin[j];
			    				m_guanXin[j]  =  tmp;
			    				m_guanSel = -1;
			    			}
			    			
			    		}
			    		j++;
			    	}
			    	return false;
			    }


			    if(m_flagBQ)//不屈
			    {
		    		if(b_buquCancel.isTouch(x, y))
		    		{
		    			b_buquCancel.frameId = 1;
		    		}
			    	// Cards can be toggled only while the enter button is at frame 0. After
			    	// sending it holds frame 2, which also stops it from being pressed again.
			    	if(b_buquEnter.frameId == 0)
			    	{
				         i = 0;
				         int cardOff;
				         
				         // Fewer than five cards sit at full width. Five or more are packed into
				         // 234 px, for example six cards step (234 - 49) / 5 = 37. The divisor is
				         // then at least 4.
				         if(BuQuCardList.size() < 5)
				        	 cardOff = (cardW);
				         else
				        	 cardOff =(234-cardW)/ (BuQuCardList.size()-1);
				    	 while(i<BuQuCardList.size())
				    	 {
				        		if(InsideRectangle(x,y,zym.m_moveOff+8+buQuposX + i*cardOff,buQuposY+26,cardW,cardH))
				        		{
				        			BuQuCardList.elementAt(i).m_isSel = !BuQuCardList.elementAt(i).m_isSel;
				        		}
				        	i++;
				    	 }
			    	}
			    	if(b_buquEnter.isTouch(x, y))	
			    	{
			    		if(b_buquEnter.frameId == 0)
			    			b_buquEnter.frameId = 1;
			    	}
				    	 
			    }	
			    
			    if(m_flagBQ2 )//不屈
			    {
		    		if(b_buquIcon.isTouch(x, y))
		    		{
	    			 b_buquIcon.frameId = 1;
	    			 
		    		}
			    }	
			    
			    if(m_flagZY ){//智仪确认Dialog
			    	if(b_zhiyiEnter.isTouch(x, y)){
			    		b_zhiyiEnter.frameId = 1;
			    	}
			    	if(b_zhiyiCancel.isTouch(x, y)){

			    		b_zhiyiCancel.frameId = 1;
			    	}
			    	
			    }
			    
			    if(InsideRectangle(x,y,sbuttonPoX+zym.m_moveOff,sbuttonPoY,55,29))
                {
		
                	// sbuttonState 0 is idle, 1 is latched waiting for cards, and 2 is pressed
                	// after a direct cast and is cleared on UP. A spell without m_check is cast at
                	// once. Otherwise the button latches and card highlighting is recomputed.
                	if(sbuttonState == 0){
    			    	Player p = GetPlayer(m_mySeat);
    					if(p == null || p.IsDead() || null==p.m_characterCard || null == p.m_characterCard.m_spell[0]){
    		            	return false;
    		            } 
    		
    					if(!p.m_characterCard.m_spell[0].CanUse()){//不能使用技能
    		            	return false;
    		            }
    					if(!p.m_characterCard.m_spell[0].m_check)//按下技能
	            		{
	            			p.m_characterCard.m_spell[0].CastSpell();
	            			sbuttonState = 2;
	            			m_flagText = false;
	            		}
            			else
            			{
                			sbuttonState = 1;
                			setCardLight();
	            		}	            		
	            	}
	            	else if(sbuttonState == 1){	    
		            		sbuttonState = 0;
		            		setCardLight();
		                	for(j=0;j<m_me.m_handCardList.size();j++)
			            	{
			            		if(m_me.m_handCardList.elementAt(j).m_isSel)
			            			m_me.m_handCardList.elementAt(j).m_isSel = false;
			            	}

	            	}
	            }
			    // The second skill button responds only when the character has a second skill
			    // image.
			    if(InsideRectangle(x,y,zym.m_moveOff+sbuttonPoX2,sbuttonPoY2,55,29) && m_me.m_characterCard.m_ImgId[1] != 0)//拥有第二个技能
                {
                	if(sbuttonState2 == 0){
    			    	Player p = GetPlayer(m_mySeat);
    			    	
    					if(p == null || p.IsDead() || null==p.m_characterCard || null == p.m_characterCard.m_spell[1]){
    		            	return false;
    		            } 
    		
    					if(!p.m_characterCard.m_spell[1].CanUse()){//不能使用技能
    		            	return false;
    		            }
    					if(!p.m_characterCard.m_spell[1].m_check)//按下技能
	            		{
	            			p.m_characterCard.m_spell[1].CastSpell();
	            			sbuttonState2 = 2;
	            			m_flagText = false;
	            		}
            			else
            			{
		                	sbuttonState2 = 1;
		                	
		                	zym.pt("2anniu");
		                	setCardLight();
	            		}	            		
	            	}
	            	else if(sbuttonState2 == 1){
			            	Player p = GetPlayer(m_mySeat);
			            	// Once latched, spell 52 cannot be unlatched by tapping again.
			            	if(p.m_characterCard.m_spell[1].m_id == 52)//该技能只能选择，不能点取消
			            		return false;
		            		sbuttonState2 = 0;
		                	setCardLight();

	            	}
	            }

			    
	            OnClickHandPlayCard(x,y);
			    if(m_flagSpell)
			    {
				    if(tuxiCount == 0)
			    	{
					    // The hand row is 232 px wide. Up to four cards step 48. More are
					    // squeezed, for example six cards step (232 - 49) / 5 = 36.
					    if(d_spellhandCount>4)
					    	i = (int)((232-cardW)/(d_spellhandCount-1));
					    else
					    	i = 48;
				    	
			    		for(j=0;j<d_spellhandCount;j++)
			    		{
				    		if(InsideRectangle(x,y,zym.m_moveOff+10+spellPosX + j*i,spellPosY+26,cardW,cardH))
				    		{
					    		zym.pt("touch sel"+j);
					    		d_spellHandSel = j;
				    		}
			    		}
			    	}


				    // The equipment row is 112 px wide. For three cards the step is (112 - 49) / 2
				    // = 31, the first two hit boxes are 48 - 31 = 17 wide, and the last is the
				    // full 49.
				    if(d_spellequipCount>2)
				    	  i = ((112-cardW))/(d_spellequipCount-1);
			    	else
				    	  i = 48;
			    	

			    	for(j=0;j<d_spellequipCount;j++)
		    		{
			    		if(InsideRectangle(x,y,zym.m_moveOff+10+spellPosX + j*i,spellPosY+119,(j>=2 && j==(d_spellequipCount-1))?cardW:((d_spellequipCount > 2)?(48-i):48),cardH))
			    		{
				    		d_spellEquipSel = j;
				    		zym.pt("zhuangbei select succ1");
		    			}
		    		}
			    	
			    	for(j=0;j<d_spellPlayer.m_needJudgeCardList.size();j++)
		    		{
			    		// Judge cards start 130 px right of the panel and step 48.
			    		if(InsideRectangle(x,y,zym.m_moveOff+130+spellPosX + j*48,spellPosY+119,cardW,cardH))
			    		{
				    		d_spellJudgeSel = j;
				    		zym.pt("wugufengdeng send succ");
			    		}
		    		}

			    }

			    
			    // Four 90x20 equipment slots 92 px apart, checked by type: 3 at +0, 4 at +92, 6 at
			    // +184, 5 at +276. A type 3 card can always be deselected, but selecting it needs
			    // CanUse.
			    if(InsideRectangle(x,y,zym.m_moveOff+weaponPoX,weaponPoY,90,20))
			    {
			    	for(j=0;j<m_me.m_equipCardList.size();j++){
			    		if(m_me.m_equipCardList.elementAt(j).type == 3 && m_me.m_equipCardList.elementAt(j).m_isSel){
			    		      
			    			m_me.m_equipCardList.elementAt(j).m_isSel = false;
			    			setCardLight();
			    		}else if(m_me.m_equipCardList.elementAt(j).type == 3 && m_me.m_equipCardList.elementAt(j).CanUse()){
				    		m_me.m_equipCardList.elementAt(j).m_isSel = ! m_me.m_equipCardList.elementAt(j).m_isSel;
				    		if(m_me.m_equipCardList.elementAt(j).m_isSel){
				    			zym.pt("jinqu le");
				    			setCardLight();
				    		}
				    		break;
				    	}
				    }			    	
			    }
			    
			    if(InsideRectangle(x,y,zym.m_moveOff+(weaponPoX+92),weaponPoY,90,20))//点亮盾
			    {
			    	for(j=0;j<m_me.m_equipCardList.size();j++){
			    		if(m_me.m_equipCardList.elementAt(j).type == 4){
			    			m_me.m_equipCardList.elementAt(j).m_isSel = !m_me.m_equipCardList.elementAt(j).m_isSel;
			    			break;
			    		}
			    	}
			    }
			    
			    if(InsideRectangle(x,y,zym.m_moveOff+(weaponPoX+184),weaponPoY,90,20)){//点亮马
			    	for(j=0;j<m_me.m_equipCardList.size();j++){
			    		if(m_me.m_equipCardList.elementAt(j).type == 6)
			    		{
			    			m_me.m_equipCardList.elementAt(j).m_isSel = !m_me.m_equipCardList.elementAt(j).m_isSel;
			    			break;
			    		}
			    	}
			    }
			    
			    if(InsideRectangle(x,y,zym.m_moveOff+(weaponPoX+276),weaponPoY,90,20)){//点亮毒
			    	for(j=0;j<m_me.m_equipCardList.size();j++){
			    		if(m_me.m_equipCardList.elementAt(j).type == 5)
			    		{
			    			m_me.m_equipCardList.elementAt(j).m_isSel = !m_me.m_equipCardList.elementAt(j).m_isSel;
			    			break;
			    		}
			    	}
			    }
			    
			    OnClickExitDialog( x,y);
			    
			    // The history strip covers x 390 to 490 and y 5 to 235. hisX records the start
			    // point for scrolling on MOVE.
			    if(InsideRectangle(x,y,20+370,5,100,230))
		    	{
		    		hisX = (short)x;
		    		
		    	}
			   	break;
	    	case 5:  //结束等待点退出按钮
	    		
	    		// In competition mode there are two buttons 210 px apart. Both send packet 824,
	    		// with 1 for the left and 0 for the right. Resources are released before leaving
	    		// the screen.
	    		if(Def.bCompetition){
		    		int posX = zym.m_moveOff + 94;
		    		int posY = 251;
	    		if(InsideRectangle(x, y, posX, posY, 100,50)){
                    m_ResTouch = 1;
                    realseRes();
		    		byte[] data = new byte[1];
			        data[0] = 1;
					SendPacket(data, 824);
		    		}
	    		
		    		if(InsideRectangle(x, y, posX + 210, posY, 100,50)){
	
	                    m_ResTouch2 = 1;
                        realseRes();
		    		byte[] data = new byte[1];
			        data[0] = 0;
					SendPacket(data, 824);
		    		
					MainActivity.mSwitchView.showServerListScreen();

		    		}

	    		}else{
		    		int posX = zym.m_moveOff + 199;
		    		int posY = 261;
	    		if(InsideRectangle(x, y, posX, posY, 100,50)){
                    m_ResTouch = 1;
                    realseRes();

		    		MainActivity.mSwitchView.showTableInsideScreen();
		    		}
	    		}
	    		break;
	    	default:
	    		break;
    		}
    	
    	}else if(event.getAction()==MotionEvent.ACTION_UP){
        	
    		x = (int)event.getX();
    		y = (int)event.getY();
    		
    		// Offheight is used only by status 10.
    		Offheight = sHeight - 22;
    		switch(s_status)
    		{
	    	case 3: //GAME_STATUS_SELECT
            	
	    		zym.pt("touch GAME_STATUS_SELECT");
	    		if(selCharFlag ){
	    			if(m_meFigure != 0)
	    				i = 1;
	    			else
	    				i = 0;
	    			
	    			while(i<5)
	    			{
	    				if(InsideRectangle(x,y,selPosX+selOff*i+zym.m_moveOff,selPosY,90,131))
	    				{
	    					if(m_meFigure == 0 || selChar[i]!=null)
	    					{
	    						selCardId =(short)selChar[i].m_characterCard.m_id;
                               	send(519);
	    					}
	    				}
	    		    	i++;
	    		    }	
	    		}				
	    		break;
	    	case 4://操作游戏 
	    		// The menu gets the first chance to consume an UP.
	    		if(OnClickMenu(x,y))
		    	{
		    		return true;
		    	}
	    		
	    		if(m_fanJianFlag)
	    		{
	    			i = 0;
		    		// Four choices 83 px apart, each 53x40. The index 0 to 3 becomes m_fanJianClor
		    		// before packet 515.
		    		while(i<4)
		    		{
		    			if(InsideRectangle(x,y,m_fanJianX+i * 83 + 20+zym.m_moveOff,m_fanJianY + 30,53,40))
			    		{
			    			m_fanJianClor = (short)i;
				    		send(515);
				    		m_flagText = false;
	                        
			    		}
		    			i++;
		    		}

	    		}
	    		if(m_flagBQ)//不屈
			    {
				    	 // Selected cards are copied into m_otherCardList in list order. The
				    	 // packet goes out only when their count equals buQudisCardCount.
				    	 // Otherwise the button returns to frame 0 so the selection can be redone.
				    	 if(b_buquEnter.isTouch(x, y))	
				    	 {
				    		if(b_buquEnter.frameId == 1){
				    			i = 0;
				    		j = 0;
					    	 while(i<BuQuCardList.size())
					    	 {
					        		if(BuQuCardList.elementAt(i).m_isSel)
					        		{
				        			    m_otherCardList[j] = BuQuCardList.elementAt(i);
				        			    j++;
					        		}
					        	 i++;
					    	 }
					    	 
	
					    	 if(j == buQudisCardCount){
						    	 // Layout: one count byte followed by 20 shorts, giving 1 + 40 =
						    	 // 41 bytes. Slots past the count are padded with -1.
						    	 byte cardlen[]= new byte[41];
						    	 
						    	 i = 0;
						    	 int offset = 0;
						    	 cardlen[offset] = buQudisCardCount;offset++;
						    	 short[] data = new short[20];
						    	 while(i<20)
						    	 {
						    		 if(i< buQudisCardCount){
						    		     data[i] = (short)m_otherCardList[i].GetCardId();	
						    		 }else{
						    			 data[i] = -1;
						    		 }
						        	 i++;
						    	 }						    	 
								zym.insertShortArray(data, cardlen, offset);
						    	SendPacket(cardlen,614);
						    	b_buquEnter.frameId = 2;
						    	return true;
					     	}
					    	else
					    	{
						    	b_buquEnter.frameId = 0;
						    	return true;
					    	}
				    	 }
				    	 else{
				    	 	return true;
				    	 }
				    	 }
	    		    	
				    	 if(b_buquCancel.isTouch(x, y)){
				    		zym.pt("buqu");
			    			if(b_buquCancel.frameId == 1)
			    			{
			    				b_buquCancel.frameId = 0;
			    			}
			    			m_flagBQ = false;
			    			return true;
				    	 }
			    }	
	    		if(m_flagBQ2)//不屈
			    {
		    		if(b_buquIcon.isTouch(x, y)){
			    			if(b_buquIcon.frameId == 1){
			    			    	b_buquIcon.frameId = 0;
			    			    	// Releasing on the icon toggles the card panel.
			    			    	m_flagBQ = !m_flagBQ;
			    			}
			    		
		    		}
			    }
	    		
			    if(m_flagZY) //智仪发动确认
			    {
			    	if(b_zhiyiEnter.isTouch(x, y)){
				    	 b_zhiyiEnter.frameId = 0;
				    	 ConfirmZhiYi(true);
			    	}
			    	if(b_zhiyiCancel.isTouch(x, y)){
			    		
				    	b_zhiyiCancel.frameId = 0;
				    	ConfirmZhiYi(false);
			    	}
			    }
	    		
	    		if(InsideRectangle(x,y,sbuttonPoX+zym.m_moveOff,sbuttonPoY,55,29) && sbuttonState == 2)
                {
	    			sbuttonState = 0;
	            	}
		    	if(InsideRectangle(x,y,sbuttonPoX2+zym.m_moveOff,sbuttonPoY2,55,29) && m_me.m_characterCard.m_ImgId[1] != 0)
	            {

	                	if(sbuttonState2 == 2){

	            		 	sbuttonState2 = 0;
	            	}
	            	}
			    
			    // If a seat was expanded, this UP only collapses it and is consumed.
			    if(PlayerExSeat != 8){
			    	PlayerExSeat = 8;
			    	return true;
			    }
			    
			    if(!m_flagMoveCard)
	    		    OnClickSeatPlayer(x,y);
	    		// Every 602 packet is a seat short followed by a card short. With tuxi, 0xffff is
	    		// sent instead of a card id.
	    		if(m_flagSpell)
			    {
			    	if(tuxiCount == 0)
			    	{
					    if(d_spellhandCount>4)
					    	i = (232-cardW)/(d_spellhandCount-1);
					    else
					    	i = 48;
				    	
			    		for(j=0;j<d_spellhandCount;j++)
			    		{
				    		if(InsideRectangle(x,y,zym.m_moveOff+10+spellPosX + j*i,spellPosY+26,cardW,cardH))
				    		{
					    		zym.pt("touch sel"+j);
				    			send(602);
				    			m_flagSpell = false;
				    		}
			    		}
			    	}
			    	else if(tuxiCount == 1)
			    	{
					    // The first target's cards are in the row at +26, and the second target's
					    // row (tuxiCount 2) is at +104.
					    if(tuxiHand[0]>4)
					    	i = (int)(((112-cardW))/(tuxiHand[0]-1));
					    else
					    	i = 48;
				    	
			    		for(j=0;j<tuxiHand[0];j++)
			    		{
				    		if(InsideRectangle(x,y,zym.m_moveOff+10+spellPosX + j*i,spellPosY+26,cardW,cardH))
				    		{
					    		zym.pt("touch sel"+j);
					    		
					    		byte[] cardlen= new byte[4];
					    		int offset = 0;
				    	    	offset = zym.insertShortToPack((short)((int)tuxiSrc[0]), cardlen, offset);
			    				zym.insertShortToPack((short)0xffff,cardlen,offset); 
				    	    	SendPacket(cardlen,602 );
				    		}
			    		}
			    	}
			    	else if(tuxiCount == 2)
			    	{
					    if(tuxiHand[0]>4)
					    	i = (int)(((112-cardW))/(tuxiHand[0]-1));
					    else
					    	i = 48;
				    	
			    		for(j=0;j<tuxiHand[0];j++)
			    		{
				    		if(InsideRectangle(x,y,zym.m_moveOff+10+spellPosX + j*i,spellPosY+26,cardW,cardH))
				    		{
					    		zym.pt("touch sel"+j);
					    		
					    		byte[] cardlen= new byte[4];
					    		int offset = 0;
				    	    	offset = zym.insertShortToPack((short)((int)tuxiSrc[0]), cardlen, offset);
			    				zym.insertShortToPack((short)0xffff,cardlen,offset); 
				    	    	SendPacket(cardlen,602 );
				    	    	tuxiFlag[0]=false;
				    		}
			    		}

				    	 
			    		if(tuxiHand[1]>4)
					    	i = (int)(((112-cardW))/(tuxiHand[1]-1));
					    else
					    	i = 48;
					    
			    		for(j=0;j<tuxiHand[1];j++)
			    		{
				    		if(InsideRectangle(x,y,zym.m_moveOff+10+spellPosX + j*i,spellPosY+104,cardW,cardH)) 
				    		{	
				    			
					    		byte[] cardlen= new byte[4];
					    		int offset = 0;
				    	    	offset = zym.insertShortToPack((short)((int)tuxiSrc[1]), cardlen, offset);
			    				zym.insertShortToPack((short)0xffff,cardlen,offset); 
				    	    	SendPacket(cardlen,602 );
				    	    	tuxiFlag[1]=false;
				    		}
			    		}
			    	
			    	}

			    	// The equipment pick sends d_srcSeat and the chosen card's id.
			    	if(d_spellequipCount>2)
				    	  i = ((112-cardW))/(d_spellequipCount-1);
			    	else
				    	  i = 48;
			    	

			    	for(j=0;j<d_spellequipCount;j++)
		    		{
			    		if(InsideRectangle(x,y,zym.m_moveOff+10+spellPosX + j*i,spellPosY+119,(j>=2 && j==(d_spellequipCount-1))?cardW:((d_spellequipCount > 2)?(48-i):48),cardH))
			    		{
				    		zym.pt("touch sel"+j);
				    		byte[] cardlen= new byte[4];
				    		int offset = 0;
			    	    	offset = zym.insertShortToPack((short)((int)d_srcSeat), cardlen, offset);
		    				zym.insertShortToPack((short)((int)d_spellequipHand[j].GetCardId()),cardlen,offset); 
			    	    	SendPacket(cardlen,602 );
			    	    	zym.pt("zhuangbei send succ2");
			    	    	m_flagSpell = false;
			    	    	d_spellEquipSel = -1;
			    		}
		    		}
			    	
			    	for(j=0;j<d_spellPlayer.m_needJudgeCardList.size();j++)
		    		{
			    		if(InsideRectangle(x,y,zym.m_moveOff+130+spellPosX + j*48,spellPosY+119,cardW,cardH))
			    		{
				    		zym.pt("touch sel"+j);
				    		byte[] cardlen= new byte[4];
				    		int offset = 0;
			    	    	offset = zym.insertShortToPack((short)((int)d_srcSeat), cardlen, offset);
		    				zym.insertShortToPack((short)((int)d_spellPlayer.m_needJudgeCardList.elementAt(j).pJudgeCard.GetCardId()),cardlen,offset); 
			    	    	SendPacket(cardlen,602 );
			    	    	d_spellPlayer.m_needJudgeCardList.removeElementAt(j);
				    		zym.pt("wugufengdeng send succ");
				    		m_flagSpell = false;
				    		d_spellJudgeSel = -1;
			    		}
		    		}
			    }
	    		
			    // Only lit cards can be taken. The slot is emptied and every light is cleared, so
			    // one card is taken per prompt. The packet carries our own seat.
			    if(m_flagWgfd){
			            for(j=0;j<m_otherCardList.length;j++){
				    		if(InsideRectangle(x,y,zym.m_moveOff+wgfdPosX + wgfdX[j],wgfdPosY+wgfdY[j],cardW,cardH) && m_otherCardList[j] != null && m_otherCardList[j].m_isLight)
				    		{
				    			
				    			byte[] cardlen= new byte[4];
    				    		int offset = 0;
				    	    	offset = zym.insertShortToPack((short)((int)m_me.m_seatId), cardlen, offset);
    				    		zym.insertShortToPack((short)((int)m_otherCardList[j].GetCardId()),cardlen,offset); 
    				    		SendPacket(cardlen,602 );
    				    		m_otherCardList[j] = null;
    				    		for(byte k=0;k<m_otherCardList.length;k++){
    				    			if(m_otherCardList[k] != null)
    				    			    m_otherCardList[k].m_isLight = false;
    				    		}
    				    		m_flagText = false;
    				    		
					    		zym.pt("wugufengdeng send succ");
				    		}
			    		}
			    		
			    }
	    		
	    		// Releasing over a pressed button returns it from state 2 to 0.
	    		if(InsideRectangle(x,y,buttonPox+zym.m_moveOff,buttonPoy+40,Img_Button[1].getWidth(),Img_Button[1].getHeight()/4))
			    {
	    			if(buttonIndex2==2)
	    				buttonIndex2 = 0;
	    		}
	    		if(InsideRectangle(x,y,buttonPox+zym.m_moveOff,buttonPoy,Img_Button[0].getWidth(),Img_Button[0].getHeight()/4)
	    	    	)
			    {
	    			if(buttonIndex == 2)
	    				buttonIndex = 0;
	    		}
	    		
	    		if(MainActivity.bQVGA){
			    	
		        }
			    break;
	    	case 6:  //选武将
	    		// Before m_setFigure, either of the two large cards sends 643 with a 0 byte.
	    		if(!m_setFigure)
	    		{
	    			if(InsideRectangle(x,y,zym.m_moveOff + 130,82,90,124))
	    			{
	        	     	byte[] cardlen= new byte[1];
	    				cardlen[0] = 0;
	    				SendPacket(cardlen,643);
	    				return true;
	    			}
	    			if(InsideRectangle(x,y,zym.m_moveOff +270,82,90,124))
	    			{
	        	     	byte[] cardlen= new byte[1];
	    				cardlen[0] = 0;
	    				SendPacket(cardlen,643);
	    				return true;
	    			}
	    		}
	    		
	    		// Two rows of five 57x45 buttons stepping 59 px. The top row gives ids 0 to 4 and
	    		// the second gives 5 to 9. Each sends 519.
	    		i = 0;
	    		while(i<5){
	    			if(InsideRectangle(x,y,zym.m_moveOff+91+i*59,100,57,45))
	    			{
	    				selCardId = (short)(i);
                       	send(519);
                       	
	    		    }
	    			i++;
	    		}
	    		
	    		i = 0;
	    		while(i<5){
	    			if(InsideRectangle(x,y,zym.m_moveOff+91+i*59,150,57,45))
	    			{
	    				selCardId = (short)(i+5);
	    				send(519);
	    		    }
	    			i++;
	    		}
	
			    if(m_setOrder){
			    	i = 0;
			    	while(i<5){
		    			// A tap in the pool row (y 218) selects that pool character and deselects
		    			// the others.
		    			if(InsideRectangle(x,y,zym.m_moveOff+91+i*59,218,57,45) && meSelChar[i]!= null)
		    			{
		    				for(j=0;j<5;j++){   	 
		    			         
                                 if(meSelChar[j] != null)
		    					   meSelChar[j].m_isSel = false;
		    			    }
		    				meSelChar[i].m_isSel = true;
		    			}
		    			i++;
		    		}

			    	i = 0;
			    	while(i<3){
		    			// An empty order slot takes the selected visible pool character and hides
		    			// it in the pool. An occupied slot swaps with a selected order slot or a
		    			// selected pool character. If neither is selected, the slot selects
		    			// itself.
		    			if(InsideRectangle(x,y,zym.m_moveOff+121+i*90,94,57,45))
		    			{
		    				if(orderChar[i] == null )
		    				{
		    					for(j=0;j<5;j++){
		    						if(meSelChar[j]!= null && meSelChar[j].m_isSel && meSelVis[j])
		    			    		{
				    					orderChar[i] = meSelChar[j];
				    					meSelChar[j].m_isSel = false;
				    					meSelVis[j] = false;
				    					orderChar[i].m_isSel = false;
				    					Log.v("debug", "xiaoshi"+j);
		    			    		}
		    			    	}
		    				}
		    				else
		    				{
		    					byte k;
		    					Player tmp;
		    					boolean ChangePos = false;
		    					
		    					for(k=0;k<3;k++){
		    						if(orderChar[k]!= null && orderChar[k].m_isSel)
		    			    		{
		    							tmp = orderChar[i];
		    							orderChar[i] = orderChar[k];
		    							orderChar[k] = tmp;
		    							orderChar[k].m_isSel = false;
		    							ChangePos = true;
		    							Log.v("debug", "aa"+k);
		    			    		}
		    			    	}
		    					
		    					for(j=0;j<5;j++){
		    						if(meSelChar[j]!= null && meSelChar[j].m_isSel && meSelVis[j])
		    			    		{
		    							tmp = orderChar[i];
		    							orderChar[i] = meSelChar[j];
		    							meSelChar[j] = tmp;
		    							meSelChar[j].m_isSel = false;
		    							orderChar[i].m_isSel = false;
		    									ChangePos = true;
		    									Log.v("debug", "ab"+j);
		    			    		}
		    			    	}
		    					
		    					//如果和目标Character是同一个没有移动就选中目标Character
		    					if (!orderChar[i].m_isSel && !ChangePos) {
		    						orderChar[i].m_isSel = true;
		    						Log.v("debug", "ac");
		    					}
		    				}
			    			
		    			}
		    			i++;
		    		}
			    	
			    	if(InsideRectangle(x,y,zym.m_moveOff+ 205,170,Img_Button[0].getWidth(),Img_Button[0].getHeight()/4))
			    	{				    		

			    		byte[] cardlen= new byte[3];
	    				i = 0;
	    				while(i<3){
	    					// Confirm requires all three slots to be filled. Each id is cast to a
	    					// byte, so ids above 127 wrap.
	    					if(orderChar[i] == null)//如果选卡没有选择完全就点确定,就重新选
	    					{
	    						return true;
	    					}
	    					i++;
	    				}
	    				
	    				cardlen[0] = (byte)orderChar[0].m_characterCard.m_id;
	    				cardlen[1] = (byte)orderChar[1].m_characterCard.m_id;
	    				cardlen[2] = (byte)orderChar[2].m_characterCard.m_id;
	    				buttonIndex=0;
	    				SendPacket(cardlen,636);
	    				
			    	}
			    }

	    		break;
	    	case 10:
	    		InsideRectangle(x,y,sWidth - 40,Offheight,50,50);
	    		break;
	    	default:
	    		break;
	   	 }
    	
    	}
    	else if(event.getAction()==MotionEvent.ACTION_MOVE && s_status == 4)
    	{
        		x = (int)event.getX();
        		y = (int)event.getY();
        		// MOVE is ignored while either menu coordinate sits at its destination.
        		if(m_menusPoX == m_menuDest2 || m_menuxPoX == m_menuDest)//菜单已经恢复原状，则不作处理
        			return true;
        		
    			if(InsideRectangle(x,y,20+370,5,100,230))
    			{

        			zym.pt("move his"+his.tag+"::"+x+"::"+hisX);
    				// Each MOVE event shifts his.tag by one within 0 to index - 1. m_hisOff shifts
    				// whenever the new tag is a multiple of 4.
    				if(x>hisX)
    				{
    					hisX = (short)x;
	    				zym.pt("his.index"+his.index);
    					if(his.tag < his.index-1)
    					{
    						his.tag++;
    						if(his.tag % 4 ==0)
    							m_hisOff++;
    					}
    				}
    				else 
    				{
    					hisX = (short)x;
    					if(his.tag > 0)
    					{
    						his.tag--;
    						zym.pt("dsdf"+his.tag);
    						if(his.tag % 4 ==0)
    							m_hisOff--;
    					}
    				}
				}
    			
    	    	
    	    	// Seat highlighting starts only after a horizontal drag of at least m_figureLen
    	    	// (10) px. It also requires buttonIndex to be nonzero, and it needs a living seat
    	    	// with a nonzero PlayersFigure.
    	    	if(Math.abs(x - m_figureOffX) >= m_figureLen)
    	    	{
    		    	for(i=0;i<7;i++)
    		    	{
    	    			if(InsideRectangle(x,y,zym.m_moveOff + PlayersPosX[i],PlayersPosY[i],68,66))
    	    			{
    	    				for(j=0;j<7;j++)
    	    				{
    	    					if(Players[j] != null && PlayersFigure[j] != 0)
    	    					if(buttonIndex != 0 && Players[j].m_FigureFlag)
    	    					    Players[j].m_FigureFlag = false;
    	    				}
    	    				if(Players[i]!= null && !Players[i].m_isDead && PlayersFigure[i] != 0)
    	    					if(buttonIndex != 0 && !Players[i].m_FigureFlag)
    	    					    Players[i].m_FigureFlag = true;
    	    			}
    		        }
    	    	}
				
    			if(MainActivity.bQVGA){
			    	
                    OnMoveScreenTouch((short)x,(short)y);
		        }
    	}
    			
    	// In status 3 on QVGA, every action (not only MOVE) is forwarded to OnMoveScreenTouch.
    	if(s_status == 3)
    	{
        	x = (int)event.getX();
        	y = (int)event.getY();
    		if(MainActivity.bQVGA){
    		    	
                OnMoveScreenTouch((short)x,(short)y);
    	    }
    	}
    	
       // Returning true keeps the rest of the gesture coming to this view.
       return true;
    }

}
