package com.prisalin.ralvodex.function.distribution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

    /** Lays the screen out on a phone-sized window, so that lists bind their rows. */
    public static View laidOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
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

    /** Taps the text view under root that shows exactly this text (or the row holding it, where the row takes the tap). */
    public static void tap(View root, String text) {
        for (TextView t : texts(root)) {
            if (text.contentEquals(t.getText())) {
                View target = t;
                while (!target.hasOnClickListeners() && target.getParent() instanceof View && target != root) {
                    target = (View) target.getParent();
                }
                (target.hasOnClickListeners() ? target : t).performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in:\n" + shown(root));
    }

    /** The last screen of this class started (for a result or not); the record of started screens is emptied. */
    public static Intent started(Activity from, Class<?> type) {
        Intent found = startedOrNull(from, type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " started");
        }
        return found;
    }

    /** As started, or null when no screen of this class was started. */
    public static Intent startedOrNull(Activity from, Class<?> type) {
        Intent found = null;
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            found = next.getComponent() != null && type.getName().equals(next.getComponent().getClassName()) ? next : found;
        }
        while (shadowOf(from).getNextStartedActivityForResult() != null) {
            // the same starts, recorded once more with their request codes
        }
        return found;
    }

    /** The dialog shown last, if it still shows; else null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
