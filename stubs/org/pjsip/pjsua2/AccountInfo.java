// Stand-in for the pjsua2 Java bindings of the pjsip SIP stack (org.pjsip.pjsua2): a snapshot of an
// account, as Account.getInfo() returns it; changing the copy does not change the account.
package org.pjsip.pjsua2;

public class AccountInfo {
    private int id;
    private boolean regIsConfigured;
    private boolean regIsActive;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRegIsConfigured(boolean regIsConfigured) {
        this.regIsConfigured = regIsConfigured;
    }

    public void setRegIsActive(boolean regIsActive) {
        this.regIsActive = regIsActive;
    }
}
