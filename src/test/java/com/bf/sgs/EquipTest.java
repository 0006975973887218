package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Put on a weapon (521), then another in its place. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class EquipTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void equip() throws Exception {
		host = new AppHost();
		GameTable g = TurnsTest.toGame(host, 178);
		TurnsTest.myTurn(host, g);
		wear(host, g, 23);
		assertEquals(5, GameTable.m_me.m_handCardList.size());
		assertTrue(TurnsTest.history(g).endsWith("|夏侯渊装备了丈八蛇矛|"));
		// a second weapon takes the first one's place
		wear(host, g, 9);
		assertEquals(Arrays.asList(g.GetPlayCard(9)), GameTable.m_me.m_equipCardList);
		assertEquals(4, GameTable.m_me.m_handCardList.size());
		assertTrue(TurnsTest.history(g).endsWith("|夏侯渊装备了青龙偃月刀|"));
	}

	/** Selects the card, Confirm (521); the echo moves it from hand to equipment and gives control back (505). */
	static void wear(AppHost host, GameTable g, int id) throws Exception {
		RespondTest.tap(g, id);
		GameStartTest.touch(g, 310, 245);
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.m_me.m_equipCardList.contains(g.GetPlayCard(id)) && g.buttonIndex == 0, 5000));
	}
}
