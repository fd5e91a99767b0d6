/*
 * Loads a paged list of waybills from request C029 and lets the courier bulk-distribute a
 * selection of them. refreshData or loadMore sets the page counter and calls doGetHttp, and the
 * reply arrives in httpTask. There it is checked, waybills that already have a local type-24 scan
 * record are dropped, and the rest are appended on an IO thread to the static
 * DueToNoPointsList.signList. Totals are posted on EventBus, while IGetDataListener and the
 * SmartRefreshLayout are told when loading ends. distribute checks a selection, asks for
 * confirmation, writes local scan records and then triggers a refresh.
 */
package com.prisalin.ralvodex.function.newsign.mamager;

import android.content.Context;
import android.text.Html;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.rebuild.manager.SignChangeModelManager;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.newsign.bean.DueToNoPointsList;
import com.prisalin.ralvodex.function.newsign.net.DueToNoPointsReq;
import com.prisalin.ralvodex.function.newsign.net.DueToNoPointsRes;
import com.prisalin.ralvodex.function.newsign.rebuild.IGetDataListener;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 未生成轨迹处理
 */

public class DueToNoPointsManager {
    private Context context;
    private SignChangeModelManager signChangeModelManager;
    /**
     * Sent as pageNum. It starts at 0, grows by 50 on each loadMore and drops back by 50 when a
     * load-more fails in taskFail.
     */
    private int page = 0;
    private int pageSize = 50;
    private ScanModelDao scanNewDao;
    /**
     * Must be set through setRefreshView before any reply arrives, because the response handlers
     * call it directly.
     */
    private SmartRefreshLayout refreshView;
    private IGetDataListener iGetDataListener;
    /**
     * Fixed by refreshData and sent with every page request; values 1, 2 and 3 also choose the
     * EventBus key for the total.
     */
    private int pcNum;
    private UserInfo currentUser;

    public DueToNoPointsManager(Context context, IGetDataListener iGetDataListener) {
        this.context = context;
        this.iGetDataListener = iGetDataListener;
        httpTask = createHttpTask();
        scanNewDao = new ScanModelDao();
        signChangeModelManager = new SignChangeModelManager();
        // Read once here for onlyInsertRightMail, while doGetHttp reads the current user again on
        // every request.
        currentUser = CommonUtil.getCurrentUser();
    }


    public void setRefreshView(SmartRefreshLayout refreshView) {
        this.refreshView = refreshView;
    }

    public void refreshData(int pcNum) {
        page = 0;
        this.pcNum = pcNum;
        // Empties the shared static list before the first page comes back, so a refresh replaces
        // the list instead of appending to it.
        DueToNoPointsList.signList.clear();
        doGetHttp();
    }

    public void loadMore() {
        page = page + 50;
        doGetHttp();
    }

    public void doGetHttp() {
        DueToNoPointsReq req = new DueToNoPointsReq();
        DueToNoPointsReq.Request request = new DueToNoPointsReq.Request();
        request.setPcNum(pcNum);
        request.setPageNum(page);
        request.setPageSize(pageSize);
        request.setMobile(CommonUtil.getCurrentUser().getMobile());
        request.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        request.setDeviceNo(CommonUtil.getCurrentUser().getDev1());
        request.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        req.setData(request);
        // The reply is handled by the httpTask field below, so this method only builds and sends
        // the request.
        httpTask.sendPostJsonAsyncRequest("C029", req, true);
    }

    private HttpTask<DueToNoPointsReq, DueToNoPointsRes> httpTask;

