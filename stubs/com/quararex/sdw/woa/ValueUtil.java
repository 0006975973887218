// Stand-in for the sign-in SDK's ValueUtil class.
package com.quararex.sdw.woa;

public class ValueUtil {
    public static String getItem(String[] items, int index) {
        return items != null && index >= 0 && index < items.length ? items[index] : null;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }
}
