/*
 * Checks a string against an anchored mobile-number pattern.
 */
package com.veldalio.beautifulchina.util;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneValidator {

    /**
     * 11位、以1开头、第二位为3-9的手机号
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumberValid(String phone) {
        // Null is rejected rather than passed to the matcher.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
