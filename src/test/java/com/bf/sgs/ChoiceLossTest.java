package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The connection drops at the quick-game table before I pick: back in, the server has picked my first character and dealt; my seat and the others are built, the lord's trick asks me for 无懈可击 (513) with its time bar drawn, and I play my next turn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class ChoiceLossTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void lostInChoice() throws Exception {
		host = new AppHost();
		GameTable g = GameStartTest.quickGame(host, 66);
		int first = g.selChar[1].m_characterCard.m_id, role = g.m_meFigure;
		GameTable t = NetworkLossTest.reconnect(host);
		assertEquals(first, GameTable.m_me.m_characterCard.m_id);
		assertEquals(role, t.m_meFigure);
		assertEquals(4, GameTable.m_me.m_handCardList.size());
		int seats = 0;
		for (Player p : GameTable.Players)
			seats += p != null && p.m_characterCard != null ? 1 : 0;
		assertEquals(3, seats);
		assertTrue(GameStartTest.frames(host, t, () -> t.timeFlag && t.buttonIndex2 == 0, 10000));
		synchronized (t.getHolder()) {
			t.onDraw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
		}
		TurnsTest.myTurn(host, t);
		assertTrue(GameTable.m_me.m_handCardList.stream().anyMatch(c -> c.m_isLight));
		GameStartTest.touch(t, 330, 297);
		assertTrue(GameStartTest.frames(host, t, () -> GameTable.m_gameState > 3 || GameTable.m_curSeatId != GameTable.m_mySeat, 5000));
	}
}
