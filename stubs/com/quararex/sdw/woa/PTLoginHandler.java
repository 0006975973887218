// Stand-in for the sign-in SDK's PTLoginHandler class.
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;

public class PTLoginHandler extends LoginNameHandler {
    public PTLoginHandler(Context context, CallBack callback) {
        super(context, callback);
    }
}
