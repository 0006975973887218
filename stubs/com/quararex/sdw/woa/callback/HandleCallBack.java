// Stand-in for the sign-in SDK's HandleCallBack interface.
package com.quararex.sdw.woa.callback;

public interface HandleCallBack {
    void handleCallback(String[] results);
}
