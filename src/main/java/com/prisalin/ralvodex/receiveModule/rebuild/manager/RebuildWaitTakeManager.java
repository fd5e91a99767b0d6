/*
 * Fetches the orders waiting to be picked up, either paged or grouped by sender, and can mark a
 * single order as read. refreshData stores sort, status, date range, keyword and type, then calls
 * getData, while loadMore only advances the page first. getData uses task id "C501" when group
 * spread is on, sending the sender details from setGroupSpread and forcing page 1; otherwise it
 * uses "C500" with a page number and size. One shared reply handler replaces or extends
 * mDataBeanXList, finishes the refresh or load-more animation on the layout from setRefreshView,
 * and reports the list and total to the listener. Every failure path rolls the page back.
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

public class RebuildWaitTakeManager {

    /**
     * Starts at 0 until refreshData sets it; loadMore raises it and the failure paths lower it.
     */
    private int page;
    private int sort = 1;
    private int status;
    private String searchContent;
    private List<OrderDataBean> mDataBeanXList = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private UserInfo mUserInfo;
    private Context mContext;
    private getReceiveDataListener mGetReceiveDataListener;
    private boolean batch;
    private boolean needInnerCheck;
    /**
     * Sent unchanged as the request type; it is an Integer, so it may be null.
     */
    private Integer selectType;
    private String senderName;
    private String senderMobile;
    private String senderPhone;
    private String senderAddress;
    /**
     * Chooses grouped loading in getData; whichever of refreshData or the two group setters ran
     * last decides it.
     */
    private boolean isGroupSpread;
    private int day = 999;

    public RebuildWaitTakeManager(Context mContext, getReceiveDataListener mGetReceiveDataListener) {
        initData(mContext, mGetReceiveDataListener);

    }

    /**
     * Captures the current user once; every request from this instance uses these values.
     */
    private void initData(Context mContext, getReceiveDataListener mGetReceiveDataListener) {
        mUserInfo = CommonUtil.getCurrentUser();
        this.mContext = mContext;
        this.mGetReceiveDataListener = mGetReceiveDataListener;
    }

    public void setRefreshView(SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
    }

    /**
     * 刷新页面
     *
     * @param page
     */
    public void refreshData(int page, int sort, int status, int day, String searchContent, boolean batch, boolean needInnerCheck, Integer selectType, boolean isGroupSpread) {
        // Each call also overwrites isGroupSpread, so a refresh decides between grouped and paged
        // loading whatever setGroupSpread set earlier; the sender fields stay as last set.
        this.page = page;
        this.sort = sort;
        this.status = status;
        this.day = day;
        this.searchContent = searchContent;
        this.batch = batch;
        this.needInnerCheck = needInnerCheck;
        this.selectType = selectType;
        this.isGroupSpread = isGroupSpread;
        getData();
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Advances the page before requesting; in grouped mode getData resets it to 1, so loading
        // more repeats the single grouped request.
        page++;
        getData();
    }


    /**
     * 从后台请求数据
     */
    public void getData() {
        NotReceiveReq req = new NotReceiveReq();
        NotReceiveReq.NotReceiveRequest body = new NotReceiveReq.NotReceiveRequest();
        body.setCompanyNo(mUserInfo.getCompany());
        body.setUserNo(mUserInfo.getEmpid());
        body.setDeviceNo(mUserInfo.getDev1());
        body.setMobile(mUserInfo.getMobile());
        // The date window is built the same way as in RebuildWaitPrintManager: start of
        // getStartTime(day), end of today when day is 6, otherwise end of getEndTime(day), each an
        // empty string when the helper returns an empty value.
        body.setStartTime(StringUtils.isEmpty(DateFormatUtils.getStartTime(day)) ? "" : (DateFormatUtils.getStartTime(day) + " 00:00:00"));
        if (6 == day) {
            body.setEndTime(StringUtils.isEmpty(DateFormatUtils.getCurrentDate()) ? "" : (DateFormatUtils.getCurrentDate() + " 23:59:59"));
        } else {
            body.setEndTime(StringUtils.isEmpty(DateFormatUtils.getEndTime(day)) ? "" : (DateFormatUtils.getEndTime(day) + " 23:59:59"));
        }
        body.setKeyword(searchContent);
        body.setMobile(mUserInfo.getMobile());
        body.setSort(sort);
        body.setStatus(status);
        body.setType(selectType);
        HttpTask<NotReceiveReq, ReceiveRes> receiveTask;
        String taskId;
        // Grouped mode sends no page fields and pins page to 1, so its reply always takes the
        // replace-list branch and its failures always take the finishRefresh branch.
        if (isGroupSpread) {
            page = 1;
            body.setSenderName(senderName);
            body.setSenderMobile(senderMobile);
            body.setSenderPhone(senderPhone);
            body.setSenderAddress(senderAddress);
            taskId = "C501";
        } else {
            // Paged mode asks for 20 rows at the current page number.
            body.setPageNum(page);
            body.setPageSize(20);
            taskId = "C500";
        }

        req.setData(body);

        receiveTask = new HttpTask<NotReceiveReq, ReceiveRes>(mContext) {
            @Override
            public void onTrueMsg(NotReceiveReq req, ReceiveRes res) {

                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {

                    ReceiveRes.ReceiveResponse body1 = res.getBody();

                    List<OrderDataBean> data = body1.isResult() ? body1.getData().getData() : null;

                    if (body1.isResult()) {
                        // Page 1 replaces the list and reports the server total, and later pages
                        // append to it; for example, 5 new rows after 20 shown give the listener
                        // 25 rows plus the total.
                        if (page == 1) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            mDataBeanXList.clear();
                            mDataBeanXList = data != null ? data : new ArrayList<OrderDataBean>();
                            mGetReceiveDataListener.getReceiveDataSuccess(mDataBeanXList, body1.getData().getTotal());
                        } else {
                            if (ListUtils.isEmpty(data)) {
                                UIUtils.notRepeatToast("无更多数据");
                                page--;
                                smartRefreshLayout.finishLoadMore();
                            } else {
                                smartRefreshLayout.finishLoadMore();
                                mDataBeanXList.addAll(data);
                                mGetReceiveDataListener.getReceiveDataSuccess(mDataBeanXList, body1.getData().getTotal());
                            }
                        }
                    } else {
                        // A false result flag, a null response or body, a rejected reply and a
                        // transport error all end the same way: the listener is told of the
                        // failure, then the animation stops and the page is rolled back.
                        mGetReceiveDataListener.getReceiveDataFail();
                        // 请求失败
                        getDataFail();
                    }
                } else {
                    mGetReceiveDataListener.getReceiveDataFail();

                    // 请求失败
                    getDataFail();
                }
            }

            @Override
            public void onFalseMsg(NotReceiveReq req, ReceiveRes res) {
                super.onFalseMsg(req, res);

                mGetReceiveDataListener.getReceiveDataFail();

                // 请求失败
                getDataFail();
            }

            @Override
            public void onErrorMsg(NotReceiveReq req) {
                super.onErrorMsg(req);

                mGetReceiveDataListener.getReceiveDataFail();

                // 请求失败
                getDataFail();
            }
        };
        receiveTask.sendPostJsonAsyncRequest(taskId, req, true);
    }

    /**
     * 关闭下拉刷新动画
     */
    private void getDataFail() {

        // Page 1 only needs its animation stopped; a later page is also lowered by one, so
        // a failed page 4 leaves page at 3 and the next loadMore retries page 4.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();

        } else {
            page--;
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Stores the sender filter for grouped loading; it takes effect on the next getData, not at
     * once.
     */
    public void setGroupSpread(String senderName, String senderMobile, String senderPhone, String senderAddress, boolean isGroupSpread) {
        this.senderName = senderName;
        this.senderMobile = senderMobile;
        this.senderPhone = senderPhone;
        this.senderAddress = senderAddress;
        this.isGroupSpread = isGroupSpread;
    }

    /**
     * Sets every sender filter to an empty string and sets the mode; with true, the grouped
     * request goes out with empty sender fields.
     */
    public void setIsGroupSpread(boolean isGroupSpread) {
        this.senderName = "";
        this.senderMobile = "";
        this.senderPhone = "";
        this.senderAddress = "";
        this.isGroupSpread = isGroupSpread;
    }

    /**
     * total comes from the reply's data and is passed with every successful page, together with
     * the whole list built so far.
     */
    public interface getReceiveDataListener {
        void getReceiveDataSuccess(List<OrderDataBean> mDataBeanXList, int total);

        void getReceiveDataFail();
    }

    /**
     * 标记订单为已读
     *
     * @param receiveOrderId
     */
    public void setOrderIsRead(String receiveOrderId) {
        // Sends receiveOrderId under task id "C442" with a fixed page 1 of size 20; the success
        // callback does nothing and failures get only the base HttpTask handling, so the caller
        // never learns the result.
        final SetOrderIsReadReq req = new SetOrderIsReadReq();
        SetOrderIsReadReq.SetOrderIsReadRequest body = new SetOrderIsReadReq.SetOrderIsReadRequest();
        body.setCompanyNo(mUserInfo.getCompany());
        body.setUserNo(mUserInfo.getEmpid());
        body.setMobile(mUserInfo.getMobile());
        body.setDeviceNo(mUserInfo.getDev1());
        body.setPageNum(1);
        body.setPageSize(20);
        body.setReceiveOrderId(receiveOrderId);
        req.setData(body);
        HttpTask<SetOrderIsReadReq, ReceiveRes> receiveTask = new HttpTask<SetOrderIsReadReq, ReceiveRes>(mContext) {
            @Override
            public void onTrueMsg(SetOrderIsReadReq req, ReceiveRes res) {

            }

            @Override
            public void onFalseMsg(SetOrderIsReadReq req, ReceiveRes res) {
                super.onFalseMsg(req, res);
            }

            @Override
            public void onErrorMsg(SetOrderIsReadReq req) {
                super.onErrorMsg(req);
            }

        };
        receiveTask.sendPostJsonAsyncRequest("C442", req, true);
    }
}
