/*
 * Shows the 应到未分明细 detail as three tabbed fragments, one per frequency page, in a ViewPager built
 * by the inner adapter. The fragments are looked up in saved state when there is one, or created
 * fresh otherwise. On creation it asks the server for counts and writes the second and third
 * counts into the tab labels, showing 0 on any failure. Any of the three labels can also be
 * updated by EventBus MessageEvents. The activity stays registered with EventBus from onCreate
 * until onDestroy.
 */
package com.prisalin.ralvodex.function.newsign.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.main.net.NotCallNumReq;
import com.prisalin.ralvodex.function.newsign.fragment.DueToNoPointsOneFragment;
import com.prisalin.ralvodex.function.newsign.fragment.DueToNoPointsThreeFragment;
import com.prisalin.ralvodex.function.newsign.fragment.DueToNoPointsTwoFragment;
import com.prisalin.ralvodex.function.newsign.net.PcCountRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:应到未分明细Activity
 */
public class DueToNoPointsActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private DueToNoPointsOneFragment dueToNoPointsOneFragment;
    private DueToNoPointsTwoFragment dueToNoPointsTwoFragment;
    private DueToNoPointsThreeFragment dueToNoPointsThreeFragment;
    /**
     * The order matches tab positions 0 to 2, and labels are rebuilt as title plus the count in
     * brackets, e.g. "二频次(3)".
     */
    private final String[] title = {"一频次","二频次","三频次"};
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_due_to_no_points);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the pages and request start means events posted during setup are not
        // missed.
        EventBus.getDefault().register(this);
        // Restored fragments are found by using each fragment's class simple name as the key.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            dueToNoPointsOneFragment = (DueToNoPointsOneFragment) fm.getFragment(savedInstanceState, DueToNoPointsOneFragment.class.getSimpleName());
            dueToNoPointsTwoFragment = (DueToNoPointsTwoFragment) fm.getFragment(savedInstanceState, DueToNoPointsTwoFragment.class.getSimpleName());
            dueToNoPointsThreeFragment = (DueToNoPointsThreeFragment) fm.getFragment(savedInstanceState, DueToNoPointsThreeFragment.class.getSimpleName());
            if (dueToNoPointsOneFragment == null) {
                dueToNoPointsOneFragment = DueToNoPointsOneFragment.newInstance();
            }
            if (dueToNoPointsTwoFragment == null) {
                dueToNoPointsTwoFragment = DueToNoPointsTwoFragment.newInstance();
            }
            if (dueToNoPointsThreeFragment == null) {
                dueToNoPointsThreeFragment = DueToNoPointsThreeFragment.newInstance();
            }
        } else {
            dueToNoPointsOneFragment = DueToNoPointsOneFragment.newInstance();
            dueToNoPointsTwoFragment = DueToNoPointsTwoFragment.newInstance();
            dueToNoPointsThreeFragment = DueToNoPointsThreeFragment.newInstance();
        }
        // initPager uses mTabLayout and mViewPager, so they must already be set by initView during
        // super.onCreate. getPcCount comes after it because its callback needs the tabs created by
        // setupWithViewPager.
        initPager();
        getPcCount();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab sets only that page's fragment first flag; reselecting or
                // leaving a tab changes nothing.
                switch (tab.getPosition()) {
                    case 0: {
                        if(dueToNoPointsOneFragment!=null){
                            dueToNoPointsOneFragment.first=true;
                        }
                    }
                    break;
                    case 1: {
                        if(dueToNoPointsTwoFragment!=null){
                            dueToNoPointsTwoFragment.first=true;
                        }
                    }
                    break;
                    case 2: {
                        if(dueToNoPointsThreeFragment!=null){
                            dueToNoPointsThreeFragment.first=true;
                        }
                    }
                    break;
                    default:
                        break;
                }
                // Reports the tab selection to the Sensors Analytics SDK.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("应到未分明细");
        // The right side of the top bar shows today's date.
        setTopRightText(getCurrentTime());
    }

    public String getCurrentTime() {
        // The pattern gives year/month/day separated by slashes, in the device's default locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return df.format(System.currentTimeMillis());
    }

    @Override
    protected void initView() {
        super.initView();
        mTabLayout = ((TabLayout) this.findViewById(R.id.tab_layout));
        mViewPager = ((ViewPager) this.findViewById(R.id.view_pager));

    }

    private void initPager() {
        List<Fragment> list = new ArrayList<>();
        list.add(dueToNoPointsOneFragment);
        list.add(dueToNoPointsTwoFragment);
        list.add(dueToNoPointsThreeFragment);
        // The adapter gets the support FragmentManager and this activity as context; fragments and
        // titles are given by setter before it is attached.
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), this);
        adapter.setData(list);
        adapter.setTitle(title);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    public class CommonPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList = new ArrayList<>();
        private String[] mTitle;
        protected Context mContext;

        public CommonPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            // mList is only null if setData was given null; position must be below the list size.
            return mList == null ? null : mList.get(position);
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes mTitle directly, so there must be at least as many titles as
            // fragments; here both have three.
            return mTitle == null ? "" : mTitle[position];
        }

        public void setTitle(String[] title) {
            mTitle = title;
        }

        public void setData(List<Fragment> list) {
            mList = list;
        }
    }

    HttpTask pcCount = new HttpTask<NotCallNumReq, PcCountRes>(this) {

        @Override
        public void onTrueMsg(NotCallNumReq mReq, PcCountRes response) {
            // Counts are used only when the response, its success flag, its body, its result flag
            // and its data are all present. For example, a body whose result is false makes the
            // tabs read "二频次(0)" and "三频次(0)".
            if (response != null && response.isSuccess() && response.getBody() != null) {
                if (response.getBody().isResult() && CommonUtil.notNull(response.getBody().getData())) {
                    PcCountRes.Response.DataBean data = response.getBody().getData();
                    setTwoAndThree(data.getTwoPcCount(), data.getThreePcCount());
                } else {
                    setTwoAndThree(0, 0);
                }
            } else {
                setTwoAndThree(0, 0);
            }
        }

        @Override
        public void onFalseMsg(NotCallNumReq mReq, PcCountRes response) {
            super.onFalseMsg(mReq, response);
            // Server and network failures also reset both labels to 0, so a stale count is never
            // left from earlier.
            setTwoAndThree(0, 0);
        }

        @Override
        public void onErrorMsg(NotCallNumReq mReq) {
            super.onErrorMsg(mReq);
            setTwoAndThree(0, 0);
        }
    };

    /**
     * Builds the request from the current user's company, device, mobile and employee number, and
     * sends it as action "C028".
     */
    public void getPcCount() {
        NotCallNumReq req = new NotCallNumReq();
        NotCallNumReq.Request requestBody = new NotCallNumReq.Request();
        requestBody.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        requestBody.setDeviceNo(CommonUtil.getCurrentUser().getDev1());
        requestBody.setMobile(CommonUtil.getCurrentUser().getMobile());
        requestBody.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        req.setData(requestBody);
        pcCount.sendPostJsonAsyncRequest("C028", req, true);
    }

    /**
     * Tabs 1 and 2 must already exist; a missing tab would make getTabAt return null here.
     */
    private void setTwoAndThree(int two, int three) {
        TabLayout.Tab tabTwo = mTabLayout.getTabAt(1);
        TabLayout.Tab tabThree = mTabLayout.getTabAt(2);
        tabTwo.setText(title[1] + "(" + two + ")");
        tabThree.setText(title[2] + "(" + three + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (CommonUtil.notNull(messageEvent)) {
            if ("DueToNoPoints".equals(messageEvent.getTitle())) {
                String one = (String) messageEvent.getContent();
                mTabLayout.getTabAt(0).setText(String.format("%s(%s)", title[0], one));
            } else if ("DueToNoPoints2".equals(messageEvent.getTitle())) {
                String two = (String) messageEvent.getContent();
                mTabLayout.getTabAt(1).setText(String.format("%s(%s)", title[1], two));
            } else if ("DueToNoPoints3".equals(messageEvent.getTitle())) {
                String three = (String) messageEvent.getContent();
                mTabLayout.getTabAt(2).setText(String.format("%s(%s)", title[2], three));
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fm = getSupportFragmentManager();
        putFragmentIfAdded(fm, outState, DueToNoPointsOneFragment.class.getSimpleName(), dueToNoPointsOneFragment);
        putFragmentIfAdded(fm, outState, DueToNoPointsTwoFragment.class.getSimpleName(), dueToNoPointsTwoFragment);
        putFragmentIfAdded(fm, outState, DueToNoPointsThreeFragment.class.getSimpleName(), dueToNoPointsThreeFragment);
    }

    private void putFragmentIfAdded(FragmentManager fm, Bundle outState, String key, Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            fm.putFragment(outState, key, fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so no events are sent to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
