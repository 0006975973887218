package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with account and password; an empty field and a wrong password are answered. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void login() throws Exception {
		host = new AppHost();
		SwitchView sw = Flow.areas(host);
		Flow.pickArea(host, 0);
		Flow.typeLogin("tester", "");
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		host.web.matches = new String[0][];
		Flow.login(host, "tester", "pw1");
		assertEquals("tester", MainActivity.m_Account);
		assertTrue(host.web.requests.contains("update.asp?id=0&v=1.3.5"));
		// no match running: login2.asp answers 1, the login stays good
		assertTrue(host.web.requests.contains("login2.asp?") && MainActivity.MatchList == null && MainActivity.HasLoginFlag);
		TextView wait = sw.mLoginFrame.gameprompt.findViewById(R.id.DialogTextView);
		assertEquals("正在获取列表信息,请稍候...", wait.getText().toString());
		assertTrue(sw.mServerListView.serverView.size() > 0 && sw.mServerListView.Action.isShown());

		AppHost.tap(sw.mServerListView.Back);
		assertEquals(SwitchView.LOGINVIEW, sw.currentView);
		Flow.typeLogin("tester", "pw2");
		TextView prompt = sw.mLoginFrame.gameprompt.findViewById(R.id.DialogTextView);
		assertTrue(host.idleUntil(() -> sw.mLoginFrame.gameprompt.isShowing() && prompt.getText().toString().equals("账号或密码错误"), 10000));
		assertEquals(SwitchView.LOGINVIEW, sw.currentView);

		// a first login with the web server out of reach: the match list fails, the login is still told
		MainActivity.HasLoginFlag = false;
		System.setProperty("http.proxyPort", "1");
		Flow.login(host, "tester", "pw1");
		assertTrue(MainActivity.HasLoginFlag);
	}
}
