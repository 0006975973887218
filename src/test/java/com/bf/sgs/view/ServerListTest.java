/*
 * Logs in to the server list and checks the channel buttons built from the game server's group and
 * type data. Each button is read as a 'group:type:label' string, in list order. The one button in
 * group 9 must get its name from a single matchname.asp request. channels opens the channel list
 * behind a button, after scrolling it into view, and returns the channel names; texts flattens a
 * button's visible TextViews into one label.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server list: channel groups and types from opcode 10, the group-9 name from matchname.asp, the channel lists. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void serverList() throws Exception {
		host = new AppHost();
		ServerListView list = Flow.toServerList(host, 0, "liubei", "123456").mServerListView;
		assertTrue(host.idleUntil(() -> list.innerView.isShown(), 20000));
		// The last button's name needs a separate web request, so the test waits for it before
		// reading the whole list.
		assertTrue(host.idleUntil(() -> "天翼杯".equals(label(list.serverView.lastElement())), 10000));
		List<String> labels = new ArrayList<String>();
		for (ServerView sv : list.serverView)
			labels.add(sv.groupId + ":" + sv.typeId + ":" + label(sv));
		assertEquals("[1:1:5人新手场, 1:2:8人欢乐场, 3:4:禁聊场, 3:5:禁聊场, 3:5:双内场, 5:7:1V1场, 7:8:道具场, 9:6:天翼杯]", labels.toString());
		assertEquals(1, host.web.requests.stream().filter(r -> r.startsWith("matchname.asp") && r.contains("matchid=19")).count());
		// Index 2 is the first 禁聊场 button (3:4); its list holds one channel, number and name
		// joined by two tabs.
		assertEquals("[03\t\t许昌]", channels(list, 2));
		AppHost.tap(MainActivity.mSwitchView.mChanelListView.Back);
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.SERVERVIEW && list.innerView.isShown(), 5000));
		// Index 7 is the group-9 button; its channel list shows the single name fetched from the
		// web.
		assertEquals("[天翼杯]", channels(list, 7));
	}

	String channels(ServerListView list, int button) throws Exception {
		View bg = list.serverView.elementAt(button).getView().findViewById(com.bf.sgs.sz.R.id.ServerViewBg);
		// The button is scrolled on screen before the tap, since later entries may lie outside the
		// visible part of the list.
		bg.requestRectangleOnScreen(new Rect(0, 0, bg.getWidth(), bg.getHeight()), true);
		host.idle(100);
		AppHost.tap(bg);
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.CHANELLISTVIEW
				&& MainActivity.mSwitchView.mChanelListView.innerView.isShown(), 5000));
		List<String> names = new ArrayList<String>();
		for (ChanelView cv : MainActivity.mSwitchView.mChanelListView.ChanelView)
			names.add(cv.Name.getText().toString());
		return names.toString();
	}

	static String label(ServerView sv) {
		return texts(sv.getView());
	}

	static String texts(View v) {
		// Hidden TextViews add nothing, so a label only joins what is visible: a name view next to
		// a hidden view gives just the name.
		if (v instanceof TextView)
			return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(texts(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}
}
