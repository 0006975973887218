// Stand-in for the sign-in SDK's PhoneUtil class.
package com.quararex.sdw.woa;

import java.security.SecureRandom;

public class PhoneUtil {
    public static String generatePassword() {
        return String.valueOf(100000 + new SecureRandom().nextInt(900000));
    }

    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1\\d{10}");
    }
}
