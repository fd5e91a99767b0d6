/*
 * Shows a complaint center screen with four tabs (not yet complained, in arbitration, success,
 * fail), each a fragment in a ViewPager, with labels above that show a count per status. onCreate
 * registers for refresh events, asks the server for the counts and builds the pager. The count
 * response rewrites the four labels, and each refresh event asks again after a short delay. Tab
 * clicks move the pager, and page changes move the selected state between labels and call show on
 * loading fragments. Fragments are cached by position in a static map that every instance of the
 * activity shares and that onDestroy clears.
 */
package com.prisalin.clddst.function.complaint.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.ui.fragment.YDPBaseFragment;
import com.prisalin.clddst.basecommon.ui.fragment.YDPBaseLoadingFragment;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.function.complaint.event.YDPRefreshComplaintCountEvent;
import com.prisalin.clddst.function.complaint.fragment.YDPArbitrationFragment;
import com.prisalin.clddst.function.complaint.fragment.YDPFailFragment;
import com.prisalin.clddst.function.complaint.fragment.YDPNotComplaintFragment;
import com.prisalin.clddst.function.complaint.fragment.YDPSuccessFragment;
import com.prisalin.clddst.function.complaint.net.YDPComplaintCenterCountReq;
import com.prisalin.clddst.function.complaint.net.YDPComplaintCenterCountRes;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * @类名YDPComplaintCenterActivity申诉中心
 */
