package com.bf.sgs;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bf.sgs.msg.MsgGameJudgeResult;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.ui.Button;
import java.util.Iterator;
import java.util.List;

/**
 * Draws the game table and turns move-card and judge-result messages into table state, animations
 * and history entries. PlayersPosX/Y index seats 0..6, and an index of 7 is drawn at the local
 * player's own area instead.
 */
public class GameTable extends SurfaceView implements SurfaceHolder.Callback,Runnable{
	
	/**
	 * Cards shown by the current move animation. Only the first six moved cards fit here, which
	 * matches the six-slot m_renDeX/m_renDeY arrays.
	 */
	PlayCard sc[]=new PlayCard[6];
	int PlayersPosX[]={3,3,3,131,315,315,315};//玩家在场上的X,Y坐标
	int PlayersPosY[]={138,70,2,2,2,70,138};
	
	static Player m_me;//代表玩家本人
	static PlayCard m_otherCardList[];

	static byte m_mySeat; //我的座位ID
	
	static Player Players[] = new Player[7]; //最多七个玩家
	PlayCard m_judge;
	boolean m_judgeFlag=false;
	boolean m_flagBQ2 = false; //部曲2有效标志
	List<PlayCard>PlayCardList;
	MsgGameUsePlayCard msgUsePlayCard;
	byte d_spellHandSel = -1;  //-1代表没有选中
	boolean m_flagSpell = false;
	short m_renDeX[]=new short[6],m_renDeY[]=new short[6]; //仁德的x,y坐标
	short m_renDeCount;//真正仁德数
	boolean m_renDeFlag = false; //仁德标志
	boolean m_renDeIsMe = false;
	short m_renDePosX;//仁德X坐标
	short m_renDeDstX,m_renDeDstY; //目标X,Y坐标
	short m_rendDeOff = 20;//仁德间隔

	boolean m_flagSsqy; //顺手牵羊标志
	short m_ssqyX;//顺手牵羊X坐标
	short m_ssqyY;//顺手牵羊Y坐标
	short m_ssqyDstX,m_ssqyDstY; //目标X,Y坐标
	boolean m_ssqyIsMe=false;

	byte m_GscqSeat; //过拆效果对应玩家的座位
	boolean m_GscqFlag = false; //过拆标志
	short m_GscqAph = 255;//过拆透明值
	short m_GscqPox,m_GscqPoy;//过拆X,Y坐标

	short m_wgfdPox=160,m_wgfdPoy=95;//五谷丰登X,Y坐标
	short m_wgfdDestX,m_wgfdDestY; //目标X,Y坐标
	boolean m_wgfdFlag = false;//五谷丰登标志

	Button b_buquIcon;//部曲图标
	History his;
	public short cardOff = 48;

	boolean A_flag = false;//八卦阵判定成功标记
 
	Bitmap tmp;
	
