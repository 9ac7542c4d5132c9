package com.cm.show.pages.login.utils;

import android.text.TextUtils;

import com.cm.show.pages.login.AccountUtil;

/**
 * The rules account, password and nickname input must follow.
 */
public final class UserUtils {

    /** Longest phone number with its country code (E.164). */
    private static final int MAX_PHONE_DIGITS = 15;
    private static final int MIN_PHONE_DIGITS = 5;
    private static final int MIN_PASSWORD = 6;
    private static final int MAX_PASSWORD = 20;

    private UserUtils() {
    }

    public static boolean isValidAccount(String email) {
        return AccountUtil.isValidEmail(email);
    }

    /**
     * 6 to 20 characters, no whitespace.
     */
    public static boolean isValidPassword(String password) {
        if (password == null || password.length() < MIN_PASSWORD || password.length() > MAX_PASSWORD) {
            return false;
        }
        for (int i = 0; i < password.length(); i++) {
            if (Character.isWhitespace(password.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Digits only, at least 5, and no more than 15 together with the country code's digits.
     */
    public static boolean isValidPhoneNumber(String countryCode, String number) {
        if (TextUtils.isEmpty(number) || !TextUtils.isDigitsOnly(number)) {
            return false;
        }
        int codeDigits = 0;
        if (countryCode != null) {
            for (int i = 0; i < countryCode.length(); i++) {
                if (Character.isDigit(countryCode.charAt(i))) {
                    codeDigits++;
                }
            }
        }
        return number.length() >= MIN_PHONE_DIGITS && number.length() + codeDigits <= MAX_PHONE_DIGITS;
    }

    /**
     * Letters of any script, digits, '_', '-' and '.'; nothing else (no spaces).
     */
    public static boolean isValidUsername(CharSequence name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '-' && c != '.') {
                return false;
            }
        }
        return true;
    }

    /**
     * Every character is a CJK ideograph.
     */
    public static boolean isAllChinese(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeBlock.of(text.charAt(i))
                    != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                return false;
            }
        }
        return true;
    }
}
