/*
 * Lists waybills from the scan records returned by queryAbnormalSigned and lets the user narrow
 * them by typing or scanning a waybill number. Each scan record is paired with its delivery record
 * by waybill number; when none exists, a placeholder DistributeModel is built so the row can still
 * be shown. Both the initial load and the search box write into the shared mData list and hand it
 * to the adapter. A scan only fills the search box, and the box's text watcher runs the actual
 * query. Tapping a row opens a detail screen with that row's delivery record.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Intent;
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
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.newsign.adapter.AbnormalSignListNewOneAdapter;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 查询异常签收
 */
public class QueryAbSignActivity extends BaseScannerActivity
        implements View.OnClickListener, AbnormalSignListNewOneAdapter.AbnormalSignItemListener {

    /**
     * Single backing list shared by getAbSignList and the text watcher; each clears and refills it
     * before passing it to the adapter, so the last loader to run decides what is shown.
     */
    private List<DistributeModel> mData = new ArrayList<>();

    private EditText et_mailNo;

    private DistributeInfoDao mDistributeInfoDao;
    private InterceptInfoDao mInterceptInfoDao;
    private ImgStreamModelDao imgStreamModelDao;
    private ScanModelDao mScanModelDao;
    private AbnormalSignListNewOneAdapter mAdapter;
    private ImageView iv_delete;
    private SignTypeListService mSignTypeListService;

    /**
     * The DAOs and the sign-type service are created here because initView passes mScanModelDao,
     * imgStreamModelDao and mSignTypeListService into the adapter; if they were created later, the
     * adapter would receive nulls.
     */
    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_queryhassign);
        mDistributeInfoDao = new DistributeInfoDao();
        mScanModelDao = new ScanModelDao();
        mInterceptInfoDao = new InterceptInfoDao();
        imgStreamModelDao = new ImgStreamModelDao();
        mSignTypeListService=new SignTypeListService(mContext);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        setActionBar(R.layout.common_top_bar);

        setTopTitleAndLeft("异常签收");
    }

    @Override
    protected void initView() {
        super.initView();

        mContext = this;

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.rv_all);
        ImageView iv_search = (ImageView) findViewById(R.id.id_img_search_query);
        et_mailNo = (EditText) findViewById(R.id.et_mailno_ab);

        iv_search.setOnClickListener(this);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setVisibility(View.GONE);

        // 加载数据
        mRecyclerView.setLayoutManager(new CommonLinearLayoutManager(this));
        // The adapter starts with an empty list, and getAbSignList fills it just below.
        mAdapter = new AbnormalSignListNewOneAdapter(mContext, new ArrayList<>(), mScanModelDao, imgStreamModelDao,mSignTypeListService);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        // The initial load runs before the text watcher is attached, so it is never replaced by a
        // search triggered during setup.
        getAbSignList();

        et_mailNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text with the delete button calls this method again with an empty
                // string, so the button hides itself and the query reruns on the empty, trimmed
                // text.
                if (s.length() > 0) {
                    //显示删除按钮
                    iv_delete.setVisibility(View.VISIBLE);
                    iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, QueryAbSignActivity.class);
                            //当用户点击删除时，清空编辑中的内容
                            et_mailNo.setText("");
                            hideKeyBoard();
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    //隐藏删除按钮
                    hideKeyBoard();
                    iv_delete.setVisibility(View.GONE);
                }
                //关键字查询
                mData.clear();
                List<DistributeModel> distributes2 = new ArrayList<>();
                distributes2.clear();
                ScanModelDao scanModelDao = mScanModelDao;
                // 获取扫描数据，最多10条
                List<ScanModel> scanForIntercept = scanModelDao.queryAbScanModellike(et_mailNo.getText().toString().trim(), 10);
                if (!ListUtils.isEmpty(scanForIntercept)) {
                    for (ScanModel scanModel : scanForIntercept) {
                        DistributeModel distributeModel = mDistributeInfoDao.queryDistributeInfoByMailNo(scanModel.getShipID());
                        if (distributeModel != null) {
                            distributes2.add(distributeModel);
                        } else {
                            // 构造虚拟配送数据
                            DistributeModel tempDistribute = new DistributeModel();
                            tempDistribute.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
                            tempDistribute.setMailNo(scanModel.getShipID());
                            tempDistribute.setOrderType("pt");
                            tempDistribute.setStatus(2);
                            tempDistribute.setUpdateTime(scanModel.getScanTime());//使用扫描时间
                            distributes2.add(tempDistribute);
                        }
                    }
                }
                mData.addAll(distributes2);
                // Unlike getAbSignList, this pushes the list even when it is empty, so a search
                // with no matches clears the screen.
                mAdapter.setNewData(mData);
            }
        });
    }
    /**
     * 获得异常签收列表
     */
    private void getAbSignList() {
        // Clearing mData on its own does not change the screen; only setNewData below does.
        mData.clear();
        List<ScanModel> alreadySigned = mScanModelDao.queryAbnormalSigned();

        List<DistributeModel> tempListData = new ArrayList<>();
        if (alreadySigned.size() > 0) {
            for (ScanModel model : alreadySigned) {
                // 获取签收数据对应的配送数据
                DistributeModel distributeModel = mDistributeInfoDao.queryDistributeInfoByMailNo(model.getShipID());
                if (distributeModel != null) {
                    tempListData.add(distributeModel);
                } else {
                    // 构造虚拟配送数据
                    DistributeModel tempDistribute = new DistributeModel();
                    tempDistribute.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
                    tempDistribute.setMailNo(model.getShipID());
                    tempDistribute.setOrderType("pt");
                    tempDistribute.setStatus(2);
                    tempDistribute.setUpdateTime(model.getScanTime());//使用扫描时间
                    tempListData.add(tempDistribute);
                }
            }

        }

        // The adapter is updated only when there is at least one row; with no records it keeps its
        // initial empty list.
        if (tempListData.size() > 0) {
            mData.addAll(tempListData);
            mAdapter.setNewData(mData);
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.id_img_search_query) {
            // The search icon does not query anything itself; it opens the capture screen, and a
            // scanned number reaches the list only after it is written into et_mailNo.
            goToScanActivity(CaptureNewActivity.class);
        } else if (id == R.id.tv_reload) {
            // 签收列表刷新
            if (mAdapter != null) {
                // Refresh only redraws the rows already loaded; it does not query the DAOs again.
                mAdapter.notifyDataSetChanged();
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processScanResult(String scanResult, boolean isSuccess) {
        super.processScanResult(scanResult, isSuccess);
        setProcessing(false);//设置当前处理状态是false
        if (scanResult != null) {
            // A code that passes checkBarCode but is not 15 characters long is cut to its first
            // 13. For example, an 18-character code keeps characters 0 to 12, while a 15-character
            // code is kept whole.
            if (CheckHelper.checkBarCode(scanResult)) {
                String shipID = scanResult;
                if (shipID.length() != 15) {
                    shipID = shipID.substring(0, 13);
                }
                // Setting the text fires afterTextChanged, which runs the same search as typing.
                et_mailNo.setText(shipID);
            } else {
                UIUtils.showToastSafe((ToastTip.TIP_MAIL_NO_ERROR));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The list and DAOs are released before super.onDestroy, after which nothing in this
        // activity may use them.
        ListUtils.releaseList(mData);
        CommonUtil.release(mDistributeInfoDao);
        CommonUtil.release(mScanModelDao);
        CommonUtil.release(mInterceptInfoDao);
        CommonUtil.release(imgStreamModelDao);
        CommonUtil.release(mContext);
        super.onDestroy();
    }

    @Override
    public void setPosition(DistributeModel distribute) {
        Intent intent4 = new Intent(QueryAbSignActivity.this, AbnormalSignDetailActivity.class);
        intent4.putExtra("abnormal", distribute);//异常签收业务对应的运单信息
        startActivity(intent4);
    }
}
