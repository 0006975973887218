/*
 * Checks that picking the first row of the area list hides the list and opens the login frame. The
 * pick must store the game server's address and port and the mobile flag in the global Def fields,
 * and put the area name in MainActivity and on the login frame.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bf.sgs.AppHost;
import com.bf.sgs.Def;
import com.bf.sgs.sz.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tapping an area's row opens the login screen for that area's server. */
@RunWith(RobolectricTestRunner.class)
public class PickAreaTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void pickArea() throws Exception {
		host = new AppHost();
		SwitchView sw = Flow.areas(host);
		SelectArea areas = sw.mSelectArea;
		LoginFrame f = Flow.pickArea(host, 0);
		assertFalse(areas.getView().isShown());
		assertEquals("127.0.0.1", Def.IP);
		assertEquals(host.game.port(), Def.PORT);
		assertTrue(Def.bMobileArea);
		String name = host.web.areas[0].split("\\|")[0];
		assertEquals(name, MainActivity.AreaName);
		assertEquals(name, f.AreaName.getText().toString());
		assertTrue(f.ButtonLogin.isShown());
	}
}
