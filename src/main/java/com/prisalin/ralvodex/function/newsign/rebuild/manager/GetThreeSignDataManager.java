/*
 * Fetches pages of undelivered third-party outlet parcels through request "C053" and keeps them in
 * the shared lists of SignDataList. There are two flows that share the paging and filter fields.
 * The search flow (three-argument refreshData, loadMoreSearch, doSearchTask, getSearchTask) fills
 * threeQueryList. The list flow (nine-argument refreshData, loadMore, doNetTask, getTask) fills
 * threeSignList and posts "THREE_SIGN" count events. Both flows pass successful pages to dealData,
 * which appends the rows off the main thread and then finishes the bound SmartRefreshLayout and
 * tells the GetThreeSignData listener.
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
import com.prisalin.ralvodex.function.newsign.net.NotSignDataReq;
import com.prisalin.ralvodex.function.newsign.net.ThreeSignDataRes;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取三方网点末送快件信息集合管理类
 */
public class GetThreeSignDataManager {
    /**
     * Read once in the constructor; its device number, mobile, password, company and employee id
     * are sent with every request.
     */
    private UserInfo userInfo;
    private Context context;
    /**
     * Zero-based page index sent as current. Load-more increments it before sending, a successful
     * response overwrites it with the server's number, and taskFail decrements it again after a
     * failed load-more.
     */
    private long page = 0;
    /**
     * Decides which shared list dealData appends to. Only the refreshData overloads set it, so
     * later load-more calls keep the mode of the most recent refresh.
     */
    private boolean isSearch;
    private String beginTime;
    private String endTime;
    private String keyWord;
    /**
     * Used without a null check in every callback, so setRefreshView must be called before the
     * first response arrives.
     */
    private SmartRefreshLayout refreshView;
    /**
     * These filter fields are only sent by doNetTask; the search flow sends empty values in their
     * place.
     */
    private String productTypeTag;
    private String valueAddedTag;
    private String deliveryRequireTag;
    private String thirdSignFlag;
    private List<String> thirdSiteBraNo;
    /**
     * When not empty, list-mode results also show the found-count toast.
     */
    private String searchType = "";
    /**
     * May be null; every call to it is guarded.
     */
    private GetThreeSignData getThreeSignData;

    public GetThreeSignDataManager(Context context, GetThreeSignData getThreeSignData){
        this.context = context;
        this.getThreeSignData = getThreeSignData;
        userInfo = CommonUtil.getCurrentUser();
    }

    /**
     * 绑定相关刷新view
     */
    public void setRefreshView(SmartRefreshLayout refreshView){
        this.refreshView = refreshView;
    }

    /**
     * 数据获取结果回调
     */
    public interface GetThreeSignData{
        /**
         * getDataSuccess follows appended rows or an empty page; getDataFail follows any failed
         * check or request.
         */
        void getDataSuccess();
        void getDataFail();
    }

    /**
     * 加载更多查询
     */
    public void loadMoreSearch(){
        // The next page is sent, then page steps back; only a successful response replaces it with
        // the server's number.
        page ++;
        doSearchTask();
        page --;
    }

    /**
     * 刷新查询数据
     */
    public void refreshData(String beginTime, String endTime, String keyWord){
        this.page = 0;
        // Clearing first makes page 0 replace earlier results instead of adding to them.
        SignDataList.threeQueryList.clear();
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.keyWord = keyWord;
        isSearch = true;
        doSearchTask();
    }

    /**
     * 执行网络请求（查询）
     */
    private void doSearchTask() {
        NotSignDataReq NotSignReq = new NotSignDataReq();
        NotSignDataReq.Request request = new NotSignDataReq.Request();
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setPassword(userInfo.getPass());
        request.setVersion("1.0");
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setBeginTime(beginTime);
        request.setEndTime(endTime);
        // The search sends empty tag codes, flag and branch list and sets no searchType, so only
        // the time range and keyword narrow it.
        request.setProductTypeTagCode("");
        request.setValueAddedTagCode("");
        request.setDeliveryRequireTagCode("");
        request.setKeyWord(keyWord);
        request.setThirdSignFlag("");
        request.setThirdSiteBraNo(new ArrayList<>());
        request.setCurrent(page);
        NotSignReq.setData(request);
        // Same "C053" interface as the list flow; the reply is handled by getSearchTask.
        getSearchTask.sendPostJsonAsyncRequest("C053",NotSignReq,true);
    }

