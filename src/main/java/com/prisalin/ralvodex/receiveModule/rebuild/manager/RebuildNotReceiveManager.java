/*
 * Fetches the paged list of orders not yet picked up (request code C441) and feeds the results to
 * a listener, while finishing the refresh and load-more states of a SmartRefreshLayout.
 * refreshData stores sort, status, day range, keyword and the batch and inner-check flags, and
 * loadMore only steps page; both call getData, which reads those fields into the request. Page 1
 * replaces the held list, later pages are appended, and failed or empty later pages step page
 * back. setRefreshView must be called before any response arrives. setOrderIsRead sends a separate
 * C442 request.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.manager;

import android.content.Context;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.net.NotReceiveReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ReceiveRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.SetOrderIsReadReq;

import java.util.ArrayList;
import java.util.List;

public class RebuildNotReceiveManager {
    /**
     * Captured in the constructor and used for the company, user, device and mobile fields of
     * every request.
     */
    private UserInfo mUserInfo;
    private Context mContext;   //上下文
    /**
     * Used without a null check in every callback, so it must be set before the first response.
     */
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Rolled back by one after a failed or empty later page, so loadMore always asks for the page
     * after the last one that loaded.
     */
    private int page;   //页码数
    private int status;
    private int sort = 1;
    private int day = 999;
    private String searchContent;
    /**
     * The listener is handed this same reference. A page 1 response empties it and then swaps in
     * the server's list.
     */
    private List<OrderDataBean> mDataBeanXList = new ArrayList<>();//未揽件所有订单
    private getReceiveDataListener mGetReceiveDataListener;
    private boolean batch;
    private boolean needInnerCheck;

    public RebuildNotReceiveManager(Context context, getReceiveDataListener getReceiveDataListener) {
        initData(context, getReceiveDataListener);
    }

    private void initData(Context context, getReceiveDataListener getReceiveDataListener) {
        mUserInfo = CommonUtil.getCurrentUser();
        this.mContext = context;
        this.mGetReceiveDataListener = getReceiveDataListener;
    }

    public void setRefreshView(SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
    }

    /**
     * Any page other than 1 is treated as load-more when the response arrives.
     */
    public void refreshData(int page, int sort, int status, int day, String searchContent, boolean batch, boolean needInnerCheck) {
        this.page = page;
        this.sort = sort;
        this.status = status;
        this.day = day;
        this.searchContent = searchContent;
        this.batch = batch;
        this.needInnerCheck = needInnerCheck;
        getData();

    }

    /**
     * Example: from page 1, loadMore asks for 2. If page 2 is empty or fails, page goes back to 1.
     */
    public void loadMore() {
        page += 1;
        getData();
    }

    public void getData() {
        NotReceiveReq notReceiveReq = new NotReceiveReq();
        NotReceiveReq.NotReceiveRequest request = new NotReceiveReq.NotReceiveRequest();
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setDeviceNo(mUserInfo.getDev1());
        // If getStartTime(day) is empty, the start time is left as ""; otherwise a date D is sent
        // as "D 00:00:00".
        request.setStartTime(StringUtils.isEmpty(DateFormatUtils.getStartTime(day)) ? "" : DateFormatUtils.getStartTime(day) + " 00:00:00");
        // Day 6 ends at today's date and every other day ends at getEndTime(day), both through
        // 23:59:59.
        request.setEndTime(6 == day ? (StringUtils.isEmpty(DateFormatUtils.getCurrentDate()) ? "" : DateFormatUtils.getCurrentDate() + " 23:59:59") : (StringUtils.isEmpty(DateFormatUtils.getEndTime(day)) ? "" : DateFormatUtils.getEndTime(day) + " 23:59:59"));
        request.setKeyword(searchContent);
        request.setMobile(mUserInfo.getMobile());
        request.setPageNum(page);
        request.setPageSize(20);
        request.setSort(sort);
        request.setStatus(status);
        // Unlike the stored filters above, these two flags are sent only by this request.
        request.setBatch(batch);
        request.setNeedInnerCheck(needInnerCheck);
        notReceiveReq.setData(request);
        new HttpTask<NotReceiveReq, ReceiveRes>(mContext) {
            @Override
            public void onTrueMsg(NotReceiveReq request, ReceiveRes receiveRes) {
                // A missing response or body goes through the same path as a failed result.
                if (!CommonUtil.notNull(receiveRes) || !CommonUtil.notNull(receiveRes.getBody())) {
                    mGetReceiveDataListener.getReceiveDataFail();
                    getDataFail();
                    return;
                }
                ReceiveRes.ReceiveResponse body = receiveRes.getBody();
                // The data list is read only when the result flag is set.
                List<OrderDataBean> dataList = body.isResult() ? body.getData().getData() : null;
                if (body.isResult()) {
                    if (page == 1) {
                        smartRefreshLayout.finishRefresh();
                        // Emptying the old list also empties the reference the listener was given
                        // last time.
                        mDataBeanXList.clear();
                        mDataBeanXList = dataList != null ? dataList : new ArrayList<OrderDataBean>();
                        mGetReceiveDataListener.getReceiveDataSuccess(mDataBeanXList, body.getData().getTotal());
                    } else {
                        // An empty later page leaves the listener uncalled and moves page back, so
                        // a retry asks for the same page.
                        if (ListUtils.isEmpty(dataList)) {
                            UIUtils.notRepeatToast("无更多数据");
                            page -= 1;
                            smartRefreshLayout.finishLoadMore();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                            // The listener receives the full accumulated list together with the
                            // server total.
                            mDataBeanXList.addAll(dataList);
                            mGetReceiveDataListener.getReceiveDataSuccess(mDataBeanXList, body.getData().getTotal());
                        }
                    }
                } else {
                    mGetReceiveDataListener.getReceiveDataFail();
                    getDataFail();
                }
            }

            @Override
            public void onFalseMsg(NotReceiveReq request, ReceiveRes receiveRes) {
                // The listener is told before getDataFail, so page still holds the failed number
                // when it runs.
                super.onFalseMsg(request, receiveRes);
                mGetReceiveDataListener.getReceiveDataFail();
                getDataFail();
            }

            @Override
            public void onErrorMsg(NotReceiveReq request) {
                super.onErrorMsg(request);
                mGetReceiveDataListener.getReceiveDataFail();
                getDataFail();
            }
        }.sendPostJsonAsyncRequest("C441", notReceiveReq, true);
    }

    /**
     * Page 1 only ends the refresh animation. Other pages decrement page and end load-more.
     */
    private void getDataFail() {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            page -= 1;
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Sends one order id with fixed page 1 and size 20. The callbacks only run the HttpTask
     * defaults and report nothing back.
     */
    public void setOrderIsRead(String receiveOrderId) {
        SetOrderIsReadReq setOrderIsReadReq = new SetOrderIsReadReq();
        SetOrderIsReadReq.SetOrderIsReadRequest setOrderIsReadRequest = new SetOrderIsReadReq.SetOrderIsReadRequest();
        setOrderIsReadRequest.setCompanyNo(mUserInfo.getCompany());
        setOrderIsReadRequest.setUserNo(mUserInfo.getEmpid());
        setOrderIsReadRequest.setMobile(mUserInfo.getMobile());
        setOrderIsReadRequest.setDeviceNo(mUserInfo.getDev1());
        setOrderIsReadRequest.setPageNum(1);
        setOrderIsReadRequest.setPageSize(20);
        setOrderIsReadRequest.setReceiveOrderId(receiveOrderId);
        setOrderIsReadReq.setData(setOrderIsReadRequest);
        new HttpTask<SetOrderIsReadReq, ReceiveRes>(mContext) {
            @Override
            public void onTrueMsg(SetOrderIsReadReq request, ReceiveRes receiveRes) {

            }

            @Override
            public void onFalseMsg(SetOrderIsReadReq request, ReceiveRes receiveRes) {
                super.onFalseMsg(request, receiveRes);
            }

            @Override
            public void onErrorMsg(SetOrderIsReadReq request) {
                super.onErrorMsg(request);
            }
        }.sendPostJsonAsyncRequest("C442", setOrderIsReadReq, true);
    }

    /**
     * The success callback gets the whole list and the server total.
     */
    public interface getReceiveDataListener {
        void getReceiveDataSuccess(List<OrderDataBean> dataList, int total);

        void getReceiveDataFail();
    }
}