public class YDPComplaintCenterActivity extends YDPBaseActivity {
    private ViewPager vp_order;
    private TextView tv_not_complaint;
    private TextView tv_arbitration;
    private TextView tv_success;
    private TextView tv_fail;
    private LinearLayout ll_order;
    /**
     * Read once in init; its delivery ids identify whose complaint counts are requested.
     */
    private YDPUserInfo mUserInfo;
    /**
     * Index of the last selected page; it starts at 0 to match the first label, which
     * initViewPager marks selected.
     */
    private int mPrePosition;
    private FragmentManager mFragmentManager;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_complaint_center);
        mFragmentManager = getSupportFragmentManager();
        mUserInfo = YDPSPManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.complaint_center));
    }

    @Override
    protected void initView() {
        tv_not_complaint = (TextView) findViewById(R.id.tv_not_complaint);
        tv_arbitration = (TextView) findViewById(R.id.tv_arbitration);
        tv_success = (TextView) findViewById(R.id.tv_success);
        tv_fail = (TextView) findViewById(R.id.tv_fail);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        vp_order = (ViewPager) findViewById(R.id.vp_order);
        tv_not_complaint.setOnClickListener(mClickListener);
        tv_arbitration.setOnClickListener(mClickListener);
        tv_success.setOnClickListener(mClickListener);
        tv_fail.setOnClickListener(mClickListener);
        vp_order.setOnClickListener(mClickListener);
        // Until the count response arrives, each label shows a count of "0", passed as the format
        // argument to an HTML string resource.
        tv_not_complaint.setText(Html.fromHtml(getResources().getString(R.string.not_cmplaint_order, "0")));
        tv_arbitration.setText(Html.fromHtml(getResources().getString(R.string.arbitrationing_complaint_order, "0")));
        tv_success.setText(Html.fromHtml(getResources().getString(R.string.success_complaint_order, "0")));
        tv_fail.setText(Html.fromHtml(getResources().getString(R.string.fail_complaint_order, "0")));
    }


    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The trace enter and exit calls bracket the switch, and no case returns early, so the
            // exit call at the end always runs.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.tv_not_complaint:
                    // setCurrentItem only reports a page change when the item differs, so clicking
                    // the current tab changes no selection.
                    vp_order.setCurrentItem(FragmentFactory.TAB_NOT_CMLAINT);
                    break;
                case R.id.tv_arbitration:
                    vp_order.setCurrentItem(FragmentFactory.TAB_ARBITRATIONING);
                    break;
                case R.id.tv_success:
                    vp_order.setCurrentItem(FragmentFactory.TAB_SUCCESS);
                    break;

                case R.id.tv_fail:
                    vp_order.setCurrentItem(FragmentFactory.TAB_FAIL);
                    break;

                // The pager also uses this listener, but its id matches no case, so its clicks end
                // here.
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getComplaintCenterCountByHttp reads mUserInfo and initViewPager uses the views, so init
        // and initView must already have run by this point.
        EventBus.getDefault().register(this);
        getComplaintCenterCountByHttp();
        initViewPager();
    }

    /**
     * @方法名：initViewPager
     * @功能描述: 初始化viewpager,默认选中第一个tab
     */
    private void initViewPager() {
        // Filling the factory cache for all four positions up front means getItem and
        // onPageSelected hand out the same instances.
        FragmentFactory.createFragment(FragmentFactory.TAB_NOT_CMLAINT);
        FragmentFactory.createFragment(FragmentFactory.TAB_ARBITRATIONING);
        FragmentFactory.createFragment(FragmentFactory.TAB_SUCCESS);
        FragmentFactory.createFragment(FragmentFactory.TAB_FAIL);
        ComplaintCenterAdapter orderFragmentAdapter = new ComplaintCenterAdapter(mFragmentManager);
        vp_order.setAdapter(orderFragmentAdapter);
        vp_order.addOnPageChangeListener(mPageChangeListener);
        // The first label is selected by hand because onPageSelected is not called for the initial
        // page 0.
        tv_not_complaint.setSelected(true);
    }

    /**
     * viewpager滑动
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            YDPLogUtils.i(TAG, "on page selected");
            // Children of ll_order are taken in tab order, and each child's first child is the
            // label whose selected state is toggled; for example, moving from page 0 to 2 selects
            // child 2's label and clears child 0's.
            ViewGroup prevFragmentView = (ViewGroup) ll_order.getChildAt(mPrePosition);
            ViewGroup curFragmentView = (ViewGroup) ll_order.getChildAt(position);
            curFragmentView.getChildAt(0).setSelected(true);
            prevFragmentView.getChildAt(0).setSelected(false);

            // The pager's fragment for this page is looked up in the fragment manager first, so a
            // fragment restored after recreation is the one shown; the factory covers pages not yet added.
            YDPBaseFragment baseFragment = (YDPBaseFragment) mFragmentManager.findFragmentByTag(
                    "android:switcher:" + vp_order.getId() + ":" + position);
            if (baseFragment == null) {
                baseFragment = FragmentFactory.createFragment(position);
            }
            // Only loading fragments are told to show when selected; other fragments are just
            // displayed.
            if (baseFragment instanceof YDPBaseLoadingFragment) {
                ((YDPBaseLoadingFragment) baseFragment).show();
            }
            mPrePosition = position;
            NBSEventTraceEngine.onPageSelectedExit();
        }
    };


    public static class FragmentFactory {
        // 未申诉
        public final static int TAB_NOT_CMLAINT = 0;
        // 仲裁中
        public final static int TAB_ARBITRATIONING = 1;
        // 成功
        public final static int TAB_SUCCESS = 2;
        // 失败
        public final static int TAB_FAIL = 3;

        /**
         * Keyed by tab position, this static map outlives any single activity until onDestroy
         * clears it.
         */
        public final static Map<Integer, YDPBaseFragment> mFragmentMap = new HashMap<>();

        /**
         * Returns the cached fragment for a position, building and caching one on first use; a
         * position outside 0 to 3 yields null, and that null is stored too.
         */
        public static YDPBaseFragment createFragment(int position) {
            YDPBaseFragment fragment = mFragmentMap.get(position);
            if (fragment == null) {
                switch (position) {
                    case TAB_NOT_CMLAINT:
                        fragment = new YDPNotComplaintFragment();
                        break;

                    case TAB_ARBITRATIONING:
                        fragment = new YDPArbitrationFragment();
                        break;
                    case TAB_SUCCESS:
                        fragment = new YDPSuccessFragment();
                        break;

                    case TAB_FAIL:
                        fragment = new YDPFailFragment();
                        break;
                    default:
                        break;
                }
                mFragmentMap.put(position, fragment);
            }
            return fragment;
        }
    }


    /**
     * @类名ComplaintCenterAdapter
     * @功能描述:申诉中心各tab页
     */
    public class ComplaintCenterAdapter extends FragmentPagerAdapter {
        public ComplaintCenterAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public YDPBaseFragment getItem(int position) {

            // FragmentPagerAdapter calls this only when no fragment with the page's tag is already
            // in the manager, and the cached instance is what it gets.
            YDPBaseFragment fragment = FragmentFactory.createFragment(position);
            return fragment;
        }

        @Override
        public int getCount() {
            // This must match the four tab constants, positions 0 to 3.
            return 4;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager to drop and re-fetch every page whenever the data set
            // is reported as changed.
            return POSITION_NONE;
        }

    }

    /**
     * 获取各状态申诉数量并显示在tab上
     */
    public YDPCHttpTask mComplaintCenterCountTask = new YDPCHttpTask<YDPComplaintCenterCountReq, YDPComplaintCenterCountRes>() {
        @Override
        public void onTrueMsg(YDPComplaintCenterCountReq request, YDPComplaintCenterCountRes response) {
            // If the body carries no data, the labels keep whatever they last showed.
            YDPComplaintCenterCountRes.Response data = response.getBody().getData();
            if (data != null) {
                String notCmpCount = "0";
                String arbitrationCount = "0";
                String failCount = "0";
                String successCount = "0";

                // An empty value keeps the default "0"; for example, value0 "" with value1 "3"
                // shows 0 not yet complained and 3 in arbitration.
                if (!YDPStringUtils.isEmpty(data.getValue0())) {
                    notCmpCount = data.getValue0();
                }

                if (!YDPStringUtils.isEmpty(data.getValue1())) {
                    arbitrationCount = data.getValue1();
                }

                // value3 feeds the fail label and value2 the success label, so the response fields
                // are not read in tab order.
                if (!YDPStringUtils.isEmpty(data.getValue3())) {
                    failCount = data.getValue3();
                }

                if (!YDPStringUtils.isEmpty(data.getValue2())) {
                    successCount = data.getValue2();
                }
                tv_not_complaint.setText(Html.fromHtml(getResources().getString(R.string.not_cmplaint_order, notCmpCount)));
                tv_arbitration.setText(Html.fromHtml(getResources().getString(R.string.arbitrationing_complaint_order, arbitrationCount)));
                tv_fail.setText(Html.fromHtml(getResources().getString(R.string.fail_complaint_order, failCount)));
                tv_success.setText(Html.fromHtml(getResources().getString(R.string.success_complaint_order, successCount)));
            }
        }

        @Override
        public void onFalseMsg(YDPComplaintCenterCountReq request, YDPComplaintCenterCountRes response) {

        }
    };

    private void getComplaintCenterCountByHttp() {
        YDPComplaintCenterCountReq request = new YDPComplaintCenterCountReq();
        YDPComplaintCenterCountReq.Request data = new YDPComplaintCenterCountReq.Request();
        // Both ids come from the stored user, so mUserInfo must be set before this runs.
        data.setDeliveryId(mUserInfo.getDeliveryId());
        data.setDeliveryManId(mUserInfo.getDeliveryManId());
        request.setData(data);
        request.setAction("capp.appeal.totalNumber");
        request.setVersion("V1.0");
        mComplaintCenterCountTask.postStringAsync(request, true);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPRefreshComplaintCountEvent event) {
        // The refetch runs 500 ms after the event on the main thread; onDestroy calls
        // YDPUIUtils.removeCallbacksAndMessage, which pairs with this posted runnable.
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                getComplaintCenterCountByHttp();
            }
        },500);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clearing the static cache makes the next instance of this activity build new fragments
        // rather than reuse ones added to this activity's fragment manager.
        FragmentFactory.mFragmentMap.clear();
        YDPUIUtils.removeCallbacksAndMessage();
        mFragmentManager = null;
        super.onDestroy();
    }
}