    private HttpTask<DueToNoPointsReq, DueToNoPointsRes> createHttpTask() {
        return new HttpTask<DueToNoPointsReq, DueToNoPointsRes>(context) {
        @Override
        public void onTrueMsg(DueToNoPointsReq obj_req, DueToNoPointsRes obj_res) {
            // The null, unsuccessful, empty-body and result-false replies only call taskFail and
            // return, leaving the list as it was.
            if (obj_res == null) {
                taskFail();
                return;
            }
            if (!obj_res.isSuccess()) {
                taskFail();
                return;
            }
            if (!CommonUtil.notNull(obj_res.getBody())) {
                taskFail();
                return;
            }
            if (!obj_res.getBody().isResult()) {
                taskFail();
                return;
            }
            // A reply with no data shows the server remark, or a default sync-fail tip when the
            // remark is empty, and goes through taskFail so a failed load-more rolls its page
            // back.
            if (!CommonUtil.notNull(obj_res.getBody().getData())) {
                UIUtils.showToastSafe(StringUtils.isEmpty(obj_res.getBody().getRemark())?ToastTip.SYNC_FAIL:obj_res.getBody().getRemark());
                taskFail();
                return;
            }
            DueToNoPointsRes.Response.DataBean dataBean = obj_res.getBody().getData();
            long totalNum = dataBean.getTotal();
            List<DueToNoPointsRes.Response.DataBean.ShipListBean> shipList = dataBean.getShipList();
            String toastMessage = null;
            // An empty page ends both animations and turns off load-more. Only the first page of
            // pcNum 1 posts "0", so that tab's counter is cleared.
            if (ListUtils.isEmpty(shipList)) {
                finishLoad();
                if (page == 0 && pcNum == 1) {
                    EventBus.getDefault().post(new MessageEvent<>("DueToNoPoints", "0"));
                }
                refreshView.setEnableLoadMore(false);
                toastMessage = "没有更多数据";
            } else {
                List<DueToNoPointsRes.Response.DataBean.ShipListBean> tempList = new ArrayList<>();
                // Keeps only waybills with no local scan record of type 24. If 50 come back and 3
                // are already recorded, 47 are appended, yet the server total is still posted
                // unchanged.
                for(DueToNoPointsRes.Response.DataBean.ShipListBean bean : shipList){
                    if(!CommonUtil.notNull(scanNewDao.queryScanInfo(bean.getShipId(), 24))){
                        tempList.add(bean);
                    }
                }
                refreshView.setEnableLoadMore(true);
                dealData(tempList, totalNum);
            }
            if (StringUtils.isEmpty(toastMessage)) {
                UIUtils.showToastSafe("数据获取成功");
            } else {
                UIUtils.showToastSafe(toastMessage);
            }
        }


        @Override
        public void onFalseMsg(DueToNoPointsReq obj_req, DueToNoPointsRes obj_res) {
            super.onFalseMsg(obj_req, obj_res);
            taskFail();
        }

        @Override
        public void onErrorMsg(DueToNoPointsReq req) {
            super.onErrorMsg(req);
            taskFail();
        }
    };
    }

