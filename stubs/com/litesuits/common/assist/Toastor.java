// Stand-in for LiteSuits common Toastor: shows toasts, one reused toast for the "single" kind.
package com.litesuits.common.assist;

import android.content.Context;
import android.widget.Toast;

public class Toastor {

    private final Context context;
    private Toast singleToast;

    public Toastor(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Replaces the text of the toast still showing instead of queueing another. */
    public void showSingleLongToast(String text) {
        if (singleToast == null) {
            singleToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            singleToast.setText(text);
            singleToast.setDuration(Toast.LENGTH_LONG);
        }
        singleToast.show();
    }
}
