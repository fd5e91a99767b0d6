// Stand-in for the pjsua2 Java bindings of the pjsip SIP stack (org.pjsip.pjsua2): a snapshot of a
// call.
package org.pjsip.pjsua2;

public class CallInfo {
    private pjsip_inv_state state;

    public pjsip_inv_state getState() {
        return state;
    }

    public void setState(pjsip_inv_state state) {
        this.state = state;
    }
}
