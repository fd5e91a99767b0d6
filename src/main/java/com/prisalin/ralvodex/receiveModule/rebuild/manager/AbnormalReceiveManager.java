/*
 * Loads a paged list of orders for a screen with pull-to-refresh and load-more. refreshData sets
 * the page, keyword and time window, and loadMore moves to the next page. Both end in
 * getAbnormalReceiveData, which posts a query for 20 records per page. Page 1 replaces the held
 * list and later pages append to it, and the whole list goes to the listener each time. The layout
 * given to setRefreshView must be set before any reply arrives, because every outcome ends its
 * refresh or load-more state.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.manager;

import android.content.Context;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.net.HasReceiveReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ReceiveRes;

import java.util.ArrayList;
import java.util.List;

public class AbnormalReceiveManager {

    //数据
    private List<OrderDataBean> mDataBeanXList = new ArrayList<>();

    /**
     * Current page number; the value 1 alone selects the refresh path that replaces the list, and
     * any other value appends.
     */
    private int page;
    /**
     * Receives the whole accumulated list on success, or a bare failure call.
     */
    private getReceiveDataListener mGetReceiveDataListener;
    //参数
    private String searchContent;
    /**
     * Query time window; both stay empty strings until refreshData sets them.
     */
    private String mEndTime = "";
    private String mStarTime = "";
    /**
     * Read once at construction, so every later request is sent with this user's company,
     * employee, device and mobile fields.
     */
    private UserInfo mUserInfo;
    private Context mContext;
    private SmartRefreshLayout smartRefreshLayout;

    public AbnormalReceiveManager(Context context, getReceiveDataListener getReceiveDataListener) {
        initData(context, getReceiveDataListener);

    }

    private void initData(Context context, getReceiveDataListener getReceiveDataListener) {
        mUserInfo = CommonUtil.getCurrentUser();
        mContext = context;
        mGetReceiveDataListener = getReceiveDataListener;
    }

    public void setRefreshView(SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
    }

    /**
     * Pass 1 as currentPage for a real refresh, since only page 1 clears and replaces the list.
     * Any other page number appends its results to whatever is already held.
     */
    public void refreshData(int currentPage, String searchString,String startTime, String endTime) {
         page = currentPage;
         searchContent = searchString;
         mStarTime = startTime;
         mEndTime = endTime;
            getAbnormalReceiveData();
    }

    /**
     * Increments before sending; if the reply fails or is empty, the counter is stepped back. For
     * example, page 3 becomes 4, the request fails, and page returns to 3, so the next loadMore
     * asks for page 4 again.
     */
    public void loadMore() {
        page++;
        getAbnormalReceiveData();
    }

    public interface getReceiveDataListener {
        void getReceiveDataSuccess(List<OrderDataBean> dataList);
        void getReceiveDataFail();
    }

    /**
     * Page 1 only ends the refresh. Later pages undo loadMore's increment and end load-more, so
     * the failed page is asked for again next time.
     */
    private void getDataFail() {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            page--;
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 分页请求订单数据
     */
    public void getAbnormalReceiveData() {
        HasReceiveReq hasReceiveReq = new HasReceiveReq();
        HasReceiveReq.HasReceiveRequest hasReceiveRequest = new HasReceiveReq.HasReceiveRequest();
        hasReceiveRequest.setCompanyNo(mUserInfo.getCompany());
        hasReceiveRequest.setUserNo(mUserInfo.getEmpid());
        hasReceiveRequest.setDeviceNo(mUserInfo.getDev1());
        hasReceiveRequest.setStartTime(mStarTime);
        hasReceiveRequest.setEndTime(mEndTime);
        hasReceiveRequest.setKeyword(searchContent);
        hasReceiveRequest.setMobile(mUserInfo.getMobile());
        hasReceiveRequest.setPageNum(page);
        hasReceiveRequest.setPageSize(20);
        hasReceiveReq.setData(hasReceiveRequest);

        new HttpTask<HasReceiveReq, ReceiveRes>(mContext) {
            @Override
            public void onTrueMsg(HasReceiveReq request, ReceiveRes response) {
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    ReceiveRes.ReceiveResponse body = response.getBody();
                    // Read before the isResult check; an absent data wrapper gives a null list.
                    List<OrderDataBean> dataBeans = body.getData() == null ? null : body.getData().getData();
                    if (body.isResult()) {
                        //判断是第一页还是加载更多（非第一页）
                        if (page == 1) {
                            smartRefreshLayout.finishRefresh();
                            mDataBeanXList.clear();
                            // The held list is refilled from the response, and later pages are
                            // appended to it.
                            if (dataBeans != null) {
                                mDataBeanXList.addAll(dataBeans);
                            }
                            mGetReceiveDataListener.getReceiveDataSuccess(mDataBeanXList);
                        } else {
                            // An empty later page is taken as the end of the data. A toast is
                            // shown, and the page is rolled back so the counter matches the last
                            // page that had data.
                            if (ListUtils.isEmpty(dataBeans)) {
                                UIUtils.notRepeatToast("无更多数据");
                                page--;
                                smartRefreshLayout.finishLoadMore();
                            } else {
                                smartRefreshLayout.finishLoadMore();
                                mDataBeanXList.addAll(dataBeans);
                                mGetReceiveDataListener.getReceiveDataSuccess(mDataBeanXList);
                            }
                        }

                    } else {
                        //刷新失败
                        mGetReceiveDataListener.getReceiveDataFail();
                        getDataFail();
                    }
                } else {
                    //刷新失败
                    mGetReceiveDataListener.getReceiveDataFail();
                    getDataFail();
                }

            }

            @Override
            public void onFalseMsg(HasReceiveReq request, ReceiveRes response) {
                // The base handling runs first, then the listener and the refresh state are told
                // of the failure.
                super.onFalseMsg(request, response);
                //刷新失败
                mGetReceiveDataListener.getReceiveDataFail();
                getDataFail();
            }

            @Override
            public void onErrorMsg(HasReceiveReq request) {
                super.onErrorMsg(request);
                //刷新失败
                mGetReceiveDataListener.getReceiveDataFail();
                getDataFail();

            }
        }.sendPostJsonAsyncRequest("C445", hasReceiveReq, true);
    }
}
