/*
 * Holds one seat's game data: the character card, health kept between 0 and the maximum, the hand,
 * the equipment, the cards waiting to be judged, and a list of State objects that are switched on
 * and off but not removed. Queries scan these Vectors in order and match by card id, card type or
 * spell id. Equipment of type 3, 5 and 6 feeds the weapon range and distance methods. Hand
 * contents are tracked only for the local seat, compared with GameTable.GetMySeatId(); other seats
 * report m_handCardCount instead. OpenPlayerState creates a state only when no entry of that type
 * exists, and afterwards GetStateByType finds the same entry again.
 */
package com.bf.sgs;

import java.util.Vector;

public class Player {

	/**
	 * A state is a type code plus an effect flag. Open and Close only flip the flag, and each
	 * subclass fixes its type code in its constructor. The constants are the codes passed to
	 * OpenPlayerState, HasState and IsPlayerStateOpen.
	 */
	public class State
	{
		int m_state;
		boolean m_bEffect;
		int GetStateType()
		{
			return m_state;
		}
		boolean IsEffect()
		{
			return m_bEffect;
		}
		void Open()
		{
			m_bEffect = true;
		}
		void Close()
		{
			m_bEffect= false;
		}
		public static final int STATE_SHA = 0;
		public static final int STATE_LEBUSISHU = 1;
		public static final int STATE_ZHUGE = 2;
		public static final int STATE_PAOXIAO = 3;
		public static final int STATE_KONGCHENG = 4;
		public static final int STATE_LUOYI = 5;
		public static final int STATE_WUSHUANG = 6;
		public static final int STATE_ESPELL = 7;
		public static final int STATE_JUSHOU =8;
		public static final int STATE_BU_QU=9;
		
		/**
		 * The skip codes have no State subclass, so OpenPlayerState returns false for them.
		 */
		public static final int STATE_SKIP_JUDGE =10;
		public static final int STATE_SKIP_DEAL = 11;
		public static final int STATE_SKIP_PLAY = 12;
		public static final int STATE_SKIP_DISCARD = 13;
		public static final int STATE_SKIP_ALL = 14;
		public static final int STATE_SHEN_SU = 15;
		
		public static final int STATE_HUANG_TIAN = 16;
	}
	
	class State_Sha extends State
	{
		State_Sha()
		{
			m_state = STATE_SHA;
			m_bEffect = true;
		}
	}
	class State_LeBuSiShu extends State
	{
		State_LeBuSiShu()
		{
			m_state = STATE_LEBUSISHU;
			m_bEffect = true;
		}
	}
	class State_ZhuGe extends State
	{
		State_ZhuGe()
		{
			m_state = STATE_ZHUGE;
			m_bEffect = true;
		}
	}
	class State_PaoXiao extends State
	{
		State_PaoXiao()
		{
			m_state = STATE_PAOXIAO;
			m_bEffect = true;
		}
	}
	class State_KongCheng extends State
	{
		State_KongCheng()
		{
			m_state = STATE_KONGCHENG;
			m_bEffect = true;
		}
	}
	class State_LuoYi extends State
	{
		State_LuoYi()
		{
			m_state = STATE_LUOYI;
			m_bEffect = true;
		}
	}
	class State_WuShuang extends State
	{
		/**
		 * Open sets this count to 2 and Close sets it to 0.
		 */
		int m_nWSCount;
		
		State_WuShuang()
		{
			m_state = STATE_WUSHUANG;
			m_bEffect = true;
		}
		int GetWuShuangCount()
		{
			return m_nWSCount;
		}
		void SetWuShuangCount(int n)
		{
			m_nWSCount = n;
		}
		/**
		 * Returns the count after lowering it by one.
		 */
		int DecWuShuangCount(int n)
		{
			return --m_nWSCount;
		}
		@Override
		void Open()
		{
			m_nWSCount = 2;
			m_bEffect = true;
		}
		@Override
		void Close()
		{
			m_nWSCount = 0;
			m_bEffect = false;
		}
	}
	class State_ESpell extends State
	{
		State_ESpell()
		{
			m_state = STATE_ESPELL;
			m_bEffect = true;
		}
	}
	class State_BuQu extends State
	{
		State_BuQu()
		{
			m_state = STATE_BU_QU;
			m_bEffect = true;
		}
	}
	class State_HuangTian extends State
	{
		State_HuangTian()
		{
			m_state = STATE_HUANG_TIAN;
			m_bEffect = true;
		}
	}
	
