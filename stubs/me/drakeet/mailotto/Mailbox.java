// Stand-in for Mailotto Mailbox: keeps each posted Mail until an object of the addressed class is
// at home, then hands it, on the main thread, to that object's @OnMailReceived methods.
package me.drakeet.mailotto;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Mailbox {

    private static Mailbox instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> home = new ArrayList<>();
    private final List<Mail> mails = new ArrayList<>();

    public static synchronized Mailbox getInstance() {
        if (instance == null) {
            instance = new Mailbox();
        }
        return instance;
    }

    public void post(final Mail mail) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mails.add(mail);
                deliver();
            }
        });
    }

    public void atHome(final Object recipient) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!home.contains(recipient)) {
                    home.add(recipient);
                }
                deliver();
            }
        });
    }

    public void leave(final Object recipient) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                home.remove(recipient);
            }
        });
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    private void deliver() {
        for (Mail mail : new ArrayList<>(mails)) {
            List<Object> recipients = new ArrayList<>();
            for (Object recipient : home) {
                if (mail.to != null && mail.to.isInstance(recipient)) {
                    recipients.add(recipient);
                }
            }
            if (!recipients.isEmpty() && mails.remove(mail)) {
                for (Object recipient : recipients) {
                    receive(recipient, mail);
                }
            }
        }
    }

    private static void receive(Object recipient, Mail mail) {
        for (Class<?> z = recipient.getClass(); z != null && z != Object.class; z = z.getSuperclass()) {
            for (Method m : z.getDeclaredMethods()) {
                if (m.isAnnotationPresent(OnMailReceived.class)
                        && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(mail)) {
                    try {
                        m.setAccessible(true);
                        m.invoke(recipient, mail);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
