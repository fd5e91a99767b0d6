/*
 * Shows the scan rows whose photos still need uploading, and keeps that list, the tab count and a
 * red marker in step with the database and the image files on disk. The host activity supplies the
 * tab listener in layoutId, which also registers the fragment on EventBus. initData builds the
 * list and wires the adapter. The delete dialog, updateUpload and the "uploadImgFinish" event all
 * rebuild through initScanModelData and then report the new size to the host tab.
 * initScanModelData merges scan-table rows with converted receive rows. It also drops rows whose
 * image records are gone or whose image files are missing.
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
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.ui.adapter.UploadDataAdapter;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.FileUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.upload.activity.RebuildUploadDataActivity;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoFragment extends BaseVisibilityFragment
{
    
    /**
     * Reads and writes the scan-table rows. The same instance persists the isPicUploaded changes
     * made by deletes and by the rebuild.
     */
    private ScanModelDao mScanModelDao;

    /**
     * Source of the receive rows. They are converted into ScanModel so the single adapter can show
     * both kinds.
     */
    private ReceiveScanModelDaoUtils mScanModelDaoUtils;
    /**
     * Image records keyed by shipment and scan time, or by UDF6. The rebuild deletes records whose
     * file no longer exists.
     */
    private ImgStreamModelDao imgStreamModelDao;
    private RebuildUploadDataActivity.TabNumChangeListener tabNumChangeListener;


    /**
     * initScanModelData replaces this reference on every rebuild. The adapter and getter callers
     * only see the new list after it is handed over again through addScanList.
     */
    private List<ScanModel> withOutUploadesList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView tv_red;
    public List<ScanModel> getWithOutUploadesList() {
        return withOutUploadesList;
    }


    private UploadDataAdapter mAdapter;
    /**
     * Rows that initScanModelData hides from the list. Rows are only ever added, and the
     * contains() checks keep each row in it at most once.
     */
    public List<ScanModel> needRemove = new ArrayList<>();



    public void setTabNumChangeListener(RebuildUploadDataActivity.TabNumChangeListener tabNumChangeListener) {
        this.tabNumChangeListener = tabNumChangeListener;
    }

    /**
     * Does setup as well as returning the layout. It needs a RebuildUploadDataActivity host,
     * because of the cast, and it must run before initData, which uses the DAOs and
     * tabNumChangeListener.
     */
    @Override
    protected int layoutId()
    {
        EventBus.getDefault().register(this);
        RebuildUploadDataActivity activity = (RebuildUploadDataActivity) this.activity;
        mScanModelDao = new ScanModelDao();

        mScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();

        imgStreamModelDao = new ImgStreamModelDao();

        setTabNumChangeListener(activity.tabNumChangeListener);

        return R.layout.fragment_upload_photo;
    }

    @Override
    protected void initView(View view)
    {
        mRecyclerView = (RecyclerView)view.findViewById(R.id.rv_scan_data);
        tv_red = (TextView)view.findViewById(R.id.tv_red);
    }

    /**
     * The list has to be built before the adapter is created, because the adapter gets that list
     * object. The count sent to the host is taken from the same list.
     */
    @Override
    protected void initData(Context activity)
    {
        initScanModelData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new UploadDataAdapter(withOutUploadesList, activity, 1);
        mRecyclerView.setAdapter(mAdapter);

        tabNumChangeListener.notifyPhoto(withOutUploadesList.size());

        mAdapter.setOnRecyclerViewListener(new UploadDataAdapter.OnRecyclerViewListener() {
            @Override
            public void backImg() {
                // The adapter calls this to show the red marker. Nothing else in this fragment
                // makes it visible; the rebuild and delete only hide it.
                tv_red.setVisibility(View.VISIBLE);
            }

            @Override
            public void onItemClick(int position) {

            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }

            // Once confirmed, this deletes the image record for the row's shipment and scan time
            // and persists isPicUploaded = 2. It then rebuilds the list, so the row stays out as
            // long as the query skips that value.
            @Override
            public void onItemDeleteClick(int position, ScanModel scanModel, CharSequence email) {
                DialogUtils.createDialogHtml(activity, "删除数据提示", "确认删除数据吗？",
                        "确认删除", "暂不删除", false, new CenterWindow.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterWindow window, View v) {
                        int viewId = v.getId();
                        if (viewId == R.id.btn_cancel) {
                            window.dismiss();
                        } else if (viewId == R.id.btn_ok) {
                            imgStreamModelDao.delete(imgStreamModelDao.find(scanModel.getShipID(),scanModel.getScanTime()));

                            // This is the same value 2 that initScanModelData writes for rows that
                            // have no image records left.
                            scanModel.setIsPicUploaded(2);
                            scanModel.setId(scanModel.getId());
                            mScanModelDao.createOrUpdate(scanModel);
                            // This empties the list object the adapter currently holds.
                            // initScanModelData then swaps in a fresh list, which addScanList
                            // passes to the adapter.
                            withOutUploadesList.clear();
                            tv_red.setVisibility(View.GONE);
                            initScanModelData();
                            mAdapter.addScanList(withOutUploadesList);
                            mAdapter.notifyDataSetChanged();
                            tabNumChangeListener.notifyPhoto(withOutUploadesList.size());
                            window.dismiss();
                        }
                    }
                });
            }
        });

    }

    /**
     * Lets the host tell the image DAO to update upload state and then refresh. Any exception from
     * the refresh is swallowed, for example when the views or adapter are not created yet; in that
     * case no count is reported.
     */
    public void updateUpload(){
        if (imgStreamModelDao != null) {
            imgStreamModelDao.updateUpload();
        }

        withOutUploadesList.clear();
        try {
            tv_red.setVisibility(View.GONE);
            initScanModelData();
            mAdapter.addScanList(withOutUploadesList);
            mAdapter.notifyDataSetChanged();
            tabNumChangeListener.notifyPhoto(withOutUploadesList.size());
        } catch (Exception e) {
        }
    }

    /**
     * Builds the visible list in four steps: scan-table rows, unsent receive rows, a sort, and
     * pruning by image presence. It ends with the marker hidden if nothing is left.
     */
    private void initScanModelData() {
        withOutUploadesList.clear();
        // The clear on the line above empties the old list object, which the adapter may still
        // hold. This line then points the field at the DAO's new list.
        withOutUploadesList = mScanModelDao.queryScanUploadStatusAndPhoto();

        // Each receive row becomes a ScanModel with ScanType.ReceiveScan, transTyp "12" and the
        // current user's mobile and employee id. UDF6 is never set here, so the lookup by UDF6
        // further down gets whatever default ScanModel has.
        List<ReceiveScanModel> receiveScanModels = mScanModelDaoUtils.selectNotUploadDataByUserKy();
        for (ReceiveScanModel receiveScanModel : receiveScanModels) {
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
            // Only receive rows filter on isPicUploaded == 0. Scan-table rows are kept as the
            // query returned them.
            if (receiveScanModel.getIsPicUploaded() == 0)
                withOutUploadesList.add(scanModel);
        }
        // On API levels below N there is no sort, so scan-table rows come first and receive rows
        // after them. Comparator.comparing throws a NullPointerException if a row has a null scan
        // time.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            withOutUploadesList.sort(Comparator.comparing(ScanModel::getScanTime).reversed());
        }
        /**
         * 对于预览不显示的照片进行ｄｉｓａｍｉｓｓ
         */
        for(ScanModel scanModel:withOutUploadesList){
            List<ImgStreamModel> imgStreamModels = imgStreamModelDao.getImgNe(scanModel.getShipID(),scanModel.getScanTime());
            List<ImgStreamModel> imgStreamModels2 = imgStreamModelDao.getImgByWaybillNe(scanModel.getUDF6());
            // When neither lookup finds an image record, the row is hidden, and a scan-table row (one
            // with an id) is also marked 2 in the database, so later queries can skip it as well.
            if(ListUtils.isEmpty(imgStreamModels)&&ListUtils.isEmpty(imgStreamModels2)){
                scanModel.setIsPicUploaded(2);
                scanModel.setId(scanModel.getId());
                if (scanModel.getId() != 0) {
                    mScanModelDao.createOrUpdate(scanModel);
                }
                if(!needRemove.contains(scanModel)){
                    needRemove.add(scanModel);
                }
            }else{
                // For example, 2 records by shipment and time plus 1 by UDF6 gives totalNum = 3.
                // If all 3 files are missing, count reaches 3 and the row is hidden. If any one
                // file still exists, the row stays.
                int totalNum = imgStreamModels.size()+imgStreamModels2.size();
                int count = 0;
                if(!ListUtils.isEmpty(imgStreamModels)){
                    for(ImgStreamModel imgStreamModel:imgStreamModels){
                        boolean isExit = FileUtil.fileIsExists(imgStreamModel.getImageCode());
                        if(!isExit){
                            imgStreamModelDao.delete(imgStreamModel);
                            count++;
                        }
                    }
                }
                if(!ListUtils.isEmpty(imgStreamModels2)){
                    for(ImgStreamModel imgStreamModel:imgStreamModels2){
                        boolean isExit = FileUtil.fileIsExists(imgStreamModel.getImageCode());
                        if(!isExit){
                            imgStreamModelDao.delete(imgStreamModel);
                            count++;
                        }
                    }
                }
                // Unlike the no-record case, this row's isPicUploaded is left unchanged in the
                // database. It is only hidden here, after its dead image records were deleted.
                if(count==totalNum){
                    if(!needRemove.contains(scanModel)){
                        needRemove.add(scanModel);
                    }
                }
            }

        }
        // removeAll matches rows through ScanModel.equals. Because needRemove is never cleared,
        // rows hidden in earlier rebuilds are also removed here.
        withOutUploadesList.removeAll(needRemove);

        if(ListUtils.isEmpty(withOutUploadesList))
        tv_red.setVisibility(View.GONE);

    }

    /**
     * 事件监听器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event)
    {
        // Only an event whose title and content are both "uploadImgFinish" triggers a refresh.
        if (CommonUtil.notNull(event) && "uploadImgFinish".equals(event.getTitle()) && "uploadImgFinish".equals(event.getContent()))
        {
            // The refresh waits until layoutId has created the DAO. mAdapter is only set once
            // initData has also run.
            if (mScanModelDao != null)
            {
                initScanModelData();
                mAdapter.addScanList(withOutUploadesList);
                mAdapter.notifyDataSetChanged();
                tabNumChangeListener.notifyPhoto(withOutUploadesList.size());
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the registration in layoutId, so the bus stops delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
