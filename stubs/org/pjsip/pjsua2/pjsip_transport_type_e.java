// Stand-in for the pjsua2 Java bindings of the pjsip SIP stack (org.pjsip.pjsua2): SIP transport
// types, with pjsip's numeric values.
package org.pjsip.pjsua2;

public enum pjsip_transport_type_e {
    PJSIP_TRANSPORT_UDP(1);

    private final int value;

    pjsip_transport_type_e(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}
