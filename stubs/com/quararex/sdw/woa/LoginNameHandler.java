// Stand-in for the sign-in SDK's LoginNameHandler class.
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.HandleCallBack;

import java.util.HashMap;
import java.util.Map;

public class LoginNameHandler implements HandleCallBack {
    private CallBack callback;

    public LoginNameHandler(Context context, CallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleCallback(String[] results) {
        if ("0".equals(ValueUtil.getItem(results, 0))) {
            String ptAccount = CodecUtil.decode(ValueUtil.getItem(results, 1));
            String numAccount = CodecUtil.decode(ValueUtil.getItem(results, 2));
            CacheUtil.putMemory("Account", ptAccount);
            CacheUtil.putMemory("NUMAccount", numAccount);
            CacheUtil.putMemory("LoginStatus", Boolean.valueOf(true));
            Map info = new HashMap();
            info.put("PTAccount", ptAccount);
            info.put("NumAccount", numAccount);
            info.put("Message", "login success");
            callback.onSuccess(JsonUtil.toJson(info));
        } else {
            callback.onFailure(JsonUtil.pairToJson("Message", ValueUtil.getItem(results, 1)));
        }
    }
}
