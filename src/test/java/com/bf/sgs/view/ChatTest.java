/*
 * Enters the lobby, lets the greeting lines settle, then drives the GameChatter dialog. An empty
 * send must keep the dialog open. A preset phrase plus emoticon 12 must close it and add one lobby
 * line with the text and a face image. Last, it posts message 213 straight to the lobby handler
 * with text just past a width bound and checks that the first new line holds the whole text.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.sgs.AppHost;
import com.bf.sgs.dialog.GameChatter;
import com.bf.sgs.sz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lobby chat: a phrase and an emoticon sent through GameChatter (213), shown back in the lobby pane. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	AppHost host;
	SwitchView sw;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void chat() throws Exception {
		host = new AppHost();
		sw = Flow.toLobby(host, Flow.user(host, "tester", "pw", "测试员"));
		LobbyView lv = sw.mLobbyView;
		// the stand-in's greetings come first
		assertTrue(host.idleUntil(() -> lv.LobbyGameInfoLayout.getChildCount() >= 2, 5000));
		// Extra idle so that late greeting lines land before the count is taken; otherwise they
		// would be counted as the sent chat.
		host.idle(300);
		int lines = lv.LobbyGameInfoLayout.getChildCount();
		AppHost.tap(lv.LobbyChatter2);
		GameChatter d = lv.gameChatter;
		assertTrue(d.isShowing());
		EditText text = d.findViewById(R.id.GameChatterEditText);
		text.setText("");
		AppHost.tap(d.findViewById(R.id.GameChatterSend));
		assertTrue(d.isShowing());
		// Child 2 of the phrase list fills the edit text with its preset phrase.
		AppHost.tap(((ViewGroup) d.findViewById(R.id.GameChatterLinearLayout)).getChildAt(2));
		AppHost.tap(d.findViewById(R.id.GameChatterEx));
		AdapterView<?> faces = d.findViewById(R.id.GameChatterGridView);
		assertEquals(View.VISIBLE, faces.getVisibility());
		// The item at position 12 appends its code after the phrase; the sent line later shows it
		// as drawable chatterface013.
		faces.performItemClick(null, 12, 12);
		assertEquals("今天手气不好啊#23", text.getText().toString());
		AppHost.tap(d.findViewById(R.id.GameChatterSend));
		assertFalse(d.isShowing());
		assertTrue(host.idleUntil(() -> lv.LobbyGameInfoLayout.getChildCount() > lines, 5000));
		// Index lines is the first child added after the count taken before sending.
		ViewGroup line = lv.LobbyGameInfoLayout.getChildAt(lines).findViewById(R.id.ChatterLinearLayout);
		assertEquals("[大厅]测试员:今天手气不好啊", ((TextView) line.getChildAt(0)).getText().toString());
		assertEquals(R.drawable.chatterface013, shadowOf(line.getChildAt(1).getBackground()).getCreatedFromResId());

		// a line just past the pane's width, shorter than a row's character count, wraps whole
		TextView measure = new TextView(lv.getContext());
		measure.setTextSize(12);
		String text2 = "测试员:";
		// Adds one character at a time until the text, with its prefix at 12 sp, measures at least
		// 295 px, so this is the first length at or past that bound.
		while (measure.getPaint().measureText("[大厅]" + text2) < 295)
			text2 += "好";
		int before = lv.LobbyGameInfoLayout.getChildCount();
		lv.mHandler.sendMessage(lv.mHandler.obtainMessage(213, text2));
		host.idle(100);
		ViewGroup first = lv.LobbyGameInfoLayout.getChildAt(before).findViewById(R.id.ChatterLinearLayout);
		// The first added line carries the full text, so the text was not split at the width
		// bound.
		assertEquals("[大厅]" + text2, ((TextView) first.getChildAt(0)).getText().toString());
	}
}