	/**
	 * Pairs a card hanging on the player with the spell id used to look it up. That id can differ
	 * from the card's own spell, as AddHangOn shows.
	 */
	public class JudgeCard
	{
		PlayCard pJudgeCard;
		int spellId;
		public int GetSpellId()
		{
			return spellId;
		}
	}
	

	boolean m_isSel = false;//若为true则表示选中
	boolean m_timeFlag = false;
	int timeSpd4 = 0;
	int timeframeOther = 0;
	boolean m_isEquip = false;
	boolean m_flagState = false;
	boolean m_FigureFlag = false;
	byte m_isState = 0;
	byte m_statecol = 50;
	
	
	boolean m_isActive = true;//目标如果被选中则为true 
	
	/**
	 * Read only for seats other than the local one; see GetHandCardCount.
	 */
	int m_handCardCount = 0;
	int m_seatId;
	int m_ViewId;
	CharacterCard m_characterCard;
	int m_maxHp;
	int m_curHp;
	boolean m_isDead;

	Vector<PlayCard> m_handCardList;
	Vector<PlayCard> m_equipCardList;
	Vector<JudgeCard> m_needJudgeCardList;
	/**
	 * Entries stay in this list. Closing a state only clears its effect flag, so it can be
	 * reopened later.
	 */
	Vector<State> m_state;
	byte m_gameState;
	int m_useCharacterSkillCount;
	int m_figure;
	
	boolean m_bIsSpellTimeBarShown;
	boolean m_bEffect;
	

	/**
	 * SetCurHp runs after m_maxHp is set because it clamps to the maximum. If the maximum were
	 * still 0, any starting health would become 0.
	 */
	Player(CharacterCard cCard)
	{
		m_characterCard = cCard;
		m_handCardList = new Vector<PlayCard>();
		m_equipCardList = new Vector<PlayCard>();
		m_needJudgeCardList = new Vector<JudgeCard>();
		m_state = new Vector<State>();
		m_maxHp = m_characterCard.m_hp;
		SetCurHp(m_characterCard.m_hp);
		m_isDead = false;
		m_figure = -1;
	}
	public int GetMaxHp()
	{
		return m_maxHp;
	}
	
	public int GetCurHp()
	{
		return m_curHp;
	}
	
	public int GetSeatID()
	{
		return m_seatId;
	}
	
	int GetViewID()
	{
		return m_ViewId;
	}
	
	public Vector<PlayCard> GetHandCardList()
	{
		return m_handCardList;
	}
	public Vector<PlayCard> GetEquipCardList()
	{
		return m_equipCardList;
	}
	
	/**
	 * A negative value is ignored and the old health stays. A value above the maximum is clamped.
	 * With a maximum of 4, SetCurHp(6) gives 4, and SetCurHp(-1) leaves health unchanged.
	 */
	void SetCurHp(int hp)
	{
		if(hp>=0)
		{
			if(hp>m_maxHp)
			{
				m_curHp = m_maxHp;
			}
			else
			{
				m_curHp = hp;
			}
		}
	}
	/**
	 * Nothing happens for an amount of 0 or less, or when health is already 0. The result never
	 * goes below 0: with health 2, DecHp(3) gives 0.
	 */
	void DecHp(int hp)
	{
		if(hp >0 && m_curHp > 0)
		{
			m_curHp -= hp;
			if(m_curHp < 0)
			{
				m_curHp = 0;
			}
		}
	}
	/**
	 * Nothing happens for an amount of 0 or less, or when health is already at the maximum. With
	 * health 3 and a maximum of 4, IncHp(2) gives 4.
	 */
	void IncHp(int hp)
	{
		if(hp>0 && m_curHp < m_maxHp)
		{
			m_curHp +=hp;
			if(m_curHp>m_maxHp)
			{
				m_curHp = m_maxHp;
			}
		}
	}

	public CharacterCard GetCharacterCard()
	{
		return m_characterCard;
	}
	
	public boolean IsRealPlayer()
	{
		if(!m_isDead)
		{
			return true;
		}
		return false;
	}

	public int GetEquipCardCount() {
		return m_equipCardList.size();
	}

	public Vector<JudgeCard> GetNeedJudgeCardList()
	{
		return m_needJudgeCardList;
	}
	
	public int GetCharacterSkillUseCount()
	{
		return m_useCharacterSkillCount;
	}
	
	public void AddCharacterSkillUseCount()
	{
		m_useCharacterSkillCount++;
	}
	
