package com.bf.sgs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

public class GameTable extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {
	/**
	 * Seven screen slots. The index matches PlayersPosX, PlayersPosY and PlayersFigure, not a seat
	 * id.
	 */
	static Player[] Players = new Player[7];

	int[] PlayersPosX = new int[] { 3, 3, 3, 131, 315, 315, 315 };
	int[] PlayersPosY = new int[] { 138, 70, 2, 2, 2, 70, 138 };
	/**
	 * displaySelectTime reads only indices 0 to 6.
	 */
	String[] PlayersNick = new String[] { "", "", "", "", "", "", "", "" }; // 玩家名字,保存在table中是为了显示在选择图片的界面上
	byte[] PlayersFigure = new byte[] { -1, -1, -1, -1, -1, -1, -1 }; // 保存当前的玩家选择的势力,默认为-1,未选中

	/**
	 * setGameInfo always fills m_figure and m_figure2 with the same values.
	 */
	byte[] m_figure = new byte[4];
	byte[] m_figure2 = new byte[4];

	/**
	 * Holds one row of four counts per fig value. It is read only by setGameInfo, and only for
	 * four or more players.
	 */
	byte[][] m_figureSel = new byte[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 2 },
			{ 1, 1, 1, 3 }, { 1, 1, 2, 2 }, { 1, 2, 1, 3 }, { 1, 2, 1, 4 },
			{ 1, 2, 2, 3 } };

	byte m_figureId;
	byte m_playerCount;
	static byte m_mySeat;
	Bitmap Img_match[];

	Bitmap[] Img_Country;
	Bitmap[] Img_Head;
	Bitmap[] Img_bg;
	Bitmap[] Img_enter;
	Bitmap Img_face;
	Bitmap[] Img_juedou;
	Bitmap[] Img_mark;
	Bitmap[] Img_sHead;
	Bitmap[] Img_selectMe;
	Bitmap[] Img_selectOther;
	Bitmap[] Img_sha;
	Bitmap[] Img_shan;
	Bitmap[] Img_spell;
	Bitmap[] Img_spellBg;
	Bitmap Img_spellSack;
	Bitmap[] Img_wxkj;
	Canvas s_g;
	Bitmap tmp;

	static Player m_me;

	Bitmap Img_timeBar[];

	boolean m_flagWeap = false;

	byte PlayerExSeat = 8;

	public short headPoX = 366;
	public short headPoY = 245;

	int A_index = 0;
	int A_index1 = 0;
	int A_index3 = 0;
	boolean A_flag = false;
	boolean m_soundFlag = false;

	gameResult[] m_Result = new gameResult[8];

	void displayGameRes() {
		zym.fillRect(s_g, 0xff000000, 0, 0, getWidth(), getHeight());

		// The panel slides in from the right by 48 pixels per call. Starting at 480, it reaches 0
		// after 10 calls.
		if (m_resPox > 0) {
			m_resPox -= 48;
		} else {
			m_resPox = 0;
		}
		zym.drawImage(s_g, 255, Img_spellBg[3], m_resPox, 0);
		if (Def.bCompetition) {
			zym.drawImage(s_g, Img_match[m_ResTouch], m_resPox + 94, 251);
			// The second button's images start at index 2 of Img_match.
			zym.drawImage(s_g, Img_match[m_ResTouch2 + 2], m_resPox + 304,
					251);
		} else {
			zym.drawImage(s_g, Img_enter[m_ResTouch], m_resPox + 199, 261);
		}

		// j counts only rows with a non-zero mStatus, so the shown rows pack at 20-pixel spacing
		// from y = 75. All eight m_Result entries must be non-null.
		int j = 0;
		for (int i = 0; i < 8; i++) {
			if (m_Result[i].mStatus == 0)
				continue;
			zym.drawString(s_g, m_Result[i].szNick, -1, m_resPox + 39, j
					* 20 + 75);
			zym.drawString(s_g, m_Result[i].charName, -1, m_resPox + 128,
					j * 20 + 75);
			zym.drawString(s_g, m_Result[i].getFigure(), -1,
					m_resPox + 181, j * 20 + 75);
			zym.drawString(s_g, m_Result[i].getState(), -1, m_resPox
					+ 236, j * 20 + 75);

			zym.drawString(s_g, m_Result[i].mScore + "", -1, m_resPox
					+ 348, j * 20 + 75);
			zym.drawString(s_g, m_Result[i].mGrace + "", -1, m_resPox
					+ 290, j * 20 + 75);
			zym.drawString(s_g, m_Result[i].getResult(), -1, m_resPox
					+ 398, j * 20 + 75);
			j++;
		}
	}

	short m_resPox = 480;
	short m_ResTouch = 0;
	short m_ResTouch2 = 0;

	void displayAnimation(MsgGameUsePlayCard msgUsePlayCard) {
		Player p = null;
		if (A_flag == true) {
			p = GetPlayer(msgUsePlayCard.srcSeatId);
			if (p != null) {
				switch (msgUsePlayCard.spellId) {
				case 1: {
					if (msgUsePlayCard.srcSeatId != m_mySeat) {
						int tmp = 0;
						// Players is indexed by screen slot, not by seat id, so the slot holding
						// srcSeatId has to be found to get its position.
						for (int i = 0; i < 7; i++) {
							if (Players[i] != null
									&& Players[i].m_seatId == msgUsePlayCard.srcSeatId) {
								tmp = i;
								break;
							}
						}
						// For another seat the speaker's head is drawn for the first three calls
						// (A_delay 0 to 2) before the frames start. A_delay goes back to 0 with
						// the last frame.
						if (A_delay++ < 3) {
							zym.drawImage(s_g,
									Img_Head[Players[tmp].m_characterCard.m_ImageId],
									PlayersPosX[tmp] + 18, PlayersPosY[tmp] + 31);
						} else {
							zym.drawImage(s_g, Img_sha[A_index],
									PlayersPosX[tmp] + 10, PlayersPosY[tmp] + 10);
							if (A_index < Img_sha.length - 1) {
								A_index++;
							} else {
								A_index = 0;
								A_delay = 0;
								A_flag = false;
							}
						}
					} else {
						// For the own seat the frames play at a fixed spot with no head delay, and
						// A_delay is not touched.
						zym.drawImage(s_g, Img_sha[A_index], 340, 200);
						if (A_index < Img_sha.length - 1) {
							A_index++;
						} else {
							A_index = 0;
							A_flag = false;
						}
					}
					// m_soundFlag lets the sound play once per animation while the frames repeat.
					// m_isMan picks the 00 or 01 recording.
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.sha00);
						} else {
							MainActivity.playSound(R.raw.sha01);
						}
						m_soundFlag = false;
					}
					break;
				}
				case 2: {
					if (msgUsePlayCard.srcSeatId != m_mySeat) {
						int tmp1 = 0;
						for (int i = 0; i < 7; i++) {
							if (Players[i] != null
									&& Players[i].m_seatId == msgUsePlayCard.srcSeatId) {
								tmp1 = i;
								break;
							}
						}

						if (A_delay++ < 3) {
							zym.drawImage(s_g,
									Img_Head[Players[tmp1].m_characterCard.m_ImageId],
									PlayersPosX[tmp1] + 18, PlayersPosY[tmp1] + 31);
						} else {
							zym.drawImage(s_g, Img_shan[A_index1],
									PlayersPosX[tmp1] + 10, PlayersPosY[tmp1] + 10);
							if (A_index1 < Img_shan.length - 1) {
								A_index1++;
							} else {
								A_index1 = 0;
								A_delay = 0;
								A_flag = false;
							}
						}
					} else {
						zym.drawImage(s_g, Img_shan[A_index1], 340, 200);
						if (A_index1 < Img_shan.length - 1) {
							A_index1++;
						} else {
							A_index1 = 0;
							A_flag = false;
						}
					}
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.shan00);
						} else {
							MainActivity.playSound(R.raw.shan01);
						}
						m_soundFlag = false;
					}

					break;
				}
				case 3: {
					// This case ends only once displayWeaponAn has cleared m_flagWeap.
					displayWeaponAn();
					if (m_flagWeap == false) {
						A_flag = false;
					}
					break;
				}

				case 4: // 顺手牵羊
					disPlaySack(3);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.ssqy00);
						} else {
							MainActivity.playSound(R.raw.ssqy01);
						}
						m_soundFlag = false;
					}

					break;
				case 5: // 过河拆桥
					disPlaySack(4);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.gscq00);
						} else {
							MainActivity.playSound(R.raw.gscq01);
						}
						m_soundFlag = false;
					}

					break;
				case 6:
					disPlaySack(8);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.wgfd00);
						} else {
							MainActivity.playSound(R.raw.wgfd01);
						}
						m_soundFlag = false;
					}

					break;
				case 7:
					disPlaySack(2);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.wzsy00);
						} else {
							MainActivity.playSound(R.raw.wzsy01);
						}
						m_soundFlag = false;
					}

					break;
				case 8: {
					zym.drawImage(s_g, Img_juedou[A_index], 64, 39);

					if (A_index < Img_juedou.length - 1) {
						A_index++;
					} else if (A_delay++ > 3) {
						A_index = 0;
						A_delay = 0;
						A_flag = false;
					}

					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.juedou00);
						} else {
							MainActivity.playSound(R.raw.juedou01);
						}
						m_soundFlag = false;
					}

					break;
				}
				case 9: // 南蛮入侵
					disPlaySack(0);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.nmrq00);
						} else {
							MainActivity.playSound(R.raw.nmrq01);
						}
						m_soundFlag = false;
					}

					break;
				case 10:
					disPlaySack(1);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.wjqf00);
						} else {
							MainActivity.playSound(R.raw.wjqf01);
						}
						m_soundFlag = false;
					}

					break;
				case 11: // 闪电
					disPlaySack(9);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.shandian00);
						} else {
							MainActivity.playSound(R.raw.shandian01);
						}
						m_soundFlag = false;
					}

					break;
				case 12:
					disPlaySack(5);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.tyjy00);
						} else {
							MainActivity.playSound(R.raw.tyjy01);
						}
						m_soundFlag = false;
					}

					break;
				case 13: {
					zym.drawImage(s_g, Img_wxkj[A_index3], 84, 29);

					if (A_index3 < Img_wxkj.length - 1) {
						A_index3++;
					} else if (A_delay++ > 3) {
						A_delay = 0;
						A_index3 = 0;
						A_flag = false;
					}

					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.wxkj00);
						} else {
							MainActivity.playSound(R.raw.wxkj01);
						}
						m_soundFlag = false;
					}

					break;
				}
				case 14: // 借刀杀人
					disPlaySack(6);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.jdsr00);
						} else {
							MainActivity.playSound(R.raw.jdsr01);
						}
						m_soundFlag = false;
					}

					break;
				case 15: // 乐不思蜀
					disPlaySack(7);
					if (m_soundFlag) {
						if (m_isMan == 0) {
							MainActivity.playSound(R.raw.lbss00);
						} else {
							MainActivity.playSound(R.raw.lbss01);
						}
						m_soundFlag = false;
					}

					break;
				}
			}
		}
	}

	int m_isMan;

	/**
	 * 界面中兼容的确定按钮的状态 flag为true则进行弹起
	 */
	void ActiveConfirmPlayButton(boolean flag) {
		if (flag) {
			// Enabling the confirm button also puts PlayerExSeat back to 8, its initial value.
			PlayerExSeat = 8;
			buttonIndex = 0;
		} else {
			buttonIndex = 3;
		}
	}

	/**
	 * 界面中兼容的取消按钮的状态 flag为true则进行弹起
	 */
	void ActiveCancelPlayButton(boolean flag) {
		if (flag) {
			buttonIndex2 = 0;
		} else {
			buttonIndex2 = 3;
		}
	}

	byte buttonIndex = 0;
	byte buttonIndex2 = 0;

	/**
	 * 按玩家人数和身份组合设置本局的身份配置
	 * */
	void setGameInfo(byte fig) {
		m_figureId = fig;
		for (byte i = 0; i < 4; i++) {
			this.m_figure[i] = 0;
			this.m_figure2[i] = 0;
		}
		// With fewer than four players the counts are fixed. Three players give {1, 0, 1, 1} and
		// two give {1, 0, 0, 1}. The clear above keeps the unset slots at 0.
		if (m_playerCount < 4) {
			m_figure2[0] = 1;
			m_figure[0] = 1;

			if (m_playerCount == 2) {
				m_figure2[3] = 1;
				m_figure[3] = 1;
			}
			if (m_playerCount == 3) {
				m_figure2[3] = 1;
				m_figure2[2] = 1;
				m_figure[3] = 1;
				m_figure[2] = 1;
			}
		} else {
			// From four players on, fig indexes m_figureSel and must be 0 to 6.
			for (byte i = 0; i < 4; i++) {
				m_figure2[i] = m_figureSel[m_figureId][i];
				m_figure[i] = m_figureSel[m_figureId][i];
			}
		}
	}

	int A_delay = 0;

	int A_spellpox = 91;
	int A_spellpoy = 24;

	int m_sackAngele = 0;

	void disPlaySack(int id) // 显示牌的特效
	{
		if (!MainActivity.GameSetting.getEnableAnimation()) {
			zym.drawAngeleImg(s_g, Img_spellSack, m_sackAngele,
					A_spellpox, A_spellpoy, A_spellpox + 110, A_spellpoy + 110);
			zym.drawImage(s_g, Img_spell[id], A_spellpox + 90,
					A_spellpoy + 60);

			// The sack turns one step per call for 31 calls (angles 0 to 30), then A_flag is
			// cleared. The drawing and the clearing happen only while getEnableAnimation() returns
			// false.
			if (m_sackAngele < 30) {
				m_sackAngele++;
			} else {
				m_sackAngele = 0;
				A_flag = false;
			}
		}
	}

	/**
	 * 刷新选中/游戏结束的头像
	 */
	short[] selectOff = new short[7];
	short[] selectFrame = new short[7];
	short selectMeOff = 0;
	short selectMeFrame = 0;

	void displaySelHead() {
		for (int n = 0; n < 7; n++) {
			if (Players[n] != null && Players[n].m_ViewId == 4) // 位置的显示
			{
				zym.drawImage(s_g, Img_mark[4], PlayersPosX[n] + 3,
						PlayersPosY[n] + 3);
			}
			if (Players[n] != null && Players[n].m_ViewId == 5) {
				zym.drawImage(s_g, Img_mark[5], PlayersPosX[n] + 3,
						PlayersPosY[n] + 3);
			}
			if (Players[n] != null && Players[n].m_isSel) // 被选中变暗显示
			{
				zym.drawImage(s_g, Img_mark[6], PlayersPosX[n] + 3,
						PlayersPosY[n] + 3);

				if (selectFrame[n]++ % 3 == 0) {
					// Offsets cycle from 0 to 7, so Img_selectOther and Img_selectMe need at least
					// eight frames.
					selectOff[n] = (short) ((selectOff[n] < 7) ? selectOff[n] + 1
							: 0);
					selectFrame[n] = 0;
				}
				zym.drawImage(s_g, Img_selectOther[selectOff[n]],
						PlayersPosX[n] + 3, PlayersPosY[n] + 3);
			}

			if (Players[n] != null) {
				// A figure of 1, 2 or 3 picks Img_bg 4, 5 or 3. Otherwise a seat that has chosen
				// (PlayersFigure 0) gets Img_bg[2] and the rest get Img_face.
				if (Players[n].m_figure == 1) // 玩家势力设置
				{
					zym.drawImage(s_g, Img_bg[4], PlayersPosX[n] - 4,
							PlayersPosY[n] - 4);
				} else if (Players[n].m_figure == 2) {
					zym.drawImage(s_g, Img_bg[5], PlayersPosX[n] - 4,
							PlayersPosY[n] - 4);
				} else if (Players[n].m_figure == 3) {
					zym.drawImage(s_g, Img_bg[3], PlayersPosX[n] - 4,
							PlayersPosY[n] - 4);
				} else if (PlayersFigure[n] == 0) {
					zym.drawImage(s_g, Img_bg[2], PlayersPosX[n] - 4,
							PlayersPosY[n] - 4);
				} else {
					zym.drawImage(s_g, Img_face, PlayersPosX[n] - 4,
							PlayersPosY[n] - 4);
				}
			}
			if (Players[n] != null && Players[n].m_FigureFlag) // 选中了势力
			{
				zym.drawImage(s_g, Img_mark[8], PlayersPosX[n],
						PlayersPosY[n] + 10);
			}
		}
		// m_me must be set before this runs.
		if (m_me.m_isSel) {
			if (selectMeFrame++ % 2 == 0) {
				selectMeOff = (short) ((selectMeOff < 7) ? selectMeOff + 1 : 0);
				selectMeFrame = 0;
			}

			zym.drawImage(s_g, Img_mark[7], headPoX, headPoY);
			zym.drawImage(s_g, Img_selectMe[selectMeOff], headPoX,
					headPoY);
		}
	}

	/** 是否显示自己的剩余时间 */
	boolean timeFlag = false;
	/** 自己剩余时间显示的计数 */
	int timeframe = 0;
	/** 自己剩余时间显示的速度 */
	int timeSpd = 0;
	boolean m_flagText = false;

	/** 自己剩余时间的刷新间隔 */
	int timeSpd2 = 0;

	/** 其他玩家剩余时间的刷新间隔 */
	int timeSpd3 = 0;

	/**
	 * Maps a time limit to calls per bar step: 30→6, 20→4, 10→2, 5→1, and any other value gives 3.
	 */
	int switchTime(int x) {
		int time = 0;
		switch (x) {
		case 30:
			time = 6;
			break;
		case 20:
			time = 4;
			break;
		case 10:
			time = 2;
			break;
		case 5:
			time = 1;
			break;
		default:
			time = 3;
			break;
		}

		return time;
	}

	/** 势力选择的剩余时间计数 */
	int timeframeOther = 0;
	/** 势力选择剩余时间的帧计数 */
	int timeSpd4 = 0;

	/**
	 * 显示我的剩余时间 参数为显示坐标 timeSpd2 为不同的time绘制速度
	 * */
	void displayTimeBar(int y, int x) {
		if (timeFlag) {
			if (timeframe < 100) {
				// timeSpd2 must not be zero. With switchTime(30) = 6 the bar moves one step every
				// 6 calls, so its 100 steps take 600 calls.
				if (timeSpd++ % timeSpd2 == 0) {
					timeframe++;
				}
			} else {
				// 恢复初始值
				timeframe = 0;
				timeSpd = 0;
				timeFlag = false;
				ActiveCancelPlayButton(false);
				ActiveConfirmPlayButton(false);
				m_flagText = false;
			}
			zym.drawImage(s_g, Img_timeBar[0], y, x);
			zym.drawImage(s_g, Img_timeBar[1], timeframe, y + 3, x + 3);
		}
	}

	/** 显示其他玩家剩余时间 参数1为玩家，参数2和参数3为显示坐标 */
	void displayTimeBarOthers(Player p, int y, int x) {

		if (p.timeframeOther < 50) {
			// The counters live on each Player, so every bar runs on its own. timeSpd3 must not be
			// zero.
			if (p.timeSpd4++ % timeSpd3 == 0) {
				p.timeframeOther++;
			}
		} else {
			// 恢复初始值
			p.timeframeOther = 0;
			p.timeSpd4 = 0;
			p.m_timeFlag = false;
		}

		zym.drawImage(s_g, Img_timeBar[2], y, x);
		zym.drawImage(s_g, Img_timeBar[3], p.timeframeOther, y + 1,
				x + 1);

	}

	/** 显示势力选择的剩余时间 参数1为剩余时间的长度，参数2和参数3为显示坐标 */
	void displaySelectTimeBar(int timeframeOther, int x, int y) {
		zym.drawImage(s_g, Img_timeBar[2], x, y);
		zym.drawImage(s_g, Img_timeBar[3], timeframeOther, x + 1, y + 1);
	}

	/**
	 * Each value is twice switchTime's because other players' bars have 50 steps, not 100. For 30
	 * that is 50 × 12 = 600 calls, the same as the own bar.
	 */
	int switchTimeOther(int x) {
		int time = 0;
		switch (x) {
		case 30:
			time = 12;
			break;
		case 20:
			time = 8;
			break;
		case 10:
			time = 4;
			break;
		case 5:
			time = 2;
			break;
		default:
			time = 6;
			break;
		}

		return time;
	}

	/** 选择势力界面显示我和其他玩家剩余时间 ****/
	void displaySelectTime() {
		// One counter drives every seat's bar on the selection screen, so all bars show the same
		// length. After 50 steps of 12 calls (600 calls) it wraps to 0 rather than stopping.
		if (timeframeOther < 50) {
			if (timeSpd4++ % 12 == 0) {
				timeframeOther++;
			}
		} else {
			// 恢复初始值
			timeframeOther = 0;
			timeSpd4 = 0;
		}

		for (int i = 0; i < 7; i++) {
			// PlayersFigure stays at its default -1 until a choice arrives, and 0 marks a seat
			// that has chosen. The bar is drawn only for named seats that are still choosing.
			if (!PlayersNick[i].equals("") && PlayersFigure[i] != 0) // 状态存在并且没有选中势力
			{
				displaySelectTimeBar(this.timeframeOther,
						PlayersPosX[i] + 5, PlayersPosY[i] + 61);
			}
			if (Players[i] != null && this.PlayersFigure[i] == 0) // 已选择势力
			{
				zym.drawImage(s_g,
						Img_sHead[Players[i].m_characterCard.m_ImageId],
						PlayersPosX[i] + 3, PlayersPosY[i] + 3);
				zym.drawImage(s_g,
						Img_Country[Players[i].GetCharacterCountry()],
						PlayersPosX[i] - 2, PlayersPosY[i] - 2);
			}
		}
	}
}
