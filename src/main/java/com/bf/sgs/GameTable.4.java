package com.bf.sgs;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Game table surface. Each display method is guarded by its own flag and moves its animation one
 * step per call, so each should be called once per frame.
 */
public class GameTable extends SurfaceView implements SurfaceHolder.Callback, Runnable{

	History his;//历史记录显示
	static short m_hisOff = 0;//历史移动长度
	
	
	Canvas s_g;//画布
	Bitmap tmp;//当前帧缩放或旋转后的图片
	
	public static Bitmap[] Img_cards;//卡牌图片
	Bitmap[] Img_smallElemt;//小图标
	Bitmap Img_moveCard;//移动卡牌的背面
	Bitmap[] Img_mark;//标记
	Bitmap[] Img_spellFont;//法术文字
	Bitmap[] Img_spellBg;//法术背景图
	Bitmap[] Img_piczb;//特效图片
	
 
	PlayCard m_judge;//判定
	PlayCard m_judge1;//第二张判定牌
	PlayCard sc[] = new PlayCard[6];//出的卡牌
	/**
	 * Seats 0 to 6 index PlayersPosX and PlayersPosY; 7 means the card flies down to the player's
	 * own area instead.
	 */
	byte m_cardBigSeat;//卡牌飞向的座位号, 7为自己
	short cardW = 49;//卡牌的宽
	int[] PlayersPosX = new int[]{3, 3, 3, 131, 315, 315, 315};
	int[] PlayersPosY = new int[]{138, 70, 2, 2, 2, 70, 138};
	
	PlayCard[] m_guanXin = new PlayCard[10];//观星暂存的10张牌
	/**
	 * The top row is shown at columns 0 to 4, and the bottom row reuses the same columns as index
	 * minus 5.
	 */
	byte m_guanSel = -1;//观星选中的牌: -1无, 0~4上阵, 5~9下阵
	boolean m_guanXinFlag = false;//显示观星

	boolean m_judgeFlag = false;//显示判定
	boolean m_judgeFlag1 = false;//显示两张判定牌
	/**
	 * Shared by displayJudge and displayJudge2. The count runs to 61 frames before the flag
	 * clears, and it is reset to 0 for the next judgement.
	 */
	byte m_judgeTime;

	short spellPosX = 67;
	short spellPosY = 22;
	
	byte d_spellHandSel = -1;//选中的手牌, -1为无
	byte d_spellEquipSel = -1;//选中的装备牌, -1为无
	byte d_spellJudgeSel = -1;//-1为无判定牌
	byte d_spellId = 0;//哪个法术
	Player d_spellPlayer;//对哪个人
	byte d_spellhandCount = 0;	
	byte d_spellequipCount = 0;
	PlayCard[] d_spellequipHand;

	byte[] tuxiHand = new byte[2];//两名角色的手牌数
	boolean[] tuxiFlag = new boolean[]{true, true};
	byte tuxiCount = 0;
	boolean m_flagSpell = false;//是否在用法术
	
	short m_guanXinPoX = 33;
	short m_guanXinPoY = 22;
	
	boolean m_flagWeap = false;//是否显示武器
	float scale = 0.1f;//放大缩小
	byte m_piczbId = 0;
	short piczbsrcX = 150;
	short piczbsrcY = 60;
	short piczbSped = 20;
	
	boolean m_flagCard = false;//卡牌特效
	short m_moveCardCount = 0;//移动卡牌的数目
	int m_moveCardAph  = 255;//移动卡牌背面显示的alpha
	short m_cardSrcX = 150;
	short m_cardSrcY = 60;
	
	short[] m_renDeX = new short[6];
	short[] m_renDeY = new short[6];
	boolean m_renDeFlag = false;
	boolean m_renDeIsMe = false;
	byte m_renDeSwitch = 0;
	short m_renDeAph = 0;
	short m_renDePosX;
	short m_renDeDstX;
	short m_renDeDstY;
	short m_renDePosY = 95;
	short m_rendDeOff = 20;
	short m_renDeCount;
	
