// Stand-in for the sign-in SDK's CodecUtil class: passes text through unchanged.
package com.quararex.sdw.woa;

public class CodecUtil {
    public static String encode(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }
}
