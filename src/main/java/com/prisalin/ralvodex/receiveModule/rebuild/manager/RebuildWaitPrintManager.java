/*
 * Loads the paged list of orders waiting to print and keeps the list built up across pages.
 * refresh stores the filters and the page, and loadMore only advances the page; both then call
 * getData, which builds the request from the stored filters, the current user and a date range
 * derived from day. The request is posted under task id "C464". The reply either replaces the list
 * (page 1) or appends to it, finishes the matching SmartRefreshLayout animation and hands the list
 * to the listener. On any failure the page is rolled back, and setRefreshView must be called
 * before the first reply arrives because every callback path uses the layout.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.manager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildWaitPrintActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildWaitPrintReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildWaitPrintRes;

import java.util.ArrayList;
import java.util.List;

public class RebuildWaitPrintManager {
    /**
     * One-based page number: loadMore raises it before requesting, and it is lowered again when
     * that page fails or comes back empty.
     */
    private int page = 1;
    /**
     * Passed to DateFormatUtils to build the start and end times; this default is used until
     * refresh replaces it.
     */
    private int day = 999;
    private String partnerId;
    private int isPrinted;
    /**
     * Rows shown so far: the page-1 result replaces it, later pages extend it, and the whole list
     * is passed to the listener.
     */
    private List<OrderDataBean> mDataBeanXList = new ArrayList<>();
    private SmartRefreshLayout sr_wait_protocol;
    private UserInfo mUserInfo;
    private String senderCompany;
    private String senderMobile;
    private String senderPhone;
    private String senderName;

    private RebuildWaitPrintActivity waitPrintActivity;
    private getProtocolDataListener protocolDataListener;

    public RebuildWaitPrintManager(RebuildWaitPrintActivity rebuildWaitProtocolActivity, getProtocolDataListener protocolDataListener) {
        mUserInfo = CommonUtil.getCurrentUser();
        this.waitPrintActivity = rebuildWaitProtocolActivity;
        this.protocolDataListener = protocolDataListener;
    }

    public void setRefreshView(SmartRefreshLayout sr_wait_protocol) {
        this.sr_wait_protocol = sr_wait_protocol;
    }

    /**
     * keyword is sent as given and is not stored, so callers of loadMore must pass it again.
     */
    private void getData(String keyword) {
        RebuildWaitPrintReq req = new RebuildWaitPrintReq();
        RebuildWaitPrintReq.RebuildWaitPrintRequest body = new RebuildWaitPrintReq.RebuildWaitPrintRequest();
        body.setCompanyNo(mUserInfo.getCompany());
        body.setUserNo(mUserInfo.getEmpid());
        body.setDeviceNo(mUserInfo.getDev1());
        body.setMobile(mUserInfo.getMobile());
        body.setSenderCompany(senderCompany);
        body.setSenderMobile(senderMobile);
        body.setSenderPhone(senderPhone);
        body.setSenderName(senderName);
        body.setPartnerId(partnerId);
        body.setIsPrinted(isPrinted);
        body.setKeyword(keyword);
        // The start time is the date from getStartTime(day) at the first second of that day, or an
        // empty string when the helper returns an empty value.
        body.setStartTime(StringUtils.isEmpty(DateFormatUtils.getStartTime(day)) ? "" : (DateFormatUtils.getStartTime(day) + " 00:00:00"));
        // When day is 6 the end date is today rather than getEndTime(day); either way it runs to
        // the last second of that day.
        if (6 == day) {
            body.setEndTime(StringUtils.isEmpty(DateFormatUtils.getCurrentDate()) ? "" : (DateFormatUtils.getCurrentDate() + " 23:59:59"));
        } else {
            body.setEndTime(StringUtils.isEmpty(DateFormatUtils.getEndTime(day)) ? "" : (DateFormatUtils.getEndTime(day) + " 23:59:59"));
        }
        body.setPageNum(page);
        body.setPageSize(20);
        req.setData(body);
        HttpTask<RebuildWaitPrintReq, RebuildWaitPrintRes> receiveTask = new HttpTask<RebuildWaitPrintReq, RebuildWaitPrintRes>(waitPrintActivity) {

            @Override
            public void onTrueMsg(RebuildWaitPrintReq req, RebuildWaitPrintRes res) {
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
                    if (res.getBody().isResult()) {
                        //当前页面的数据
                        if (CommonUtil.notNull(res.getBody().getData())) {
                            List<OrderDataBean> data = res.getBody().getData().getData();
                            //第一页
                            if (page == 1) {
                                sr_wait_protocol.finishRefresh();
                                mDataBeanXList.clear();
                                mDataBeanXList = data != null ? data : new ArrayList<OrderDataBean>();
                                protocolDataListener.getProtocolDataSuccess(mDataBeanXList);
                            } else {
                                // An empty later page shows a one-time toast, undoes the loadMore
                                // increment and stops the load-more animation without calling the
                                // listener; for example, an empty page 3 sets page back to 2, so
                                // the next loadMore asks for page 3 again.
                                if (ListUtils.isEmpty(data)) {
                                    UIUtils.notRepeatToast("无更多数据");
                                    page--;
                                    sr_wait_protocol.finishLoadMore();
                                } else {
                                    sr_wait_protocol.finishLoadMore();
                                    mDataBeanXList.addAll(data);
                                    protocolDataListener.getProtocolDataSuccess(mDataBeanXList);
                                }
                            }
                        } else {
                            // With no data object at all, page 1 clears the list and sends null to
                            // the listener, while a later page is rolled back as for an empty
                            // page.
                            if (page == 1) {
                                sr_wait_protocol.finishRefresh();
                                mDataBeanXList.clear();
                                protocolDataListener.getProtocolDataSuccess(null);
                            } else {
                                page--;
                                sr_wait_protocol.finishLoadMore();
                            }
                        }
                    } else {
                        // A false result flag is handled the same way as a transport failure.
                        getDataFail();
                        protocolDataListener.getProtocolDataFail();
                    }
                }
            }

            @Override
            public void onErrorMsg(RebuildWaitPrintReq req) {
                super.onErrorMsg(req);
                getDataFail();
                protocolDataListener.getProtocolDataFail();
            }

            @Override
            public void onFalseMsg(RebuildWaitPrintReq req, RebuildWaitPrintRes res) {
                super.onFalseMsg(req, res);
                getDataFail();
                protocolDataListener.getProtocolDataFail();
            }
        };
        receiveTask.sendPostJsonAsyncRequest("C464", req, true);
    }

    /**
     * Replaces every stored filter at once; keyword is not stored, and page is normally 1 for a
     * new query.
     */
    public void refresh(int page, int isPrinted, int day, String partnerId, String senderCompany,
                        String senderMobile, String senderPhone, String senderName, String keyword) {
        this.page = page;
        this.isPrinted = isPrinted;
        this.day = day;
        this.partnerId = partnerId;
        this.senderCompany = senderCompany;
        this.senderMobile = senderMobile;
        this.senderPhone = senderPhone;
        this.senderName = senderName;
        getData(keyword);
    }

    /**
     * Stops the animation that matches the current page; for any page above 1 it also undoes the
     * loadMore increment, so the failed page is requested again next time.
     */
    private void getDataFail() {
        if (page == 1) {
            sr_wait_protocol.finishRefresh();
        } else {
            page--;
            sr_wait_protocol.finishLoadMore();
        }
    }

    /**
     * Reuses the filters from the last refresh; if refresh has not run yet, this asks for page 2
     * with the default filters.
     */
    public void loadMore(String keyword) {
        page++;
        getData(keyword);
    }

    public interface getProtocolDataListener {
        void getProtocolDataSuccess(List<OrderDataBean> mDataBeanXList);

        void getProtocolDataFail();
    }
}
