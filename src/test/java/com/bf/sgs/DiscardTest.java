package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import com.bf.sgs.action.Action_DisCard;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.TableGame;
import standin.User;

/** My turn ends (Cancel, 605) with more cards than hit points: 531 phase 4 and 508 ask for the extra cards, I pick them and confirm (509). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class DiscardTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void discard() throws Exception {
		host = new AppHost();
		User u = new User("tester", "pw");
		// this deal makes me lord: my turn comes first
		TableGame.seed = 2;
		GameTable g = GameStartTest.toGame(host, u);
		GameStartTest.touch(g, 8 + 184 + 45, 120 + 65);
		int me = GameTable.m_mySeat;
		// my play phase: 4 + 2 cards drawn, Cancel (295, 278, 70x38) ends it
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.m_curSeatId == me && GameTable.m_gameState == 3 && g.buttonIndex2 == 0, 10000));
		List<PlayCard> hand = GameTable.m_me.m_handCardList;
		int n = hand.size() - GameTable.m_me.m_curHp;
		assertEquals(6, hand.size());
		assertEquals(2, n);
		GameStartTest.touch(g, 295 + 35, 278 + 19);
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.m_gameState == 4 && g.m_flagText, 5000));
		assertTrue(GameTable.m_actions.lastElement() instanceof Action_DisCard);
		assertEquals("请选择您要弃掉的手牌，然后点击确定，您必须弃掉" + n + "张手牌", g.szmsg);
		// Cancel does nothing here; tap the first two cards (cardOff wide, 70 high from their m_posY), then Confirm (295, 238)
		GameStartTest.touch(g, 295 + 35, 278 + 19);
		assertEquals(6, hand.size());
		List<PlayCard> out = new ArrayList<PlayCard>(hand.subList(0, n));
		for (int i = 0; i < n; i++)
			GameStartTest.touch(g, 3 + g.cardOff * i + g.cardOff / 2, hand.get(i).m_posY + 35);
		assertTrue(out.get(0).m_isSel && out.get(1).m_isSel && !hand.get(2).m_isSel);
		GameStartTest.frames(host, g, () -> false, 200);
		g.setWillNotDraw(false);
		host.shot("discard");
		GameStartTest.touch(g, 295 + 30, 238 + 10);
		// the 509 echo takes them out of my hand, and the turn passes on
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.m_curSeatId != me, 5000));
		assertEquals(4, hand.size());
		for (PlayCard c : out)
			assertFalse(hand.contains(c));
		assertFalse(g.m_flagText);
		String name = GameTable.m_me.GetCharacterName();
		assertEquals(n, g.his.str.stream().filter(l -> l.str.startsWith(name + "弃掉了")).count());
	}
}
