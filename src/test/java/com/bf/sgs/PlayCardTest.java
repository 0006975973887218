package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A 杀 on the bot (select the card, the seat, confirm: 502, its echo, 505); a 闪 and a 杀 without a target refused; a card dragged up is played. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class PlayCardTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void playCard() throws Exception {
		host = new AppHost();
		GameTable g = TurnsTest.toGame(host, 3);
		TurnsTest.myTurn(host, g);
		Player bot = GameTable.Players[6];
		// a 闪 can't be played in my turn: it stays dark and unselected
		RespondTest.tap(g, 99);
		assertFalse(g.GetPlayCard(99).m_isSel);
		// a 杀 with no target: Confirm sends nothing, the card stays in hand
		RespondTest.tap(g, 45);
		assertTrue(g.GetPlayCard(45).m_isSel && bot.m_isActive);
		GameStartTest.touch(g, 310, 245);
		GameStartTest.frames(host, g, () -> false, 500);
		assertTrue(GameTable.m_me.m_handCardList.contains(g.GetPlayCard(45)));
		assertEquals(6, GameTable.m_me.m_handCardList.size());
		// the bot's seat, Confirm: 502; the echo puts it in the history, the bot dodges, 505 gives control back
		GameStartTest.touch(g, 330, 171);
		assertTrue(bot.m_isSel);
		GameStartTest.touch(g, 310, 245);
		assertEquals(5, GameTable.m_me.m_handCardList.size());
		assertTrue(GameStartTest.frames(host, g, () -> g.buttonIndex == 0 && GameTable.m_actions.isEmpty() && !g.m_getBack, 10000));
		assertTrue(TurnsTest.history(g).endsWith("|孙权对张角使用了杀|张角使用了卡牌闪|"));
		assertFalse(GameTable.m_me.m_handCardList.contains(g.GetPlayCard(45)));
		// a card dragged up from its row and let go above it is played: 无中生有 48
		int x = g.cardPoX + g.cardOff * GameTable.m_me.m_handCardList.indexOf(g.GetPlayCard(48)) + g.cardOff / 2;
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 280 }, { MotionEvent.ACTION_MOVE, 274 }, { MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_UP, 200 } })
			g.onTouchEvent(MotionEvent.obtain(0, 0, e[0], x, e[1], 0));
		assertTrue(GameStartTest.frames(host, g, () -> TurnsTest.history(g).contains("无中生有"), 10000));
		assertFalse(GameTable.m_me.m_handCardList.contains(g.GetPlayCard(48)));
	}
}
