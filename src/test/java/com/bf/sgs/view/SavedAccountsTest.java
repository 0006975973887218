/*
 * Logs in as two accounts in turn so that both are saved, then works the saved-account dropdown on
 * the login frame. Choosing alice's row must close the dropdown and fill both fields with her
 * stored name and password. Tapping bob's cancel control must remove his row, and his entry from
 * SgsUserTable in the app's SQLite file. row opens the dropdown and finds a row by its account
 * text, and fails the test if no row matches.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logged-in accounts are saved; pick one from the saved list, delete another. */
@RunWith(RobolectricTestRunner.class)
public class SavedAccountsTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	/** Opens the saved-account list and returns the row showing the account. */
	private View row(LoginFrame f, String account) {
		AppHost.tap(f.AccountListButton);
		assertTrue(f.AccountList.isShowing());
		// Rows are the direct children of the dropdown's container; each holds an account text and
		// a cancel control.
		for (int i = 0; i < f.ll.getChildCount(); i++) {
			View r = f.ll.getChildAt(i);
			if (((TextView) r.findViewById(R.id.LoginAccountText)).getText().toString().equals(account))
				return r;
		}
		throw new AssertionError(account + " not listed");
	}

	@Test
	public void savedAccounts() throws Exception {
		host = new AppHost();
		SwitchView sw = Flow.toServerList(host, 0, "alice", "pa");
		AppHost.tap(sw.mServerListView.Back);
		// A second, distinct account logged in from the login screen, so the saved list holds two
		// rows.
		Flow.login(host, "bob", "pb");
		AppHost.tap(sw.mServerListView.Back);
		LoginFrame f = sw.mLoginFrame;
		assertTrue(f.AccountListButton.isShown());

		AppHost.tap(row(f, "alice").findViewById(R.id.LoginAccountText));
		assertFalse(f.AccountList.isShowing());
		assertEquals("alice", f.username.getText().toString());
		assertEquals("pa", f.password.getText().toString());

		View bob = row(f, "bob");
		AppHost.tap(bob.findViewById(R.id.LoginCancel));
		// One row left shows the open dropdown was updated in place, without reopening it.
		assertEquals(1, f.ll.getChildCount());
		// Reads the database directly, so the deletion is checked in storage and not only on
		// screen.
		SQLiteDatabase db = host.activity.openOrCreateDatabase("SgsAndroid.db", Context.MODE_PRIVATE, null);
		Cursor c = db.rawQuery("select name from SgsUserTable", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("alice", c.getString(0));
		c.close();
	}
}
