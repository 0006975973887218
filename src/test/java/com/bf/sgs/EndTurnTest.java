package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.TableGame;
import standin.User;

/** My play phase ends with no more cards than hit points: Cancel sends 605, no discard (508) comes, the turn passes on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class EndTurnTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void endTurn() throws Exception {
		host = new AppHost();
		// this deal makes the bot lord: it takes three of my cards, then a 杀 I decline (Cancel, 605)
		TableGame.seed = 75;
		GameTable g = GameStartTest.toGame(host, new User("tester", "pw"));
		GameStartTest.touch(g, 8 + 184 + 45, 120 + 65);
		int me = GameTable.m_mySeat;
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.s_status == 4 && GameTable.m_curSeatId != me && g.buttonIndex2 == 0, 10000));
		GameStartTest.touch(g, 295 + 35, 278 + 19);
		// my play phase: one card left, two drawn, three hit points
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.m_curSeatId == me && GameTable.m_gameState == 3 && g.buttonIndex2 == 0, 10000));
		List<PlayCard> hand = GameTable.m_me.m_handCardList;
		assertEquals(3, hand.size());
		assertEquals(3, GameTable.m_me.m_curHp);
		int lines = g.his.str.size();
		// Cancel (295, 278) ends the turn: 605, the buttons go off; the stand-in moves on only on a 605
		GameStartTest.touch(g, 295 + 35, 278 + 19);
		assertEquals(3, g.buttonIndex2);
		Player bot = GameTable.Players[6];
		// the bot's turn: it stops at its next request to me, so the history holds still
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.m_curSeatId == bot.m_seatId && g.buttonIndex2 == 0, 5000));
		assertEquals(3, hand.size());
		List<History.HistoryLine> l = g.his.str.subList(lines, g.his.str.size());
		assertEquals(bot.GetCharacterName() + "的回合开始", l.get(0).str);
		assertFalse(l.stream().anyMatch(h -> h.str.contains("弃掉")));
	}
}
