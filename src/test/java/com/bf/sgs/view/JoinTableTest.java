/*
 * Enters a lobby with two bot tables, closes every seat of the first and joins by tapping table
 * rows. The full table must answer with a prompt. The locked table opens the password dialog,
 * rejects a wrong password and admits the bot's password, which is checked on the server's u.table
 * and on the seats shown. After leaving, the first table's seats are reopened so that quick join
 * places the user there.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Table;
import standin.User;

/** Join a table: a full one answered (71), a password one (105 -> 72, PassWordCheck -> 1204: 73 on a wrong password, then 106/108/109), quick join (1205 -> 1206). */
@RunWith(RobolectricTestRunner.class)
public class JoinTableTest {
	AppHost host;
	SwitchView sw;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void joinTable() throws Exception {
		host = new AppHost();
		User u = new User("zhangfei", "123456");
		u.nick = "张飞";
		u.show = true;
		host.game.users.put(u.account, u);
		sw = Flow.toServerList(host, 0, u.account, u.password);
		Flow.firstChannel(host);
		// Two rows in the list mean both of the game server's tables have arrived.
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.LOBBYVIEW && sw.mLobbyView.TableList.size() == 2, 10000));
		Table open = host.game.lobbies.get(0).tables.get(0), locked = host.game.lobbies.get(0).tables.get(1);
		// Every closed flag is set, so the first table has no free seat.
		Arrays.fill(open.closed, true);
		LobbyView lobby = sw.mLobbyView;
		TextView prompt = (TextView) lobby.gameprompt.findViewById(R.id.DialogTextView);
		tapTwice(lobby, 0);
		assertTrue(host.idleUntil(() -> lobby.gameprompt.isShowing() && "房间已满".equals(prompt.getText().toString()), 5000));
		tapTwice(lobby, 1);
		assertTrue(host.idleUntil(() -> lobby.PassWordCheck.isShowing(), 5000));
		password(lobby, "1111");
		assertTrue(host.idleUntil(() -> "密码错误".equals(prompt.getText().toString()), 5000));
		// A single tap reopens the password dialog here.
		AppHost.tap(lobby.TableList.get(1).tableName);
		assertTrue(host.idleUntil(() -> lobby.PassWordCheck.isShowing(), 5000));
		password(lobby, host.game.botTablePassword);
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.TABLEINSIDEVIEW && sw.mTabInsideView.TableSeat[1].getHavePlayer(), 5000));
		TableInsideView inside = sw.mTabInsideView;
		assertEquals(locked, u.table);
		// The title puts the table index plus one in brackets, so the second table reads [2].
		assertEquals("[2]" + locked.name, inside.tableName.getText().toString());
		// Seat 0 holds the table's host.
		assertEquals(locked.host.nick, inside.TableSeat[0].getName());
		assertEquals("张飞", inside.TableSeat[inside.mSelfSeatid].getName());
		AppHost.tap(inside.back);
		// u.table being null confirms the server saw the leave, not just the view change.
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.LOBBYVIEW && u.table == null && sw.mLobbyView.TableList.size() == 2, 5000));
		Arrays.fill(open.closed, false);
		AppHost.tap(sw.mLobbyView.LobbyQuickGame);
		// Quick join is expected to seat the user in seat 2 of the reopened table.
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.TABLEINSIDEVIEW && sw.mTabInsideView.TableSeat[2].getHavePlayer(), 5000));
		assertEquals(open, u.table);
		assertEquals("[1]" + open.name, sw.mTabInsideView.tableName.getText().toString());
	}

	/**
	 * Two taps on the row's name join the table.
	 */
	void tapTwice(LobbyView lobby, int row) {
		AppHost.tap(lobby.TableList.get(row).tableName);
		AppHost.tap(lobby.TableList.get(row).tableName);
	}

	void password(LobbyView lobby, String pwd) {
		((EditText) lobby.PassWordCheck.findViewById(R.id.PsdCheckEditText)).setText(pwd);
		AppHost.tap(lobby.PassWordCheck.findViewById(R.id.PsdCheckActionButton));
	}
}
