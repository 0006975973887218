// Stand-in for the sign-in SDK's HttpRequestHandler class: answers in-process from the accounts below, as the sign-in service would.
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class HttpRequestHandler {
    // registered accounts: name -> {password, mobile number ("" if none), number account}
    public static final Map<String, String[]> accounts = Collections.synchronizedMap(new HashMap<String, String[]>());
    protected Context context;
    private HandleCallBack callBack;

    public HttpRequestHandler(Context context, HandleCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    static boolean addAccount(String name, String password, String phone) {
        synchronized (accounts) {
            if (accounts.containsKey(name)) {
                return false;
            }
            accounts.put(name, new String[] { password, phone, String.valueOf(10001 + accounts.size()) });
            return true;
        }
    }

    public void sendRequest(String url, List params) {
        String account = null;
        for (Object param : params) {
            if ("Account".equals(((NameValuePair) param).getName())) {
                account = CodecUtil.decode(((NameValuePair) param).getValue());
            }
        }
        String[] info = accounts.get(account);
        if (info == null) {
            onResponse(url, new String[] { "1", "account not registered" });
        } else if (ValueUtil.isEmpty(info[1])) {
            onResponse(url, new String[] { "1", "mobile not bound" });
        } else {
            onResponse(url, new String[] { "0", CodecUtil.encode(info[1]) });
        }
    }

    public void dispatchResult(String[] results) {
        callBack.handleCallback(results);
    }

    public void onResponse(String url, String[] results) {
        dispatchResult(results);
    }
}
