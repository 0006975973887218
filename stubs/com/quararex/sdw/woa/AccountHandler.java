// Stand-in for the sign-in SDK's AccountHandler class.
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;

public class AccountHandler implements HandleCallBack {
    private RegisterCallBack callback;

    public AccountHandler(Context context, RegisterCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleCallback(String[] results) {
        if ("0".equals(ValueUtil.getItem(results, 0))) {
            callback.onSuccess(JsonUtil.pairToJson("PTAccount", CodecUtil.decode(ValueUtil.getItem(results, 1))));
        } else {
            callback.onFailure(JsonUtil.pairToJson("Message", ValueUtil.getItem(results, 1)));
        }
    }
}
