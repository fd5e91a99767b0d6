/*
 * Screen with two tabs, pending scan numbers and pending photos, each backed by its own fragment
 * in a ViewPager, plus a bottom bar showing the auto-upload interval. initView builds the titles
 * and fragments first, then the adapter and the custom tab views, and links tab selection and page
 * changes to the underline and bottom bar. The "upload now" button in the action bar runs a chain
 * of guards: network, double-click, error numbers, and nothing pending. Only then does it start
 * the photo upload on the fragment and a record upload through UploadDataRealNew.
 * tabNumChangeListener lets outside code write pending counts onto the two tabs.
 */
package com.prisalin.ralvodex.function.upload.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.upload.fragment.PhotoFragment;
import com.prisalin.ralvodex.function.upload.fragment.UploadDataFragment;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CommonUtilRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.OrderListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Class  :RebuildUploadDataActivity
 * Brief  :上传数据页
 */

public class RebuildUploadDataActivity extends BaseActivity {
    private ReceiveScanModelDaoUtils mScanModelDaoUtils;
    private ScanModelDao mScanModelDao;
    private List<Fragment> mFragmentList;
    private UploadDataFragment uploadDataFragment;
    private PhotoFragment photoFragment;
    /**
     * Created on the first manual upload and reused for later clicks.
     */
    private UploadDataRealNew mUploadData;

    private ArrayList<String> mTitleList;
    private ViewPager vp_order;
    private TabLayout tl_order_rebuild;
    private OrderListAdapter orderListAdapter;
    private RelativeLayout rl_bottom;
    private TextView tv_upload_time, tv_set_time;

    @Override
    protected void init() {
        super.init();
        // Creates the two DAO helpers that the upload-now click later uses to count pending
        // records.
        setContentView(R.layout.activity_rebuild_upload);
        mScanModelDao = new ScanModelDao();
        mScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();

    }

