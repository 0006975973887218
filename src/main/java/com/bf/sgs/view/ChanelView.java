/*
 * Wraps an inflated channel row and shows three things: a selection highlight, a load icon picked
 * from a fraction, and a channel name. setValue fills all three. The name comes from MainActivity
 * static state: contest numbering when bSZ is set, the server list's ChanelName table otherwise,
 * and a match name for group 9. A press or release on any child inside the background's screen
 * area becomes a Message to the given Handler: what is the channel ID, arg1 is 1 for press and 2
 * for release.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

public class ChanelView extends View implements OnTouchListener {

    View innerView;

    ImageView Bg;

    TextView Name;

    ImageView State;

    Handler mHandler;

    // 频道id
    private int ID;

    public ChanelView(Context context, Handler handler) {
        super(context);
        mHandler = handler;
        // The visible widgets live in innerView, not in this View, so callers must place the
        // result of getvView() in their own layout.
        innerView = inflate(context, R.layout.chanelview, null);
        Bg = (ImageView) innerView.findViewById(R.id.ChanelBg);
        Name = (TextView) innerView.findViewById(R.id.ChanelName);
        State = (ImageView) innerView.findViewById(R.id.ChanelState);
        Drawable ico = getResources().getDrawable(R.drawable.chanelbg);
        // An alpha of 204 out of 255 draws the highlight at about 80% opacity.
        ico.setAlpha(204);
        Bg.setBackgroundDrawable(ico);
        // The highlight starts hidden; only setSelect(true) or a press inside it shows it.
        Bg.setVisibility(View.INVISIBLE);
        // All three children share this listener, so a touch on any part of the row reaches
        // onTouch.
        Bg.setOnTouchListener(this);
        Name.setOnTouchListener(this);
        State.setOnTouchListener(this);
    }

    public void setValue(boolean isSelect, float state, int nloobyid,
            int id, int groupid) {
        setSelect(isSelect);
        setState(state);
        setName(nloobyid, groupid);
        this.ID = id;
    }

    public View getvView() {
        return innerView;
    }

    public void setSelect(boolean isSelect) {
        if (isSelect) {
            Bg.setVisibility(View.VISIBLE);
        } else {
            Bg.setVisibility(View.INVISIBLE);
        }
    }

    public void setState(float state) {
        // Example: 0.3 picks chanelstate_g, 0.6 picks chanelstate_y, and 0.8 or more picks
        // chanelstate_r.
        if (state < 0.5f) {
            State.setBackgroundResource(R.drawable.chanelstate_g);
        } else if (state < 0.8f) {
            State.setBackgroundResource(R.drawable.chanelstate_y);
        } else {
            State.setBackgroundResource(R.drawable.chanelstate_r);
        }
    }

    public void setName(int nloobyid, int groupid) {
        zym.pt("groupid=" + groupid);
        // Group ids not listed keep whatever text color the label already had.
        switch (groupid) {
            case 1:
                Name.setTextColor(Color.argb(255, 170, 227, 89));
                break;
            case 3:
                Name.setTextColor(Color.argb(255, 255, 240, 0));
                break;
            case 5:
                Name.setTextColor(Color.argb(255, 255, 180, 0));
                break;
            case 7:
                Name.setTextColor(Color.argb(255, 137, 220, 255));
                break;
            case 9:
                Name.setTextColor(Color.argb(255, 255, 148, 166));
                break;
        }

        // This default text stays if the lookups below throw.
        Name.setText("球赛频道（" + ID + "）");
        Name.setShadowLayer(1, 1, 1, Color.BLACK);

        // The raw lobby id is kept for the match lookup, because nloobyid is remapped next, for
        // example 905 becomes 105.
        int lobbyId = nloobyid;
        if (nloobyid > 900)
            nloobyid = nloobyid - 800;
        try {
            zym.pt("nloobyid=" + nloobyid);
            if (MainActivity.bSZ) {
                // Contest channels are numbered from nMinLobby: with nMinLobby 101, lobby 103
                // shows as 3.
                Name.setText("天翼大赛("
                        + (nloobyid - MainActivity.nMinLobby + 1) + ")");
            } else {
                // Lobby ids count from 1, so lobby 1 reads ChanelName[0]; a bad index or null list
                // throws and falls to the catch.
                Name.setText(MainActivity.mSwitchView.mServerListView.ChanelName[nloobyid - 1]);
            }

        } catch (Exception e) {
            Name.setText("球赛频道（" + ID + "）");
        }

        // groupId==9 比赛专用
        if (groupid == 9 && MainActivity.MatchList != null) {
            // The loop does not stop at the first match, so the last entry whose Lobbyid matches
            // sets the name.
            for (int i = 0; i < MainActivity.MatchList.length; i++) {
                if (MainActivity.MatchList[i] != null) {
                    if (lobbyId == MainActivity.MatchList[i].Lobbyid)
                        Name.setText(MainActivity.MatchList[i].MatchName);
                }
            }

        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Rect rect = new Rect();
        Bg.getGlobalVisibleRect(rect);
        // Raw screen coordinates are tested against the background's on-screen rectangle.
        // Returning true consumes the event; returning false lets it pass on.
        if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A press selects the row locally before notifying; a release only sends arg1 = 2
                // and does not clear the highlight.
                setSelect(true);
                Message msg = new Message();
                msg.what = ID;
                msg.arg1 = 1;
                mHandler.sendMessage(msg);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Message msg = new Message();
                msg.what = ID;
                msg.arg1 = 2;
                mHandler.sendMessage(msg);
            }
            return true;
        }
        return false;
    }
}
