/*
 * Shows the mass-send history in a one-page ViewPager whose only page is a MassRecordFragment
 * supplied by the inner adapter.
 */
package com.prisalin.ralvodex.function.smsGroup.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;

/**
 * 群发记录
 */
public class MassRecordActivity extends BaseActivity {
	private ViewPager viewPager;
	private FragmentManager fragmentManager;
	
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_mass_record);
		fragmentManager = getSupportFragmentManager();
	}

	/**
	 * 初始化标题栏
	 */
	@Override
	protected void initTopBar() {
		super.initTopBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeftAndRight("群发记录");
	}

	@Override
	protected void initViews() {
		super.initViews();
		viewPager = (ViewPager) findViewById(R.id.vp_mass_record);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on viewPager being assigned in initViews and fragmentManager in init before this
		// call.
		initViewPager();
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		OrderPagerAdapter adapter = new OrderPagerAdapter(fragmentManager);
		viewPager.setAdapter(adapter);
	}

    /**
     * Reports one page and returns the same fragment instance on every getItem call, creating it
     * on the first call.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {
    	private MassRecordFragment fragment;

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
        	if(fragment == null){
        		fragment = new MassRecordFragment();
        	}
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }
        
    }
}