    @Override
    protected void initView() {
        super.initView();
        // Titles and fragments must exist before the adapter, the offscreen limit and the tab loop
        // below read them; otherwise those lines would hit null lists.
        initTitle();
        initFragment();
        tv_upload_time = findViewById(R.id.tv_upload_time);
        rl_bottom = findViewById(R.id.rl_bottom);
        tv_set_time = findViewById(R.id.tv_set_time);
        // Opens the settings screen; the interval chosen there is shown again when onResume runs
        // on return.
        tv_set_time.setOnClickListener(v -> {
                    startActivity(new Intent(this, UploadSettingNewActivity.class));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
        vp_order = (ViewPager) findViewById(R.id.vp_order);
        tl_order_rebuild = (TabLayout) findViewById(R.id.tl_order_rebuild);
        tl_order_rebuild.setTabMode(TabLayout.MODE_FIXED);
        orderListAdapter = new OrderListAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vp_order.setAdapter(orderListAdapter);
        vp_order.setCurrentItem(0);
        // The limit equals the tab count (2), so both fragments are kept alive off screen and the
        // upload click can still call into whichever one is not visible.
        vp_order.setOffscreenPageLimit(mTitleList.size());
        tl_order_rebuild.setupWithViewPager(vp_order);
        // Gives every tab the custom view from getTabView; the tab listener below depends on that
        // view containing iv_tab_line.
        for (int i = 0; i < mTitleList.size(); i++) {
            TabLayout.Tab tab = tl_order_rebuild.getTabAt(i);
            tab.setCustomView(getTabView(i));
        }

        tl_order_rebuild.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView is not null-checked because every tab received a custom view in
                // the loop above.
                ImageView iv_tab_line = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab_line);
                if (iv_tab_line != null) {

                    iv_tab_line.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ImageView iv_tab_line = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab_line);
                if (iv_tab_line != null) {
                    iv_tab_line.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        vp_order.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (tl_order_rebuild != null && tl_order_rebuild.getVisibility() != View.VISIBLE) {
                    tl_order_rebuild.setVisibility(View.VISIBLE);

                }
                // The interval bar belongs only to the first page; INVISIBLE rather than GONE
                // keeps its space, so the pager height does not change when switching tabs.
                rl_bottom.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Read on every resume so a value changed in settings shows at once; "10" is used when no
        // interval has been saved.
        tv_upload_time.setText(String.format("每隔%s分钟会上传一次",SPController.getInstance().getValue("uploadtimenew","10")));
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("上传数据");
        setTopRightText("立即上传");
        mTopRightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildUploadDataActivity.class);
                // Each guard below ends the click tracking and records the click before returning,
                // as the normal path does at the end.
                if (!NetWorkUtil.isNetworkConnected(mContext)) {
                    UIUtils.showToastSafe("网络异常,请检查您的网络设置");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Two clicks within 2000 ms under the key "UploadData" are rejected.
                if (CommonUtil.isFastDoubleClick(2000, "UploadData")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (photoFragment != null) {
                    // The photo upload is requested before the error-number check, so photos are
                    // sent even when the record upload is then refused.
                    photoFragment.updateUpload();

                }
                //如果错误单号非空  不能上传
                if (uploadDataFragment != null && !ListUtils.isEmpty(uploadDataFragment.getStrings())) {
                    // Reached when the list fragment still reports error numbers; the record
                    // upload is refused until they are deleted.
                    UIUtils.showToastSafe("红色为错误单号无法上传，删除后再继续上传正确单号!");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mScanModelDao == null) {
                    mScanModelDao = new ScanModelDao();
                }
                // Pending total = unuploaded received records for the current user plus the count
                // from queryNum, both cast down to int. For example, 0 + 0 with an empty photo
                // list shows the no-data dialog, while 3 + 0 goes on to upload.
                int j = (int) mScanModelDaoUtils.selectNotUploadReceivedCountByUser();
                int i = (int) mScanModelDao.queryNum();
                int sum = i + j;
                if (photoFragment != null) {


                    if (sum == 0 && ListUtils.isEmpty(photoFragment.getWithOutUploadesList())) {
                        DialogUtils.createDialog(mContext, getString(R.string.tip), getString(R.string.no_data_need_upload), getString(R.string.sure), null).show();
                        // Clears the uploading flag, since no upload is started on this path.
                        CommonUtil.setIsUploadingScanModel(false);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;

                    }
                }
                showDialog(ToastTip.TIP_UPLOADING);
                if (mUploadData == null) {
                    mUploadData = new UploadDataRealNew();
                }
                // The progress dialog is hidden after a fixed 1500 ms below, whatever the state of
                // this upload.
                mUploadData.doUpload(0);

                UIUtils.postDelayed(() -> hideDialog(), 1500);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // The list order fixes the tab indices: 0 is the number list and 1 is photos, matching
        // mTitleList and the indices used by notifyData and notifyPhoto.
        mFragmentList = new ArrayList<>();
        uploadDataFragment = new UploadDataFragment();
        mFragmentList.add(uploadDataFragment);
        photoFragment = new PhotoFragment();
        mFragmentList.add(photoFragment);

    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        mTitleList = new ArrayList<>();
        mTitleList.add("单号待上传");
        mTitleList.add("图片待上传");
    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        ImageView iv_tab_line = (ImageView) v.findViewById(R.id.iv_tab_line);
        TextView tv = (TextView) v.findViewById(R.id.tv_tab);
        tv.setText(mTitleList.get(position));
        // Only the first tab starts with its underline visible, matching setCurrentItem(0);
        // afterwards the tab listener toggles it.
        if (position == 0) {
            iv_tab_line.setVisibility(View.VISIBLE);
        } else {
            iv_tab_line.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Uses tl_order_rebuild at call time, so counts can only be pushed after initView; notifyData
     * writes to tab 0 and notifyPhoto to tab 1.
     */
    public TabNumChangeListener tabNumChangeListener = new TabNumChangeListener() {
        @Override
        public void notifyData(int num) {
            TabLayout.Tab tabAt = tl_order_rebuild.getTabAt(0);
            CommonUtilRebuild.setUploadCount(tabAt, num);
        }

        @Override
        public void notifyPhoto(int num) {
            TabLayout.Tab tabAt1 = tl_order_rebuild.getTabAt(1);
            CommonUtilRebuild.setUploadCount(tabAt1, num);
        }
    };

    public interface TabNumChangeListener {
        void notifyData(int num);

        void notifyPhoto(int num);
    }
}
