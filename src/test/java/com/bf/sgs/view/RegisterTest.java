package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.MainActivity;
import com.quararex.sdw.woa.HttpRequestHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registering: the register button has the SDK register the phone's number by SMS, then the client logs in with it; registering the same number again is answered. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void register() throws Exception {
		host = new AppHost();
		Flow.areas(host);
		String phone = "13912345678";
		// The number the register flow reads; it becomes both the registered key and the logged-in
		// account.
		shadowOf((TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
		Flow.pickArea(host, 0);
		tapRegister();
		assertTrue(HttpRequestHandler.accounts.containsKey(phone));
		assertTrue(Flow.shows("注册成功，账号和密码会以短信方式下发"));
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.SERVERVIEW && MainActivity.mSwitchView.mServerListView.innerView.isShown(), 20000));
		assertEquals(phone, MainActivity.m_Account);
		assertTrue(host.game.users.containsKey(phone));

		AppHost.tap(MainActivity.mSwitchView.mServerListView.Back);
		tapRegister();
		assertTrue(Flow.shows("账号已存在"));
		// A refused second registration adds nothing to the map and does not leave the login
		// screen.
		assertEquals(1, HttpRequestHandler.accounts.size());
		assertEquals(SwitchView.LOGINVIEW, MainActivity.mSwitchView.currentView);
	}

	private void tapRegister() throws InterruptedException {
		LoginFrame login = MainActivity.mSwitchView.mLoginFrame;
		assertTrue(host.idleUntil(() -> login.innerView.isShown(), 5000));
		AppHost.tap(login.RegisterButton);
	}
}
