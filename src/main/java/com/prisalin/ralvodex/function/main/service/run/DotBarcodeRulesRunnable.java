/*
 * Downloads the branch's barcode rules from the server and stores them locally. run builds a
 * request from the cached or current user and the stored last refresh time, then sends it
 * asynchronously. The HttpTask callback checks the response, saves the server's new last time to
 * preferences, and writes the converted rules through the DAO on a new RxJava thread. That saved
 * time shapes the next request: if it is less than 24 hours old it is sent back, otherwise an
 * empty value is sent.
 */
package com.prisalin.ralvodex.function.main.service.run;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DotBarcodeRuleModel;
import com.prisalin.ralvodex.common.db.DotBarcodeRuleDao;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.io.dotbarcoderule.DotBarcodeRuleReq;
import com.prisalin.ralvodex.common.net.io.dotbarcoderule.DotBarcodeRuleRes;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

/**
 * 网点条码规则
 */
public class DotBarcodeRulesRunnable implements Runnable {
    public final String TAG = getClass().getSimpleName();
    private Context context;
    private DotBarcodeRuleDao dotBarcodeRuleDao;
    private Disposable mDisposable;
    /**
     * One day in milliseconds, 24 * 60 * 60 * 1000 = 86,400,000; a saved refresh time older than
     * this is left out of the request.
     */
    private long fullTime = 24 * 60 * 60 * 1000;
    /**
     * Kept across runs, and fetched again only when it is absent or its company is empty.
     */
    private UserInfo userInfo;

    public DotBarcodeRulesRunnable(Context context) {
        this.context = context;
        dotBarcodeRuleDao = new DotBarcodeRuleDao();
        mDotBarcodeRulesTask = createDotBarcodeRulesTask();
    }

    @Override
    public void run() {
        getDotBarcodeRules();
    }

    /**
     * One task instance is reused for every request that getDotBarcodeRules sends.
     */
    private HttpTask mDotBarcodeRulesTask;

    private HttpTask createDotBarcodeRulesTask() {
        return new HttpTask<DotBarcodeRuleReq, DotBarcodeRuleRes>(context) {

        @Override
        public void onTrueMsg(DotBarcodeRuleReq request, final DotBarcodeRuleRes response) {
            DotBarcodeRuleRes.DotBarcodeRuleResBean dotBarcodeRuleResBean = response.getBody();
            // A null body or a false result shows a debug toast and stores nothing. Null data or
            // an empty rule list returns quietly and leaves the saved time unchanged.
            if (CommonUtil.notNull(dotBarcodeRuleResBean) && dotBarcodeRuleResBean.isResult()) {
                DotBarcodeRuleRes.DotBarcodeRuleResBean.DataBean data = dotBarcodeRuleResBean.getData();
                if (!CommonUtil.notNull(data)) {
                    return;
                }
                final List barcodeRules = data.getBarCodeRules();
                if (ListUtils.isEmpty(barcodeRules)) {
                    return;
                }
                String refreshTime = data.getLastTime();
                // The time is saved before the rules are written, so a failed insert below still
                // moves the 24-hour window forward.
                SPController.getInstance().setValue(SPController.PreferenceKeys.KEY_DOT_BARCODE_LASTTIME, refreshTime);

                Observable.just(1)
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mDisposable = d;
                            }

                            @Override
                            public void onNext(Integer semster) {

                                // Conversion and batch insert run off the callback's thread; the
                                // outcome is only logged and never retried.
                                List<DotBarcodeRuleModel> list = dotBarcodeRuleDao.convertModelByDotBarcodeRules(barcodeRules);
                                boolean isDone = dotBarcodeRuleDao.addDotBarcodeRules(list);
                                if (isDone) {
                                    LogUtils.d(TAG, "批量添加网点条码规则成功");
                                } else {
                                    LogUtils.d(TAG, "批量添加网点条码规则失败");
                                }

                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            } else {
                UIUtils.showToastDebug("获取网点条码规则  返回 为null 或 false");
            }
        }

        @Override
        public void onFalseMsg(DotBarcodeRuleReq request, DotBarcodeRuleRes response) {
            LogUtils.e(TAG, "网点条码规则-onFalseMsg");
        }

        @Override
        public void onErrorMsg(DotBarcodeRuleReq req) {
            super.onErrorMsg(req);
            LogUtils.e(TAG, "网点条码规则-onErrorMsg");
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };
    }

    private void getDotBarcodeRules() {

        // When the date helper yields null for the stored value, mLastTime becomes 0, so the
        // elapsed time always exceeds fullTime.
        String lastTime = SPController.getInstance().getValue(SPController.PreferenceKeys.KEY_DOT_BARCODE_LASTTIME, "");
        Date lastTimeDate = DateFormatUtils.getDateByFormat(lastTime, DateFormatUtils.dateFormatYMDHMS);
        long mLastTime = CommonUtil.notNull(lastTimeDate) ? lastTimeDate.getTime() : 0;
        // Example: a time saved 30 hours ago gives an elapsed value above 86,400,000, so the
        // request carries an empty lastTime; one saved 5 hours ago is sent unchanged.
        if (System.currentTimeMillis() - mLastTime > fullTime) {
            lastTime = "";
        }
        if (!CommonUtil.notNull(userInfo) || StringUtils.isEmpty(userInfo.getCompany())) {
            userInfo = CommonUtil.getCurrentUser();
        }
        DotBarcodeRuleReq dotBarcodeRuleReq = new DotBarcodeRuleReq();
        DotBarcodeRuleReq.DotBarcodeRuleReqRequest data = new DotBarcodeRuleReq.DotBarcodeRuleReqRequest();
        data.setUserNo(userInfo.getEmpid());
        data.setCompanyNo(userInfo.getCompany());
        data.setMobile(userInfo.getMobile());
        data.setPass(userInfo.getPass());
        data.setDeviceNo(userInfo.getDev1());
        data.setLastTime(lastTime);
        dotBarcodeRuleReq.setData(data);
        // The request goes out asynchronously, and its result arrives in mDotBarcodeRulesTask's
        // callbacks.
        mDotBarcodeRulesTask.sendPostJsonAsyncRequest("C227", dotBarcodeRuleReq, true);
    }
}
