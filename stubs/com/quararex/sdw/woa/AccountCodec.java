// Stand-in for the sign-in SDK's AccountCodec class: passes text through unchanged.
package com.quararex.sdw.woa;

public class AccountCodec {
    public static String encode(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }
}
