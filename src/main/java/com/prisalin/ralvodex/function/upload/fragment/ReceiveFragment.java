/*
 * Lists receive records that have already been uploaded, read once from ReceiveScanModelDaoUtils
 * when the view is found. No click handling, no title and no refresh happens after the first load.
 */
package com.prisalin.ralvodex.function.upload.fragment;

import android.view.View;
import android.widget.ListView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.upload.adapter.HasUploadReceiveRecordAdapter;
import com.prisalin.ralvodex.receiveModule.BaseLazyFragment;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;

import java.util.List;

/**
 * Objects:新寄件录单已上传
 */
public class ReceiveFragment extends BaseLazyFragment{

    private ReceiveScanModelDaoUtils mScanModelDaoUtils;
    private ListView lv_record;
    private HasUploadReceiveRecordAdapter mAdapter;

    /**
     * Gets the DAO helper before initFindView runs, since initData reads from it.
     */
    @Override
    protected void init() {
        mScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();
    }

    /**
     * The adapter is created here and initData is called at once, so the data loads as soon as the
     * list view exists.
     */
    @Override
    protected void initFindView(View mRootView) {
        lv_record = (ListView) mRootView.findViewById(R.id.lv_record);
        mAdapter = new HasUploadReceiveRecordAdapter(getActivity());
        initData();
    }

    /**
     * Fills the adapter with the uploaded receive rows before attaching it to the list view.
     */
    private void initData(){
        List<ReceiveScanModel> result = mScanModelDaoUtils.selectHasUploadedData();
        mAdapter.setData(result);
        lv_record.setAdapter(mAdapter);
    }

    @Override
    protected void initClickLister() {

    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_record;
    }
}
