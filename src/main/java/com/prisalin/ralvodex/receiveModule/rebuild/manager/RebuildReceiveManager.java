/*
 * Submits scanned orders as one receive request and reports the outcome through a listener. Both
 * toReceive overloads turn each OrderDataBean into an item whose scan data is the bean's
 * toString() text. They then pass the item list to toRealReceive, which adds the current user's
 * company, employee id, device, mobile and password and posts the request asynchronously under
 * task id "C481". The HttpTask callbacks pick either toReceiveSuccess or toReceiveFail, so the
 * listener is the only way a caller learns the result.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.manager;

import android.app.Activity;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildBatchReceiveReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildBatchReceiveRes;

import java.util.ArrayList;

public class RebuildReceiveManager {

    /**
     * Read once in the constructor, so if the current user changes later, this instance keeps
     * sending the old user's details.
     */
    private UserInfo mUserInfo;
    private Activity mActivity;
    private OnReceiveListener onReceiveListener;

    public RebuildReceiveManager(Activity mActivity, OnReceiveListener onReceiveListener) {
        mUserInfo = CommonUtil.getCurrentUser();
        this.mActivity = mActivity;
        this.onReceiveListener = onReceiveListener;
    }

    /**
     * Builds one item per queued bean, in list order; an empty list still sends a request, with no
     * items.
     */
    public void toReceive(ArrayList<OrderDataBean> scanDataForceUploadQueue) {
        ArrayList<RebuildBatchReceiveReq.RebuildBatchReceiveRequest.ItemsBean> itemsBeans = new ArrayList<>();
        for (OrderDataBean dataBean : scanDataForceUploadQueue) {
            RebuildBatchReceiveReq.RebuildBatchReceiveRequest.ItemsBean item = new RebuildBatchReceiveReq.RebuildBatchReceiveRequest.ItemsBean();
            item.setScanData(dataBean.toString());
            itemsBeans.add(item);
        }
        toRealReceive(itemsBeans);
    }

    /**
     * Single-order variant that sends the same request with exactly one item.
     */
    public void toReceive(OrderDataBean orderDataBean) {
        ArrayList<RebuildBatchReceiveReq.RebuildBatchReceiveRequest.ItemsBean> itemsBeans = new ArrayList<>();
        RebuildBatchReceiveReq.RebuildBatchReceiveRequest.ItemsBean item = new RebuildBatchReceiveReq.RebuildBatchReceiveRequest.ItemsBean();
        item.setScanData(orderDataBean.toString());
        itemsBeans.add(item);
        toRealReceive(itemsBeans);
    }

    private void toRealReceive(ArrayList<RebuildBatchReceiveReq.RebuildBatchReceiveRequest.ItemsBean> itemsBeans) {

        final RebuildBatchReceiveReq req = new RebuildBatchReceiveReq();
        RebuildBatchReceiveReq.RebuildBatchReceiveRequest body = new RebuildBatchReceiveReq.RebuildBatchReceiveRequest();
        body.setCompanyNo(mUserInfo.getCompany());
        body.setUserNo(mUserInfo.getEmpid());
        body.setDeviceNo(mUserInfo.getDev1());
        body.setMobile(mUserInfo.getMobile());
        body.setPass(mUserInfo.getPass());
        body.setItems(itemsBeans);
        req.setData(body);
        final HttpTask<RebuildBatchReceiveReq, RebuildBatchReceiveRes> receiveTask = new HttpTask<RebuildBatchReceiveReq, RebuildBatchReceiveRes>(mActivity) {
            @Override
            public void onTrueMsg(RebuildBatchReceiveReq req, RebuildBatchReceiveRes res) {
                // A reply counts as success only when the body's result flag is true; if the
                // response or its body is null, neither listener method is called.
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
                    if (res.getBody().isResult()) {
                        onReceiveListener.toReceiveSuccess();
                    } else {
                        onReceiveListener.toReceiveFail();
                    }
                }
            }

            @Override
            public void onErrorMsg(RebuildBatchReceiveReq req) {
                // The base handling runs first, then the listener is told the receive failed, so
                // transport errors and rejected replies both end in toReceiveFail.
                super.onErrorMsg(req);

                onReceiveListener.toReceiveFail();
            }

            @Override
            public void onFalseMsg(RebuildBatchReceiveReq req, RebuildBatchReceiveRes res) {
                super.onFalseMsg(req, res);
                onReceiveListener.toReceiveFail();
            }

        };
        receiveTask.sendPostJsonAsyncRequest("C481", req, true);
    }


    /**
     * Callers implement this to react to the result; each reply that reaches the listener triggers
     * exactly one of the two methods.
     */
    public interface OnReceiveListener {
        void toReceiveSuccess();

        void toReceiveFail();
    }


}
