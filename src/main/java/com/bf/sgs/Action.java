/*
 * Holds the state of one game action: a type code from the TYPE_ constants, the source,
 * destination and asked seat ids, card and spell ids, hp values and a per-seat reply table. In
 * m_reply each of the eight rows is one seat; column 0 holds the reply kind (NO_REPLY, REPLY_NOT
 * or REPLY_TAO), and columns 1 to 3 hold further entries, where -1 marks an unused slot.
 */
package com.bf.sgs;

import java.lang.reflect.Array;

public class Action {
	public final static int TYPE_USE_SKILL = 0;
	public final static int TYPE_PLAY_CARD = 1;
	public final static int TYPE_USE_WEAPON_SKILL = 2;
	public final static int TYPE_USE_CHARACTER_SKILL = 3;
	public final static int TYPE_JUDGE_REQUEST = 4;
	public final static int TYPE_JUDGE_RESPONSE = 5;
	public final static int TYPE_DEAL_CARD = 6;
	public final static int TYPE_DISCARD = 7;
	public final static int TYPE_INC_HP = 8;
	public final static int TYPE_DEC_HP = 9;
	public final static int TYPE_ASK_FOR_TAO = 10;
	public final static int TYPE_ASK_FOR_WXKJ = 11;
	public final static int TYPE_CANCEL_EXE_SPELL = 12;
	public final static int TYPE_ASK_FOR_PLAYCARD = 13;
	public final static int TYPE_SPELL_TOUCH = 14;
	public final static int TYPE_SPELL_EFFECT = 15;
	public final static int TYPE_SHOW_PLAYCARD = 16;
	public final static int TYPE_ADD_EQUIP = 17;	//增加装备
	public final static int TYPE_DIS_EQUIP= 18;	//扔装备
	public final static int TYPE_CHANGE_TARGET = 19;
	public final static int TYPE_BU_QU_DISCARD_REQUEST = 20;
	public final static int TYPE_USE_GU_HUO = 21;	//使用蛊惑
	public final static int TYPE_GU_HUO_QUESTION = 22;
	public int m_type;
	public int m_srcSeatId;
	public int m_askdestSeatId;
	int m_replyCount;
	int[][] m_reply;
	boolean m_isOver;
	int m_cardId;
	int m_IncHp;
	int m_destSeatId;
	int m_hp;
	boolean m_over;
	int m_murderSeatId;
	int m_useCount;
	public int m_spellId;
	/**
	 * Counts the filled slots in columns 1 to 3 of a seat's row, but only when column 0 is
	 * REPLY_TAO; for example, row {2, 7, 9, -1} gives 2. Seats outside 0 to 7, and any other reply
	 * kind, give 0.
	 */
	public int GetSeatReplyTaoCnt(int seatId){
		if(seatId>=0 && seatId<8){
			if(m_reply[seatId][0] == Action.REPLY_TAO){
				int ret = 0;
				for(int i=1; i<4; ++i){
					if(m_reply[seatId][i]!=-1) ++ret;
				}
				return ret;
			}
		}
		return 0;
	}
	/**
	 * A seat out of range gives 0, the same value as NO_REPLY.
	 */
	public int GetSeatReplyType(int seatId){
		if(seatId>=0 && seatId<8) return m_reply[seatId][0];
		return 0;
	}
	public static final int NO_REPLY = 0;
	public static final int REPLY_NOT=1;
	public static final int REPLY_TAO=2;
	public Action(){
		// Builds an int[8][4] whose cells all start at 0, so every seat begins as NO_REPLY and its
		// slots hold 0, not -1, until they are set.
		m_reply = (int[][]) Array.newInstance(int.class, new int[] {8, 4});
	}
	void SetCardId(int mId){
		m_cardId = mId;
	}
	int GetCardId(){
		return m_cardId;
	}
	public void SetSpellId(int spellId){
		this.m_spellId=spellId;
	}
	public int GetSpellId(){
		return this.m_spellId;
	}
	void SetOver(boolean flag){
		m_isOver = flag;
	}
	public boolean IsOver(){
		return m_isOver;
	}
	int GetType(){
		return m_type;
	}
	void SetDestSeatId(int mId){
		m_destSeatId = mId;
	}
	int GetDestSeatId(){
		return m_destSeatId;
	}
	void SetAskDestSeatId(int mId){
		m_askdestSeatId = mId;
	}
	int GetAskDestSeatId(){
		return m_askdestSeatId;
	}
	public void SetSrcSeatId(int mId){
		m_srcSeatId = mId;
	}
	public int GetSrcSeatId(){
		return m_srcSeatId;
	}
	public void SetHpForHelp(int hp){
		this.m_hp=hp;
	}
	public int GetHpForHelp(){
		return this.m_hp;
	}
}
