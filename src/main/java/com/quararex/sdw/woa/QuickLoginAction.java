/*
 * Starts a login from an account stored in preferences: it decodes the account with AccountCodec
 * and sends it through a LoginRequest. The two entry points differ in which stored key they read
 * and which result handler receives the CallBack.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;

public class QuickLoginAction
{
    private CallBack callback;
    private Context  context;

    public QuickLoginAction(final Context context1, final CallBack callback1) {
        callback = callback1;
        context = context1;
    }

    public void loginByLoginName() {
        // LoginName is saved, AccountCodec-encoded, by the register handlers.
        final String loginName = AccountCodec.decode(CacheUtil.getPermanentString(context, "LoginName"));
        final LoginRequest loginRequest = new LoginRequest(context, new LoginNameHandler(context, callback));
        loginRequest.requestByLoginName(loginName);
    }

    public void loginByPtAccount() {
        final String ptAccount = AccountCodec.decode(CacheUtil.getPermanentString(context, "PTAccount"));
        final LoginRequest loginRequest = new LoginRequest(context, new PTLoginHandler(context, callback));
        loginRequest.requestByPtAccount(ptAccount);
    }
}