	/*****************************************
	 * 功能：处理收到MsgMoveCard消息
	 *****************************************/
	void ProcessMoveCardMsg(byte data[])
	{
		// The destination is applied first, then the source. Card objects are looked up in
		// PlayCardList by id, so an id that is not in that list is silently skipped.
		if(data[1]==m_mySeat)
		{
			int cardCount=data[3];
			for (PlayCard ps: PlayCardList) {
				for(int i=0;i<cardCount;i++)
					if(ps.GetCardId()==data[5+i])
						m_me.m_handCardList.add(ps);
			}

			// Hand spacing is 48 up to six cards. Above that it shrinks to fit 275 pixels, for
			// example 8 cards gives 275/8 = 34 with integer division.
			if(m_me.m_handCardList.size()<=6)
				cardOff=48;
			else
				cardOff=(short)(275/m_me.m_handCardList.size());

			setCardLight();
	   	 	
		}else{
			// Other players only track a hand count, not the cards themselves.
			addPlayersHandCount(data[1],data[3]);
		}
		if(data[0]==m_mySeat)
		{
			if(data[4]==1) //手牌
			{
				int cardCount=data[3];

				for(Iterator<PlayCard> it = PlayCardList.iterator();it.hasNext();){
					PlayCard ps=it.next();
					for(int i=0;i<cardCount;i++)
						if(ps.GetCardId()==data[5+i])
							m_me.m_handCardList.remove(ps); 
				}
			}
			if(data[4]==2) //装备
			{
				int cardCount=data[3];
				for(Iterator<PlayCard> it = PlayCardList.iterator();it.hasNext();){
					PlayCard ps=it.next();
					for(int i=0;i<cardCount;i++)
						if(ps.GetCardId()==data[5+i])
							m_me.m_equipCardList.remove(ps);
				}
			}
			if(data[4]==3) //判定
			{
	   		 	// Only the first judge entry whose card matches data[5] is removed.
	   		 	for(int i=0;i<m_me.m_needJudgeCardList.size();i++)
	   		 	{
	   		 		if(m_me.m_needJudgeCardList.elementAt(i).pJudgeCard.GetCardId()==data[5])
	   		 		{
	   		 			m_me.m_needJudgeCardList.removeElementAt(i);
	   		 			break;
	   		 		}
	   		 	}
	   		 	zym.pt("del card panding");
			}
		}else{
			if(data[4]==1) //手牌
				addPlayersHandCount(data[0], -data[3]);
			if(data[4]==2) //装备
			{
				for(int i=0;i<7;i++)
				{
					// Only data[5] is removed from another player's equipment, even when data[3]
					// is larger.
					if(Players[i]!=null&&data[0]==Players[i].m_seatId)
					{
						Players[i].RemoveEquipById(data[5]);
						if(!Players[i].HasEquipOn())
						{
							Players[i].m_isEquip=false;
							// Seats 4 and up sit in the right column. Once their equipment is
							// gone, X goes back to 315, and the 部曲 icon follows at +22, +6 when
							// that state and m_flagBQ2 are both set.
							if(i>=4)
							{
								PlayersPosX[i]=315;
								if(Players[i].HasState(-1, 9)&&m_flagBQ2)
								{
									b_buquIcon.setPox(PlayersPosX[i]+22, PlayersPosY[i]+6);
								}
							}
						}
					}

				}
					
			}
		}
		// ARGB colour used for every history entry written by this method.
		int clor=0xff76ff8d;
		switch(data[2])
		{
		case 4:  //顺手
		{

			m_flagSpell = false;
			d_spellHandSel = -1;
			zym.pt("p1" + data[1]);
			String DstName = GetPlayer(data[1]).GetCharacterName();
			String SrcName = GetPlayer(data[0]).GetCharacterName();
			String t="\u5224\u5b9a\u724c";
			if(data[4]==2)
				t="\u88c5\u5907\u724c";
			else if(data[4]==1)
				t="\u624b\u724c";
			// A separate wording is used when neither seat is the local player and the card came
			// from a hand. The area text t defaults to the judge wording when data[4] is neither 1
			// nor 2.
			if((data[0]!=m_mySeat)&&(data[1]!=m_mySeat)&&data[4]==1 )
			{
				his.add(DstName+"\u62bd\u8d70\u4e86"+SrcName+"\u7684\u4e00\u5f20\u624b\u724c",clor);	
			}else{
				his.add(DstName+"\u62bd\u8d70\u4e86"+SrcName+"\u7684"+t,clor);
			}
			
			if(data[0]==m_me.m_seatId)
			{
				m_ssqyX =(short)160;
				m_ssqyY =245;
				m_ssqyIsMe=true;
			}else{
				m_ssqyX=(short)(PlayersPosX[switchSeat(data[0])]+17);
				m_ssqyY=(short)(PlayersPosY[switchSeat(data[0])]+16);
				m_ssqyIsMe=false;
			}
			if(data[1]==m_me.m_seatId)
			{
				m_ssqyDstX =(short)160;
				m_ssqyDstY =245;
				m_ssqyIsMe=true;
			}else{
				m_ssqyDstX = (short)(PlayersPosX[switchSeat(data[1])]+17);
				m_ssqyDstY = (short)(PlayersPosY[switchSeat(data[1])]+16);
			}
			
			// sc[0] is only refreshed when the local player is source or destination. Otherwise it
			// keeps whatever the previous animation left there.
			if(m_ssqyIsMe)
			{
				Iterator<PlayCard> it = PlayCardList.iterator();
				 while(it.hasNext()){
					PlayCard ps=it.next();
					if(ps.GetCardId()==data[5]){
						sc[0]=ps;
					}
				}
			}
			m_flagSsqy = true;
			
			break;
		}
		case 5:
		case -55:
		case 57: //过拆
		{

			m_flagSpell = false;
			m_GscqSeat = switchSeat(data[0]);
			int cardCount = data[3];
			 Iterator<PlayCard> it = PlayCardList.iterator();
			 while(it.hasNext()){
				PlayCard ps=it.next();
				for(int i=0;i<cardCount;i++)
					if(ps.GetCardId()==data[5+i]){
						sc[i]=ps;
					}
			}
			 // Seat 7 cannot index PlayersPosX, so it gets the fixed local position (100, 245).
			 if(m_GscqSeat!=7)
			 {
				m_GscqPox=(short)(PlayersPosX[m_GscqSeat]+17);
				m_GscqPoy=(short)(PlayersPosY[m_GscqSeat]+16);
				m_GscqFlag = true;	
			 }else{
				m_GscqPox=(short)100;
				m_GscqPoy=(short)245;
				m_GscqFlag = true;
			 }
			d_spellHandSel = -1;
			
			
			String SrcName = GetPlayer(data[0]).GetCharacterName(); //弃牌
			// The log line reads sc[0], so it relies on data[5] having matched a card in the loop
			// above.
			his.add(SrcName+"\u7684"+sc[0].getColor()+sc[0].getNum()+sc[0].GetImageFileName()+"\u88ab\u5f03\u6389",clor);	
			 
			break;
		}
		case 80: 
		case 52:  //仁德
		case 31:
		{
			if(data[0]==m_mySeat)
				m_renDeIsMe=true;
			else
				m_renDeIsMe=false;
			int cardCount = data[3];
			m_renDeCount = data[3];
			// Centres a row of cards 50 wide with a step of 20 in 380 pixels, capped at six cards.
			// For 3 cards the row is 20*3+50-20 = 90 wide, giving (380-90)/2 = 145. Any count of
			// seven or more gives 115.
			if(cardCount<=6)
				m_renDePosX =(short)((380-(m_rendDeOff*cardCount+50-m_rendDeOff))/2);
			else
				m_renDePosX =(short)((380-(m_rendDeOff*6+50-m_rendDeOff))/2);
			
			// Cleared first so a shorter move does not show cards left over from an earlier one.
			for(byte i=0;i<6;i++)
				sc[i]=null;
		
			if(data[0]==m_mySeat)
			{
				 Iterator<PlayCard> it = PlayCardList.iterator();
				 while(it.hasNext()){
					PlayCard ps=it.next();
						for(int i=0;i<cardCount;i++)
							if(ps.GetCardId()==data[5+i]&&i<6){
								sc[i]=ps;
								m_renDeX[i] = (short)(i*50+160);
								m_renDeY[i] = (short)(245);
							}		
				}
				m_renDeDstX = (short)(PlayersPosX[switchSeat(data[1])]+17);
				m_renDeDstY = (short)(PlayersPosY[switchSeat(data[1])]+16);
			}else{
				zym.pt("sdsfsd"+cardCount);
				for(int i=0;i<cardCount;i++)
					if(i<6)
					{
						m_renDeX[i] = (short)(PlayersPosX[switchSeat(data[0])]+17+m_rendDeOff*i);
						m_renDeY[i] = (short)(PlayersPosY[switchSeat(data[0])]+16);
						zym.pt("ddss");
					}

				if(data[1]==m_mySeat)
				{
					m_renDeDstX =(short)160;
					m_renDeDstY =(short)245;
				}else{
					m_renDeDstX = (short)(PlayersPosX[switchSeat(data[1])]+17);
					m_renDeDstY = (short)(PlayersPosY[switchSeat(data[1])]+16);
				}
			}
			m_renDeFlag = true;
			// Only ids 52 and 80 write a history line. Id 31 animates without logging.
			if(data[2]==52)
			{
				String DstName = GetPlayer(data[1]).GetCharacterName();
				String SrcName = GetPlayer(data[0]).GetCharacterName();
				his.add(SrcName+"\u628a"+cardCount+"\u5f20\u724c\u5206\u7ed9\u4e86"+DstName,clor);
			}else if(data[2]==80){
				his.add("\u5f20\u89d2\u89e6\u53d1\u4e86\u9ec4\u5929\u6280\u80fd",clor);
			}
			break;
		}
		case 6:  //卡牌
		{
			String DstName = GetPlayer(data[1]).GetCharacterName();
			for(int i=0;i<m_otherCardList.length;i++)
			{
				if(m_otherCardList[i]!=null&&m_otherCardList[i].GetCardId()==data[5])
				{
					his.add(DstName+"\u9009\u62e9\u4e86\u5361\u724c"+m_otherCardList[i].getColor()+m_otherCardList[i].getNum()+m_otherCardList[i].GetImageFileName(),clor);
					// Nulling the entry takes the chosen card out of m_otherCardList so later
					// messages cannot match it again.
					m_otherCardList[i] = null;
					break;
				}
			}
			sc[0] = GetPlayCard(data[5]);
			short seat = switchSeat(data[1]);
			// The animation always starts at (160, 95) with full alpha and flies toward the
			// chooser.
			m_wgfdPox=(short)160;
			m_wgfdPoy=(short)95;
			m_GscqAph = 255;
			if(seat!=7)
			{
				m_wgfdDestX =(short)(PlayersPosX[seat]+17);
				m_wgfdDestY =(short)(PlayersPosY[seat]+16);
				m_wgfdFlag = true;
			}else{
				m_wgfdDestX =(short)160;
				m_wgfdDestY =(short)245;
				m_wgfdFlag = true;
			}
			break;
			
		}
		case 42:
		{
			PlayCard tmp=null;
			// With no break, the last card matching data[5] wins.
			for(Iterator<PlayCard> it = PlayCardList.iterator();it.hasNext();){
				PlayCard ps=it.next();
				if(ps.GetCardId()==data[5])
					tmp = ps;
			}
			his.add("\u66f9\u64cd\u5f97\u5230\u4e86\u5361\u724c"+tmp.getColor()+tmp.getNum()+tmp.GetImageFileName(),clor);
			break;
		}
		case 44:
		{
			String DstName = GetPlayer(data[1]).GetCharacterName();
			String SrcName = GetPlayer(data[0]).GetCharacterName();
			his.add(DstName+"\u62bd\u8d70\u4e86"+SrcName+data[3]+"\u5f20\u624b\u724c",clor);	
			d_spellHandSel = -1;
			break;
		}
		case 14: 
		{
			String DstName = GetPlayer(data[1]).GetCharacterName();
			String SrcName = GetPlayer(data[0]).GetCharacterName();
			his.add(DstName+"\u501f\u8d70\u4e86"+SrcName+"\u7684\u6b66\u5668",clor);	 
			 
			if(data[0]==m_me.m_seatId)
			{
				m_ssqyX=160;
				m_ssqyY=245;
				m_ssqyIsMe=true;
			}else{
				m_ssqyX=(short)(PlayersPosX[switchSeat(data[0])]+17);
				m_ssqyY=(short)(PlayersPosY[switchSeat(data[0])]+16);
				m_ssqyIsMe=true;
			}
			
			if(data[1]==m_me.m_seatId)
			{
				m_ssqyDstX = 160;
				m_ssqyDstY = 245;
				m_ssqyIsMe=true;
			}else{
				m_ssqyDstX = (short)(PlayersPosX[switchSeat(data[1])]+17);
				m_ssqyDstY = (short)(PlayersPosY[switchSeat(data[1])]+16);
			}
			
			if(m_ssqyIsMe)
			{
				Iterator<PlayCard> it = PlayCardList.iterator();
				 while(it.hasNext()){
					PlayCard ps=it.next();
					if(ps.GetCardId()==data[5]){
						sc[0]=ps;
					}
				}
			}
			m_flagSsqy = true;
			break;
		}
		case 47:
		{
			if(data[0]==m_me.m_seatId)
			{
				m_ssqyX=160;
				m_ssqyY=245;
				m_ssqyIsMe=true;
			}else{
				m_ssqyX=(short)(PlayersPosX[switchSeat(data[0])]+17);
				m_ssqyY=(short)(PlayersPosY[switchSeat(data[0])]+16);
				m_ssqyIsMe=false;
			}
			if(data[1]==m_me.m_seatId)
			{
				m_ssqyDstX =160;
				m_ssqyDstY =245;
				m_ssqyIsMe=true;
			}else{
				m_ssqyDstX = (short)(PlayersPosX[switchSeat(data[1])]+17);
				m_ssqyDstY = (short)(PlayersPosY[switchSeat(data[1])]+16);
			}
			
			if(m_ssqyIsMe)
			{
				Iterator<PlayCard> it = PlayCardList.iterator();
				 while(it.hasNext()){
					 PlayCard ps=it.next();
					if(ps.GetCardId()==data[5]){
						sc[0]=ps;
					}
				}
			}
			m_flagSsqy = true;
			d_spellHandSel = -1;
			break;
		}
		case 56:
		{
			String DstName = GetPlayer(data[1]).GetCharacterName();
			String SrcName = GetPlayer(data[0]).GetCharacterName();
			PlayCard tmp = null;
			 for(Iterator<PlayCard> it = PlayCardList.iterator();it.hasNext();){
					PlayCard ps=it.next();
					if(ps.GetCardId()==data[5])
						tmp = ps;
				}
			// Both play buttons are turned off while the drawn card is shown as m_judge.
			ActiveConfirmPlayButton(false);
			ActiveCancelPlayButton(false);
			m_judge=tmp;
			m_judgeFlag=true;
			his.add(DstName+"\u62bd\u5230\u4e86"+SrcName+"\u7684"+tmp.getColor()+tmp.getNum()+tmp.GetImageFileName(),clor);	

			break;
		}
		default:
		{
			break;
		}
		}
    }
	    

