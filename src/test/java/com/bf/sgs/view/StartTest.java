package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start (README): the welcome screen, then the area list fetched from the web stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void start() throws Exception {
		host = new AppHost();
		host.launch();
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.mWelcomeView != null && MainActivity.mViewFlipper.getCurrentView() == MainActivity.mSwitchView.mWelcomeView.innerview, 5000));
		host.shot("1-welcome");
		SelectArea areas = MainActivity.mSwitchView.mSelectArea;
		// The area list arrives over HTTP after the welcome view, so up to 30 s are allowed for
		// all three rows.
		assertTrue(host.idleUntil(() -> areas.vSelAreaRow.size() == 3 && areas.getView().isShown(), 30000));
		assertEquals(host.web.areas[0].split("\\|")[0], areas.vSelAreaRow.get(0).Label.getText().toString());
		host.shot("2-areas");
	}
}
