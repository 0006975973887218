// Stand-in for the sign-in SDK's PayCallBack class.
package com.quararex.sdw.woa.callback;

public class PayCallBack {
    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onHTTPException(String message) {
    }
}
