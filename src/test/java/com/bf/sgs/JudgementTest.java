package com.bf.sgs;

import static com.bf.sgs.RespondTest.last;
import static com.bf.sgs.TurnsTest.history;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.action.Action_SpellTouch;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The bot lord hangs 乐不思蜀 on me (609); my judge phase shows the judged card (533), the result (534) and takes it off (610). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class JudgementTest {
	AppHost host;
	GameTable g;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void judgement() throws Exception {
		host = new AppHost();
		// I am a rebel, 诸葛亮; the bot lord plays 乐不思蜀 38 and 杀 at me
		g = TurnsTest.toGame(host, 20);
		assertTrue(until(() -> GameTable.m_me != null && GameTable.m_me.m_needJudgeCardList.size() == 1));
		Player.JudgeCard j = GameTable.m_me.m_needJudgeCardList.get(0);
		assertEquals(38, j.pJudgeCard.GetCardId());
		assertEquals(15, j.spellId);
		// the bot's 杀 (601) and my 观星 offer (600) are declined with Cancel
		assertTrue(until(() -> last() instanceof Action_SpellEffect && g.buttonIndex2 == 0));
		GameStartTest.touch(g, 330, 297);
		assertTrue(until(() -> last() instanceof Action_SpellTouch && GameTable.m_curSeatId == GameTable.m_mySeat && g.buttonIndex2 == 0));
		GameStartTest.touch(g, 330, 297);
		assertTrue(until(() -> GameTable.m_me.m_needJudgeCardList.isEmpty()));
		assertTrue(g.m_judge != null);
		// a heart was not judged: my play phase follows
		assertTrue(history(g), history(g).contains("乐不思蜀判定成功"));
		assertTrue(until(() -> GameTable.m_gameState == 3 && GameTable.m_curSeatId == GameTable.m_mySeat));
	}

	boolean until(BooleanSupplier c) throws InterruptedException {
		return GameStartTest.frames(host, g, c, 20000);
	}
}
