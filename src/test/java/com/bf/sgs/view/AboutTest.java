/*
 * Walks from the area list to the welcome view's login frame and taps its two buttons. loginaction
 * opens the about dialog with the version text. loginback starts the recommend list activity while
 * MainActivity.bShowJingPin is set, and a browser view intent once it is cleared.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.quararex.sdw.woa.recommend.PublicSoftWareListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** About and more games from the login frame: the about text, the recommend list, the browser link. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void aboutAndMoreGames() throws Exception {
		host = new AppHost();
		Flow.areas(host);
		Flow.pickArea(host, 0);
		WelcomeView welcome = MainActivity.mSwitchView.mWelcomeView;
		assertTrue(host.idleUntil(() -> welcome.loginaction.isShown(), 5000));

		AppHost.tap(welcome.loginaction);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertTrue(((TextView) about.findViewById(R.id.DialogTextView)).getText().toString().contains("版本号：1.3.5"));
		about.dismiss();

		AppHost.tap(welcome.loginback);
		// getNextStartedActivity takes this intent off the queue, so the second tap's intent is
		// read on its own below.
		Intent list = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(PublicSoftWareListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("YOUR_APP_ID", list.getStringExtra("appID"));

		// Clearing the static flag switches the same button from the list activity to an
		// ACTION_VIEW link.
		MainActivity.bShowJingPin = false;
		AppHost.tap(welcome.loginback);
		Intent link = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.examplegames.example/", link.getDataString());
	}
}
