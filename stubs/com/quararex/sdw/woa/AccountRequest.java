// Stand-in for the sign-in SDK's AccountRequest class: answers in-process (see HttpRequestHandler).
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;

import java.util.UUID;

public class AccountRequest extends HttpRequestHandler {
    public AccountRequest(Context context, HandleCallBack callBack) {
        super(context, callBack);
    }

    public void verify(String ptAccount, String password) {
        String[] info = accounts.get(ptAccount);
        dispatchResult(info != null && info[0].equals(password) ? new String[] { "0", CodecUtil.encode(ptAccount) }
                : new String[] { "1", "wrong account or password" });
    }

    public void queryLogin() {
        String account = (String) CacheUtil.getMemory("Account");
        String[] info = accounts.get(account);
        if (info == null || !info[0].equals(CacheUtil.getMemory("Password"))) {
            dispatchResult(new String[] { "<Result>1</Result><Error>not logged in</Error>" });
            return;
        }
        dispatchResult(new String[] { "<Result>0</Result><sdid>" + CodecUtil.encode(info[2]) + "</sdid><pt>"
                + CodecUtil.encode(account) + "</pt><pwd>" + CodecUtil.encode(info[0]) + "</pwd><SessionID>"
                + UUID.randomUUID() + "</SessionID><SessionKey>" + UUID.randomUUID() + "</SessionKey><AuthenticID>"
                + UUID.randomUUID() + "</AuthenticID>" });
    }
}
