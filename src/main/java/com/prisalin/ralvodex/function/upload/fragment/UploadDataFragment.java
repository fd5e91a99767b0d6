/*
 * Shows scan and receive rows that have not been uploaded yet and flags shipment numbers that fail
 * the barcode check. The host tab count and a red marker follow those flags. layoutId registers
 * the fragment on EventBus and takes the host's tab listener. initData builds the list and handles
 * deletes, which are refused for rows already uploaded. A "from"/"suitAdapter" event rebuilds the
 * list through initScanModelData.
 */
package com.prisalin.ralvodex.function.upload.fragment;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.ScanType;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.ui.adapter.UploadDataAdapter;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.upload.activity.RebuildUploadDataActivity;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadDataFragment extends BaseVisibilityFragment
{

    private ScanModelDao mScanModelDao;

    private ReceiveScanModelDaoUtils mScanModelDaoUtils;
    private RebuildUploadDataActivity.TabNumChangeListener tabNumChangeListener;
    /**
     * initScanModelData replaces this list on every rebuild and hands the new one to the adapter.
     * Delete positions therefore index into whichever list was handed over last.
     */
    private List<ScanModel> withOutUploadesList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    //异常单号
    private List<String> strings;
    private TextView tv_red;
    private RebuildUploadDataActivity mActivity;

    public void setTabNumChangeListener(RebuildUploadDataActivity.TabNumChangeListener tabNumChangeListener) {
        this.tabNumChangeListener = tabNumChangeListener;
    }

    public List<String> getStrings() {
        return strings;
    }

    private UploadDataAdapter mAdapter;

    /**
     * Setup runs here, before initData. The host has to be a RebuildUploadDataActivity, and
     * strings must exist before initScanModelData appends to it.
     */
    @Override
    protected int layoutId()
    {
        mActivity = (RebuildUploadDataActivity) activity;

        EventBus.getDefault().register(this);

        strings = new ArrayList<>();

        mScanModelDao = new ScanModelDao();

        mScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();

        setTabNumChangeListener(mActivity.tabNumChangeListener);

        return R.layout.fragment_upload_data;
    }

    @Override
    protected void initView(View view)
    {
        mRecyclerView = (RecyclerView)view.findViewById(R.id.rv_scan_data);
        tv_red = (TextView)view.findViewById(R.id.tv_red);
    }

    /**
     * The list is built first, so the adapter and the tab count both see the same rows.
     */
    @Override
    protected void initData(Context activity)
    {
        initScanModelData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new UploadDataAdapter(withOutUploadesList, activity, 0);
        mRecyclerView.setAdapter(mAdapter);

        tabNumChangeListener.notifyData(withOutUploadesList.size());

        mAdapter.setOnRecyclerViewListener(new UploadDataAdapter.OnRecyclerViewListener() {
            @Override
            public void backImg() {

            }

            @Override
            public void onItemClick(int position) {

            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }

            // email is the row's type label. It is wrapped in a coloured font tag and placed twice
            // in the HTML confirmation message.
            @Override
            public void onItemDeleteClick(final int position, ScanModel model, CharSequence email) {
                final String mailNo = model.getShipID();
                final int scanType = model.getScanType();
                String str = "<font color='#f6d85f'>" + email + "</font>";
                String message = "删除单号" + mailNo + str + "记录，取消该单" + str + "，您确认删除吗";
                DialogUtils.createDialogHtml(activity, "删除记录", message, "确认删除", "暂不删除", false, new CenterWindow.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterWindow window, View v) {
                        int viewId = v.getId();
                        if (viewId == R.id.btn_cancel) {
                            window.dismiss();
                        } else if (viewId == R.id.btn_ok) {

                            // Receive rows, labelled "揽件", are checked in the receive table, and
                            // all others by status 0 in the scan table. A null lookup means the
                            // row is already uploaded. Then a toast appears, the dialog closes
                            // and the method returns.
                            if (StringUtils.equals("揽件", email + "")) {
                                //揽件记录已经上传的不允许删除
                                if (!CommonUtil.notNull(mScanModelDaoUtils.selectNotUploadReceived(mailNo))) {
                                    UIUtils.showToastSafe("该运单号已上传，无法删除!");
                                    window.dismiss();
                                    return;
                                }
                            } else {

                                //已经上传的直接不允许删除
                                if (!CommonUtil.notNull(mScanModelDao.queryScanMailNoUploadStatus(0, mailNo))) {
                                    UIUtils.showToastSafe("该运单号已上传，无法删除!");
                                    window.dismiss();
                                    return;
                                }
                            }


                            // Types 14 and 8014 are deleted from the receive table, and 10, 24,
                            // 8010 and 8024 from the scan table. Any other type deletes nothing in
                            // storage, but the row is still dropped from the list below.
                            switch (scanType) {
                                case 10:
                                    mScanModelDao.deleteScanInfoByShipNo(mailNo);
                                    break;
                                case 14:
                                    mScanModelDaoUtils.deleteDataByMailno(mailNo);
                                    break;
                                case 24:
                                    mScanModelDao.deleteScanInfoByShipNo(mailNo);
                                    break;
                                case 8010:
                                    mScanModelDao.deleteScanInfoByShipNo(mailNo);
                                    break;
                                case 8014:
                                    mScanModelDaoUtils.deleteDataByMailno(mailNo);
                                    break;
                                case 8024:
                                    mScanModelDao.deleteScanInfoByShipNo(mailNo);
                                    break;
                            }

                            if(strings.contains(mailNo)){
                                strings.remove(mailNo);
                            }

                            // This relies on the adapter position matching the index in this list.
                            // That holds because the adapter was last given this same list.
                            withOutUploadesList.remove(position);
                            mAdapter.addScanList(withOutUploadesList);

                            mAdapter.notifyDataSetChanged();

                            tabNumChangeListener.notifyData(withOutUploadesList.size());

                            // The marker tracks invalid numbers, not list size. For example, with
                            // one flagged number left, it stays visible after a valid row is
                            // deleted.
                            if (ListUtils.isEmpty(strings))
                                tv_red.setVisibility(View.GONE);
                            window.dismiss();
                        }
                    }
                });
            }


        });

    }

    /**
     * Unlike the photo list, every unsent receive row is added here, with no filter on photo
     * state.
     */
    private void initScanModelData() {
        withOutUploadesList.clear();
        strings.clear();
        withOutUploadesList = mScanModelDao.queryScanUploadStatusKy(0);

        List<ReceiveScanModel> receiveScanModels = mScanModelDaoUtils.selectNotUploadDataByUserKy();
        for (ReceiveScanModel receiveScanModel : receiveScanModels)
        {
            ScanModel scanModel = new ScanModel();
            scanModel.setShipID(receiveScanModel.getShipID());
            scanModel.setOrderID(receiveScanModel.getOrderID());
            scanModel.setBtchID(receiveScanModel.getBtchID());
            scanModel.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
            scanModel.setIsUploaded(receiveScanModel.getIsUploaded());
            scanModel.setScanType(ScanType.ReceiveScan.getCode());
            scanModel.setTransTyp("12");
            scanModel.setScanSite(receiveScanModel.getScanSite());
            scanModel.setScanEmp(CommonUtil.getCurrentUser().getEmpid());
            scanModel.setScanTime(receiveScanModel.getScanTime());
            scanModel.setUDF1("");
            scanModel.setCreateTime(receiveScanModel.getCreateTime());
            scanModel.setUpdateTime(receiveScanModel.getUpdateTime());
            scanModel.setUploadTime(receiveScanModel.getUploadTime());
            scanModel.setFrgtWgt(receiveScanModel.getFrgtWgt());
            withOutUploadesList.add(scanModel);
        }
        //排序方法
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // Sorted newest scan time first, only on API level N and above. A null scan time makes
            // the comparator throw.
            withOutUploadesList.sort(Comparator.comparing(ScanModel::getScanTime).reversed());
        }
        // Every row is checked again on each rebuild. A failing number gets status 1 and is
        // appended to strings, and a passing one gets status 0.
        for (ScanModel model : withOutUploadesList)
        {
            boolean success = CheckHelper.checkBarCode(model.getShipID());
            if (!success)
            {
                model.setStatus(1);

                strings.add(model.getShipID());
            } else
            {
                model.setStatus(0);
            }
        }

        // The marker is shown whenever any invalid number is recorded in this rebuild.
        if (!ListUtils.isEmpty(strings)) {
            tv_red.setVisibility(View.VISIBLE);
        } else {
            tv_red.setVisibility(View.GONE);
        }
    }

    /**
     * 事件监听器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event)
    {
        // Only an event with title "from" and content "suitAdapter" refreshes the list.
        if (CommonUtil.notNull(event) && "from".equals(event.getTitle()) && "suitAdapter".equals(event.getContent()))
        {
            refreshNumberOfScanInfoWithoutUploaded();
        }
    }

    /**
     * 刷新未上传信息条数
     */
    private void refreshNumberOfScanInfoWithoutUploaded()
    {
        // A null DAO means layoutId has not run yet, so the refresh is skipped.
        if (mScanModelDao != null)
        {
            initScanModelData();
            mAdapter.addScanList(withOutUploadesList);
            mAdapter.notifyDataSetChanged();
            tabNumChangeListener.notifyData(withOutUploadesList.size());

        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Undoes the registration made in layoutId.
        EventBus.getDefault().unregister(this);
    }
}
