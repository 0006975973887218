package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import com.bf.sgs.sz.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.TableGame;
import standin.User;

/** In my play phase the menu's trusteeship icon (1080 -> 1082) lets the server play for me to the game's end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class TrusteeshipTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void trusteeship() throws Exception {
		TableGame.seed = 0;
		host = new AppHost();
		GameStartTest.toGame(host, new User("tester", "pw"));
		GameTable g = trust(host);
		// the server plays my turns from here (its 502 echoes take my cards) to the game's result (218)
		int n = g.his.str.size();
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.s_status == 5, 20000));
		boolean mine = false;
		for (History.HistoryLine l : g.his.str.subList(n, g.his.str.size()))
			mine |= l.str.startsWith("黄盖");
		assertTrue(mine);
		assertEquals(1, GameTable.m_me.m_isState);
	}

	/** From the game's start: I pick my first character and, in my play phase, tap the menu's trusteeship icon. */
	public static GameTable trust(AppHost host) throws Exception {
		GameTable g = MainActivity.mSwitchView.mGameTable;
		g.s_bRunning = false;
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.s_status == 3 && g.selCharFlag, 20000));
		GameStartTest.touch(g, 8 + 45, 120 + 65);
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.s_status == 4 && GameTable.m_curSeatId == GameTable.m_mySeat && GameTable.m_gameState == 3
				&& GameTable.m_actions.isEmpty(), 10000));
		GameStartTest.touch(g, 463 + 10, 116 + 58);
		assertTrue(GameStartTest.frames(host, g, () -> g.m_menuxPoX == 310, 3000));
		GameStartTest.touch(g, 310 + 40 + 15, 116 + 20 + 37);
		assertEquals(1, GameTable.m_me.m_isState);
		return g;
	}
}
