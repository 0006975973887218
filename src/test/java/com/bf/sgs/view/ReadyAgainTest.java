package com.bf.sgs.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import com.bf.sgs.AppHost;
import com.bf.sgs.GameResultTest;
import com.bf.sgs.TrusteeshipTest;
import com.bf.sgs.sz.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.Pack;
import standin.Table;
import standin.TableGame;
import standin.User;

/** The game's end with a second player: back at the table after the result, his ready mark is gone from my screen too (501); he gets ready once and my start begins the second game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class ReadyAgainTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void readyAgain() throws Exception {
		TableGame.seed = 4;
		host = new AppHost();
		User u = Flow.user(host, "tester", "pw", "测试员");
		SwitchView sw = Flow.toLobby(host, u);
		AppHost.tap(sw.mLobbyView.LobbyCreatTable);
		AppHost.tap(sw.mLobbyView.CreatTableDialog.findViewById(R.id.CreatTableActionButton));
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.TABLEINSIDEVIEW && u.table != null && u.table.count() == 2, 10000));
		Table t = u.table;
		// a second player joins (105) and gets ready (216); a bot comes with him
		User o = Flow.user(host, "zhaoyun", "123456", "赵云");
		Socket s = Flow.enter(host, t.lobby, o);
		new Thread(() -> {
			try {
				s.getInputStream().transferTo(OutputStream.nullOutputStream());
			} catch (IOException e) {
			}
		}).start();
		Flow.send(s, 105, new Pack().s(t.id).done());
		assertTrue(host.idleUntil(() -> o.table == t, 5000));
		int k = t.seatOf(o);
		Flow.send(s, 216, new byte[] { 1 });
		assertTrue(host.idleUntil(() -> t.count() == 4 && sw.mTabInsideView.TableSeat[k].state.getBackground() != null, 5000));
		// my start; he picks a character (519) and lets the server play for him (1080), as I do
		AppHost.tap(sw.mTabInsideView.action);
		assertTrue(host.idleUntil(() -> t.game != null, 10000));
		Flow.send(s, 519, new Pack().s(6).done());
		Flow.send(s, 1080, new byte[] { 1 });
		TrusteeshipTest.trust(host);
		GameResultTest.backToTable(host);
		host.idle(300);
		assertNull(sw.mTabInsideView.TableSeat[k].state.getBackground());
		Flow.send(s, 216, new byte[] { 1 });
		assertTrue(host.idleUntil(() -> sw.mTabInsideView.TableSeat[k].state.getBackground() != null, 5000));
		AppHost.tap(sw.mTabInsideView.action);
		assertTrue(host.idleUntil(() -> t.status == 2 && sw.currentView == SwitchView.GAMETABLE, 10000));
	}
}
