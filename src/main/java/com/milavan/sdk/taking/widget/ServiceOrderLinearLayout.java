/*
 * Fills one inflated row describing a ServiceDetail: its price, a time description and a status
 * description. setData styles the row by its position, giving the first row the highlighted
 * background and colour and later rows grey, then colours the status text by status code.
 * relayoutTags adds a left margin to the price view. All three child views are found in
 * onFinishInflate, so both methods need a view inflated from a layout holding those ids.
 */
package com.milavan.sdk.taking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.sdk.common.util.CPUtil;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.ServiceDetail;

public class ServiceOrderLinearLayout extends LinearLayout {
    public ServiceOrderLinearLayout(Context context) {
        super(context);
    }

    public ServiceOrderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceOrderLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null until onFinishInflate runs; setData and relayoutTags both depend on them.
     */
    private TextView serviceValueTV,serviceTimeDescTV,serviceStatusDescTV;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        serviceValueTV = (TextView) findViewById(R.id.service_value_textview);
        serviceTimeDescTV = (TextView)findViewById(R.id.service_time_desc_tv);
        serviceStatusDescTV = (TextView)findViewById(R.id.service_status_desc_tv);
    }

    /**
     * index selects the styling: 0 is the highlighted first row, any other value including
     * negatives gets the grey style.
     */
    public void setData(ServiceDetail serviceDetail,
            int index) {
        serviceValueTV.setText(serviceDetail.servicePrice);
        serviceTimeDescTV.setText(serviceDetail.serviceTimeDesc);
        if (index == 0) {
            serviceValueTV.setBackgroundResource(R.drawable.cn_service_value_bg);
            serviceTimeDescTV.setTextColor(getContext().getResources().getColor(R.color.cn_orange));
        } else {
            serviceValueTV.setBackgroundResource(R.drawable.cn_service_value_grey_bg);
            serviceTimeDescTV.setTextColor(getContext().getResources().getColor(R.color.map_text_grey));
        }

        int serviceStatus = serviceDetail.serviceStatus;
        // The status text is made visible and filled on every call, even when the description is
        // empty.
        serviceStatusDescTV.setVisibility(VISIBLE);
        serviceStatusDescTV.setText(serviceDetail.serviceDetailDest);
        // Codes 30 and 40 turn the status grey and -40 red; any other code leaves the colour set
        // by the layout or an earlier call.
        switch (serviceStatus) {
            case 30:
            case 40:
                serviceStatusDescTV.setTextColor(getContext().getResources().getColor(R.color.map_text_grey));
                break;
            case -40:
                serviceStatusDescTV
                        .setTextColor(getContext().getResources().getColor(R.color.cn_red));
                break;
        }
    }

    /**
     * Casts to this class's LinearLayout.LayoutParams, so the price view's parent must be a
     * LinearLayout; the margin is the pixel value CPUtil.dip2px returns for 15.
     */
    public void relayoutTags() {
        LayoutParams params = (LayoutParams) serviceValueTV.getLayoutParams();
        params.leftMargin = CPUtil.dip2px(getContext(), 15);
        serviceValueTV.setLayoutParams(params);
    }
}
