/*
 * Maps a payment response to PayCallBack calls. A non-empty status "0" leads to handlePaySuccess,
 * which reads the balance and authentication id from items 2 and 3 and adds the decoded stored
 * phone and platform account. "-2" and any other status take their message from the last item. A
 * null or empty status makes no callback call at all.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.PayCallBack;

import java.util.HashMap;
import java.util.Map;

public class PayResultHandler implements HandleCallBack {
    private Context context;
    private PayCallBack callback;

    public PayResultHandler(Context context1, PayCallBack callback1) {
        context = context1;
        callback = callback1;
    }

    public void handlePaySuccess(String[] results) {
        String balance = ValueUtil.getItem(results, 2);
        String authenticID = ValueUtil.getItem(results, 3);

        String mobileNum = CacheUtil.getPermanentString(context, "Phone");
        // Decoded only when it was saved; an unsaved phone goes into the payload as null.
        if (mobileNum != null) {
            mobileNum = AccountCodec.decode(mobileNum);
        }

        String PTAccount = CacheUtil.getPermanentString(context, "PTAccount");
        if (PTAccount != null) {
            PTAccount = AccountCodec.decode(PTAccount);
        }

        Map info = new HashMap();
        info.put("MobileNum", mobileNum);
        info.put("PTAccount", PTAccount);
        info.put("ProductID", AppConfig.productId);
        info.put("Balance", balance);
        info.put("AuthenticID", authenticID);
        info.put("Message", "pay success");
        callback.onSuccess(JsonUtil.toJson(info));
    }

    @Override
    public void handleCallback(String[] results) {
        String statusCode = ValueUtil.getItem(results, 0);

        if ((statusCode != null) && (statusCode.length() > 0)) {
            if ("0".equals(statusCode)) {
                handlePaySuccess(results);
            } else if ("-2".equals(statusCode)) {
                // The message is the last item of the array, whatever its length; for
                // {"-2","x","timeout"} that is "timeout".
                String errorDesc = ValueUtil.getItem(results, (results.length - 1));
                callback.onHTTPException(JsonUtil.pairToJson("Message", errorDesc));
            } else {
                String errorDesc = ValueUtil.getItem(results, (results.length - 1));
                callback.onFailure(JsonUtil.pairToJson("Message", errorDesc));
            }
        }
    }
}
