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

/** Table list: 23 -> 24, a table another player opens (209) and leaves (104), the waiting/all filter, selecting a row. */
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
		User other = Flow.user(host, "zhaoyun", "123456", "赵云");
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
		AppHost.tap(lobby.LobbyShowTable);
		assertEquals("[2路人丙的房间等待1/8]", rows(lobby).toString());
		Lobby l = host.game.lobbies.get(0);
		Socket s = new Socket("127.0.0.1", host.game.port());
		Flow.send(s, 3, new Pack().s(10087).s(1).str(other.account, 48).str(other.password, 48).s(0).s(1).done());
		assertTrue(host.idleUntil(() -> other.session != null, 5000));
		s = new Socket("127.0.0.1", l.port());
		Flow.send(s, 14, new Pack().bytes(other.session).str(other.account, 48).str(other.account, 48).done());
		assertTrue(host.idleUntil(() -> other.client != null, 5000));
		Flow.send(s, 101, new Pack().str("赵云的房间", 32).pad(32).b(0).i(1).s(0).s(6000).pad(2).done());
		assertTrue(host.idleUntil(() -> rows(lobby).size() == 2 && rows(lobby).get(1).endsWith("2/8"), 5000));
		assertEquals("[2路人丙的房间等待1/8, 3赵云的房间等待2/8]", rows(lobby).toString());
		s.close();
		assertTrue(host.idleUntil(() -> rows(lobby).size() == 1, 5000));
		AppHost.tap(lobby.LobbyShowTable);
		assertEquals("[1路人戊的房间游戏中2/8, 2路人丙的房间等待1/8]", rows(lobby).toString());
		AppHost.tap(lobby.TableList.get(1).tableName);
		assertEquals(1, lobby.currentSelectTableID);
		assertEquals(Color.GREEN, lobby.TableList.get(1).tableName.getCurrentTextColor());
		assertEquals(Color.WHITE, lobby.TableList.get(0).tableName.getCurrentTextColor());
	}

	static List<String> rows(LobbyView lobby) {
		List<String> r = new ArrayList<String>();
		for (int i = 0; i < lobby.TableListLayout.getChildCount(); i++)
			r.add(texts(lobby.TableListLayout.getChildAt(i)));
		return r;
	}

	static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(texts(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}
}
