/*
 * A collapsible friend group header. Touching the label or arrow toggles between open and closed.
 * Open shows the friendarrowdown icon and one UserView row per FriendInfo. Closed shows
 * friendarrowright, removes the rows and keeps the list. Every row gets the shared handler. When a
 * row posts a FriendInfo, the handler sends packet 1210 with the 16-byte nick name and opens the
 * lobby's UserDetailInfo dialog for that friend.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.sgs.MsgFrame;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

import java.util.Vector;

public class FriendLabelView extends View implements OnTouchListener {

	View innerView;

	LinearLayout layout;
	Vector<UserView> uv;
	Vector<FriendInfo> friendList;

	TextView label;

	ImageView arrow;

	boolean openflag;

	public FriendLabelView(Context context) {
		super(context);
		innerView = inflate(context, R.layout.friendlabel, null);
		openflag = false;
		arrow = (ImageView) innerView.findViewById(R.id.FriendLabelArrow);

		label = (TextView) innerView.findViewById(R.id.FriendLabelText);
		arrow.setBackgroundResource(R.drawable.friendarrowright);
		label.setTextColor(Color.WHITE);
		layout = (LinearLayout) innerView
				.findViewById(R.id.FriendLabelLinearLayout02);
		layout.setOrientation(LinearLayout.VERTICAL);

		uv = new Vector<UserView>();
		friendList = new Vector<FriendInfo>();
		label.setOnTouchListener(this);
		arrow.setOnTouchListener(this);

	}

	/**
	 * @param name
	 * @return 是否成功删除
	 */
	public boolean delUser(String name) {
		// Removes only the first matching entry from the stored list. Rows already shown stay
		// until the next addUser or removeUser.
		int count = friendList.size();
		for (int i = 0; i < count; i++) {
			if (friendList.elementAt(i).nick_name.equals(name)) {
				friendList.removeElementAt(i);
				return true;
			}
		}
		return false;
	}

	public void addUser(Vector<FriendInfo> friendList) {
		// A null list leaves both the rows and the stored list unchanged.
		if (friendList == null) {
			return;
		}
		try {

			layout.removeAllViews();
			uv.removeAllElements();
			// Keeps the caller's vector itself, so delUser and later toggles work on that same
			// object.
			this.friendList = friendList;

			int count = friendList.size();

			// An empty list shows the closed arrow even though the rows were just rebuilt.
			if (count > 0) {
				setOpenflag(true);
			} else {
				setOpenflag(false);
			}

			for (int i = 0; i < count; i++) {
				// Every row posts to the same handler, which identifies the friend from msg.obj.
				UserView userview = new UserView(getContext(), handler);
				userview.setUser(friendList.elementAt(i));
				uv.add(userview);
				layout.addView(userview.getView());
			}

		} catch (Exception e) {
			zym.pt(e.toString());
			e.printStackTrace();
		}

	}

	public void removeUser() {
		try {

			layout.removeAllViews();
			// friendList is kept so that reopening can rebuild the rows.
			uv.removeAllElements();

		} catch (Exception e) {
			zym.pt(e.toString());
			e.printStackTrace();
		}

	}

	public void setText(String text) {
		label.setText(text);
	}

	public void setOpenflag(boolean flag) {
		openflag = flag;
		if (openflag)
			arrow.setBackgroundResource(R.drawable.friendarrowdown);
		else
			arrow.setBackgroundResource(R.drawable.friendarrowright);
	}

	public View getView() {
		return innerView;
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Expects msg.obj to be a FriendInfo; the nick name drives both the request and the
			// dialog.
			FriendInfo friendInfo = (FriendInfo) msg.obj;

			MsgFrame.SendPacket(packageGetUserInfo(friendInfo.nick_name),
					1210);
			MainActivity.mSwitchView.mLobbyView.UserDetailInfo.setType(1);
			MainActivity.mSwitchView.mLobbyView.UserDetailInfo.setValue(-1,
					friendInfo.nick_name, false);
			MainActivity.mSwitchView.mLobbyView.UserDetailInfo
					.setSrcName(label.getText().toString());
			MainActivity.mSwitchView.mLobbyView.UserDetailInfo.showDialog();
			MainActivity.mSwitchView.mLobbyView.UserDetailInfo
					.setFriendInfo(friendInfo);
		}
	};

	// 获取玩家信息
	private byte[] packageGetUserInfo(String szAccount) {
		// The account name goes in a fixed 16-byte field starting at offset 0.
		byte[] byBuf = new byte[16];
		zym.insertStringToPack(szAccount, 16, byBuf, 0);
		return byBuf;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN toggles the group; returning false lets the event continue to other
		// handlers.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (openflag) {
				setOpenflag(false);
				removeUser();
			} else {
				setOpenflag(true);
				addUser(friendList);
			}
		}
		return false;
	}

}
