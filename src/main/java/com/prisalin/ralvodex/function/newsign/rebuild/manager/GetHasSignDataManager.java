/*
 * Loads signed-delivery records page by page from the "C051" endpoint in two modes: a tagged list
 * mode (seven-argument refreshData, then loadMore) and a keyword search mode (three-argument
 * refreshData, then loadMoreSearch). Each mode builds a request from the stored filter fields and
 * the shared page counter, and sends it through its own HttpTask. On success, dealData appends the
 * rows to the matching static list in SignDataList, then finishes the refresh layout and calls the
 * GetHasSignData callback. setRefreshView must be called before any response arrives, because the
 * callbacks use refreshView without a null check.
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
import com.prisalin.ralvodex.function.newsign.net.HasSignDataRes;
import com.prisalin.ralvodex.function.newsign.net.NotSignDataReq;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取已签收数据manager类
 */
public class GetHasSignDataManager {

    private Context context;

    /**
     * Optional listener; every notification checks it for null.
     */
    private GetHasSignData getHasSignData;
    private UserInfo userInfo;

    //控件
    private SmartRefreshLayout refreshView;

    //参数
    private String beginTime;
    private String endTime;
    private String keyWord;
    private String productTypeTag;
    private String valueAddedTag;
    private String deliveryRequireTag;
    /**
     * Chooses which shared list dealData appends to: hasQueryList when true, hasSignList when
     * false.
     */
    private boolean isSearch;
    /**
     * Zero-based page index sent as "current". loadMore adds one before the request, each
     * successful response overwrites it with the server's page number, and taskFail subtracts one
     * after a failed load-more.
     */
    private long page = 0;
    /**
     * In list mode, a non-empty value also makes dealData toast the total count.
     */
    private String searchType = "";

    /**
     * Tells the caller whether a fetch ended in success or failure; the refresh layout is handled
     * here.
     */
    public interface GetHasSignData{
        //获取数据成功
        void getDataSuccess();

        //获取数据失败
        void getDataFail();
    }

    /**
     * Takes a snapshot of the current user once; every later request is signed with these
     * credentials.
     */
    public GetHasSignDataManager(Context context, GetHasSignData getHasSignData){
        this.context = context;
        this.userInfo = CommonUtil.getCurrentUser();
        this.getHasSignData = getHasSignData;
    }

    public void setRefreshView(SmartRefreshLayout refreshView){
        this.refreshView = refreshView;
    }

    /**
     * Starts a fresh list query: it resets paging, clears the shared signed list, and posts a
     * "HAS_SIGN" count of "0" so subscribers show an empty state before data arrives.
     */
    public void refreshData(String beginTime, String endTime, String keyWord, String productTypeTag, String valueAddedTag,
                            String deliveryRequireTag, String searchType){
        //重置界面
        page = 0;
        SignDataList.hasSignList.clear();
        EventBus.getDefault().post(new MessageEvent("HAS_SIGN", "0"));

        //赋值
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.keyWord = keyWord;
        this.productTypeTag = productTypeTag;
        this.valueAddedTag = valueAddedTag;
        this.deliveryRequireTag = deliveryRequireTag;
        this.isSearch = false;
        this.searchType = searchType;

        //网络请求
        doNetTask();
    }

    /**
     * Starts a keyword search. Only the time range and keyword are replaced; the tag fields and
     * searchType keep their old values but are not sent by doSearchTask. No count event is posted
     * in this mode.
     */
    public void refreshData(String beginTime, String endTime, String keyWord){
        //重置界面
        page = 0;
        SignDataList.hasQueryList.clear();

        //赋值
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.keyWord = keyWord;

        isSearch = true;

        //网络请求
        doSearchTask();
    }

