/*
 * Fetches the current user's payment history one page at a time and keeps the rows loaded so far.
 * It also sends two order actions: one requests a payment code for chosen orders and opens
 * QRCodePayActivity with the result, and one marks orders as settled in cash. A history query
 * starts with refreshData, which stores the filters and the page; loadMore only moves the page on
 * and reuses those stored filters. Each reply ends the SmartRefreshLayout's refresh or load-more
 * state and reports rows or failure through OnResultListener. setRefreshView must be called before
 * any history reply arrives, because the callbacks use the view without a null check.
 */
package com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild;

import android.content.Context;
import android.content.Intent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.QRCodePayActivity;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.request.BatchPayUrlReq;
import com.prisalin.ralvodex.receiveModule.order.request.PaymentHistoryReq;
import com.prisalin.ralvodex.receiveModule.order.request.TaggedCashpayReq;
import com.prisalin.ralvodex.receiveModule.order.response.BatchPayUrlRes;
import com.prisalin.ralvodex.receiveModule.order.response.PaymentHistoryRes;
import com.prisalin.ralvodex.receiveModule.order.response.TaggedCashpayRes;

import java.util.ArrayList;
import java.util.List;

public class PayHistoryManager {
    /**
     * Page number sent as pageNum. It stays 0 until refreshData sets it, and a failed or empty
     * load-more steps it back down.
     */
    private int page;
    private SmartRefreshLayout smartRefreshLayout;
    private String payStatus;//支付状态
    private String searchContent; //搜索内容
    private Context mContext;
    private String mEndTime = "";
    private String mStarTime = "";
    /**
     * Rows loaded so far. On page 1 it is replaced by the reply's own list, and later pages are
     * appended to it, so the listener always gets the whole list so far.
     */
    private List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> mDataBeanXList = new ArrayList<>();
    /**
     * Read once when the manager is built. Every request sends this user's company, employee,
     * device and mobile, so a user change made afterwards is not seen.
     */
    private UserInfo mCurrentUser = CommonUtil.getCurrentUser();
    private OnResultListener mOnResultListener;

    public PayHistoryManager(Context context, OnResultListener onResultListener) {
        mContext = context;
        mOnResultListener = onResultListener;
    }

    public void setRefreshView(SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
    }

    /**
     * Asks for the next page with the filters from the last refreshData. If that page fails or
     * comes back empty, the page number is stepped back, so the next call asks for the same page
     * again.
     */
    public void loadMore() {
        page ++;
        getPayHistoryData();
    }

    /**
     * Stores all the filters before querying so that later loadMore calls reuse them. Passing 1 as
     * the page makes the reply replace the list instead of adding to it.
     */
    public void refreshData(int page, String searchContent, String payStatus, String mStarTime, String mEndTime) {
        this.page = page;
        this.mStarTime = mStarTime;
        this.mEndTime = mEndTime;
        this.searchContent = searchContent;
        this.payStatus = payStatus;
        getPayHistoryData();
    }

