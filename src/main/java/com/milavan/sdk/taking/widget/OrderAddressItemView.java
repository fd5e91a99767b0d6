/*
 * Binds one Order to an inflated row showing sender and receiver addresses plus optional tags for
 * package type, source, time type, added price and a send type description. setValue recomputes
 * every part on each call, setting visibility and colours in both branches, so a view bound again
 * to another order carries over nothing from the previous one. Two flags, set through showUserInfo
 * and showSource, change what the next setValue shows. The child views are found in
 * onFinishInflate, so setValue only works on a view inflated from a layout holding those ids.
 */
package com.milavan.sdk.taking.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.sdk.common.model.Custom;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.taking.R;

public class OrderAddressItemView extends LinearLayout {

    private Context mContext;

    private TextView mSenderAddress;
    private TextView mReceiverAddress;
    private TextView mPackageType;
    private TextView mSource;
    private TextView mTimeType;
    private TextView mAddPrice;
    private TextView mCabinet;

    private View mSenderInfoLayout;
    private View mReceiverInfoLayout;
    private TextView mSenderName;
    private TextView mSenderPhone;
    private TextView mReceiverName;
    private TextView mReceiverPhone;

    //是否在订单号下方展示发货人和收货人的信息，默认不展示用户信息
    private boolean showUserInfo = false;
    /**
     * When true, the source tag shows for any order with a non-empty source name; when false, only
     * names containing the literal checked in setValue are shown.
     */
    private boolean showSource = false;

    public OrderAddressItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    public OrderAddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public OrderAddressItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Looks up all child views once; until this runs the fields are null and setValue would fail.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSenderAddress = (TextView) this.findViewById(R.id.cn_order_info_sender_address_textview);
        mReceiverAddress = (TextView) this.findViewById(R.id.cn_order_info_receiver_address_textview);
        mPackageType = (TextView) this.findViewById(R.id.cn_order_info_tag_package_type);
        mSource = (TextView) this.findViewById(R.id.cn_order_info_tag_source);
        mTimeType = (TextView) this.findViewById(R.id.cn_order_info_tag_time_type);
        mAddPrice = (TextView) this.findViewById(R.id.cn_order_info_tag_add_price);
        mCabinet = (TextView) this.findViewById(R.id.cn_cabinet_order);

