package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.Dialog;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.GameResultTest;
import com.bf.sgs.TrusteeshipTest;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.TableGame;
import standin.User;

/** Competition: the activity sign-up (check.asp, tybm.asp), the match sign-up (827, baoming.asp), the queue (3251, 3150, 826, 825), a round counted into the record and the rank by its score (rank.asp). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class CompetitionTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void competition() throws Exception {
		TableGame.seed = 0;
		host = new AppHost();
		host.web.areas[0] = "手机一区|10087|1";
		host.game.matchEntrants = host.web.entrants;
		// another entrant signed up first
		host.web.entrants.put("19", new ArrayList<String>(Arrays.asList("liming")));
		User u = new User("h12com", "pw");
		u.nick = "小刚";
		u.show = true;
		host.game.users.put(u.account, u);
		Flow.toServerList(host, 0, "h12com", "pw");
		// a group-1 channel of an activity area asks check.asp, then signs up on tybm.asp
		Flow.channel(host, 1);
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.LOBBYVIEW, 10000));
		Dialog ask = prompt("天翼3G手机网络游戏大赛正在报名\n请填写姓名和手机号码");
		AppHost.tap(ask.findViewById(R.id.VerifyActionButton));
		// with the web server out of reach the sign-up fails and the form stays
		System.setProperty("http.proxyPort", "1");
		Dialog form = signUp("王五");
		assertTrue(host.idleUntil(() -> "报名失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(form.isShowing());
		System.setProperty("http.proxyPort", String.valueOf(host.web.port()));
		sent(signUp("王五"));
		assertTrue(host.idleUntil(() -> "王五".equals(host.web.actEntrants.get("h12com")), 5000));
		// back to the server list, into the match channel: not signed up (827 0x97), sign up on baoming.asp
		AppHost.tap(MainActivity.mSwitchView.mLobbyView.LobbyBack);
		AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.VerifyActionButton));
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.CHANELLISTVIEW, 5000));
		AppHost.tap(MainActivity.mSwitchView.mChanelListView.Back);
		assertEquals(SwitchView.SERVERVIEW, MainActivity.mSwitchView.currentView);
		Flow.channel(host, 9);
		ask = prompt("每周六20:00开赛,前8名有奖");
		AppHost.tap(ask.findViewById(R.id.VerifyActionButton));
		sent(signUp("王五"));
		assertEquals(Arrays.asList("liming", "h12com"), host.web.entrants.get("19"));
		// signed up: the queue (3251), my record (826), its rank, the queue size (3150), the countdown (825)
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.TABLEINSIDEVIEW, 10000));
		TableInsideView table = MainActivity.mSwitchView.mTabInsideView;
		assertTrue(host.idleUntil(() -> "2".equals(table.rankT.getText().toString()), 5000));
		assertEquals("10场", table.remainT.getText().toString());
		assertTrue(host.idleUntil(() -> table.comShowLabel.getText().toString().contains("比赛在"), 10000));
		assertEquals(2, MainActivity.nComPlayerNum);
		// the round: the server plays my turns to the result, which counts into my record
		assertTrue(host.idleUntil(() -> MainActivity.mSwitchView.currentView == SwitchView.GAMETABLE, 20000));
		TrusteeshipTest.trust(host);
		GameResultTest.backToTable(host);
		// on to the next round (824): its queue shows the record (826), ranked by its score
		assertTrue(host.idleUntil(() -> "1".equals(table.rankT.getText().toString()) && "9场".equals(table.remainT.getText().toString())
				&& "10分".equals(table.scoreT.getText().toString()), 10000));
		assertEquals("1胜利  0失败", table.resultT.getText().toString());
	}


	Dialog prompt(String text) throws Exception {
		assertTrue(host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VerifyPrompt && ShadowDialog.getLatestDialog().isShowing()
				&& text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.VerifyText2)).getText().toString()), 10000));
		return ShadowDialog.getLatestDialog();
	}

	// the name and phone form (VerifyPrompt 11 or 8), filled and sent
	Dialog signUp(String name) throws Exception {
		Dialog form = ShadowDialog.getLatestDialog();
		((TextView) form.findViewById(R.id.SignupNameText)).setText(name);
		((TextView) form.findViewById(R.id.SignupPhoneText)).setText("13800000000");
		AppHost.tap(form.findViewById(R.id.VerifyActionButton));
		return form;
	}

	// a sign-up that goes through closes its form
	void sent(Dialog form) throws Exception {
		assertTrue(host.idleUntil(() -> !form.isShowing(), 10000));
	}
}
