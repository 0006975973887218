package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Table;
import standin.User;

/** Inside a table: seat lock, rules, kick, change table, move seat, ready, leave, host start. */
@RunWith(RobolectricTestRunner.class)
public class TableInsideTest {
	AppHost host;
	SwitchView sw;

	@After
	public void stop() {
		host.stop();
	}


	// creates a table from the lobby; the stand-in seats a ready bot next to its host
	private TableInsideView create() throws Exception {
		AppHost.tap(sw.mLobbyView.LobbyCreatTable);
		AppHost.tap(sw.mLobbyView.CreatTableDialog.findViewById(R.id.CreatTableActionButton));
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.TABLEINSIDEVIEW && sw.mTabInsideView.TableSeat[1].getHavePlayer(), 10000));
		return sw.mTabInsideView;
	}

	@Test
	public void table() throws Exception {
		host = new AppHost();
		User u = Flow.user(host, "tester", "pw", "测试员");
		sw = Flow.toLobby(host, u);
		TableInsideView tv = create();
		Table t = u.table;
		assertTrue(tv.bHost);
		// host taps an empty seat: it is locked
		AppHost.tap(tv.TableSeat[2].bg);
		assertTrue(host.idleUntil(() -> tv.TableSeat[2].getStateInt() == 3, 5000));
		assertTrue(t.closed[2]);
		// rules: 30 s, no chat
		AppHost.tap(tv.Arrow);
		assertTrue(tv.timeListView.isShown());
		tv.timeListView.performItemClick(null, 1, 1);
		AppHost.tap(tv.noChat);
		AppHost.tap(tv.modify);
		assertTrue(host.idleUntil(() -> tv.changeCount == 2, 5000));
		assertEquals(30, t.timer);
		assertTrue(t.noChat && tv.noChatFlag);
		assertEquals("30秒", tv.tableTime.getText().toString());
		// kick the bot through its detail dialog and the confirm prompt
		AppHost.tap(tv.TableSeat[1].bg);
		AppHost.tap(tv.UserDetailInfo.findViewById(R.id.UserDetailInfoKickPlayer));
		AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.VerifyActionButton));
		assertTrue(host.idleUntil(() -> !tv.TableSeat[1].getHavePlayer() && t.count() == 1, 5000));
		// change table: into the bot's table as a guest
		AppHost.tap(tv.changeTable);
		assertTrue(host.idleUntil(() -> !tv.bHost && tv.tableName.getText().toString().startsWith("[1]"), 5000));
		Table t0 = u.table;
		assertEquals(tv.mSelfSeatid, t0.seatOf(u));
		// move to seat 5
		AppHost.tap(tv.TableSeat[5].bg);
		assertTrue(host.idleUntil(() -> tv.mSelfSeatid == 5, 5000));
		assertTrue(tv.TableSeat[5].getHavePlayer());
		// ready and cancel (a player is made not ready first, so the bot host does not start)
		t0.ready[1] = false;
		AppHost.tap(tv.action);
		assertTrue(host.idleUntil(() -> t0.ready[5], 5000));
		host.idle(300);
		assertTrue(tv.bReady && tv.TableSeat[5].state.getBackground() != null);
		AppHost.tap(tv.action);
		assertTrue(host.idleUntil(() -> !t0.ready[5], 5000));
		host.idle(300);
		assertFalse(tv.bReady || tv.TableSeat[5].state.getBackground() != null);
		// leave to the lobby
		AppHost.tap(tv.back);
		assertEquals(SwitchView.LOBBYVIEW, sw.currentView);
		assertTrue(host.idleUntil(() -> u.table == null, 5000));
		// host start with the bot ready
		TableInsideView tv2 = create();
		AppHost.tap(tv2.action);
		assertTrue(host.idleUntil(() -> u.table.status == 2, 5000));
	}
}
