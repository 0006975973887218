package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.sz.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.User;

/** A system notice (215), an achievement broadcast (719) and the own title, named from achInfo.dat. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	AppHost host;
	SwitchView sw;

	@After
	public void stop() {
		host.stop();
	}

	/**
	 * Returns the first direct child of the info layout that is a TextView whose text equals the
	 * given string exactly, or null; nested views are not searched.
	 */
	private TextView line(String text) {
		for (int i = 0; i < sw.mLobbyView.LobbyGameInfoLayout.getChildCount(); i++)
			if (sw.mLobbyView.LobbyGameInfoLayout.getChildAt(i) instanceof TextView
					&& ((TextView) sw.mLobbyView.LobbyGameInfoLayout.getChildAt(i)).getText().toString().equals(text))
				return (TextView) sw.mLobbyView.LobbyGameInfoLayout.getChildAt(i);
		return null;
	}

	@Test
	public void notices() throws Exception {
		host = new AppHost();
		User u = Flow.user(host, "tester", "pw", "测试员");
		u.ach = 2;
		sw = Flow.toLobby(host, u);
		// Both names are looked up through the client's own achievement table, so the expected
		// strings follow whatever that table holds; the length check stops an empty name from
		// matching trivially.
		String own = MainActivity.getAchInfoByID(u.ach), won = MainActivity.getAchInfoByID(host.game.titleId);
		assertTrue(own.length() > 0 && won.length() > 0);
		assertEquals("称号:" + own, sw.mLobbyView.LobbySelfChenHao.getText().toString());
		String notice = "[游戏公告]:欢迎测试员来到" + u.client.lobby.name + "，大厅现有1人";
		String title = "[游戏]:恭喜玩家『" + host.game.bots.get(0).nick + "』获得战功称号【" + won + "】";
		assertTrue(host.idleUntil(() -> line(notice) != null && line(title) != null, 5000));
		assertEquals(Color.WHITE, line(notice).getCurrentTextColor());
		assertEquals(Color.YELLOW, line(title).getCurrentTextColor());
	}
}
