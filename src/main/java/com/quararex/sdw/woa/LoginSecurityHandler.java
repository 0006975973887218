/*
 * Handles the result of a login request that may call for an extra security step. With status "0",
 * the second item picks the step: "1", "2" and "3" lead to the common, A8 and security-card
 * challenges, and any other value completes the login from stored account data. Status "1" reports
 * a failure together with the stored platform account, "-2" reports an HTTP exception, and any
 * other status reports a generic failure, each as JSON to the LoginCallBack.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.LoginCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class LoginSecurityHandler implements HandleCallBack {
    private Context context;
    private LoginCallBack callback;

    public LoginSecurityHandler(Context context, LoginCallBack callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Builds the success payload from what earlier steps cached. Each account is read from
     * preferences first, falls back to the session "Person" UserInfo when empty, and is decoded
     * with AccountCodec only when non-empty. The session and authentication ids come from the
     * memory cache as earlier handlers stored them.
     */
    protected void loginWithStoredAccount(Context context, LoginCallBack callback) {
        UserInfo userInfo = (UserInfo) CacheUtil.getSessionValue("Person");
        String mobileNum = CacheUtil.getPermanentString(context, "Phone");
        if ((ValueUtil.isEmpty(mobileNum)) && (ValueUtil.isNotNull(userInfo))) {
            mobileNum = userInfo.getPhone();
        }
        if ((ValueUtil.isNotEmpty(mobileNum))) {
            AccountCodec.decode(mobileNum);
        }
        String PTAccount = CacheUtil.getPermanentString(context, "PTAccount");
        if ((ValueUtil.isEmpty(PTAccount)) && (ValueUtil.isNotNull(userInfo))) {
            PTAccount = userInfo.getPtAccount();
        }
        if ((ValueUtil.isNotEmpty(PTAccount))) {
            PTAccount = AccountCodec.decode(PTAccount);
        }
        String numAccount = CacheUtil.getPermanentString(context, "NUMAccount");
        if ((ValueUtil.isEmpty(numAccount)) && (ValueUtil.isNotNull(userInfo))) {
            numAccount = userInfo.getNumAccount();
        }
        if ((ValueUtil.isNotEmpty(numAccount))) {
            numAccount = AccountCodec.decode(numAccount);
        }
        // LoginName has no session fallback and stays null when it was never saved.
        String loginName = CacheUtil.getPermanentString(context, "LoginName");
        if ((ValueUtil.isNotEmpty(loginName))) {
            loginName = AccountCodec.decode(loginName);
        }
        String productID = AppConfig.productId;
        String sessionID = (String) CacheUtil.getMemory("sessionID");
        String authenticID = (String) CacheUtil.getMemory("AuthenticID");
        Map data = new WeakHashMap();
        data.put("PTAccount", PTAccount);
        data.put("NumAccount", numAccount);
        data.put("SessionID", sessionID);
        data.put("ProductID", productID);
        data.put("AuthenticID", authenticID);
        data.put("LoginName", loginName);
        data.put("Message", "login success");
        callback.onSuccess(JsonUtil.toJson(data));
    }

    /**
     * Reads challenge data from fixed positions after the status and type: items 2 and 3 for types
     * "1" and "2", and item 2 alone for type "3". Any other type makes no callback call, so
     * handleCallback checks the type before calling this method.
     */
    public void handleSecurityChallenge(String loginType, String[] results) {
        if ("1".equals(loginType)) {
            // For type "1", item 2 is passed on as RandomNum and item 3 as SerialNum; for example
            // {"0","1","r","s"} yields RandomNum r and SerialNum s.
            String randomValue = ValueUtil.getItem(results, 2);
            String serialNum = ValueUtil.getItem(results, 3);
            Map paramsOfSecCommon = new WeakHashMap();
            paramsOfSecCommon.put("RandomNum", randomValue);
            paramsOfSecCommon.put("SerialNum", serialNum);
            paramsOfSecCommon.put("Message", "entry common security");
            callback.onSecurityCommon(JsonUtil.toJson(paramsOfSecCommon));
        } else if ("2".equals(loginType)) {
            String challenge = ValueUtil.getItem(results, 2);
            String serialNum = ValueUtil.getItem(results, 3);
            Map paramsOfSecA8 = new HashMap();
            paramsOfSecA8.put("Challenge", challenge);
            paramsOfSecA8.put("SerialNum", serialNum);
            paramsOfSecA8.put("Message", "entry A8 security");
            callback.onSecurityA8(JsonUtil.toJson(paramsOfSecA8));
        } else if ("3".equals(loginType)) {
            String randomValue = ValueUtil.getItem(results, 2);
            Map paramsOfSecuCard = new HashMap();
            // For the card challenge, item 2 is passed on under the EcardPos key.
            paramsOfSecuCard.put("EcardPos", randomValue);
            paramsOfSecuCard.put("Message", "entry safecard security");
            callback.onSecurityCard(JsonUtil.toJson(paramsOfSecuCard));
        }
    }

    @Override
    public void handleCallback(String[] httpResults) {
        String statusCode = ValueUtil.getItem(httpResults, 0);
        String loginType = ValueUtil.getItem(httpResults, 1);
        if ("0".equals(statusCode)) {
            if ("1".equals(loginType) || "2".equals(loginType) || "3".equals(loginType)) {
                handleSecurityChallenge(loginType, httpResults);
            } else {
                // The cached password is dropped before success is reported, so it no longer stays
                // in memory once the login completes.
                CacheUtil.removeMemory("Password");
                loginWithStoredAccount(context, callback);
            }
        } else if ("1".equals(statusCode)) {
            // In this branch the second item is the failure message, not a login type.
            String ptAccount = AccountCodec.decode(CacheUtil.getPermanentString(context, "PTAccount"));
            Map failInfo = new WeakHashMap();
            failInfo.put("Message", ValueUtil.getItem(httpResults, 1));
            failInfo.put("PTAccount", ptAccount);
            callback.onFailure(JsonUtil.toJson(failInfo));
        } else if ("-2".equals(statusCode)) {
            // For "-2" and for any other status, the second item held in loginType carries the
            // message text.
            callback.onHTTPException(JsonUtil.pairToJson("Message", loginType));
        } else {
            callback.onFailure(JsonUtil.pairToJson("Message", loginType));
        }
    }
}
