package com.bf.sgs;

import static com.bf.sgs.RespondTest.card;
import static com.bf.sgs.RespondTest.last;
import static com.bf.sgs.TurnsTest.history;
import static com.bf.sgs.RespondTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import com.bf.sgs.action.Action_AskForTao;
import com.bf.sgs.action.Action_SpellEffect;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 黄盖 at 1 hp uses 苦肉: dying, asked for 桃 (512), saved by one (522 -> 537); the next time no 桃 is given and he dies (541). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class DyingTest {
	AppHost host;
	GameTable g;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void dying() throws Exception {
		host = new AppHost();
		// I am a rebel, 黄盖 (4 hp) with 桃 39; the bot lord's 南蛮入侵 twice and 杀 (all declined) leave me at 1 hp; I draw 桃 33
		g = TurnsTest.toGame(host, 252);
		for (int i = 0; i < 3; i++) {
			assertTrue(until(() -> last() instanceof Action_SpellEffect && g.buttonIndex2 == 0));
			GameStartTest.touch(g, 330, 297);
			int hp = 3 - i;
			assertTrue(until(() -> GameTable.m_me.m_curHp == hp));
		}
		assertTrue(until(() -> GameTable.m_curSeatId == GameTable.m_mySeat && GameTable.m_gameState == 3 && card(33) != null && g.buttonIndex == 0));
		kurou();
		// the prompt's text comes after its action
		assertTrue(until(() -> last() instanceof Action_AskForTao && card(39).m_isLight && g.szmsg.contains("最多可以使用1个桃")));
		assertEquals(0, GameTable.m_me.m_curHp);
		// two 桃 for a need of one: Confirm sends nothing
		tap(g, 39);
		tap(g, 33);
		GameStartTest.touch(g, 330, 245);
		assertTrue(card(39) != null && card(33) != null);
		tap(g, 33);
		GameStartTest.touch(g, 330, 245);
		assertTrue(until(() -> card(39) == null && GameTable.m_me.m_curHp == 1));
		assertTrue(history(g), history(g).contains("桃"));
		// dying again: Cancel, the bot has none for me either
		assertTrue(until(() -> GameTable.m_gameState == 3 && g.buttonIndex == 0 && GameTable.m_actions.isEmpty()));
		kurou();
		assertTrue(until(() -> last() instanceof Action_AskForTao && card(33).m_isLight));
		GameStartTest.touch(g, 330, 297);
		assertTrue(until(() -> GameTable.m_me.IsDead()));
	}

	/** 苦肉: skill button 1. */
	void kurou() {
		GameStartTest.touch(g, 365 + 27, 290 + 14);
	}

	boolean until(BooleanSupplier c) throws InterruptedException {
		return GameStartTest.frames(host, g, c, 20000);
	}
}
