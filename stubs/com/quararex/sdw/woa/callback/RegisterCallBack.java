// Stand-in for the sign-in SDK's RegisterCallBack class.
package com.quararex.sdw.woa.callback;

public class RegisterCallBack {
    public void onSuccess(String message) {
    }

    public void onHTTPException(String message) {
    }

    public void onAccountExist(String message) {
    }

    public void onFailure(String message) {
    }
}
