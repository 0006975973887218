package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.view.Flow;
import com.bf.sgs.view.SwitchView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.Table;
import standin.TableGame;
import standin.User;

/**
 * A table of the 1v1 lobby: draw for order (643), ten characters picked in turns (630/634/519/635), my three in order (631/636), line-ups (641), then the game;
 * in it the bot's 赵云 plays a 闪 as a 杀 at me (龙胆, 504 37), and I dodge its 601 (effect 37) with a 闪.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class OneVsOneTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void oneVsOne() throws Exception {
		host = new AppHost();
		// the bot draws first and picks 赵云; I hold 闪 83 and 90
		TableGame.seed = 1044;
		User u = Flow.user(host, "tester", "pw", "测试员");
		SwitchView sw = Flow.toServerList(host, 0, u.account, u.password);
		MainActivity a = host.activity;
		// group 5 is the 1v1 group (type 7)
		Flow.channel(host, 5);
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.LOBBYVIEW, 20000));
		assertEquals(2, MainActivity.ChannelMode);
		AppHost.tap(a.findViewById(R.id.LobbyCreatTableButton));
		AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.CreatTableActionButton));
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.TABLEINSIDEVIEW && u.table != null && u.table.count() == 2, 10000));
		Table t = u.table;
		assertEquals(2, t.max);
		assertEquals(2, t.mode);
		host.idle(300);
		AppHost.tap(a.findViewById(R.id.TableInsideAction));
		GameTable g = sw.mGameTable;
		g.s_bRunning = false;
		assertTrue(GameStartTest.frames(host, g, () -> sw.currentView == SwitchView.GAMETABLE && GameTable.s_status == 6, 20000));
		// a big card draws for order (643); the ten characters show (630), then picks in turns
		GameStartTest.touch(g, 130 + 45, 82 + 60);
		assertTrue(GameStartTest.frames(host, g, () -> g.m_setFigure, 5000));
		for (int k = 0; k < 5; k++) {
			int n = k;
			BooleanSupplier mine = () -> g.m_meSelTime && g.selIndex == n;
			assertTrue(GameStartTest.frames(host, g, mine, 5000));
			GameStartTest.frames(host, g, () -> false, 200);
			assertTrue(mine.getAsBoolean());
			int s = 0;
			while (g.sel1vs1Char[s] == null)
				s++;
			GameStartTest.touch(g, 91 + s % 5 * 59 + 28, (s < 5 ? 100 : 150) + 22);
			assertTrue(GameStartTest.frames(host, g, () -> g.selIndex == n + 1, 5000));
		}
		assertTrue(GameStartTest.frames(host, g, () -> g.m_setOrder && g.othersSelIndex == 5, 5000));
		for (int i = 0; i < 5; i++)
			assertNotNull(g.meSelChar[i]);
		// my three in order: a pool card, then an order slot; confirm before the third is ignored
		for (int i = 0; i < 3; i++) {
			if (i == 2) {
				GameStartTest.touch(g, 205 + 5, 170 + 5);
				GameStartTest.frames(host, g, () -> false, 300);
				assertTrue(g.m_setOrder);
				assertNull(g.orderChar[2]);
			}
			GameStartTest.touch(g, 91 + (4 - i) * 59 + 28, 218 + 22);
			GameStartTest.touch(g, 121 + i * 90 + 28, 94 + 22);
		}
		int first = g.orderChar[0].m_characterCard.m_id;
		GameStartTest.touch(g, 205 + 5, 170 + 5);
		// 641 line-ups, the first of each line-up in play (519/529), the first cards (530)
		assertTrue(GameStartTest.frames(host, g, () -> GameTable.s_status == 4, 10000));
		assertTrue(g.m_setList);
		assertEquals(first, GameTable.m_me.m_characterCard.m_id);
		assertEquals(4, GameTable.m_me.m_handCardList.size());
		for (int i = 0; i < 3; i++)
			assertNotNull(g.othersChar[i]);
		assertEquals(g.othersChar[0].m_characterCard.m_id, GameTable.Players[3].m_characterCard.m_id);
		assertTrue(GameStartTest.frames(host, g, () -> RespondTest.last() instanceof Action_SpellEffect && RespondTest.card(83) != null && RespondTest.card(83).m_isLight, 20000));
		assertTrue(TurnsTest.history(g).contains("赵云使用了技能龙胆"));
		RespondTest.tap(g, 83);
		GameStartTest.touch(g, 330, 245);
		assertTrue(GameStartTest.frames(host, g, () -> TurnsTest.history(g).contains("使用了卡牌闪"), 5000));
		assertNull(RespondTest.card(83));
	}
}
