// Stand-in for the pjsua2 Java bindings of the pjsip SIP stack (org.pjsip.pjsua2): settings of a
// SIP transport.
package org.pjsip.pjsua2;

public class TransportConfig {
    private long port;

    public void setPort(long port) {
        this.port = port;
    }
}
