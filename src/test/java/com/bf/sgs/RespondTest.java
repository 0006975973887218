package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import com.bf.sgs.action.Action_AskForWxkj;
import com.bf.sgs.action.Action_SpellEffect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The bot lord takes 顺手牵羊 at me (513: I nullify it), then 杀 (601: I dodge with 闪). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class RespondTest {
	AppHost host;
	GameTable g;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void respond() throws Exception {
		host = new AppHost();
		// I am a rebel holding 无懈可击 78, 借刀杀人 75 and 闪 85, 87
		g = TurnsTest.toGame(host, 599);
		assertTrue(GameStartTest.frames(host, g, () -> last() instanceof Action_AskForWxkj && card(78).m_isLight, 20000));
		assertTrue(g.szmsg, g.szmsg.contains("顺手牵羊"));
		assertFalse(card(85).m_isLight);
		tap(g, 78);
		GameStartTest.touch(g, 330, 245);
		assertTrue(GameStartTest.frames(host, g, () -> TurnsTest.history(g).contains("使用了无懈可击"), 5000));
		// 601: 杀 at me; 借刀杀人 stays dark and a Confirm with nothing chosen sends nothing
		assertTrue(GameStartTest.frames(host, g, () -> last() instanceof Action_SpellEffect && card(85).m_isLight, 10000));
		tap(g, 75);
		assertFalse(card(75).m_isSel);
		GameStartTest.touch(g, 330, 245);
		assertEquals(3, GameTable.m_me.m_handCardList.size());
		tap(g, 85);
		GameStartTest.touch(g, 330, 245);
		assertTrue(GameStartTest.frames(host, g, () -> TurnsTest.history(g).contains("使用了卡牌闪"), 5000));
		assertEquals(4, GameTable.m_me.m_curHp);
		assertEquals(null, card(85));
	}

	static Action last() {
		return GameTable.m_actions.isEmpty() ? null : GameTable.m_actions.lastElement();
	}

	static PlayCard card(int id) {
		for (PlayCard c : GameTable.m_me.m_handCardList)
			if (c.GetCardId() == id)
				return c;
		return null;
	}

	/** Taps hand card id where the table draws it. */
	static void tap(GameTable g, int id) {
		int i = GameTable.m_me.m_handCardList.indexOf(card(id));
		GameStartTest.touch(g, zym.m_moveOff + g.cardPoX + g.cardOff * i + g.cardOff / 2, card(id).m_posY + 35);
	}
}
