package com.prisalin.sms_sdk.msg.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * 提示框：标题、内容或自定义 View，加确定/取消按钮。
 * 按钮点击交给调用方的 View.OnClickListener，是否关闭由调用方决定。
 */
public class MaterialDialog {

    private final AlertDialog mDialog;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    public MaterialDialog(Context context) {
        mDialog = new AlertDialog.Builder(context).create();
    }

    public void setTitle(CharSequence title) {
        mDialog.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        mDialog.setMessage(message);
    }

    public void setContentView(View view) {
        mDialog.setView(view);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        mPositiveListener = listener;
        setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        mNegativeListener = listener;
        setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    private void setButton(int which, CharSequence text, View.OnClickListener listener) {
        Button button = mDialog.getButton(which);
        if (button != null) {
            // 已显示时直接更新按钮
            button.setText(text);
            button.setOnClickListener(listener);
        } else {
            mDialog.setButton(which, text, (DialogInterface.OnClickListener) null);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean flag) {
        mDialog.setCancelable(flag);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    public void show() {
        mDialog.show();
        bind(DialogInterface.BUTTON_POSITIVE, mPositiveListener);
        bind(DialogInterface.BUTTON_NEGATIVE, mNegativeListener);
    }

    private void bind(int which, View.OnClickListener listener) {
        Button button = mDialog.getButton(which);
        if (button != null && listener != null) {
            button.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
