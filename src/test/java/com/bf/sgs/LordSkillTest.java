package com.bf.sgs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** As lord 刘备 at the quick-game table, 激将 (606 opens state 7; 504 32) on a neighbour: the stand-in asks the shu bot (516), which gives its 杀. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class LordSkillTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void jiJiang() throws Exception {
		host = new AppHost();
		GameTable g = GameStartTest.quickGame(host, 27);
		GameStartTest.pick(host, g, 1);
		// skill button 2 (激将), the player at seat 1, Confirm
		GameStartTest.touch(g, 421 + 27, 290 + 14);
		int i = 0;
		while (GameTable.Players[i] == null || GameTable.Players[i].m_seatId != 1)
			i++;
		GameStartTest.touch(g, g.PlayersPosX[i] + 40, g.PlayersPosY[i] + 33);
		GameStartTest.touch(g, 295 + 35, 238 + 10);
		assertTrue(GameStartTest.frames(host, g, () -> TurnsTest.history(g).contains("刘备使用了技能激将|马超对周泰使用了杀|"), 5000));
	}
}