	boolean m_flagTaoReply = false;//TAO的回复
	short m_taoX;
	short m_taoY;
	short m_taoDstX;
	short m_taoDstY;
	short m_taoMidX = 160;
	short m_taoMidY = 95;
	byte m_taoSwitch = 0;

	boolean m_flagSsqy = false;//闪和桃移动牌
	short m_ssqyX = 0;
	short m_ssqyY = 0;
	short m_ssqyDstX;
	short m_ssqyDstY;
	short m_ssqyAph = 0;
	byte m_ssqySwitch = 0;
	boolean m_ssqyIsMe = false;
	
	boolean m_GscqFlag = false;//过河拆桥移动
	short m_GscqAph = 255;
	short m_GscqPox = 0;
	short m_GscqPoy = 0;
	short m_GscqPosX = 160;
	short m_GscqPosY = 95;
	short m_GscqSped = 10;
	
	short m_wgfdPox  = 160;
	short m_wgfdPoy  = 95;
	short m_wgfdDestX;
	short m_wgfdDestY;
	boolean m_wgfdFlag = false;
	
	void displayHistory(){
		his.draw(s_g, 390, 2);//绘制历史记录
		// The history button moves horizontally with m_hisOff.
		zym.drawImage(s_g, Img_smallElemt[1], m_hisOff + 379 + 8, 226);
	}

	void displayJudge(){
		if(m_judgeFlag){
			m_judgeTime++;
			if(m_judgeTime > 60){
				m_judgeFlag = false;
				m_judgeTime = 0;
			}
			m_judge.draw(s_g, 140, 70);
		}
	}

	void displayJudge2(){
		if(m_judgeFlag1){
			m_judgeTime++;
			if(m_judgeTime > 60){
				m_judgeFlag1 = false;
				m_judgeTime = 0;
			}
			m_judge.draw(s_g, 140, 70);
			m_judge1.draw(s_g, 188, 70);
		}
	}
	
