/*
 * A modal confirmation dialog with one or two message lines, up to two text buttons and an
 * optional icon row, built from the face_confirm_dialog layout. The constructors and Builder only
 * store texts, listeners and the icon flag; the views are looked up and filled in init, which
 * onCreate runs when the dialog is first shown. A button whose text is null or empty is hidden,
 * and when both are missing the whole button bar is hidden. Each button tap dismisses the dialog
 * first and then passes it to the caller's DialogInterface.OnClickListener with BUTTON_POSITIVE or
 * BUTTON_NEGATIVE.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.security.biometrics.face.auth.util.StringUtil;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ConfirmDialog extends Dialog {
    private Context mContext;
    /**
     * Always set to this; the anonymous click handlers use it to reach the dialog.
     */
    private ConfirmDialog _self;

    private TextView textViewCancel;// 取消button
    private TextView textViewConfirm;// 确定button
    private TextView textViewMessage;// 消息主体
    private TextView textViewMessage2;// 消息主体

    private View mButtonsContainer;
    private View mBtnPositive;
    private View mBtnNegative;

    private String mPositiveText;
    private String mNegativeText;
    private String mMessage;
    private String mMessage2;

    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;

    private View mIconsContainer;

    private boolean isShowIcons;

    /**
     * Leaves both listeners and the second message null and the icon row off, so tapping either
     * button only dismisses the dialog.
     */
    public ConfirmDialog(Context context, String message, String positiveMsg, String negativeMsg) {
        super(context, R.style.ConfirmDialog);
        this.mContext = context;
        this.mMessage = message;
        this.mPositiveText = positiveMsg;
        this.mNegativeText = negativeMsg;
        this._self = this;
    }


    /**
     * Used by Builder.show; a null or empty positiveMsg or negativeMsg hides that button, and
     * isshow controls the icon row.
     */
    public ConfirmDialog(Context context, String message, String message2,
                         String positiveMsg, OnClickListener positiveListener, String negativeMsg, OnClickListener negativeListener,
                         boolean isshow) {
        super(context, R.style.ConfirmDialog);
        this.mContext = context;
        this.mMessage = message;
        this.mMessage2 = message2;
        this.mPositiveText = positiveMsg;
        this.mNegativeText = negativeMsg;
        this.mPositiveListener = positiveListener;
        this.mNegativeListener = negativeListener;
        this._self = this;
        this.isShowIcons = isshow;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run here, once the dialog exists, because it calls setContentView and
        // findViewById on it; textViewMessage and the other views stay null until then.
        init();
    }


    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.face_confirm_dialog,
                null);
        setContentView(view);
        textViewConfirm = (TextView) view
                .findViewById(R.id.abface_dialog_ok_text);
        textViewCancel = (TextView) view
                .findViewById(R.id.abface_dialog_cancel_text);
        textViewMessage = (TextView) view
                .findViewById(R.id.abface_dialog_msg);
        textViewMessage2 = (TextView) view
                .findViewById(R.id.abface_dialog_msg_2);
       View split= view.findViewById(R.id.abface_dialog_split);

        // These lookups go through the dialog's window, so they only work after setContentView
        // above.
        mBtnPositive = findViewById(R.id.abface_dialog_ok);
        mBtnNegative = findViewById(R.id.abface_dialog_cancel);
        mIconsContainer = findViewById(R.id.abface_dialog_msg_icons);

        mButtonsContainer = findViewById(R.id.abface_dialog_button_container);

        // hideButtons starts true and is cleared by whichever button has text; the two has flags
        // track each button separately for the single-button case below.
        boolean hideButtons = true;
        boolean hasPositiveButton = true;
        boolean hasNegativeButton = true;
        if (mPositiveText != null && !"".equals(mPositiveText)) {
            hideButtons = false;
            textViewConfirm.setVisibility(View.VISIBLE);
            textViewConfirm.setText(mPositiveText);
        } else {
            hasPositiveButton = false;
            textViewConfirm.setVisibility(View.GONE);
            mBtnPositive.setVisibility(View.GONE);
            // The divider between the buttons is hidden whenever either button is missing, since
            // it only belongs between two.
            split.setVisibility(View.GONE);
        }

        if (mNegativeText != null && !"".equals(mNegativeText)) {
            hideButtons = false;
            textViewCancel.setVisibility(View.VISIBLE);
            textViewCancel.setText(mNegativeText);
        } else {
            hasNegativeButton = false;
            mBtnNegative.setVisibility(View.GONE);
            textViewCancel.setVisibility(View.GONE);
            split.setVisibility(View.GONE);
        }

        // Positive "OK" with a null negative hides the cancel button and the divider but keeps the
        // bar; null or "" for both hides the bar as well.
        if (hideButtons) {
            mButtonsContainer.setVisibility(View.GONE);
        }

        textViewMessage.setText(mMessage);
        // When StringUtil.isNullorEmpty reports the second message as absent, its view is GONE and
        // takes no space.
        if (StringUtil.isNullorEmpty(mMessage2)) {
            textViewMessage2.setVisibility(View.GONE);
        } else {
            textViewMessage2.setVisibility(View.VISIBLE);
            textViewMessage2.setText(mMessage2);
        }

        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
               // Dismissing before the callback means a null listener still closes the dialog.
               _self.dismiss();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(ConfirmDialog.this._self,
                            Dialog.BUTTON_POSITIVE);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                _self.dismiss();
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(ConfirmDialog.this._self,
                            Dialog.BUTTON_NEGATIVE);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // with a single button, a tap anywhere on the button bar triggers it
        if (!hasNegativeButton || !hasPositiveButton) {
            mButtonsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // callOnClick runs the visible button's own handler, so dismiss is called a
                    // second time and that button's listener is invoked; when both buttons are
                    // hidden the bar is GONE and this handler cannot be reached.
                    _self.dismiss();
                    if (mBtnPositive.getVisibility() == View.VISIBLE) {
                        mBtnPositive.callOnClick();
                    } else if (mBtnNegative.getVisibility() == View.VISIBLE) {
                        mBtnNegative.callOnClick();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }


        Window dialogWindow = this.getWindow();
        // The window attributes are read and written back without changes here.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        LogUtil.i("message:" + textViewMessage.getHeight());
        // The icon row is shown by default and hidden unless isShowIcons is true.
        mIconsContainer.setVisibility(View.VISIBLE);
        if (!isShowIcons) {
            mIconsContainer.setVisibility(View.GONE);
        }
        dialogWindow.setAttributes(lp);
    }


    /**
     * Declares confirm and cancel callbacks; the dialog's own buttons use
     * DialogInterface.OnClickListener instead.
     */
    public interface ClickListenerInterface {
        public void doConfirm();

        public void doCancel();
    }

    /**
     * Replaces the first message line on a dialog that has already been created; before init has
     * run, textViewMessage is null.
     */
    public void setMessage(String msg){
        textViewMessage.setText(msg);
    }

    /**
     * Collects the same values as the full constructor; each setter returns the builder so calls
     * can be chained, and _isShow defaults to false.
     */
    public static class Builder {
        Context b_context;
        String b_message;
        String b_message2;
        String b_positive;
        OnClickListener b_positiveListener;
        String b_negative;
        OnClickListener b_negativeListener;

        boolean _isShow = false;

        /**
         * Constructor using a context for this builder and the
         * dialog it creates.
         */
        public Builder(Context context) {
            this.b_context = context;
        }

        /**
         * This method will set the message for the dialog.
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.b_message = message;
            return this;
        }


        public Builder setMessage2(String message) {
            this.b_message2 = message;
            return this;
        }

        /**
         * This method set the text for the positive button and the
         * corresponding
         * <code>OnClickListener</code>
         *
         * @param text
         * @param listener
         * @return
         */
        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.b_positive = text;
            this.b_positiveListener = listener;
            return this;
        }

        public Builder showIcons(boolean isshow) {
            this._isShow = isshow;
            return this;

        }

        /**
         * This method set the text for the negative button and the
         * corresponding
         * <code>OnClickListener</code>
         *
         * @param text
         * @param listener
         * @return
         */
        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.b_negative = text;
            this.b_negativeListener = listener;
            return this;
        }

        /**
         * This method will construct a
         * <code>ConfirmDialog</code> and display it.
         */
        public ConfirmDialog show() {
            // Creates the dialog with everything collected and shows it, which triggers onCreate
            // and init; texts left unset keep their buttons hidden.
            ConfirmDialog d = new ConfirmDialog(b_context, b_message, b_message2, b_positive, b_positiveListener, b_negative, b_negativeListener, _isShow);
            d.show();
            return d;
        }


    }
}
