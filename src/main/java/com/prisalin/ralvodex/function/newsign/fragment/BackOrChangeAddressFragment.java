/*
 * Hosts a two-page pager, BackOrChangeOneFragment then BackOrChangeTwoFragment, with tab_1 and
 * tab_2 as its headers. Tab clicks move the pager, and page changes recolour the tabs, with the
 * selected one orange and the other grey. Both children get this fragment as their
 * ChangeSelectedListener, so they can call setAllTextView to refresh tab_2's printed count from
 * SignPrintDao. Activity results that arrive here are passed on to every child fragment.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.db.SignPrintDao;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;

import java.util.ArrayList;
import java.util.List;

public class BackOrChangeAddressFragment extends BaseFragment implements View.OnClickListener,ChangeSelectedListener, ViewPager.OnPageChangeListener {
    private TextView tab_1;
    private TextView tab_2;
    private ViewPager mView_pager;
    private List<Fragment> fragmentList;
    private NewSignListActivity mActivity;

    public static BackOrChangeAddressFragment newInstance() {
        BackOrChangeAddressFragment fragment = new BackOrChangeAddressFragment();
        return fragment;
    }

    @Override
    protected void init() {
        // The cast requires the host to be NewSignListActivity.
        mActivity = (NewSignListActivity) mContext;
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.fragment_backorchangeaddress);
    }

    @Override
    protected void initView(View view) {
        mView_pager = (ViewPager) view.findViewById(R.id.view_pager);
        tab_1 = (TextView) view.findViewById(R.id.tab_1);
        tab_2 = (TextView) view.findViewById(R.id.tab_2);
        fragmentList = new ArrayList<>();
        BackOrChangeOneFragment one = new BackOrChangeOneFragment();
        // Registering itself lets each page ask for the tab_2 count to be recomputed.
        one.setChangeLisenter(this);
        BackOrChangeTwoFragment two = new BackOrChangeTwoFragment();
        two.setChangeLisenter(this);
        fragmentList.add(one);
        fragmentList.add(two);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        BackOrChangeAddressVpAdpater myPagerAdapter = new BackOrChangeAddressVpAdpater(getChildFragmentManager(), fragmentList);
        mView_pager.setAdapter(myPagerAdapter);
        // The page listener is added after this call, so the initial tab colours come from the
        // layout and not from onPageSelected.
        mView_pager.setCurrentItem(0);
        mView_pager.addOnPageChangeListener(this);
        tab_1.setOnClickListener(this);
        tab_2.setOnClickListener(this);
        setAllTextView();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        MethodInfo.onPageSelectedEnter(position, BackOrChangeAddressFragment.class);
        // Only positions 0 and 1 exist; any other value leaves the colours unchanged.
        if (position == 0) {
            tab_1.setTextColor(Color.parseColor("#fc9026"));
            tab_2.setTextColor(Color.parseColor("#8A9199"));
        } else if (position == 1) {
            tab_1.setTextColor(Color.parseColor("#8A9199"));
            tab_2.setTextColor(Color.parseColor("#fc9026"));
        }
        MethodInfo.onPageSelectedEnd();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, BackOrChangeAddressFragment.class);
        if (v.getId() == R.id.tab_1) {
            // Switches only when another page is showing, and onPageSelected then updates the
            // colours.
            if (mView_pager.getCurrentItem() != 0) {
                mView_pager.setCurrentItem(0);
            }
        } else if (v.getId() == R.id.tab_2) {
            if (mView_pager.getCurrentItem() != 1) {
                mView_pager.setCurrentItem(1);
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

     public class BackOrChangeAddressVpAdpater extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        BackOrChangeAddressVpAdpater(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * Item IDs equal positions, so the fragment tags the pager adapter derives from them stay
         * stable for this fixed two-item list.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
     }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment the child manager currently holds receives the result, not just the
        // visible page.
        List<Fragment> fs = getChildFragmentManager().getFragments();
        for (Fragment f:fs){
            f.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void setAllTextView() {
        SignPrintDao signPrintDao=new SignPrintDao();
        // A fresh DAO counts the printed records on each call, and the label shows that count
        // after a fixed prefix.
        Long aLong=signPrintDao.queryCount();
        tab_2.setText("已打印 "+aLong);
    }
}
