package com.prisalin.sms_sdk.msg.activity;

import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.fragment.MonthStatisticsFragment;

/**
 * 发送统计：短信、语音两页，每页为按发送方式统计的 MonthStatisticsFragment。
 */
public class MonthStatisticsActivity extends BaseActivity {

    private static final String[] TITLES = {"短信统计", "语音统计"};

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_tab_vp);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("发送统计");
    }

    @Override
    protected void initView() {
        super.initView();
        hide(R.id.tv_tip_top);
        hide(R.id.tv_template_add);
        ViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            private final SparseArray<Fragment> mList = new SparseArray<>();

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = mList.get(position);
                if (fragment == null) {
                    fragment = MonthStatisticsFragment.getInstance(position);
                    mList.put(position, fragment);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    private void hide(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
