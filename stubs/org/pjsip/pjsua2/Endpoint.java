// Stand-in for the pjsua2 Java bindings of the pjsip SIP stack (org.pjsip.pjsua2): the library
// endpoint. No SIP stack runs: the endpoint goes through create, init, transport, start and destroy,
// and while started it runs the accounts' and calls' callbacks on one event thread, as pjsip does.
package org.pjsip.pjsua2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Endpoint {
    private static Endpoint instance;
    private boolean initialised;
    private int transportCount;
    private ScheduledExecutorService events;

    public void libCreate() {
        synchronized (Endpoint.class) {
            if (instance != null) {
                throw new IllegalStateException("pjsua library already created");
            }
            instance = this;
        }
    }

    public void libInit(EpConfig config) {
        if (instance != this) {
            throw new IllegalStateException("pjsua library not created");
        }
        initialised = true;
    }

    /** Returns the id of the new transport; no socket is opened. */
    public int transportCreate(pjsip_transport_type_e type, TransportConfig config) {
        if (!initialised) {
            throw new IllegalStateException("pjsua library not initialised");
        }
        return transportCount++;
    }

    public void libStart() {
        if (!initialised) {
            throw new IllegalStateException("pjsua library not initialised");
        }
        if (events == null) {
            events = Executors.newSingleThreadScheduledExecutor();
        }
    }

    public void libDestroy() {
        synchronized (Endpoint.class) {
            if (events != null) {
                events.shutdownNow();
                events = null;
            }
            initialised = false;
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void delete() {
        libDestroy();
    }

    /** Runs a callback on the event thread of the started library, after delayMs. */
    static void post(Runnable callback, long delayMs) {
        synchronized (Endpoint.class) {
            if (instance == null || instance.events == null) {
                throw new IllegalStateException("pjsua library not started");
            }
            instance.events.schedule(callback, delayMs, TimeUnit.MILLISECONDS);
        }
    }
}
