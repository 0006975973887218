package com.bf.sgs;

import static com.bf.sgs.RespondTest.card;
import static com.bf.sgs.RespondTest.last;
import static com.bf.sgs.TurnsTest.history;
import static com.bf.sgs.RespondTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.action.Action_SpellTouch;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 五谷丰登 (536, 601 -> 602 -> 603), 观星 (600 -> 504, 540 -> 523 -> 524), 顺手牵羊 on the bot (510 -> 602 -> 603). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class PickCardTest {
	AppHost host;
	GameTable g;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void pickCard() throws Exception {
		host = new AppHost();
		// I am a rebel, 诸葛亮, holding 顺手牵羊 86; the bot lord opens with 五谷丰登
		g = TurnsTest.toGame(host, 2598);
		int[] j = { -1 };
		assertTrue(until(() -> (j[0] = lit()) >= 0));
		int c = g.m_otherCardList[j[0]].GetCardId();
		GameStartTest.touch(g, zym.m_moveOff + g.wgfdPosX + g.wgfdX[j[0]] + 24, g.wgfdPosY + g.wgfdY[j[0]] + 34);
		assertTrue(until(() -> card(c) != null));
		// the bot's 杀 (effect 1; not the 五谷丰登 just picked from) is taken (Cancel); my turn opens with the 观星 offer
		assertTrue(until(() -> last() instanceof Action_SpellEffect && ((Action_SpellEffect) last()).GetEffectSpellId() == 1 && g.buttonIndex2 == 0));
		GameStartTest.touch(g, 330, 297);
		assertTrue(until(() -> last() instanceof Action_SpellTouch && GameTable.m_curSeatId == GameTable.m_mySeat && g.buttonIndex2 == 0));
		GameStartTest.touch(g, 330, 245);
		assertTrue(until(() -> g.m_guanXinFlag));
		PlayCard a = g.m_guanXin[0], b = g.m_guanXin[1];
		// the first card goes to the bottom row: I draw the second and another one
		GameStartTest.touch(g, zym.m_moveOff + 10 + 33 + 24, 22 + 26 + 34);
		GameStartTest.touch(g, zym.m_moveOff + 10 + 33 + 24, 22 + 121 + 34);
		assertTrue(g.m_guanXin[0] == null && g.m_guanXin[1] == b && g.m_guanXin[5] == a);
		int n = GameTable.m_me.m_handCardList.size() + 2;
		GameStartTest.touch(g, 330, 245);
		assertTrue(until(() -> !g.m_guanXinFlag && GameTable.m_me.m_handCardList.size() == n));
		assertTrue(card(b.GetCardId()) != null && card(a.GetCardId()) == null);
		// 顺手牵羊 without a target sends nothing; on the bot (seat at 315,138) it opens the pick panel
		assertTrue(until(() -> GameTable.m_gameState == 3 && g.buttonIndex == 0 && GameTable.m_actions.isEmpty()));
		tap(g, 86);
		GameStartTest.touch(g, 330, 245);
		assertTrue(card(86) != null);
		GameStartTest.touch(g, 355, 170);
		GameStartTest.touch(g, 330, 245);
		assertTrue(until(() -> g.m_flagSpell));
		assertEquals(GameTable.PlayersSeat[6], g.d_srcSeat);
		GameStartTest.touch(g, zym.m_moveOff + 10 + g.spellPosX + 24, g.spellPosY + 26 + 34);
		assertFalse(g.m_flagSpell);
		assertTrue(until(() -> GameTable.m_me.m_handCardList.size() == n));
		assertTrue(history(g), history(g).contains("顺手牵羊"));
	}

	int lit() {
		for (int i = 0; i < g.m_otherCardList.length; i++)
			if (g.m_flagWgfd && g.m_otherCardList[i] != null && g.m_otherCardList[i].m_isLight)
				return i;
		return -1;
	}

	boolean until(BooleanSupplier c) throws InterruptedException {
		return GameStartTest.frames(host, g, c, 20000);
	}
}