        mSenderInfoLayout = this.findViewById(R.id.cn_order_info_sender_info_layout);
        mReceiverInfoLayout = this.findViewById(R.id.cn_order_info_receiver_info_layout);
        mSenderName = (TextView) this.findViewById(R.id.cn_order_info_sender_name_textview);
        mSenderPhone = (TextView) this.findViewById(R.id.cn_order_info_sender_phone_textview);
        mReceiverName = (TextView) this.findViewById(R.id.cn_order_info_receiver_name_textview);
        mReceiverPhone = (TextView) this.findViewById(R.id.cn_order_info_receiver_phone_textview);

    }

    /**
     * Only stores the flag; it is applied on the next setValue call.
     */
    public void showUserInfo(boolean isShow) {
        this.showUserInfo = isShow;
    }

    /**
     * Only stores the flag; it is applied on the next setValue call.
     */
    public void showSource(boolean isShow) {
        this.showSource = isShow;
    }


    /**
     * needCompleteAddress controls the sender line and needCompleteReceiverAddress the receiver
     * line, each choosing between province, city, area and street joined together or a shorter
     * address.
     */
    public void setValue(Order order, boolean needCompleteAddress, boolean needCompleteReceiverAddress) {
        // A null order returns at once and leaves whatever the previous call displayed.
        if (null == order) return;

        Custom sender = order.getSender();
        String completeSenderAddress = "";
        if (null != sender) {
            if (needCompleteAddress) {
                // The parts are joined with no separator, so province "P", city "C", area "A" and
                // street "S" give "PCAS".
                completeSenderAddress = sender.getProvName() + sender.getCityName()+ sender.getAreaName() + sender.getAddress();
            } else {
                completeSenderAddress = sender.getAddress();
            }
        } else {
            // Without a sender object the order's own source address is used and
            // needCompleteAddress is ignored.
            completeSenderAddress = order.getSourceAddress();
        }
        mSenderAddress.setText(completeSenderAddress);

        //显示取决于请求参数，不判断proName,cityName,areaName是否有空
        Custom receiver = order.getReceiver();
        String receiverAddress = "";
        if (null != receiver) {
            if (needCompleteReceiverAddress) {
                receiverAddress = receiver.getProvName()+receiver.getCityName() + receiver.getAreaName() + receiver.getAddress();
            } else {
                // Unlike the sender side, the short receiver form comes from the order's receiver
                // address, not from the receiver object's street address.
                receiverAddress = order.getReceiverAddress();
            }
        } else {
            receiverAddress = order.getReceiverAddress();
        }
        mReceiverAddress.setText(receiverAddress);

        // Hidden for null or empty package type; otherwise the text is shown as is.
        if (TextUtils.isEmpty(order.getPackageType())) {
            mPackageType.setVisibility(View.GONE);
        } else {
            mPackageType.setVisibility(View.VISIBLE);
            mPackageType.setText(order.getPackageType());
        }

        // With showSource false, a source name is shown only if it contains the literal in this
        // test; with showSource true, any non-empty name is shown.
        if (this.showSource  || (!TextUtils.isEmpty(order.getOrderSourceName()) && order.getOrderSourceName().contains("天猫"))) {
            if (!TextUtils.isEmpty(order.getOrderSourceName())) {
                mSource.setVisibility(View.VISIBLE);
                mSource.setText(order.getOrderSourceName());
            } else {
                mSource.setVisibility(View.GONE);
            }
        } else {
            mSource.setVisibility(View.GONE);
        }

        // Whole amounts print without decimals and others with two: 5.0 gives "加5元", 2.5 gives
        // "加2.50元"; zero or negative hides the tag.
        double paidAmount = order.getAddedPrice();
        String printed = "";
        if (paidAmount > 0) {
            try {
                if (paidAmount == Math.floor(paidAmount) && !Double.isInfinite(paidAmount)) {
                    // We have a whole number
                    printed = String.valueOf((int)paidAmount);
                } else {
                    printed = String.format("%.2f",paidAmount);
                }
            } catch (NumberFormatException nfe) {
            }
            mAddPrice.setVisibility(View.VISIBLE);
            mAddPrice.setText(String.format("加%s元", printed));
        } else {
            mAddPrice.setVisibility(View.GONE);
        }

        // 设置柜子单标签
        if (1 == order.getSendTypeCode() && !TextUtils.isEmpty(order.getSendTypeDesc())) {
            // This tag shows only when the send type code is exactly 1 and its description is
            // non-empty, unlike OrderTagItemView, which accepts any non-zero code.
            mCabinet.setText(order.getSendTypeDesc());
            mCabinet.setVisibility(View.VISIBLE);
        } else {
            mCabinet.setVisibility(View.GONE);
        }

        // With user info on, a missing sender or receiver leaves its name and phone empty.
        // The addresses are greyed to sit under the names.
        if (showUserInfo) {
            // Both name rows are shown and both address colours set, so switching the flag between
            // calls fully restyles the row.
            mSenderInfoLayout.setVisibility(View.VISIBLE);
            mReceiverInfoLayout.setVisibility(View.VISIBLE);
            mSenderAddress.setTextColor(Color.parseColor("#999999"));
            mReceiverAddress.setTextColor(Color.parseColor("#999999"));

            // order.getSender() is read again here and is the same object as the local sender
            // checked for null.
            if (null != sender && !TextUtils.isEmpty(order.getSender().getName())) {
                mSenderName.setText(order.getSender().getName());
            } else {
                mSenderName.setText("");
            }

            if (null != sender && !TextUtils.isEmpty(order.getSender().getPhone())) {
                mSenderPhone.setText(order.getSender().getPhone());
            } else {
                mSenderPhone.setText("");
            }

            if (null != receiver && !TextUtils.isEmpty(order.getReceiver().getName())) {
                mReceiverName.setText(order.getReceiver().getName());
            } else {
                mReceiverName.setText("");
            }

            if (null != receiver && !TextUtils.isEmpty(order.getReceiver().getPhone())) {
                mReceiverPhone.setText(order.getReceiver().getPhone());
            } else {
                mReceiverPhone.setText("");
            }
        } else {
            // The name rows are hidden and the address colour reset, undoing what the other branch
            // sets.
            mSenderInfoLayout.setVisibility(View.GONE);
            mReceiverInfoLayout.setVisibility(View.GONE);

            mSenderAddress.setTextColor(Color.parseColor("#333333"));
            mReceiverAddress.setTextColor(Color.parseColor("#333333"));
        }

        // Runs last on every non-null order, so the time tag is also refreshed on each call.
        updateTimeType(order);
    }

    /**
     * Reads the public timeTypeTagDesc field directly; null or empty hides the tag, anything else
     * is shown verbatim.
     */
    private void updateTimeType(Order order) {
        if (null == order.timeTypeTagDesc || order.timeTypeTagDesc.isEmpty()) {
            mTimeType.setVisibility(View.GONE);
        } else {
            mTimeType.setVisibility(View.VISIBLE);
            mTimeType.setText(order.timeTypeTagDesc);
        }
    }

    // Just for testing purpose
    private Order mocked(Order order) {
        // Overwrites the booking type and both carry-out times on the given order in place and
        // returns the same instance.
        order.bookingType = 1;
        order.carryoutStartTime = 1474453809863L;
        order.carryoutEndTime = 1474468209863L;
        return order;
    }
}
