// Stand-in for LiteSuits common Check: emptiness checks.
package com.litesuits.common.assist;

public final class Check {

    private Check() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
