/*
 * Treats the bridge data as a business number and asks PaymentHistoryManager for matching payment
 * history. When results arrive, it opens GoPaymentHistoryDetailActivity on the first one. The
 * page's callback is never invoked, so the page gets no reply on any path.
 */
package com.prisalin.ralvodex.function.mine.liveness.JsBridge.BridgeHandler;

import android.app.Activity;
import android.content.Intent;

import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils.BridgeHandler;
import com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils.CallBackFunction;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.GoPaymentHistoryDetailActivity;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.PaymentHistoryManager;
import com.prisalin.ralvodex.receiveModule.order.response.PaymentHistoryRes;

import java.util.List;

/**
 * 根据业务单号跳转至详情
 */
class PayDetailBridgeHandler implements BridgeHandler {
    private Activity mActivity;

    public PayDetailBridgeHandler(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        // Null or empty data starts no query.
        if (!StringUtils.isEmpty(data)) {
            PaymentHistoryManager manager = new PaymentHistoryManager(mActivity);
            // Queries page 1 with empty filters, passing the data as the last argument.
            manager.getPayHistoryList(1, "", "", null, "", data);
            manager.setOnResultLinster(new PaymentHistoryManager.OnResultListener() {
                @Override
                public void payHistoryResult(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> body, String total) {
                    // Only the first entry is opened, with position -1. An empty list or a payFail
                    // call does nothing.
                    if (!ListUtils.isEmpty(body)) {
                        Intent intent = new Intent(mActivity, GoPaymentHistoryDetailActivity.class);
                        intent.putExtra("content", body.get(0));
                        intent.putExtra("position", -1);
                        mActivity.startActivity(intent);
                    }
                }

                @Override
                public void payFail() {

                }
            });
        }
    }
}