    /**
     * 查询回调事件
     */
    private HttpTask getSearchTask = new HttpTask<NotSignDataReq, ThreeSignDataRes>(context){

        // Checks run in order: null response, unsuccessful response, missing body, false result,
        // missing data. The first four only call getDataFail. Missing data only shows the server
        // remark, or SYNC_FAIL when the remark is empty, and notifies no one.
        @Override
        public void onTrueMsg(NotSignDataReq NotSignReq, ThreeSignDataRes response) {
            if (response == null) {
                if (getThreeSignData != null){
                    getThreeSignData.getDataFail();
                }
                return;
            }
            if (!response.isSuccess()) {
                if (getThreeSignData != null){
                    getThreeSignData.getDataFail();
                }
                return;
            }
            if (!CommonUtil.notNull(response.getBody())) {
                if (getThreeSignData != null){
                    getThreeSignData.getDataFail();
                }
                return;
            }
            if (!response.getBody().isResult()) {
                if (getThreeSignData != null) {
                    getThreeSignData.getDataFail();
                }
                return;
            }
            if (!CommonUtil.notNull(response.getBody().getData())) {
                UIUtils.showToastSafe(StringUtils.isEmpty(response.getBody().getRemark()) ? ToastTip.SYNC_FAIL : response.getBody().getRemark());
                return;
            }
            ThreeSignDataRes.Response.DataBean dataBean = response.getBody().getData();
            long current = dataBean.getNumber();
            long totalPages = dataBean.getTotalPages();
            long totalElements = dataBean.getTotalElements();
            List<ThreeSignDataRes.Response.DataBean.ContentBean> threeSignList = dataBean.getContent();

            // The next page exists only if totalPages exceeds page + 1. For example, with 3 pages,
            // number 1 gives 3 > 2, so load-more stays on, while number 2 turns it off.
            page = current;
            refreshView.setEnableLoadMore(totalPages > page + 1);//根据返回的页数计算是否可加载更多
            String message = null;
            // An empty page leaves earlier rows in threeQueryList and only finishes the loading
            // state with a hint.
            if (ListUtils.isEmpty(threeSignList)) {
                finishLoad();
                message = "未查询到结果，请核对查询内容";
            }else {
                dealData(threeSignList, totalElements);
            }

            if (!StringUtils.isEmpty(message)){
                UIUtils.showToastSafe(message);
            }
        }

        // After the base handling, only the listener is told; page and the refresh view are left
        // as they are.
        @Override
        public void onFalseMsg(NotSignDataReq NotSignReq, ThreeSignDataRes response) {
            super.onFalseMsg(NotSignReq, response);
            if (getThreeSignData != null){
                getThreeSignData.getDataFail();
            }
        }

        @Override
        public void onErrorMsg(NotSignDataReq NotSignReq) {
            super.onErrorMsg(NotSignReq);
            if (getThreeSignData != null){
                getThreeSignData.getDataFail();
            }
        }
    };

    /**
     * 刷新列表
     */
    public void refreshData(String beginTime, String endTime, String keyWord, String productTypeTag, String valueAddedTag, String deliveryRequireTag, String thirdSignFlag, List<String> thirdSiteBraNo, String searchType){
        this.page = 0;
        // Clearing the list and posting "0" resets the shown count before the new response
        // arrives.
        SignDataList.threeSignList.clear();
        EventBus.getDefault().post(new MessageEvent<String>("THREE_SIGN", "0"));
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.keyWord = keyWord;
        this.productTypeTag = productTypeTag;
        this.valueAddedTag = valueAddedTag;
        this.deliveryRequireTag = deliveryRequireTag;
        // False sends dealData's rows to threeSignList and turns on the count events.
        this.isSearch = false;
        this.thirdSignFlag = thirdSignFlag;
        this.thirdSiteBraNo = thirdSiteBraNo;
        this.searchType = searchType;
        doNetTask();
    }

    /**
     * 加载更多
     */
    public void loadMore(){
        // If this request fails, taskFail undoes the increment: page 2 sends 3, and a failure puts
        // it back to 2, so the next load retries page 3.
        page ++;
        doNetTask();
    }

    /**
     * 执行网络请求（刷新、加载更多）
     */
    private void doNetTask() {
        NotSignDataReq NotSignReq = new NotSignDataReq();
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
        request.setThirdSignFlag(thirdSignFlag);
        request.setThirdSiteBraNo(thirdSiteBraNo);
        request.setCurrent(page);
        request.setSearchType(searchType);
        NotSignReq.setData(request);
        getTask.sendPostJsonAsyncRequest("C053",NotSignReq,true);
    }

