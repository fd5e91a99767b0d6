/*
 * Fetches one page of payment-history records for the current user with optional filters and
 * reports the outcome through OnResultListener. getPayHistoryList fills a PaymentHistoryReq from
 * its arguments and the user captured at construction. It turns a day label into start and end
 * times and sends the request asynchronously; every failure path ends in payFail.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.app.Activity;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.order.request.PaymentHistoryReq;
import com.prisalin.ralvodex.receiveModule.order.response.PaymentHistoryRes;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.List;

public class PaymentHistoryManager {

    private final Activity mContext;
    /**
     * Read when the reply arrives, not when the request is sent, so a listener set before the
     * reply still receives it; with none set, results are dropped.
     */
    private   OnResultListener listener;
    private final UserInfo mCurrentUser;

    public interface OnResultListener{
       void payFail();
       void payHistoryResult(final List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> dataBeans, String orderType);
    }

    public PaymentHistoryManager(Activity activity){
        this.mContext=activity;
        this.mCurrentUser=CommonUtil.getCurrentUser();
    }

    /**
     * Pages hold a fixed 20 records. paymentTimeW must not be null, since switching on a null
     * String throws NullPointerException; a null payStatus is sent as the text "null".
     */
    public void getPayHistoryList(int pageNum, String orderType, String qtsFirst, Integer payStatus, String paymentTimeW, String matchContent) {
        PaymentHistoryReq paymentHistoryReq = new PaymentHistoryReq();
        PaymentHistoryReq.PaymentHistoryRequest request = new  PaymentHistoryReq.PaymentHistoryRequest();
        request.setPageNum(pageNum);
        request.setPageSize(20);
        request.setDeviceNo(mCurrentUser.getDev1());
        request.setCompanyNo(mCurrentUser.getCompany());
        request.setUserNo(mCurrentUser.getEmpid());
        request.setMobile(mCurrentUser.getMobile());
        request.setOrderId(qtsFirst);
        request.setPayStatus(String.valueOf(payStatus));
        request.setPartnerOrderCode(matchContent);
        String defValue = "";
        // The labels map to day offsets 0, -1 and -2 passed to DateFormatUtils.getOldDate; an
        // empty string, the all label or any unknown label leaves the range empty.
        switch (paymentTimeW){
            case "":
            case "全部": defValue = "";break;
            case "今天": defValue = DateFormatUtils.getOldDate(0);break;
            case "昨天": defValue = DateFormatUtils.getOldDate(-1);break;
            case "前天": defValue = DateFormatUtils.getOldDate(-2);break;
            default:
        }
        // A date D gives the range "D 00:00:00" to "D 23:59:59"; with no date both ends are sent
        // empty.
        request.setStartTime(CommonUtil.notNull(defValue)?defValue+" 00:00:00":"");
        request.setEndTime(CommonUtil.notNull(defValue)?defValue+" 23:59:59":"");
        paymentHistoryReq.setData(request);
        new HttpTask<PaymentHistoryReq, PaymentHistoryRes>(mContext) {
            @Override
            public void onTrueMsg(PaymentHistoryReq req, PaymentHistoryRes paymentHrs) {
                if(!CommonUtil.notNull(paymentHrs)){
                    if(listener!=null){
                        listener.payFail();
                    }
                    return;
                }
                PaymentHistoryRes.PaymentHistoryResponse response = paymentHrs.getBody();
                if(!CommonUtil.notNull(response)){
                    if(listener!=null){
                        listener.payFail();
                    }
                    return;
                }
                if (response.isResult()) {
                    List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> dataBeans = response.getData();
                    // An empty page shows the remark and calls payFail, then still falls through
                    // to payHistoryResult with the same empty or null list, so the listener gets
                    // both calls.
                    if(ListUtils.isEmpty(dataBeans)){
                        UIUtils.showToastSafe(response.getRemark());
                        if(listener!=null){
                            listener.payFail();
                        }
                    }
                    if(listener!=null){
                        listener.payHistoryResult(dataBeans,orderType);
                    }
                }else{
                    UIUtils.showToastSafe(response.getRemark());
                    if(listener!=null){
                        listener.payFail();
                    }
                }
            }

            // These overrides skip HttpTask's default handling and only call payFail, showing no
            // message.
            @Override
            public void onErrorMsg(PaymentHistoryReq paymentHistoryReq) {
                if(listener!=null){
                    listener.payFail();
                }
            }

            @Override
            public void onFalseMsg(PaymentHistoryReq paymentHistoryReq, PaymentHistoryRes paymentHistoryRes) {
                if(listener!=null){
                    listener.payFail();
                }
            }
        }.sendPostJsonAsyncRequest("C357", paymentHistoryReq, true);

    }

    public void setOnResultLinster(OnResultListener linster) {
         this.listener=linster;
    }
}
