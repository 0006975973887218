package com.bf.sgs;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bf.sgs.action.Action_PlayCard;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.action.Action_UseCharacterSkill;
import com.bf.sgs.action.Action_UseWeaponSkill;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgGameUseWeaponSkill;
import com.bf.sgs.msg.MsgSpellTouch;
import com.bf.sgs.xml.XMLContentHandler;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class GameTable extends SurfaceView implements SurfaceHolder.Callback , Runnable{

	public static Vector<Action> m_actions;
	
	static Player[] Players = new Player[7];
	static byte m_mySeat; 
	static Player m_me;//我方
	
	History his;
	List<PlayCard> PlayCardList;
	
	MsgGameUsePlayCard msgUsePlayCard;
	PlayCard m_judge,m_judge1;
	boolean  m_judgeFlag1 = false;
	boolean A_flag = false;
	String szmsg = "";
	
	/**
	 * Queues the spell-touch action for every seat, but only fills szmsg when the local seat is
	 * the source.
	 */
	void ProcessSpellTouch(MsgSpellTouch pMsg) {
		// Holds at most 8 names, so destCount must not exceed 8; a destination seat with no player
		// leaves its entry null.
		String[] szDestNames = new String[8];
		GetPlayer(pMsg.srcSeatId);
		for(int index=0;index<pMsg.destCount;index++){
			Player pDestPlayer = GetPlayer(pMsg.destSeatId[index]);
			if(pDestPlayer!=null){
				szDestNames[index] = pDestPlayer.GetCharacterName();
			}
		}
		Action pAction = new Action_SpellTouch(pMsg.srcSeatId,pMsg.param,pMsg.param1,pMsg.spellId,pMsg.destCount,pMsg.destSeatId);
		AddAction(pAction);
		
		// prompt shown to the local player when the server asks whether to use a skill
		if(pMsg.srcSeatId == m_mySeat){
			int spellID = pMsg.spellId;
			switch(spellID){
			case -55:
				szmsg = "\u4f60\u662f\u5426\u5bf9\u76ee\u6807" + szDestNames[0]
						+ "\u53d1\u52a8\u6b66\u5668\u6280\u80fd\u300e\u5bd2\u51b0\u5251\u300f\uff1f";
				break;
			case 16:
				szmsg = "\u662f\u5426\u53d1\u52a8\u9632\u5177\uff1a\u300e\u516b\u5366\u9635\u300f\u7684\u6280\u80fd\uff1f";
				break;
			case 24:
				szmsg = "\u4f60\u5bf9" + szDestNames[0]
						+ "\u4f7f\u7528\u4e86\u300e\u6740\u300f\uff0c\u662f\u5426\u53d1\u52a8\u6b66\u5668\uff1a\u300e\u96cc\u96c4\u53cc\u80a1\u5251\u300f\u7684\u6280\u80fd\uff1f";
				break;
			case 26:
				szmsg = szDestNames[0]
						+ "\u95ea\u907f\u4e86\u4f60\u7684\u300e\u6740\u300f\uff0c\u662f\u5426\u53d1\u52a8\u6b66\u5668\uff1a\u300e\u9752\u9f99\u5043\u6708\u5200\u300f\u7684\u6280\u80fd\u8ffd\u6740\u76ee\u6807\uff1f";
				break;
			case 28:
				szmsg = szDestNames[0]
						+ "\u95ea\u907f\u4e86\u4f60\u7684\u300e\u6740\u300f\uff0c\u662f\u5426\u53d1\u52a8\u6b66\u5668\uff1a\u300e\u8d2f\u77f3\u65a7\u300f\u7684\u6280\u80fd\u5f03\u4e24\u5f20\u724c\u5f3a\u5236\u547d\u4e2d\uff1f";
				break;
			case 30:
				szmsg = "\u662f\u5426\u53d1\u52a8\u6b66\u5668\uff1a\u300e\u9e92\u9e9f\u5f13\u300f\u7684\u6280\u80fd,\u5f03\u6389\u76ee\u6807"
						+ szDestNames[0] + "\u4e00\u5339\u5df2\u88c5\u5907\u7684\u9a6c\uff1f";
				break;
			case 35:
				szmsg = "\u662f\u5426\u53d1\u52a8\u300e\u89c2\u661f\u300f\u6280\u80fd\uff1f";
				break;
			case 38:
				szmsg = "\u662f\u5426\u5bf9\u76ee\u6807" + szDestNames[0]
						+ "\u53d1\u52a8\u300e\u94c1\u9a91\u300f\u6280\u80fd\uff1f";
				break;
			case 42:
				szmsg = "\u662f\u5426\u53d1\u52a8\u300e\u5978\u96c4\u300f\u6280\u80fd, \u83b7\u5f97\u5bf9\u4f60\u9020\u6210\u4f24\u5bb3\u7684\u5361\u724c\uff1f";
				break;
			case 44:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u7a81\u88ad\u300f\uff1f";
				// Marks every other player still holding hand cards as active, scanning seats 0 to
				// 7.
				for(int i=0;i<8;i++){
					Player uiPlayer = GetPlayer(i);
					if(uiPlayer!=null && uiPlayer.m_handCardCount!=0 && uiPlayer!=m_me){
						uiPlayer.SetPlayerActive(true);
					}
				}
				break;
			case 45:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u6d1b\u795e\u300f\uff1f";
				break;
			case 47:
				szmsg = szDestNames[0]
						+ "\u5bf9\u4f60\u9020\u6210\u4e86\u4f24\u5bb3\uff0c\u4f60\u662f\u5426\u53d1\u52a8\u300e\u53cd\u9988\u300f\u6280\u80fd\uff1f";
				break;
			case 48:
			case 79:
				// Both ids share this lookup: param is read as a card id and param1 as a spell id.
				// If any lookup fails, szmsg keeps its earlier text.
				Player pJudgePlayer = GetPlayer(pMsg.destSeatId[0]);
				PlayCard pCard = GetPlayCard(pMsg.param);
				Spell pSpell = XMLContentHandler.getSpell(pMsg.param1);
				if(pJudgePlayer!=null && pCard!=null && pSpell!=null){
					String sJudgeCharacterName = pJudgePlayer.GetCharacterName();
					if(spellID == 48){
						szmsg = sJudgeCharacterName+"\u7684"+pSpell.GetName()+"\u5224\u5b9a\u7ed3\u679c\uff1a"+pCard.getColor()+pCard.getNum()
								+",\u60a8\u662f\u5426\u53d1\u52a8\u300e\u9b3c\u624d\u300f\u6280\u80fd\uff1f";
					}
					else if(spellID == 79){
						szmsg = sJudgeCharacterName+"\u7684"+pSpell.GetName()+"\u5224\u5b9a\u7ed3\u679c\uff1a"+pCard.getColor()+pCard.getNum()
								+",\u60a8\u662f\u5426\u53d1\u52a8\u300e\u9b3c\u9053\u300f\u6280\u80fd\uff1f";
					}
				}
				break;
			case 49:
				szmsg = szDestNames[0]
						+ "\u5bf9\u4f60\u9020\u6210\u4e86\u4f24\u5bb3\uff0c\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u521a\u70c8\u300f\uff1f";
				break;
			case 50:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u88f8\u8863\u300f\uff1f";
				break;
			case 61:
				szmsg = szDestNames[0]
						+ "\u5bf9\u4f60\u51fa\u300e\u6740\u300f\uff0c\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u6d41\u79bb\u300f\uff1f";
				break;
			case 63:
				szmsg = "\u662f\u5426\u53d1\u52a8\u514b\u5df1\u6280\u80fd?";
				break;
			case 71:
				szmsg = "\u4f60\u662f\u5426\u5bf9\u76ee\u6807" + szDestNames[0]
						+ "\u53d1\u52a8\u6280\u80fd\u300e\u70c8\u5f13\u300f";
				break;
			case 73:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u795e\u901f\u300f\uff1f";
				break;
			case 74:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u636e\u5b88\u300f\uff1f";
				break;
			case 75:
				szmsg = szDestNames[0]
						+ "\u5bf9\u4f60\u9020\u6210\u4e86\u4f24\u5bb3\uff0c\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u5929\u9999\u300f\uff1f";
				break;
			case 77:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u4e0d\u5c48\u300f\uff1f";
				break;
			case 78:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u96f7\u51fb\u300f\uff1f";
				break;
			case 81:
				szmsg = "\u4f60\u662f\u5426\u53d1\u52a8\u6280\u80fd\u300e\u86ca\u60d1\u300f\uff1f";
				break;
			// Unlisted ids leave szmsg unchanged from the previous prompt.
			default:
				break;
			}
		}
	}
	
	/**
	 * 得到牌
	 */
	PlayCard GetPlayCard(int cardId){
		// Linear search returning the first card with a matching id, or null when none matches.
		Iterator<PlayCard> iterator = PlayCardList.iterator();
		while(iterator.hasNext()){
			PlayCard playCard = iterator.next();
			if(playCard.GetCardId()==cardId){
				return playCard;
			}
		}
		return null;
	}
	
	boolean HasShaAction(int idx){
		Action pAction;
		// An index outside the action list counts as no match rather than throwing.
		if(idx>=0 && idx<m_actions.size()){
			pAction = m_actions.elementAt(idx);
		}
		else{
			return false;
		}
		
		// Each type code is assumed to map to one Action subclass; the casts below depend on that
		// pairing.
		switch(pAction.GetType()){
		case 1:
             Action_PlayCard pPlayCardAc = (Action_PlayCard)pAction;
             if(pPlayCardAc!=null && pPlayCardAc.GetSpellId()==1){
            	return true;
             }
			     break;
		case 2:
			    Action_UseWeaponSkill pWeaponAc = (Action_UseWeaponSkill )pAction;
			    PlayCard pCard = GetPlayCard(pWeaponAc.GetCardId());
			    if(pCard==null){
			    	return false;
			    }
			    if(pCard.GetSpell().GetSpellId()==27){
			    	return true;
			    }
		         break;
		case 3:
			    Action_UseCharacterSkill pSpellAc = (Action_UseCharacterSkill)pAction;
			    Player player = GetPlayer(pSpellAc.GetSrcSeatId());
			    if(player==null){
			    	return false;
			    }
			    Spell pSpell = player.GetCharacterSpell(pSpellAc.GetSpellId());
			    if(pSpell==null){
			    	return false;
			    }
			    // Character spells 33, 32 and 73 always count; 37 counts only when its first used
			    // card has spell id 2.
			    if(pSpell.GetSpellId()==33 || pSpell.GetSpellId()==32){
			    	return true;
			    }
			    if(pSpell.GetSpellId() == 37){
			    	PlayCard pCard1 = GetPlayCard(pSpellAc.GetUsePlayCardId(0));
			    	if(pCard1!=null && pCard1.GetSpellId()==2){
			    		return true;
			    	}
			    }
			    if(pSpell.GetSpellId() == 73){
			    	return true;
			    }
			    break;
		}
		return false;
	}
	
	void OnOtherUseWeaponSkill(MsgGameUseWeaponSkill pMsg) {
		Player player = GetPlayer(pMsg.srcSeatId);
		if(player!=null){
			for(int i = 0 ;i<pMsg.datas.length;i++){
				zym.pt("pmsg"+pMsg.datas[i]);
			}
			// datas holds destCount destination seats first, then useCardCount card ids.
			int cardCount = 0;
			for(int i = 0;i < pMsg.useCardCount;i++){
				// A card not found among the equipment is treated as a hand card. Only the local
				// player's hand list is edited, but every player's count is reduced, e.g. using 3
				// cards with 1 equip removes 2 from m_handCardCount.
				if(!player.RemoveEquipById(pMsg.datas[pMsg.destCount+i])){
					if(pMsg.srcSeatId==m_mySeat){
						player.RemoveHandCard(pMsg.datas[pMsg.destCount+i]);
					}
					cardCount++;
				}
			}
			player.m_handCardCount = player.m_handCardCount - cardCount;
			String CharacterName = player.GetCharacterName();
			PlayCard pCard = GetPlayCard(pMsg.cardId);
			if(pCard!=null){
				// Shared colour for every history line added below.
				int clor = -8978547;
				switch(pCard.GetSpellId()){
				case -56:
					his.add(CharacterName+"\u4ec1\u738b\u76fe\u6548\u679c\u88ab\u89e6\u53d1\uff0c\u9ed1\u8272\u6740\u5bf9\u4ed6\u65e0\u6548", clor);
					return;
				case -55:
					his.add(CharacterName+"\u5bd2\u51b0\u5251\u6b66\u5668\u6548\u679c\u88ab\u89e6\u53d1", clor);
					return;
				case 16:
					his.add(CharacterName+"\u7684\u516b\u5366\u9635\u6b66\u5668\u6548\u679c\u88ab\u89e6\u53d1", clor);
					return;
				case 23:
					his.add(CharacterName+"\u7684\u8bf8\u845b\u8fde\u5f29\u6b66\u5668\u6548\u679c\u88ab\u89e6\u53d1", clor);
					return;
				case 25:
					his.add(CharacterName+"\u9752\u91ed\u5251\u6b66\u5668\u6548\u679c\u88ab\u89e6\u53d1", clor);
					return;
				case 27:
					his.add(CharacterName+"\u4e08\u516b\u86c7\u77db\u6b66\u5668\u6548\u679c\u88ab\u89e6\u53d1", clor);
					msgUsePlayCard = new MsgGameUsePlayCard();
					msgUsePlayCard.spellId = 1;
					msgUsePlayCard.srcSeatId = pMsg.srcSeatId;
					A_flag = true;
					// Reads the first two used cards, so this branch expects useCardCount of at
					// least 2.
					m_judge = GetPlayCard(pMsg.datas[pMsg.destCount]);
					m_judge1 = GetPlayCard(pMsg.datas[pMsg.destCount+1]);
					m_judgeFlag1 = true;
					// Returns early when the single queued action is a sha action and the message
					// names a destination.
					if((HasShaAction(0) && pMsg.destCount > 0) && m_actions.size()==1){
						GetPlayer(pMsg.datas[0]);
						return;
					}
					if(!HasAction(m_actions.size()-2, 13, 32) && !HasAction(0, 1, 8) && !HasAction(0, 3, 68)){
						HasAction(0, 1, 14);
					}
					return;
				case 28:
					m_judge = GetPlayCard(pMsg.datas[pMsg.destCount]);
					m_judge1 = GetPlayCard(pMsg.datas[pMsg.destCount+1]);
					m_judgeFlag1 = true;
					return;
				case 29:
					his.add(CharacterName+"\u65b9\u5929\u753b\u621f\u6b66\u5668\u6548\u679c\u88ab\u89e6\u53d1", clor);
					return;
				case 30:
					// datas[0] is the first destination seat, so this branch expects destCount of
					// at least 1.
					Player player1 = GetPlayer(pMsg.datas[0]);
					String CharacterName1 = player1.GetCharacterName();
					his.add(CharacterName+"\u9e92\u9e9f\u5f13\u6b66\u5668\u6548\u679c\u88ab\u89e6\u53d1", clor);
					his.add(CharacterName1+"\u5fc5\u987b\u5f03\u4e00\u5339\u88c5\u5907\u9a6c", clor);
					return;
				default:
					return;
				}
			}
		}
	}

	/**
	 * Maps a seat id to its index in Players; returns 7, one past the last slot, when no player
	 * has that seat.
	 */
	byte	switchSeat(int SeatId)
	{
		byte index=7;
		for(int i = 0;i<7;i++){
			if(Players[i]!=null && Players[i].m_seatId==SeatId){
				index=(byte) i;
				break;
			}
		}
		return index;	
	}

}
