// Stand-in for the sign-in SDK's SmsSender class: sends through Android's SmsManager.
package com.quararex.sdw.woa;

import android.content.Context;
import android.telephony.SmsManager;

public class SmsSender {
    private SmsSendHandler handler;

    public SmsSender(Context context, SmsSendHandler handler) {
        this.handler = handler;
    }

    public void send(String number, String content, String waitingText, boolean showWaiting) {
        SmsManager.getDefault().sendTextMessage(number, null, content, null, null);
        handler.onSent(number);
    }
}
