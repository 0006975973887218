package com.bf.sgs.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import standin.User;

/** Version check and update: a forced update is offered at login; "later" offers to quit; "now" downloads the file in parts and hands it to the installer (with none, an error shows). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void forcedUpdate() throws Exception {
		host = new AppHost();
		host.web.version = "1.4.0";
		host.web.forced = true;
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
		Flow.areas(host);
		LoginFrame login = Flow.pickArea(host, 0);
		// a wrong password still offers the update; with no installer the download ends in an error
		host.game.users.put("guanyu", new User("guanyu", "qinglong"));
		Flow.typeLogin("guanyu", "guandao");
		assertTrue(host.idleUntil(() -> login.VerifyPrompt != null && login.VerifyPrompt.isShowing(), 20000));
		Dialog first = login.VerifyPrompt;
		// With activity checking on, starting an activity that nothing resolves throws, as on a
		// device with no installer; it is turned off again before the real install.
		shadowOf(host.activity.getApplication()).checkActivities(true);
		AppHost.tap(first.findViewById(R.id.VerifyActionButton));
		// The error must come in a new dialog, not in the update prompt itself.
		assertTrue(host.idleUntil(() -> !first.isShowing() && ShadowDialog.getLatestDialog() != first && "下载错误".equals(text(ShadowDialog.getLatestDialog(), R.id.DialogTextView)), 20000));
		shadowOf(host.activity.getApplication()).checkActivities(false);

		Flow.typeLogin("guanyu", "qinglong");
		// A prompt object other than the first shows the client built a new dialog for this login.
		assertTrue(host.idleUntil(() -> login.VerifyPrompt != first && login.VerifyPrompt.isShowing(), 20000));
		Dialog update = login.VerifyPrompt;
		assertEquals("客户端版本太低，是否下载?", text(update, R.id.VerifyText));
		assertEquals("新版本1.4.0\n修正了一些问题", text(update, R.id.VerifyText2));

		AppHost.tap(update.findViewById(R.id.VerifyBackButton));
		// Declining puts the activity's own prompt on top while the update prompt stays open.
		assertTrue(host.activity.VerifyPrompt.isShowing());
		AppHost.tap(host.activity.VerifyPrompt.findViewById(R.id.VerifyBackButton));
		// That prompt's back button closes only itself and leaves the update prompt up.
		assertTrue(!host.activity.VerifyPrompt.isShowing() && update.isShowing());

		AppHost.tap(update.findViewById(R.id.VerifyActionButton));
		assertTrue(host.idleUntil(() -> !update.isShowing(), 20000));
		// The started intent is the install request: a view action with the Android package MIME
		// type on the downloaded file's path.
		Intent install = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/sgs1.4.0.apk"));
		// Compares the saved file with a fresh fetch of the same URL, so the download, assembled
		// from parts, must match byte for byte.
		try (InputStream in = new URL("http://127.0.0.1:" + host.web.port() + "/sgs/update/sgs1.4.0.apk").openStream()) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(Paths.get(install.getData().getPath())));
		}
	}

	/**
	 * Reads the text of a TextView in a dialog by id; used for the prompt and for the error
	 * dialog.
	 */
	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}
}
