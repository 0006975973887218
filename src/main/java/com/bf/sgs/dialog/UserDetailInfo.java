/*
 * A popup dialog that shows one player's profile and stats and offers up to three action buttons
 * whose meaning depends on how it was opened. Callers configure it with setType, setValue and
 * setSrcName, call showDialog, and then fill the fields with setUser or setFriendInfo. showDialog
 * clears the fields and picks the icon and enabled flag of each button from type, whether the
 * player is the caller's own user, host status and srcName. onTouch then reads those flags, builds
 * a byte packet from username, seatid, srcName and desName, and sends it through MsgFrame or opens
 * a VerifyPrompt before dismissing itself.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.sgs.MsgFrame;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.info.UserData;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

/**
 * Registers itself as the touch listener of every button, so one onTouch method tells the buttons
 * apart by identity and swaps pressed and normal drawables on ACTION_DOWN and ACTION_UP.
 */
public class UserDetailInfo extends Dialog implements View.OnTouchListener {
	ImageButton modPassWord;
	ImageButton action;
	ImageButton applyFriend;
	ImageButton closePos;
	ImageButton kickPlayer;
	ImageView frame;
	ImageView head;
	TextView name;
	TextView exp;
	TextView level;
	TextView title;
	TextView wen;
	TextView wenpoint;
	TextView wu;
	TextView wupoint;
	TextView achpoint;
	TextView battle;
	TextView win;
	TextView run;
	TextView Label;

	/**
	 * Must be non-null before showDialog with type 0 or any action button is released, because
	 * equals and length() are called on it.
	 */
	String username;
	/**
	 * Only consulted when type is 0 and the shown user is not the caller's own user; it enables
	 * the close-seat and kick buttons.
	 */
	boolean bHost;

	/**
	 * Group the shown friend came from; it must be set before showDialog or a button release with
	 * type 1, and it selects both the button layout and which packet is sent.
	 */
	String srcName;
	/**
	 * Target group, assigned in onTouch just before a move packet is built; the packet builders
	 * read it, so it has no meaningful value before a type 1 button is released.
	 */
	String desName;
	int seatid;

	int type;// 0表示普通用户进入 1表示好友名单进入 3表示显示修改密码按钮

	public UserDetailInfo(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userdetailinfo);
		Window window = getWindow();
		// Fixed window size in pixels, applied right after setContentView so the layout is
		// measured inside it.
		window.setLayout(314, 284);
		window.setBackgroundDrawableResource(R.drawable.userdetailinfobg);

		frame = (ImageView) findViewById(R.id.UserDetailInfoHeadFrame);
		head = (ImageView) findViewById(R.id.UserDetailInfoHead);
		frame.setBackgroundResource(R.drawable.hallmyselfheadframe);

		action = (ImageButton) findViewById(R.id.UserDetailInfoAction);
		action.setBackgroundResource(R.drawable.userdetailinfoclose);
		action.setOnTouchListener(this);

		name = (TextView) findViewById(R.id.UserDetailInfoName);
		exp = (TextView) findViewById(R.id.UserDetailInfoExperience);
		level = (TextView) findViewById(R.id.UserDetailInfoLevel);
		title = (TextView) findViewById(R.id.UserDetailInfoTitle);
		wen = (TextView) findViewById(R.id.UserDetailInfoWen);
		wenpoint = (TextView) findViewById(R.id.UserDetailInfoWenPoint);
		wu = (TextView) findViewById(R.id.UserDetailInfoWu);
		wupoint = (TextView) findViewById(R.id.UserDetailInfoWuPoint);
		achpoint = (TextView) findViewById(R.id.UserDetailInfoAchPiont);
		battle = (TextView) findViewById(R.id.UserDetailInfoBattle);
		win = (TextView) findViewById(R.id.UserDetailInfoWin);
		run = (TextView) findViewById(R.id.UserDetailInfoRun);
		Label = (TextView) findViewById(R.id.UserDetailInfoLabel);

