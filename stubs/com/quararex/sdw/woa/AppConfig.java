// Stand-in for the sign-in SDK's AppConfig class.
package com.quararex.sdw.woa;

public class AppConfig {
    public static String productId;
}
