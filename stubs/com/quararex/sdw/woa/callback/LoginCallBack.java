// Stand-in for the sign-in SDK's LoginCallBack class.
package com.quararex.sdw.woa.callback;

public class LoginCallBack {
    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onHTTPException(String message) {
    }

    public void onSecurityCommon(String message) {
    }

    public void onSecurityA8(String message) {
    }

    public void onSecurityCard(String message) {
    }
}
