package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.GameTable;
import com.bf.sgs.sz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.User;

/** The connection drops in a running game: the prompt after 75 s, a tap back to login, then the reconnect (15 with reconnect, 650/651). */
@RunWith(RobolectricTestRunner.class)
public class NetworkLossTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void networkLoss() throws Exception {
		host = new AppHost();
		User u = new User("h12net", "pw");
		u.nick = "小李";
		u.show = true;
		host.game.users.put(u.account, u);
		SwitchView sw = Flow.toServerList(host, 0, "h12net", "pw");
		Flow.channel(host, 1);
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.LOBBYVIEW, 10000));
		// into the bots' table, ready: its bot host starts the game
		AppHost.tap(sw.mLobbyView.LobbyQuickGame);
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.TABLEINSIDEVIEW && u.table != null
				&& "小李".equals(sw.mTabInsideView.TableSeat[u.table.seatOf(u)].getName()), 10000));
		AppHost.tap(sw.mTabInsideView.action);
		assertTrue(host.idleUntil(() -> u.table.status == 2, 5000));
		// the server drops the connection; nothing arrives for 75 s
		u.client.close();
		assertTrue(host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& "网络连接中断,请重新登录".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.DialogTextView)).getText().toString()), 90000));
		Dialog lost = ShadowDialog.getLatestDialog();
		lost.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(SwitchView.LOGINVIEW, sw.currentView);
		assertTrue(host.idleUntil(() -> sw.mLoginFrame.ButtonLogin.isShown(), 5000));
		// log in again, the same channel: back into the running game
		Flow.login(host, "h12net", "pw");
		Flow.channel(host, 1);
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.GAMETABLE && GameTable.GetMySeatId() == u.table.seatOf(u), 10000));
	}
}
