package com.bf.sgs;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bf.sgs.action.Action_AskForTao;
import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.character.Acter_CaoCao;
import com.bf.sgs.character.Acter_CaoRen;
import com.bf.sgs.character.Acter_DaQiao;
import com.bf.sgs.character.Acter_DiaoChan;
import com.bf.sgs.character.Acter_GanNing;
import com.bf.sgs.character.Acter_GuanYu;
import com.bf.sgs.character.Acter_GuoJia;
import com.bf.sgs.character.Acter_HuaTuo;
import com.bf.sgs.character.Acter_HuangGai;
import com.bf.sgs.character.Acter_HuangYueYing;
import com.bf.sgs.character.Acter_HuangZhong;
import com.bf.sgs.character.Acter_LiuBei;
import com.bf.sgs.character.Acter_LuXun;
import com.bf.sgs.character.Acter_LvBu;
import com.bf.sgs.character.Acter_LvMeng;
import com.bf.sgs.character.Acter_MaChao;
import com.bf.sgs.character.Acter_SiMaYi;
import com.bf.sgs.character.Acter_SunQuan;
import com.bf.sgs.character.Acter_SunShangXiang;
import com.bf.sgs.character.Acter_WeiYan;
import com.bf.sgs.character.Acter_XiaHouDun;
import com.bf.sgs.character.Acter_XiaHouYuan;
import com.bf.sgs.character.Acter_XiaoQiao;
import com.bf.sgs.character.Acter_XuChu;
import com.bf.sgs.character.Acter_YuJi;
import com.bf.sgs.character.Acter_ZhangFei;
import com.bf.sgs.character.Acter_ZhangJiao;
import com.bf.sgs.character.Acter_ZhangLiao;
import com.bf.sgs.character.Acter_ZhaoYun;
import com.bf.sgs.character.Acter_ZhenJi;
import com.bf.sgs.character.Acter_ZhouTai;
import com.bf.sgs.character.Acter_ZhouYu;
import com.bf.sgs.character.Acter_ZhuGeLiang;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.xml.XMLContentHandler;
import java.util.Vector;

public class GameTable extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	
	public static boolean m_isHuanTian = false;
	
	static byte m_mySeat;
	
	static int m_gameState;
	
	static Player m_me;

	static long s_timeForFps, s_timeForLimitFps;
	public boolean s_bRunning = true;
	short FRAME_TIME_LIMIT = 50;

	public static Vector<Action> m_actions;

	MsgGameUsePlayCard msgUsePlayCard;
	PlayCard m_getBackCard;
	int m_isMan;
	SurfaceHolder holder;

	boolean m_getBack = false;
	short m_figureOffX = 0;
	
	int[] PlayersPosX ={ 
			3, 3, 3, 131, 315, 315, 315
			};						
	int[] PlayersPosY = {
			138, 70,2,2,2,70,138
			};
	
	boolean m_guanXinFlag = false;
	
