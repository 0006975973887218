/*
 * Drives a seeded game as 甄姬 through two 洛神 prompts at the start of my turn: Confirm accepts the
 * first, Cancel declines the second, and the hand size and history lines are checked after each.
 * The offer helper polls frames until the last action is a new Action_SpellTouch with touch spell
 * 45 from my seat.
 */
package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import com.bf.sgs.action.Action_SpellTouch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.TableGame;
import standin.User;

/** As lord 甄姬, 洛神 is offered at the start of my turn (600): Confirm accepts (504, a black judgement gives the card), Cancel declines the next offer (605). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class SkillPromptTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void luoShen() throws Exception {
		TableGame.seed = 14;
		host = new AppHost();
		GameTable g = GameStartTest.toGame(host, new User("tester", "pw"));
		// The seed fixes the deal, so the third character offered has id 21.
		assertEquals(21, g.selChar[2].m_characterCard.m_id);
		// Taps that third character card, 184 px right of the first at x 8.
		GameStartTest.touch(g, 8 + 184 + 45, 120 + 65);
		Action_SpellTouch a = offer(g, null);
		assertEquals("你是否发动技能『洛神』？", g.szmsg);
		GameStartTest.touch(g, 295 + 35, 238 + 10);
		// Passing the accepted offer makes this wait for a fresh prompt instead of returning the
		// same action at once.
		offer(g, a);
		assertEquals(5, GameTable.m_me.m_handCardList.size());
		assertEquals("甄姬使用技能洛神", g.his.str.get(1).str);
		assertEquals("甄姬的洛神判定成功", g.his.str.get(2).str);
		// Cancel sits below Confirm; after declining, the hand grows from 5 to 7 once the play
		// phase starts.
		GameStartTest.touch(g, 295 + 35, 278 + 19);
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.m_gameState == 3 && GameTable.m_actions.isEmpty(), 5000));
		assertEquals(7, GameTable.m_me.m_handCardList.size());
	}

	/** Waits for a 洛神 offer to me other than `old`. */
	Action_SpellTouch offer(GameTable g, Action_SpellTouch old) throws Exception {
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.s_status == 4 && !GameTable.m_actions.isEmpty()
				&& GameTable.m_actions.lastElement() instanceof Action_SpellTouch && GameTable.m_actions.lastElement() != old, 10000));
		Action_SpellTouch a = (Action_SpellTouch) GameTable.m_actions.lastElement();
		assertEquals(45, a.GetTouchSpellId());
		assertEquals(GameTable.m_mySeat, a.GetSrcSeatId());
		return a;
	}
}
