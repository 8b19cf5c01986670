package com.galdalor.common.utils;

/** Hides the middle four digits of a mobile number used as a name: 13812345678 shows as 138****5678. */
public class PhoneUtils {
    public static String maskPhone(String text) {
        if (text == null || !text.matches("1\\d{10}")) return text;
        return text.substring(0, 3) + "****" + text.substring(7);
    }
}
