// Stand-in for the sign-in SDK's AccountRegisterRequest class: registers in-process (see HttpRequestHandler).
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;

public class AccountRegisterRequest extends HttpRequestHandler {
    public AccountRegisterRequest(Context context, HandleCallBack callBack) {
        super(context, callBack);
    }

    public void register(String ptAccount, String password, boolean savePwd) {
        dispatchResult(new String[] { addAccount(ptAccount, password, "") ? "0" : "2", "" });
    }
}
