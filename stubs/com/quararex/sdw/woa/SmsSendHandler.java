// Stand-in for the sign-in SDK's SmsSendHandler class: hands the send result on to its request handler.
package com.quararex.sdw.woa;

public class SmsSendHandler {
    private HttpRequestHandler requestHandler;

    public SmsSendHandler(HttpRequestHandler requestHandler) {
        this.requestHandler = requestHandler;
    }

    public void onSent(String number) {
        requestHandler.dispatchResult(new String[] { "0", number });
    }
}