    //查询接口，不用传标签
    private HttpTask getSearchTask = new HttpTask<NotSignDataReq, HasSignDataRes>(context) {
        // The checks run in order: a null response, a failed envelope, a missing body, or a false
        // result each go through taskFail, which stops the spinner and undoes a load-more page step.
        @Override
        public void onTrueMsg(NotSignDataReq request, HasSignDataRes response) {
            //赋值
            String errMsg = null;

            if (response == null){
                taskFail();

                return;
            }

            if (!response.isSuccess()){
                taskFail();

                return;
            }

            if(!CommonUtil.notNull(response.getBody())){
                taskFail();

                return;
            }

            if(!response.getBody().isResult()){
                taskFail();

                return;
            }

            // A missing data block shows the server remark, or the generic sync-failure text when
            // the remark is empty, and then fails through taskFail.
            if(!CommonUtil.notNull(response.getBody().getData())){
                UIUtils.showToastSafe(StringUtils.isEmpty(response.getBody().getRemark()) ? ToastTip.SYNC_FAIL : response.getBody().getRemark());
                taskFail();

                return;
            }

            //成功成功
            HasSignDataRes.Response.DataBean dataBean = response.getBody().getData();
            long curPage = dataBean.getNumber();
            long totalPage = dataBean.getTotalPages();
            long totalCount = dataBean.getTotalElements();
            List<HasSignDataRes.Response.DataBean.ContentBean> list = dataBean.getContent();

            // The server's page number replaces the local counter, so a later loadMoreSearch
            // continues from the page actually returned.
            page = curPage;
            // Load-more stays enabled only while pages remain: with totalPage 5, page 3 gives 5 >
            // 4 (enabled), and page 4 gives 5 > 5 (disabled).
            refreshView.setEnableLoadMore(totalPage > (page + 1));

            // An empty page still counts as a finished load, so both spinners stop and the
            // callback reports success before the "no results" toast.
            if (ListUtils.isEmpty(list)){
                finishLoad();

                errMsg = "未查询到结果，请核对查询内容";
            } else{
                dealData(list, totalCount);
            }

            if (!StringUtils.isEmpty(errMsg)){
                UIUtils.showToastSafe(errMsg);
            }
        }

        @Override
        public void onFalseMsg(NotSignDataReq request, HasSignDataRes response) {
            super.onFalseMsg(request, response);

            taskFail();
        }

        @Override
        public void onErrorMsg(NotSignDataReq request) {
            super.onErrorMsg(request);

            taskFail();
        }
    };

    //加载（底部拉）查询接口
    public void loadMoreSearch(){
        //赋值
        page +=1;

        //请求查询接口
        doSearchTask();
    }

    /**
     * Search requests always send empty tag codes and no searchType, so only the time range and
     * keyword filter the results.
     */
    private void doSearchTask(){
        //组装请求参数
        NotSignDataReq req = new NotSignDataReq();

        NotSignDataReq.Request reqObj = new NotSignDataReq.Request();
        reqObj.setDeviceNo(userInfo.getDev1());
        reqObj.setMobile(userInfo.getMobile());
        reqObj.setPassword(userInfo.getPass());
        reqObj.setVersion("1.0");
        reqObj.setCompanyNo(userInfo.getCompany());
        reqObj.setUserNo(userInfo.getEmpid());
        reqObj.setBeginTime(beginTime);
        reqObj.setEndTime(endTime);
        reqObj.setProductTypeTagCode("");
        reqObj.setValueAddedTagCode("");
        reqObj.setDeliveryRequireTagCode("");
        reqObj.setKeyWord(keyWord);
        reqObj.setCurrent(page);

        req.setData(reqObj);

        //开始请求
        getSearchTask.sendPostJsonAsyncRequest("C051", req, true);
    }

    /**
     * Unlike the search task, every failure path here toasts before going through taskFail, which
     * stops the spinner and undoes a load-more page increment.
     */
    private HttpTask getTask = new HttpTask<NotSignDataReq, HasSignDataRes>(context) {
        @Override
        public void onTrueMsg(NotSignDataReq request, HasSignDataRes response) {
            //赋值
            String errMsg = null;

            if (response == null){
                UIUtils.showToastSafe(ToastTip.SYNC_FAIL);
                taskFail();

                return;
            }

            if (!response.isSuccess()){
                UIUtils.showToastSafe(ToastTip.SYNC_FAIL);
                taskFail();

                return;
            }

            if(!CommonUtil.notNull(response.getBody())){
                UIUtils.showToastSafe(ToastTip.SYNC_FAIL);
                taskFail();

                return;
            }

            if(!response.getBody().isResult()){
                UIUtils.showToastSafe(ToastTip.SYNC_FAIL);
                taskFail();

                return;
            }

            // A missing data block uses the server remark when there is one, otherwise the generic
            // sync-failure text.
            if(!CommonUtil.notNull(response.getBody().getData())){
                UIUtils.showToastSafe(StringUtils.isEmpty(response.getBody().getRemark()) ? ToastTip.SYNC_FAIL : response.getBody().getRemark());
                taskFail();

                return;
            }

            //成功成功
            HasSignDataRes.Response.DataBean dataBean = response.getBody().getData();
            long curPage = dataBean.getNumber();
            long totalPage = dataBean.getTotalPages();
            long totalCount = dataBean.getTotalElements();
            List<HasSignDataRes.Response.DataBean.ContentBean> list = dataBean.getContent();

            page = curPage;
            refreshView.setEnableLoadMore(totalPage > (page + 1));

            if (ListUtils.isEmpty(list)){
                finishLoad();

                // An empty page is reported as success with a "no data" toast rather than as a
                // failure.
                errMsg = "没有数据";
            } else{
                dealData(list, totalCount);
            }

            if (!StringUtils.isEmpty(errMsg)){
                UIUtils.showToastSafe(errMsg);
            }
        }

        @Override
        public void onFalseMsg(NotSignDataReq request, HasSignDataRes response) {
            super.onFalseMsg(request, response);

            taskFail();
        }

        @Override
        public void onErrorMsg(NotSignDataReq request) {
            super.onErrorMsg(request);

            taskFail();
        }
    };

