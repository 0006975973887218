/*
 * Enters the first lobby as one user and checks the table-list rows, each flattened by rows and
 * texts into number, name, state and players out of capacity. The lobby's first table is set to
 * playing before entry, so the waiting-only filter has a row to hide. Two other users then open
 * tables over their own sockets; their rows must appear, and must go again when those sockets
 * close. Last, selecting a row must mark it by id and colour. open enters a lobby for another user
 * and sends a create-table packet.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.MainActivity;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Lobby;
import standin.Pack;
import standin.User;

/** Table list: 23 -> 24, tables other players open (209) and close (104), the waiting/all filter, selecting a row. */
@RunWith(RobolectricTestRunner.class)
public class TableListTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void tableList() throws Exception {
		host = new AppHost();
		User me = Flow.user(host, "zhangfei", "123456", "张飞");
		Flow.toServerList(host, 0, me.account, me.password);
		// the lobby's first table is playing
		host.game.lobbies.get(0).tables.get(0).status = 2;
		Flow.firstChannel(host);
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.LOBBYVIEW
				&& MainActivity.mSwitchView.mLobbyView.innerView.isShown(), 10000));
		LobbyView lobby = MainActivity.mSwitchView.mLobbyView;
		assertTrue(host.idleUntil(() -> rows(lobby).size() == 2, 5000));
		assertEquals("[1路人戊的房间游戏中2/8, 2路人丙的房间等待1/8]", rows(lobby).toString());
		// The toggle hides tables that are not waiting, leaving only the 等待 row.
		AppHost.tap(lobby.LobbyShowTable);
		assertEquals("[2路人丙的房间等待1/8]", rows(lobby).toString());
		Lobby l = host.game.lobbies.get(0);
		Socket s = open(l, Flow.user(host, "zhaoyun", "123456", "赵云"), "赵云的房间");
		// The filter still hides the playing table, so one new table makes two rows, not three;
		// each new row shows 2 of 8 seats taken.
		assertTrue(host.idleUntil(() -> rows(lobby).size() == 2 && rows(lobby).get(1).endsWith("2/8"), 5000));
		Socket t = open(l, Flow.user(host, "machao", "123456", "马超"), "马超的房间");
		assertTrue(host.idleUntil(() -> rows(lobby).size() == 3 && rows(lobby).get(2).endsWith("2/8"), 5000));
		assertEquals("[2路人丙的房间等待1/8, 3赵云的房间等待2/8, 4马超的房间等待2/8]", rows(lobby).toString());
		// both close (104): each one's own row goes
		s.close();
		assertTrue(host.idleUntil(() -> rows(lobby).size() == 2, 5000));
		t.close();
		assertTrue(host.idleUntil(() -> rows(lobby).size() == 1, 5000));
		assertEquals("[2路人丙的房间等待1/8]", rows(lobby).toString());
		// Turning the filter off brings the playing table back, so the filter hides rows rather
		// than dropping them.
		AppHost.tap(lobby.LobbyShowTable);
		assertEquals("[1路人戊的房间游戏中2/8, 2路人丙的房间等待1/8]", rows(lobby).toString());
		// Tapping the index-1 row's name selects it: the lobby's selected id becomes 1, that name
		// turns green and the other row stays white.
		AppHost.tap(lobby.TableList.get(1).tableName);
		assertEquals(1, lobby.currentSelectTableID);
		assertEquals(Color.GREEN, lobby.TableList.get(1).tableName.getCurrentTextColor());
		assertEquals(Color.WHITE, lobby.TableList.get(0).tableName.getCurrentTextColor());
	}

	/**
	 * One string per direct child of the table-list layout, in display order.
	 */
	static List<String> rows(LobbyView lobby) {
		List<String> r = new ArrayList<String>();
		for (int i = 0; i < lobby.TableListLayout.getChildCount(); i++)
			r.add(texts(lobby.TableListLayout.getChildAt(i)));
		return r;
	}

	/**
	 * Unlike ServerListTest.texts, hidden TextViews count too; the text of each TextView in the
	 * tree is joined in order.
	 */
	static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(texts(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	// another player enters the lobby and opens a table (101)
	Socket open(Lobby l, User u, String name) throws Exception {
		Socket s = Flow.enter(host, l, u);
		Flow.send(s, 101, new Pack().str(name, 32).pad(32).b(0).i(1).s(0).s(6000).pad(2).done());
		return s;
	}
}
