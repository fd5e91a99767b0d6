/*
 * Opens the customer service screen from the Context given to the constructor, which every launch
 * reuses. It can open the screen bare, or carrying order details as intent extras.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.content.Context;
import android.content.Intent;

import com.prisalin.sms_sdk.call.activity.RhCustomerServiceActivity;

/**
 * 页面点击事件管理
 * 
 * 
 */
public class ClickManager {
    private Context mContext;

    /**
     * 构造函数
     * 
     * @param context
     *            context
     */
    public ClickManager(Context context) {
        this.mContext = context;
    }


    /**
     * 人工客服
     */
    public void startCustomerService() {
        Intent intent = new Intent(mContext, RhCustomerServiceActivity.class);
        mContext.startActivity(intent);
    }

    /**
     *  新人工客服
     * @param mailno
     */
    public void startCustomerServiceNew(String mailno, String type, String orderId, String mailId, String businessType, String orderType) {
        Intent intent = new Intent(mContext, RhCustomerServiceActivity.class);
        // The mailno argument travels under the key fromList rather than its own name, so the
        // receiving screen must read it by that key. Every extra is passed as given, null
        // included.
        intent.putExtra("fromList", mailno);
        intent.putExtra("type", type);
        intent.putExtra("orderId", orderId);
        intent.putExtra("mailId", mailId);
        intent.putExtra("businessType", businessType);
        intent.putExtra("orderType", orderType);
        mContext.startActivity(intent);
    }
}