		modPassWord = (ImageButton) findViewById(R.id.UserDetailInfoModPassWord);
		modPassWord.setBackgroundResource(R.drawable.userdetailinfomodpassword);

		name.setTextColor(Color.YELLOW);
		exp.setTextColor(Color.YELLOW);
		level.setTextColor(Color.YELLOW);
		title.setTextColor(Color.YELLOW);
		wen.setTextColor(Color.YELLOW);
		wenpoint.setTextColor(Color.YELLOW);
		wu.setTextColor(Color.YELLOW);
		wupoint.setTextColor(Color.YELLOW);
		achpoint.setTextColor(Color.YELLOW);
		battle.setTextColor(Color.YELLOW);
		win.setTextColor(Color.YELLOW);
		run.setTextColor(Color.YELLOW);
		Label.setTextColor(Color.YELLOW);
		// The label starts yellow on a brown background, and showDialog hides it again on every
		// show until setNonUserName makes it visible.
		Label.setBackgroundColor(Color.rgb(118, 106, 92));

		applyFriend = (ImageButton) findViewById(R.id.UserDetailInfoApplyFriend);
		closePos = (ImageButton) findViewById(R.id.UserDetailInfoClosePos);
		kickPlayer = (ImageButton) findViewById(R.id.UserDetailInfoKickPlayer);