	public void SetCharacterSkillUseCount(int iCount)
	{
		m_useCharacterSkillCount = iCount;
	}
	
	/**
	 * Skips null entries. Only the local seat's list holds cards, so for other seats this finds
	 * nothing.
	 */
	public boolean HasHandCardByCardId(int nCardID)
	{
		for(int i=0;i<m_handCardList.size();i++)
		{
			PlayCard pCard = m_handCardList.elementAt(i);
			if(pCard != null && pCard.GetCardId() == nCardID)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Removes only the first equipped card with this id and reports whether one was found.
	 */
	boolean RemoveEquipById(int cardId) {
		for(int i = 0; i<m_equipCardList.size(); i++){
			if(m_equipCardList.elementAt(i).GetCardId() == cardId)
			{
				m_equipCardList.removeElementAt(i);
				return true;
			}
		}
		return false;
	}

	String GetCharacterName() 
	{
		return m_characterCard.m_name;
	}

	/**
	 * No hand list is kept for other seats, so for them this returns true without changing
	 * anything. For the local seat it removes the first matching card and returns false when none
	 * matches.
	 */
	boolean RemoveHandCard(int nCardId) 
	{
		zym.pt("remove handCard"+nCardId);
		
		if(m_seatId==GameTable.GetMySeatId())
		{
			for (int i = 0; i<m_handCardList.size(); i++)
			{
				if(m_handCardList.elementAt(i).GetCardId() == nCardId)
				{
					m_handCardList.removeElementAt(i);
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public void SetPlayerActive(boolean isActive) 
	{	
		m_isActive = isActive;
		zym.pt("active" + m_isActive);
	}
	
	/**
	 * Returns the id of the first equipped card of the given type, or -1 when there is none.
	 */
	public int GetEquipCardId(int type)
	{
		for(int i = 0; i<m_equipCardList.size();i++)
		{
			PlayCard	pCard = m_equipCardList.elementAt(i);
			if(pCard != null && pCard.GetType() == type)
				 return pCard.GetCardId();
		}
		return -1;
	}
	
	/**
	 * Returns a type-3 card only when it is also selected (m_isSel). An unselected weapon gives
	 * null.
	 */
	public PlayCard GetWeaponCard()
	{
		for(int i=0;i<m_equipCardList.size();i++)
		{
			if(m_equipCardList.elementAt(i).type == 3 && m_equipCardList.elementAt(i).m_isSel)
				return m_equipCardList.elementAt(i);
		}
		return null;
	}
	
	public int GetCharacterGender() 
	{
		return m_characterCard!=null ? m_characterCard.GetGender() : -1;
	}
	public boolean HasWeapon()
	{
		for(int i = 0; i< m_equipCardList.size(); i++)
		{
			PlayCard pCard = m_equipCardList.elementAt(i);
			if(pCard!=null && pCard.GetType() == 3)
				return true;
		}
		return false;
	}
	/**
	 * Passing -1 keeps the card's own spell id. Any other value replaces it, so IsHangOnBySpellId
	 * and GetNeedJudgeCardBySpellId then match on the cast spell.
	 */
	public void AddHangOn(PlayCard pCard, int nCastSpellID)
	{
		if (pCard != null)
		{	
				int spellId = nCastSpellID==-1 ? pCard.GetSpellId() : nCastSpellID;
				JudgeCard jCard = new JudgeCard();
				jCard.pJudgeCard = pCard;
				jCard.spellId = spellId;
				m_needJudgeCardList.add(jCard);
		}
	}
	
	public PlayCard IsHangOnBySpellId(int spellId)
	{
		for (int i = 0; i < m_needJudgeCardList.size(); i++)
		{
				if (m_needJudgeCardList.elementAt(i).spellId == spellId)
				return m_needJudgeCardList.elementAt(i).pJudgeCard;
		}
		return null;
	}
	
	/**
	 * Removes only the first entry whose card has this id.
	 */
	public void DelHangOn(byte cardId) {
		for (int i = 0; i<m_needJudgeCardList.size(); i++)
		{
			if(m_needJudgeCardList.elementAt(i).pJudgeCard.GetCardId() == cardId)
			{
				m_needJudgeCardList.removeElementAt(i);
				break;
			}
		}
	}
	
	/**
	 * Only a state with its effect flag on counts as open.
	 */
	public boolean IsPlayerStateOpen(int nState)
	{
		State pCurState = GetStateByType(nState,true);
		return pCurState!=null;
	}
	
	/**
	 * bEffect chooses whether to find the open or the closed entry. OpenPlayerState asks for a
	 * closed one first so it can reopen it.
	 */
	State GetStateByType(int nState,boolean bEffect)
	{
		for(int i=0;i<m_state.size();i++)
		{
			if(m_state.elementAt(i)!=null && m_state.elementAt(i).GetStateType()==nState && m_state.elementAt(i).IsEffect()==bEffect)
			{
				return m_state.elementAt(i);
			}
		}	
		return null;
	}
	

	public PlayCard GetNeedJudgeCardBySpellId(int spellid) 
	{
		for(int i=0;i<m_needJudgeCardList.size();i++)
		{
			if(m_needJudgeCardList.elementAt(i).GetSpellId()==spellid)
				return m_needJudgeCardList.elementAt(i).pJudgeCard;
		}
		return null;
	}
	public boolean IsEquipOn(int cardId) 
	{
		for(int i = 0;i< m_equipCardList.size();i++)
		{
			PlayCard pCard = m_equipCardList.elementAt(i);
			if(pCard!=null && pCard.GetCardId()==cardId)
				return true;
		}
		return false;
	}
	
	public boolean HasEquipOn() {
		for(int i = 0; i<m_equipCardList.size(); i++){
			PlayCard pCard = m_equipCardList.elementAt(i);
			if(pCard!=null)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Each type-5 card lowers the range by one. If GameTable reports a selected character spell,
	 * the scan stops at that card. Example: one type-5 card, no selected spell and character spell
	 * 38 give -2.
	 */
	public int GetAttHorseRange()
	{
		int range = 0;
		for(int i=0;i<m_equipCardList.size();i++)
		{
			PlayCard pCard = m_equipCardList.elementAt(i);
			if(pCard!=null && pCard.GetType()== 5)
			{
				Spell pCuSpell = GameTable.GetSelectedCharacterSpell();
				if(pCuSpell!=null)
					break;
				range -=1;
			}
		}
		// character spell 38 shortens the distance by one more
		if(GetCharacterSpell(38)!=null)
		{
			range -= 1;
		}
		
		return range;
	}
	
	/**
	 * Returns the range of the first type-3 card's spell, or 1 with no weapon equipped.
	 */
	public int GetWeaponAttRange()
	{
		for(int i=0;i<m_equipCardList.size();i++)
		{
			PlayCard pCard = m_equipCardList.elementAt(i);
			if(pCard!=null && pCard.GetType()== 3)
			{
				GameTable.GetSelectedCharacterSpell();
				zym.pt("aa"+ pCard.GetSpell().GetRange());
				return pCard.GetSpell().GetRange();	
			}
		}
		return 1;
	}
	
	/**
	 * The local seat counts its own list; other seats use the separately stored m_handCardCount.
	 */
	public int GetHandCardCount() {
		return GameTable.GetMySeatId()==m_seatId ? m_handCardList.size() : m_handCardCount;
	}
	
	public boolean IsEquipOnBySpellId(int castSpellId)
	{
		for(int i=0; i<m_equipCardList.size();i++)
		{
			PlayCard pCard = m_equipCardList.elementAt(i);
			if(pCard!=null && pCard.GetSpellId()==castSpellId)
				return true;
		}
		return false;
	}
	
	/**
	 * Each type-6 card adds one, stopping at that card when a character spell is selected. One
	 * type-6 card and no selected spell give 1.
	 */
	int GetDefHorseRange() {
		int range = 0;
		for(int i = 0;i< m_equipCardList.size();i++)
		{
			PlayCard pCard = m_equipCardList.elementAt(i);
			if(pCard!=null && pCard.GetType()==6)
			{
				Spell pCuSpell = GameTable.GetSelectedCharacterSpell();
				if(pCuSpell!=null)
				{
					break;
				}
				range +=1;
			}
		}
		return range;
	}

	/**
	 * Checks character spell slot 0, then slot 1. Returns null when there is no character card or
	 * neither slot matches.
	 */
	public Spell GetCharacterSpell(int castSpellId)
	{
		if(m_characterCard==null)
			return null;
		Spell pSpell = m_characterCard.GetSpell(0);
		if(pSpell==null || pSpell.GetSpellId()!=castSpellId)
		{
			pSpell = m_characterCard.GetSpell(1);
			if(pSpell==null || pSpell.GetSpellId()!=castSpellId)
			{
				pSpell = null;
			}
	    }
		return pSpell;
	}

	/**
	 * Only viewId -1 is checked. It is true when any of the SHA, PAOXIAO or ZHUGE states is open.
	 */
	public boolean HasShaState(int viewId)
	{
		if(viewId==-1)
		{
			if(HasState(viewId,State.STATE_SHA) || HasState(viewId,State.STATE_PAOXIAO) || HasState(viewId,State.STATE_ZHUGE))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * With -1, every entry is scanned. Any other value is used as an index into m_state and must
	 * be above 0 and below the list size.
	 */
	public boolean HasState(int viewId,int stateType)
	{
		if(viewId==-1)
		{
			for(int i=0;i<m_state.size();i++)
			{
				if(m_state.elementAt(i)!=null && m_state.elementAt(i).GetStateType()==stateType && m_state.elementAt(i).IsEffect())
					return true; 
			}
		}
		else
		{
			if(viewId>0  && viewId<m_state.size() && m_state.elementAt(viewId)!=null && m_state.elementAt(viewId).GetStateType()==stateType && m_state.elementAt(viewId).IsEffect())
				return true;
		}
		zym.pt("sha false");
		return false;
	}
	
	boolean IsHangOn(int cardId)
	{
		for(int i=0;i<m_needJudgeCardList.size();i++)
		{
			PlayCard pCard = m_needJudgeCardList.elementAt(i).pJudgeCard;
			if(pCard!=null && pCard.GetCardId()==cardId)
				return true;
		}
		return false;
	}
	public int GetCharacterCountry()
	{
		return m_characterCard!=null ? m_characterCard.GetCountry() : -1;
	}
	
	
	/**
	 * A closed entry of this type is reopened first. If none is closed but an open one exists, it
	 * returns false. Otherwise the matching subclass is created, appended and opened, and a type
	 * without a subclass returns false. Example: the first WUSHUANG call finds nothing, appends a
	 * new State_WuShuang, and Open sets its count to 2.
	 */
	boolean OpenPlayerState(int nState)
	{
		zym.pt("state1");
		State pCurState = GetStateByType(nState,false);
		zym.pt("state11");
		if (pCurState == null)
		{
			zym.pt("state2");
			pCurState = GetStateByType(nState,true);
			if(pCurState!=null)
			{
				return false;
			}
			zym.pt("state3");
			switch(nState)
			{
			case State.STATE_SHA:
 				pCurState= new State_Sha();
				break;
			case State.STATE_LEBUSISHU:
				pCurState= new State_LeBuSiShu();
				break;
			case State.STATE_ZHUGE:
				pCurState= new State_ZhuGe();
				break;
			case State.STATE_PAOXIAO:
				pCurState= new State_PaoXiao();
				break;
			case State.STATE_KONGCHENG:
				pCurState= new State_KongCheng();
				break;
			case State.STATE_LUOYI:
				pCurState= new State_LuoYi();
				break;
			case State.STATE_WUSHUANG:
				pCurState= new State_WuShuang();
				break;
			case State.STATE_ESPELL:
				pCurState= new State_ESpell();
				break;
			case State.STATE_BU_QU:
				pCurState = new State_BuQu();
				break;
			case State.STATE_HUANG_TIAN:
				pCurState= new State_HuangTian();
				break;
			case State.STATE_SKIP_DEAL:
			case State.STATE_SKIP_ALL:
			case State.STATE_SKIP_DISCARD:
			case State.STATE_SKIP_JUDGE:
			case State.STATE_SKIP_PLAY:
			default:
				break;	
			}
			if(pCurState==null)
				return false;
			m_state.add(pCurState);
		}
		zym.pt("state3");
		// Open is needed even for a new object that is already flagged on, because
		// State_WuShuang.Open is what sets its count to 2.
		pCurState.Open();
		return true;
	}

	/**
	 * Only an open entry is closed. It stays in m_state so OpenPlayerState can reopen it.
	 */
	void ClosePlayerState(int nState)
	{
		State pCurState = GetStateByType(nState,true);
		if (pCurState!= null)
		{
			pCurState.Close();
		}
	}

	/**
	 * Resets the character skill use count and clears the spell time bar flag.
	 */
	public void ClearUseCount()
	{
		m_useCharacterSkillCount = 0;
		m_bIsSpellTimeBarShown=false;
	}

	
	void CancelHandCardUse()
	{
	
	}

	void SetDead(boolean b) {
		m_isDead = b;
	}
	
	public boolean IsDead()
	{
		return m_isDead;
	}
	
}