	void displaySpell(){
		if(m_flagSpell){
			
			if(d_spellId == 4){
				zym.drawImage(s_g, 204, Img_spellBg[1], spellPosX, spellPosY);
				if(tuxiCount == 2){
					int off, off2;
					// Only counts above 4 divide, so there is no division by zero. With 5 cards
					// the step is (112 - 49) / 4 = 15, and the last card ends at 4 * 15 + 49 = 109
					// pixels.
					if(tuxiHand[0] > 4)//牌多时重叠排列
						off = (112 - cardW) / (tuxiHand[0] - 1);
					else
						off = 48;
					if(tuxiHand[1] > 4)//牌多时重叠排列
						off2 = (112 - cardW) / (tuxiHand[1] - 1);
					else
						off2 = 48;
					// Row 1 is drawn at +104 and row 0 at +26. tuxiFlag hides a row without
					// changing its count.
					if(tuxiFlag[1]){
						for(int i = 0; i < tuxiHand[1]; i++){
							zym.drawImage(s_g, Img_cards[0], spellPosX + 10 + i * off2, spellPosY + 104);
						}						
					}
					if(tuxiFlag[0]){
						for(int i = 0; i < tuxiHand[0]; i++){
							zym.drawImage(s_g, Img_cards[0], spellPosX + 10 + i * off, spellPosY + 26);
						}						
					}
				}else{
					int off;
					if(tuxiHand[0] > 4){//牌多时重叠排列
						off = (112 - cardW) / (tuxiHand[0] - 1);
					}
					else{
						off = 48;
					}
					for(int i = 0; i < tuxiHand[0]; i++){
						zym.drawImage(s_g, Img_cards[0], spellPosX + 10 + i * off, spellPosY + 26);
					}
				}
			}
			else if(d_spellId == 5){
				zym.drawImage(s_g, Img_spellBg[0], spellPosX, spellPosY);//背景图
				zym.drawImage(s_g, Img_spellFont[4], spellPosX + 85, spellPosY + 2);//文字
				int offeq = 48;
				for(int i = 0; i < d_spellequipCount; i++){//装备
					if(d_spellEquipSel == i){
						d_spellequipHand[i].draw(s_g, spellPosX + 10 + i * offeq, spellPosY + 115);
					}else{
						d_spellequipHand[i].draw(s_g, spellPosX + 10 + i * offeq, spellPosY + 119);
					}						
				}
			}
			else{
				zym.drawImage(s_g, 204, Img_spellBg[0], spellPosX, spellPosY);//背景图
				// Spell 6 has no title image, so Img_spellFont is never read at index 6.
				if(d_spellId != 6){
					zym.drawImage(s_g, Img_spellFont[d_spellId], spellPosX + 85, spellPosY + 2);//文字
				}
				int off;
				if(d_spellhandCount > 4){//手牌
					// With 5 cards the step is 183 / 4 = 45.
					off = 183 / (d_spellhandCount - 1);
				}
				else{
					off = 48;
				}
				for(int i = 0; i < d_spellhandCount; i++){
					// The selected card is drawn 4 pixels higher than the others.
					if(d_spellHandSel == i)
						zym.drawImage(s_g, Img_cards[0], spellPosX + 10 + i * off, spellPosY + 22);
					else
						zym.drawImage(s_g, Img_cards[0], spellPosX + 10 + i * off, spellPosY + 26);
				}
				int offeq;
				// Equipment starts overlapping from 3 cards: (112 - 49) / 2 = 31.
				if(d_spellequipCount > 2){//装备
					offeq = (112 - cardW) / (d_spellequipCount - 1);
				}
				else{
					offeq = 48;
				}
				for(int i = 0; i < d_spellequipCount; i++){
					if(d_spellEquipSel == i){
						d_spellequipHand[i].draw(s_g, spellPosX + 10 + i * offeq, spellPosY + 115);
					}else{
						d_spellequipHand[i].draw(s_g, spellPosX + 10 + i * offeq, spellPosY + 119);
					}						
				}
				for(int i = 0; i < d_spellPlayer.m_needJudgeCardList.size(); i++){//判定
					if(d_spellJudgeSel == i){
						d_spellPlayer.m_needJudgeCardList.elementAt(i).pJudgeCard.draw(s_g, spellPosX + 130 + i * 48, spellPosY + 115);
					}else{
						d_spellPlayer.m_needJudgeCardList.elementAt(i).pJudgeCard.draw(s_g, spellPosX + 130 + i * 48, spellPosY + 119);
					}						
				}
			}
		}
	}
	
	void displayGuanXin(){
		if(m_guanXinFlag){
			zym.drawImage(s_g, 204, Img_spellBg[4], m_guanXinPoX, m_guanXinPoY);
			byte i;
			for(i = 0; i < 5; i++){//上阵
				if(m_guanXin[i] != null){
					m_guanXin[i].draw(s_g, m_guanXinPoX + 10 + i * 61, m_guanXinPoY + 26);
					if(m_guanSel == i){
						// The marker is drawn 5 pixels left of and 3 pixels above the selected
						// card.
						zym.drawImage(s_g, Img_mark[0], m_guanXinPoX + 10 + i * 61 - 5, m_guanXinPoY + 26 - 3);//标记
					}
				}
			}
			for(i = 5; i < 10; i++){//下阵
				if(m_guanXin[i] != null){
					m_guanXin[i].draw(s_g, m_guanXinPoX + 10 + (i - 5) * 61, m_guanXinPoY + 121);
					if(m_guanSel == i){
						zym.drawImage(s_g, Img_mark[0], m_guanXinPoX + 10 + (i - 5) * 61 - 5, m_guanXinPoY + 121 - 3);//标记
					}
				}
			}			
		}
	}
	
	public void displayWeaponAn(){
		if(m_flagWeap){
			tmp = smalltoBig(Img_piczb[m_piczbId]);
			zym.drawImage(s_g, tmp, piczbsrcX, piczbsrcY);
		}
	}

