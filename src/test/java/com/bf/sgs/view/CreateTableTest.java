/*
 * Logs in a ready-made user, enters the first channel's lobby and drives the create-table dialog.
 * An emptied name is refused with a toast; then a name, a password, a level limit and two
 * extra-rule toggles are set and sent. The result is checked on both sides: the game server's
 * Table for the stored settings, and the table-inside view for the title, the host flag, the own
 * seat and the rule state.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Table;
import standin.User;

/** Create a table: the CreatTable dialog (an empty name refused), 101 -> 102, 1202, 103: the table-inside view as host. */
@RunWith(RobolectricTestRunner.class)
public class CreateTableTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void createTable() throws Exception {
		host = new AppHost();
		User u = new User("zhangfei", "123456");
		u.nick = "张飞";
		u.show = true;
		host.game.users.put(u.account, u);
		Flow.toServerList(host, 0, u.account, u.password);
		Flow.firstChannel(host);
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.LOBBYVIEW
				&& MainActivity.mSwitchView.mLobbyView.innerView.isShown(), 10000));
		LobbyView lobby = MainActivity.mSwitchView.mLobbyView;
		AppHost.tap(lobby.LobbyCreatTable);
		Dialog d = lobby.CreatTableDialog;
		assertTrue(d.isShowing());
		EditText name = (EditText) d.findViewById(R.id.RoomNameEditText);
		assertEquals("张飞的房间", name.getText().toString());
		// The dialog pre-fills a name built from the nick, so it is cleared to reach the
		// empty-name check.
		name.setText("");
		AppHost.tap(d.findViewById(R.id.CreatTableActionButton));
		assertEquals("房间名称不能为空", ShadowToast.getTextOfLatestToast());
		name.setText("桃园");
		((EditText) d.findViewById(R.id.RoomPassWordEditText)).setText("123");
		((EditText) d.findViewById(R.id.RoomLevelDownEditText)).setText("50");
		// The two toggles set here add to exType; the assertion below expects 1 + 128 + 2 = 131.
		AppHost.tap(d.findViewById(R.id.CreatTableEXButton));
		AppHost.tap(d.findViewById(R.id.CreatTableFengButton));
		AppHost.tap(d.findViewById(R.id.CreatTableActionButton));
		// Waiting on the view switch alone could read the seats before they are filled.
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.TABLEINSIDEVIEW
				&& MainActivity.mSwitchView.mTabInsideView.TableSeat[1].getHavePlayer(), 10000));
		assertTrue(!d.isShowing());
		Table t = u.table;
		assertEquals("123", t.password);
		assertEquals(1 + 128 + 2, t.exType);
		assertEquals(50, t.maxLevel);
		TableInsideView inside = MainActivity.mSwitchView.mTabInsideView;
		// The title puts the id plus one in brackets, so a table with id 0 reads [1]桃园.
		assertEquals("[" + (t.id + 1) + "]桃园", inside.tableName.getText().toString());
		assertTrue(inside.bHost);
		assertEquals("张飞", inside.TableSeat[inside.mSelfSeatid].getName());
		// changeCount must match the server's ruleChanges counter, whatever its value.
		assertEquals(host.game.ruleChanges, inside.changeCount);
		assertEquals(View.VISIBLE, inside.modify.getVisibility());
	}
}
