/*
 * Fills the header of a delivery order detail list from a DeliveryOrder: a status text, a time, a
 * "posted to" line parsed from the order's JSON label, and either a service-detail tag block or a
 * user message. The constructor inflates the header layout, and findViews stores its child views
 * in the fields that setOrderData later writes, so construction must finish before any binding.
 * getRecordList asks PhoneCallUtils for the call records of a phone number and appends one
 * inflated row per record to the record list container.
 */
package com.milavan.sdk.deliveryorderdetail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.util.CommonUtils;
import com.milavan.sdk.common.util.DateTimeUtil;
import com.milavan.sdk.common.util.PhoneCallUtils;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.module.OrderLabel;
import com.milavan.sdk.taking.widget.ServiceOrderLinearLayout;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DeliveryHeaderViewHolder extends BaseViewHolder {

    private void findViews() {
        mTvOrderStatus = (TextView) findViewById(R.id.mTvOrderStatus);
        mTvOrderTime = (TextView) findViewById(R.id.mTvOrderTime);
        mTvOrderPalace = (TextView) findViewById(R.id.mTvOrderPalace);
        mRecordList = (LinearLayout) findViewById(R.id.record_list);
        serviceLl = (ServiceOrderLinearLayout) findViewById(R.id.service_ll);
        serviceParentLl = (LinearLayout) findViewById(R.id.service_parent_ll);

        userMessageLinearLayout = (LinearLayout) findViewById(R.id.user_message_view);
        userMessageTextView = (TextView) findViewById(R.id.user_message);
        stationAddress = (TextView) findViewById(R.id.station_address);
        messageIcon = (ImageView) findViewById(R.id.message_icon);
    }

    public DeliveryHeaderViewHolder(ViewGroup parent) {
        // Inflates the header layout against the parent's context; findViews then fills every view
        // field, so setOrderData never runs on unbound fields.
        super(parent.getContext(), parent, R.layout.cn_list_header_delivery_detail);

        findViews();
    }

    public void setOrderData(final DeliveryOrder deliveryOrder) {
        // Only status 0 counts as undelivered; every other value, negatives included, takes the
        // delivered text.
        boolean status = deliveryOrder.getStatus() == 0 ? true : false;
        String statusText = status ? "未派送" : "已派送";
        mTvOrderStatus.setText(statusText);
        if (deliveryOrder.getStatus() == 0) {
            // Only undelivered orders have their status drawables cleared; other statuses keep
            // whatever drawables the layout gives.
            mTvOrderStatus.setCompoundDrawables(null, null, null, null);
        }
        // The pattern gives year.month.day, two spaces, then 24-hour hours and minutes, using
        // Chinese locale rules.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.CHINA);
        // The modified time is used when the order is undelivered or has no label JSON; a
        // timestamp of zero or below gives an empty time instead of a formatted epoch.
        if (deliveryOrder.getStatus() == 0 || TextUtils.isEmpty(deliveryOrder.getOrderLabel())) {
            if (deliveryOrder.getGmtModifiedTime() > 0)
                mTvOrderTime.setText(formater.format(deliveryOrder.getGmtModifiedTime()));
            else
                mTvOrderTime.setText("");
        } else {
            OrderLabel label = null;
            try {
                // A parse failure is only logged and leaves label null, so the branch below blanks
                // both the place and the time.
                label = JSON.parseObject(deliveryOrder.getOrderLabel(), OrderLabel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (label == null) {
                mTvOrderPalace.setText("");
                mTvOrderTime.setText("");
            } else {
                // Pickup time wins over arrival time, and each is used only when positive.
                if (label.getPickupTime() > 0) {
                    mTvOrderTime.setText(formater.format(label.getPickupTime()));
                } else if (label.getArriveTime() > 0) {
                    mTvOrderTime.setText(formater.format(label.getArriveTime()));
                } else {
                    mTvOrderTime.setText("");
                }

                if (TextUtils.isEmpty(label.getType())) {
                    mTvOrderPalace.setText("");
                } else {
                    // The label type is passed as the argument of the cn_posted_to format string.
                    mTvOrderPalace.setText(mTvOrderPalace.getContext().getString(R.string.cn_posted_to, label.getType()));
                }
            }
        }

        // This runs after all branches above, so an undelivered order always ends with an empty
        // time and the modified time set earlier is overwritten.
        if (status) {
            mTvOrderTime.setText("");
        }

        String useMessage = deliveryOrder.getUserWord();
        // A blank user word falls back to the first receiver label; each level of
        // receiverLabelList is checked for null or empty before get(0).
        if (StringUtil.isBlank(useMessage) && deliveryOrder.receiverLabelList != null && deliveryOrder.receiverLabelList.labels != null
                && !deliveryOrder.receiverLabelList.labels.isEmpty()) {
            useMessage = deliveryOrder.receiverLabelList.labels.get(0);
        }
        // Hidden first, so the message block shows only when the else branch below finds a
        // non-blank message.
        userMessageLinearLayout.setVisibility(View.GONE);

        // A service detail and the user message never show together: with a service detail, the
        // message stays hidden even when it is not blank.
        if (deliveryOrder.getServiceDetail() != null) {
            serviceLl.setData(deliveryOrder.getServiceDetail(), deliveryOrder.getStatus());
            serviceLl.relayoutTags();
            serviceParentLl.setVisibility(View.VISIBLE);
        } else {
            serviceParentLl.setVisibility(View.GONE);

            if (StringUtil.isNotBlank(useMessage)) {
                userMessageLinearLayout.setVisibility(View.VISIBLE);
                userMessageTextView.setText(useMessage);
                // The label JSON is parsed again only for the station address; any exception here
                // is swallowed and the address text is left unchanged.
                if (StringUtil.isNotBlank(deliveryOrder.getOrderLabel())) {
                    try {
                        OrderLabel label = JSON.parseObject(deliveryOrder.getOrderLabel(), OrderLabel.class);
                        stationAddress.setText(label.getStationAddress());
                    } catch (Exception e) {
                    }

                }
                // Delivered orders switch the message to grey text and the grey icon; undelivered
                // ones keep the layout's defaults.
                if (deliveryOrder.getStatus() != 0) {
                    userMessageTextView.setTextColor(getContext().getResources().getColor(R.color.delivery_text_grey));
                    messageIcon.setImageResource(R.drawable.cn_to_delivery_order_message_grey);
                }
            }
        }
    }

    /**
     * Shows the container only when records come back, then adds one row per record in list order
     * to whatever rows it already holds.
     */
    private void getRecordList(String phoneNum) {
        List<PhoneCallUtils.RecordEntity> list = PhoneCallUtils.getRecordList(getContext(), phoneNum);
        if (CommonUtils.isEmpty(list)) {
            mRecordList.setVisibility(View.GONE);
        } else {
            mRecordList.setVisibility(View.VISIBLE);
            for (PhoneCallUtils.RecordEntity record : list) {
                View parView = getLayoutInflate().inflate(R.layout.cn_item_phone_record, null);
                TextView startTv = (TextView) parView.findViewById(R.id.tv_time);
                TextView durationTv = (TextView) parView.findViewById(R.id.tv_duration);
                // The row reads date, start time, a dash, and the end time, computed as the start
                // plus the duration.
                startTv.setText(DateTimeUtil.longToString(record.date, "yyyy.MM.dd") + " "
                        + DateTimeUtil.longToString(record.date, "HH:mm") + "—" + DateTimeUtil.longToString(record.date + record.duration, "HH:mm"));
                // A zero duration means the call was not answered.
                if (record.duration == 0) {
                    durationTv.setText("未接通");
                } else {
                    // Integer division by 60000 turns milliseconds into whole minutes, so a
                    // duration of 150000 shows as 2 minutes.
                    durationTv.setText("通话" + record.duration / (1000 * 60) + "分钟");
                }

                mRecordList.addView(parView);
            }
        }
    }

    private TextView mTvOrderStatus;
    private TextView mTvOrderTime;
    private TextView mTvOrderPalace;
    private LinearLayout mRecordList;
    private ServiceOrderLinearLayout serviceLl;
    private LinearLayout serviceParentLl;
    private LinearLayout userMessageLinearLayout;
    private TextView userMessageTextView;
    private TextView stationAddress;
    private ImageView messageIcon;
}
