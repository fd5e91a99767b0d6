/*
 * Shows the scan records still waiting for upload, merged from two local stores, and lets the user
 * delete single records or start a manual upload. initScanModelData reads not-uploaded rows from
 * ScanModelDao and converts not-uploaded receive records from ReceiveScanModelDaoUtils into
 * ScanModel items. It then sorts them and marks waybill numbers that fail ShipIdRuleUtil
 * validation, keeping those numbers in strings. The upload button refuses to run while strings is
 * non-empty and otherwise hands off to UploadDataRealNew. The list is rebuilt when an EventBus
 * TitledContent event with title "from" and content "suitAdapter" arrives, and the subscription
 * lasts from onCreate to onDestroy.
 */
package com.prisalin.ralvodex.function.upload.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.app.enumeration.ScanType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.ui.adapter.UploadDataAdapter;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.main.info.CommItemDecoration;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传数据
 */
public class UploadDataActivity extends BaseActivity {

    /**
     * Backing list for the adapter. initScanModelData replaces it with a fresh query result rather
     * than refilling it, so every reload must pass the new list to the adapter again.
     */
    private List<ScanModel> withOutUploadesList = new ArrayList<>();
    private TextView tv_num;
    private TextView tv_set_time;
    private TextView tv_upload_time;
    private UploadDataAdapter mAdapter;
    private ScanModelDao mScanModelDao;
    private ReceiveScanModelDaoUtils mScanModelDaoUtils;
    private Context mContext;
    private UploadDataRealNew mUploadData;
    private TextView tv_red;
    /**
     * Waybill numbers that failed validation in the last reload; while it is non-empty the red
     * notice is shown and upload is blocked.
     */
    private List<String> strings;
    /**
     * 初始化数据
     */
    protected void init() {
        super.init();
        setContentView(R.layout.activity_upload_data);
        mContext = this;
        // The DAOs and strings are created here because initView calls initScanModelData, which
        // uses all three.
        mScanModelDao = new ScanModelDao();
        mScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();
        strings = new ArrayList<>();
    }

