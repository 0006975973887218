// Stand-in for the sign-in SDK's WhiteListRegisterHandler class.
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;

import java.util.HashMap;
import java.util.Map;

public class WhiteListRegisterHandler implements HandleCallBack {
    private String phone;
    private String password;
    private Context context;
    private RegisterCallBack callback;

    public WhiteListRegisterHandler(String phone, String password, boolean rememberPassword, Context context,
            RegisterCallBack callback) {
        this.phone = phone;
        this.password = password;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void handleCallback(String[] results) {
        String statusCode = ValueUtil.getItem(results, 0);
        Map info = new HashMap();
        info.put("MobileNum", phone);
        info.put("PTAccount", phone);
        info.put("LoginName", phone);
        if ("0".equals(statusCode)) {
            CacheUtil.putMemory("Account", phone);
            CacheUtil.putMemory("Password", password);
            String account = AccountCodec.encode(phone);
            CacheUtil.savePermanent(context, "Phone", account);
            CacheUtil.savePermanent(context, "PTAccount", account);
            CacheUtil.savePermanent(context, "LoginName", account);
            info.put("Password", password);
            info.put("Message", "register success");
            callback.onSuccess(JsonUtil.toJson(info));
        } else if ("3".equals(statusCode)) {
            info.put("Message", "account exist");
            callback.onAccountExist(JsonUtil.toJson(info));
        } else {
            callback.onFailure(JsonUtil.pairToJson("Message", ValueUtil.getItem(results, 1)));
        }
    }
}
