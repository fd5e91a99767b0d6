// Stand-in for the pjsua2 Java bindings of the pjsip SIP stack (org.pjsip.pjsua2): endpoint
// settings; the defaults are used as they are.
package org.pjsip.pjsua2;

public class EpConfig {
}
