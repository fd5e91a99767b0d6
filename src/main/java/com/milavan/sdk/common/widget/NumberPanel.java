package com.milavan.sdk.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog at the bottom of the screen where the courier types a number (e.g. the sender's
 * pickup code) and confirms it. The panel stays open after confirming, so an error can be shown
 * under the input; the caller dismisses it on success.
 */
public class NumberPanel {

    public interface NumberCallback {
        /** The number typed (not empty) when the courier confirmed. */
        void onComplete(String number);
    }

    private final Dialog dialog;
    private final EditText input;
    private final TextView error;

    public NumberPanel(Activity activity, final NumberCallback callback) {
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(activity);
        title.setText("请输入取件码");
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setGravity(Gravity.CENTER);
        layout.addView(input);

        error = new TextView(activity);
        error.setTextColor(Color.RED);
        error.setVisibility(View.GONE);
        layout.addView(error);

        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = input.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    showError("请输入取件码");
                    return;
                }
                error.setVisibility(View.GONE);
                callback.onComplete(number);
            }
        });
        layout.addView(confirm);

        dialog = new Dialog(activity);
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /** Opens the panel with an empty input. */
    public void showPanel() {
        input.setText(null);
        error.setVisibility(View.GONE);
        dialog.show();
    }

    /** Shows the message under the input; the panel stays open. */
    public void showError(String message) {
        error.setText(message);
        error.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
