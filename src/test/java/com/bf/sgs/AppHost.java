package com.bf.sgs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.bf.sgs.sz.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.GameServer;
import standin.WebServer;

/**
 * The app's host under Robolectric: starts the stand-in servers on loopback, sets the device up as a
 * host would (HTTP proxy pointed at the web stand-in, Wi-Fi off, media info for MediaPlayer.create),
 * then builds MainActivity and lets its own start-up run.
 */
public class AppHost {
	public GameServer game;
	public WebServer web;
	public MainActivity activity;

	public AppHost() throws Exception {
		game = GameServer.start();
		web = WebServer.start(game);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(web.port()));
		((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	public MainActivity launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return activity;
	}

	/** Runs the main looper, and the clock with it, until the condition holds or the time is up. */
	public boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	public void idle(long millis) throws InterruptedException {
		idleUntil(() -> false, millis);
	}

	/** A finger down and up on the view, at its centre. */
	public static void tap(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes a picture of the screen to target/screens/NAME.png. */
	public void shot(String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File dir = new File(System.getProperty("screens", "target/screens"));
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public void stop() {
		web.stop();
		game.stop();
	}
}
