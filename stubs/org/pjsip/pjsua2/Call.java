// Stand-in for the pjsua2 Java bindings of the pjsip SIP stack (org.pjsip.pjsua2): a SIP call.
// No SIP server or media path exists: an outgoing call stays CALLING until the INVITE times out
// as pjsip's does (32 s), then ends (DISCONNECTED, reported through onCallState); a hang-up ends
// it at once. No call comes in to be answered, and no DTMF can be sent.
package org.pjsip.pjsua2;

public class Call {
    /** pjsip's INVITE transaction timeout (64 x T1). */
    private static final long INVITE_TIMEOUT_MS = 32000;
    private static int nextId;

    private final Account account;
    private int id;
    private volatile pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private volatile boolean deleted;

    /** callId -1 makes a new outgoing call object. */
    public Call(Account account, int callId) {
        this.account = account;
        this.id = callId;
    }

    public int getId() {
        return id;
    }

    public CallInfo getInfo() {
        if (deleted) {
            throw new IllegalStateException("call deleted");
        }
        CallInfo info = new CallInfo();
        info.setState(state);
        return info;
    }

    public void makeCall(String dstUri, CallOpParam prm) {
        if (id >= 0 || deleted) {
            throw new IllegalStateException("call already in use");
        }
        account.getInfo(); // the account must exist
        synchronized (Call.class) {
            id = nextId++;
        }
        state = pjsip_inv_state.PJSIP_INV_STATE_CALLING;
        end(INVITE_TIMEOUT_MS);
    }

    public void answer(CallOpParam prm) {
        throw new IllegalStateException("no incoming call to answer");
    }

    public void hangup(CallOpParam prm) {
        if (id < 0 || deleted) {
            throw new IllegalStateException("no such call");
        }
        end(0);
    }

    public void dialDtmf(String digits) {
        if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            throw new IllegalStateException("no active media to send DTMF on");
        }
    }

    public void delete() {
        deleted = true;
        state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
    }

    public void onCallState(OnCallStateParam prm) {
    }

    private void end(long delayMs) {
        Endpoint.post(() -> {
            if (!deleted && state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
                onCallState(new OnCallStateParam());
            }
        }, delayMs);
    }
}