	public void displayWzsy(){//无中生有
		if(m_flagCard){
			// Called before the count check, so the animation advances even when the count is
			// neither 1 nor 2.
			tmp = smalltoBigCard(Img_cards[0]);
			if(m_flagCard){
				if(m_moveCardCount == 1){
					zym.drawImage(s_g, tmp, m_cardSrcX, m_cardSrcY + 20);
				}else if(m_moveCardCount == 2){
					zym.drawImage(s_g, m_moveCardAph, tmp, m_cardSrcX - 10, m_cardSrcY + 20);
					zym.drawImage(s_g, m_moveCardAph, tmp, m_cardSrcX + 20, m_cardSrcY + 20);
				}				
			}
		}
	}
		
	public void displayRenDe(){//仁德
		if(m_renDeFlag){
			moveCard2();
			if(m_renDeIsMe){
				for(byte i = 0; i < 6; i++)
					if(sc[i] != null)
						sc[i].draw(s_g, m_renDeAph, m_renDeX[i], m_renDeY[i]);
			}else{
				// Capped at 6 because the position arrays hold only 6 entries.
				for(byte i = 0; i < (m_renDeCount > 6? 6: m_renDeCount); i++){
					zym.drawImage(s_g, m_renDeAph, Img_moveCard, m_renDeX[i], m_renDeY[i]);
				}
			}
		}
	}
	
	/**
	 * Phase 0 fans the cards out 20 pixels apart around m_renDePosX while alpha rises 0 to 250
	 * over 25 frames. Phase 1 moves them to the destination while alpha falls to 10 over 24
	 * frames. Coordinates step 10 pixels a frame, so start and target should differ by multiples
	 * of 10 for the cards to stop on the target.
	 */
	void moveCard2(){
		if(m_renDeSwitch == 0){
			for(byte i = 0; i < 6; i++){
				if(m_renDeX[i] < m_renDePosX + m_rendDeOff * i)
					m_renDeX[i] += 10;
				if(m_renDeX[i] > m_renDePosX + m_rendDeOff * i)
					m_renDeX[i] -= 10;
				if(m_renDeY[i] > m_renDePosY)
					m_renDeY[i] -= 10;
				if(m_renDeY[i] < m_renDePosY)
					m_renDeY[i] += 10;
			}
			if(m_renDeAph < 245){
				m_renDeAph += 10;
			}else{
				m_renDeSwitch = 1;
			}
		}else if(m_renDeSwitch == 1){
			for(byte i = 0; i < 6; i++){
				if(m_renDeX[i] < m_renDeDstX)
					m_renDeX[i] += 10;
				if(m_renDeX[i] > m_renDeDstX)
					m_renDeX[i] -= 10;
				if(m_renDeY[i] > m_renDeDstY)
					m_renDeY[i] -= 10;
				if(m_renDeY[i] < m_renDeDstY)
					m_renDeY[i] += 10;
			}
			if(m_renDeAph > 10){
				m_renDeAph -= 10;
			}else{
				m_renDeSwitch = 0;
				m_renDeAph = 0;
				m_renDeFlag = false;
			}
		}
	}
	
	void displayTaoReply(){
		if(m_flagTaoReply){
			tmp = taoReplyMove(Img_piczb[15]);
			zym.drawImage(s_g, tmp, m_taoX, m_taoY);
		}
	}
	