    /**
     * The increment is undone by taskFail if the request fails: page 2 becomes 3, and a failure
     * brings it back to 2.
     */
    public void loadMore(){
        //赋值
        page +=1;
        doNetTask();
    }

    /**
     * Sends every filter field plus searchType; the fields come from the last seven-argument
     * refreshData call.
     */
    private void doNetTask(){
        //组装请求参数
        NotSignDataReq req = new NotSignDataReq();

        NotSignDataReq.Request reqObj = new NotSignDataReq.Request();
        reqObj.setDeviceNo(userInfo.getDev1());
        reqObj.setMobile(userInfo.getMobile());
        reqObj.setPassword(userInfo.getPass());
        reqObj.setVersion("1.0");
        reqObj.setCompanyNo(userInfo.getCompany());
        reqObj.setUserNo(userInfo.getEmpid());
        reqObj.setBeginTime(beginTime);
        reqObj.setEndTime(endTime);
        reqObj.setProductTypeTagCode(productTypeTag);
        reqObj.setValueAddedTagCode(valueAddedTag);
        reqObj.setDeliveryRequireTagCode(deliveryRequireTag);
        reqObj.setKeyWord(keyWord);
        reqObj.setCurrent(page);

        reqObj.setSearchType(this.searchType);

        req.setData(reqObj);

        //开始请求
        getTask.sendPostJsonAsyncRequest("C051", req, true);
    }

    /**
     * Appends rows on an IO thread and handles completion on the main thread. Rows are added,
     * never replaced, so pages build up in the shared list until refreshData clears it.
     */
    private void dealData(List<HasSignDataRes.Response.DataBean.ContentBean> list, long totalCount){
        Observable<String> obser = Observable.create(emitter -> {
            try{
                if (isSearch){
                    SignDataList.hasQueryList.addAll(list);

                    // totalCount is the server's total number of matches, not the size of this
                    // page.
                    UIUtils.showToastSafe(String.format("已查到%d单", totalCount));
                } else{
                    if (!TextUtils.isEmpty(searchType)) {
                        UIUtils.showToastSafe(String.format("已查到%d单", totalCount));
                    }

                    SignDataList.hasSignList.addAll(list);

                    // Subscribers receive the server-wide total as a string, replacing the "0"
                    // posted by refreshData.
                    EventBus.getDefault().post(new MessageEvent("HAS_SIGN", totalCount + ""));
                }

                emitter.onNext("");
            } catch (Exception e){
                e.printStackTrace();

                // An exception while appending leads to taskFail on the main thread instead of
                // success.
                emitter.onError(new NullPointerException(""));
            } finally {
                emitter.onComplete();
            }
        });

        DisposableObserver<String> dispoObser = new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                if (getHasSignData != null){
                    getHasSignData.getDataSuccess();
                }

                // page now holds the server's page number, so page 0 ends the pull-to-refresh and
                // any later page ends the load-more footer.
                if (page == 0){
                    refreshView.finishRefresh();
                } else{
                    refreshView.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                taskFail();
            }

            @Override
            public void onComplete() {

            }
        };

        obser.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dispoObser);
    }

    /**
     * Used when a response has no rows; it ends both spinner states because it cannot tell whether
     * the request was a refresh or a load-more.
     */
    private void finishLoad(){
        if (getHasSignData != null){
            getHasSignData.getDataSuccess();
        }

        refreshView.finishRefresh();
        refreshView.finishLoadMore();
    }

    /**
     * Shared failure path for both tasks and dealData. On page 0 it only stops the refresh; on
     * later pages it also steps page back so the next loadMore asks for the same page again.
     */
    private void taskFail(){
        if (getHasSignData != null){
            getHasSignData.getDataFail();
        }

        if (page == 0){
            refreshView.finishRefresh();
        } else{
            page -= 1;

            refreshView.finishLoadMore();
        }
    }
}
