/*
 * Logs in an account that has no role, enters the first channel and fills the role dialog that
 * appears. A nick the game server already uses for a bot is refused with a toast and the dialog
 * stays open. A fresh nick closes the dialog and lands in the lobby, with the gender, the nick and
 * the lobby name recorded. After leaving, the test swaps the user's server-side session and
 * re-enters a channel to get the logged-elsewhere prompt.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.User;

/** Enter a channel (14 -> 15); a new account creates its role through CreatRole first (1104/1105, then 1108/1109/1110). */
@RunWith(RobolectricTestRunner.class)
public class EnterChannelTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void enterChannel() throws Exception {
		host = new AppHost();
		// The account is not added to host.game.users first, so it arrives without a role.
		Flow.toServerList(host, 0, "guanyu", "123456");
		Flow.firstChannel(host);
		ChanelListView channels = MainActivity.mSwitchView.mChanelListView;
		assertTrue(host.idleUntil(() -> channels.creatrole != null && channels.creatrole.isShowing(), 10000));
		Dialog role = channels.creatrole;
		// The man button must leave gender 1 on the server's user, which is checked below.
		AppHost.tap(role.findViewById(R.id.CreatRoleMan));
		((EditText) role.findViewById(R.id.CreatRoleName)).setText(host.game.botNames[0]);
		AppHost.tap(role.findViewById(R.id.CreatRoleAction));
		assertTrue(host.idleUntil(() -> "昵称已经存在!".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(role.isShowing());
		((EditText) role.findViewById(R.id.CreatRoleName)).setText("关云长");
		AppHost.tap(role.findViewById(R.id.CreatRoleAction));
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.LOBBYVIEW
				&& MainActivity.mSwitchView.mLobbyView.innerView.isShown(), 10000));
		assertTrue(!role.isShowing());
		User u = host.game.users.get("guanyu");
		assertTrue(u.show);
		assertEquals(1, u.gender);
		assertEquals("关云长", MainActivity.mSwitchView.mLobbyView.LobbySelfName.getText().toString());
		assertEquals(host.game.lobbies.get(0).name, MainActivity.m_LobbyServerInfo.szName);

		// back to the channels; a login elsewhere has replaced the session: 15 answers 156
		AppHost.tap(MainActivity.mSwitchView.mLobbyView.LobbyBack);
		AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.VerifyActionButton));
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.CHANELLISTVIEW, 5000));
		// Replacing the server-side session with a new array makes the session the client holds
		// stale.
		u.session = new byte[8];
		AppHost.tap(channels.ChanelView.get(0).Bg);
		TextView prompt = channels.gameprompt.findViewById(R.id.DialogTextView);
		assertTrue(host.idleUntil(() -> "您的帐号在其他地方登录".equals(prompt.getText().toString()), 10000));
	}
}