    /**
     * 处理数据
     */
    private void dealData(List<DueToNoPointsRes.Response.DataBean.ShipListBean> result, long totalNum) {
        // Runs on an IO thread. It appends to the shared list, posts the total under a key
        // matching pcNum (any other pcNum posts nothing) and emits once; the main-thread observer
        // then calls dealSuccess or taskFail.
        Observable<List<DueToNoPointsRes.Response.DataBean.ShipListBean>> ob = Observable.create(emitter -> {
            try {
                DueToNoPointsList.signList.addAll(result);
                if (pcNum == 1) {
                    EventBus.getDefault().post(new MessageEvent<>("DueToNoPoints", totalNum + ""));
                }
                if (pcNum == 2) {
                    EventBus.getDefault().post(new MessageEvent<>("DueToNoPoints2", totalNum + ""));
                }
                if (pcNum == 3) {
                    EventBus.getDefault().post(new MessageEvent<>("DueToNoPoints3", totalNum + ""));
                }
                emitter.onNext(result);
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        });
        DisposableObserver<List<DueToNoPointsRes.Response.DataBean.ShipListBean>> observer = new DisposableObserver<List<DueToNoPointsRes.Response.DataBean.ShipListBean>>() {
            @Override
            public void onNext(List<DueToNoPointsRes.Response.DataBean.ShipListBean> list) {
                dealSuccess();
            }

            @Override
            public void onError(Throwable e) {
                taskFail();
            }

            @Override
            public void onComplete() {
            }
        };

        ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    private void dealSuccess() {
        if (iGetDataListener != null) {
            iGetDataListener.getDataSuccess();
        }
        // Page 0 means the request came from refreshData, so the refresh animation is finished;
        // any other page ends the load-more animation.
        if (page == 0) {
            refreshView.finishRefresh();
        } else {
            refreshView.finishLoadMore();
        }
    }

    private void taskFail() {
        if (iGetDataListener != null) {
            iGetDataListener.getDataFail();
        }
        if (page == 0) {
            refreshView.finishRefresh();
        } else {
            // Undoes loadMore's step so the next pull asks for the same page again: a failure at
            // 100 sets it to 50, and the next loadMore asks for 100 again.
            page = page - 50;
            refreshView.finishLoadMore();
        }
    }

    private void finishLoad() {
        if (iGetDataListener != null) {
            iGetDataListener.getDataSuccess();
        }
        // Used when a page comes back empty, so both animations end whichever one is running.
        refreshView.finishRefresh();
        refreshView.finishLoadMore();
    }

    public void distribute(List<DueToNoPointsRes.Response.DataBean.ShipListBean> list,
                           List<DueToNoPointsRes.Response.DataBean.ShipListBean> tempList,
                           List<String> ships, SmartRefreshLayout refreshLayout) {
        if (ListUtils.isEmpty(list)) {
            UIUtils.showToastSafeCenter("请先选择运单后进行分发");
            return;
        }
        // tempList and ships are output lists owned by the caller. They are cleared and refilled
        // with the valid entries and with the ship ids that fail ShipIdRuleUtil.
        tempList.clear();
        ships.clear();
        //校验单号正确
        for (DueToNoPointsRes.Response.DataBean.ShipListBean shipListBean : list) {
            if (ShipIdRuleUtil.validate(shipListBean.getShipId()).isValidate()) {
                tempList.add(shipListBean);
            } else {
                ships.add(shipListBean.getShipId());
            }
        }
        // When every selected ship id is invalid, nothing is written and only a toast is shown.
        if (ListUtils.isEmpty(tempList) && !ListUtils.isEmpty(ships)) {
            UIUtils.showToastSafeCenter("单号错误，不能分发");
            return;
        }
        // With mixed input, the dialog shows how many ids are invalid in orange, and confirming
        // writes only the valid ones.
        if (!ListUtils.isEmpty(ships) && !ListUtils.isEmpty(tempList)) {
            String str = "<font color='#111111'>请确保选择的单子都是你本人的，"
                    + "查询到" + "</font>"
                    + "<font color='#FF7E00'>" + ships.size() + "</font>"
                    + "<font color='#111111'>" + "个不合规单号，是否继续分发合规的单号" + "</font>";
            MaterialDialogUtils materialDialogUtils = RebuildDialogUtils.creatDialog(context, "温馨提示", "",
                    "继续分发", "取消",
                    view -> {
                        onlyInsertRightMail(tempList, refreshLayout);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }, null);
            if (materialDialogUtils != null) {
                materialDialogUtils.setMessage(Html.fromHtml(str)).show();
            }

        } else if (!ListUtils.isEmpty(tempList)) {
            MaterialDialogUtils materialDialogUtils = RebuildDialogUtils.creatDialog(context, "温馨提示",
                    "确保选择的单子都是你本人的，是否继续分发",
                    "继续分发", "取消",
                    view -> {
                        onlyInsertRightMail(tempList, refreshLayout);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }, null);
            if (materialDialogUtils != null) {
                materialDialogUtils.show();
            }
        }
    }

    /**
     * 只插入合规的单号
     */
    private void onlyInsertRightMail(List<DueToNoPointsRes.Response.DataBean.ShipListBean> tempList, SmartRefreshLayout refreshLayout) {
        //更新数据库
        for (DueToNoPointsRes.Response.DataBean.ShipListBean shipListBean : tempList) {
            // Reuses an existing type-24 record when there is one, so that distributing again
            // updates it instead of adding a second record.
            ScanModel scanModel = scanNewDao.queryScanInfo(shipListBean.getShipId(), 24);
            if (scanModel == null) {
                scanModel = new ScanModel();
            }
            signChangeModelManager.initDistribute(scanModel, currentUser, shipListBean.getShipId());
            // The tags are checked in order: backTag, then changeAddrTag, then
            // outletsSuspendedTag. A waybill carrying both backTag and changeAddrTag gets L1.
            if("1".equals(shipListBean.getBackTag())){
                scanModel.setSMSNtfyTyp("L1");//回寄状态
            }else if("1".equals(shipListBean.getChangeAddrTag())){
                scanModel.setSMSNtfyTyp("L2");//更改地址
            }else if("1".equals(shipListBean.getOutletsSuspendedTag())){
                scanModel.setSMSNtfyTyp("L7");
            }else{
                // An empty string is written on purpose, so a tag left on a reused record is
                // cleared.
                scanModel.setSMSNtfyTyp("");
            }
            scanNewDao.createOrUpdate(scanModel);
        }
        // Reloads the list from the first page once all records are written.
        refreshLayout.autoRefresh();
    }
}
