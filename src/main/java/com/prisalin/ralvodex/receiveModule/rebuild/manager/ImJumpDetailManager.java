/*
 * Looks up the tracking history of one mail number for the current user and opens the tracking
 * screen with the result. After construction, a listener must be set through
 * setImJumpDetailListener. getLogisticsDetailsData then builds the request from the user's
 * company, employee, mobile and device fields and posts it asynchronously. Every outcome (success,
 * failure reported by the server, or transport error) first calls the listener's
 * getLogisticsDetails. It then either starts RebuildGoodTrackActivity or shows a no-record toast.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.manager;

import android.content.Context;
import android.content.Intent;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mytools.activity.RebuildGoodTrackActivity;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackReq;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackRes;
import com.prisalin.ralvodex.function.mytools.net.MailNoInfoRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImJumpDetailManager {

    private String mReceiveOrderId;
    private final List<MailNoInfoRes.MailNoResponse.DataBean.StepsBean.StepBean> mData = new ArrayList<>();
    private final UserInfo mUserInfo;
    private Context mContext;
    /**
     * Never null-checked, and each HttpTask callback calls it, so it must be set before a request
     * is sent.
     */
    private getOrderDetailListener mGetReceiveDataListener;

    public ImJumpDetailManager(Context context) {
        mUserInfo = CommonUtil.getCurrentUser();
        mContext = context;
    }

    public ImJumpDetailManager(Context context, String receiveOrderId) {
        mUserInfo = CommonUtil.getCurrentUser();
        mContext = context;
        mReceiveOrderId = receiveOrderId;
    }

    public void setImJumpDetailListener(getOrderDetailListener getReceiveDataListener) {
        mGetReceiveDataListener = getReceiveDataListener;
    }

    //    获取物流详情列表
    public void getLogisticsDetailsData(String mailNo) {
        GoodTrackReq goodTrackReq = new GoodTrackReq();
        GoodTrackReq.GoodTrackRequest request = new GoodTrackReq.GoodTrackRequest();
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setMobile(mUserInfo.getMobile());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setMailNo(mailNo);
        goodTrackReq.setData(request);


        HttpTask<GoodTrackReq, GoodTrackRes> httpTask = new HttpTask<GoodTrackReq, GoodTrackRes>(mContext) {
            @Override
            public void onTrueMsg(GoodTrackReq request, GoodTrackRes response) {
                mGetReceiveDataListener.getLogisticsDetails();
                // Tracking is shown only when the body exists and its result flag is true.
                // Otherwise, as when the data object is missing, the same no-record toast appears.
                if (CommonUtil.notNull(response.getBody()) && response.getBody().isResult()) {//成功获取到数据

                    if (CommonUtil.notNull(response.getBody().getData())) {

                        GoodTrackRes.GoodTrackResponse.DataDTO data = response.getBody().getData();

                        // The tracking screen gets everything through extras: order status, trace
                        // list, mail number, permission flag and order info.
                        Intent intent = new Intent(mContext, RebuildGoodTrackActivity.class);
                        intent.putExtra("orderStatus", data.getOrderStatus());
                        // The cast requires the returned trace list to implement Serializable at
                        // runtime; otherwise a ClassCastException is thrown here.
                        intent.putExtra("traceList", (Serializable) data.getTraceList());
                        intent.putExtra("mailNo", data.getMailNo());
                        intent.putExtra("hasPermission", data.isHasPermission());
                        intent.putExtra("orderInfo", data.getOrderInfo());
                        mContext.startActivity(intent);
                    } else {
                        UIUtils.showToastSafe("查询物流信息无记录！");
                    }


                } else {
                    UIUtils.showToastSafe("查询物流信息无记录！");
                }
            }

            @Override
            public void onFalseMsg(GoodTrackReq request, GoodTrackRes response) {
                mGetReceiveDataListener.getLogisticsDetails();
                // Prefers the server's message and falls back to the fixed no-record text when
                // that message is empty.
                UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? "查询物流信息无记录！" : response.getMsg());

            }

            @Override
            public void onErrorMsg(GoodTrackReq request) {
                mGetReceiveDataListener.getLogisticsDetails();
                UIUtils.showToastSafe("查询物流信息无记录！");
            }
        };
        // Sent as an asynchronous JSON POST, and the result arrives in exactly one of the three
        // callbacks above.
        httpTask.sendPostJsonAsyncRequest("C471", goodTrackReq, true);
    }

    /**
     * 回调获取的结果
     */
    public interface getOrderDetailListener {
        void getLogisticsDetails();


    }
}
