package com.prisalin.ralvodex.function.distribution;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Test steps on what a screen shows: its texts, and tapping the view that shows a text. */
public final class Screens {
    private Screens() {
    }

    /** The text views under view, in layout order. */
    public static List<TextView> texts(View view) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** All the texts shown under view, one per line. */
    public static String shown(View view) {
        StringBuilder sb = new StringBuilder();
        for (TextView t : texts(view)) {
            if (t.getVisibility() == View.VISIBLE && t.getText().length() > 0) {
                sb.append(t.getText()).append('\n');
            }
        }
        return sb.toString();
    }

    /** Taps the text view under root that shows exactly this text. */
    public static void tap(View root, String text) {
        for (TextView t : texts(root)) {
            if (text.contentEquals(t.getText())) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in:\n" + shown(root));
    }

    /** The dialog shown last, if it still shows; else null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
