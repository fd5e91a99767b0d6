package com.milavan.sdk.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts shown on the UI thread, at the gravity given to {@link #register(Context, int)}.
 */
public class Toasts {

    private static Context sContext;
    private static int sGravity;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void register(Context context, int gravity) {
        sContext = context.getApplicationContext();
        sGravity = gravity;
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT, 1);
    }

    public static void showShort(int resId) {
        if (sContext != null) {
            showShort(sContext.getString(resId));
        }
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG, 1);
    }

    public static void showLong(int resId) {
        if (sContext != null) {
            showLong(sContext.getString(resId));
        }
    }

    /**
     * Shows a long toast four times over, for a message that must stay on screen longer.
     */
    public static void showLongX4(String msg) {
        show(msg, Toast.LENGTH_LONG, 4);
    }

    private static void show(final String msg, final int duration, final int times) {
        if (sContext == null || msg == null) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < times; i++) {
                    Toast toast = Toast.makeText(sContext, msg, duration);
                    if (sGravity != 0) {
                        toast.setGravity(sGravity, 0, 0);
                    }
                    toast.show();
                }
            }
        });
    }
}
