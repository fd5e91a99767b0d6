package com.prisalin.clddst.common.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * 提示对话框：标题、内容（或自定义视图）及确定、取消按钮。按钮点击不会自动关闭对话框，由回调自行 dismiss
 */
public class YDPMaterialDialog {
    private final Context mContext;
    private AlertDialog mAlertDialog;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private View mContentView;
    private CharSequence mPositiveText;
    private View.OnClickListener mPositiveListener;
    private CharSequence mNegativeText;
    private View.OnClickListener mNegativeListener;
    private boolean mCanceledOnTouchOutside = true;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public YDPMaterialDialog(Context context) {
        this.mContext = context;
    }

    public YDPMaterialDialog setTitle(CharSequence title) {
        this.mTitle = title;
        return this;
    }

    public YDPMaterialDialog setMessage(CharSequence message) {
        this.mMessage = message;
        return this;
    }

    /**
     * 以自定义视图作为对话框内容
     */
    public YDPMaterialDialog setContentView(View view) {
        this.mContentView = view;
        return this;
    }

    public YDPMaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        this.mPositiveText = text;
        this.mPositiveListener = listener;
        return this;
    }

    public YDPMaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        this.mNegativeText = text;
        this.mNegativeListener = listener;
        return this;
    }

    public YDPMaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        this.mCanceledOnTouchOutside = cancel;
        if (mAlertDialog != null) {
            mAlertDialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public YDPMaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
        if (mAlertDialog != null) {
            mAlertDialog.setOnDismissListener(listener);
        }
        return this;
    }

    public void show() {
        if (mAlertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            if (mTitle != null) {
                builder.setTitle(mTitle);
            }
            if (mContentView != null) {
                builder.setView(mContentView);
            } else if (mMessage != null) {
                builder.setMessage(mMessage);
            }
            if (mPositiveText != null) {
                builder.setPositiveButton(mPositiveText, null);
            }
            if (mNegativeText != null) {
                builder.setNegativeButton(mNegativeText, null);
            }
            mAlertDialog = builder.create();
            mAlertDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            mAlertDialog.setOnDismissListener(mOnDismissListener);
        }
        mAlertDialog.show();
        bindButton(mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE), mPositiveListener);
        bindButton(mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE), mNegativeListener);
    }

    private static void bindButton(Button button, View.OnClickListener listener) {
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }
}
