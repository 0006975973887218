/*
 * Result handler for creating an account with a chosen name and password. It keeps the submitted
 * credentials so that on status "0" it can cache them in memory, save the AccountCodec-encoded
 * name permanently as both PTAccount and LoginName, and report them to onSuccess. Status "2" means
 * the name already exists, "-2" means an HTTP error, and any other status means failure.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;

import java.util.HashMap;
import java.util.Map;

public class NewAccountRegisterHandler implements HandleCallBack {
    private String account;
    private String password;
    private boolean rememberPassword;
    private Context context;
    private RegisterCallBack callback;

    public NewAccountRegisterHandler(String ptAccount, String logPassword, boolean savePwd, Context mContext,
            RegisterCallBack regCallback) {
        this.account = ptAccount;
        this.password = logPassword;
        this.rememberPassword = savePwd;
        this.context = mContext;
        this.callback = regCallback;
    }

    @Override
    public void handleCallback(String[] httpResults) {
        String statusCode = ValueUtil.getItem(httpResults, 0);
        if ("0".equals(statusCode)) {
            // The plain account and password live only in the memory cache; preferences get the
            // encoded account and never the password.
            CacheUtil.putMemory("Account", this.account);
            CacheUtil.putMemory("Password", this.password);

            String ptAccount = AccountCodec.encode(this.account);
            CacheUtil.savePermanent(this.context, "PTAccount", ptAccount);
            // The same encoded value is saved under LoginName so that a later quick login by login
            // name finds this account.
            CacheUtil.savePermanent(this.context, "LoginName", ptAccount);

            Map data = new HashMap();
            data.put("PTAccount", this.account);
            data.put("Password", this.password);
            data.put("LoginName", this.account);
            data.put("Message", "register success");
            this.callback.onSuccess(JsonUtil.toJson(data));
        } else if ("2".equals(statusCode)) {
            // The account-exist payload repeats the submitted name but leaves out the password.
            Map data = new HashMap();
            data.put("PTAccount", this.account);
            data.put("LoginName", this.account);
            data.put("Message", "account exist");
            this.callback.onAccountExist(JsonUtil.toJson(data));
        } else if ("-2".equals(statusCode)) {
            // Both error branches take their message from the second item.
            String errorMessage = ValueUtil.getItem(httpResults, 1);
            this.callback.onHTTPException(JsonUtil.pairToJson("Message", errorMessage));
        } else {
            String errorMessage = ValueUtil.getItem(httpResults, 1);
            this.callback.onFailure(JsonUtil.pairToJson("Message", errorMessage));
        }
    }
}
