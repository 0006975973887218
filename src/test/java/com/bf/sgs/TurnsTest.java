package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.TableGame;
import standin.User;

/** Turns: phases (531), drawing (535/539), player states (606/607), history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class TurnsTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void turns() throws Exception {
		host = new AppHost();
		GameTable g = toGame(host, 8);
		Player bot = GameTable.Players[6];
		// the lord (the bot, 张角) starts; it draws two (539) and plays three cards, the last a 杀 on me
		assertTrue(GameStartTest.frames(host, g, () -> g.buttonIndex2 == 0, 10000));
		assertEquals(bot.m_seatId, GameTable.m_curSeatId);
		assertEquals(3, GameTable.m_gameState);
		assertEquals(3, bot.m_handCardCount);
		assertTrue(history(g).startsWith("张角的回合开始|张角对张飞使用了过河拆桥|"));
		assertEquals(3, GameTable.m_me.m_handCardList.size());
		// I take the hit; then my turn: phases 0-3, two cards drawn (535), 杀 state opened (606), the bot's closed (607)
		myTurn(host, g);
		assertEquals(3, GameTable.m_me.m_curHp);
		assertTrue(history(g).contains("|张飞的回合开始|"));
		assertEquals(5, GameTable.m_me.m_handCardList.size());
		assertTrue(GameTable.m_me.HasState(-1, 0));
		assertFalse(bot.HasState(-1, 0));
		assertTrue(GameTable.m_me.m_handCardList.get(1).m_isLight);
	}

	/** To the game screen with the stand-in's shuffle seeded, my character the third card. */
	static GameTable toGame(AppHost host, long seed) throws Exception {
		TableGame.seed = seed;
		GameTable g = GameStartTest.toGame(host, new User("tester", "pw"));
		GameStartTest.touch(g, 8 + 184 + 45, 120 + 65);
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.s_status == 4, 10000));
		return g;
	}

	/** Declines every request (Cancel, a 蛊惑 not questioned) until my play phase gives me the buttons; then lets the 505 behind the 531 land. */
	static void myTurn(AppHost host, GameTable g) throws Exception {
		assertTrue(GameStartTest.frames(host, g, () -> {
			boolean mine = GameTable.m_curSeatId == GameTable.m_mySeat && GameTable.m_gameState == 3;
			if (g.m_flagZY)
				GameStartTest.touch(g, 240 + 5, 75 + 5);
			if (g.buttonIndex2 == 0 && !mine)
				GameStartTest.touch(g, 330, 297);
			return mine && g.buttonIndex == 0 && GameTable.m_actions.isEmpty();
		}, 20000));
		GameStartTest.frames(host, g, () -> false, 1000);
	}

	static String history(GameTable g) {
		StringBuilder b = new StringBuilder();
		for (History.HistoryLine l : g.his.str)
			b.append(l.str).append('|');
		return b.toString();
	}
}
