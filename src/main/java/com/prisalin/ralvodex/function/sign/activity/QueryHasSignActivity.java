/*
 * Lists locally recorded signed scans, each paired with its delivery record, and narrows the list
 * as a mail number is typed or scanned. getHasSignList loads every normally signed scan at start,
 * and the text watcher reruns a like-query on every edit. For each scan the delivery record is
 * looked up by ship ID, and when none exists a placeholder DistributeModel is built from the scan.
 * Both paths refill the shared mData and pass it to the adapter through setNewData. A scan result
 * is only written into the box, so the watcher performs the search.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.newsign.adapter.HasSignListNewOneAdapter;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名描述：已签收查询界面
 */

public class QueryHasSignActivity extends BaseScannerActivity implements View.OnClickListener {
    /**
     * Created in initView and used by both the start-up load and the typed search to find the
     * delivery record for a ship ID.
     */
    private DistributeInfoDao mDistributeInfoDao;
    private ScanModelDao mScanModelDao;
    private HasSignListNewOneAdapter mAdapter;
    private EditText et_mailNo;
    private ImageView iv_delete;
    /**
     * A single list reused by every load. It is cleared and refilled each time and then handed to
     * the adapter.
     */
    private List<DistributeModel> mData = new ArrayList<>();
    /**
     * A separate instance from mScanModelDao. This one is handed to the adapter, while
     * mScanModelDao is the one released in onDestroy.
     */
    private ScanModelDao mScanInfoDao;
    // 图片流数据表
    private ImgStreamModelDao imgStreamModelDao;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_queryhassign);
        mScanInfoDao = new ScanModelDao();
        // 初始化图片流数据表
        imgStreamModelDao = new ImgStreamModelDao();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("已签收");
    }

    @Override
    protected void initView() {
        super.initView();

        ImageView id_img_search_query;
        RecyclerView remainList;
        // 初始化视图组件并设置相应的监听
        mContext = this;
        mDistributeInfoDao = new DistributeInfoDao();
        mScanModelDao = new ScanModelDao();

        remainList = findViewById(R.id.rv_all);
        id_img_search_query = findViewById(R.id.id_img_search_query);
        et_mailNo = findViewById(R.id.et_mailno_ab);
        id_img_search_query.setOnClickListener(this);

        iv_delete = findViewById(R.id.iv_delete);
        iv_delete.setVisibility(View.GONE);

        remainList.setLayoutManager(new CommonLinearLayoutManager(this));
        // The adapter starts with an empty list, which getHasSignList replaces right after.
        mAdapter = new HasSignListNewOneAdapter(mContext, new ArrayList<DistributeModel>(), mScanInfoDao, imgStreamModelDao);
        remainList.setAdapter(mAdapter);
        // 获取到已签收列表并加载
        getHasSignList();


        et_mailNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_delete.setVisibility(View.VISIBLE);
                    // The clear listener is attached again on every non-empty edit. Clearing the
                    // text fires this watcher once more with empty text.
                    iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, QueryHasSignActivity.class);
                            et_mailNo.setText("");
                            hideKeyBoard();
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    // With empty text the keyboard and icon are hidden, but the query below still
                    // runs.
                    hideKeyBoard();
                    iv_delete.setVisibility(View.GONE);
                }
                mData.clear();
                ScanModel scanModel;
                List<ScanModel> scanModels;
                List<DistributeModel> mDistributes = new ArrayList<>();
                mDistributes.clear();
                ScanModelDao scanModelDao = new ScanModelDao();
                // Uses the trimmed text and passes 10 as the second argument. A fresh DAO is
                // created for each edit.
                scanModels = scanModelDao.queryNormalScanModellike(et_mailNo.getText().toString().trim(), 10);
                if (!ListUtils.isEmpty(scanModels)) {
                    for (int i = 0; i < scanModels.size(); i++) {
                        scanModel = scanModels.get(i);
                        DistributeModel distribute = mDistributeInfoDao.queryDistributeInfoByMailNo(scanModel.getShipID());


                        // When no delivery record exists, a placeholder is built with the current
                        // user's mobile, the scan's ship ID as the mail number, order type "pt",
                        // status 1 and the scan time. This way every scan still gets a row.
                        if (distribute == null) {
                            distribute = new DistributeModel();
                            distribute.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
                            distribute.setMailNo(scanModel.getShipID());
                            distribute.setOrderType("pt");
                            distribute.setStatus(1);
                            distribute.setUpdateTime(scanModel.getScanTime());
                        }
                        mDistributes.add(distribute);
                    }
                }

                mData.addAll(mDistributes);
                // The adapter receives mData itself, so later clears of mData also touch the
                // adapter's list.
                mAdapter.setNewData(mData);
            }
        });
    }

    /**
     * 获得已签收列表
     */
    private void getHasSignList() {
        mData.clear();
        ScanModel pScanModel;
        DistributeModel distribute = null;
        List<ScanModel> scanModels = new ScanModelDao().queryNormalSigned();   // 扫描记录
        List<DistributeModel> mDistributes = new ArrayList<>();
        // With no signed scans the loop is skipped and the adapter receives an empty list.
        if (scanModels.size() > 0) {
            for (int i = 0; i < scanModels.size(); i++) {
                pScanModel = scanModels.get(i);
                distribute = mDistributeInfoDao.queryDistributeInfoByMailNo(pScanModel.getShipID());
                // 本地未查到派件信息时，生成一个虚拟的派件对象
                if (distribute != null) {
                    mDistributes.add(distribute);
                } else {
                    distribute = new DistributeModel();
                    distribute.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
                    distribute.setMailNo(pScanModel.getShipID());
                    distribute.setOrderType("pt");
                    distribute.setStatus(1);
                    distribute.setUpdateTime(pScanModel.getScanTime());
                    mDistributes.add(distribute);
                }
            }
        }
        mData.addAll(mDistributes);
        mAdapter.setNewData(mData);

    }

    /***
     * 处理视图组件的事件
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        if (v.getId() == R.id.id_img_search_query) { // 扫一扫按钮
            goToScanActivity(CaptureNewActivity.class);// 跳转到扫描界面并监听返回，最终结果将调用processScanResult方法
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    // 处理扫描结果
    @Override
    protected void processScanResult(String result, boolean isBulk) {
        super.processScanResult(result, isBulk);
        setProcessing(false);
        if (result != null) {
            if (CheckHelper.checkBarCode(result)) {
                String mailNumber = result;
                // A 15-character code is kept whole, and any other length is cut to its first 13
                // characters.
                if (result.length() != 15) {
                    mailNumber = result.substring(0, 13);
                }
                // Setting the text fires the watcher, which runs the like-query for this number.
                et_mailNo.setText(mailNumber);
            } else {
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The list and DAOs are released before super.onDestroy runs.
        ListUtils.releaseList(mData);
        CommonUtil.release(mDistributeInfoDao);
        CommonUtil.release(mScanModelDao);
        CommonUtil.release(mContext);
        super.onDestroy();
    }
}
