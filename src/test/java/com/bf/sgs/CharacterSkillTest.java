/*
 * A Robolectric test that plays as lord 黄盖. It fixes the table seed, reaches the game, and picks
 * the first offered character. It then waits for its own play phase with no queued actions and
 * presses skill button 1. Finally it checks that the hand grows from 6 to 8 cards, hp reads 3, and
 * the history records 苦肉.
 */
package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.TableGame;
import standin.User;

/** As lord 黄盖 in my first play phase, skill button 1 casts 苦肉 (504): one hp lost, two cards drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class CharacterSkillTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void kuRou() throws Exception {
		// The seed is fixed before the host starts. The asserts below rely on the resulting deal
		// making me lord with character 11.
		TableGame.seed = 0;
		host = new AppHost();
		GameTable g = GameStartTest.toGame(host, new User("tester", "pw"));
		assertEquals(0, g.m_meFigure);
		assertEquals(11, g.selChar[0].m_characterCard.m_id);
		GameStartTest.touch(g, 8 + 45, 120 + 65);
		// Waits up to 10 seconds for status 4, my seat as the current seat, game state 3 and an
		// empty action queue.
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.s_status == 4 && GameTable.m_curSeatId == GameTable.m_mySeat
				&& GameTable.m_gameState == 3 && GameTable.m_actions.isEmpty(), 10000));
		assertEquals(11, GameTable.m_me.m_characterCard.m_id);
		assertEquals(6, GameTable.m_me.m_handCardList.size());
		// This touch point lands on skill button 1.
		GameStartTest.touch(g, 365 + 27, 290 + 14);
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.m_me.m_handCardList.size() == 8, 5000));
		assertEquals(3, GameTable.m_me.m_curHp);
		StringBuilder h = new StringBuilder();
		// Joins every history line, so a failure message shows the whole log.
		for (History.HistoryLine l : g.his.str)
			h.append(l.str).append('\n');
		assertTrue(h.toString(), h.indexOf("黄盖使用技能苦肉") >= 0);
	}
}