	/**
	 * X steps 20 pixels and Y steps 10 pixels. Scale grows 0.1 a frame from its current value past
	 * 1.5, then holds for 10 frames. After that it shrinks below 0.2 while moving to the
	 * destination. A new scaled Bitmap is created every call.
	 */
	Bitmap taoReplyMove(Bitmap bm){
		int bmW = bm.getWidth();
		int bmH = bm.getHeight();
		if(m_taoSwitch < 10){
			if(m_taoX < m_taoMidX)
				m_taoX += 20;
			if(m_taoX > m_taoMidX)
				m_taoX -= 20;
			if(m_taoY < m_taoMidY)
				m_taoY += 10;
			if(m_taoY > m_taoMidY)
				m_taoY -= 10;
			//缩放
			if(scale <= 1.5)
				scale += 0.1;
			else
				m_taoSwitch++;
		}else if(m_taoSwitch >= 10){//移动到目标位置
			if(m_taoX < m_taoDstX)
				m_taoX += 20;
			if(m_taoX > m_taoDstX)
				m_taoX -= 20;
			if(m_taoY < m_taoDstY)
				m_taoY += 10;
			if(m_taoY > m_taoDstY)
				m_taoY -= 10;
			//缩放
			if(scale >= 0.2)
				scale -= 0.1;
			else{
				m_taoSwitch = 0;
				m_flagTaoReply = false;
			}
		}
		float scaleWidht = 1, scaleHeight = 1;
		scaleWidht *= scale;
		scaleHeight *= scale;
		Matrix matrix = new Matrix(); 
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap btp = Bitmap.createBitmap(bm, 0, 0, bmW, bmH, matrix, true);
		return btp;		
	}
	
	public void displaySsqy(){
		if(m_flagSsqy){			
			moveCard();
			if(m_ssqyIsMe){
				sc[0].draw(s_g, m_ssqyAph, m_ssqyX, m_ssqyY);
			}else{
			    zym.drawImage(s_g, m_ssqyAph, Img_moveCard, m_ssqyX, m_ssqyY);
			}
		}
	}
	
	/**
	 * Same two phases as moveCard2, with steps of m_GscqSped through the centre point (m_GscqPosX,
	 * m_GscqPosY). m_ssqyAph is not reset at the end, so the next run starts from its final value.
	 */
	public void moveCard(){
		if(m_ssqySwitch == 0){
			if(m_ssqyX > m_GscqPosX)
				m_ssqyX -= m_GscqSped;
			if(m_ssqyX < m_GscqPosX)
				m_ssqyX += m_GscqSped;
			if(m_ssqyY > m_GscqPosY)
				m_ssqyY -= m_GscqSped;
			if(m_ssqyY < m_GscqPosY)
				m_ssqyY += m_GscqSped;
			if(m_ssqyAph < 245){
				m_ssqyAph += 10;
			}else{
				m_ssqySwitch = 1;
			}
		}else if(m_ssqySwitch == 1){
			if(m_ssqyX > m_ssqyDstX)
				m_ssqyX -= m_GscqSped;
			if(m_ssqyX < m_ssqyDstX)
				m_ssqyX += m_GscqSped;
			if(m_ssqyY < m_ssqyDstY)
				m_ssqyY += m_GscqSped;
			if(m_ssqyY > m_ssqyDstY)
				m_ssqyY -= m_GscqSped;
			if(m_ssqyAph > 10){
				m_ssqyAph -= 10;
			}else{
				m_ssqySwitch = 0;
				m_flagSsqy = false;
			}
		}
	}
	//渐隐+移动
	public void disPlayGscq(){
		if(m_GscqFlag){//渐隐
			// The card is drawn before it is stepped, so the first frame shows the start position.
			// Alpha falls from 255 to 5 over 25 frames and is reset to 255 for the next run.
			sc[0].draw(s_g, m_GscqAph, m_GscqPox, m_GscqPoy);
			if(m_GscqPox > m_GscqPosX){
				m_GscqPox -= m_GscqSped;
			}
			if(m_GscqPox < m_GscqPosX){
				m_GscqPox += m_GscqSped;
			}
			if(m_GscqPoy < m_GscqPosY){
				m_GscqPoy += m_GscqSped;
			}
			if(m_GscqPoy > m_GscqPosY){
				m_GscqPoy -= m_GscqSped;
			}
			if(m_GscqAph > 10){
				m_GscqAph -= 10;
			}else{
				m_GscqFlag = false;
				m_GscqAph = 255;
			}			
		}
	}
	
