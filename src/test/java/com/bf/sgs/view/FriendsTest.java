/*
 * Seeds two users' friend maps, with group names as values, logs one user in and checks the
 * lobby's three FriendLabelView groups: index 0 friends, 1 blacklist, 2 requests. A second client
 * logs in over a raw socket to switch one friend's online_state. Buttons in the detail dialog then
 * accept, blacklist, move and delete entries, and each change is checked both in the view and in
 * the user's map. Last, the test quick-joins a table and adds a seated player from the seat's
 * detail dialog. The helpers read the views again on each call, so idleUntil lambdas always see
 * the current lists.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Lobby;
import standin.User;

/** Friends in the lobby: list (931) and presence (52), accept/blacklist (941), move (936), delete (934); add (940) from a table seat. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void friends() throws Exception {
		host = new AppHost();
		User me = Flow.user(host, "h12me", "pw", "小明"), pal = Flow.user(host, "h12pal", "pw", "小红");
		pal.friends.put("小明", "我的好友");
		me.friends.put("路人甲", "我的好友");
		me.friends.put("小红", "我的好友");
		me.friends.put("路人乙", "黑名单");
		me.friends.put("路人丙", "好友申请");
		me.friends.put("路人丁", "好友申请");
		toLobby("h12me");
		// 931 shows the three groups; 920 (request) adds 路人戊 to the requests
		assertTrue(host.idleUntil(() -> names(2).size() == 3, 10000));
		assertEquals("[路人甲, 小红]", names(0).toString());
		assertEquals("[路人乙]", names(1).toString());
		assertEquals("[路人丙, 路人丁, 路人戊]", names(2).toString());
		// online_state 1 means online and 0 offline; 小红 starts offline because no client for pal
		// is connected yet.
		assertEquals(1, friend(0, "路人甲").online_state);
		assertEquals(0, friend(0, "小红").online_state);
		// presence: 小红 comes on line (52)
		Lobby lobby = host.game.users.get("h12me").client.lobby;
		// Flow.enter logs pal in from its own socket and into the same lobby object as me.
		Socket l = Flow.enter(host, lobby, pal);
		assertTrue(host.idleUntil(() -> friend(0, "小红").online_state == 1, 5000));
		// Closing pal's lobby socket must bring its state back to 0.
		l.close();
		assertTrue(host.idleUntil(() -> friend(0, "小红").online_state == 0, 5000));
		// accept 路人丙, blacklist 路人丁 (941)
		detail(2, "路人丙", R.id.UserDetailInfoApplyFriend);
		assertTrue(host.idleUntil(() -> names(0).contains("路人丙") && !names(2).contains("路人丙"), 5000));
		// The close-pos button sends a request to the blacklist here and moves a friend there
		// below.
		detail(2, "路人丁", R.id.UserDetailInfoClosePos);
		assertTrue(host.idleUntil(() -> names(1).contains("路人丁") && !names(2).contains("路人丁"), 5000));
		// move 路人甲 to the blacklist (936)
		detail(0, "路人甲", R.id.UserDetailInfoClosePos);
		assertTrue(host.idleUntil(() -> names(1).contains("路人甲") && !names(0).contains("路人甲"), 5000));
		// delete 路人乙 (934), after the prompt
		detail(1, "路人乙", R.id.UserDetailInfoKickPlayer);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确实要删除玩家[路人乙]吗?", ((TextView) ask.findViewById(R.id.VerifyText)).getText().toString());
		AppHost.tap(ask.findViewById(R.id.VerifyActionButton));
		assertTrue(host.idleUntil(() -> !names(1).contains("路人乙"), 5000));
		// Checks every entry's final group at once; the deleted name must be absent.
		assertEquals("{路人甲=黑名单, 小红=我的好友, 路人丙=我的好友, 路人丁=黑名单, 路人戊=好友申请}", me.friends.toString());
		// add 路人戊 from its seat at a table (940)
		AppHost.tap(MainActivity.mSwitchView.mLobbyView.LobbyQuickGame);
		// seat() returns null until the named player is seated, so the wait covers both the view
		// switch and the seat list.
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.TABLEINSIDEVIEW && seat("路人戊") != null, 10000));
		AppHost.tap(seat("路人戊").bg);
		Dialog info = MainActivity.mSwitchView.mTabInsideView.UserDetailInfo;
		assertTrue(host.idleUntil(info::isShowing, 5000));
		AppHost.tap(info.findViewById(R.id.UserDetailInfoApplyFriend));
		// A different latest dialog means the success prompt has opened after the detail dialog.
		assertTrue(host.idleUntil(() -> "我的好友".equals(me.friends.get("路人戊")) && ShadowDialog.getLatestDialog() != info, 5000));
		assertEquals("添加好友成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.DialogTextView)).getText().toString());
	}

	void toLobby(String account) throws Exception {
		Flow.toServerList(host, 0, account, "pw");
		Flow.channel(host, 1);
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.LOBBYVIEW, 10000));
	}

	/**
	 * Returns an empty list while the group's view is still null, so idleUntil can poll before the
	 * list arrives.
	 */
	List<String> names(int group) {
		List<String> n = new ArrayList<String>();
		FriendLabelView v = MainActivity.mSwitchView.mLobbyView.FriendLabelView[group];
		if (v != null)
			for (FriendInfo f : v.friendList)
				n.add(f.nick_name);
		return n;
	}

	/**
	 * Returns null when no row in the group has the nick.
	 */
	FriendInfo friend(int group, String nick) {
		for (FriendInfo f : MainActivity.mSwitchView.mLobbyView.FriendLabelView[group].friendList)
			if (f.nick_name.equals(nick))
				return f;
		return null;
	}

	// taps the friend's row, then a button of the detail dialog
	void detail(int group, String nick, int button) throws Exception {
		FriendLabelView v = MainActivity.mSwitchView.mLobbyView.FriendLabelView[group];
		// The row index is the name's position in friendList, so uv must keep the same order as
		// friendList.
		View row = v.uv.get(names(group).indexOf(nick)).getView();
		assertTrue(host.idleUntil(() -> row.getWidth() > 0, 5000));
		// Scrolls the row into view and idles so the tap lands on a laid-out, visible row.
		row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
		host.idle(200);
		AppHost.tap(row);
		Dialog info = MainActivity.mSwitchView.mLobbyView.UserDetailInfo;
		// Waits until the dialog shows this nick and not one from an earlier tap.
		assertTrue(host.idleUntil(() -> info.isShowing() && nick.equals(((TextView) info.findViewById(R.id.UserDetailInfoName)).getText().toString()), 5000));
		AppHost.tap(info.findViewById(button));
	}

	TableSeatView seat(String nick) {
		TableSeatView[] seats = MainActivity.mSwitchView.mTabInsideView.TableSeat;
		// Skips empty seats and a null seat array, and returns null when no seated player has the
		// nick.
		for (int i = 0; seats != null && i < seats.length; i++)
			if (seats[i] != null && seats[i].getHavePlayer() && nick.equals(seats[i].getName()))
				return seats[i];
		return null;
	}
}
