// Stand-in for Mailotto Mail: a piece of content addressed to a recipient class.
package me.drakeet.mailotto;

public class Mail {

    public final Object content;
    final Class<?> to;

    public Mail(Object content, Class<?> to) {
        this.content = content;
        this.to = to;
    }
}
