/*
 * A single callback that hands the implementer a phone number and a boolean outcome.
 */
package com.prisalin.ralvodex.function.sign.interfacedir;

public interface CallListener {
    /**
     * 电话是否接通
     */
    void isCall(String phone, boolean isCall);

}
