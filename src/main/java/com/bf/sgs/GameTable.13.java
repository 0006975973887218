package com.bf.sgs;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bf.sgs.action.Action_UseCharacterSkill;
import com.bf.sgs.msg.MsgGameUseCharacterSkill;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import java.util.Vector;

public class GameTable extends SurfaceView implements SurfaceHolder.Callback,Runnable
{
	/**
	 * This is static, so every table instance shares the same action queue.
	 */
	public static Vector<Action> m_actions;
	/**
	 * The index in this array is not the seat id. Every loop below scans all 7 slots and matches
	 * on m_seatId, skipping empty slots.
	 */
	static Player[] Players = new Player[7];   //0....6 对应 7个玩家角色,
	static Player m_me; //保存自己的引用
	static byte m_mySeat;
	History his;

	short m_charSpellId = 0;//技能id
	short m_charSpellSeat;		//使用技能座位
	boolean A_flag=false;

	boolean m_judgeFlag1 = false;
	PlayCard m_judge1;
	boolean m_judgeFlag = false;
	PlayCard m_judge;
	boolean m_charSpell = false;

	////////////////////////////////////////
	//封装处理 出牌，角色和技能等的消息
	MsgGameUsePlayCard msgUsePlayCard;
	/**
	 * Handles a skill message for any seat, including my own. If either the source seat or my own
	 * seat has no player, it returns before any state changes. The datas array holds destCount
	 * target seat ids first, then useCardCount card ids. For example, with destCount=1 and
	 * useCardCount=2, the target is datas[0] and the cards are datas[1] and datas[2].
	 */
	void OnOtherUseCharacterSpell(MsgGameUseCharacterSkill pMsg)
	{
		Player srcP = GetPlayer(pMsg.srcSeatId);
		if(srcP==null)return;
		
		Player myP = GetPlayer(m_mySeat);
		if(myP==null)return;
		m_charSpell = true;
		// This stores the seat after switchSeat, not the raw srcSeatId. m_charSpellId keeps the
		// raw spell id.
		m_charSpellSeat = (short)switchSeat(pMsg.srcSeatId);
		m_charSpellId = pMsg.spellId;
		// Spells 31 and 52 skip card removal here, so their cards stay where they are. Spell 31
		// still reports useCardCount as the number of cards handed over.
		if (pMsg.spellId != 31&&pMsg.spellId != 52) {
			// 丢弃的，装备牌或者手牌
			// 需要在比较下，我的手牌和装备牌是不是都正确
			int t_count = 0;
			for (int t_i = 0; t_i < pMsg.useCardCount; t_i++) {
				// Each used card is taken from equipment first. Only cards that are not equipped
				// count as hand cards.
				if (srcP.RemoveEquipById(pMsg.datas[pMsg.destCount + t_i]) == false)// 如果不是装备中的
				{
					// Only the user's own client holds the actual hand card objects. Other clients
					// adjust the hand card count alone.
					if (pMsg.srcSeatId == m_mySeat)// 如果我是使用者
						srcP.RemoveHandCard(pMsg.datas[pMsg.destCount + t_i]);
					t_count++;
				}
			}
			// The count drops by the number of non-equipment cards on every client, mine included.
			// For example, 3 cards with 1 equipped lowers m_handCardCount by 2.
			srcP.m_handCardCount -= t_count;
		}
		// The action is queued for every spell id, including ids the switch ignores.
		Action_UseCharacterSkill ac1 = new Action_UseCharacterSkill();
		ac1.SetSrcSeatId(pMsg.srcSeatId);
		ac1.SetSpellId(pMsg.spellId);
		AddAction(ac1);
		switch(pMsg.spellId)
		{
		case 31://仁德
			Player t_player = GetPlayer(pMsg.datas[0]);	
			his.add("刘备使用了技能仁德", Color.WHITE);
			MainActivity.playSound(R.raw.talk_skl001);
			if(t_player!=null)
			{
				his.add("刘备将"+(int)pMsg.useCardCount+"张手牌分给了"+t_player.GetCharacterName(), Color.WHITE);
			}
			break;
			
		case 32://激将
			his.add("刘备使用了技能激将", Color.WHITE);
			MainActivity.playSound(R.raw.sk003);
			if(HasAction(0,3,32))
			{
				t_player = GetPlayer(pMsg.datas[0]);
			}
			break;
		case 33://关羽武圣
			MainActivity.playSound(R.raw.sk006);
			his.add("关羽使用了技能武圣", Color.WHITE);	
			msgUsePlayCard = new MsgGameUsePlayCard();
			msgUsePlayCard.srcSeatId=pMsg.srcSeatId;
			msgUsePlayCard.spellId = 1;
			A_flag = true;
			// This expects at least one card id after the targets. The first one becomes the card
			// shown as the judge card.
			m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			m_judgeFlag = true;
			Player destPlayer = null;
			if(pMsg.destCount>0)
				destPlayer  = this.GetPlayer(pMsg.datas[0]);
			
			// Target highlighting runs only when the action at index 0 passes HasShaAction and was
			// started by the skill user. It also needs a resolvable first target. The source gets
			// view 5, and each target is unselected and gets view 4.
			if(HasShaAction(0)&&destPlayer!=null&&m_actions.elementAt(0).GetSrcSeatId()==pMsg.srcSeatId)
			{
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
					{
						
						Players[i].m_ViewId=5;
					}
					if(Players[i]!=null&&destPlayer.m_seatId==Players[i].m_seatId)
					{
						//等待玩家选择角色
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}
				}
				// Extra targets count only when destCount is 2 or 3 and the source has the
				// equipment with spell id 29. With 3 targets, both extra seats must resolve, or
				// neither is marked.
				if(pMsg.destCount>1&&pMsg.destCount<=3&&srcP.IsEquipOnBySpellId(29))//如果是青龙刀的范围
				{
					if(pMsg.destCount==2)
					{
						Player p1= GetPlayer(pMsg.datas[1]);
						if(p1!=null)
						{
							for(byte i=0;i<7;i++)
							{
								if(Players[i]!=null&&p1.m_seatId==Players[i].m_seatId)
								{
									Players[i].m_isSel=false ;
									Players[i].m_ViewId=4;
								}
							}	
						}
					}
					else
					{
						Player p1= GetPlayer(pMsg.datas[1]);
						Player p2= GetPlayer(pMsg.datas[2]);
						if(p1!=null&&p2!=null)
						{
							for(byte i=0;i<7;i++)
							{
								if(Players[i]!=null&&p1.m_seatId==Players[i].m_seatId)
								{
									Players[i].m_isSel=false ;
									Players[i].m_ViewId=4;
								}
								
								if(Players[i]!=null&&p2.m_seatId==Players[i].m_seatId)
								{
									Players[i].m_isSel=false ;
									Players[i].m_ViewId=4;
								}
								
							}
						}	
					}
				}	
			}
			else
			{
				HasAction(m_actions.size()-2, 13, 32);//是不是等待别人响应杀
			}
			break;
		case 34://张飞咆哮
			his.add("张飞使用了技能咆哮", Color.WHITE);
			MainActivity.playSound(R.raw.sk007);
			break;
		case 35://诸葛大招
			MainActivity.playSound(R.raw.sk009);
			his.add("诸葛亮使用了技能观星", Color.WHITE);
			break;
		case 36://空城
			his.add("诸葛亮技能空城被触发", Color.WHITE);
			break;
		case 37://龙胆大招
		{
			his.add("赵云使用了技能龙胆", Color.WHITE);
			msgUsePlayCard = new MsgGameUsePlayCard();
			PlayCard pCard = this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			// The card's spell id is swapped for the message: 2 becomes 1 and 1 becomes 2. Any
			// other spell id leaves msgUsePlayCard.spellId at its default.
			if(pCard.GetSpellId()==2)//杀
				msgUsePlayCard.spellId = 1;
			else if(pCard.GetSpellId()==1)//闪
				msgUsePlayCard.spellId =2;
			msgUsePlayCard.srcSeatId=pMsg.srcSeatId;
			
			A_flag = true;
			destPlayer = null;
			MainActivity.playSound(R.raw.sk011);	
			m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			m_judgeFlag = true;
			
			if(pMsg.destCount>0)
				destPlayer  = this.GetPlayer(pMsg.datas[0]);
			// Unlike case 33, the check on the source of action 0 sits inside this block. A
			// missing target therefore skips highlighting without reading that action.
			if(HasShaAction(0)&&destPlayer!=null)
			{
				Action action = m_actions.elementAt(0);
				if(action.GetSrcSeatId()==pMsg.srcSeatId)
				{					
					for(byte i=0;i<7;i++)
					{
						if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
						{
							Players[i].m_ViewId=5;
						}
						if(Players[i]!=null&&destPlayer.m_seatId==Players[i].m_seatId)
						{
							//等待玩家选择角色
							Players[i].m_isSel=false ;
							Players[i].m_ViewId=4;
						}
					}	
					
					if(pMsg.destCount>1&&pMsg.destCount<=3&&srcP.IsEquipOnBySpellId(29))//如果是青龙刀的范围
					{
						if(pMsg.destCount==2)
						{
							Player p1= GetPlayer(pMsg.datas[1]);
							if(p1!=null)
							{
								for(byte i=0;i<7;i++)
								{
									if(Players[i]!=null&&p1.m_seatId==Players[i].m_seatId)
									{
										Players[i].m_isSel=false;
										Players[i].m_ViewId=4;
									}
								}	
							}
						}
						else 
						{
							Player p1= GetPlayer(pMsg.datas[1]);
							Player p2= GetPlayer(pMsg.datas[2]);
							if(p1!=null&&p2!=null)
							{
								for(byte i=0;i<7;i++)
								{
									if(Players[i]!=null&&p1.m_seatId==Players[i].m_seatId)
									{
										Players[i].m_isSel = false;;
										Players[i].m_ViewId=4;
									}
									
									if(Players[i]!=null&&p2.m_seatId==Players[i].m_seatId)
									{
										Players[i].m_isSel = false;					
										Players[i].m_ViewId=4;
									}
									
								}	
							}
						}
					}	
				}			
			}
		}
			break;
		case 38://马超大招（铁骑）
			his.add("马超使用了技能铁骑", Color.WHITE);
			MainActivity.playSound(R.raw.sk014);
			break;
		case 39://黄月英技能集智
			his.add("黄月英技能集智被触发", Color.WHITE);
			break;
		case 40://黄月英技能奇才
			his.add("黄月英技能奇才被触发", Color.WHITE);
			break;
		case 41:// 孙尚香技能枭姬被触发
			MainActivity.playSound(R.raw.sk050);
			his.add("孙尚香技能枭姬被触发", Color.WHITE);
			break;
		case 42://曹操奸雄
			MainActivity.playSound(R.raw.sk018);
			his.add("曹操技能奸雄被触发", Color.WHITE);
			break;
		case 43:// 曹操发动护驾
			his.add("曹操使用技能护驾", Color.WHITE);
			MainActivity.playSound(R.raw.sk020);
			break;
		case 44://张辽突袭大招
			MainActivity.playSound(R.raw.sk021);
			his.add("张辽使用技能突袭", Color.WHITE);
			// Only 1 or 2 targets are handled. Any other destCount logs and plays sound but marks
			// nobody. With 2 targets, both must resolve or neither is marked.
			if (pMsg.destCount == 1) {
				t_player = GetPlayer(pMsg.datas[0]);
				if (t_player != null) {
					for (byte i = 0; i < 7; i++) {
						if (Players[i] != null
								&& pMsg.srcSeatId == Players[i].m_seatId) {
							Players[i].m_ViewId = 5;
						}
						if (Players[i] != null
								&& t_player.m_seatId == Players[i].m_seatId) {
							// 等待玩家选择角色
							Players[i].m_isSel = false;
							Players[i].m_ViewId = 4;
						}
					}
				}
			} else if (pMsg.destCount == 2) {
				t_player = GetPlayer(pMsg.datas[0]);
				Player t_player1 = GetPlayer(pMsg.datas[1]);
				if (t_player != null && t_player1 != null) {

					for (byte i = 0; i < 7; i++) {

						if (Players[i] != null
								&& pMsg.srcSeatId == Players[i].m_seatId) {
							Players[i].m_ViewId = 5;
						}
						if (Players[i] != null
								&& t_player.m_seatId == Players[i].m_seatId) {
							// 等待玩家选择角色
							Players[i].m_isSel = false;
							Players[i].m_ViewId = 4;
						}
						if (Players[i] != null
								&& t_player1.m_seatId == Players[i].m_seatId) {
							// 等待玩家选择角色
							Players[i].m_isSel = false;
							Players[i].m_ViewId = 4;
						}

					}
				}
			}
			break;
		case 45://甄姬洛神
			// The sound is skipped while another one plays, so it is only heard if nothing else is
			// playing.
			if (MainActivity.isSoundPlaying() == false) {
				MainActivity.playSound(R.raw.sk022);
			}
			his.add("甄姬使用技能洛神", Color.WHITE);
			break;
		case 46://甄姬倾国
		{
			MainActivity.playSound(R.raw.sk023);
			his.add("甄姬使用技能倾国", Color.WHITE);
			m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			m_judgeFlag = true;
		}
			break;
		case 47://司马懿反馈
			MainActivity.playSound(R.raw.sk024);
			his.add("司马懿使用技能反馈", Color.WHITE);
			break;
		case 48://司马懿鬼才
		case 79://张角鬼道
			// Cases 48 and 79 share the judge card handling. The id picks only the sound and the
			// history text.
			if (pMsg.spellId == 48) {
				MainActivity.playSound(R.raw.sk025);
				his.add("司马懿使用技能鬼才", Color.WHITE);
			} else if (pMsg.spellId == 79) {
				MainActivity.playSound(R.raw.sk057);
				his.add("张角使用技能鬼道", Color.WHITE);
			}
			m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			m_judgeFlag = true;
			break;
		case 49://夏侯惇刚烈
			MainActivity.playSound(R.raw.sk026);
			his.add("夏候惇使用技能刚烈", Color.WHITE);
			break;
		case 50://许褚裸衣
			his.add("许褚使用技能裸衣", Color.WHITE);
			MainActivity.playSound(R.raw.sk027);
			break;
		case 51:
			MainActivity.playSound(R.raw.sk029);
			break;
		case 52:
			MainActivity.playSound(R.raw.sk030);
			break;
		case 53:
			MainActivity.playSound(R.raw.sk031);
			his.add("孙权使用技能制衡", Color.WHITE);
			PlayCard t = null;
			// Cards are read from datas[0] onward, not from datas[destCount]. This assumes the
			// message carries no target seats.
			for(int t_i=0;t_i<pMsg.useCardCount;t_i++)
			{
				t = this.GetPlayCard(pMsg.datas[t_i]);
				his.add("孙权弃掉了卡牌"+t.getColor()+t.getNum()+t.GetImageFileName(),Color.WHITE);
			}
			// Per-turn skill use is counted only on the user's own client, because myP is always
			// my player.
			if(pMsg.srcSeatId==m_mySeat)
			myP.AddCharacterSkillUseCount();
			break;
		case 55:
			MainActivity.playSound(R.raw.sk033);
			his.add("周瑜英姿被触发", Color.WHITE);
			break;
		case 56:
			t_player = GetPlayer(pMsg.datas[0]);
			MainActivity.playSound(R.raw.sk035);
			if(t_player!=null)
			{
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
					{
						Players[i].m_ViewId=5;
					}
					if(Players[i]!=null&&t_player.m_seatId==Players[i].m_seatId)
					{
						//等待玩家选择角色
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}
				}
				his.add("周瑜使用技能反间", Color.WHITE);
			}
			if(pMsg.srcSeatId==m_mySeat)
				myP.AddCharacterSkillUseCount();
			break;
		case 57:
			t_player = GetPlayer(pMsg.datas[0]);
			MainActivity.playSound(R.raw.sk036);
			if(t_player!=null)
			{
				zym.pt("qixi"+t_player.m_seatId+m_me.m_seatId);
				switchSeat(t_player.m_seatId);
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
					{
						Players[i].m_ViewId=5;
					}
					if(Players[i]!=null&&t_player.m_seatId==Players[i].m_seatId)
					{
						//等待玩家选择角色
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}
				}
				his.add("甘宁对"+t_player.GetCharacterName()+"使用技能奇袭", Color.WHITE);
				m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
				m_judgeFlag = true;
			}
			break;
		case 59:
			MainActivity.playSound(R.raw.sk038);
			his.add("陆逊技能连营被触发", Color.WHITE);
			break;
		case 60:
			t_player = GetPlayer(pMsg.datas[0]);
			MainActivity.playSound(R.raw.sk039);
				
			if(t_player!=null)
			{
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
					{
						Players[i].m_ViewId=5;
					}
					if(Players[i]!=null&&t_player.m_seatId==Players[i].m_seatId)
					{
						//等待玩家选择角色
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}
				}
				his.add("大乔对"+t_player.GetCharacterName()+"使用技能国色", Color.WHITE);
				m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
				m_judgeFlag = true;
			}
			break;
		case 61:
			t_player = this.GetPlayer(pMsg.datas[0]);
			MainActivity.playSound(R.raw.sk040);
			if(t_player!=null)
			{
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&t_player.m_seatId==Players[i].m_seatId)
					{
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}
				}
				m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
				m_judgeFlag = true;
			}
			break;
		case 62:
			his.add("黄盖使用技能苦肉", Color.WHITE);
			MainActivity.playSound(R.raw.sk041);
			break;
		case 64:
			his.add("华佗使用技能急救", Color.WHITE);
			MainActivity.playSound(R.raw.sk042);
			m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			m_judgeFlag = true;
			break;
		case 65:
			his.add("华佗使用技能青囊", Color.WHITE);
			MainActivity.playSound(R.raw.sk045);
			t_player = this.GetPlayer(pMsg.datas[0]);
			if(t_player!=null)
			{
				// A target seat equal to the source is logged as healing oneself.
				if( t_player.GetSeatID()!= pMsg.srcSeatId)
				{
					his.add("华佗为"+t_player.GetCharacterName()+"补充了一点体力", Color.argb(0xff, 0x76, 0xff, 0x8d));
				}
				else
				{
					his.add("华佗为自己补充了一点体力", Color.argb(0xff, 0x76, 0xff, 0x8d));
				}
			}
			m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			m_judgeFlag = true;
			if(pMsg.srcSeatId==m_mySeat)
				myP.AddCharacterSkillUseCount();
			break;
		case 66:
			MainActivity.playSound(R.raw.sk046);
			his.add("吕布技能无双被触发", Color.WHITE);
			break;
		case 67:
			MainActivity.playSound(R.raw.sk047);
			his.add("貂蝉技能闭月被触发", Color.WHITE);
			break;
		case 68:
			t_player = this.GetPlayer(pMsg.datas[0]);
			Player t_player3 = GetPlayer(pMsg.datas[1]);
			his.add("貂蝉使用技能离间", Color.WHITE);
			MainActivity.playSound(R.raw.sk048);
			// Both targets must resolve. Otherwise no seat is marked, no judge card is set and no
			// duel text is logged. The use count still rises for my own seat.
			if(t_player!=null&&t_player3!=null)
			{
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
					{
						Players[i].m_ViewId=5;
					}
					if(Players[i]!=null&&t_player.m_seatId==Players[i].m_seatId)
					{
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}
					if(Players[i]!=null&&t_player3.m_seatId==Players[i].m_seatId)
					{
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}
				}
				m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
				m_judgeFlag = true;
				his.add("貂蝉弃掉了"+m_judge.GetImageFileName(), Color.WHITE);
				his.add("指定"+t_player.GetCharacterName()+"和"+t_player3.GetCharacterName()+"决斗", Color.WHITE);
			}
			
			if(pMsg.srcSeatId==m_mySeat)
				myP.AddCharacterSkillUseCount();
			break;
		case 69:
			his.add("孙尚香使用技能结姻", Color.WHITE);
			MainActivity.playSound(R.raw.sk049);
			m_judge =this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			// Two cards follow the targets here. m_judge gets the first and m_judge1 the second,
			// but only m_judgeFlag1 is raised.
			m_judge1 =this.GetPlayCard(pMsg.datas[pMsg.destCount+1]);
			m_judgeFlag1=true;
			if(pMsg.srcSeatId==m_mySeat)
				myP.AddCharacterSkillUseCount();
			break;
		case 71://黄忠触发烈弓
			his.add("黄忠触发烈弓技能", Color.WHITE);
			MainActivity.playSound(R.raw.sk051);
			break;
		case 72://魏延触发狂骨
			his.add("魏延触发狂骨技能", Color.WHITE);
			break;
		case 73://夏侯渊神速
		{
			t_player =GetPlayer(pMsg.datas[0]);
			if(t_player!=null)
			{
				switchSeat(t_player.m_seatId);
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
					{
						Players[i].m_ViewId=5;
					}
					if(Players[i]!=null&&t_player.m_seatId==Players[i].m_seatId)
					{
						//等待玩家选择角色
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}	
				}
			}
			MainActivity.playSound(R.raw.sk052);
			his.add("夏侯渊对"+t_player.GetCharacterName()+"发动了神速", Color.WHITE);
			break;
		}
		case 74://曹仁据守
			his.add("曹仁发动据守技能", Color.WHITE);
			MainActivity.playSound(R.raw.sk053);
			break;
		case 75://小乔天香技能
			t_player = GetPlayer(pMsg.datas[0]);
			PlayCard pCard = this.GetPlayCard(pMsg.datas[pMsg.destCount]);
			his.add("小乔弃掉卡牌"+pCard.GetImageFileName(), Color.WHITE);
			his.add("对"+t_player.GetCharacterName()+"发动天香技能", Color.WHITE);
			// The discarded card doubles as the judge card.
			m_judge = pCard;
			m_judgeFlag = true;
			MainActivity.playSound(R.raw.sk054);
			his.add("小乔发动天香技能", Color.WHITE);
			break;
		case 76://小乔红颜
			his.add("小乔发动红颜技能", Color.WHITE);
			his.add("黑桃判定牌都视为红桃", Color.WHITE);
			break;
		case 77:
			MainActivity.playSound(R.raw.sk055);
			break;
		case 78://张角雷击
			MainActivity.playSound(R.raw.sk056);
			t_player = GetPlayer(pMsg.datas[0]);
			if(t_player!=null)
			{
				for(byte i=0;i<7;i++)
				{
					if(Players[i]!=null&&pMsg.srcSeatId==Players[i].m_seatId)
					{
						Players[i].m_ViewId=5;
					}
					if(Players[i]!=null&&t_player.m_seatId==Players[i].m_seatId)
					{
						//等待玩家选择角色
						Players[i].m_isSel=false ;
						Players[i].m_ViewId=4;
					}	
				}
				his.add("张角对"+t_player.GetCharacterName()+"发动雷击技能", Color.WHITE);
			}
			break;
		
		case 81:
			MainActivity.playSound(R.raw.sk058);
			break;
		default:
			break;
		}
		
	}
}
