/*
 * Lists sign scan records that have already been uploaded, from ScanModelDao, once the view is
 * found. There is no title, no click handling and no later refresh.
 */
package com.prisalin.ralvodex.function.upload.fragment;

import android.view.View;
import android.widget.ListView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.upload.adapter.HasUploadSignRecordAdapter;
import com.prisalin.ralvodex.receiveModule.BaseLazyFragment;

import java.util.List;

/**
 * Objects:签收已上传
 */
public class SignFragment extends BaseLazyFragment {
    private ScanModelDao mScanModelDaoUtils;
    private ListView lv_record;
    private HasUploadSignRecordAdapter mAdapter;

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    /**
     * A new ScanModelDao is created here, and initData depends on it.
     */
    @Override
    protected void init() {
        mScanModelDaoUtils = new ScanModelDao();
    }

    /**
     * The adapter is built and the data loaded right after the list view is looked up.
     */
    @Override
    protected void initFindView(View mRootView) {
        lv_record = (ListView) mRootView.findViewById(R.id.lv_record);
        mAdapter = new HasUploadSignRecordAdapter(getActivity());
        initData();
    }

    /**
     * queryHasUploadSignData provides the rows. The adapter is filled before it is set on the list
     * view.
     */
    private void initData(){
        List<ScanModel> result = mScanModelDaoUtils.queryHasUploadSignData();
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
    protected int setContentView() {
        return R.layout.fragment_record;
    }
}
