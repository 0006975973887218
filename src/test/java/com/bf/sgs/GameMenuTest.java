package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.view.MotionEvent;
import android.widget.SeekBar;

import com.bf.sgs.dialog.GameSetting;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.TableGame;
import standin.User;

/** The in-game menu's settings icon opens GameSetting; a sideways drag on a seat offers the role guesses; a drag on the history scrolls it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class GameMenuTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void gameMenu() throws Exception {
		host = new AppHost();
		User u = new User("tester", "pw");
		// with this seed I am the lord and the bot (seat 1, screen slot 6) is 于吉, whose 蛊惑 waits for my question (617)
		TableGame.seed = 0;
		GameTable g = GameStartTest.toGame(host, u);
		GameStartTest.touch(g, 8 + 184 + 45, 120 + 65);
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.s_status == 4, 10000));
		// lower menu tab, second icon: the settings dialog
		GameStartTest.touch(g, 463 + 10, 116 + 50);
		assertTrue(GameStartTest.frames(host, g, () -> g.m_menuxPoX == g.m_menuDest, 3000));
		GameStartTest.touch(g, 310 + 2 * 40 + 15, 116 + 20 + 30);
		GameSetting s = MainActivity.GameSetting;
		assertTrue(s.isShowing());
		((SeekBar) s.findViewById(R.id.GameSettingMusic)).setProgress(50);
		AppHost.tap(s.findViewById(R.id.GameSettingAction));
		assertFalse(s.isShowing());
		assertEquals(50, s.getMusicValue());
		assertTrue(GameStartTest.frames(host, g, () -> g.m_menuxPoX == 463, 3000));
		// my turn ends; the bot's 蛊惑 asks me, and my buttons are off meanwhile
		assertTrue(GameResultTest.decline(host, g, () -> g.m_flagZY, 60000));
		Player bot = GameTable.Players[6];
		assertEquals(1, bot.m_seatId);
		// a drag of 15 px across the bot's seat shows the four guesses; the third cell guesses 内奸 (2)
		int x = g.PlayersPosX[6], y = g.PlayersPosY[6];
		move(g, x + 5, x + 20, y + 20);
		assertTrue(bot.m_FigureFlag);
		GameStartTest.touch(g, x + 76 + 19, y + 10 + 21);
		assertEquals(2, bot.m_figure);
		assertFalse(bot.m_FigureFlag);
		// the history strip: a drag to the left shows the line before, to the right the last again
		int tag = g.his.tag;
		assertTrue(tag > 0);
		move(g, 440, 430, 100);
		assertEquals(tag - 1, g.his.tag);
		move(g, 430, 440, 100);
		assertEquals(tag, g.his.tag);
	}

	static void move(GameTable g, int x0, int x1, int y) {
		g.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y, 0));
		g.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y, 0));
		g.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y, 0));
	}
}
