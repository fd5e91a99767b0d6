/*
 * Shows a dialog that asks for a receiver phone number for one DeliveryOrder and writes the
 * entered value back into that order. Callers chain the constructor and setters, then call show(),
 * which builds a fresh Dialog on every call. Confirm with non-empty text stores the phone on the
 * order and calls the update listener, but leaves the dialog open. Cancel calls the cancel
 * listener and dismisses the dialog. Both buttons record a statistic hit only when the context is
 * a ScanModeOrderListActivity.
 */
package com.milavan.sdk.taking.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.util.Keyboards;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.scanmode.ScanModeOrderListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class AddPhoneDialog {
    OnOrderUpdatedListener mOnOrderUpdatedListener;
    OnCancelListener mOnCancelListener;
    Context mContext;
    /**
     * Order shown and edited by the dialog; it must be set before show(), which reads its mail
     * number right away, and confirm changes this same instance in place.
     */
    DeliveryOrder mOrder;

    public AddPhoneDialog(Context context) {
        mContext = context;
    }

    public AddPhoneDialog setOrder(DeliveryOrder order) {
        mOrder = order;
        return this;
    }

    public AddPhoneDialog setOnOrderUpdatedListener(OnOrderUpdatedListener onOrderUpdatedListener) {
        mOnOrderUpdatedListener = onOrderUpdatedListener;
        return this;
    }

    public AddPhoneDialog setOnCancelListener(OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
        return this;
    }

    /**
     * Each call inflates a new view and creates a new Dialog, so listeners set after show() still
     * take effect because the click handlers read the fields at click time.
     */
    public Dialog show() {
        final Dialog addPhoneDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog);

        // Inflated with a null root, so the layout's root parameters are not applied until
        // setContentView attaches it to the dialog.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.cn_custom_addphone_dialog_blue, null);
        ((TextView)view.findViewById(R.id.title)).setText("补充手机号，才能发送短信");
        ((TextView) view.findViewById(R.id.mailno_tv)).setText(mOrder.getMailNo());

        final EditText inputPhoneEt = (EditText) view.findViewById(R.id.input_phone_et);

        // The only behaviour of this watcher is to show the clear button while the field has text
        // and hide it when empty.
        inputPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the button's space, so the input row does not
                // shift as text is typed or cleared.
                if (s.length() > 0) {
                    view.findViewById(R.id.clear_phone_btn).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.clear_phone_btn).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing the text fires the watcher above with length 0, which hides this same button
        // again.
        view.findViewById(R.id.clear_phone_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                inputPhoneEt.setText("");
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        // Each handler calls the trace engine's enter first and its exit last, and both branches
        // fall through to the exit call.
        view.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The statistic is recorded on every confirm tap, before the input is checked, so
                // empty submissions are counted too.
                if(mContext instanceof ScanModeOrderListActivity) {
                    CNStatisticHelper.customHit("Page_CNDDeliverSDK_Scan",
                            "phoneBoxConfirm");
                }

                // Only emptiness is checked: any non-empty text, including spaces or letters, is
                // accepted as the phone.
                if (inputPhoneEt.getText().length() > 0) {
                    final String inputPhone = inputPhoneEt.getText().toString();
                    // The order is updated before the listener runs, so onUpdated receives the
                    // order already holding the new phone.
                    mOrder.setReceiverPhone(inputPhone);
                    if (mOnOrderUpdatedListener != null) {
                        mOnOrderUpdatedListener.onUpdated(mOrder);
                    }
                    // The keyboard is hidden but the dialog is not dismissed here; the caller can
                    // close it through the Dialog returned by show().
                    Keyboards.hide(v);
                } else {
                    // Empty input shows a long toast and leaves the order and the listener
                    // untouched.
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_LONG).show();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        view.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(mContext instanceof ScanModeOrderListActivity) {
                    CNStatisticHelper.customHit("Page_CNDDeliverSDK_Scan",
                            "phoneBoxCancel");
                }

                // The cancel listener runs before the keyboard is hidden and the dialog dismissed.
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel();
                }
                Keyboards.hide(v);
                addPhoneDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        addPhoneDialog.setContentView(view);
        addPhoneDialog.show();

        // Returned so the caller can dismiss the dialog, for example from its
        // OnOrderUpdatedListener.
        return addPhoneDialog;
    }

    /**
     * Called after a confirmed, non-empty phone has been stored on the order passed in.
     */
    public interface OnOrderUpdatedListener {
        void onUpdated(DeliveryOrder order);
    }

    /**
     * Called only from the negative button, just before the dialog is dismissed.
     */
    public interface OnCancelListener {
        void onCancel();
    }
}