    /**
     * 支付信息查询
     */
    public void getPayHistoryData() {
        final PaymentHistoryReq req = new PaymentHistoryReq();
        PaymentHistoryReq.PaymentHistoryRequest paymentHistoryRequest = new PaymentHistoryReq.PaymentHistoryRequest();
        paymentHistoryRequest.setPageNum(page);
        // Pages are fixed at 20 rows.
        paymentHistoryRequest.setPageSize(20);
        paymentHistoryRequest.setDeviceNo(mCurrentUser.getDev1());
        paymentHistoryRequest.setCompanyNo(mCurrentUser.getCompany());
        paymentHistoryRequest.setUserNo(mCurrentUser.getEmpid());
        paymentHistoryRequest.setMobile(mCurrentUser.getMobile());
        // The order id is always sent empty, and the search text is sent as the partner order
        // code.
        paymentHistoryRequest.setOrderId("");
        paymentHistoryRequest.setPayStatus(payStatus);
        paymentHistoryRequest.setPartnerOrderCode(searchContent);
        paymentHistoryRequest.setStartTime(mStarTime);
        paymentHistoryRequest.setEndTime(mEndTime);
        req.setData(paymentHistoryRequest);
        new HttpTask<PaymentHistoryReq, PaymentHistoryRes>(mContext) {
            @Override
            public void onTrueMsg(PaymentHistoryReq request, PaymentHistoryRes response) {
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    PaymentHistoryRes.PaymentHistoryResponse body = response.getBody();
                    List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> dataBeanList = body.getData();
                    if (body.isResult()) {
                        // Page 1 replaces the list. A later page with no rows shows a toast and
                        // undoes the page bump. For example, after refreshData(1) and then
                        // loadMore the page is 2; an empty reply sets it back to 1, so the next
                        // loadMore asks for page 2 again.
                        if (page == 1) {
                            smartRefreshLayout.finishRefresh();
                            mDataBeanXList.clear();
                            mDataBeanXList = dataBeanList != null ? dataBeanList : new ArrayList<>();
                            mOnResultListener.payHistoryResult(mDataBeanXList);
                        } else if (ListUtils.isEmpty(dataBeanList)) {
                            UIUtils.notRepeatToast("无更多数据");
                            page --;
                            smartRefreshLayout.finishLoadMore();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                            mDataBeanXList.addAll(dataBeanList);
                            mOnResultListener.payHistoryResult(mDataBeanXList);
                        }
                    } else {
                        // A reply whose result flag is false is handled the same way as a
                        // transport error.
                        mOnResultListener.payFail();
                        getDataFail();
                    }
                } else {
                    mOnResultListener.payFail();
                    getDataFail();
                }
            }

            @Override
            public void onErrorMsg(PaymentHistoryReq request) {
                // The failure callbacks check the listener for null, but the success path calls it
                // directly.
                if (mOnResultListener != null) {
                    mOnResultListener.payFail();
                }
                getDataFail();
            }

            @Override
            public void onFalseMsg(PaymentHistoryReq request, PaymentHistoryRes response) {
                if (mOnResultListener != null) {
                    mOnResultListener.payFail();
                }
                getDataFail();
            }
        }.sendPostJsonAsyncRequest("C357", req, true);
    }

    /**
     * 请求失败
     */
    private void getDataFail(){
        // For a first page this only ends the refresh indicator. For later pages it also undoes
        // the increment from loadMore, so a failed page 3 leaves page at 2.
        if (page == 1){
            smartRefreshLayout.finishRefresh();
        }else {
            page --;
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 根据订单号获取收款码
     * @param mChooseDataList
     */
    public void getBatchPayUrl(List<String> mChooseDataList,ReceiveModel receiveModel) {
        // Sends all the chosen order ids in one request. On a reply that has data, it starts
        // QRCodePayActivity with the ids, the model, the returned pay URL and the amount.
        final BatchPayUrlReq req = new BatchPayUrlReq();
        BatchPayUrlReq.BatchPayUrlRequest body = new BatchPayUrlReq.BatchPayUrlRequest();
        // The client IP is always sent as the loopback address.
        body.setClientIp("127.0.0.1");
        body.setCompanyNo(mCurrentUser.getCompany());
        body.setUserNo(mCurrentUser.getEmpid());
        body.setDeviceNo(mCurrentUser.getDev1());
        body.setMobile(mCurrentUser.getMobile());
        body.setReceiveOrderIds(mChooseDataList);
        req.setData(body);
        new HttpTask<BatchPayUrlReq, BatchPayUrlRes>(mContext) {
            @Override
            public void onTrueMsg(BatchPayUrlReq request, BatchPayUrlRes response) {
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody()) && CommonUtil.notNull(response.getBody().getData())) {
                    String payUrl = response.getBody().getData().getPayUrl();
                    double value = response.getBody().getData().getValue();
                    Intent intent = new Intent(mContext, QRCodePayActivity.class);
                    // The list is cast to ArrayList for the intent extra, so callers must pass an
                    // ArrayList.
                    intent.putStringArrayListExtra("mChooseDataList", (ArrayList<String>) mChooseDataList);
                    intent.putExtra("receiveModel", receiveModel);
                    intent.putExtra("payUrl", payUrl);
                    intent.putExtra("amount", value);
                    UIUtils.startActivity(intent);
                } else {
                    // A reply without data shows the server's remark instead of opening the
                    // payment screen.
                    UIUtils.showToastSafe(CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody()) ? response.getBody().getRemark() : "获取收款码失败");
                }
            }

            @Override
            public void onErrorMsg(BatchPayUrlReq request) {
                // The base class handler runs first, then a fixed failure message is shown.
                super.onErrorMsg(request);
                UIUtils.showToastSafe("获取收款码失败");
            }

            @Override
            public void onFalseMsg(BatchPayUrlReq request, BatchPayUrlRes response) {
                super.onFalseMsg(request, response);
                UIUtils.showToastSafe(response.getBody().getRemark());
            }
        }.sendPostJsonAsyncRequest("C510", req, true);
    }


    /**
     * Marks the given orders as paid, with payType set to cashpay. On a reply with a body, the
     * server's remark is always shown, and only a true result calls payOutLine.
     */
    public void freightMeasureHttp(List<String> list) {
        final TaggedCashpayReq req = new TaggedCashpayReq();
        TaggedCashpayReq.TaggedCashpayRequest request = new TaggedCashpayReq.TaggedCashpayRequest();
        request.setCompanyNo(mCurrentUser.getCompany());
        request.setUserNo(mCurrentUser.getEmpid());
        request.setMobile(mCurrentUser.getMobile());
        request.setDeviceNo(mCurrentUser.getDev1());
        request.setReceiveOrderIds(list);
        request.setPayType("cashpay");
        req.setData(request);
        new HttpTask<TaggedCashpayReq, TaggedCashpayRes>(mContext) {
            @Override
            public void onTrueMsg(TaggedCashpayReq request, TaggedCashpayRes response) {
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    boolean result = response.getBody().isResult();
                    UIUtils.showToastSafe(response.getBody().getRemark());
                    if (result){
                        if (null != mOnResultListener){
                            mOnResultListener.payOutLine();
                        }
                    }
                }else {
                    // A missing body and both failure callbacks show the same fixed message and
                    // never notify the listener.
                    UIUtils.showToastSafe("现金结算失败");
                }
            }

            @Override
            public void onFalseMsg(TaggedCashpayReq request, TaggedCashpayRes response) {
                UIUtils.showToastSafe("现金结算失败");
            }

            @Override
            public void onErrorMsg(TaggedCashpayReq request) {
                UIUtils.showToastSafe("现金结算失败");
            }
        }.sendPostJsonAsyncRequest("C511", req, true);
    }

    /**
     * These callbacks run from the HttpTask reply handlers. payHistoryResult receives the whole
     * list loaded so far, not only the newest page.
     */
    public interface OnResultListener {
        void payHistoryResult(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> mDataBeanXList);

        void payFail();

        void payOutLine();
    }
}
