/*
 * Seeds an account in HttpRequestHandler's shared accounts map, enters the lobby and opens the
 * change-password form from the own-head detail dialog. A mismatched pair must raise a toast and
 * leave the stored password unchanged. A matching pair closes the form, rewrites the map's entry
 * and shows a success dialog. The test then leaves the lobby and the channel list and tries both
 * passwords at the login frame.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.quararex.sdw.woa.HttpRequestHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Changing the password: own head in the lobby, the change-password button, the new password twice (a mismatch is answered), the SDK's account takes it, and the game server's login then takes the new password only. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void changePassword() throws Exception {
		host = new AppHost();
		// Index 0 of the entry holds the password; later asserts read only that slot.
		HttpRequestHandler.accounts.put("liubei01", new String[] { "oldpass1", "", "10001" });
		Flow.toLobby(host, Flow.user(host, "liubei01", "oldpass1", "刘备"));

		AppHost.tap(MainActivity.mSwitchView.mLobbyView.LobbyMySelfHead);
		Dialog detail = ShadowDialog.getLatestDialog();
		AppHost.tap(detail.findViewById(R.id.UserDetailInfoModPassWord));
		Dialog verify = ShadowDialog.getLatestDialog();
		// Opening the form replaces the detail dialog rather than stacking on top of it.
		assertFalse(detail.isShowing());
		assertTrue(verify.isShowing());
		((TextView) verify.findViewById(R.id.SignupNameText)).setText("newpass2");
		((TextView) verify.findViewById(R.id.SignupPhoneText)).setText("newpass3");
		// With different texts in the two fields the tap must be refused, and the map must still
		// hold oldpass1 afterwards.
		AppHost.tap(verify.findViewById(R.id.VerifyActionButton));
		assertEquals("两次输入的信息不一致，请确认", ShadowToast.getTextOfLatestToast());
		assertEquals("oldpass1", HttpRequestHandler.accounts.get("liubei01")[0]);

		((TextView) verify.findViewById(R.id.SignupPhoneText)).setText("newpass2");
		AppHost.tap(verify.findViewById(R.id.VerifyActionButton));
		// The form closes only once the change has been answered, so the test waits here instead
		// of checking right away.
		assertTrue(host.idleUntil(() -> !verify.isShowing(), 5000));
		assertEquals("newpass2", HttpRequestHandler.accounts.get("liubei01")[0]);
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(done.isShowing());
		assertEquals("密码修改成功", ((TextView) done.findViewById(R.id.DialogTextView)).getText().toString());
		// back to the login screen: the game server refuses the old password and takes the new one
		SwitchView sw = MainActivity.mSwitchView;
		AppHost.tap(sw.mLobbyView.LobbyBack);
		// Confirms the leave-lobby prompt that LobbyBack opens.
		AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.VerifyActionButton));
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.CHANELLISTVIEW, 5000));
		AppHost.tap(sw.mChanelListView.Back);
		AppHost.tap(sw.mServerListView.Back);
		assertEquals(SwitchView.LOGINVIEW, sw.currentView);
		// typeLogin is used, not login, because a refused login never reaches the server list that
		// login waits for.
		Flow.typeLogin("liubei01", "oldpass1");
		TextView prompt = sw.mLoginFrame.gameprompt.findViewById(R.id.DialogTextView);
		assertTrue(host.idleUntil(() -> sw.mLoginFrame.gameprompt.isShowing() && prompt.getText().toString().equals("账号或密码错误"), 10000));
		// login asserts that the server list appears, which is the success check for the new
		// password.
		Flow.login(host, "liubei01", "newpass2");
	}
}
