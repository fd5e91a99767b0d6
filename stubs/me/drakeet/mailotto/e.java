// Stand-in for an obfuscated copy of Mailotto Mailbox: hands on to the one Mailbox.
package me.drakeet.mailotto;

public final class e {

    private e() {
    }

    public static Mailbox getInstance() {
        return Mailbox.getInstance();
    }
}
