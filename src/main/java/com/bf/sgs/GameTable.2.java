package com.bf.sgs;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.ui.Button;
import com.bf.sgs.xml.SaxReadxml;

import java.io.InputStream;
import java.util.List;
import java.util.Vector;

/**
 * Game surface that holds the table's bitmaps and draws the side panel of characters. Its bitmaps
 * load in steps through loadRes(). The public static arrays are shared by every instance, and each
 * load replaces them.
 */
public class GameTable extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    // ============解析xml得到的数据=============//
    List<PlayCard> PlayCardList;
    Bitmap Img_bg[];
    public static Bitmap Img_cards[];
    public static Bitmap Img_cardColor[];
    public static Bitmap Img_cardRedNum[];
    public static Bitmap Img_cardBlackNum[];
    Bitmap Img_Character[];
    Bitmap Img_Head[];
    Bitmap Img_ShenFen[];
    Bitmap Img_Button[];
    public static Bitmap Img_Blood[];
    Bitmap Img_Country[];
    Bitmap Img_weapon[];
    Bitmap Img_mark[];
    public static Bitmap Img_num[];

    boolean flagEnter, flagReady;

    Bitmap[] Img_enter;
    Bitmap[] Img_rightBar;
    Canvas s_g;
    /**
     * Rises by 10 on every loadRes() call, including the final one, so a full load from step 0
     * adds 80.
     */
    static short m_loadingProgress;
    /**
     * Current loadRes() step, 0 to 7. Each call runs one step and moves this to the next.
     */
    static byte m_phyLoadingState;
    static Player m_me;
    static Vector<Player> m_playerIdMap;
    Bitmap[] Img_spell, Img_timeBar;
    Bitmap[] Img_shan;
    Bitmap[] Img_sha;
    Bitmap[] Img_DaoGuan;
    Bitmap[] Img_State;
    Bitmap[] Img_menu, Img_sHead;
    Bitmap[] Img_piczb;
    int sWidth, sHeight;
    Bitmap[] Img_select;
    Bitmap[] Img_spellBg, Img_spellIcon;
    Bitmap[] Img_spellFont;
    Bitmap[] Img_spellBn;
    Bitmap[] Img_gameResFont, Img_smallElemt;
    Bitmap[] Img_selectMe;
    Bitmap[] Img_juedou;
    Bitmap[] Img_dead;
    Bitmap[] Img_wxkj;
    Bitmap[] Img_sign, Img_selectOther;
    Bitmap Img_moveCard;
    Bitmap[] Img_charSpell;
    Bitmap[] Img_match;
    PlayCard m_otherCardList2[];
    Bitmap Img_spellSack, Img_face;
    Bitmap Img_1vs1[];
    int fontColor = 0xffffffff;
    Bitmap[] Img_fanjian;
    History his;
    Player orderChar[] = new Player[3];
    Player othersChar[] = new Player[3];
    Button b_buquEnter, b_buquCancel, b_buquIcon;
    Bitmap[] Img_buqu;
    Button b_zhiyiEnter, b_zhiyiCancel;
    Bitmap[] Img_zhiyi;
    boolean m_setList = false;
    boolean m_flagLR = false;
    boolean m_bGameStart = false;

    /**
     * Runs only while m_flagLR is set, then clears it, so each request loads the spell buttons
     * once. Slot 1 is replaced only when the second id is non-zero; otherwise it keeps its earlier
     * bitmap.
     */
    void loadRes2() {
        if (m_flagLR) {
            Img_spellBn[0] = createImage(2130838077
                    + m_me.m_characterCard.m_ImgId[0]);
            if (m_me.m_characterCard.m_ImgId[1] != 0) {
                Img_spellBn[1] = createImage(2130838077
                        + m_me.m_characterCard.m_ImgId[1]);
            }
            m_flagLR = false;
        }
    }

    /**
     * Returns true only from step 7. Steps 0 and 1 must run before the rest, because steps 2 to 7
     * fill arrays that those two allocate. Step 7 leaves the state at 7.
     */
    boolean loadRes() {

        // ----开始加载资源---// //

        boolean flag = false;

        switch (m_phyLoadingState) {
            case 0:

                System.gc();
                Runtime.getRuntime().gc();

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Measured here, so a view that has not been laid out yet reports 0 for both.
                sWidth = this.getWidth();
                sHeight = this.getHeight();

                Img_bg = new Bitmap[7];
                Img_cards = new Bitmap[34];
                Img_cardColor = new Bitmap[4];
                Img_cardRedNum = new Bitmap[14];
                Img_cardBlackNum = new Bitmap[14];
                Img_Character = new Bitmap[35];
                Img_Head = new Bitmap[35];
                Img_ShenFen = new Bitmap[4];
                Img_Button = new Bitmap[4];
                Img_Blood = new Bitmap[7];
                Img_Country = new Bitmap[4];
                Img_weapon = new Bitmap[8];
                Img_mark = new Bitmap[2 + 7];
                Img_num = new Bitmap[2];
                Img_enter = new Bitmap[2];
                Img_rightBar = new Bitmap[2];
                Img_sHead = new Bitmap[35];
                Img_menu = new Bitmap[10 + 1];
                Img_spellBn = new Bitmap[2];
                Img_selectMe = new Bitmap[8];
                his = new History();

                System.gc();
                Runtime.getRuntime().gc();

                m_phyLoadingState = 1;

                break;
            case 1:
                flagEnter = flagReady = false;
                Img_timeBar = new Bitmap[2 * 2];
                Img_sha = new Bitmap[14];
                Img_shan = new Bitmap[15];
                Img_spell = new Bitmap[10];
                Img_DaoGuan = new Bitmap[10];
                Img_State = new Bitmap[5];
                Img_piczb = new Bitmap[2 + 8 + 8];
                Img_spellBg = new Bitmap[6];
                Img_spellFont = new Bitmap[2 * 5];
                Img_juedou = new Bitmap[7];
                Img_spellIcon = new Bitmap[2];
                Img_wxkj = new Bitmap[8];
                Img_dead = new Bitmap[5];
                Img_select = new Bitmap[5];
                Img_smallElemt = new Bitmap[2];
                Img_sign = new Bitmap[4];
                m_otherCardList2 = new PlayCard[8];// 对方手牌
                Img_fanjian = new Bitmap[4];
                Img_selectOther = new Bitmap[8];
                Img_buqu = new Bitmap[4];
                Img_zhiyi = new Bitmap[3];
                Img_gameResFont = new Bitmap[2];

                System.gc();
                Runtime.getRuntime().gc();

                m_phyLoadingState = 2;

                break;
            case 2:

                Img_face = createImage(R.drawable.face);
                int i;
                // In each loop below, slot i loads base + i, so a loop fills exactly as many slots
                // as its bound.
                for (i = 0; i < 2; ++i) {
                    Img_smallElemt[i] = createImage(2130838069
                            + i);

                }

                for (i = 0; i < 8; ++i) {
                    Img_selectMe[i] = createImage(2130837944 + i);
                    Img_selectOther[i] = createImage(2130837952
                            + i);

                }
                for (i = 0; i < 4; ++i)
                    Img_fanjian[i] = createImage(2130837723 + i);
                for (i = 0; i < 5; ++i) {
                    Img_select[i] = createImage(2130837928 + i);
                }
                for (i = 0; i < 5; ++i)
                    Img_dead[i] = createImage(2130837667 + i);
                for (i = 0; i < 5; ++i) {
                    Img_spellFont[i] = createImage(2130838128 + i);
                }

                for (i = 0; i < 6; i++) {

                    Img_spellBg[i] = createImage(2130838071 + i);

                }
                for (i = 0; i < 18; i++) {

                    Img_piczb[i] = createImage(2130837867 + i);

                }

                for (i = 0; i < 5; i++) {
                    Img_State[i] = createImage(2130838197 + i);
                }
                // Only slots 0 to 5 come from this loop. Slot 6 is built from slot 5 below, so the
                // rotation must come after this loop.
                for (i = 0; i < 6; i++)
                    Img_menu[i] = createImage(2130837852 + i);
                Img_menu[7] = createImage(R.drawable.menu06);
                Img_menu[8] = createImage(R.drawable.menu07);

                Img_menu[9] = createImage(R.drawable.menu08);
                Img_menu[10] = createImage(R.drawable.menu09);

                // Fills slots 0 to 32 of the 34-slot array.
                for (i = 0; i < 33; i++) {
                    Img_cards[i] = createImage(2130837525 + i);

                }
                // Img_menu[6] 为 Img_menu[5] 旋转180度
                Matrix m = new Matrix();
                m.postRotate(180);
                int width = Img_menu[5].getWidth();
                int height = Img_menu[5].getHeight();
                Img_menu[6] = Bitmap.createBitmap(Img_menu[5], 0, 0, width,
                        height, m, true);
                Matrix i_matrix = new Matrix();
                // Scales card 0 to 0.8 of its size. A 100 x 140 card gives an 80 x 112 moving
                // card.
                width = Img_cards[0].getWidth();
                height = Img_cards[0].getHeight();
                i_matrix.postScale(0.8f, 0.8f); // 长和宽放大缩小的比例
                Img_moveCard = Bitmap.createBitmap(Img_cards[0], 0, 0, width,
                        height, i_matrix, true);

                m_phyLoadingState = 3;

                break;
            case 3:
                for (i = 0; i < 10; i++) {
                    Img_DaoGuan[i] = createImage(2130837657 + i);

                }
                Img_spellSack = createImage(R.drawable.spellsack); // 技能框

                for (i = 0; i < 10; i++) {
                    Img_spell[i] = createImage(2130838135 + i);

                }
                for (i = 0; i < 15; i++) {
                    Img_shan[i] = createImage(2130838016 + i);
                }

                for (i = 0; i < 14; i++) {
                    Img_sha[i] = createImage(2130838002 + i);
                }
                for (i = 0; i < 4; i++) {
                    Img_timeBar[i] = createImage(2130838224 + i);

                }
                for (i = 0; i < 2; i++) {
                    Img_spellIcon[i] = createImage(2130838133 + i);

                }
                Img_num[0] = createImage(R.drawable.num00);
                for (i = 0; i < 8; i++) {
                    Img_weapon[i] = createImage(2130838266 + i);

                }
                for (i = 0; i < 7; i++) {
                    Img_Blood[i] = createImage(2130837508 + i);

                }
                Log.v("debug", "jiazai1");
                System.gc();
                Runtime.getRuntime().gc();

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Replaces any earlier player list with an empty one each time this step runs.
                m_playerIdMap = new Vector<Player>();
                m_phyLoadingState = 4;
                break;
            case 4:

                for (i = 0; i < 4; i++) {

                    Img_Button[i] = createImage(2130837519 + i);

                    Img_Country[i] = createImage(2130837652 + i);

                }
                for (i = 0; i < 4; i++) {

                    Img_ShenFen[i] = createImage(2130837719 + i);

                }
                for (i = 0; i < 9; i++) {
                    Img_mark[i] = createImage(2130837830 + i);

                }
                // Slot i loads base + i - 1, so slot 0 stays null and slots 1 to 13 are filled.
                for (i = 1; i < 14; i++) {
                    Img_cardRedNum[i] = createImage(2130837898 + i
                            - 1);

                    Img_cardBlackNum[i] = createImage(2130837885
                            + i - 1);

                }

                for (i = 0; i < 4; i++) {
                    Img_cardColor[i] = createImage(2130837648 + i);

                }

                for (i = 0; i < 7; i++) {
                    Img_bg[i] = createImage(2130837731 + i);

                }
                for (i = 0; i < 2; i++) {
                    Img_enter[i] = createImage(2130837713 + i);

                }

                for (i = 0; i < 7; i++) {
                    Img_juedou[i] = createImage(2130837798 + i);

                }
                for (i = 0; i < 8; i++) {
                    Img_wxkj[i] = createImage(2130838274 + i);

                }
                for (i = 0; i < 4; i++) {
                    Img_sign[i] = createImage(2130838065 + i);

                }
                for (i = 0; i < 2; i++) {
                    Img_rightBar[i] = createImage(2130837911 + i);

                }
                m_phyLoadingState = 5;

                break;
            case 5:
                // Cards.xml is parsed only before the game starts. A parse failure is swallowed,
                // leaving PlayCardList as it was, which is null on a first load.
                if (!m_bGameStart) {
                    InputStream in = GameTable.class.getClassLoader()
                            .getResourceAsStream("Cards.xml");
                    try {
                        PlayCardList = SaxReadxml.readXml(in);
                        for (PlayCard m_PlayCard : PlayCardList) {
                        }
                    } catch (Exception e) {
                    }
                }
                m_phyLoadingState = 6;

                break;
            case 6:

                System.gc();
                Runtime.getRuntime().gc();

                Img_charSpell = new Bitmap[51];
                for (i = 0; i < 51; i++) {

                    Img_charSpell[i] = createImage(2130838146
                            + i);

                }

                m_phyLoadingState = 7;

                break;
            case 7:

                // Fills slots 1 to 33 of the 35-slot arrays, so slots 0 and 34 stay null.
                // Img_Character is loaded only outside channel mode 2 and before the game starts.
                for (i = 1; i < 34; i++) {

                    if (MainActivity.ChannelMode != 2) {
                        if (!m_bGameStart) {
                            Img_Character[i] = createImage(2130837565
                                    + i - 1);
                        }
                    }

                    Img_Head[i] = createImage(2130838031 + i - 1);
                    Img_sHead[i] = createImage(2130837672 + i - 1);
                }
                for (i = 0; i < 4; i++) {
                    Img_buqu[i] = createImage(2130837515 + i);
                }
                // Img_match is allocated only in competition mode; otherwise it is left as it was,
                // null on a first load.
                if (Def.bCompetition) {
                    Img_match = new Bitmap[4];
                    for (i = 0; i < 4; i++) {
                        Img_match[i] = createImage(2130837839 + i);
                    }
                }
                for (i = 0; i < 3; i++) {
                    Img_zhiyi[i] = createImage(2130838282 + i);
                }
                Img_gameResFont[0] = createImage(R.drawable.shengchu);
                Img_gameResFont[1] = createImage(R.drawable.baibei);
                b_buquEnter = new Button(Img_buqu[2], 3);
                b_buquCancel = new Button(Img_buqu[3], 3);
                b_buquIcon = new Button(Img_buqu[1], 3);
                // Screen positions for the confirm and cancel buttons of the two dialogs.
                b_buquEnter.setPox(90, 103);
                b_buquCancel.setPox(240, 103);

                b_zhiyiEnter = new Button(Img_zhiyi[1], 3);
                b_zhiyiCancel = new Button(Img_zhiyi[2], 3);
                b_zhiyiEnter.setPox(108, 75);
                b_zhiyiCancel.setPox(240, 75);
                PaintFlagsDrawFilter mSetfil = new PaintFlagsDrawFilter(0,
                        Paint.FILTER_BITMAP_FLAG);
                // s_g must already be set before this step runs. With this filter, scaled bitmaps
                // are drawn with filtering.
                s_g.setDrawFilter(mSetfil);
                // Img_1vs1 exists only in channel mode 2, and displayCharList() reads it.
                if (MainActivity.ChannelMode == 2) {
                    Img_1vs1 = new Bitmap[9];
                    for (i = 0; i < 9; i++) {
                        Img_1vs1[i] = createImage(2130837843 + i);
                    }
                }
                System.gc();
                Runtime.getRuntime().gc();
                flag = true;
                break;
        }

        m_loadingProgress += 10;

        return flag;
    }

    /**
     * Draws both teams' heads when m_setList is set. It uses Img_1vs1, so it depends on channel
     * mode 2 having loaded that array. Every orderChar entry must be non-null. A null othersChar
     * entry draws the placeholder Img_1vs1[5] instead.
     */
    void displayCharList() {
        if (m_setList != false) {
            zym.drawImage(s_g, Img_1vs1[0], 280, 44);
            zym.drawString(s_g, "本方武将", fontColor, 296, 46);
            for (byte i = 0; i < 3; ++i) {
                // Rows are 45 px apart: our side sits at y = 62, 107 and 152.
                zym.drawImage(s_g, Img_Head[orderChar[i].m_characterCard.m_ImageId], 283, 45 * i + 62);
                if (orderChar[i].m_isDead) {
                    // The dead marker sits 8 px right of and 3 px above the head it covers.
                    zym.drawImage(s_g, Img_1vs1[7], 291, 45 * i + 62 - 3);
                }
            }
            zym.drawImage(s_g, Img_1vs1[0], 5, 2);
            zym.drawString(s_g, "对方武将", fontColor, 5 + 16, 2 + 2);
            for (byte i = 0; i < 3; ++i) {

                if (othersChar[i] != null) {
                    // The opposing side's rows are at y = 23, 68 and 113.
                    zym.drawImage(s_g, Img_Head[othersChar[i].m_characterCard.m_ImageId], 8, 45 * i + 23);
                    if (othersChar[i].m_isDead) {
                        zym.drawImage(s_g, Img_1vs1[7], 16, 45 * i + 23 - 3);
                    }
                } else {
                    zym.drawImage(s_g, Img_1vs1[5], 8, 45 * i + 23);
                }
            }
        }
    }

}
