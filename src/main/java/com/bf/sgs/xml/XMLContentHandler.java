/*
 * SAX handler that turns each Card element of a card-definition XML document into a PlayCard and
 * collects the cards in a list. startDocument creates the list. startElement builds a PlayCard
 * from the element's attributes and attaches the Spell that getSpell picks from the ImageID.
 * endElement adds the finished card to the list and clears it. The list, the card being built and
 * the current element name are instance state, so a handler should parse one document at a time,
 * and getPlayCards returns the list once the parse is done.
 */
package com.bf.sgs.xml;

import com.bf.sgs.PlayCard;
import com.bf.sgs.Spell;
import com.bf.sgs.spell.Spell_BaGuaZhen;
import com.bf.sgs.spell.Spell_BuQu;
import com.bf.sgs.spell.Spell_Cxsgj;
import com.bf.sgs.spell.Spell_FanKui;
import com.bf.sgs.spell.Spell_FangTianHuaQi;
import com.bf.sgs.spell.Spell_GangLie;
import com.bf.sgs.spell.Spell_GuanShiFu;
import com.bf.sgs.spell.Spell_GuanXing;
import com.bf.sgs.spell.Spell_GuiCai;
import com.bf.sgs.spell.Spell_GuiDao;
import com.bf.sgs.spell.Spell_GuoHeChaiQiao;
import com.bf.sgs.spell.Spell_HanBingJian;
import com.bf.sgs.spell.Spell_JianXiong;
import com.bf.sgs.spell.Spell_JieDaoShaRen;
import com.bf.sgs.spell.Spell_JuShou;
import com.bf.sgs.spell.Spell_JueDou;
import com.bf.sgs.spell.Spell_KeJi;
import com.bf.sgs.spell.Spell_LeBuSiShu;
import com.bf.sgs.spell.Spell_LeiJi;
import com.bf.sgs.spell.Spell_LieGong;
import com.bf.sgs.spell.Spell_LiuLi;
import com.bf.sgs.spell.Spell_LuoShen;
import com.bf.sgs.spell.Spell_LuoYi;
import com.bf.sgs.spell.Spell_NanManRuQin;
import com.bf.sgs.spell.Spell_QiLingGong;
import com.bf.sgs.spell.Spell_QinLong;
import com.bf.sgs.spell.Spell_QingGang;
import com.bf.sgs.spell.Spell_Sha;
import com.bf.sgs.spell.Spell_Shan;
import com.bf.sgs.spell.Spell_ShanDian;
import com.bf.sgs.spell.Spell_ShenSu;
import com.bf.sgs.spell.Spell_ShunShouQianYang;
import com.bf.sgs.spell.Spell_Tao;
import com.bf.sgs.spell.Spell_TaoYuanJieYi;
import com.bf.sgs.spell.Spell_TianXiang;
import com.bf.sgs.spell.Spell_TieQi;
import com.bf.sgs.spell.Spell_TuXi;
import com.bf.sgs.spell.Spell_WanJianQiFa;
import com.bf.sgs.spell.Spell_WuGuFengDeng;
import com.bf.sgs.spell.Spell_WuXieKeJi;
import com.bf.sgs.spell.Spell_WuZhongShengYou;
import com.bf.sgs.spell.Spell_YiJi;
import com.bf.sgs.spell.Spell_ZhangBaSheMao;
import com.bf.sgs.spell.Spell_ZuGeLianNu;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler {
    
	/**
	 * Element and attribute names matched against the SAX local name and used for attribute
	 * lookups; the TypeID attribute is read through a literal instead.
	 */
	private static final String PlayCardSTRING = "Card";
	private static final String IDSTRING = "CardID";
	private static final String Num = "Number";
	private static final String IMGID = "ImageID";
	private static final String COLOR = "Color";
	private static final String NAMESTRING = "Name";
	
	/**
	 * Set only by startDocument, so getPlayCards returns null before any parse has started.
	 */
	private List<PlayCard> Cards;
	/**
	 * Card being built between a Card start tag and its end tag; null outside one.
	 */
	private PlayCard PlayCard;
	/**
	 * Local name of the most recent start tag, reset to null at every end tag.
	 */
	private String tempString;
	
	public List<PlayCard> getPlayCards(){
		return Cards;
		
	}
	@Override
	public void startDocument() throws SAXException {
		// A fresh list for each parse, so reusing the handler replaces the earlier result instead
		// of appending to it.
		Cards = new ArrayList<PlayCard>();
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
		throws SAXException {
		// element text is not used; card data is read from the attributes
		if(PlayCard != null) { 
			String data = new String(ch, start, length);
			if (NAMESTRING.equals(tempString)) {
			} else if (IMGID.equals(tempString)) {
			}
		}   
	}
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// Matching on localName needs a namespace-aware parser; SAX reports an empty local name
		// when namespace processing is off, and then no card is ever built.
		if(PlayCardSTRING.equals(localName)){
			// Each numeric attribute goes through the Integer(String) constructor, so a missing or
			// non-numeric CardID, Number, ImageID, Color or TypeID throws NumberFormatException
			// and aborts the parse.
			PlayCard = new PlayCard(new Integer(attributes.getValue(IDSTRING)));
			PlayCard.setNum(new Integer(attributes.getValue(Num)));
			PlayCard.setImgId(new Integer(attributes.getValue(IMGID)));
			PlayCard.setColor(new Integer(attributes.getValue(COLOR)));
			PlayCard.setImageName(attributes.getValue(NAMESTRING));
			// ImageID is parsed a second time and unboxed to choose the spell, so cards that share
			// an image id each get their own Spell instance of the same class.
			PlayCard.setSpell(getSpell(new Integer(attributes.getValue(IMGID))));
			PlayCard.setType(new Integer(attributes.getValue("TypeID")));
		}
		// Recorded for every element, Card or not, so characters can tell which element the text
		// it receives belongs to.
		tempString = localName;
	}
	
	/**
	 * Creates the spell that belongs to a card image id.
	 * @param imgid
	 * @return the spell, or null if the id has none
	 */
	public static Spell getSpell(int imgid){
		// Each call builds a new Spell. Ids with no case, such as 0, 17 to 22 or 31, fall through
		// to the empty default and leave ss null, so callers must accept a card without a spell.
		Spell ss=null;
		switch(imgid){
		case 1:ss = new Spell_Sha();break;    //杀
		case 2:ss = new Spell_Shan();break;   //闪
		case 3:ss = new Spell_Tao();break;   //桃
		case 4:ss = new Spell_ShunShouQianYang();break;  //顺手牵羊
		case 5:ss = new Spell_GuoHeChaiQiao();break;  //过河拆桥
		case 6:ss = new Spell_WuGuFengDeng();break;  //五谷丰登
		case 7:ss = new Spell_WuZhongShengYou();break;  //无中生有
		case 8:ss = new Spell_JueDou();break;  //决斗
		case 9:ss = new Spell_NanManRuQin();break;   //南蛮入侵
		case 10:ss = new Spell_WanJianQiFa();break;   //万箭齐发
		case 11:ss = new Spell_ShanDian();break;   //闪电
		case 12:ss = new Spell_TaoYuanJieYi();break;   //桃园结义
		case 13:ss = new Spell_WuXieKeJi();break;  //无懈可击
		case 14:ss = new Spell_JieDaoShaRen();break;  //借刀杀人
		case 15:ss = new Spell_LeBuSiShu();break;  //乐不思蜀
		case 16:ss = new Spell_BaGuaZhen();break;  //八卦阵
		case 23:ss = new Spell_ZuGeLianNu();break;   //诸葛连弩
		case 24:ss = new Spell_Cxsgj();break;
		case 25:ss = new Spell_QingGang();break;  //青釭剑
		case 26:ss = new Spell_QinLong();break;  //青龙偃月刀
		case 27:ss = new Spell_ZhangBaSheMao();break;  //丈八蛇矛
		case 28:ss = new Spell_GuanShiFu();break;  //贯石斧
		case 29:ss = new Spell_FangTianHuaQi();break;  //方天画戟
		case 30:ss = new Spell_QiLingGong();break;  //麒麟弓
		case 32:ss = new Spell_HanBingJian();break;  //寒冰剑
		case 35:ss = new Spell_GuanXing();break;  //观星
		case 38:ss = new Spell_TieQi();break;  //铁骑
		case 42:ss = new Spell_JianXiong();break;  //奸雄
		case 44:ss = new Spell_TuXi();break;  //突袭
		case 45:ss = new Spell_LuoShen();break;  //洛神
		case 47:ss = new Spell_FanKui();break;  //反馈
		case 48:ss = new Spell_GuiCai();break;  //鬼才
		case 49:ss = new Spell_GangLie();break;  //刚烈
		case 50:ss = new Spell_LuoYi();break;  //裸衣
		case 52:ss = new Spell_YiJi();break;  //遗计
		case 61:ss = new Spell_LiuLi();break;  //流离
		case 63:ss = new Spell_KeJi();break;  //克己
		case 71:ss = new Spell_LieGong();break;  //烈弓
		case 73:ss = new Spell_ShenSu();break;  //神速
		case 74:ss = new Spell_JuShou();break;  //据守
		case 75:ss = new Spell_TianXiang();break;   //天香
		case 77:ss = new Spell_BuQu();break;  //不屈
		case 78:ss = new Spell_LeiJi();break;  //雷击
		case 79:ss = new Spell_GuiDao();break;  //鬼道
		default:;
		}
		return ss;
	}
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// Adding the card and then clearing it gives exactly one list entry per Card element, in
		// document order, and keeps the next card from reusing this object.
		if(PlayCardSTRING.equals(localName) && PlayCard != null) {
			Cards.add(PlayCard);
			PlayCard = null;
		} 
		// Reset at every end tag, so text after a closing tag is not attributed to the element
		// that just closed.
		tempString = null;
				
	}	
    
}
