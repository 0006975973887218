package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.MainActivity;
import com.quararex.sdw.woa.HttpRequestHandler;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One-tap login: with no SIM the SDK registers an account and the client logs in with it; back at the login screen the same button logs in with that saved account. */
@RunWith(RobolectricTestRunner.class)
public class OneTapLoginTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void oneTapLogin() throws Exception {
		host = new AppHost();
		Flow.areas(host);
		// Set before the area is picked, so the whole login flow runs with the SIM reported
		// absent.
		shadowOf((TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		Flow.pickArea(host, 0);
		quickGame();
		assertEquals(1, HttpRequestHandler.accounts.size());
		String account = HttpRequestHandler.accounts.keySet().iterator().next();
		assertTrue(Flow.shows("您的密码是" + HttpRequestHandler.accounts.get(account)[0]));
		assertEquals(account, MainActivity.m_Account);
		assertTrue(host.game.users.containsKey(account));
		// Kept to compare with the session id after the second login.
		byte[] first = MainActivity.sessionID;

		AppHost.tap(MainActivity.mSwitchView.mServerListView.Back);
		assertEquals(SwitchView.LOGINVIEW, MainActivity.mSwitchView.currentView);
		quickGame();
		assertEquals(1, HttpRequestHandler.accounts.size());
		assertEquals(account, MainActivity.m_Account);
		// Still one account, but a different session id: the second tap logged in again with the
		// saved account instead of registering.
		assertFalse(Arrays.equals(first, MainActivity.sessionID));
	}

	private void quickGame() throws InterruptedException {
		LoginFrame login = MainActivity.mSwitchView.mLoginFrame;
		assertTrue(host.idleUntil(() -> login.innerView.isShown(), 5000));
		AppHost.tap(login.ButtonQuickGame);
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.SERVERVIEW && MainActivity.mSwitchView.mServerListView.innerView.isShown(), 20000));
	}
}
