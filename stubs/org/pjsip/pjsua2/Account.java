// Stand-in for the pjsua2 Java bindings of the pjsip SIP stack (org.pjsip.pjsua2): a SIP account.
// No SIP server can be reached, so each registration request ends in a failure reported through
// onRegState (503 Service Unavailable) and no call ever comes in.
package org.pjsip.pjsua2;

public class Account {
    /** pjsip's default registration interval, in seconds. */
    private static final long REG_TIMEOUT_SEC = 300;
    private static int nextId;
    private static Account defaultAccount;

    private int id = -1;
    private AccountConfig config;
    private volatile boolean deleted;

    public void create(AccountConfig config) {
        Endpoint.post(() -> { }, 0);
        synchronized (Account.class) {
            id = nextId++;
        }
        this.config = config;
        register();
    }

    public void modify(AccountConfig config) {
        checkCreated();
        this.config = config;
        register();
    }

    public void setDefault() {
        checkCreated();
        defaultAccount = this;
    }

    /** true sends a new registration; false would unregister, but no registration is ever active. */
    public void setRegistration(boolean renew) {
        checkCreated();
        if (renew) {
            register();
        }
    }

    public AccountInfo getInfo() {
        checkCreated();
        AccountInfo info = new AccountInfo();
        info.setId(id);
        info.setRegIsConfigured(!config.getRegConfig().getRegistrarUri().isEmpty());
        info.setRegIsActive(false);
        return info;
    }

    public void delete() {
        deleted = true;
        if (defaultAccount == this) {
            defaultAccount = null;
        }
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    private void checkCreated() {
        if (id < 0 || deleted) {
            throw new IllegalStateException("account not created");
        }
    }

    private void register() {
        if (config.getRegConfig().getRegistrarUri().isEmpty()) {
            return;
        }
        Endpoint.post(() -> {
            if (!deleted) {
                onRegState(new OnRegStateParam(pjsip_status_code.PJSIP_SC_SERVICE_UNAVAILABLE,
                        "Service Unavailable", REG_TIMEOUT_SEC));
            }
        }, 0);
    }
}
