// Stand-in for the pjsua2 Java bindings of the pjsip SIP stack (org.pjsip.pjsua2): registration
// settings of an account.
package org.pjsip.pjsua2;

public class AccountRegConfig {
    private String registrarUri = "";
    private long retryIntervalSec;
    private long unregWaitMsec;

    public String getRegistrarUri() {
        return registrarUri;
    }

    public void setRegistrarUri(String registrarUri) {
        this.registrarUri = registrarUri;
    }

    public void setRetryIntervalSec(long retryIntervalSec) {
        this.retryIntervalSec = retryIntervalSec;
    }

    public void setUnregWaitMsec(long unregWaitMsec) {
        this.unregWaitMsec = unregWaitMsec;
    }
}
