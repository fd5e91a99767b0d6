/*
 * Pages through a server list of signing records for a UI that shows them with a pull-to-refresh
 * view, in either a keyword search mode or a filter mode. Each refresh resets the page to 0 and
 * clears its shared list in SignDataList, and each load-more asks for the next page with request
 * code C052. Successful pages are appended on an io thread, then the listener and the refresh view
 * are told on the main thread. The isSearch flag, set by whichever refreshData overload ran last,
 * decides which list receives the data, so each load-more call should follow its matching refresh.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.manager;

import android.content.Context;
import android.text.TextUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.newsign.net.AbSignDataRes;
import com.prisalin.ralvodex.function.newsign.net.NotSignDataReq;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetAbSignDataManager {
    private Context context;
    private UserInfo userInfo;
    private String beginTime;
    private String endTime;
    private String keyWord;
    private String productTypeTag;
    private String valueAddedTag;
    private String deliveryRequireTag;
    private String anoTypeNo;
    private boolean isSearch;
    /**
     * Zero-based page index sent as the current page; after each successful reply it is
     * overwritten with the page number the server reports.
     */
    private long page = 0;
    private String searchType = "";

    /**
     * Must be supplied through setRefreshView before any reply arrives, because every response
     * path calls it without a null check.
     */
    private SmartRefreshLayout refreshView;
    /**
     * Listener told when a page finishes or fails; may be null, and every call site checks for
     * that.
     */
    private GetAbSignData getAbSignData;


    public GetAbSignDataManager(Context context, GetAbSignData getAbSignData) {
        this.context = context;
        this.getAbSignData = getAbSignData;
        userInfo = CommonUtil.getCurrentUser();
        getSearchTask = createSearchTask();
        getTask = createTask();
    }

    /**
     * 上拉加载（搜索专用）
     */
    public void loadMoreSearch() {
        // Search-mode next page; it reuses the dates and keyword stored by the three-argument
        // refreshData.
        page += 1;
        doSearchTask();

    }

    /**
     * 搜索刷新（查询并替换）
     */
    public void refreshData(String beginTime, String endTime, String keyWord) {
        page = 0;
        // Clearing here makes the first page replace, rather than extend, the previous search
        // results.
        SignDataList.abQueryList.clear();
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.keyWord = keyWord;
        // Switches dealData to append into abQueryList instead of abSignList.
        isSearch = true;

        doSearchTask();

    }

    /**
     * 搜索网络请求
     */
    private void doSearchTask() {
        NotSignDataReq req = new NotSignDataReq();
        NotSignDataReq.Request request = new NotSignDataReq.Request();
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setPassword(userInfo.getPass());
        request.setVersion("1.0");
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setBeginTime(beginTime);
        request.setEndTime(endTime);
        // Search ignores the tag filters and sends empty codes, but anoTypeNo still carries
        // whatever the last filter refresh stored.
        request.setProductTypeTagCode("");
        request.setValueAddedTagCode("");
        request.setDeliveryRequireTagCode("");
        request.setKeyWord(keyWord);
        request.setAnoTypeNo(anoTypeNo);
        request.setCurrent(page);
        req.setData(request);
        getSearchTask.sendPostJsonAsyncRequest("C052", req, true);
    }

    /**
     * Reply handler for search requests; every failure goes through taskFail, which calls
     * getDataFail, ends the refresh view and steps page back after a load-more.
     */
    private HttpTask<NotSignDataReq, AbSignDataRes> getSearchTask;

    private HttpTask<NotSignDataReq, AbSignDataRes> createSearchTask() {
        return new HttpTask<NotSignDataReq, AbSignDataRes>(context) {
        @Override
        public void onTrueMsg(NotSignDataReq request, AbSignDataRes response) {
            if (response == null) {
                taskFail();
                return;
            }

            if (!response.isSuccess()) {
                taskFail();
                return;
            }

            if (!CommonUtil.notNull(response.getBody())) {
                taskFail();
                return;

            }

            if (!response.getBody().isResult()) {
                taskFail();
                return;
            }

            // A reply with no data shows the server remark, or the default sync-failure text when
            // the remark is empty, and is handled as a failure.
            if (!CommonUtil.notNull(response.getBody().getData())) {
                String toast = StringUtils.isEmpty(response.getBody().getRemark()) ? ToastTip.SYNC_FAIL : response.getBody().getRemark();
                UIUtils.showToastSafe(toast);
                taskFail();
                return;
            }

            AbSignDataRes.Response.DataBean dataBean = response.getBody().getData();
            long number = dataBean.getNumber();
            long totalPages = dataBean.getTotalPages();
            long totalElements = dataBean.getTotalElements();
            List<AbSignDataRes.Response.DataBean.ContentBean> contentBean = dataBean.getContent();

            // Trusting the server's page number keeps page in line with what was actually
            // returned.
            page = number;
            // Load-more stays on only while a later page exists; for example, with totalPages 3,
            // number 1 gives 3 > 2 and stays on, while number 2 gives 3 > 3 and turns it off.
            refreshView.setEnableLoadMore(totalPages > page + 1);
            String msg = null;
            // An empty page still ends the spinner through finishLoad before the no-results toast
            // is shown.
            if (ListUtils.isEmpty(contentBean)) {
                finishLoad();

                msg = "未查询到结果，请核对查询内容";
            } else {
                dealData(contentBean, totalElements);
            }

            if (!StringUtils.isEmpty(msg)) {
                UIUtils.showToastSafe(msg);
            }
        }

        @Override
        public void onFalseMsg(NotSignDataReq request, AbSignDataRes response) {
            super.onFalseMsg(request, response);
            taskFail();

        }

        @Override
        public void onErrorMsg(NotSignDataReq request) {
            super.onErrorMsg(request);
            taskFail();

        }
    };
    }

    public void setRefreshView(SmartRefreshLayout refreshView) {
        this.refreshView = refreshView;
    }

    /**
     * 筛选刷新
     *
     * @param beginTime
     * @param endTime
     * @param keyWord
     * @param productTypeTag
     * @param valueAddedTag
     * @param deliveryRequireTag
     */
    public synchronized void refreshData(String beginTime, String endTime, String keyWord, String productTypeTag, String valueAddedTag, String deliveryRequireTag, String anoTypeNo, String searchType) {
        page = 0;
        // Filter mode empties abSignList, and the event posted next reports a count of 0 so
        // subscribers can reset before the new data arrives.
        SignDataList.abSignList.clear();
        EventBus.getDefault().post(new MessageEvent("AB_SIGN", "0"));
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.keyWord = keyWord;
        this.productTypeTag = productTypeTag;
        this.valueAddedTag = valueAddedTag;
        this.deliveryRequireTag = deliveryRequireTag;
        this.anoTypeNo = anoTypeNo;
        // Sends later pages from dealData into abSignList and makes it post the filter count
        // event.
        isSearch = false;
        this.searchType = searchType;

        doNetTask();
    }

    /**
     * 上拉加载
     */
    public void loadMore() {
        // Filter-mode next page; if it fails, taskFail steps page back so the same page is asked
        // for again.
        page += 1;
        doNetTask();
    }

    /**
     * 发起网络请求
     */
    private void doNetTask() {
        NotSignDataReq req = new NotSignDataReq();
        NotSignDataReq.Request request = new NotSignDataReq.Request();
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setPassword(userInfo.getPass());
        request.setVersion("1.0");
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setBeginTime(beginTime);
        request.setEndTime(endTime);
        request.setProductTypeTagCode(productTypeTag);
        request.setValueAddedTagCode(valueAddedTag);
        request.setDeliveryRequireTagCode(deliveryRequireTag);
        request.setKeyWord(keyWord);
        request.setAnoTypeNo(anoTypeNo);
        request.setCurrent(page);
        request.setSearchType(searchType);
        req.setData(request);
        // Same request code as the search path; only the tag codes and searchType differ.
        getTask.sendPostJsonAsyncRequest("C052", req, true);
    }

    /**
     * 任务响应结果
     */
    private HttpTask<NotSignDataReq, AbSignDataRes> getTask;

    private HttpTask<NotSignDataReq, AbSignDataRes> createTask() {
        return new HttpTask<NotSignDataReq, AbSignDataRes>(context) {
        // Filter reply handler; every failure shows a toast and goes through taskFail so the
        // spinner stops and page rolls back.
        @Override
        public void onTrueMsg(NotSignDataReq request, AbSignDataRes response) {
            if (response == null) {
                UIUtils.showToastSafe(ToastTip.SYNC_FAIL);
                taskFail();
                return;
            }

            if (!response.isSuccess()) {
                UIUtils.showToastSafe(ToastTip.SYNC_FAIL);
                taskFail();
                return;
            }

            if (!CommonUtil.notNull(response.getBody())) {
                UIUtils.showToastSafe(ToastTip.SYNC_FAIL);
                taskFail();
                return;
            }

            if (!response.getBody().isResult()) {
                UIUtils.showToastSafe(ToastTip.SYNC_FAIL);
                taskFail();
                return;
            }

            // A null data object is handled as a failure here, as in the search path.
            if (!CommonUtil.notNull(response.getBody().getData())) {
                String toast = StringUtils.isEmpty(response.getBody().getRemark()) ? ToastTip.SYNC_FAIL : response.getBody().getRemark();
                UIUtils.showToastSafe(toast);
                taskFail();
                return;
            }

            AbSignDataRes.Response.DataBean dataBean = response.getBody().getData();
            long number = dataBean.getNumber();
            long totalPages = dataBean.getTotalPages();
            long totalElements = dataBean.getTotalElements();
            List<AbSignDataRes.Response.DataBean.ContentBean> contentBean = dataBean.getContent();

            page = number;
            refreshView.setEnableLoadMore(totalPages > page + 1);
            String msg = null;
            if (ListUtils.isEmpty(contentBean)) {
                finishLoad();

                msg = "没有数据";
            } else {
                dealData(contentBean, totalElements);
            }

            if (!StringUtils.isEmpty(msg)) {
                UIUtils.showToastSafe(msg);
            }
        }

        @Override
        public void onFalseMsg(NotSignDataReq request, AbSignDataRes response) {
            super.onFalseMsg(request, response);
            taskFail();
        }

        @Override
        public void onErrorMsg(NotSignDataReq request) {
            super.onErrorMsg(request);
            taskFail();
        }
    };
    }

    /**
     * 处理数据
     *
     * @param contentBean
     * @param totalElements
     */
    private void dealData(List<AbSignDataRes.Response.DataBean.ContentBean> contentBean, long totalElements) {
        // The list append and the event post run on the io thread, so the shared SignDataList
        // lists are written off the main thread.
        Observable observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                try {
                    if (isSearch) {

                        SignDataList.abQueryList.addAll(contentBean);
                        // Shows the server's total match count, not the size of this page.
                        UIUtils.showToastSafe(String.format("已查到%d单", totalElements));

                    } else {

                        // In filter mode the count toast appears only when a searchType was given.
                        if (!TextUtils.isEmpty(searchType)) {
                            UIUtils.showToastSafe(String.format("已查到%d单", totalElements));
                        }
                        SignDataList.abSignList.addAll(contentBean);
                        // Gives subscribers the total matching count after each appended page.
                        EventBus.getDefault().post(new MessageEvent("AB_SIGN", totalElements + ""));
                    }

                    observableEmitter.onNext("");

                } catch (Exception ee) {
                    ee.printStackTrace();
                    // Any failure during the append becomes onError, and the observer ignores it,
                    // so neither the listener nor the refresh view is notified on that path.
                    observableEmitter.onError(new NullPointerException(""));
                } finally {
                    observableEmitter.onComplete();
                }
            }
        });

        DisposableObserver observer = new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (getAbSignData != null) {
                    getAbSignData.getDataSuccess();
                }
                // page now holds the server's page number, so page 0 ends a refresh and any later
                // page ends a load-more.
                if (page == 0) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // Subscribing starts the work at once; onNext is delivered on the main thread, where the
        // refresh view may be touched.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 刷新结束
     */
    private void finishLoad() {

        // Used when a page came back empty; since it is not known whether a refresh or a load-more
        // was running, both are finished.
        if (getAbSignData != null) {
            getAbSignData.getDataSuccess();
        }

        refreshView.finishRefresh();
        refreshView.finishLoadMore();
    }

    /**
     * 任务失败操作
     */
    private void taskFail() {

        if (getAbSignData != null) {
            getAbSignData.getDataFail();
        }

        // A failed first page only ends the refresh. A failed later page steps page back, for
        // example from 2 to 1, so the next loadMore asks for page 2 again.
        if (page == 0) {
            refreshView.finishRefresh();
        } else {
            page -= 1;
            refreshView.finishLoadMore();
        }
    }

    /**
     * Callback contract for the screen; getDataSuccess fires after data is appended or an empty
     * page arrives, and getDataFail fires on any request or reply failure.
     */
    public interface GetAbSignData {
        void getDataSuccess();

        void getDataFail();
    }
}
