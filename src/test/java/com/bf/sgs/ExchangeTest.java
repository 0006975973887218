/*
 * Plays two seeded games against the server's bot and checks the client's answers to its prompts.
 * In the first game, each pass of a loop draws frames until the result screen shows, a prompt
 * appears or the buttons come on. It then answers with the first branch that matches and records
 * the prompts it met. After the game, the recorded order and the history lines are checked. The
 * second game returns to the table, picks character 24 and plays a spell-2 card at the lord in
 * screen slot 6.
 */
package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.TableGame;
import standin.User;

/** As lord 周泰 against the bot 于吉: its 蛊惑 questioned (617 -> 618, 616), 不屈 when dying (600 -> 504, 611), a repeated number given up (613 -> 614, 612); then a second game: 黄天 (619). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class ExchangeTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void exchanges() throws Exception {
		// The seed is set before toGame, so the table deals from it; the expected prompt order
		// below depends on this deal.
		TableGame.seed = 327;
		host = new AppHost();
		GameTable g = GameStartTest.toGame(host, new User("tester", "pw"));
		assertEquals(31, g.selChar[1].m_characterCard.m_id);
		// Cards start at x 8 and are 92 apart, so 8 + 92 + 45 is the centre of slot 1, whose
		// character is checked just above.
		GameStartTest.touch(g, 8 + 92 + 45, 120 + 65);
		// every prompt answered until I die: question 于吉, take 不屈, give up a 不屈 card, discard the first cards, decline the rest
		List<String> did = new ArrayList<String>();
		while (true) {
			// Status 5 is the result screen; any other exit from this wait is a prompt that one of
			// the branches below answers.
			assertTrue(GameStartTest.frames(host, g, () -> GameTable.s_status == 5 || g.m_flagZY || buQuAsk(g) || g.buttonIndex2 == 0
					|| GameTable.s_status == 4 && RespondTest.last() instanceof Action_DisCard && g.buttonIndex == 0, 10000));
			Action a = RespondTest.last();
			if (GameTable.s_status == 5)
				break;
			if (g.m_flagZY) {
				did.add("618");
				GameStartTest.touch(g, 108 + 5, 75 + 5);
			} else if (buQuAsk(g)) {
				did.add("614");
				// The 不屈 prompt offers two cards here; an empty press must leave the button's
				// frame at 0, which buQuAsk also requires.
				assertEquals(2, g.BuQuCardList.size());
				// the button with no card selected sends nothing
				GameStartTest.touch(g, 90 + 5, 103 + 5);
				assertEquals(0, g.b_buquEnter.frameId);
				GameStartTest.touch(g, 75 + 10, 32 + 10);
				GameStartTest.touch(g, 90 + 5, 103 + 5);
				assertTrue(GameStartTest.frames(host, g, () -> g.BuQuCardList.size() == 1, 5000));
			} else if (a instanceof Action_DisCard) {
				// Taps exactly GetDisCardCount cards from the front of the hand, then Confirm.
				for (int i = 0; i < ((Action_DisCard) a).GetDisCardCount(); i++)
					RespondTest.tap(g, GameTable.m_me.m_handCardList.get(i).GetCardId());
				GameStartTest.touch(g, 295 + 35, 238 + 10);
			} else if (a instanceof Action_SpellTouch && ((Action_SpellTouch) a).GetTouchSpellId() == 77) {
				did.add("504");
				GameStartTest.touch(g, 295 + 35, 238 + 10);
			} else
				GameStartTest.touch(g, 295 + 35, 278 + 19);
			// Frames run for 800 ms after each answer, so the reply is handled before the next
			// wait.
			GameStartTest.frames(host, g, () -> false, 800);
		}
		assertEquals(Arrays.asList("618", "504", "618", "504", "614"), did);
		String h = "|" + TurnsTest.history(g);
		for (String line : Arrays.asList("周泰对于吉的蛊惑杀", "表示质疑", "被玩家质疑", "其使用的卡牌可以正常使用", "其使用的卡牌作废"))
			assertTrue(h, h.contains("|" + line + "|"));
		// a second game, as a rebel 貂蝉 under the bot lord 张角: 黄天 gives him a 闪 (619 -> 603)
		TableGame.seed = 171;
		GameResultTest.backToTable(host);
		host.idle(300);
		AppHost.tap(MainActivity.mViewFlipper.findViewById(R.id.TableInsideAction));
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.s_status == 3 && g.selCharFlag && g.selChar[4] != null, 20000));
		GameStartTest.pick(host, g, 24);
		Player lord = GameTable.Players[6];
		assertEquals(32, lord.m_characterCard.m_id);
		int i = 0, n = GameTable.m_me.m_handCardList.size(), m = lord.m_handCardCount;
		// Finds the first hand card with spell id 2; the loop assumes the deal holds one.
		while (GameTable.m_me.m_handCardList.get(i).GetSpellId() != 2)
			i++;
		RespondTest.tap(g, GameTable.m_me.m_handCardList.get(i).GetCardId());
		// Confirm with no target sends nothing
		GameStartTest.touch(g, 295 + 35, 238 + 10);
		GameStartTest.frames(host, g, () -> false, 500);
		assertEquals(n, GameTable.m_me.m_handCardList.size());
		// Selects the lord at screen slot 6 as the target.
		GameStartTest.touch(g, g.PlayersPosX[6] + 40, g.PlayersPosY[6] + 33);
		GameStartTest.touch(g, 295 + 35, 238 + 10);
		// 黄天 hands my card to the lord: his count grows by one and my hand shrinks by one.
		assertTrue(GameStartTest.frames(host, g, () -> lord.m_handCardCount == m + 1, 5000));
		assertEquals(n - 1, GameTable.m_me.m_handCardList.size());
		assertEquals("张角触发了黄天技能", g.his.str.get(g.his.str.size() - 1).str);
	}

	static boolean buQuAsk(GameTable g) {
		// The frame must still be 0, so an answered prompt that is still on screen does not match
		// again.
		return g.m_flagBQ && g.m_flagText && g.szmsg.startsWith("请弃掉") && g.b_buquEnter.frameId == 0;
	}
}
