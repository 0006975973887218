/*
 * Turns the string array from a login-status request into a RegisterCallBack call that carries a
 * JSON message. Status "1" or "-1" becomes onFailure and "-2" becomes onHTTPException, each with
 * the second item as the message. Any other first item is parsed as response XML. When its Result
 * is 0, the decoded accounts, the password and the session and authentication ids go into the
 * memory cache, the session key is saved permanently, and onSuccess receives these values.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;

import java.util.HashMap;
import java.util.Map;

public class LoginResultHandler implements HandleCallBack {
    private Context context;
    private RegisterCallBack callback;

    public LoginResultHandler(Context context, RegisterCallBack callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void handleCallback(String[] httpResults) {
        String statusCode = ValueUtil.getItem(httpResults, 0);
        if ("1".equals(statusCode) || "-1".equals(statusCode)) {
            String errorMsg = ValueUtil.getItem(httpResults, 1);
            Map<String, String> info = new HashMap();
            info.put("Message", errorMsg);
            this.callback.onFailure(JsonUtil.toJson(info));
        } else if ("-2".equals(statusCode)) {
            String errorMsg = ValueUtil.getItem(httpResults, 1);
            Map<String, String> info = new HashMap();
            info.put("Message", errorMsg);
            this.callback.onHTTPException(JsonUtil.toJson(info));
        } else {
            // otherwise the first result holds the response XML
            String xml = statusCode;
            String result = XmlUtil.getTagValue(xml, "Result");
            if ("0".equals(result)) {
                // The sdid, pt and pwd tags are decoded with CodecUtil; the session and
                // authentication tags are used as sent.
                String numAccount = CodecUtil.decode(XmlUtil.getTagValue(xml, "sdid"));
                String ptAccount = CodecUtil.decode(XmlUtil.getTagValue(xml, "pt"));
                String logPassword = CodecUtil.decode(XmlUtil.getTagValue(xml, "pwd"));
                String sessionID = XmlUtil.getTagValue(xml, "SessionID");
                String sessionKey = XmlUtil.getTagValue(xml, "SessionKey");
                String authenticID = XmlUtil.getTagValue(xml, "AuthenticID");

                // putMemory skips empty values, so a tag missing from the XML leaves any value
                // cached by an earlier login in place.
                CacheUtil.putMemory("Account", ptAccount);
                CacheUtil.putMemory("NUMAccount", numAccount);
                CacheUtil.putMemory("Password", logPassword);
                CacheUtil.putMemory("sessionID", sessionID);
                CacheUtil.putMemory("AuthenticID", authenticID);
                CacheUtil.putMemory("LoginStatus", Boolean.valueOf(true));
                // The session key is the only value in this branch written to preferences, so it
                // outlives the process while the others last only in memory.
                CacheUtil.savePermanent(context, "SessionKey", sessionKey);

                Map<String, String> info = new HashMap();
                info.put("NumAccount", numAccount);
                info.put("PTAccount", ptAccount);
                info.put("Password", logPassword);
                info.put("SessionID", sessionID);
                info.put("AuthenticID", authenticID);
                info.put("Message", "success!");
                this.callback.onSuccess(JsonUtil.toJson(info));
            } else {
                // A non-zero Result reports the text of the Error tag as the failure message.
                String desc = XmlUtil.getTagValue(xml, "Error");
                Map<String, String> info = new HashMap();
                info.put("Message", desc);
                this.callback.onFailure(JsonUtil.toJson(info));
            }
        }
    }
}
