// Stand-in for the CINCC SIP phone SDK (com.cincc.siphone): registration and call states and the
// statistics objects its callbacks carry.
package com.cincc.siphone.core;

public class SipCoreEvent {
    public enum RegistrationState {
        RegistrationNone, RegistrationOk, RegistrationCleared, RegistrationFailed
    }

    public enum CallState {
        OutgoingRinging, Connected, CallEnd, Error
    }

    /** Media statistics of a call; no media flows here. */
    public static class VedioInfo {
    }

    /** Call statistics; no media flows here. */
    public static class CallStatictics {
    }
}
