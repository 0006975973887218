package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.dialog.SafeCardCheck;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;

/** The server asks for the security card (12289); the answer (12290) completes the login. */
@RunWith(RobolectricTestRunner.class)
public class SafeCardTest {
	AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void safeCard() throws Exception {
		host = new AppHost();
		// Accounts in this set get the card challenge instead of a direct login result.
		host.game.safeCardAccounts.add("guarded");
		SwitchView sw = Flow.areas(host);
		Flow.pickArea(host, 0);
		Flow.typeLogin("guarded", "pw");
		// Both type and visibility are checked, since the latest dialog may still be an earlier
		// prompt while the challenge is on its way.
		assertTrue(host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SafeCardCheck && ShadowDialog.getLatestDialog().isShowing(), 10000));
		Dialog card = ShadowDialog.getLatestDialog();
		String question = ((TextView) card.findViewById(R.id.SafeCardCheckTextView)).getText().toString();
		assertTrue(question.contains("密保卡"));
		((EditText) card.findViewById(R.id.SafeCardCheckEditText)).setText(GameServer.cardAnswer(question));
		AppHost.tap(card.findViewById(R.id.SafeCardCheckActionButton));
		// Checked right after the tap without idling, so the dialog must close on submit itself,
		// before any server answer is processed.
		assertTrue(!card.isShowing());
		assertTrue(host.idleUntil(() -> sw.currentView == SwitchView.SERVERVIEW, 20000));
		assertEquals("guarded", MainActivity.m_Account);
	}
}
