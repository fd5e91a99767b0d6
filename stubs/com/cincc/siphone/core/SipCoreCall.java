// Stand-in for the CINCC SIP phone SDK (com.cincc.siphone): one call. nCode is the last SIP
// status code of the call (0 before any answer).
package com.cincc.siphone.core;

public class SipCoreCall {
    public final String number;
    public int nCode;

    public SipCoreCall(String number) {
        this.number = number;
    }
}
