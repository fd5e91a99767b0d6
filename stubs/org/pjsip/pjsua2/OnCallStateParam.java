// Stand-in for the pjsua2 Java bindings of the pjsip SIP stack (org.pjsip.pjsua2): the argument of
// Call.onCallState; the new state is read through Call.getInfo().
package org.pjsip.pjsua2;

public class OnCallStateParam {
}
