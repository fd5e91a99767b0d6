/*
 * Shows an SMS code verification dialog for a phone number and acts as the view side of a
 * presenter pair. The constructor shows the dialog, binds its views and creates a
 * VerifyPhonePresenter, which registers itself through setPresenter. It then asks that presenter
 * to send a first code straight away. Presenter results come back through three callbacks:
 * onCodeSendSuccess starts a once-per-second resend countdown driven by the handler, onError
 * shakes the input field and marks it, and onCodeVerifySuccess notifies the success listener and
 * dismisses. Dismissing the dialog removes any pending countdown messages.
 */
package com.milavan.sdk.common.widget.verify;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.util.Keyboards;
import com.milavan.sdk.common.util.Phones;
import com.milavan.sdk.user.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class VerifyPhoneDialog implements VerifyPhoneContract.View {

    private static final int MSG_COUNT = 1;

    private TextView message;

    private TextView negative;

    private TextView positive;

    private TextView getCode;

    private EditText codeView;

    private AlertDialog dialog;
    private VerifyPhoneContract.Presenter mPresenter;
    private String mPhone;

    /**
     * Seconds shown on the resend button while the countdown runs; it is reset once the countdown
     * reaches zero.
     */
    private int leftSecond =  60;

    /**
     * Each MSG_COUNT message shows the remaining seconds and posts the next one a second later. At
     * zero it re-enables the resend button, restores its label and clears queued messages instead
     * of posting again, which ends the loop.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(MSG_COUNT == msg.what){
                if(leftSecond <= 0){
                    getCode.setEnabled(true);
                    getCode.setText(R.string.cn_get_verify_code);
                    leftSecond = 60;
                    handler.removeCallbacksAndMessages(null);
                }else{
                    getCode.setText(leftSecond + "秒");
                    handler.sendEmptyMessageDelayed(MSG_COUNT , 1000);
                }
                leftSecond--;
            }
        }
    };


    @Override
    public void setPresenter(VerifyPhoneContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public interface OnSuccessListener {
        void onSuccess();
    }

    /**
     * Called when verification succeeds. It must be set through setOnSuccessListener beforehand,
     * because onCodeVerifySuccess calls it without a null check.
     */
    OnSuccessListener mOnSuccessListener;

    /**
     * Unchecked cast to whatever view type the assignment expects, so a wrong type only fails at
     * the assignment with a ClassCastException.
     */
    private <T> T findViewById(int id) {
        return (T) dialog.findViewById(id);
    }

    @NonNull
    protected final String getString(int resId) {
        return getContext().getString(resId);
    }

    @NonNull
    private Context getContext() {
        return dialog.getContext();
    }

    public VerifyPhoneDialog(Context context, String phone) {
        dialog = new AlertDialog.Builder(context)
                .setView(R.layout.cn_dialog_verify_phone)
                .create();

        // The dialog is shown before its views are looked up, since the views from the layout
        // passed to setView are only in the dialog once it has been created and shown.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        message = findViewById(R.id.message);
        codeView = findViewById(R.id.code);
        getCode = findViewById(R.id.get_code);
        negative = findViewById(R.id.negative);
         positive = findViewById(R.id.positive);

        // The presenter calls setPresenter on this view from its own constructor, which is what
        // fills mPresenter before sendVerifyCode below uses it.
        new VerifyPhonePresenter(this);

        // Removing pending countdown messages stops the handler from updating the button after the
        // dialog is gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacksAndMessages(null);
            }
        });

        setPhone(phone);

        // A first code is requested as soon as the dialog opens; the get-code button below
        // requests it again.
        mPresenter.sendVerifyCode(phone);

        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDTakingSDK_Wallet","sendCode");
                mPresenter.sendVerifyCode(mPhone);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDTakingSDK_Wallet","codeCancel");
                Keyboards.hide(v);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Keyboards.hide(v);
                CNStatisticHelper.customHit("Page_CNDTakingSDK_Wallet","codeComfirm");
                // The presenter checks the phone number again and rejects codes shorter than four
                // characters before anything reaches the model.
                mPresenter.verifyCode(mPhone,codeView.getText().toString());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private VerifyPhoneDialog setPhone(String phone) {
        mPhone = phone;
        String hidePhone = Phones.guarded(phone);
        // The masked number from Phones.guarded is put into the tip string, which is rendered with
        // Html.fromHtml, so the resource may carry markup.
        String fullText = String.format(getString(R.string.tip_sms_code_has_send), hidePhone);
        message.setText(Html.fromHtml(fullText));
        return this;
    }

    public VerifyPhoneDialog setOnSuccessListener(OnSuccessListener listener) {
        this.mOnSuccessListener = listener;
        return this;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onError(String message) {
        View view = findViewById(R.id.input_field);

        if (Build.VERSION.SDK_INT >= 11) {
            // The input field shakes sideways for 500 ms with shrinking pixel offsets of 25, 15
            // and 6 before settling at 0; on every API level it also gets the error background
            // below.
            ObjectAnimator.ofFloat(view, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(500).start();
        }

        view.setBackgroundResource(R.drawable.cn_input_field_error);
    }

    @Override
    public void onCodeSendSuccess(String msg) {
        // Resend is disabled and confirm enabled while the handler countdown runs; the handler
        // re-enables resend when it reaches zero.
        getCode.setEnabled(false);
        positive.setEnabled(true);
        handler.sendEmptyMessage(MSG_COUNT);
    }

    @Override
    public void onCodeVerifySuccess(String msg) {
        Keyboards.hide(codeView);
        mOnSuccessListener.onSuccess();
        dialog.dismiss();
    }
}