//**********移动卡片*****************
	short m_moveCardTouchX;
	short m_moveCardTouchY;
	boolean m_flagMoveCard = false;
	short m_moveCardX;
	short m_moveCardY;
	int m_mctx;
	int m_mcty;

	public Bitmap smalltoBig(Bitmap bm) {
		int bmW = bm.getWidth();
		int bmH = bm.getHeight();
		float scaleW = 1;
		float scaleH = 1;
		// This runs as a per-frame state machine. While m_scaleFlag is 0, scale grows by 0.1 per
		// call until it reaches 1. After that m_scaleFlag counts frames, and from 20 on the image
		// moves and shrinks.
		if (m_scaleFlag == 0) {
			if (scale < 1) {
				scale += 0.1;
			} else {
				m_scaleFlag++;
			}
		} else {
			m_scaleFlag++;
			if (m_scaleFlag == 3) {
				// A collection is requested once, on the third frame after reaching full size.
				System.gc();
				Runtime.getRuntime().gc();
			}
			if (m_scaleFlag >= 20) {
				// PlayersPosX and PlayersPosY have entries only for seats 0 to 6. Seat 7 therefore
				// uses fixed paths chosen by m_piczbId, and m_picSeat must stay within 0 to 7.
				if(m_picSeat==7)
				{
					if(piczbsrcY<210)
					{
						piczbsrcY+=piczbSped;
					}
					if(m_piczbId==0||m_piczbId==16)
					{
						if(piczbsrcX<160)
						{
							piczbsrcX+=2;
						}
					}
					else if(m_piczbId>=1&&m_piczbId<=3)
					{
						if(piczbsrcX<340)
						{
							piczbsrcX+=20;
						}
					}else if(m_piczbId>=4&&m_piczbId<=6)
					{
						if(piczbsrcX<250)
						{
							piczbsrcX+=8;
						}
					}else if(m_piczbId==15)
					{
						if(piczbsrcX<390)
						{
							piczbsrcX+=30;
						}
					}
					else if(m_piczbId>=7||m_piczbId==17)
					{
						if(piczbsrcX>60)
						{
							piczbsrcX-=10;
						}
					}
		
				}
				else
				{
					// For other seats the target is the seat origin offset by (60, 25). Each axis
					// moves up to piczbSped toward it per frame.
					if(piczbsrcY<PlayersPosY[m_picSeat]+25)
					{
						piczbsrcY+=piczbSped;
					}
					if(piczbsrcX<PlayersPosX[m_picSeat]+60)
					{
						piczbsrcX+=piczbSped;
					}
					if(piczbsrcY>PlayersPosY[m_picSeat]+25)
					{
						piczbsrcY-=piczbSped;
					}
					if(piczbsrcX>PlayersPosX[m_picSeat]+60)
					{
						piczbsrcX-=piczbSped;
					}
				}
				
				// Once scale drops below 0.2 the animation ends. m_flagWeap is cleared and scale,
				// the counter and the start point (150, 60) are reset so the next run starts the
				// same way.
				if (scale >= 0.2) {
					scale -= 0.1;
				} else {
					m_flagWeap = false;					
					scale = (float) 0.1;					
					m_scaleFlag = 0;
					piczbsrcX = 150;
					piczbsrcY = 60;
				}
			}
		}
		scaleW *= scale;
		scaleH *= scale;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleW, scaleH);
		Bitmap btp = Bitmap.createBitmap(bm, 0, 0, bmW, bmH, matrix, true);
		return btp;
	}
	
	/**
	 * Returns null if decoding throws.
	 */
	public Bitmap createImage(int sImg) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(this.getResources(), sImg);
		} catch (Exception e) {
		}
		return bitmap;
	}

	@Override
	public synchronized void run() {

		// The loop runs until s_bRunning is false. Exceptions are printed and the next frame
		// continues.
		while (s_bRunning) {
			s_timeForFps = System.currentTimeMillis();
			try {
				synchronized (holder) {
					Canvas c = holder.lockCanvas();
					onDraw(c);
					// The canvas is posted only if lockCanvas returned one.
					if (c != null) {
						holder.unlockCanvasAndPost(c);
					}
					s_timeForLimitFps = System.currentTimeMillis();
					// FRAME_TIME_LIMIT caps the loop at about 20 frames per second. If drawing
					// took 18 ms, the thread sleeps the remaining 32 ms. Slower frames get no
					// sleep.
					if ((s_timeForLimitFps - s_timeForFps) < FRAME_TIME_LIMIT) {
						Thread
								.sleep((FRAME_TIME_LIMIT - (s_timeForLimitFps - s_timeForFps)));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Ids outside 1..33 return null, so callers must check the result.
	 */
	public static CharacterCard getCharacter(int id) {
		CharacterCard card;
		switch (id) {
		case 1: // 刘备
			card = new Acter_LiuBei(1);
			break;
		case 2: // 关羽
			card = new Acter_GuanYu(2);
			break;
		case 3: // 张飞
			card = new Acter_ZhangFei(3);
			break;
		case 4: // 诸葛亮
			card = new Acter_ZhuGeLiang(4);
			break;
		case 5: // 赵云
			card = new Acter_ZhaoYun(5);
			break;
		case 6: // 马超
			card = new Acter_MaChao(6);
			break;
		case 7: // 黄月英
			card = new Acter_HuangYueYing(7);
			break;
		case 8: // 孙权
			card = new Acter_SunQuan(8);
			break;
		case 9: // 甘宁
			card = new Acter_GanNing(9);
			break;
		case 10: // 吕蒙
			card = new Acter_LvMeng(10);
			break;
		case 11: // 黄盖
			card = new Acter_HuangGai(11);
			break;
		case 12: // 周瑜
			card = new Acter_ZhouYu(12);
			break;
		case 13: // 大乔
			card = new Acter_DaQiao(13);
			break;
		case 14: // 陆逊
			card = new Acter_LuXun(14);
			break;
		case 15: // 曹操
			card = new Acter_CaoCao(15);
			break;
		case 16: // 司马懿
			card = new Acter_SiMaYi(16);
			break;
		case 17: // 夏侯惇
			card = new Acter_XiaHouDun(17);
			break;
		case 18: // 张辽
			card = new Acter_ZhangLiao(18);
			break;
		case 19: // 许褚
			card = new Acter_XuChu(19);
			break;
		case 20: // 郭嘉
			card = new Acter_GuoJia(20);
			break;
		case 21: // 甄姬
			card = new Acter_ZhenJi(21);
			break;

		case 22: // 华佗
			card = new Acter_HuaTuo(22);
			break;

		case 23: // 吕布
			card = new Acter_LvBu(23);
			break;

		case 24: // 貂蝉
			card = new Acter_DiaoChan(24);
			break;

		case 25: // 孙尚香
			card = new Acter_SunShangXiang(25);
			break;
		case 26: // 黄忠
			card = new Acter_HuangZhong(26);
			break;
		case 27: // 魏延
			card = new Acter_WeiYan(27);
			break;
		case 28: // 夏侯渊
			card = new Acter_XiaHouYuan(28);
			break;
		case 29: // 曹仁
			card = new Acter_CaoRen(29);
			break;
		case 30: // 小乔
			card = new Acter_XiaoQiao(30);
			break;
		case 31: // 周泰
			card = new Acter_ZhouTai(31);
			break;
		case 32: // 张角
			card = new Acter_ZhangJiao(32);
			break;
		case 33: // 于吉
			card = new Acter_YuJi(33);
			break;

		default:
			card = null;
			break;
		}
		return card;
	}
	
	void CancelPlay() {
		Player srcPlayer = GetPlayer(m_mySeat);
		if (srcPlayer == null) {
			return;
		}

		// During a discard action in game state 4, cancel is ignored and nothing is sent.
		if (HasAction(m_actions.size() - 1, 7, -1)&&m_gameState==4) {
			return;
		}
		send(605);
		for (int j = 0; j < m_me.m_handCardList.size(); j++) {
			m_me.m_handCardList.elementAt(j).m_isSel = false;
			m_me.m_handCardList.elementAt(j).m_isLight = false;
		}
		m_flagText = false;
		timeFlag = false;
		delSelButton();
		ActiveConfirmPlayButton(false);
		ActiveCancelPlayButton(false);
	}

	void SetAllPlayerActive(boolean bActive) {
		// Seats 0 to 7 are scanned, and empty seats return null and are skipped.
		for (int i = 0; i < 8; i++) {
			Player uiPlayer = GetPlayer(i);
			if (uiPlayer != null) {
				uiPlayer.SetPlayerActive(bActive);
			}
		}
	}

	void ConfirmZhiYi(boolean flag) {
		byte[] p = new byte[4];
		int index = 0;

		p[index++] = GetMySeatId();
		// Packet 618 layout: seat in byte 0, the short -1 in bytes 1–2, and the flag in byte 3.
		zym.insertShortToPack((short) (-1), p, index);
		p[3] = (byte) (flag ? 1 : 0);
		SendPacket(p, 618);
		timeframe = 0;
		timeSpd = 0;
		timeFlag = false;
	}
	float scale = 0.1F;
	byte m_picSeat;
	boolean m_flagWeap =false;
	short m_scaleFlag=0;
	byte m_piczbId = 0;
	short piczbsrcX=150;
	short piczbsrcY=60;
	short piczbSped=20;
	byte buttonIndex=0;
	boolean A_flag = false;
	boolean m_flagText = false;
	boolean m_soundFlag = false;
	boolean timeFlag = false;
	int timeframe = 0;
	int timeSpd = 0;
	void ConfirmPlay() {
		zym.pt("anniu touch");		
		buttonIndex=2;
		Spell pSpell = null;
		Player player = GetPlayer(m_mySeat);
		if (player == null) {
			return;
		}

		int selCount = GetSelectHandCardCount();
		zym.pt("anniu selCount" + selCount);
		boolean bFlag = false;
		int disCardCount = 0;

		if (m_guanXinFlag) {
			send(523);
		} else {
			if (HasAction(m_actions.size() - 1, 14, -1)
					&& AmITarget(m_actions.size() - 1)) {
				zym.pt("bei dong jineng use");
				Action_SpellTouch pTouchAc = (Action_SpellTouch) m_actions
						.lastElement();
				if (pTouchAc != null) {
					// Touch spell id -55 is served by spell 32.
					if(pTouchAc.GetTouchSpellId()==-55){
						pSpell = XMLContentHandler.getSpell(32);
					}else{
						pSpell = XMLContentHandler.getSpell(pTouchAc
							.GetTouchSpellId());
					}
					if (pSpell == null) {
						zym.pt("null");
						return;
					} else {
						if (pSpell.CanUse() && pSpell.CastSpell()) {
							bFlag = true;
							m_flagText = false;
						}
					}
				} else {
					zym.pt("sss");
				}
			}
			if (HasAction(m_actions.size() - 1, 7, -1)) {
				Action_DisCard pAc = (Action_DisCard) m_actions.lastElement();
				if (pAc != null) {
					disCardCount = pAc.GetDisCardCount();
				}

				if (pAc.GetSrcSeatId() != m_mySeat) {
					return;
				}
				zym
						.pt("qipai num" + disCardCount);
			} else if (HasAction(m_actions.size() - 1, 15, 24)) {
				disCardCount = 1;
			} else if (HasAction(m_actions.size() - 1, 15, 49)) {
				disCardCount = 2;
			} else {
				if (!bFlag) {
					pSpell = GetSelectedCharacterSpell();
					if (pSpell != null) {
						zym.pt("sel wujiangji ");
						if (pSpell.CastSpell()) {
							bFlag = true;
						}
					} else if (IsMyWeaponSelected()) {
						PlayCard pWeapCard = m_me.GetWeaponCard();
						if (pWeapCard != null) {
							if (pWeapCard.CastSpell()) {
								bFlag = true;
							}
						}
					} else if (HasAction(m_actions.size() - 1, 10, -1)) {
						Action_AskForTao taoAc = (Action_AskForTao) m_actions
								.lastElement();
						if (taoAc != null && !taoAc.IsOver()
								&& selCount <= taoAc.GetHpForHelp()) {
							PlayCard pCard = GetSelectedHandCard(1);
							if (pCard == null) {
								return;
							}
							if (pCard.CastSpell()) {
								bFlag = true;
							}
						}
					} else if (selCount == 1) {
						zym
								.pt("putong pai ");
						PlayCard pCard = GetSelectedHandCard(1);
						if (pCard == null) {
							return;
						}
						if (pCard.CastSpell()) {
							bFlag = true;
							zym
									.pt("card send succ");
							// m_isHuanTian is consumed here. The play that follows it prepares no
							// MsgGameUsePlayCard and no get-back card.
							if(m_isHuanTian)
							{
								m_isHuanTian = false;
							}else{
							msgUsePlayCard = new MsgGameUsePlayCard();
							msgUsePlayCard.srcSeatId =(byte)m_me.m_seatId;
							msgUsePlayCard.spellId = (byte)pCard.GetSpellId();
							m_getBackCard =  pCard;
							A_flag =true;
							}
							timeFlag = false;
							ActiveConfirmPlayButton(false);
							ActiveCancelPlayButton(false);
							m_flagText = false;
							m_getBack = true;
							m_isMan = m_me.GetCharacterGender();
							m_soundFlag = true;
							SetAllPlayerActive(true);
							
							// Only the first hand card with the played id is removed.
							for(int i = 0;i<m_me.m_handCardList.size();i++){
								if(m_me.m_handCardList.elementAt(i).GetCardId() == pCard.m_id){
									m_me.m_handCardList.removeElementAt(i);
									break;
								}
							}
							setCardOff();
						} else {
							zym
									.pt("card send err");
						}
					}
				}
			}

			if (disCardCount > 0) {
				zym
						.pt("qipai send" + disCardCount);
				// If too few cards are selected, the method returns without sending so the player
				// can keep selecting.
				if (disCardCount > selCount) {
					return;
				}

				zym
						.pt("selCount" + selCount);
				if (disCardCount > 64) {

					disCardCount = 64;
				}

				// Packet 509 holds a 0 byte, the seat, the count, and then the selected card ids
				// as shorts in a 64-byte block.
				byte[] p = new byte[3 + 64];
				int index = 0;
				byte p2 = 0;
				p[index++] = 0;
				p[index++] = m_mySeat;
				p[index++] = (byte) disCardCount;

				byte[] p1 = new byte[64];
				int j = 0;
				for (int i = 0; i < m_me.m_handCardList.size(); i++) {
					if (m_me.m_handCardList.elementAt(i).m_isSel) {
						j = zym.insertShortToPack((short) m_me.m_handCardList
								.elementAt(i).GetCardId(), p1, j);
						p2++;
					}
				}

				// The number of selected cards must equal disCardCount exactly, or nothing is sent
				// and the buttons stay active.
				if (p2 < disCardCount || p2 > disCardCount) {
					return;
				}

				zym.insertByteArray(p1, p, index);
				SendPacket(p, 509);
				zym.pt("response card succ");
				timeFlag = false;
				bFlag = true;
			}
			delSelChar();
			if (bFlag) {
				ActiveConfirmPlayButton(false);
				ActiveCancelPlayButton(false);
				setCardDark();
				delSelButton();
			}
		}
	}

	/**
	 * zym.m_moveOff is held between -50 and 0. For example, at -10 a drag of +15 gives 5, which is
	 * clamped to 0.
	 */
	void OnMoveScreenTouch(short x, short y) {
		int off = x - m_figureOffX;
		m_figureOffX = x;
		if (off > 0) {
			if (zym.m_moveOff < 0) {
				zym.m_moveOff += off;
			}
			if (zym.m_moveOff > 0) {
				zym.m_moveOff = 0;
			}
		} else {
			if (zym.m_moveOff > -50) {
				zym.m_moveOff += off;
			}
			if (zym.m_moveOff < -50) {
				zym.m_moveOff = -50;
			}
		}
	}

	//*****************移动玩家******************
	void OnMoveCardTouch(short x, short y) {
		if(m_flagMoveCard == false){
			// A drag starts only when the finger has risen 5 to 9 pixels above the touch-down
			// point. A jump of 10 or more in one event does not start it.
			if(m_moveCardTouchY-y < 10 && m_moveCardTouchY-y > 4){
				m_flagMoveCard = true;
				m_mctx = m_moveCardTouchX;
				m_mcty = m_moveCardTouchY;
			}
		}

		if(m_flagMoveCard){
			OnMoveSeatPlayer(x, y);
			
			int off = m_mcty - y;
			int off2 = m_mctx - x;
			
			m_mcty = y;
			m_mctx = x;

			zym.pt("m_moveCardX" + x +":"+m_moveCardX);

			// The card position is kept within 0..334 by 0..249. A frame that finds it outside
			// only clamps it, and that frame's move is dropped.
			if (m_moveCardX <= -1 || m_moveCardY <= -1 || m_moveCardX >= 335 || m_moveCardY >= 250) {
				if (m_moveCardX <= -1) {
					m_moveCardX = 0;
				}
				if (m_moveCardY <= -1) {
					m_moveCardY = 0;
				}
				if (m_moveCardX >= 335) {
					m_moveCardX = 334;
				}
				if (m_moveCardY >= 250) {
					m_moveCardY = 249;
				}
			}else{
				// off2 and off are previous minus current, so subtracting them moves the card by
				// the finger's delta.
				m_moveCardX -= off2;
				m_moveCardY -= off;
			}
		}
	}
}