	void displayWgfdMove(){
		if(m_wgfdFlag){//渐隐		
			// Uses m_GscqAph, the same alpha as disPlayGscq. If both run at once, each frame
			// subtracts 20 and both fades end early.
			sc[0].draw(s_g, m_GscqAph, m_wgfdPox, m_wgfdPoy);
			if(m_wgfdPox < m_wgfdDestX){
				m_wgfdPox += m_GscqSped;
			}
			if(m_wgfdPox > m_wgfdDestX){
				m_wgfdPox -= m_GscqSped;
			}
			if(m_wgfdPoy < m_wgfdDestY){
				m_wgfdPoy += m_GscqSped;
			}
			if(m_wgfdPoy > m_wgfdDestY){
				m_wgfdPoy -= m_GscqSped;
			}
			if(m_GscqAph > 10){
				m_GscqAph -= 10;
			}else{
				m_wgfdFlag = false;
				m_GscqAph = 255;
			}
		}
	}
	
	short m_roteFlag = 0;
	public Bitmap postRate(Bitmap bm){
		int bmW = bm.getWidth();
		int bmH = bm.getHeight();
		Matrix matrix = new Matrix(); 
		// The angle grows 1 degree a call up to 90 while A_spellpox and A_spellpoy shift by one
		// pixel each. At 90 only the angle wraps to 0; the positions are left where they are.
		if(m_roteFlag < 90){
			m_roteFlag++;
			A_spellpox--;
			A_spellpoy--;
		}else{
			m_roteFlag = 0;
		}
		matrix.postRotate(m_roteFlag);
		Bitmap btp = Bitmap.createBitmap(bm, 0, 0, bmW, bmH, matrix, true);
		return btp;
	}

	short m_cardScaleFlag = 0;
	float cardScale = 0.1f;
	public Bitmap smalltoBigCard(Bitmap bm){
		int bmW = bm.getWidth();
		int bmH = bm.getHeight();
		// Scale grows from 0.1 to about 1.0 over roughly 10 frames. The full-size bitmap is then
		// held for frames 1 to 9. After that the card moves 20 pixels a frame toward its seat and
		// shrinks 0.1 a frame below 0.5 while alpha drops by 30.
		if(m_cardScaleFlag == 0){
			if(cardScale < 1){
				cardScale += 0.1;
			}else{
				m_cardScaleFlag = 1;
			}			
		}else{
			m_cardScaleFlag++;
			if(m_cardScaleFlag == 3){
				System.gc();
				Runtime.getRuntime().gc();
			}
			if(m_cardScaleFlag < 10){//放大后停留几帧
				return bm;
			}
			//移动
			if(m_cardBigSeat == 7){
				if(m_cardSrcY < 260){
					m_cardSrcY += piczbSped;
				}		
			}else{
				if(m_cardSrcY < PlayersPosY[m_cardBigSeat] + 20){
					m_cardSrcY += piczbSped;
				}		
				if(m_cardSrcX < PlayersPosX[m_cardBigSeat] + 60){
					m_cardSrcX += piczbSped;
				}	
				if(m_cardSrcY > PlayersPosY[m_cardBigSeat] + 20){
					m_cardSrcY -= piczbSped;
				}		
				if(m_cardSrcX > PlayersPosX[m_cardBigSeat] + 60){
					m_cardSrcX -= piczbSped;
				}	
			}

			//缩小
			if(cardScale >= 0.5){
				cardScale -= 0.1f;
				if(m_moveCardAph > 0){
					m_moveCardAph -= 30;
				}else{
					m_moveCardAph = 0;
				}				
			}else{
				// Restores the start values so the next card animation begins small, opaque and at
				// (150, 60).
				cardScale = 0.1f;
				m_cardScaleFlag = 0;
				m_cardSrcX = 150;
				m_cardSrcY = 60;
				m_moveCardAph = 255;
				m_flagCard = false;
			}
		}
		float scaleWidht = 1, scaleHeight = 1;
		scaleWidht *= cardScale;
		scaleHeight *= cardScale;
		Matrix matrix = new Matrix(); 
		matrix.postScale(scaleWidht, scaleHeight);
		bm = Bitmap.createBitmap(bm, 0, 0, bmW, bmH, matrix, true);
		return bm;
	}
	
	int A_spellpox = 91;
	int A_spellpoy = 24;

}
