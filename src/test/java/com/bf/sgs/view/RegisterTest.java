package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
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

/** Registering (job 7): the register button has the SDK register the phone's number by SMS, then the client logs in with it; registering the same number again is answered. */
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
		host.launch();
		String phone = "13912345678";
		shadowOf((TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
		SelectArea areas = MainActivity.mSwitchView.mSelectArea;
		assertTrue(host.idleUntil(() -> areas.vSelAreaRow.size() == 3 && areas.getView().isShown(), 30000));
		AppHost.tap(areas.vSelAreaRow.get(0).Bg);
		tapRegister();
		assertTrue(HttpRequestHandler.accounts.containsKey(phone));
		assertTrue(shows("注册成功，账号和密码会以短信方式下发"));
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.SERVERVIEW && MainActivity.mSwitchView.mServerListView.innerView.isShown(), 20000));
		assertEquals(phone, MainActivity.m_Account);
		assertTrue(host.game.users.containsKey(phone));

		AppHost.tap(MainActivity.mSwitchView.mServerListView.Back);
		tapRegister();
		assertTrue(shows("账号已存在"));
		assertEquals(1, HttpRequestHandler.accounts.size());
		assertEquals(SwitchView.LOGINVIEW, MainActivity.mSwitchView.currentView);
	}

	private void tapRegister() throws InterruptedException {
		LoginFrame login = MainActivity.mSwitchView.mLoginFrame;
		assertTrue(host.idleUntil(() -> login.innerView.isShown(), 5000));
		AppHost.tap(login.RegisterButton);
	}

	private static boolean shows(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView t = d.findViewById(R.id.DialogTextView);
			if (t != null && t.getText().toString().contains(text))
				return true;
		}
		return false;
	}
}
