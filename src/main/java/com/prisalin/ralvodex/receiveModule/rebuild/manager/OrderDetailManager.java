/*
 * Wraps the server calls behind one receive order's detail screen. Each public method builds a
 * request stamped with the current user's company, employee id, device and mobile, and posts it
 * asynchronously through HttpTask under a command code. It then turns the reply into listener
 * callbacks or toasts. The order id and the main listener come from the constructor. Balance and
 * inspection-picture results go to listeners that the caller sets separately through setters.
 * clearFeedFreightTime chains into getOrderDetailData on success, so a successful clear always
 * ends in a fresh detail load.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.manager;

import android.content.Intent;

import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mytools.BigDataIntent;
import com.prisalin.ralvodex.function.mytools.activity.RebuildGoodTrackActivity;
import com.prisalin.ralvodex.function.mytools.net.CancelOrderAbnormalStatusReq;
import com.prisalin.ralvodex.function.mytools.net.CancelOrderAbnormalStatusRes;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackReq;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackRes;
import com.prisalin.ralvodex.function.mytools.net.LookExaminationReq;
import com.prisalin.ralvodex.function.mytools.net.LookExaminationRes;
import com.prisalin.ralvodex.function.mytools.net.MailNoInfoRes;
import com.prisalin.ralvodex.receiveModule.order.request.SurplusNumReq;
import com.prisalin.ralvodex.receiveModule.order.response.SurplusNumRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ClearFeedFreightReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ClearFeedFrightRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDetailReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDetailRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailManager {
    private final List<MailNoInfoRes.MailNoResponse.DataBean.StepsBean.StepBean> mData = new ArrayList<>();
    /**
     * Read once when the manager is created, so every request from this instance carries the same
     * user's company, employee id, device and mobile.
     */
    private UserInfo mUserInfo = CommonUtil.getCurrentUser();
    private LookExaminationListener mLookExaminationListener;
    private BaseActivity mContext;
    /**
     * Sent by clearFeedFreightTime and getOrderDetailData. The cancel method takes its own id
     * argument instead.
     */
    private String mReceiveOrderId;
    /**
     * The callbacks call this without a null check, so the constructor must receive a non-null
     * listener.
     */
    private getOrderDetailListener mGetReceiveDataListener;
    /**
     * Stays null until setCheckOrderBalanceListener is called. getOrderBalance calls it without a
     * check, so set it before the balance reply arrives.
     */
    private CheckOrderBalanceListener mCheckOrderBalanceListener;

    public OrderDetailManager(BaseActivity context, String receiveOrderId, getOrderDetailListener getReceiveDataListener) {
        mContext = context;
        mReceiveOrderId = receiveOrderId;
        mGetReceiveDataListener = getReceiveDataListener;
    }

    /**
     * 清除运费归集时间
     */
    public void clearFeedFreightTime() {
        // Posts the order id under C460. The three HttpTask callbacks below cover a normal reply,
        // a negative reply and a request error.
        ClearFeedFreightReq request = new ClearFeedFreightReq();
        ClearFeedFreightReq.ClearFeedFreightRequest requestBean = new ClearFeedFreightReq.ClearFeedFreightRequest();
        requestBean.setCompanyNo(mUserInfo.getCompany());
        requestBean.setUserNo(mUserInfo.getEmpid());
        requestBean.setDeviceNo(mUserInfo.getDev1());
        requestBean.setMobile(mUserInfo.getMobile());
        requestBean.setReceiveOrderId(mReceiveOrderId);

        request.setData(requestBean);
        new HttpTask<ClearFeedFreightReq, ClearFeedFrightRes>(mContext) {

            @Override
            public void onTrueMsg(ClearFeedFreightReq request, ClearFeedFrightRes response) {
                // The detail reload happens only when the body exists and its result is true. A
                // missing response, a missing body, a false result, onFalseMsg and onErrorMsg all
                // show the same failure toast and leave the shown detail as it was.
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    if (response.getBody().isResult()) {
                        // Success starts a fresh C448 fetch, so the listener gets the updated
                        // order through getOrderDetailSuccess rather than from this reply.
                        getOrderDetailData();
                    } else {
                        UIUtils.showToastSafe("重新核价失败");
                    }
                } else {
                    UIUtils.showToastSafe("重新核价失败");
                }
            }

            @Override
            public void onFalseMsg(ClearFeedFreightReq request, ClearFeedFrightRes response) {
                super.onFalseMsg(request, response);
                UIUtils.showToastSafe("重新核价失败");
            }

            @Override
            public void onErrorMsg(ClearFeedFreightReq request) {
                super.onErrorMsg(request);
                UIUtils.showToastSafe("重新核价失败");
            }
        }.sendPostJsonAsyncRequest("C460", request, true);

    }

    /**
     * 获取详情数据
     */
    public void getOrderDetailData() {
        // Loading is shown here and hidden again in each of the three callbacks, so every outcome
        // closes the indicator.
        mContext.showLoading();
        OrderDetailReq requestData = new OrderDetailReq();
        OrderDetailReq.OrderDetailRequest orderDetailRequest = new OrderDetailReq.OrderDetailRequest();
        orderDetailRequest.setCompanyNo(mUserInfo.getCompany());
        orderDetailRequest.setUserNo(mUserInfo.getEmpid());
        orderDetailRequest.setDeviceNo(mUserInfo.getDev1());
        orderDetailRequest.setMobile(mUserInfo.getMobile());
        orderDetailRequest.setReceiveOrderId(mReceiveOrderId);

        requestData.setData(orderDetailRequest);
        new HttpTask<OrderDetailReq, OrderDetailRes>(mContext) {

            @Override
            public void onTrueMsg(OrderDetailReq request, OrderDetailRes response) {
                if (mContext != null) {
                    // The indicator is hidden before the listener runs, so the listener's own UI
                    // is not covered by it.
                    mContext.rebuildHideLoading();
                }
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    OrderDetailRes.OrderDetailResponse responseBody = response.getBody();
                    // A false result and a missing response or body all reach getOrderDetailFail
                    // the same way, with no reason passed along.
                    if (responseBody.isResult()) {
                        OrderDataBean orderDataBean = responseBody.getData();
                        mGetReceiveDataListener.getOrderDetailSuccess(orderDataBean);
                    } else {
                        mGetReceiveDataListener.getOrderDetailFail();
                    }
                } else {
                    mGetReceiveDataListener.getOrderDetailFail();
                }

            }

            @Override
            public void onFalseMsg(OrderDetailReq request, OrderDetailRes response) {
                super.onFalseMsg(request, response);
                mContext.rebuildHideLoading();
                mGetReceiveDataListener.getOrderDetailFail();
            }

            @Override
            public void onErrorMsg(OrderDetailReq request) {
                super.onErrorMsg(request);
                mContext.rebuildHideLoading();
                mGetReceiveDataListener.getOrderDetailFail();
            }
        }.sendPostJsonAsyncRequest("C448", requestData, true);
    }

    /**
     * 查询物流信息
     *
     * @param mailNo - 运单号
     */
    public void getLogisticsDetailsData(String mailNo) {
        // Looks up the tracking record for the given mail number under C471. This uses the mail
        // number only, not the order id.
        GoodTrackReq request = new GoodTrackReq();
        GoodTrackReq.GoodTrackRequest goodTrackRequest = new GoodTrackReq.GoodTrackRequest();
        goodTrackRequest.setCompanyNo(mUserInfo.getCompany());
        goodTrackRequest.setUserNo(mUserInfo.getEmpid());
        goodTrackRequest.setMobile(mUserInfo.getMobile());
        goodTrackRequest.setDeviceNo(mUserInfo.getDev1());
        goodTrackRequest.setMailNo(mailNo);
        request.setData(goodTrackRequest);
        new HttpTask<GoodTrackReq, GoodTrackRes>(mContext) {

            @Override
            public void onTrueMsg(GoodTrackReq request, GoodTrackRes response) {
                // Every outcome calls getLogisticsDetails first, before any navigation or toast,
                // so the listener can end its waiting state whatever happens.
                mGetReceiveDataListener.getLogisticsDetails();
                // The track screen opens only when the body exists, its result is true and it
                // carries data. Any other reply shows the no-record toast.
                if (CommonUtil.notNull(response.getBody()) && response.getBody().isResult()
                        && CommonUtil.notNull(response.getBody().getData())) {
                    GoodTrackRes.GoodTrackResponse.DataDTO data = response.getBody().getData();
                    Intent intent = new Intent(mContext, RebuildGoodTrackActivity.class);
                    intent.putExtra("orderStatus", data.getOrderStatus());
                    // The cast lets the trace list go into the Intent as a Serializable extra. It
                    // fails at runtime if the list's class does not implement Serializable.
                    intent.putExtra("traceList", (Serializable) data.getTraceList());
                    intent.putExtra("mailNo", data.getMailNo());
                    intent.putExtra("hasPermission", data.isHasPermission());
                    intent.putExtra("orderInfo", data.getOrderInfo());
                    mContext.startActivity(intent);
                } else
                    UIUtils.showToastSafe("查询物流信息无记录！");
            }

            @Override
            public void onFalseMsg(GoodTrackReq request, GoodTrackRes response) {
                mGetReceiveDataListener.getLogisticsDetails();
                // Shows the server's message when it is non-empty, otherwise the default no-record
                // text.
                UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? "查询物流信息无记录！" : response.getMsg());
            }

            @Override
            public void onErrorMsg(GoodTrackReq request) {
                mGetReceiveDataListener.getLogisticsDetails();
                UIUtils.showToastSafe("查询物流信息无记录！");
            }
        }.sendPostJsonAsyncRequest("C471", request, true);
    }

    /**
     * 取消异常状态
     *
     * @param cmd 请求接口编号
     */
    public void getCancelOrderAbnormalStatusOrCancelSendGood(String mReceiveOrderId, String cmd) {
        // The order id sent here is the argument, not the id given to the constructor. The body is
        // posted under whatever command code the caller passes, so this one method serves more
        // than one server operation.
        CancelOrderAbnormalStatusReq request = new CancelOrderAbnormalStatusReq();
        CancelOrderAbnormalStatusReq.CancelOrderAbnormalStatusRequest abnormalRequest = new CancelOrderAbnormalStatusReq.CancelOrderAbnormalStatusRequest();
        abnormalRequest.setCompanyNo(mUserInfo.getCompany());
        abnormalRequest.setUserNo(mUserInfo.getEmpid());
        abnormalRequest.setMobile(mUserInfo.getMobile());
        abnormalRequest.setDeviceNo(mUserInfo.getDev1());
        abnormalRequest.setReceiveOrderId(mReceiveOrderId);
        request.setData(abnormalRequest);
        new HttpTask<CancelOrderAbnormalStatusReq, CancelOrderAbnormalStatusRes>(mContext) {

            @Override
            public void onTrueMsg(CancelOrderAbnormalStatusReq request, CancelOrderAbnormalStatusRes response) {
                // Every outcome calls CancelOrderAbnormalSuccessOrFail exactly once. The flag is
                // true only when the body's result is true.
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    if (response.getBody().isResult()) {
                        mGetReceiveDataListener.CancelOrderAbnormalSuccessOrFail(true);
                    } else {
                        mGetReceiveDataListener.CancelOrderAbnormalSuccessOrFail(false);
                        if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                            // On a negative result the server's remark is shown as the toast text.
                            UIUtils.showToastSafe(response.getBody().getRemark());
                        }
                    }
                } else {
                    mGetReceiveDataListener.CancelOrderAbnormalSuccessOrFail(false);
                    if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                        UIUtils.showToastSafe(response.getBody().getRemark());
                    }
                }

            }

            @Override
            public void onFalseMsg(CancelOrderAbnormalStatusReq request, CancelOrderAbnormalStatusRes response) {
                mGetReceiveDataListener.CancelOrderAbnormalSuccessOrFail(false);
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    UIUtils.showToastSafe(response.getBody().getRemark());
                }
            }

            @Override
            public void onErrorMsg(CancelOrderAbnormalStatusReq request) {
                // A request error has no body to read, so it shows a fixed cancel-failed text.
                mGetReceiveDataListener.CancelOrderAbnormalSuccessOrFail(false);
                UIUtils.showToastSafe("取消失败");
            }
        }.sendPostJsonAsyncRequest(cmd, request, true);
    }

    /**
     * 查看验单图片
     *
     * @param mMailNo 运单号
     */
    public void getPictureList(String mMailNo) {
        // Fetches the inspection pictures for a mail number under C520. The result goes to
        // mLookExaminationListener, which must be set through setLookExaminationListener before
        // the reply arrives.
        LookExaminationReq requestData = new LookExaminationReq();
        LookExaminationReq.LookExaminationReqRequest lookExaminationRequest = new LookExaminationReq.LookExaminationReqRequest();
        lookExaminationRequest.setCompanyNo(mUserInfo.getCompany());
        lookExaminationRequest.setUserNo(mUserInfo.getEmpid());
        lookExaminationRequest.setMobile(mUserInfo.getMobile());
        lookExaminationRequest.setDeviceNo(mUserInfo.getDev1());
        lookExaminationRequest.setMailNo(mMailNo);

        requestData.setData(lookExaminationRequest);
        new HttpTask<LookExaminationReq, LookExaminationRes>(mContext) {

            @Override
            public void onTrueMsg(LookExaminationReq request, LookExaminationRes response) {
                if (CommonUtil.notNull(response)
                        && CommonUtil.notNull(response.getBody())
                        && response.getBody().isResult()) {
                    // The picture data is stored in the BigDataIntent singleton under the key
                    // "LookExaminationData" rather than passed in the callback. The listener gets
                    // no arguments and must read that key itself.
                    BigDataIntent.getInstance().setData("LookExaminationData", response.getBody().getData());
                    mLookExaminationListener.getLookExaminationSuccess();
                } else {
                    // A failure shows the server remark when a body exists, or a generic
                    // view-failed text when it does not.
                    if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                        UIUtils.showToastSafe(response.getBody().getRemark());
                    } else {
                        UIUtils.showToastSafe("查看失败");
                    }
                }
            }

            @Override
            public void onFalseMsg(LookExaminationReq request, LookExaminationRes response) {
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    UIUtils.showToastSafe(response.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("查看失败");
                }
            }

            @Override
            public void onErrorMsg(LookExaminationReq request) {
                UIUtils.showToastSafe("查看失败");
            }
        }.sendPostJsonAsyncRequest("C520", requestData, true);
    }

    public void setLookExaminationListener(LookExaminationListener lookExaminationListener) {
        mLookExaminationListener = lookExaminationListener;
    }

    /**
     * 回调接口
     */
    public interface getOrderDetailListener {
        /**
         * Called only when the C448 body's result is true, and it receives that body's data.
         */
        void getOrderDetailSuccess(OrderDataBean orderDataBean);

        void getOrderDetailFail();

        /**
         * True only when the cancel reply's result is true. It is called once per cancel request.
         */
        void CancelOrderAbnormalSuccessOrFail(boolean isSuccess);

        /**
         * Takes no arguments. It fires at the start of every logistics lookup outcome, success or
         * failure.
         */
        void getLogisticsDetails();
    }

    /**
     * Asks C408 for the user's count, with no order id. The listener is called only when the
     * body's result is true and data is present, with data.getTotal(). Every other outcome,
     * including onFalseMsg and onErrorMsg, reports nothing.
     */
    public void getOrderBalance() {
        SurplusNumReq request = new SurplusNumReq();
        SurplusNumReq.SurplusNumRequest requestBean = new SurplusNumReq.SurplusNumRequest();
        requestBean.setCompanyNo(mUserInfo.getCompany());
        requestBean.setUserNo(mUserInfo.getEmpid());
        requestBean.setMobile(mUserInfo.getMobile());
        requestBean.setDeviceNo(mUserInfo.getDev1());
        request.setData(requestBean);
        new HttpTask<SurplusNumReq, SurplusNumRes>(mContext) {

            @Override
            public void onTrueMsg(SurplusNumReq request, SurplusNumRes response) {
                if (CommonUtil.notNull(response)
                        && CommonUtil.notNull(response.getBody())) {
                    SurplusNumRes.SurplusNumResonse responseBody = response.getBody();
                    if (responseBody.isResult() && CommonUtil.notNull(responseBody.getData())) {
                        SurplusNumRes.SurplusNumResonse.DataBean data = responseBody.getData();
                        mCheckOrderBalanceListener.CheckOrderBalanceSuccess(data.getTotal());
                    }
                }
            }

            @Override
            public void onFalseMsg(SurplusNumReq request, SurplusNumRes response) {

            }

            @Override
            public void onErrorMsg(SurplusNumReq request) {

            }
        }.sendPostJsonAsyncRequest("C408", request, true);
    }

    public interface CheckOrderBalanceListener {
        void CheckOrderBalanceSuccess(Integer integer);
    }

    /**
     * 验单接口回调
     */
    public interface LookExaminationListener {
        void getLookExaminationSuccess();
    }

    public void setCheckOrderBalanceListener(CheckOrderBalanceListener checkOrderBalanceListener) {
        mCheckOrderBalanceListener = checkOrderBalanceListener;

    }
}
