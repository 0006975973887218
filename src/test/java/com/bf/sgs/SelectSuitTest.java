package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The bot lord 周瑜 uses 反间 on me (601 spell 56): I pick 红桃 (515), draw its ♠10 杀 (603) and take the damage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class SelectSuitTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void fanJian() throws Exception {
		host = new AppHost();
		GameTable g = TurnsTest.toGame(host, 390);
		assertTrue(GameStartTest.frames(host, g, () -> g.m_fanJianFlag, 20000));
		assertTrue(g.szmsg, g.szmsg.contains("对你使用了『反间』"));
		assertEquals(4, GameTable.m_me.m_curHp);
		// the four suits from (m_fanJianX + 20, m_fanJianY + 30), 83 apart; the first is 红桃
		GameStartTest.touch(g, zym.m_moveOff + g.m_fanJianX + 20 + 26, g.m_fanJianY + 30 + 20);
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.m_me.m_curHp == 3, 5000));
		String h = TurnsTest.history(g);
		assertTrue(h, h.contains("猜测的花色是红桃|") && h.contains("抽到了周瑜的"));
		assertTrue(RespondTest.card(20) != null);
	}
}
