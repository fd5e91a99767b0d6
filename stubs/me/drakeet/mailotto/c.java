// Stand-in for an obfuscated copy of Mailotto Mail whose content field is named c.
package me.drakeet.mailotto;

public class c extends Mail {

    public final Object c;

    public c(Object content, Class<?> to) {
        super(content, to);
        this.c = content;
    }
}
