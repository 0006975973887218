// Stand-in for the sign-in SDK's LoginRequest class: answers in-process (see HttpRequestHandler); a stored account logs in while the SDK's cache holds its password.
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;

public class LoginRequest extends HttpRequestHandler {
    public LoginRequest(Context context, HandleCallBack callBack) {
        super(context, callBack);
    }

    public void requestByLoginName(String loginName) {
        request(loginName);
    }

    public void requestByPtAccount(String ptAccount) {
        request(ptAccount);
    }

    private void request(String account) {
        String[] info = accounts.get(account);
        dispatchResult(info != null && info[0].equals(CacheUtil.getMemory("Password"))
                ? new String[] { "0", CodecUtil.encode(account), CodecUtil.encode(info[2]) }
                : new String[] { "1", "login failed" });
    }
}
