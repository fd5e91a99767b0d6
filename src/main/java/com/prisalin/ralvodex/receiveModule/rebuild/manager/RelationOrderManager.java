/*
 * Fetches the count and the paged list of related orders for the current user from the server, and
 * reports the results to listeners. The count call goes to the network only for status 20 or 30.
 * For any other status it reports 0 at once. The list call records the requested page, asks for
 * 100 orders per page, and then either replaces or extends the accumulated list. It also drives
 * the refresh and load-more state of the SmartRefreshLayout and notifies the list listener. The
 * matching listener must be set before either call. The list path also needs the layout from the
 * second constructor, because its callbacks use it without a null check.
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
import com.prisalin.ralvodex.receiveModule.rebuild.net.GetRelationOrderCountReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.GetRelationOrderCountRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.GetRelationOrderListReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.GetRelationOrderListRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;

import java.util.ArrayList;

public class RelationOrderManager {
    /**
     * The current user is captured once at construction, so every request made by this instance
     * carries that user's company, device, employee and mobile values.
     */
    private final UserInfo mUserInfo;
    private final Context mContext;
    private GetRelationOrderCountListener mGetRelationOrderCountListener;
    private GetRelationOrderListener mGetRelationOrderListener;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Page of the latest list request. Responses compare it with 1 to choose between replacing and
     * appending, and a failed later page steps it back by one.
     */
    private int page = 1;
    /**
     * Orders gathered across pages. The first page replaces this list and later pages are appended
     * to it; the whole list is handed to the listener each time.
     */
    private ArrayList<OrderDataBean> mDataBeanXList = new ArrayList<>();

    public RelationOrderManager(Context context) {
        mContext = context;
        mUserInfo = CommonUtil.getCurrentUser();
    }

    public RelationOrderManager(Context context, SmartRefreshLayout mSmartRefreshLayout) {
        mContext = context;
        mUserInfo = CommonUtil.getCurrentUser();
        this.mSmartRefreshLayout = mSmartRefreshLayout;
    }

    /**
     * Only statuses 20 and 30 query the server. Any other status calls the count listener straight
     * away with 0, without a null check, so the listener must already be set.
     */
    public void getRelationOrderCount(int status, final boolean needInnerCheck, String receiveOrderId) {
        if (20 == status || 30 == status) {
            GetRelationOrderCountReq mReq = new GetRelationOrderCountReq();
            GetRelationOrderCountReq.GetRelationOrderCountRequest mRequest = new GetRelationOrderCountReq.GetRelationOrderCountRequest();
            mRequest.setCompanyNo(mUserInfo.getCompany());
            mRequest.setDeviceNo(mUserInfo.getDev1());
            mRequest.setUserNo(mUserInfo.getEmpid());
            mRequest.setMobile(mUserInfo.getMobile());
            mRequest.setNeedInnerCheck(needInnerCheck);
            mRequest.setReceiveOrderId(receiveOrderId);
            mRequest.setStatus(status);
            mReq.setData(mRequest);
            new HttpTask<GetRelationOrderCountReq, GetRelationOrderCountRes>(mContext) {
                @Override
                public void onTrueMsg(GetRelationOrderCountReq t, GetRelationOrderCountRes mGetRelationOrderBeanRes) {
                    // A count is reported only when the response, its body and its data are all
                    // present. Otherwise, and on failure or error, the listener is never called.
                    if (CommonUtil.notNull(mGetRelationOrderBeanRes)
                            && CommonUtil.notNull(mGetRelationOrderBeanRes.getBody())
                            && CommonUtil.notNull(mGetRelationOrderBeanRes.getBody().getData())) {
                        if (mGetRelationOrderCountListener != null) {
                            mGetRelationOrderCountListener.getRelationOrderCountSuccess(mGetRelationOrderBeanRes.getBody().getData());
                        }
                    }
                }

                @Override
                public void onFalseMsg(GetRelationOrderCountReq t, GetRelationOrderCountRes mGetRelationOrderBeanRes) {
                    super.onFalseMsg(t, mGetRelationOrderBeanRes);
                }

                @Override
                public void onErrorMsg(GetRelationOrderCountReq request) {
                    super.onErrorMsg(request);
                }
            }.sendPostJsonAsyncRequest("C446", mReq, true);
        } else {
            mGetRelationOrderCountListener.getRelationOrderCountSuccess(0);
        }
    }

    public void setGetRelationOrderCountBack(GetRelationOrderCountListener relationOrderCountBack) {
        this.mGetRelationOrderCountListener = relationOrderCountBack;
    }

    public interface GetRelationOrderCountListener{
        void getRelationOrderCountSuccess(int count);
    }

    /**
     * The page argument is both stored in the field and sent to the server, so the caller decides
     * which page to request. The response handler then decides whether that page replaces or
     * extends the list.
     */
    public void getRelationOrderList(int status, String mailno, final boolean needInnerCheck, String receiveOrderId,
                                             int page) {
        this.page = page;
        final int requestPage = page;
        GetRelationOrderListReq mReq = new GetRelationOrderListReq();
        GetRelationOrderListReq.GetRelationOrderListRequest mRequest = new GetRelationOrderListReq.GetRelationOrderListRequest();
        mRequest.setCompanyNo(mUserInfo.getCompany());
        mRequest.setDeviceNo(mUserInfo.getDev1());
        mRequest.setUserNo(mUserInfo.getEmpid());
        mRequest.setKeyword(mailno);
        mRequest.setMobile(mUserInfo.getMobile());
        mRequest.setPageNum(page);
        // The same 100 is used in onTrueMsg to detect the last page, so the two values must change
        // together.
        mRequest.setPageSize(100);
        mRequest.setNeedInnerCheck(needInnerCheck);
        mRequest.setReceiveOrderId(receiveOrderId);
        mRequest.setSort(3);
        mRequest.setStatus(status);
        mReq.setData(mRequest);
        new HttpTask<GetRelationOrderListReq, GetRelationOrderListRes>(mContext) {
            @Override
            public void onTrueMsg(GetRelationOrderListReq t, GetRelationOrderListRes mGetRelationOrderBeanRes) {
                if (requestPage != RelationOrderManager.this.page) {
                    return;
                }
                if (CommonUtil.notNull(mGetRelationOrderBeanRes)
                        && CommonUtil.notNull(mGetRelationOrderBeanRes.getBody())
                        && CommonUtil.notNull(mGetRelationOrderBeanRes.getBody().getData())
                        && !ListUtils.isEmpty(mGetRelationOrderBeanRes.getBody().getData().getData())) {
                    int total = mGetRelationOrderBeanRes.getBody().getData().getTotal();
                    ArrayList<OrderDataBean> mOrderList = mGetRelationOrderBeanRes.getBody().getData().getData();

                    String tipStr = null;
                    // Example: a page of 37 orders is under 100, so load-more is switched off and
                    // the no-more-data toast is shown. A page of exactly 100 keeps load-more on
                    // even if no further orders exist.
                    if (mOrderList.size() < 100) {
                        mSmartRefreshLayout.setEnableLoadMore(false);
                        tipStr = "无更多数据";
                    } else {
                        mSmartRefreshLayout.setEnableLoadMore(true);
                    }
                    if (StringUtils.isEmpty(tipStr)) {
                        UIUtils.showToastSafe("数据获取成功");
                    } else {
                        UIUtils.showToastSafe(tipStr);
                    }

                    // Responses to older requests are dropped above, so the field here matches
                    // the page this response was requested for.
                    if (RelationOrderManager.this.page == 1) {
                        // The old list object is emptied before the field is pointed at the
                        // server's list. Any holder of the previous list therefore sees it become
                        // empty.
                        mDataBeanXList.clear();
                        mDataBeanXList = mOrderList;
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        mDataBeanXList.addAll(mOrderList);
                        mSmartRefreshLayout.finishLoadMore();
                    }
                    // The total comes from the server and is independent of how many orders have
                    // been gathered so far.
                    mGetRelationOrderListener.getRelationOrderListSuccess(mDataBeanXList, total);
                } else {
                   getDataFail();
                }
            }

            @Override
            public void onFalseMsg(GetRelationOrderListReq t, GetRelationOrderListRes mApp2GatewayBaseRes) {
                super.onFalseMsg(t, mApp2GatewayBaseRes);
                getDataFail();
            }

            @Override
            public void onErrorMsg(GetRelationOrderListReq request) {
                super.onErrorMsg(request);
                getDataFail();
            }
        }.sendPostJsonAsyncRequest("C447", mReq, true);
    }

    /**
     * On the first page it ends the refresh and tells the listener the load failed. On a later
     * page it steps the page back by one and ends load-more without notifying the listener, so the
     * orders already shown stay as they are.
     */
    private void getDataFail() {
        if (page == 1) {
            mSmartRefreshLayout.finishRefresh();
            mGetRelationOrderListener.getRelationOrderListFail();
        } else {
            --page;
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    public void setGetRelationOrderListBack(GetRelationOrderListener responseBack) {
        this.mGetRelationOrderListener = responseBack;
    }

    public interface GetRelationOrderListener{
        void getRelationOrderListFail();
        void getRelationOrderListSuccess(ArrayList<OrderDataBean> mDataBeanXList, int total);
    }
}
