package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.bf.sgs.AppHost;
import com.bf.sgs.dialog.GameSetting;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.User;

/** The GameSetting dialog from a table: volumes, brightness, auto-ready, animation; saved to gamesetting.dat and read back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	AppHost host;
	SwitchView sw;

	@After
	public void stop() {
		host.stop();
	}

	/**
	 * Reads a slider's current progress by view id from the dialog.
	 */
	private static int bar(GameSetting g, int id) {
		return ((SeekBar) g.findViewById(id)).getProgress();
	}

	@Test
	public void settings() throws Exception {
		host = new AppHost();
		User u = Flow.user(host, "tester", "pw", "测试员");
		sw = Flow.toLobby(host, u);
		AppHost.tap(sw.mLobbyView.LobbyCreatTable);
		AppHost.tap(sw.mLobbyView.CreatTableDialog.findViewById(R.id.CreatTableActionButton));
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.TABLEINSIDEVIEW, 10000));
		// One dialog instance held by MainActivity, so the same object is checked before and after
		// reopening.
		GameSetting g = MainActivity.GameSetting;
		AppHost.tap(sw.mTabInsideView.gameSetting);
		assertTrue(g.isShowing());
		// Music volume starts at 100 on a fresh install.
		assertEquals(100, bar(g, R.id.GameSettingMusic));
		((SeekBar) g.findViewById(R.id.GameSettingMusic)).setProgress(40);
		((SeekBar) g.findViewById(R.id.GameSettingSoundEffect)).setProgress(60);
		((SeekBar) g.findViewById(R.id.GameSettingBrightness)).setProgress(30);
		// Brightness applies live: progress 30 becomes 0.3 on the window's attributes before
		// anything is saved.
		assertEquals(0.3f, host.activity.getWindow().getAttributes().screenBrightness, 0.001f);
		AppHost.tap(g.findViewById(R.id.GameSettingAutoReady));
		AppHost.tap(g.findViewById(R.id.GameSettingEnableAni));
		AppHost.tap(g.findViewById(R.id.GameSettingAction));
		assertTrue(!g.isShowing());
		File f = new File(host.activity.getFilesDir(), "gamesetting.dat");
		// Comma-separated, toggles first: auto-ready now 1 and animation now 0, then brightness
		// 30, music 40 and sound effect 60, matching the values set above.
		assertEquals("1,0,30,40,60", new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		// auto-ready on: Enter sends ready (216)
		assertTrue(host.idleUntil(() -> u.table.ready[u.table.seatOf(u)], 5000));
		// opened again, the dialog reads the file back
		AppHost.tap(sw.mTabInsideView.gameSetting);
		assertTrue(g.isShowing());
		assertEquals(40, bar(g, R.id.GameSettingMusic));
		assertEquals(60, bar(g, R.id.GameSettingSoundEffect));
		assertEquals(30, bar(g, R.id.GameSettingBrightness));
		// Toggle state shows only as the background drawable: loginpwd_r2 for auto-ready, which
		// was switched on, and loginpwd_r for animation, which was switched off.
		assertEquals(R.drawable.loginpwd_r2, shadowOf(g.findViewById(R.id.GameSettingAutoReady).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.loginpwd_r, shadowOf(g.findViewById(R.id.GameSettingEnableAni).getBackground()).getCreatedFromResId());
	}
}
