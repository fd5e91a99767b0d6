/*
 * Left-pads a string to a target length with a repeated pad string or character. The string
 * overload handles multi-character pads itself and hands single-character pads of modest length to
 * the character overload, which builds the padding in one array.
 */
package com.prisalin.clddst.common.util;

import android.text.TextUtils;

public class YDPCalendarStringUtils {

    /**
     * Longest padding the character overload builds directly; longer single-character padding goes
     * through the string overload's cycling loop.
     */
    private static final int PAD_LIMIT = 8192;

    public static String leftPad(final String str, final int size, String padStr) {
        if (str == null) {
            return null;
        }
        // A null or empty pad string falls back to a single space.
        if (TextUtils.isEmpty(padStr)) {
            padStr = " ";
        }
        final int padLen = padStr.length();
        final int strLen = str.length();
        final int pads = size - strLen;
        if (pads <= 0) {
            return str; // returns original String when possible
        }
        if (padLen == 1 && pads <= PAD_LIMIT) {
            return leftPad(str, size, padStr.charAt(0));
        }

        if (pads == padLen) {
            return padStr.concat(str);
        } else if (pads < padLen) {
            return padStr.substring(0, pads).concat(str);
        } else {
            // Cycles through padStr, so leftPad("7", 4, "ab") needs 3 chars and gives "aba7".
            final char[] padding = new char[pads];
            final char[] padChars = padStr.toCharArray();
            for (int i = 0; i < pads; i++) {
                padding[i] = padChars[i % padLen];
            }
            return new String(padding).concat(str);
        }
    }


    public static String leftPad(final String str, final int size, final char padChar) {
        if (str == null) {
            return null;
        }
        final int pads = size - str.length();
        if (pads <= 0) {
            return str; // returns original String when possible
        }
        if (pads > PAD_LIMIT) {
            // With padLen 1 and pads above PAD_LIMIT, the string overload skips its delegation
            // back here and uses its loop, so the two overloads cannot recurse endlessly.
            return leftPad(str, size, String.valueOf(padChar));
        }
        return padding(pads, padChar).concat(str);
    }


    private static String padding(final int repeat, final char padChar) throws IndexOutOfBoundsException {
        // Both callers return early when pads is zero or less, so only positive counts reach this.
        if (repeat < 0) {
            throw new IndexOutOfBoundsException("Cannot pad a negative amount: " + repeat);
        }
        final char[] buf = new char[repeat];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = padChar;
        }
        return new String(buf);
    }
}
