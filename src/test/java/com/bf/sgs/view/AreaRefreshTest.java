/*
 * Launches the app with the web server's area list emptied and checks that the area view shows its
 * hint and refresh button and no rows. It then restores one area and taps refresh. The refreshed
 * view must hold exactly that area and hide both the hint and the button, and the web server must
 * have logged one serverlist3.asp read for each load.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Area list refresh: an area list with no area shows its hint and refresh button; refresh reads the list again. */
@RunWith(RobolectricTestRunner.class)
public class AreaRefreshTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void refresh() throws Exception {
		host = new AppHost();
		String[] all = host.web.areas;
		host.web.areas = new String[0];
		host.launch();
		SwitchView sw = MainActivity.mSwitchView;
		SelectArea areas = sw.mSelectArea;
		assertTrue(host.idleUntil(() -> areas.getView().isShown() && areas.FreshButton.isShown(), 30000));
		assertTrue(areas.HintText.isShown());
		assertEquals("列表读取失败，请按\"刷新列表\"按钮重新读取", areas.HintText.getText().toString());
		assertEquals(0, areas.vSelAreaRow.size());

		// Only the third area (index 2) is restored, so exactly one row must follow the refresh,
		// and its label is the text before the first '|'.
		host.web.areas = new String[] { all[2] };
		AppHost.tap(areas.FreshButton);
		assertTrue(host.idleUntil(() -> areas.vSelAreaRow.size() == 1, 10000));
		assertTrue(!areas.FreshButton.isShown() && !areas.HintText.isShown());
		assertEquals(all[2].split("\\|")[0], areas.vSelAreaRow.get(0).Label.getText().toString());
		// Requests are matched by prefix: the launch read plus the refresh read give 2.
		long reads = host.web.requests.stream().filter(r -> r.startsWith("serverlist3.asp")).count();
		assertEquals(2, reads);
	}
}
