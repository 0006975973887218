// Stand-in for the sign-in SDK's UserInfo class.
package com.quararex.sdw.woa;

public class UserInfo {
    private String phone;
    private String ptAccount;
    private String numAccount;

    public String getPhone() {
        return phone;
    }

    public String getPtAccount() {
        return ptAccount;
    }

    public String getNumAccount() {
        return numAccount;
    }
}