		// The close button was registered above, so all five buttons route to the same onTouch.
		applyFriend.setOnTouchListener(this);
		closePos.setOnTouchListener(this);
		kickPlayer.setOnTouchListener(this);
		modPassWord.setOnTouchListener(this);
	}

	public void setSrcName(String str) {
		zym.pt("srcName = " + str);
		srcName = str;
	}

	/**
	 * Only changes visibility; showDialog resets the label to INVISIBLE, so this has to be called
	 * after showDialog to have any effect.
	 */
	public void setNonUserName() {
		Label.setVisibility(View.VISIBLE);
	}

	public void setType(int t) {
		type = t;
	}

	public int getType() {
		return type;
	}

	public String getUserName() {
		return username;
	}

	/**
	 * Stores the seat number, player name and host flag read later by showDialog and by the packet
	 * builders; call it before showDialog.
	 */
	public void setValue(int id, String pname, boolean bhost) {
		seatid = id;
		username = pname;
		bHost = bhost;
	}

	/**
	 * Blanks every stat field and clears the head image, so stale data from a previous user is
	 * never shown while new data is awaited.
	 */
	private void setEmptyUser() {
		head.setBackgroundResource(0);
		name.setText("");
		exp.setText("");
		level.setText("");
		title.setText("");
		wen.setText("");
		wenpoint.setText("");
		wu.setText("");
		wupoint.setText("");
		achpoint.setText("");
		battle.setText("");
		win.setText("");
		run.setText("");
	}

	/**
	 * Fills only the name, so every other field stays blank as left by setEmptyUser.
	 */
	public void setFriendInfo(FriendInfo FI) {
		name.setText(FI.nick_name);
	}

	public void setUser(UserData UserInfo) {
		head.setBackgroundResource(MainActivity.getHeadID(UserInfo.faceId,
				UserInfo.sex));
		name.setText(UserInfo.szName);
		exp.setText("" + UserInfo.nScore);
		level.setText("" + (int) UserInfo.level);
		title.setText(MainActivity.getAchInfoByID(UserInfo.achUseID));
		wen.setText(UserInfo.szCiviOfficium);
		wenpoint.setText("" + UserInfo.nCivilContributeValue);
		wu.setText(UserInfo.szMiliOfficium);
		wupoint.setText("" + UserInfo.nMiliContributeValue);
		achpoint.setText("" + UserInfo.AchPoint);
		// Built as wins, losses and runaways joined with the Chinese labels, without separators
		// between the numbers and labels.
		battle.setText("" + UserInfo.nWinCount + ("胜") + UserInfo.nLostCount
				+ ("负") + UserInfo.nRunawayCount + ("逃跑"));

		// A float total makes the divisions below floating point, not integer division that would
		// give 0 for any partial ratio.
		float total = UserInfo.nWinCount + UserInfo.nLostCount
				+ UserInfo.nRunawayCount;
		float winprc, runprc;
		// With no games played the ratios would be a division by zero, so both percentages show as
		// 0%.
		if (total == 0) {
			win.setText(0 + "%");
			run.setText(0 + "%");
		} else {
			winprc = UserInfo.nWinCount / total;
			// Rounds to two decimal places of a percent: 2 wins, 1 loss, 0 runaways gives 2/3 =
			// 0.6667, times 10000 = 6666.67, rounded 6667, divided by 100 = 66.67%.
			winprc = (float) Math.round(winprc * 10000);
			runprc = UserInfo.nRunawayCount / total;
			runprc = (float) Math.round(runprc * 10000);
			win.setText(winprc / 100 + "%");
			run.setText(runprc / 100 + "%");
		}
	}

	/**
	 * Per-button enabled flags set by showDialog and checked first in onTouch; when false the
	 * press is ignored and the button keeps its greyed drawable.
	 */
	boolean applyFriendFlag;
	boolean closePosFlag;
	boolean kickPlayerFlag;

	/**
	 * Any exception inside the try ends the method silently without calling show, so a null
	 * username or srcName leaves the dialog hidden.
	 */
	public void showDialog() {
		try {
			setEmptyUser();
			Label.setVisibility(View.INVISIBLE);

			// Type 3 swaps the three action buttons for the password button; every other type
			// shows the action buttons and hides it.
			if (type == 3) {
				applyFriend.setVisibility(View.GONE);
				closePos.setVisibility(View.GONE);
				kickPlayer.setVisibility(View.GONE);
				modPassWord.setVisibility(View.VISIBLE);
			} else {
				applyFriend.setVisibility(View.VISIBLE);
				closePos.setVisibility(View.VISIBLE);
				kickPlayer.setVisibility(View.VISIBLE);
				modPassWord.setVisibility(View.GONE);
			}

			if (type == 0) {
				// Compares against the logged-in user's name, and for the caller's own user all
				// three buttons are disabled and drawn with their greyed variant.
				if (username.equals(MainActivity.m_SelfData.szName)) {
					zym.pt(" is self player");
					applyFriendFlag = false;
					closePosFlag = false;
					kickPlayerFlag = false;
					applyFriend
							.setBackgroundResource(R.drawable.userdetailinfoaddfriend3);
					closePos
							.setBackgroundResource(R.drawable.userdetailinfoclosecite3);
					kickPlayer
							.setBackgroundResource(R.drawable.userdetailinfodriveaway3);
				} else {
					// A host may befriend, close the seat and kick; a non-host may only befriend.
					if (bHost) {
						zym.pt("is host");
						applyFriendFlag = true;
						closePosFlag = true;
						kickPlayerFlag = true;
						applyFriend
								.setBackgroundResource(R.drawable.userdetailinfoaddfriend);
						closePos
								.setBackgroundResource(R.drawable.userdetailinfoclosecite);
						kickPlayer
								.setBackgroundResource(R.drawable.userdetailinfodriveaway);
					} else {
						zym.pt("is not host");
						applyFriendFlag = true;
						closePosFlag = false;
						kickPlayerFlag = false;
						applyFriend
								.setBackgroundResource(R.drawable.userdetailinfoaddfriend);
						closePos
								.setBackgroundResource(R.drawable.userdetailinfoclosecite3);
						kickPlayer
								.setBackgroundResource(R.drawable.userdetailinfodriveaway3);
					}
				}
			}

			// The three action buttons act as add-friend, blacklist and delete here. If srcName
			// matches none of the three group names, the flags and drawables keep whatever the
			// previous showDialog left.
			if (type == 1) {
				if (srcName.equals("我的好友")) {
					zym.pt("111");
					applyFriendFlag = false;
					closePosFlag = true;
					kickPlayerFlag = true;
					applyFriend
							.setBackgroundResource(R.drawable.userdetailinfoaddfriend3);
					closePos
							.setBackgroundResource(R.drawable.userdetailinfoblacklist);
					kickPlayer
							.setBackgroundResource(R.drawable.userdetailinfodelfriend);
				} else if (srcName.equals("黑名单")) {
					zym.pt("222");
					applyFriendFlag = true;
					closePosFlag = false;
					kickPlayerFlag = true;
					applyFriend
							.setBackgroundResource(R.drawable.userdetailinfoaddfriend);
					closePos
							.setBackgroundResource(R.drawable.userdetailinfoblacklist3);
					kickPlayer
							.setBackgroundResource(R.drawable.userdetailinfodelfriend);
				} else if (srcName.equals("好友申请")) {
					zym.pt("333");
					applyFriendFlag = true;
					closePosFlag = true;
					kickPlayerFlag = true;
					applyFriend
							.setBackgroundResource(R.drawable.userdetailinfoaddfriend);
					closePos
							.setBackgroundResource(R.drawable.userdetailinfoblacklist);
					kickPlayer
							.setBackgroundResource(R.drawable.userdetailinfodelfriend);
				}
			}
			// Shown only after visibility and flags are settled, so the first touch already sees
			// the correct state.
			show();
		} catch (Exception e) {

		}
	}

	public void closeDialog() {
		dismiss();
	}

	/**
	 * A 48-byte packet carrying only the player name, sent with message code 940.
	 */
	private byte[] packageAddWaitManRequest() {
		int offset = 0;
		byte[] request = new byte[48];
		offset = zym.insertStringToPack(username, 48, request, offset);
		return request;
	}

	/**
	 * Two bytes: the seat id cast to a byte, so only its low 8 bits survive, followed by a
	 * constant 1.
	 */
	private byte[] packageCloseSeat() {
		int offset = 0;
		byte[] request = new byte[2];
		request[offset++] = (byte) (seatid);
		request[offset++] = (byte) (1);
		zym.pt("1207 destSeatID=" + seatid);
		return request;
	}

	/**
	 * 44 bytes: the name and target group in 20-byte fields, then an integer 1 if the target is
	 * "黑名单", else 0, in the remaining 4 bytes.
	 */
	private byte[] packageMoveWaitRequest() {
		int offset = 0;
		byte[] request = new byte[44];
		offset = zym.insertStringToPack(username, 20, request, offset);
		offset = zym.insertStringToPack(desName, 20, request, offset);
		if (desName.equals("黑名单")) {
			zym.insertIntToPack(1, request, offset);
		} else {
			zym.insertIntToPack(0, request, offset);
		}
		return request;
	}

	/**
	 * 80 bytes: the name in 48 bytes, then the source and target groups in 16 bytes each.
	 */
	private byte[] packageMoveToGroupNameRequest() {
		int offset = 0;
		byte[] request = new byte[80];
		offset = zym.insertStringToPack(username, 48, request, offset);
		offset = zym.insertStringToPack(srcName, 16, request, offset);
		offset = zym.insertStringToPack(desName, 16, request, offset);
		return request;
	}

	/**
	 * Always returns false, leaving each event to the view's own handling. Actions fire only on
	 * ACTION_UP; ACTION_DOWN just shows the pressed drawable.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Not gated by type, but the button is only visible when type is 3. The dialog is
		// dismissed before the password prompt opens.
		if (v == modPassWord) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				modPassWord
						.setBackgroundResource(R.drawable.userdetailinfomodpassword2);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				modPassWord
						.setBackgroundResource(R.drawable.userdetailinfomodpassword);
				closeDialog();
				VerifyPrompt vp = new VerifyPrompt(getContext(), 9, null);
				vp.showDialog();
			}
		}

		// Type 0 sends the befriend request, closes the seat directly, or asks for confirmation
		// before kicking.
		if (type == 0) {
			if (v == applyFriend) {
				// A disabled button returns before any drawable change, so its greyed look stays.
				if (applyFriendFlag == false) {
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					applyFriend
							.setBackgroundResource(R.drawable.userdetailinfoaddfriend2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					applyFriend
							.setBackgroundResource(R.drawable.userdetailinfoaddfriend);
					// An empty name sends nothing and leaves the dialog open.
					if (username.length() <= 0)
						return false;
					MsgFrame.SendPacket(packageAddWaitManRequest(), 940);
					closeDialog();
				}
			}

			if (v == closePos) {
				if (closePosFlag == false) {
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					closePos
							.setBackgroundResource(R.drawable.userdetailinfoclosecite2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					closePos
							.setBackgroundResource(R.drawable.userdetailinfoclosecite);
					// No name check here, because the packet carries only seatid.
					MsgFrame.SendPacket(packageCloseSeat(), 1207);
					closeDialog();
				}
			}

			if (v == kickPlayer) {
				if (kickPlayerFlag == false) {
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					kickPlayer
							.setBackgroundResource(R.drawable.userdetailinfodriveaway2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					kickPlayer
							.setBackgroundResource(R.drawable.userdetailinfodriveaway);
					if (username.length() <= 0)
						return false;
					// The kick itself is left to the confirmation prompt, which gets the seat id;
					// this dialog closes right after the prompt is shown.
					VerifyPrompt vp = new VerifyPrompt(getContext(), 2, null);
					vp.setSeatid(seatid);
					vp.setText("您确定要将玩家『" + username + "』踢出房间?");
					vp.showDialog();
					closeDialog();
				}
			}
		}

		// Type 1 moves the player between groups. A player coming from "好友申请" uses the 941 packet
		// with a flag, and any other group uses the 936 packet with source and target names.
		if (type == 1) {
			if (v == applyFriend) {
				if (applyFriendFlag == false) {
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					applyFriend
							.setBackgroundResource(R.drawable.userdetailinfoaddfriend2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					applyFriend
							.setBackgroundResource(R.drawable.userdetailinfoaddfriend);
					if (username.length() <= 0)
						return false;
					zym.pt("add friend");

					// desName must be assigned before the packet builder runs, because both
					// builders read it.
					desName = "我的好友";
					if (srcName.equals("好友申请")) {
						zym.pt("1111111");
						MsgFrame.SendPacket(packageMoveWaitRequest(), 941);
					} else {
						zym.pt("2222222");
						MsgFrame.SendPacket(packageMoveToGroupNameRequest(), 936);
					}
					closeDialog();
				}
			}

			if (v == closePos) {
				if (closePosFlag == false) {
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					closePos
							.setBackgroundResource(R.drawable.userdetailinfoblacklist2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					closePos
							.setBackgroundResource(R.drawable.userdetailinfoblacklist);
					if (username.length() <= 0)
						return false;
					zym.pt("add blacklist");
					// Same move flow as add-friend, only the target group differs, which also sets
					// the flag to 1 in the 941 packet.
					desName = "黑名单";
					if (srcName.equals("好友申请")) {
						zym.pt("3333333");
						MsgFrame.SendPacket(packageMoveWaitRequest(), 941);
					} else {
						zym.pt("4444444");
						MsgFrame.SendPacket(packageMoveToGroupNameRequest(), 936);
					}
					closeDialog();
				}
			}

			if (v == kickPlayer) {
				if (kickPlayerFlag == false) {
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					kickPlayer
							.setBackgroundResource(R.drawable.userdetailinfodelfriend2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					kickPlayer
							.setBackgroundResource(R.drawable.userdetailinfodelfriend);
					if (username.length() <= 0)
						return false;
					// Deletion goes through a confirmation prompt that receives the player name
					// rather than a packet built here.
					VerifyPrompt vp = new VerifyPrompt(getContext(), 4, null);
					vp.setUserName(username);
					vp.setText("确实要删除玩家[" + username + "]吗?");
					vp.showDialog();
					closeDialog();
				}
			}
		}

		// The close button works in every type and only dismisses the dialog.
		if (v == action) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				action.setBackgroundResource(R.drawable.userdetailinfoclose2);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				action.setBackgroundResource(R.drawable.userdetailinfoclose);
				closeDialog();
			}
		}

		return false;
	}
}
