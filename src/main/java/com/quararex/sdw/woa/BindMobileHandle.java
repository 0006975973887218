/*
 * Handles mobile binding through the inherited HttpRequestHandler. queryMobileBind posts the
 * product id and an encoded account to the bind-query endpoint, and sendBindSms sends a composed
 * bind message by SMS. Results from both paths reach the caller through dispatchResult, but
 * onResponse forwards only query responses whose first item is non-empty.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class BindMobileHandle extends HttpRequestHandler {
    public BindMobileHandle(final Context context, final HandleCallBack callBack) {
        super(context, callBack);
    }
    
    public void queryMobileBind(final String account) {
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("ProductID", AppConfig.productId));
        // The account goes through CodecUtil.encode before it is sent; the product id is sent as
        // is.
        params.add(new BasicNameValuePair("Account", CodecUtil.encode(account)));
        this.sendRequest("http://203.0.113.10/WirelessOA/api/account/querymobilebind", params);
    }
    
    public void sendBindSms(final String firstPart, final String secondPart, final String msgNumber, final String prefix) {
        // For example, prefix "B", firstPart "a1" and secondPart "x9" give the text "Ba1 x9".
        final String content = prefix + firstPart + " " + secondPart;
        LogUtil.debug("BindMobileHandle", new StringBuilder("BindMObileHandle:bindMobileContent:").append(content).append(";msgnumber:").append(msgNumber).toString());
        try {
            new SmsSender(this.context, new SmsSendHandler(this)).send(msgNumber, content, ResourceUtil.getString("waitinginfo_sending_sms", this.context), true);
        }
        catch (Exception e) {
            // A failure while starting the SMS send is reported in the same shape as an HTTP
            // result, with status "1" first and a message second.
            this.dispatchResult(new String[] { "1", "sendSMS error!" });
        }
    }
    
    @Override
    public void onResponse(final String url, final String[] results) {
        // Responses from any other URL, or with an empty first item, are dropped and the callback
        // is not called.
        if ("http://203.0.113.10/WirelessOA/api/account/querymobilebind".equals(url) && ValueUtil.isNotEmpty(ValueUtil.getItem(results, 0))) {
            this.dispatchResult(results);
        }
    }
}
