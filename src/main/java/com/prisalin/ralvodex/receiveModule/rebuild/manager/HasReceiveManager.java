/*
 * Fetches the current user's collected orders one page at a time and hands the growing list to a
 * listener. The caller passes a context and listener to the constructor, attaches a
 * SmartRefreshLayout, then calls refreshData with the search filters. After that, loadMore moves
 * to the next page and reuses the stored filters. Every request goes through getHasReceiveData,
 * whose HttpTask callbacks either replace or extend the shared order list and end the matching
 * refresh or load-more animation. A failure steps the page counter back, so the same page is
 * requested again next time.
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

public class HasReceiveManager {

    private Context mContext;
    private UserInfo mUserInfo;
    /**
     * Page number of the latest request. Page 1 means a fresh load and anything higher means
     * load-more, and every callback branches on this value.
     */
    private int page;
    private String mEndTime = "";
    private String mStarTime = "";
    private String searchContent;
    private SmartRefreshLayout smartRefreshLayout;
    //   已揽收数据
    private List<OrderDataBean> mDataBeanXList = new ArrayList<>();
    private getReceiveDataListener mGetReceiveDataListener;


    public HasReceiveManager(Context context, getReceiveDataListener getReceiveDataListener) {
        initData(context, getReceiveDataListener);
    }

    private void initData(Context context, getReceiveDataListener getReceiveDataListener) {
        mUserInfo = CommonUtil.getCurrentUser();
        mContext = context;
        mGetReceiveDataListener = getReceiveDataListener;

    }

    /**
     * Must be called before any request completes, because every success and failure path calls
     * finishRefresh or finishLoadMore on this layout.
     */
    public void setRefreshView(SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
    }

    /**
     * Stores the filters so later loadMore calls reuse them. Passing page 1 makes the response
     * replace the held list instead of extending it.
     */
    public void refreshData(int page, String searchMailNo, String mStarTime, String mEndTime) {
        this.page = page;
        this.mStarTime = mStarTime;
        this.mEndTime = mEndTime;
        searchContent = searchMailNo;

        getHasReceiveData();
    }

    /**
     * The page is incremented before sending. If the request fails or returns nothing, it is
     * decremented again, e.g. from 3 back to 2, so the next call asks for page 3 once more.
     */
    public void loadMore() {
        page++;
        getHasReceiveData();
    }

    /**
     * 请求失败
     */
    private void getDataFail() {
        // Only a load-more failure undoes the increment, so page 1 is never decremented.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            page--;
            smartRefreshLayout.finishLoadMore();
        }
    }

    public void getHasReceiveData() {
        HasReceiveReq mReq = new HasReceiveReq();
        HasReceiveReq.HasReceiveRequest data = new HasReceiveReq.HasReceiveRequest();
        data.setCompanyNo(mUserInfo.getCompany());
        data.setUserNo(mUserInfo.getEmpid());
        data.setDeviceNo(mUserInfo.getDev1());
        data.setStartTime(mStarTime);
        data.setEndTime(mEndTime);
        data.setKeyword(searchContent);
        data.setMobile(mUserInfo.getMobile());
        data.setPageNum(page);
        // Each request asks for a fixed page of 20 orders.
        data.setPageSize(20);
        mReq.setData(data);


        HttpTask<HasReceiveReq, ReceiveRes> mTask = new HttpTask<HasReceiveReq, ReceiveRes>(mContext) {
            @Override
            public void onTrueMsg(HasReceiveReq request, ReceiveRes response) {
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    ReceiveRes.ReceiveResponse body = response.getBody();
                    List<OrderDataBean> data = body.getData() == null ? null : body.getData().getData();
                    if (body.isResult()) {
                        // A first page refills the held list from the response list and later
                        // pages append to it. In both cases the listener receives the whole
                        // accumulated list.
                        if (page == 1) {
                            smartRefreshLayout.finishRefresh();
                            mDataBeanXList.clear();
                            if (data != null) {
                                mDataBeanXList.addAll(data);
                            }
                            mGetReceiveDataListener.getReceiveDataSuccess(mDataBeanXList);
                        } else {
                            // An empty later page means the end was reached. A toast is shown and
                            // the page steps back, so the counter stays on the last page that had
                            // data.
                            if (ListUtils.isEmpty(data)) {
                                UIUtils.notRepeatToast("无更多数据");
                                page--;
                                smartRefreshLayout.finishLoadMore();
                            } else {
                                smartRefreshLayout.finishLoadMore();
                                mDataBeanXList.addAll(data);
                                mGetReceiveDataListener.getReceiveDataSuccess(mDataBeanXList);
                            }
                        }
                    } else {
                        mGetReceiveDataListener.getReceiveDataFail();
                        getDataFail();
                    }

                } else {
                    // A null response or body is handled the same way as a failure reported by the
                    // server.
                    mGetReceiveDataListener.getReceiveDataFail();
                    getDataFail();
                }
            }

            @Override
            public void onFalseMsg(HasReceiveReq request, ReceiveRes response) {
                super.onFalseMsg(request, response);
                mGetReceiveDataListener.getReceiveDataFail();
                getDataFail();
            }

            @Override
            public void onErrorMsg(HasReceiveReq request) {
                super.onErrorMsg(request);
                mGetReceiveDataListener.getReceiveDataFail();
                getDataFail();
            }
        };
        mTask.sendPostJsonAsyncRequest("C444", mReq, true);
    }

    /**
     * 获取数据结果监听
     */
    public interface getReceiveDataListener {
        void getReceiveDataSuccess(List<OrderDataBean> mDatas);

        void getReceiveDataFail();

    }

}