    /****************************************
    * 功能：本地处理判定结果消息
    *****************************************/
   void ProcessJudgeResult(MsgGameJudgeResult pMsg)
   {
   	// A seat with no player leaves its name empty rather than skipping the log line.
   	Player pp=GetPlayer(pMsg.srcSeatId);
   	String strSrcCharacterName="";
   	if(pp!=null)
   	{
   		strSrcCharacterName=pp.GetCharacterName();
   	}
   	String strDestCharacterName="";
   	Player pp2=GetPlayer(pMsg.destSeatId);
  
   	int clor=0xffffffff;
   	if(pp2!=null)
   		strDestCharacterName=pp2.GetCharacterName();
   	
   	switch(pMsg.spellId)
   	{
   	case 49:
       {
   		if(pMsg.result==1)
   			his.add("\u590f\u4faf\u60c7\u7684\u521a\u70c8\u5224\u5b9a\u6210\u529f",clor);
   		else
   			his.add("\u590f\u4faf\u60c7\u7684\u521a\u70c8\u5224\u5b9a\u5931\u8d25",clor);
   		break;
       }
   	case 15:
       {
   		if(pMsg.result==1)
   			his.add(strSrcCharacterName+"\u7684\u4e50\u4e0d\u601d\u8700\u5224\u5b9a\u5931\u8d25",clor);
   		else
   			his.add(strSrcCharacterName+"\u7684\u4e50\u4e0d\u601d\u8700\u5224\u5b9a\u6210\u529f",clor);
   		break;
       }
   	case 38:
       {
   		if(pMsg.result==1)
   		{
   			his.add(strSrcCharacterName+"\u7684\u94c1\u9a91\u5224\u5b9a\u6210\u529f",clor);
   			his.add(strDestCharacterName+"\u76f4\u63a5\u53d7\u5230\u4f24\u5bb3",clor);
   		}
   		else{
   			his.add(strSrcCharacterName+"\u7684\u94c1\u9a91\u5224\u5b9a\u5931\u8d25",clor);
   			his.add(strDestCharacterName+"\u4e0d\u53d7\u5f71\u54cd",clor);
   		}
   		break;
       }
   	case 11:
   	{
   		if(pMsg.result==1)
   		{
   			his.add(strSrcCharacterName+"\u7684\u95ea\u7535\u5224\u5b9a\u6210\u529f",clor);
   			his.add(strSrcCharacterName+"\u53d7\u5230\u95ea\u7535\u5f71\u54cd",clor);
   		}
   		else
   		{
   			his.add(strSrcCharacterName+"\u7684\u95ea\u7535\u5224\u5b9a\u5931\u8d25",clor);
   			his.add("\u95ea\u7535\u4f20\u9012\u7ed9\u4e0b\u4e00\u4e2a\u73a9\u5bb6",clor);
   		}
   		break;
   	}
   	case 16:
   	{
   		if(pMsg.result==1)
   		{
   			his.add("\u516b\u5366\u9635\u5224\u5b9a\u6210\u529f,\u65e0\u9700\u51fa\u95ea",clor);
   			// The message is only built and stored here, and A_flag marks that it is ready.
   			// Nothing in this method sends it.
   			msgUsePlayCard=new MsgGameUsePlayCard();
   			msgUsePlayCard.spellId=2;
   			msgUsePlayCard.srcSeatId=(byte)pMsg.srcSeatId;
   			
   			A_flag = true;
   		}
   		else
   		{
   			his.add(strSrcCharacterName+"\u7684\u516b\u5366\u9635\u5224\u5b9a\u5931\u8d25",clor);
   			his.add(strSrcCharacterName+"\u4ecd\u9700\u51fa\u95ea",clor);
   		}
   		break;
   	}
   	case 45:
   	{
   		if(pMsg.result==1)
   		{
   			his.add(strSrcCharacterName+"\u7684\u6d1b\u795e\u5224\u5b9a\u6210\u529f",clor);
   		}
   		else
   		{
   			his.add(strSrcCharacterName+"\u7684\u6d1b\u795e\u5224\u5b9a\u5931\u8d25",clor);
   		}
   		break;
   	}
   	
   	}
   }


}
