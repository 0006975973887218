/*
 * Handles the result of device or UUID registration. Status "0" saves the decoded mobile number
 * and platform account, AccountCodec-encoded, to preferences and reports them together with the
 * password cached in memory. "3" and "4" both take the account-exist path, which saves the number
 * only when it looks like a mobile number. "-2" and any other code report the second item as the
 * message.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;

import java.util.HashMap;
import java.util.Map;

public class RegisterResultHandler
    implements HandleCallBack
{
    private Context context;
    private RegisterCallBack callback;

    public RegisterResultHandler(Context context1, RegisterCallBack callback1) {
        context = context1;
        callback = callback1;
    }

    private void handleAccountExist(String[] results) {
        String encryptedMobileNum = ValueUtil.getItem(results, 1);
        // Item 1 is decoded with CodecUtil and then re-encoded with AccountCodec for storage, so
        // preferences hold the AccountCodec form that other handlers decode.
        String mobileNum = CodecUtil.decode(encryptedMobileNum);

        if (PhoneUtil.isMobileNumber(mobileNum)) {
            String PTAccount = AccountCodec.encode(mobileNum);

            // The same encoded number is saved under both Phone and LoginName, so a later login by
            // login name uses this phone.
            CacheUtil.savePermanent(context, "Phone", PTAccount);
            CacheUtil.savePermanent(context, "LoginName", PTAccount);
        }

        // The decoded number is reported even when it failed the mobile check and was not saved.
        Map<String, String> info = new HashMap<String, String>();
        info.put("MobileNum", mobileNum);
        info.put("Message", "account exist");

        callback.onAccountExist(JsonUtil.toJson(info));
    }

    public void handleRegisterSuccess(String[] results) {
        String encryptedMobileNum = ValueUtil.getItem(results, 1);
        String mobileNum = CodecUtil.decode(encryptedMobileNum);

        // Unlike the account-exist path, this path also checks the number for emptiness before the
        // mobile test.
        if (ValueUtil.isNotEmpty(mobileNum) && PhoneUtil.isMobileNumber(mobileNum)) {
            String PTAccount = AccountCodec.encode(mobileNum);
            CacheUtil.savePermanent(context, "Phone", PTAccount);
            CacheUtil.savePermanent(context, "LoginName", PTAccount);
        }

        String encryptedPTAccount = ValueUtil.getItem(results, 2);
        String PTAccount = CodecUtil.decode(encryptedPTAccount);

        if (ValueUtil.isNotEmpty(PTAccount)) {
            CacheUtil.savePermanent(context, "PTAccount", AccountCodec.encode(PTAccount));
        }

        // The response carries no password; the value is whatever the memory cache holds under
        // Password, which may be null.
        String password = (String) CacheUtil.getMemory("Password");
        Map info = new HashMap();
        info.put("PTAccount", PTAccount);
        info.put("MobileNum", mobileNum);
        info.put("LoginName", PTAccount);
        info.put("Password", password);
        info.put("Message", "register success");

        callback.onSuccess(JsonUtil.toJson(info));
    }

    @Override
    public void handleCallback(String[] results) {
        String statusCode = ValueUtil.getItem(results, 0);
        if ("0".equals(statusCode)) {
            handleRegisterSuccess(results);
        } else if ("3".equals(statusCode)) {
            handleAccountExist(results);
        } else if ("4".equals(statusCode)) {
            handleAccountExist(results);
        } else if ("-2".equals(statusCode)) {
            String errorDesc = ValueUtil.getItem(results, 1);
            callback.onHTTPException(JsonUtil.pairToJson("Message", errorDesc));
        } else {
            String errorMessage = ValueUtil.getItem(results, 1);
            callback.onFailure(JsonUtil.pairToJson("Message", errorMessage));
        }
    }

}
