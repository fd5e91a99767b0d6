/*
 * Shows one order's mail number, receiver name and receiver phone in a list row, and lets the user
 * delete that order after confirming in a dialog. The click handler is created once per holder,
 * while setData replaces the stored order and listener each time the row is bound. This means a
 * confirmed delete reports the order bound at confirmation time, even after the holder has been
 * recycled.
 */
package com.milavan.sdk.scanmode;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.common.widget.CustomDialog;

public class ScanModeOrderListViewHolder extends BaseViewHolder {

    private TextView mMailNoTV;

    private TextView mReceiverName;
    private TextView mReceiverPhone;
    private ImageView mDeleteImg;


    private OnOrderDeleteListener mListener;

    private DeliveryOrder mDeliveryOrder;

    public ScanModeOrderListViewHolder(Context context, ViewGroup viewGroup, int resourceId) {
        super(context, viewGroup, resourceId);
        setupViews();
    }

    private void setupViews() {
        mMailNoTV = (TextView) findViewById(R.id.mailno_tv);
        mReceiverName = (TextView) findViewById(R.id.receiver_name_tv);
        mReceiverPhone = (TextView) findViewById(R.id.receiver_phone_tv);
        mDeleteImg = (ImageView) findViewById(R.id.delete_btn);

        // The positive button hands the currently bound order to the listener; the negative button
        // only dismisses the dialog.
        mDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialog.Builder(getContext())
                        .setTitle("友情提示")
                        .setMessage("您是否希望删除此运单")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mListener.onDeleted(mDeliveryOrder);
                            }
                        }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setTitleIcon(R.drawable.cn_send_msg_dialog_icon).create(R.layout.cn_custom_dialog_blue).show();
            }
        });
    }

    /**
     * order must not be null. A text view is cleared when its value is empty.
     */
    public void setData(DeliveryOrder order,OnOrderDeleteListener listener) {
        mListener = listener;
        mDeliveryOrder = order;
        // The mail number is shown with a label prefix and the name and phone are shown as they
        // are; each view is set on every bind, so a recycled row never keeps an old value.
        if (!TextUtils.isEmpty(order.getMailNo()))
            mMailNoTV.setText("运单号: " + order.getMailNo());
        else
            mMailNoTV.setText("");
        if (!TextUtils.isEmpty(order.getReceiverName())) {
            mReceiverName.setText(order.getReceiverName());
        } else {
            mReceiverName.setText("");
        }
        if (!TextUtils.isEmpty(order.getReceiverPhone())) {
            mReceiverPhone.setText(order.getReceiverPhone());
        } else {
            mReceiverPhone.setText("");
        }
    }
}
