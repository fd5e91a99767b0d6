/*
 * Collects dialog settings through chained setters and builds nothing until show() is called.
 * show() creates the inner Builder once, and the Builder creates and shows an AlertDialog,
 * replaces its window content with an inflated custom layout, and copies the stored settings onto
 * that layout's views. The Builder reads the outer fields only in its constructor, so all setters,
 * including the cancel flags, must be called before the first show() to take effect. dismiss()
 * closes the dialog that show() created.
 */
package com.prisalin.clddst.basecommon.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;

/**
 * 自定义对话框
 */
public class YDPCustomDialog {
    private String mTitle;
    private String mMessage;
    private String mPositiveButtonStr;

    private View.OnClickListener mPositiveButtonListener;
    private String mNegativeButtonStr;
    private View.OnClickListener mNegativeButtonListener;
    private View mView;
    private View mMessageView;


    /**
     * Stays null until show() constructs the Builder; dismiss() treats a non-null mBuilder as the
     * sign that this is set.
     */
    private AlertDialog mAlertDialog;
    /**
     * Both flags default to true, so the dialog can be cancelled by the back key and by touching
     * outside unless they are turned off before show().
     */
    private boolean mOutCancel = true;
    private boolean mCancel = true;

    /**
     * Created at most once, and its presence marks that the dialog has been built.
     */
    private Builder mBuilder;


    private DialogInterface.OnDismissListener mDismissListener;
    private Context mContext;

    public YDPCustomDialog(Context context) {
        mContext = context;
    }

    public YDPCustomDialog setView(View view) {
        mView = view;
        return this;
    }

    public YDPCustomDialog setMessageView(View view) {
        mMessageView = view;
        return this;
    }

    public YDPCustomDialog setTitle(String title) {
        mTitle = title;
        return this;
    }


    public YDPCustomDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public YDPCustomDialog setPositiveButton(String buttonStr, View.OnClickListener listener) {
        mPositiveButtonStr = buttonStr;
        mPositiveButtonListener = listener;
        return this;
    }

    public YDPCustomDialog setNegativeButton(String buttonStr, View.OnClickListener listener) {
        mNegativeButtonStr = buttonStr;
        mNegativeButtonListener = listener;
        return this;
    }


    public YDPCustomDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
        return this;
    }


    /**
     * The first call builds and shows the dialog inside the Builder constructor; later calls find
     * mBuilder set and do nothing, so settings changed afterwards are not applied.
     */
    public void show() {
        if (mBuilder == null) {
            mBuilder = new Builder();
        }

    }

    /**
     * Before show() there is neither a Builder nor an AlertDialog, so the call is ignored instead
     * of dereferencing a null dialog.
     */
    public void dismiss() {
        if (mBuilder != null) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Only stored here; the value reaches the AlertDialog when the Builder is constructed, so
     * calling this after show() has no effect.
     */
    public void setCanceledOnTouchOutside(boolean isOutCancel) {
        this.mOutCancel = isOutCancel;
    }

    public void setCancelable(boolean isCancel) {
        this.mCancel = isCancel;
    }


    /**
     * A non-static inner class, so its constructor can read the outer dialog's stored fields and
     * assign mAlertDialog.
     */
    private class Builder {
        private Window mAlertDialogWindow;
        private TextView tv_title;
        private TextView tv_message;
        private LinearLayout ll_button;
        private LinearLayout ll_message;
        private TextView tv_positive;
        private TextView tv_negative;


        private void initDialogAttr() {
        }

        private Builder() {
            // The dialog is shown before its window content is replaced, because an AlertDialog
            // installs its own layout when first shown and would overwrite content set earlier.
            mAlertDialog = new AlertDialog.Builder(mContext).create();
            mAlertDialog.show();
            mAlertDialogWindow = mAlertDialog.getWindow();
            View view = YDPUIUtils.inflate(R.layout.ydp_layout_customer_dialog);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            initDialogAttr();
            mAlertDialogWindow.setBackgroundDrawableResource(R.drawable.ydp_shape_transparent);
            mAlertDialogWindow.setContentView(view);
            // Views are looked up on the window after setContentView; ll_button must exist in the
            // layout, since both buttons are found through it without a null check.
            tv_title = (TextView) mAlertDialogWindow.findViewById(R.id.tv_title);
            tv_message = (TextView) mAlertDialogWindow.findViewById(R.id.tv_message);
            ll_button = (LinearLayout) mAlertDialogWindow.findViewById(R.id.ll_button);
            tv_positive = (TextView) ll_button.findViewById(R.id.tv_positive);
            tv_negative = (TextView) ll_button.findViewById(R.id.tv_negative);
            ll_message = (LinearLayout) mAlertDialogWindow.findViewById(R.id.ll_message_view);


            if (mView != null) {
                setView(mView);
            }
            if (mMessageView != null) {
                setMessageView(mMessageView);
            }
            // A non-null title is applied even when empty; only a null title hides the title view.
            if (mTitle != null) {
                setTitle(mTitle);
            }
            if (mTitle == null) {
                tv_title.setVisibility(View.GONE);

            }
            if (mMessage != null) {
                setMessage(mMessage);

            }
            // A button is filled in only when YDPStringUtils.isEmpty rejects its label, so a
            // listener given without a label is never attached.
            if (!YDPStringUtils.isEmpty(mPositiveButtonStr)) {
                setPositiveButton(mPositiveButtonStr, mPositiveButtonListener);
            }
            if (!YDPStringUtils.isEmpty(mNegativeButtonStr)) {
                setNegativeButton(mNegativeButtonStr, mNegativeButtonListener);

            }
            // Registering the listener after show() still works, because it only runs on the later
            // dismissal.
            if (mDismissListener != null) {
                mAlertDialog.setOnDismissListener(mDismissListener);

            }
            mAlertDialog.setCanceledOnTouchOutside(mOutCancel);
            mAlertDialog.setCancelable(mCancel);
        }


        public void setTitle(String title) {
            if (tv_title != null) {
                tv_title.setText(title);
            }
        }

        public void setMessage(String message) {
            if (tv_message != null) {
                tv_message.setText(message);
            }
        }

        /**
         * Removes whatever ll_content held and adds the given view at full width and wrapped
         * height; the view must not already have a parent, or addView throws.
         */
        public void setView(View view) {
            LinearLayout ll_content = (LinearLayout) mAlertDialogWindow.findViewById(R.id.ll_content);
            ll_content.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll_content.addView(view);
        }

        /**
         * Applies the same replacement to the ll_message_view container, which is separate from
         * the tv_message text.
         */
        public void setMessageView(View view) {
            LinearLayout llMessageView = (LinearLayout) mAlertDialogWindow.findViewById(R.id.ll_message_view);
            llMessageView.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            llMessageView.addView(view);
        }

        /**
         * Makes the button visible, labels it and attaches the listener, which may be null; if the
         * layout has no tv_positive, this does nothing.
         */
        public void setPositiveButton(String text, View.OnClickListener listener) {
            if (tv_positive != null) {
                tv_positive.setVisibility(View.VISIBLE);
                tv_positive.setText(text);
                tv_positive.setOnClickListener(listener);
            }
        }

        public void setNegativeButton(String text, View.OnClickListener listener) {
            if (tv_negative != null) {
                tv_negative.setVisibility(View.VISIBLE);
                tv_negative.setText(text);
                tv_negative.setOnClickListener(listener);
            }
        }

    }
}