    /**
     * 列表回调事件
     */
    private HttpTask getTask = new HttpTask<NotSignDataReq, ThreeSignDataRes>(context){

        // Every failed check shows a toast and calls taskFail, which finishes the loading state
        // and undoes a load-more page step.
        @Override
        public void onTrueMsg(NotSignDataReq NotSignReq, ThreeSignDataRes response) {
            if (response == null) {
                //未获取到数据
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
            if (!CommonUtil.notNull(response.getBody().getData())) {
                UIUtils.showToastSafe(StringUtils.isEmpty(response.getBody().getRemark()) ? ToastTip.SYNC_FAIL : response.getBody().getRemark());
                taskFail();
                return;
            }
            ThreeSignDataRes.Response.DataBean dataBean = response.getBody().getData();
            long current = dataBean.getNumber();
            long totalPages = dataBean.getTotalPages();
            long totalElements = dataBean.getTotalElements();
            List<ThreeSignDataRes.Response.DataBean.ContentBean> contentBeans = dataBean.getContent();
            page = current;
            refreshView.setEnableLoadMore(totalPages > page + 1);//根据返回的页数计算是否可加载更多

            String message = null;
            // An empty page posts no count event, so after a refresh the count stays at the "0"
            // posted by refreshData.
            if (ListUtils.isEmpty(contentBeans)) {
                finishLoad();
                message = "没有数据";
            }else {
                dealData(contentBeans, totalElements);
            }
            if (!StringUtils.isEmpty(message)){
                UIUtils.showToastSafe(message);
            }
        }

        @Override
        public void onFalseMsg(NotSignDataReq NotSignReq, ThreeSignDataRes response) {
            super.onFalseMsg(NotSignReq, response);
            taskFail();
        }

        @Override
        public void onErrorMsg(NotSignDataReq NotSignReq) {
            super.onErrorMsg(NotSignReq);
            taskFail();
        }
    };

    /**
     * 解析数据
     */
    private void dealData(List<ThreeSignDataRes.Response.DataBean.ContentBean> threeSignList, long totalElements) {
        // Runs on an io thread. The emitter ignores onComplete once onError has ended the stream,
        // so an exception reaches the observer only as onError.
        Observable<String> observable = Observable.create(emitter -> {
            try {
                if (isSearch){
                    SignDataList.threeQueryList.addAll(threeSignList);
                    UIUtils.showToastSafe(String.format("已查到%d单",totalElements));
                }else {
                    // The toast shows the server's total, not the page size; for example, 25 gives
                    // "已查到25单".
                    if (!TextUtils.isEmpty(searchType)) {
                        UIUtils.showToastSafe(String.format("已查到%d单",totalElements));
                    }
                    SignDataList.threeSignList.addAll(threeSignList);
                    // Posts the server's total as a string, replacing the "0" posted at refresh.
                    EventBus.getDefault().post(new MessageEvent<String>("THREE_SIGN", totalElements+""));
                }
                emitter.onNext("");
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(new NullPointerException(""));
            }finally {
                emitter.onComplete();
            }
        });

        // Delivered on the main thread, so the listener and the refresh view are only touched
        // there.
        DisposableObserver disposableObserver = new DisposableObserver<String>() {
            @Override
            public void onNext(String unused) {
                if (getThreeSignData != null) {
                    getThreeSignData.getDataSuccess();
                }
                // Page 0 means this was a refresh, and any later page means a load-more, so only
                // the matching animation is ended.
                if (page==0){
                    refreshView.finishRefresh();
                }else {
                    refreshView.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An append failure is handled like a network failure, including the page
                // rollback.
                taskFail();
            }

            @Override
            public void onComplete() {

            }
        };

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
    }

    /**
     * 操作完成
     */
    private void finishLoad(){
        // Both finish calls run because this path does not know whether a refresh or a load-more
        // is in progress. An empty page still counts as success for the listener.
        if (getThreeSignData != null) {
            getThreeSignData.getDataSuccess();
        }
        refreshView.finishRefresh();
        refreshView.finishLoadMore();
    }

    /**
     * 出现异常
     */
    private void taskFail() {
        if (getThreeSignData != null) getThreeSignData.getDataFail();
        // At page 0 only the refresh ends. Otherwise the load-more step is undone, for example
        // from page 3 back to 2, before the load-more animation ends.
        if (page == 0) {
            refreshView.finishRefresh();
        } else {
            page--;
            refreshView.finishLoadMore();
        }
    }
}
