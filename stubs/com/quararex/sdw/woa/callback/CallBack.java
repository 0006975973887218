// Stand-in for the sign-in SDK's CallBack class.
package com.quararex.sdw.woa.callback;

public class CallBack {
    public void onSuccess(String message) {
    }

    public void onUnSIM(String message) {
    }

    public void onHTTPException(String message) {
    }

    public void onFailure(String message) {
    }
}