    /**
     * 初始化title
     */
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("上传数据");
        setTopRightText("立即上传");
        mTopRightText.setOnClickListener(new View.OnClickListener() {//上传
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, UploadDataActivity.class);
                // Each early exit below repeats onClickEventEnd and trackViewOnClick, so the
                // monitoring enter and end calls stay paired on every path.
                if(!NetWorkUtil.isNetworkConnected(mContext)) {
                    UIUtils.showToastSafe("网络异常,请检查您的网络设置");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 防止重复点击
                if (CommonUtil.isFastDoubleClick(5000, "UploadData")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!ListUtils.isEmpty(strings)){
                    UIUtils.showToastSafe("红色单号为错误单号无法上传，删除后再上传!");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mScanModelDao == null) {
                    mScanModelDao = new ScanModelDao();
                }
                // The pending count is the receive-store count cast to int plus the scan-store
                // count. For example, 3 receive records and 2 scan records give 5 and the upload
                // proceeds, while a total of 0 shows the no-data dialog.
                int totalUpload = (int) mScanModelDaoUtils.selectNotUploadReceivedCountByUser() + mScanModelDao.queryScanNoUploadNum();
                if (totalUpload == 0) {
                    DialogUtils.createDialog(mContext,
                            getString(R.string.tip),
                            getString(R.string.no_data_need_upload),
                            getString(R.string.sure), null).show();
                    // The uploading flag is cleared here because no upload is started on this
                    // path.
                    CommonUtil.setIsUploadingScanModel(false);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showDialog(ToastTip.TIP_UPLOADING);
                if (mUploadData == null) {
                    mUploadData = new UploadDataRealNew();
                }
                // doUpload is called with 0, and the dialog is hidden by a task posted for 1500 ms
                // later, independent of when the upload finishes.
                mUploadData.doUpload(0);
                UIUtils.postDelayed(() -> hideDialog(),1500);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 初始化视图
     */
    protected void initView() {
        RecyclerView rv_scan_data = (RecyclerView) findViewById(R.id.rv_scan_data);
        tv_upload_time = (TextView) findViewById(R.id.tv_upload_time);
        tv_set_time = (TextView) findViewById(R.id.tv_set_time);
        tv_set_time.setOnClickListener(view -> {
            startActivity(new Intent(UploadDataActivity.this, UploadSettingNewActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tv_red = (TextView)findViewById(R.id.tv_red);
        tv_num = (TextView) findViewById(R.id.tv_num);
        // 扫描类型的查询
        initScanModelData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(UploadDataActivity.this);
        rv_scan_data.setLayoutManager(layoutManager);
        // The adapter is built after initScanModelData so it receives the list that call assigned.
        mAdapter = new UploadDataAdapter(withOutUploadesList, mContext, 0);
        rv_scan_data.addItemDecoration(CommItemDecoration.createVertical(UploadDataActivity.this, getColor(R.color.fragment_gray_white), 2));
        rv_scan_data.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The count is set once here; refreshNumberOfScanInfoWithoutUploaded updates it on later
        // reloads.
        tv_num.setText(String.format("待上传（%d）", withOutUploadesList.size()));
        mAdapter.setOnRecyclerViewListener(new UploadDataAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int location) {

            }

            @Override
            public boolean onItemLongClick(int location) {
                return false;
            }

            @Override
            public void backImg() {

            }

            @Override
            public void onItemDeleteClick(int position,ScanModel model,CharSequence text) {
                String mailno = model.getShipID();
                int scanType = model.getScanType();
                // The type label is wrapped in a font tag with a fixed yellow colour and appears
                // twice in the HTML confirmation text.
                String tex = "<font color='#f6d85f'>"+text+"</font>";

                String textHtml = "删除单号"+mailno+tex+"记录，取消该单"+tex+"，您确认删除吗";
                DialogUtils.createDialogHtml(mContext, "删除记录", textHtml,
                        "确认删除", "暂不删除",false , new CenterWindow.OnCenterItemClickListener() {
                            @Override
                            public void OnCenterItemClick(CenterWindow centerWindow, View view) {
                                switch (view.getId()) {
                                    case R.id.btn_cancel:// 取消
                                        centerWindow.dismiss();
                                        break;
                                    case R.id.btn_ok:// 确定
                                        // The label "揽件" selects the receive store for the
                                        // still-not-uploaded check; any other label checks
                                        // ScanModelDao for a row with upload status 0. A missing
                                        // row is taken to mean the number was already uploaded,
                                        // and nothing is deleted.
                                        if (StringUtils.equals("揽件","" + String.valueOf(text))){
                                            if (!CommonUtil.notNull(mScanModelDaoUtils.selectNotUploadReceived(mailno))){
                                                UIUtils.showToastSafe("该运单号已上传，无法删除!");
                                                centerWindow.dismiss();
                                                return;
                                            }
                                        }else {
                                            if (!CommonUtil.notNull(mScanModelDao.queryScanMailNoUploadStatus(0,mailno))){
                                                UIUtils.showToastSafe("该运单号已上传，无法删除!");
                                                centerWindow.dismiss();
                                                return;
                                            }
                                        }
                                        // 按扫描类型从对应的表中删除
                                        switch (scanType){
                                            // Types 10, 24, 8010 and 8024 are deleted from
                                            // ScanModelDao, and 14 and 8014 from the receive
                                            // store. Any other type deletes nothing from storage
                                            // but is still dropped from the list below.
                                            case 10:
                                            case 24:
                                            case 8010:
                                            case 8024:
                                                mScanModelDao.deleteScanInfoByShipNo(mailno);
                                                break;
                                            case 14:
                                            case 8014:
                                                mScanModelDaoUtils.deleteDataByMailno(mailno);
                                                break;
                                        }
                                        // Removing the number from strings, and hiding the red
                                        // notice once none remain, is what lets the upload button
                                        // run again.
                                        if (strings.contains(mailno)){
                                            strings.remove(mailno);
                                        }
                                        if (ListUtils.isEmpty(strings)){
                                            tv_red.setVisibility(View.GONE);
                                        }
                                        // The row is removed by adapter position, so position must
                                        // still match withOutUploadesList when the dialog is
                                        // confirmed.
                                        withOutUploadesList.remove(position);
                                        mAdapter.addScanList(withOutUploadesList);
                                        mAdapter.notifyDataSetChanged();
                                        centerWindow.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        });
    }


    /**
     * 初始化查询本地扫描件数据
     */
    private void initScanModelData() {
        // Both lists are emptied first, and withOutUploadesList is then replaced by the scan-store
        // query result rather than refilled.
        withOutUploadesList.clear();
        strings.clear();
        withOutUploadesList = mScanModelDao.queryScanUploadStatusKy(0);
        List<ReceiveScanModel> receiveScanModels = mScanModelDaoUtils.selectNotUploadDataByUserKy();
        // Receive records are mapped to ScanModel with the ReceiveScan type code, trans type "12",
        // an empty UDF1 and the current user's mobile and empid. Ids, site, times and weight are
        // copied from the record.
        for (ReceiveScanModel m:receiveScanModels){
            ScanModel scanModel = new ScanModel();
            scanModel.setShipID(m.getShipID());
            scanModel.setOrderID(m.getOrderID());
            scanModel.setBtchID(m.getBtchID());
            scanModel.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
            scanModel.setIsUploaded(m.getIsUploaded());
            scanModel.setScanType(ScanType.ReceiveScan.getCode());
            scanModel.setTransTyp("12");
            scanModel.setScanSite(m.getScanSite());
            scanModel.setScanEmp(CommonUtil.getCurrentUser().getEmpid());
            scanModel.setScanTime(m.getScanTime());
            scanModel.setUDF1("");
            scanModel.setCreateTime(m.getCreateTime());
            scanModel.setUpdateTime(m.getUpdateTime());
            scanModel.setUploadTime(m.getUploadTime());
            scanModel.setFrgtWgt(m.getFrgtWgt());
            withOutUploadesList.add(scanModel);
        }
        // Sorts newest scan time first, but only on API 24 and later, where List.sort and
        // Comparator.comparing exist. On older devices the order stays scan-store rows followed by
        // receive records.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            withOutUploadesList.sort(Comparator.comparing(ScanModel::getScanTime).reversed());
        }
        for (ScanModel model:withOutUploadesList){
            // Each invalid number gets status 1, is recorded in strings and is swapped into index
            // 0; for example, [A, B, C] with only C invalid becomes [C, B, A]. Collections.swap
            // uses set, which is not a structural change, so the for-each iterator does not throw.
            if (!ShipIdRuleUtil.validate(model.getShipID()).isValidate()){
                model.setStatus(1);
                strings.add(model.getShipID());
                Collections.swap(withOutUploadesList, withOutUploadesList.indexOf(model), 0);
            }else {
                model.setStatus(0);
            }
        }
        // The red notice is shown or hidden to match strings after every reload.
        if (!ListUtils.isEmpty(strings)){
            tv_red.setVisibility(View.VISIBLE);
        } else {
            tv_red.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // The interval text is re-read on every resume, so a value changed while this screen was
        // in the background shows on return; "10" is used when nothing is stored.
        tv_upload_time.setText(String.format("每隔%s分钟会上传一次", SPController.getInstance().getValue("uploadtimenew", "10")));
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * 刷新未上传数据列表
     */
    private void refreshNumberOfScanInfoWithoutUploaded() {
        // mScanModelDao is set in init, so this guard skips the reload only if init has not run;
        // otherwise the list, the adapter and the pending count are all refreshed.
        if (mScanModelDao != null) {
            initScanModelData();
            mAdapter.addScanList(withOutUploadesList);
            mAdapter.notifyDataSetChanged();
            tv_num.setText(String.format("待上传（%d）", withOutUploadesList.size()));
        }
    }

    /**
     * 销毁资源
     */
    protected void onDestroy() {
        // Unregisters before releasing the list, so no later event can start a reload against the
        // released list.
        EventBus.getDefault().unregister(this);
        ListUtils.releaseList(withOutUploadesList);
        super.onDestroy();
    }


    /**
     * Delivered on the main thread; only title "from" with content "suitAdapter" triggers a
     * reload, and other TitledContent events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        if (CommonUtil.notNull(event)) {
            if ("from".equals(event.getTitle())) {
                if ("suitAdapter".equals(event.getContent())) {
                    refreshNumberOfScanInfoWithoutUploaded();
                }
            }

        }

    }

}
