// Stand-in for the pjsua2 Java bindings of the pjsip SIP stack (org.pjsip.pjsua2): the argument of
// Account.onIncomingCall. Without a SIP server no call comes in, so the stand-in never makes one.
package org.pjsip.pjsua2;

public class OnIncomingCallParam {
    private int callId = -1;

    public int getCallId() {
        return callId;
    }
}
