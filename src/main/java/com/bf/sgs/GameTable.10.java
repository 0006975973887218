package com.bf.sgs;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.msg.MsgAskForCard;
import com.bf.sgs.msg.MsgAskForTaoReply;
import com.bf.sgs.msg.MsgBuQuAddCard;
import com.bf.sgs.msg.MsgBuQuDisCard;
import com.bf.sgs.msg.MsgGuHuoQuestionRep;
import com.bf.sgs.msg.MsgGuHuoResult;
import com.bf.sgs.msg.MsgTableInfoInGame;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.ui.Button;
import com.bf.sgs.xml.SaxReadxml;
import com.bf.sgs.xml.XMLContentHandler;

import java.io.InputStream;
import java.util.List;
import java.util.Vector;

public class GameTable extends SurfaceView implements SurfaceHolder.Callback,
        Runnable {
    Bitmap tmp;
    Button b_buquEnter;
    /**
     * These arrays are static, so every GameTable shares the same seats and players.
     */
    static byte[] PlayersSeat = new byte[7];
    int[] PlayersPosX = { 3, 3, 3, 131, 315, 315, 315 };
    int[] PlayersPosY = { 138, 70, 2, 2, 2, 70, 138 };
    boolean m_judgeFlag = false;
    String[] PlayersNick = { "", "", "", "", "", "", "", "" };
    byte[] PlayersFigure = { -1, -1, -1, -1, -1, -1, -1 };
    PlayCard m_judge;
    static Player[] Players = new Player[7];
    List<PlayCard> PlayCardList;
    static int m_emperorID, m_curSeatId, m_gameState;
    static byte m_mySeat;
    static Player m_me;
    byte m_meFigure, m_playerCount;
    byte[] m_figure = new byte[4];
    boolean m_flagLR = false;
    short m_taoX, m_taoY/* 桃起点位置 */, m_taoDstX, m_taoDstY;/* 桃目标位置 */
    boolean m_flagZY = false;
    History his;
    boolean m_flagBQ = false, m_flagTaoReply = false;
    short bloodPoX = 399, bloodPoY = 234;
    String m_myNick = "";
    boolean m_flagText = false;
    byte buQudisCardCount;
    String szmsg = "";
    boolean m_bGameStart = false;
    Vector<PlayCard> BuQuCardList = new Vector<>();

    void ProcessTableInfoInGame(MsgTableInfoInGame pMsg) {
        // Cards.xml is parsed again on every call. A parse failure is ignored, leaving
        // PlayCardList as it was before.
        InputStream inStream = GameTable.class.getClassLoader()
                .getResourceAsStream("Cards.xml");
        try {
            PlayCardList = SaxReadxml.readXml(inStream);
            for (PlayCard card : PlayCardList) {
            }
        } catch (Exception e) {

        }
        zym.pt("duanxianchonglian");
        m_emperorID = pMsg.m_EmSeatId;
        m_curSeatId = pMsg.m_curSeatId;
        m_gameState = pMsg.m_gameState;
        m_mySeat = pMsg.m_mySeatId;
        m_playerCount = pMsg.playerCount;
        // Each slot gets the seat (mySeat + j) % 8 for j = 1..7, filled from slot 6 down to slot
        // 0, so our own seat never appears. Example: mySeat 2 gives slots 6..0 = 3, 4, 5, 6, 7, 0,
        // 1.
        for (byte i = 6, j = 1; i >= 0; i--, j++)
            PlayersSeat[i] = (byte) ((m_mySeat + j) % 8);

        for (byte i = 0; i < 7; i++)
            if (PlayersSeat[i] == m_emperorID) {
                PlayersFigure[i] = 0; // 主公
                break;
            }

        for (int i = 0; i < pMsg.playerCount; i++) {
            // An unknown character ends the whole load here. Later players are not built and
            // setGameInfo is skipped, yet the game is still marked started.
            if (getCharacter(pMsg.m_tableInfo[i].m_characterId) == null) {
                m_bGameStart = true;
                return;
            }
            Player pPlayer = new Player(
                    getCharacter(pMsg.m_tableInfo[i].m_characterId));
            pPlayer.m_seatId = pMsg.m_tableInfo[i].seatId;
            pPlayer.m_figure = pMsg.m_tableInfo[i].m_figure;
            zym.pt("pPlayer.m" + pPlayer.m_figure);
            // With more than 4 players, figure 0 gets one extra max HP. This runs before SetCurHp
            // so the current HP is applied against the raised maximum.
            if (m_playerCount > 4) {
                if (pPlayer.m_figure == 0) {
                    pPlayer.m_maxHp++;
                }
            }
            pPlayer.SetCurHp(pMsg.m_tableInfo[i].curHp);
            pPlayer.SetDead(pMsg.m_tableInfo[i].m_dead == 1);
            pPlayer.m_isState = pMsg.m_tableInfo[i].m_State;
            zym.pt("state" + (int) pPlayer.m_isState);
            int k = 0;

            zym.pt("pMsg.m_tableInfo[i].m_EquipCardCount"
                    + (int) pMsg.m_tableInfo[i].m_EquipCardCount);

            // Equipment ids are read one per card from the start of data, capped at 15 entries. k
            // keeps counting into the judge loop below.
            for (int j = 0; j < pMsg.m_tableInfo[i].m_EquipCardCount
                    && k < 15; j++, k++) {
                byte cardId = pMsg.m_tableInfo[i].data[k];
                PlayCard tmp = GetPlayCard((int) cardId);
                pPlayer.m_equipCardList.add(tmp);
                pPlayer.m_isEquip = true;
            }
            zym.pt(""
                    + (int) pMsg.m_tableInfo[i].m_JudgeCardCount);
            // 判定区的牌按 (卡牌ID, 附加值) 成对存放
            for (int j = 0; j < pMsg.m_tableInfo[i].m_JudgeCardCount
                    && k < 14; j++, k = k + 2) {
                byte cardId = pMsg.m_tableInfo[i].data[k];
                PlayCard tmp = GetPlayCard((int) cardId);
                pPlayer
                        .AddHangOn(tmp, pMsg.m_tableInfo[i].data[k + 1]);
            }
            pPlayer.m_handCardCount = pMsg.m_tableInfo[i].m_handCardCount;
            // In channel mode 2, every player other than us is written to slot 3. A later player
            // overwrites an earlier one.
            if (MainActivity.ChannelMode == 2) {
                if (pPlayer.m_seatId != m_mySeat) {
                    Players[3] = pPlayer;
                    Players[3].m_seatId = pPlayer.m_seatId;
                    PlayersSeat[3] = (byte) pPlayer.m_seatId;
                }
            } else
                for (int j = 0; j < 7; j++)
                    if (pPlayer.m_seatId == PlayersSeat[j]) {
                        Players[j] = pPlayer;
                        // Slots 4..6 sit at X 315, and an equipped player there is moved left to X
                        // 260.
                        if (j >= 4)
                            if (Players[j].m_isEquip == true) {
                                PlayersPosX[j] = 260;
                            }
                        // A nickname wider than 60 at size 12 is cut to its first four characters
                        // plus "...".
                        if (zym.getStringWidth(pMsg.m_tableInfo[i].szNick,
                                12) > 60) {
                            PlayersNick[j] = pMsg.m_tableInfo[i].szNick
                                    .substring(0, 4) + "...";

                        } else
                            PlayersNick[j] = pMsg.m_tableInfo[i].szNick;
                    }

            if (pPlayer.m_seatId == m_mySeat) {
                m_me = pPlayer;
                m_myNick = pMsg.m_tableInfo[i].szNick;
                // The game state is copied to us only when the current seat is ours.
                if (m_curSeatId == m_mySeat)
                    m_me.m_gameState = (byte) m_gameState;
                if (m_me.GetCharacterCard().m_ImageId == 3) {
                    m_me.OpenPlayerState(3);
                }
                m_flagLR = true;
            }
        }
        setGameInfo(pMsg.assignKind);
        m_bGameStart = true;
    }

    /**
     * Layout: p[1] is our figure, p[2] the card count, and p[3..] the card ids. This needs
     * PlayCardList loaded and m_me set by ProcessTableInfoInGame. Hand order follows PlayCardList,
     * not the message. An id listed twice is added twice.
     */
    void ProcessPlayerInfoInGame(byte[] p) {
        m_meFigure = p[1];
        int count = p[2];
        for (PlayCard card : PlayCardList) {
            for (int i = 0; i < count; i++)
                if (card.GetCardId() == p[3 + i]) {
                    m_me.m_handCardList.add(card);
                }
        }
    }

    void ProcessPlayerFlagChange(byte[] p) {
        int seatId = p[0];
        Player srcPlayer = GetPlayer(seatId);
        if (srcPlayer != null) {
            // A flag of 1 sets the state to p[2]. Any other flag clears it to 0.
            if (p[1] == 1)
                srcPlayer.m_isState = p[2];
            else
                srcPlayer.m_isState = 0;
        }

    }

    void ProcessAskForTaoReply(MsgAskForTaoReply pMsg) {
        Player srcPlayer = GetPlayer(pMsg.srcSeatId);
        Player destPlayer = GetPlayer(pMsg.destSeatId);
        if (srcPlayer != null && destPlayer != null) {
            int tmpSeat = switchSeat(pMsg.srcSeatId);
            // A switchSeat result of 7 is not a slot index 0..6, so the fixed bloodPo point is
            // used instead. The source gets a +17/+16 offset and the destination +20/+20.
            if (tmpSeat == 7) {
                m_taoX = bloodPoX;
                m_taoY = bloodPoY;
            } else {
                m_taoX = (short) (PlayersPosX[tmpSeat] + 17);
                m_taoY = (short) (PlayersPosY[tmpSeat] + 16);
            }
            tmpSeat = switchSeat(pMsg.destSeatId);
            if (tmpSeat == 7) {
                m_taoDstX = bloodPoX;
                m_taoDstY = bloodPoY;
            } else {
                m_taoDstX = (short) (PlayersPosX[tmpSeat] + 20);
                m_taoDstY = (short) (PlayersPosY[tmpSeat] + 20);
            }
            int n = 0;
            // A card not found in equipment counts as a hand card. Only our own hand list is
            // edited, while other players change only by count. Example: 3 peaches with 1 from
            // equipment lowers the hand count by 2.
            for (int i = 0; i < pMsg.useCardCount; i++) {
                if (!srcPlayer.RemoveEquipById(pMsg.cardId[i])) {
                    if (m_mySeat == srcPlayer.GetSeatID())
                        srcPlayer.RemoveHandCard(pMsg.cardId[i]);
                    n++;
                }
            }
            addPlayersHandCount(pMsg.srcSeatId, -n);
            if (pMsg.srcSeatId == pMsg.destSeatId) {
                his.add(srcPlayer.GetCharacterName() + "对自己使用了"
                        + pMsg.useCardCount + "个桃", -1);
            } else
                his.add(srcPlayer.GetCharacterName() + "对"
                        + destPlayer.GetCharacterName() + "使用了"
                        + pMsg.useCardCount + "个桃", -1);
            m_flagTaoReply = true;
            MainActivity.playSound(R.raw.act);
        }
    }

    void ProcessSelColor(byte[] p) {
        for (byte i = 0; i < p.length; i++) {
            zym.pt("p:" + (int) p[i]);
        }
        // p holds the seat as a short at 0 and the suit as a short at 2. Suits outside 0..3 add no
        // history line.
        int seatId = zym.getShortFromPack(p, 0);
        Player player = GetPlayer(seatId);

        if (player != null)
            switch (zym.getShortFromPack(p, 2)) {
            case 0: {
                his.add(player.GetCharacterName() + "猜测的花色是" + "红桃", -1);

            }
                break;
            case 1: {
                his.add(player.GetCharacterName() + "猜测的花色是" + "方块", -1);
            }
                break;

            case 2: {
                his.add(player.GetCharacterName() + "猜测的花色是" + "黑桃", -1);

            }
                break;
            case 3: {
                his.add(player.GetCharacterName() + "猜测的花色是" + "梅花", -1);

            }
                break;
            }
    }

    // 处理不屈
    void ProcessBuQuAddCard(MsgBuQuAddCard pMsg) {
        // Cards are collected only while m_flagBQ is set.
        if (m_flagBQ) {
            for (int i = 0; i < pMsg.addCount; i++)
                BuQuCardList.add(GetPlayCard(pMsg.cardId[i]));
        }
    }

    void ProcessGuHuoQuestionRsp(byte[] p) {
        // Layout: p[0] is the seat, a short spell id at 1, and p[3] == 1 means questioned.
        // m_flagZY is cleared only when both the player and the spell are found.
        int seatId = p[0];
        Player pPlayer = GetPlayer(seatId);
        if (pPlayer != null) {
            String strPlayerName = pPlayer.GetCharacterName();
            int spellId = zym.getShortFromPack(p, 1);
            Spell pSpell = XMLContentHandler.getSpell(spellId);
            if (pSpell != null) {
                String strSpellName = pSpell.GetName();
                if (p[3] == 1) {
                    his.add(strPlayerName + "对于吉的蛊惑" + strSpellName, -1);
                    his.add("表示质疑", -1);
                } else {
                    his.add(strPlayerName + "对于吉的蛊惑" + strSpellName, -1);
                    his.add("表示不质疑", -1);
                }
                m_flagZY = false;
            }
        }
    }

    void ProcessBuQuDisCard(MsgBuQuDisCard pMsg) {
        if (BuQuCardList != null) {
            for (int i = 0; i < pMsg.disCardCount; i++)
                BuQuCardList.remove(GetPlayCard(pMsg.cardId[i]));
        }
    }

    void ProcessGuHuoResult(MsgGuHuoResult pMsg) {
        String strJudge;
        int spellId = pMsg.spellId;
        Spell pSpell = XMLContentHandler.getSpell(spellId);
        if (pSpell != null) {
            String strSpellName = pSpell.GetName();
            int cardId = pMsg.cardId;
            PlayCard pCard = GetPlayCard(cardId);
            if (pCard != null) {
                pCard.GetImageFileName();
                if (pMsg.bOppugn == 1)
                    strJudge = "被玩家质疑";
                else
                    strJudge = "没有玩家质疑";
                String strResult;
                if (pMsg.bSucceed == 1)
                    strResult = "可以正常使用";
                else
                    strResult = "作废";
                his.add("于吉蛊惑的技能" + strSpellName, -1);
                his.add(strJudge, -1);
                his.add("其使用的卡牌" + strResult, -1);

                m_judge = pCard;
                m_judgeFlag = true;

            }
        }
    }

    void ProcessGuHuoQuestionRep(MsgGuHuoQuestionRep pMsg) {
        String destName = null;
        String strSpellName = null;
        Spell pSpell = XMLContentHandler.getSpell(pMsg.spellId);
        if (pSpell != null)
            strSpellName = pSpell.GetName();
        else
            strSpellName = "未知技能";

        // These spell ids have no target in the prompt. Id 14 names two targets from destSeat[0]
        // and destSeat[1], and every other id names destSeat[0].
        switch (pMsg.spellId) {
        case 2:
        case 3:
        case 6:
        case 9:
        case 10:
        case 12:
            szmsg = "『于吉』蛊惑一张手牌成" + strSpellName + ",你是否质疑？";
            break;
        case 14:
            Player pPlayerdest1 = GetPlayer(pMsg.destSeat[0]);
            Player pPlayerdest2 = GetPlayer(pMsg.destSeat[1]);
            String src = null, dest = null;
            if (pPlayerdest1 != null)
                src = pPlayerdest1.GetCharacterName();
            else
                src = "未知目标";
            if (pPlayerdest2 != null)
                dest = pPlayerdest2.GetCharacterName();
            else
                dest = "未知目标";
            szmsg = "『于吉』蛊惑一张手牌成" + strSpellName + "指使" + src + "对"
                    + dest + "使用杀,你是否质疑?";
            break;
        default:
            Player pPlayer = GetPlayer(pMsg.destSeat[0]);
            if (pPlayer != null)
                destName = pPlayer.GetCharacterName();
            else
                destName = "未知目标";
            szmsg = "『于吉』蛊惑一张手牌成" + strSpellName + ",目标是"
                    + destName + ",你是否质疑？";
            break;
        }
        // Both flags are raised so the prompt text and the question choice show together.
        m_flagText = true;
        m_flagZY = true;
    }

    void ProcessBuQuDisCardRep(byte[] p) {
        // p[5] holds the number of cards to discard. frameId is reset to 0 before the prompt
        // shows.
        setTimeBar(p);
        int n = p[5];
        buQudisCardCount = (byte) n;
        b_buquEnter.frameId = 0;
        szmsg = "请弃掉" + n + "张『不屈』状态卡牌";
        m_flagText = true;
    }

    void processAskForPlayCard(MsgAskForCard pMsg) {
        zym.pt("MsgAskForCard" + (int) pMsg.srcSeatId);
        Player destPlayer;
        Player srcPlayer = GetPlayer(pMsg.srcSeatId);

        if (srcPlayer != null) {
            zym.pt("MsgAskForCard" + "345");
            Action_AskForCard ac = new Action_AskForCard();
            ac.SetSrcSeatId(pMsg.srcSeatId);
            ac.SetSpellId(pMsg.spellId);
            ac.SetAskDestSeatId(pMsg.askSeatId);
            ac.SetDestSeatId(pMsg.destSeatId);
            // The action is queued for every spell. Only ids 32 and 43 change szmsg, and
            // m_flagText is not set here.
            AddAction(ac);
            destPlayer = GetPlayer(pMsg.destSeatId);
            zym.pt("spellId" + (int) pMsg.spellId);
            switch (pMsg.spellId) {
            case 32:// 激将
                // A matching HasAction(0, 1, 9) selects the wording without a target. Otherwise a
                // missing destPlayer leaves szmsg at its previous value.
                if (HasAction(0, 1, 9))
                    szmsg = "主公『刘备』使用了技能激将,您是否帮『刘备』出杀？";
                else {
                    if (destPlayer != null)
                        szmsg = "主公『刘备』使用了技能激将,您是否帮『刘备』对目标"
                                + destPlayer.GetCharacterName() + "出杀？";
                }
                break;
            case 43:// 护驾
                szmsg = "主公『曹操』使用了技能护驾,您是否帮『曹操』出闪？";
                break;
            default:
                break;
            }
        }
    }
}
