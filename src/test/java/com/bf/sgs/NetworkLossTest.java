package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.view.Flow;
import com.bf.sgs.view.SwitchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The connection drops in a running game: the prompt after 75 s, a tap back to login, then the reconnect (15 with reconnect, 650/651) rebuilds the table and play goes on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class NetworkLossTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void networkLoss() throws Exception {
		host = new AppHost();
		GameTable g = TurnsTest.toGame(host, 8);
		// the lord (the bot) plays on me; while it waits for my answer the server drops the connection; nothing arrives for 75 s
		assertTrue(GameStartTest.frames(host, g, () -> g.buttonIndex2 == 0, 10000));
		Player me = GameTable.m_me, bot = GameTable.Players[6];
		String nick = g.PlayersNick[6];
		GameTable t = reconnect(host);
		// every seat rebuilt with its character, name and open role
		assertNotSame(me, GameTable.m_me);
		assertEquals(me.m_characterCard.m_id, GameTable.m_me.m_characterCard.m_id);
		assertEquals(me.m_seatId, GameTable.m_me.m_seatId);
		assertNotSame(bot, GameTable.Players[6]);
		assertEquals(bot.m_characterCard.m_id, GameTable.Players[6].m_characterCard.m_id);
		assertEquals(nick, t.PlayersNick[6]);
		assertEquals(0, GameTable.Players[6].m_figure);
		assertEquals(g.m_meFigure, t.m_meFigure);
		// the question left open for me has timed out; my turn comes to this connection: cards light up, Cancel ends the play phase (605)
		assertTrue(GameStartTest.frames(host, t, () -> GameTable.m_curSeatId == GameTable.m_mySeat && GameTable.m_gameState == 3
				&& t.buttonIndex == 0 && GameTable.m_actions.isEmpty(), 20000));
		assertTrue(GameTable.m_me.m_handCardList.stream().anyMatch(c -> c.m_isLight));
		GameStartTest.touch(t, 330, 297);
		assertTrue(GameStartTest.frames(host, t, () -> GameTable.m_gameState > 3 || GameTable.m_curSeatId != GameTable.m_mySeat, 5000));
	}

	/** The server drops my connection: the prompt after 75 s, a tap back to login; I log in again and enter the same channel: the running game's table (15 with reconnect, 650/651). */
	static GameTable reconnect(AppHost host) throws Exception {
		SwitchView sw = MainActivity.mSwitchView;
		host.game.users.get("tester").client.close();
		assertTrue(host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& "网络连接中断,请重新登录".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.DialogTextView)).getText().toString()), 90000));
		Dialog lost = ShadowDialog.getLatestDialog();
		lost.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(SwitchView.LOGINVIEW, sw.currentView);
		GameTable t = sw.mGameTable;
		t.s_bRunning = false;
		Flow.login(host, "tester", "pw");
		Flow.firstChannel(host);
		assertTrue(GameStartTest.frames(host, t, () -> sw.currentView == SwitchView.GAMETABLE && GameTable.s_status == 4, 20000));
		return t;
	}
}
