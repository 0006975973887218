package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_SpellEffect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The bot lord 刘备, with no 杀, uses 激将 on me; I am 蜀 and asked (516): my 杀 goes on as its 杀 on me (601 effect 32). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class AskForCardTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void jiJiang() throws Exception {
		host = new AppHost();
		// I am 黄月英 holding 杀 61 and 闪 29
		GameTable g = TurnsTest.toGame(host, 19311);
		assertTrue(GameStartTest.frames(host, g, () -> RespondTest.last() instanceof Action_AskForCard && RespondTest.card(61).m_isLight, 20000));
		assertEquals(1, GameTable.Players[6].m_characterCard.m_id);
		assertTrue(g.szmsg, g.szmsg.startsWith("主公『刘备』使用了技能激将"));
		RespondTest.tap(g, 61);
		GameStartTest.touch(g, 330, 245);
		assertTrue(GameStartTest.frames(host, g, () -> RespondTest.last() instanceof Action_SpellEffect
				&& ((Action_SpellEffect) RespondTest.last()).GetEffectSpellId() == 32 && RespondTest.card(29).m_isLight, 10000));
		assertEquals(null, RespondTest.card(61));
		String h = TurnsTest.history(g);
		assertTrue(h, h.contains("刘备使用了技能激将|黄月英对黄月英使用了杀|"));
	}
}
