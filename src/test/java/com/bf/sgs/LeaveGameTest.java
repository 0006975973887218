package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.view.SwitchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.Table;
import standin.User;

/** The in-game menu's exit icon asks first; its cancel keeps me in the game, its confirm sends 202 and the lobby shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class LeaveGameTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void leaveGame() throws Exception {
		host = new AppHost();
		User u = new User("tester", "pw");
		GameTable g = GameStartTest.toGame(host, u);
		Table t = u.table;
		GameStartTest.touch(g, 8 + 184 + 45, 120 + 65);
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.s_status == 4, 10000));
		exitPrompt(g);
		GameStartTest.touch(g, 88 + 168 + 40, 80 + 51 + 25);
		assertFalse(g.m_dialogFlag);
		assertEquals(4, GameTable.s_status);
		assertEquals(t, u.table);
		exitPrompt(g);
		GameStartTest.touch(g, 88 + 52 + 40, 80 + 51 + 25);
		assertEquals(SwitchView.LOBBYVIEW, MainActivity.mSwitchView.currentView);
		assertEquals(2, GameTable.s_status);
		assertTrue(host.idleUntil(() -> u.table == null, 5000));
		assertFalse(host.game.lobbies.get(0).tables.contains(t));
		assertNull(t.seat[0]);
	}

	/** Once the lower menu is closed, opens its tab and taps its third icon: the exit prompt shows. */
	void exitPrompt(GameTable g) throws Exception {
		assertTrue(GameStartTest.frames(host, g, () -> g.m_menuxPoX == 463, 3000));
		GameStartTest.touch(g, 463 + 10, 116 + 50);
		assertTrue(GameStartTest.frames(host, g, () -> g.m_menuxPoX == g.m_menuDest, 3000));
		GameStartTest.touch(g, 310 + 3 * 40 + 15, 116 + 20 + 30);
		assertTrue(g.m_dialogFlag);
	}
}
