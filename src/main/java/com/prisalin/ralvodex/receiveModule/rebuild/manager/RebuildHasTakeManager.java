/*
 * Loads paged order lists from the server with request code C502 and reports each page to a
 * listener, while finishing the refresh and load-more animations of a SmartRefreshLayout.
 * refreshData stores a full set of filters and loadMore moves one page on; both then call getData,
 * which builds the request from these stored fields and the current user. A successful page 1
 * replaces the held list and later pages are appended to it, and a later page that fails or comes
 * back empty moves page back by one. setRefreshView must be called before any response arrives,
 * because every callback path uses the layout. setOrderIsRead sends its own C442 request and does
 * not touch the list.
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

public class RebuildHasTakeManager {
    /**
     * Read once in initData, so every request carries the company, employee, device and mobile of
     * the user who was current when the manager was built.
     */
    private UserInfo mUserInfo;
    private Context mContext;   //上下文
    /**
     * Every response path calls finishRefresh or finishLoadMore on this without a null check, so
     * it has to be set first.
     */
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Sent as pageNum. It always names the last page that loaded, because a failed or empty later
     * page is undone by one.
     */
    private int page;   //页码数
    private int status;
    /**
     * sort and day keep these starting values only until refreshData replaces them.
     */
    private int sort = 1;
    private int day = 999;
    private String searchContent;
    private String senderAddress;   //寄件人地址
    private String senderPhone; //寄件人电话
    private String senderName;  //寄件人名称
    private String senderMobile;    //寄件人手机号
    /**
     * Page 1 swaps in the server's list object and later pages are appended to it. The listener is
     * given this same reference each time.
     */
    private List<OrderDataBean> mDataBeanXList = new ArrayList<>();
    private getReceiveDataListener mGetReceiveDataListener;
    private boolean isGroupSpread;
    private boolean batch;
    private boolean needInnerCheck;
    /**
     * Boxed, so it may be null, and it is sent unchanged as the request type.
     */
    private Integer selectType;

    public RebuildHasTakeManager(Context context, getReceiveDataListener getReceiveDataListener) {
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
     * All filters are overwritten before the fetch. Only page 1 is handled as a refresh, and any
     * other starting page takes the load-more path when the response comes back.
     */
    public void refreshData(int page, int sort, int status, int day, String searchContent, boolean batch, boolean needInnerCheck,Integer selectType) {
        this.page = page;
        this.sort = sort;
        this.status = status;
        this.day = day;
        this.searchContent = searchContent;
        this.batch = batch;
        this.needInnerCheck = needInnerCheck;
        this.selectType=selectType;
        getData();

    }

    /**
     * The page is incremented before the request goes out. Example: on page 2, loadMore asks for
     * 3, and if page 3 fails or is empty, page returns to 2 and the next call asks for 3 again.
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
        request.setMobile(mUserInfo.getMobile());
        // If getStartTime(day) gives an empty string, the start time is ""; a date D becomes "D
        // 00:00:00".
        request.setStartTime(StringUtils.isEmpty(DateFormatUtils.getStartTime(day)) ? "" : DateFormatUtils.getStartTime(day) + " 00:00:00");
        // When day is 6 the end date is today's date; any other day uses getEndTime(day). The
        // 23:59:59 suffix makes the whole last day count.
        request.setEndTime(6 == day ? (StringUtils.isEmpty(DateFormatUtils.getCurrentDate()) ? "" : DateFormatUtils.getCurrentDate() + " 23:59:59") : (StringUtils.isEmpty(DateFormatUtils.getEndTime(day)) ? "" : DateFormatUtils.getEndTime(day) + " 23:59:59"));
        request.setKeyword(searchContent);
        request.setMobile(mUserInfo.getMobile());
        request.setPageNum(page);
        // The page size is fixed at 20, so page N covers rows 20*(N-1)+1 through 20*N.
        request.setPageSize(20);
        request.setSort(sort);
        request.setStatus(status);
        request.setType(selectType);
        notReceiveReq.setData(request);
        new HttpTask<NotReceiveReq, ReceiveRes>(mContext) {
            @Override
            public void onTrueMsg(NotReceiveReq request, ReceiveRes receiveRes) {
                // A missing response or body is handled like a server failure: the listener is
                // told and the page is rolled back.
                if (!CommonUtil.notNull(receiveRes) || !CommonUtil.notNull(receiveRes.getBody())) {
                    mGetReceiveDataListener.getReceiveDataFail();
                    getDataFail();
                    return;
                }
                ReceiveRes.ReceiveResponse body = receiveRes.getBody();
                // The data list is read only when the result flag is set.
                List<OrderDataBean> dataList = body.isResult() ? body.getData().getData() : null;
                if (body.isResult()) {
                    // clear() empties the list the listener was last given before the new list
                    // replaces it, so a view that still holds the old reference sees it become
                    // empty.
                    if (page == 1) {
                        smartRefreshLayout.finishRefresh();
                        mDataBeanXList.clear();
                        mDataBeanXList = dataList != null ? dataList : new ArrayList<OrderDataBean>();
                        mGetReceiveDataListener.getReceiveDataSuccess(mDataBeanXList, body.getData().getTotal());
                    } else {
                        // An empty later page shows a toast, undoes the page step and ends
                        // load-more without calling the listener, so the shown list stays as it
                        // was.
                        if (ListUtils.isEmpty(dataList)) {
                            UIUtils.notRepeatToast("无更多数据");
                            page -= 1;
                            smartRefreshLayout.finishLoadMore();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                            mDataBeanXList.addAll(dataList);
                            // The listener gets the whole accumulated list and the server total,
                            // not just the new page.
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
                // The base HttpTask handling runs first. The listener is called before
                // getDataFail, so page still holds the number that failed.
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
        }.sendPostJsonAsyncRequest("C502", notReceiveReq, true);
    }

    /**
     * A failed refresh only stops the refresh animation. A failed later page also decrements page,
     * so the next loadMore asks for the same page again.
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
     * Sends the order id with a fixed page 1 and size 20. No result is passed to any listener.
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
     * Success carries the accumulated list and the server total. Failure carries no details.
     */
    public interface getReceiveDataListener {
        void getReceiveDataSuccess(List<OrderDataBean> dataList, int total);

        void getReceiveDataFail();
    }
}
