/*
 * Loads the paged protocol-account list (request code C463) for RebuildProtocolAcctActivity and
 * reports it to a listener, driving a SmartRefreshLayout's refresh and load-more states. refresh
 * stores page, status and day range, and loadMore only steps page; the keyword is not stored, so
 * every call passes it in again. Page 1 replaces the held list, later pages are appended, and
 * failed or empty later pages step page back. setRefreshView must be called before responses
 * arrive, because all callbacks use the layout without a null check.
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
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildProtocolAcctActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.ProtocolDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildProtocolReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildProtocolRes;

import java.util.ArrayList;
import java.util.List;

public class RebuildProtocolManager {
    /**
     * A value of -1 leaves isPrinted out of the request, and any other value is sent as isPrinted.
     */
    private int status = -1;
    private int page;
    private int day = 999;
    /**
     * The same reference is handed to the listener. A page 1 response clears it and then replaces
     * it.
     */
    private List<ProtocolDataBean> mDataBeanXList = new ArrayList<>();//协议用户所有订单
    private SmartRefreshLayout srl_protocol;
    /**
     * Read once when the manager is created, so later requests keep that user's fields.
     */
    private UserInfo mUserInfo = CommonUtil.getCurrentUser();
    private RebuildProtocolAcctActivity protocolAcctActivity;
    private getProtocolDataListener protocolDataListener;

    public RebuildProtocolManager(RebuildProtocolAcctActivity activity,getProtocolDataListener listener) {
        this.protocolAcctActivity = activity;
        this.protocolDataListener= listener;
    }

    /**
     * The keyword must match the one used for refresh, or the appended page comes from a different
     * search.
     */
    public void loadMore(String keyword) {
        page++;
        getData(keyword);
    }

    /**
     * A starting page other than 1 takes the load-more path when the response comes back.
     */
    public void refresh(int page, int status, int day, String keyword) {
        this.page = page;
        this.status = status;
        this.day = day;
        getData(keyword);
    }

    private void getData(final String keyword) {
        RebuildProtocolReq rebuildProtocolReq = new RebuildProtocolReq();
        RebuildProtocolReq.RebuildProtocolRequest request = new RebuildProtocolReq.RebuildProtocolRequest();
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setMobile(mUserInfo.getMobile());
        request.setKeyword(keyword);
        if (-1 != status) {
            request.setIsPrinted(status);
        }
        // An empty start date gives ""; a date D is sent as "D 00:00:00".
        request.setStartTime(StringUtils.isEmpty(DateFormatUtils.getStartTime(day)) ? "" : DateFormatUtils.getStartTime(day) + " 00:00:00");
        // Day 6 ends at today's date and other days end at getEndTime(day), with 23:59:59 added.
        request.setEndTime(6 == day ? (StringUtils.isEmpty(DateFormatUtils.getCurrentDate()) ? "" : DateFormatUtils.getCurrentDate() + " 23:59:59") : (StringUtils.isEmpty(DateFormatUtils.getEndTime(day)) ? "" : DateFormatUtils.getEndTime(day) + " 23:59:59"));


        request.setPageNum(page);
        // The page size is fixed at 20.
        request.setPageSize(20);
        rebuildProtocolReq.setData(request);
        // The activity serves as the HttpTask context.
        new HttpTask<RebuildProtocolReq, RebuildProtocolRes>(protocolAcctActivity) {
            @Override
            public void onTrueMsg(RebuildProtocolReq request, RebuildProtocolRes response) {
                if (!CommonUtil.notNull(response) || !CommonUtil.notNull(response.getBody())){
                    getDataFail();
                    protocolDataListener.getProtocolDataFail();
                    return;
                }
                if (response.getBody().isResult()) {
                    // Null data on page 1 clears the list and reports null to the listener. On a
                    // later page it only steps page back and ends load-more.
                    if (!CommonUtil.notNull(response.getBody().getData())) {
                        if (page == 1) {
                            srl_protocol.finishRefresh();
                            mDataBeanXList.clear();
                            protocolDataListener.getProtocolDataSuccess(null);
                            //刷新
                        } else {
                            page -= 1;
                            srl_protocol.finishLoadMore();
                            //加载更多
                        }
                        return;
                    }
                    List<ProtocolDataBean> dataList = response.getBody().getData().getData();
                    //刷新
                    if (page == 1) {
                        srl_protocol.finishRefresh();
                        mDataBeanXList.clear();
                        mDataBeanXList = dataList != null ? dataList : new ArrayList<ProtocolDataBean>();
                        protocolDataListener.getProtocolDataSuccess(mDataBeanXList);
                    } else {//加载更多
                        // A non-empty page is appended and the whole list is reported. An empty
                        // page shows a toast and steps page back without calling the listener.
                        if (!ListUtils.isEmpty(dataList)) {
                            srl_protocol.finishLoadMore();
                            mDataBeanXList.addAll(dataList);
                            protocolDataListener.getProtocolDataSuccess(mDataBeanXList);
                        } else {
                            UIUtils.notRepeatToast("无更多数据");
                            page -= 1;
                            srl_protocol.finishLoadMore();
                        }
                    }
                } else {
                    // getDataFail runs before the listener here, so page is already rolled back
                    // when the listener reacts.
                    getDataFail();
                    protocolDataListener.getProtocolDataFail();
                }
            }

            @Override
            public void onErrorMsg(RebuildProtocolReq request) {
                super.onErrorMsg(request);
                getDataFail();
                protocolDataListener.getProtocolDataFail();
            }

            @Override
            public void onFalseMsg(RebuildProtocolReq request, RebuildProtocolRes response) {
                super.onFalseMsg(request, response);
                getDataFail();
                protocolDataListener.getProtocolDataFail();
            }
        }.sendPostJsonAsyncRequest("C463", rebuildProtocolReq, true);
    }

    /**
     * Example: a loadMore from 2 to 3 that fails sets page back to 2, and a failed refresh only
     * stops the refresh animation.
     */
    private void getDataFail() {
        if (page == 1) {
            srl_protocol.finishRefresh();
        } else {
            page -= 1;
            srl_protocol.finishLoadMore();
        }
    }

    public void setRefreshView(SmartRefreshLayout srl_protocol) {
        this.srl_protocol = srl_protocol;
    }

    /**
     * Success may receive null when the server returns no data for page 1.
     */
    public interface getProtocolDataListener{
        void getProtocolDataSuccess(List<ProtocolDataBean> dataBeanList);
        void getProtocolDataFail();
    }
}
