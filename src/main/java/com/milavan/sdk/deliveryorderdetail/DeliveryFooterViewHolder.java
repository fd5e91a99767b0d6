/*
 * Footer row of the order detail list. It shows the receiver's name, phone and address, then
 * builds a row of label chips from the order: the mail number, a promise label when isOrangeLabel
 * holds, and an expire label when getExpireLabel is not blank.
 */
package com.milavan.sdk.deliveryorderdetail;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.common.widget.FlowLayout;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.DeliveryOrder;

public class DeliveryFooterViewHolder extends BaseViewHolder {
    private TextView mTvReceiverName;
    private TextView mTvOrderTel;
    private TextView mTvOrderAddress;
    private FlowLayout mLLUserLabels;

    /**
     * Must run after the super constructor has inflated the footer layout that findViewById
     * searches.
     */
    private void findViews() {
        mTvReceiverName = (TextView) findViewById(R.id.mTvReceiverName);
        mTvOrderTel = (TextView) findViewById(R.id.mTvOrderTel);
        mTvOrderAddress = (TextView) findViewById(R.id.mTvOrderAddress);
        mLLUserLabels = (FlowLayout) findViewById(R.id.mLLUserLabels);
    }
    public DeliveryFooterViewHolder(ViewGroup parent) {
        super(parent.getContext(), parent, R.layout.cn_list_footer_delivery_detail);
        findViews();
    }

    public void setOrderData(DeliveryOrder order){
        mTvReceiverName.setText(order.getReceiverName());
        mTvOrderTel.setText(order.getReceiverPhone());
        mTvOrderAddress.setText(order.getReceiverAddress());

        // Cleared first so that binding the same holder again does not stack duplicate labels.
        mLLUserLabels.removeAllViews();

        if (!TextUtils.isEmpty(order.getMailNo())){ // Mail Num
            TextView orderNum = (TextView) getLayoutInflate().inflate(R.layout.cn_textview_receiver,mLLUserLabels,false);
            orderNum.setText(order.getMailNo());
            mLLUserLabels.addView(orderNum);
        }
        if (order.isOrangeLabel()) { // Promise label
            TextView view = (TextView) getLayoutInflate().inflate(R.layout.cn_view_label,mLLUserLabels,false);
            view.setText(getResources().getText(R.string.cn_promise_label));
            mLLUserLabels.addView(view);
        }
        // Only the presence of the expire value matters here, since the chip shows a fixed
        // resource string rather than the value itself.
        if(StringUtil.isNotBlank(order.getExpireLabel())){  // Expire time label
            TextView view = (TextView) getLayoutInflate().inflate(R.layout.cn_view_label,mLLUserLabels,false);
            view.setText(getResources().getText(R.string.cn_expire_time_label));
            mLLUserLabels.addView(view);
        }
    }
}
