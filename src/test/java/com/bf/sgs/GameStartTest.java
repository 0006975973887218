package com.bf.sgs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.view.Flow;
import com.bf.sgs.view.SwitchView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.Table;
import standin.TableGame;
import standin.User;

/** The host starts a table with a bot: roles (526/527/542), the character choice (528 -> 519, 529), first cards (530), Cards.xml. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class GameStartTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void gameStart() throws Exception {
		host = new AppHost();
		User u = new User("tester", "pw");
		// this deal makes the bot lord (527 marks its slot) and me a rebel (526); 542 gives the counts.
		// The bot's first turn then leaves my hand alone until it asks me for a dodge.
		TableGame.seed = 17;
		GameTable g = toGame(host, u);
		Table t = u.table;
		int me = t.seatOf(u), bot = 0;
		while (t.seat[bot] == null || bot == me)
			bot++;
		int slot = 7 - (bot - me + 8) % 8;
		assertEquals(me, GameTable.m_mySeat);
		assertEquals(bot, GameTable.PlayersSeat[slot]);
		assertEquals(3, g.m_meFigure);
		assertEquals(0, g.PlayersFigure[slot]);
		assertEquals(bot, g.m_emperorID);
		assertArrayEquals(new byte[] { 1, 0, 0, 1 }, g.m_figure);
		// 528: four characters for me, the lord's pick (529) in slot 0
		assertEquals(32, GameTable.Players[slot].m_characterCard.m_id);
		assertEquals(GameTable.Players[slot], g.selChar[0]);
		for (int i = 1; i < 5; i++)
			assertNotNull(g.selChar[i]);
		// touch the third card (slot 2: x 8 + 92 * 2, y 120, 90x131): down marks it, up sends 519
		int id = g.selChar[2].m_characterCard.m_id;
		g.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 8 + 184 + 45, 120 + 65, 0));
		assertTrue(g.selChar[2].m_isSel && !g.selChar[1].m_isSel);
		g.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 8 + 184 + 45, 120 + 65, 0));
		// 519 builds m_me, then 530 deals four cards from Cards.xml and the game screen shows
		assertTrue(frames(host, g, () -> GameTable.s_status == 4, 10000));
		assertEquals(id, GameTable.m_me.m_characterCard.m_id);
		assertEquals(me, GameTable.m_me.m_seatId);
		assertEquals(108, g.PlayCardList.size());
		assertEquals(4, GameTable.m_me.m_handCardList.size());
		for (PlayCard c : GameTable.m_me.m_handCardList)
			assertTrue(g.PlayCardList.contains(c));
		// a SurfaceView leaves its own drawing out of the window's; the picture takes a frame of the table
		frames(host, g, () -> false, 500);
		g.setWillNotDraw(false);
		host.shot("game-start");
	}

	/** Start -> first area -> login -> server list -> first channel -> lobby -> a new table (with a ready bot) -> start: the character choice shows. */
	static GameTable toGame(AppHost host, User u) throws Exception {
		u.nick = "测试员";
		u.show = true;
		SwitchView sw = Flow.toLobby(host, u);
		MainActivity a = host.activity;
		AppHost.tap(a.findViewById(R.id.LobbyCreatTableButton));
		AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.CreatTableActionButton));
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.TABLEINSIDEVIEW && u.table != null && u.table.count() == 2, 10000));
		return start(host, sw);
	}

	/** Lobby -> quick game (1205): I join the server's open table (its bot host and a bot) and get ready, a bot joins, the host starts: the character choice shows. */
	static GameTable quickGame(AppHost host, long seed) throws Exception {
		TableGame.seed = seed;
		User u = Flow.user(host, "tester", "pw", "测试员");
		SwitchView sw = Flow.toLobby(host, u);
		AppHost.tap(host.activity.findViewById(R.id.LobbyQuickGameButton));
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.TABLEINSIDEVIEW && u.table != null, 10000));
		return start(host, sw);
	}

	/** At the table, its action button: the host's start (518), or my ready at a bot host's table: the character choice shows. */
	static GameTable start(AppHost host, SwitchView sw) throws Exception {
		host.idle(300);
		AppHost.tap(host.activity.findViewById(R.id.TableInsideAction));
		GameTable g = sw.mGameTable;
		g.s_bRunning = false;
		assertTrue(frames(host, g, () -> sw.currentView == SwitchView.GAMETABLE && GameTable.s_status == 3 && g.selCharFlag, 20000));
		return g;
	}

	/** At the character choice I pick the character with that id (from slot 1 when the lord's pick holds slot 0); the game runs to my play phase. */
	static void pick(AppHost host, GameTable g, int id) throws InterruptedException {
		int k = g.m_meFigure != 0 ? 1 : 0;
		while (g.selChar[k].m_characterCard.m_id != id)
			k++;
		touch(g, 8 + 92 * k + 45, 120 + 65);
		assertTrue(frames(host, g, () -> GameTable.s_status == 4 && GameTable.m_curSeatId == GameTable.m_mySeat
				&& GameTable.m_gameState == 3 && GameTable.m_actions.isEmpty(), 10000));
	}

	/** A finger down and up on the game table at (x, y) of its 480x320 layout. */
	static void touch(GameTable g, int x, int y) {
		g.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		g.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Robolectric gives a SurfaceView no surface: the table's draw thread is stopped and its frames are drawn here,
	 * as its run loop does (a frame that throws is printed and the next one goes on). A frame and its check hold the
	 * network thread's lock, so they never see a message half handled (a 531 whose turn is set and whose buttons are not).
	 */
	static boolean frames(AppHost host, GameTable g, BooleanSupplier cond, long ms) throws InterruptedException {
		Canvas c = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		return host.idleUntil(() -> {
			synchronized (MainActivity.mSwitchView.msgframe) {
				synchronized (g.getHolder()) {
					try {
						g.onDraw(c);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return cond.getAsBoolean();
			}
		}, ms);
	}
}
