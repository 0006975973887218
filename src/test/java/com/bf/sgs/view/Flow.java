package com.bf.sgs.view;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.bf.sgs.AgEncrypt;
import com.bf.sgs.AppHost;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

import java.io.IOException;
import java.net.Socket;

import org.robolectric.shadows.ShadowDialog;

import standin.Lobby;
import standin.Pack;
import standin.User;

/** Steps the view tests share: start -> area list -> pick an area -> log in -> server list -> lobby. */
public class Flow {
	/** Launches the app and waits until the area list shows its rows (about 10 s of welcome first). */
	static SwitchView areas(AppHost host) throws Exception {
		host.launch();
		SwitchView sw = MainActivity.mSwitchView;
		assertTrue(host.idleUntil(() -> sw.mSelectArea != null && sw.mSelectArea.vSelAreaRow.size() == host.web.areas.length
				&& sw.mSelectArea.getView().isShown(), 30000));
		return sw;
	}

	/** Taps row i of the area list; the login frame shows. */
	static LoginFrame pickArea(AppHost host, int i) throws Exception {
		SwitchView sw = MainActivity.mSwitchView;
		AppHost.tap(sw.mSelectArea.vSelAreaRow.get(i).Bg);
		assertTrue(host.idleUntil(() -> sw.mLoginFrame.innerView.isShown(), 5000));
		return sw.mLoginFrame;
	}

	/** Types the account and password into the login frame and taps its login button. */
	static void typeLogin(String account, String password) {
		LoginFrame f = MainActivity.mSwitchView.mLoginFrame;
		f.username.setText(account);
		f.password.setText(password);
		AppHost.tap(f.ButtonLogin);
	}

	/** From the login frame: logs in and waits for the server list. */
	public static void login(AppHost host, String account, String password) throws Exception {
		typeLogin(account, password);
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.SERVERVIEW, 20000));
	}

	/** Start, pick area i (0 is a mobile area, 1 a pc one), log in: the server list shows. */
	public static SwitchView toServerList(AppHost host, int area, String account, String password) throws Exception {
		SwitchView sw = areas(host);
		pickArea(host, area);
		login(host, account, password);
		return sw;
	}

	/** From the server list: the first server button, then the first channel; the lobby is being entered. */
	public static void firstChannel(AppHost host) throws Exception {
		SwitchView sw = MainActivity.mSwitchView;
		assertTrue(host.idleUntil(() -> sw.mServerListView.innerView.isShown(), 20000));
		AppHost.tap(sw.mServerListView.serverView.get(0).getView().findViewById(R.id.ServerViewBg));
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.CHANELLISTVIEW, 5000));
		AppHost.tap(sw.mChanelListView.ChanelView.get(0).Bg);
	}

	/** From the server list: the first button of server group `group`, then the channel list's Action button. */
	public static void channel(AppHost host, int group) throws Exception {
		for (ServerView sv : MainActivity.mSwitchView.mServerListView.serverView)
			if (sv.groupId == group) {
				View bg = sv.getView().findViewById(R.id.ServerViewBg);
				assertTrue(host.idleUntil(() -> bg.getWidth() > 0, 5000));
				bg.requestRectangleOnScreen(new Rect(0, 0, bg.getWidth(), bg.getHeight()), true);
				host.idle(200);
				AppHost.tap(bg);
				break;
			}
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.CHANELLISTVIEW, 5000));
		ChanelListView channels = MainActivity.mSwitchView.mChanelListView;
		assertTrue(host.idleUntil(() -> channels.Action.getWidth() > 0, 5000));
		AppHost.tap(channels.Action);
	}

	/** With a ready-made user (no role to create): log in on area 0, then Enter and the first channel: the lobby shows. */
	public static SwitchView toLobby(AppHost host, User u) throws Exception {
		host.game.users.put(u.account, u);
		SwitchView sw = toServerList(host, 0, u.account, u.password);
		AppHost.tap(sw.mServerListView.Action);
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.CHANELLISTVIEW, 5000));
		AppHost.tap(sw.mChanelListView.ChanelView.get(0).Bg);
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.LOBBYVIEW, 20000));
		return sw;
	}

	/** An account of the game stand-in with its role made (nick shown): it enters a lobby with no role to create. */
	public static User user(AppHost host, String account, String password, String nick) {
		User u = new User(account, password);
		u.nick = nick;
		u.show = true;
		host.game.users.put(account, u);
		return u;
	}

	/** Whether a shown dialog's text holds `text`. */
	static boolean shows(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView t = d.findViewById(R.id.DialogTextView);
			if (t != null && t.getText().toString().contains(text))
				return true;
		}
		return false;
	}

	/** Another player, from its own client: logs in (3) and enters lobby l (14); the lobby's socket. */
	static Socket enter(AppHost host, Lobby l, User u) throws Exception {
		Socket s = new Socket("127.0.0.1", host.game.port());
		send(s, 3, new Pack().s(10087).s(1).str(u.account, 48).str(u.password, 48).s(0).s(1).done());
		assertTrue(host.idleUntil(() -> u.session != null, 5000));
		s = new Socket("127.0.0.1", l.port());
		send(s, 14, new Pack().bytes(u.session).str(u.account, 48).str(u.account, 48).done());
		assertTrue(host.idleUntil(() -> u.client != null, 5000));
		return s;
	}

	/** A packet as MsgFrame frames it, from another player's own client. */
	static void send(Socket s, int op, byte[] body) throws IOException {
		byte[] e = new AgEncrypt().encrypt(body);
		s.getOutputStream().write(new Pack().i(op).i(12 + e.length).i(0).bytes(e).done());
	}
}
