/*
 * Walks back from the server list to the login screen, then through a confirmed prompt to the area
 * list. There it presses the back key, confirms the exit prompt and expects the activity to
 * finish. The confirm helper reads whichever dialog Robolectric created last, so each call must
 * come right after the tap or key that opens its prompt.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Server list back to the login screen and the area list; the back key asks, then exits. */
@RunWith(RobolectricTestRunner.class)
public class BackExitTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	/** The prompt now showing: checks its question and taps its yes button. */
	private void confirm(String question) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(question, ((TextView) d.findViewById(R.id.VerifyText)).getText().toString());
		AppHost.tap(d.findViewById(R.id.VerifyActionButton));
		// Tapping yes must also dismiss the prompt, or the next prompt's check could read this
		// one.
		assertFalse(d.isShowing());
	}

	@Test
	public void backAndExit() throws Exception {
		host = new AppHost();
		SwitchView sw = Flow.toServerList(host, 0, "tester", "pw");
		AppHost.tap(sw.mServerListView.Back);
		assertEquals(SwitchView.LOGINVIEW, sw.currentView);
		assertTrue(sw.mLoginFrame.innerView.isShown());

		AppHost.tap(sw.mLoginFrame.ButtonBack);
		confirm("返回大区列表?");
		assertFalse(sw.mLoginFrame.innerView.isShown());
		// The area list counts as back only when its row layout again holds one child for each
		// area on the web server.
		assertTrue(host.idleUntil(() -> sw.mSelectArea.getView().isShown() && sw.mSelectArea.ll.getChildCount() == host.web.areas.length, 5000));

		// Only a down event is dispatched, so the exit prompt must open from the down event alone.
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		confirm("退出游戏?");
		assertTrue(host.activity.isFinishing());
	}
}
