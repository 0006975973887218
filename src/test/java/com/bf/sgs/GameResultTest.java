package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.view.SwitchView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.User;

/** I decline every prompt and end each turn until the game is over (with this seed 闪电 kills the bot lord): the result (218) shows, its button leads back to the table, which starts again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class GameResultTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void gameResult() throws Exception {
		host = new AppHost();
		GameTable g = TurnsTest.toGame(host, 8);
		User u = host.game.users.get("tester");
		assertTrue(decline(host, g, () -> GameTable.s_status == 5, 240000));
		GameTable.gameResult me = g.m_Result[0], bot = g.m_Result[1];
		assertEquals("测试员", me.szNick);
		assertEquals(GameTable.m_me.m_characterCard.m_id, me.mCharacterId);
		assertEquals(1, me.mStatus);
		assertEquals(0, me.mResult);
		assertEquals(u.table.seat[1].nick, bot.szNick);
		assertEquals(0, bot.mFigure);
		assertEquals(2, bot.mStatus);
		assertEquals(1, bot.mResult);
		assertEquals(0, g.m_Result[2].mStatus);
		assertFalse(g.m_flagRes2);
		backToTable(host);
		// the table waits again: the host's start (518) begins the next game
		assertEquals(1, u.table.status);
		host.idle(300);
		AppHost.tap(host.activity.findViewById(R.id.TableInsideAction));
		assertTrue(GameStartTest.frames(host, g, () -> MainActivity.mSwitchView.currentView == SwitchView.GAMETABLE && GameTable.s_status == 3 && g.selCharFlag, 20000));
	}

	/** The result (218) shows: its button (a competition's 继续, 824) leads back to the table. */
	public static void backToTable(AppHost host) throws Exception {
		GameTable g = MainActivity.mSwitchView.mGameTable;
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.s_status == 5, 20000));
		GameStartTest.frames(host, g, () -> false, 500);
		GameStartTest.touch(g, Def.bCompetition ? 94 + 50 : 199 + 50, Def.bCompetition ? 251 + 25 : 261 + 25);
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.TABLEINSIDEVIEW, 5000));
	}

	/** Plays the table until cond holds: every prompt is declined (605) and a discard gives up the first cards. */
	static boolean decline(AppHost host, GameTable g, BooleanSupplier cond, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (GameStartTest.frames(host, g, cond, 200))
				return true;
			Action a = GameTable.m_actions.isEmpty() ? null : GameTable.m_actions.lastElement();
			if (a instanceof Action_DisCard && GameTable.m_curSeatId == GameTable.m_mySeat && GameTable.m_gameState == 4) {
				for (int i = 0; i < ((Action_DisCard) a).GetDisCardCount(); i++)
					GameStartTest.touch(g, 3 + g.cardOff * i + 10, 245 + 30);
				GameStartTest.touch(g, 295 + 10, 238 + 10);
			} else if (g.buttonIndex2 == 0)
				GameStartTest.touch(g, 295 + 35, 278 + 19);
		}
		return false;
	}
}
