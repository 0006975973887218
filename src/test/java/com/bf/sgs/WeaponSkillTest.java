package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 丈八蛇矛's skill (503): two hand cards as a 杀 on the bot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class WeaponSkillTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void weaponSkill() throws Exception {
		host = new AppHost();
		GameTable g = TurnsTest.toGame(host, 178);
		TurnsTest.myTurn(host, g);
		EquipTest.wear(host, g, 23);
		Player bot = GameTable.Players[6];
		// the weapon's slot, one card, the bot's seat: Confirm sends nothing, 丈八 needs two cards
		GameStartTest.touch(g, 8 + 45, 209 + 10);
		assertTrue(GameTable.IsMyWeaponSelected());
		RespondTest.tap(g, 66);
		GameStartTest.touch(g, 330, 171);
		GameStartTest.touch(g, 310, 245);
		GameStartTest.frames(host, g, () -> false, 500);
		assertEquals(5, GameTable.m_me.m_handCardList.size());
		// a second card, the seat again, Confirm: 503; the echo takes both cards, the bot is hit, 505 gives control back
		RespondTest.tap(g, 9);
		assertTrue(g.GetPlayCard(66).m_isSel && g.GetPlayCard(9).m_isSel);
		GameStartTest.touch(g, 330, 171);
		assertTrue(bot.m_isSel);
		GameStartTest.touch(g, 310, 245);
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.m_me.m_handCardList.size() == 3 && g.buttonIndex == 0 && GameTable.m_actions.isEmpty(), 10000));
		assertFalse(GameTable.m_me.m_handCardList.contains(g.GetPlayCard(66)) || GameTable.IsMyWeaponSelected());
		assertEquals(2, bot.m_curHp);
		assertTrue(TurnsTest.history(g).endsWith("|夏侯渊丈八蛇矛武器效果被触发|张角体力值减少1点|"));
	}
}
