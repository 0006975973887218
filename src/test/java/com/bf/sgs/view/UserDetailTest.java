/*
 * Signs a user with known stats into the lobby, opens the detail dialog on that user's own head,
 * then on the host's seat inside a table, and checks each text field against the user record. The
 * password-change button must show only for oneself.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.dialog.UserDetailInfo;
import com.bf.sgs.sz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.User;

/** User detail (1210 -> 1211) from the own head in the lobby and from a player's seat in a table. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {
	AppHost host;
	SwitchView sw;

	/**
	 * JUnit runs this after the test whether it passes or fails, so the host is stopped either
	 * way.
	 */
	@After
	public void stop() {
		host.stop();
	}

	/**
	 * Reads a dialog field as a plain String so it can be compared with assertEquals.
	 */
	private static String text(UserDetailInfo d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void userDetail() throws Exception {
		host = new AppHost();
		User u = Flow.user(host, "tester", "pw", "测试员");
		u.level = 5;
		u.score = 321;
		u.win = 2;
		u.lost = 1;
		sw = Flow.toLobby(host, u);
		LobbyView lv = sw.mLobbyView;
		UserDetailInfo d = lv.UserDetailInfo;
		AppHost.tap(lv.LobbyMySelfHead);
		// The dialog fills in asynchronously, so the test waits, up to 5000, for the expected name
		// before reading the other fields.
		assertTrue(host.idleUntil(() -> d.isShowing() && text(d, R.id.UserDetailInfoName).equals("测试员"), 5000));
		assertEquals("5", text(d, R.id.UserDetailInfoLevel));
		assertEquals("321", text(d, R.id.UserDetailInfoExperience));
		// The user has no escapes set, and the text expects 0.
		assertEquals("2胜1负0逃跑", text(d, R.id.UserDetailInfoBattle));
		// 2 wins out of 2 + 1 = 3 games gives 2/3, shown to two decimals as 66.67%.
		assertEquals("66.67%", text(d, R.id.UserDetailInfoWin));
		assertEquals(View.VISIBLE, d.findViewById(R.id.UserDetailInfoModPassWord).getVisibility());
		AppHost.tap(d.findViewById(R.id.UserDetailInfoAction));
		assertTrue(!d.isShowing());
		// the host of a table, seen from a seat inside it
		TableView table = lv.TableList.get(0);
		AppHost.tap(table.tableBg);
		AppHost.tap(table.tableBg);
		// Two taps on the table background lead into the table; the test waits until the table
		// view is current and seat 0 holds a player.
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.TABLEINSIDEVIEW && sw.mTabInsideView.TableSeat[0].getHavePlayer(), 5000));
		// The host is read from the table, so the test works whoever hosts it.
		User b = u.table.host;
		UserDetailInfo s = sw.mTabInsideView.UserDetailInfo;
		AppHost.tap(sw.mTabInsideView.TableSeat[u.table.seatOf(b)].bg);
		assertTrue(host.idleUntil(() -> s.isShowing() && text(s, R.id.UserDetailInfoName).equals(b.nick), 5000));
		assertEquals("" + b.level, text(s, R.id.UserDetailInfoLevel));
		assertEquals(b.win + "胜" + b.lost + "负0逃跑", text(s, R.id.UserDetailInfoBattle));
		// For another player the password-change button is GONE, not merely hidden.
		assertEquals(View.GONE, s.findViewById(R.id.UserDetailInfoModPassWord).getVisibility());
	}
}
