/*
 * Hosts a three-page ViewPager of policy delivery orders, one page each for not-signed, signed and
 * abnormal orders, with a row of count labels acting as tabs above it. Pages come from
 * FragmentFactory's static position-keyed cache. setupPager, the adapter and the page-change
 * listener all read that cache, so they see the same fragment instances. Tapping a count label
 * moves the pager, and selecting a page moves the tab highlight and shows the loading view of
 * fragments that support one. The signed and abnormal labels are filled from PolicyDeliveryDao at
 * start, and labels are refreshed when the dataChangeListener methods are called with an adapter.
 */
package com.prisalin.ralvodex.function.guarantee.sign.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryDao;
import com.prisalin.ralvodex.function.guarantee.sign.fragment.InsAbnormalSignFragment;
import com.prisalin.ralvodex.function.guarantee.sign.fragment.InsHasSignOrderFragment;
import com.prisalin.ralvodex.function.guarantee.sign.fragment.InsNotSignOrderFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保单签收 - 配送订单列表
 */
@NBSInstrumented
public class InsSignListActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout orderTabLayout;
    private TextView notDeliveryCountView;
    private TextView hasDeliveryCountView;
    private TextView abnormalDeliveryCountView;

    private FragmentManager fragmentManager;
    /**
     * Index of the highlighted tab. It starts at 0, matching the first page, and onPageSelected
     * deselects the tab at this index.
     */
    private int currentPageIndex;
    private ViewPager viewPager;

    private PolicyDeliveryDao deliveryDao;

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("保单配送");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ins_sign_list);
        fragmentManager = getSupportFragmentManager();
        deliveryDao = new PolicyDeliveryDao();
    }

    @Override
    protected void initView() {
        super.initView();
        orderTabLayout = (LinearLayout) findViewById(R.id.ll_order);
        notDeliveryCountView = (TextView) findViewById(R.id.tv_not_delivery_order);
        hasDeliveryCountView = (TextView) findViewById(R.id.tv_has_delivery_order);
        abnormalDeliveryCountView = (TextView) findViewById(R.id.tv_abnormal_delivery_order);
        viewPager = (ViewPager) findViewById(R.id.vp_delivery_oder);
        // The pager is built and the first label selected before any count text is written.
        setupPager();

        // Status "1" counts go to the has-delivery label and status "2" counts to the abnormal
        // label. The not-delivery label's count is set only by notifyNotNoticeChange.
        hasDeliveryCountView.setText(Html.fromHtml(
                getResources().getString(R.string.has_delivery_count, String.valueOf(deliveryDao.getSignOrderSizeByStatus("1")))));
        abnormalDeliveryCountView.setText(Html.fromHtml(getResources().getString(R.string.abnormal_delivery_count, String.valueOf(deliveryDao.getSignOrderSizeByStatus("2")))));
        notDeliveryCountView.setOnClickListener(this);
        hasDeliveryCountView.setOnClickListener(this);
        abnormalDeliveryCountView.setOnClickListener(this);
    }

    /*
     * 初始化PagerAdapter
     */
    private void setupPager(){
        // The three calls fill positions 0 to 2 in advance, so getItem and onPageSelected both
        // find these exact instances.
        FragmentFactory.fragmentCache.clear();
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        FragmentFactory.createFragment(2);
        OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The first label is selected by hand here, matching currentPageIndex's initial value of
        // 0.
        notDeliveryCountView.setSelected(true);
        viewPager.setCurrentItem(0);
    }

    /*
     * 页面变化的监听器
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            LogUtils2.i(TAG, "on page selected");
            // Tab highlighting assumes each child of the tab row is a ViewGroup whose first child
            // is the label, and that the child order matches the page order.
            ViewGroup lastTabView = (ViewGroup) orderTabLayout.getChildAt(currentPageIndex);
            ViewGroup selectedTabView = (ViewGroup) orderTabLayout.getChildAt(position);
            selectedTabView.getChildAt(0).setSelected(true);
            lastTabView.getChildAt(0).setSelected(false);

            //切换到Fragment时显示Loading图案
            BaseFragment selectedFragment = FragmentFactory.createFragment(position);
            if(selectedFragment instanceof BaseLoadingFragment){
                ((BaseLoadingFragment) selectedFragment).show();
            }

            // Stored so the next page change knows which tab to deselect.
            currentPageIndex = position;
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /*
     * 数据修改的监听器
     */
    public OrderChangeListener2 dataChangeListener = new OrderChangeListener2() {
        @Override
        public void notifyNotNoticeChange(BaseListAdapter adapter) {
            // Refreshes all three labels: the not-delivery count from the adapter's list size, and
            // the other two by querying the DAO by status.
            List orderOfNowList = adapter.getData();
            notDeliveryCountView.setText(Html.fromHtml(getResources().getString(R.string.not_delivery_count, String.valueOf(orderOfNowList.size()))));
            hasDeliveryCountView.setText(Html.fromHtml(getResources().getString(R.string.has_delivery_count, String.valueOf(deliveryDao.getSignOrderSizeByStatus("1")))));
            abnormalDeliveryCountView.setText(Html.fromHtml(getResources().getString(R.string.abnormal_delivery_count, String.valueOf(deliveryDao.getSignOrderSizeByStatus("2")))));
        }

        @Override
        public void notifyNotDeliveryChange(BaseListAdapter adapter) {
            List orderToDeliveryList = adapter.getData();
            // The adapter's list size goes into the has-delivery label.
            hasDeliveryCountView.setText(Html.fromHtml(getResources().getString(R.string.has_delivery_count, String.valueOf(orderToDeliveryList.size()))));
        }

        @Override
        public void notifyHasDeliveryChange(BaseListAdapter adapter) {
            List abnormalDeliveryList = adapter.getData();
            // The adapter's list size goes into the abnormal label.
            abnormalDeliveryCountView.setText(Html.fromHtml(getResources().getString(R.string.abnormal_delivery_count, String.valueOf(abnormalDeliveryList.size()))));
        }
    };

    /*
     * FragmentPagerAdapter类让我们轻松管理每个页面的Fragment
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the factory's cached fragment for the position, the same object onPageSelected
         * looks up.
         */
        @Override
        public BaseFragment getItem(int position) {
            return FragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the three cases in createFragment and the three tab labels.
            return 3;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed and rebuild it whenever
            // notifyDataSetChanged is called on this adapter.
            return POSITION_NONE;
        }

    }

    /*
     * ViewPager数据修改时的监听器
     */
    public interface OrderChangeListener2{
        /**
         * Each method receives the adapter whose list changed, and the listener reads the list
         * size from adapter.getData().
         */
        public void notifyNotNoticeChange(BaseListAdapter adapter);
        public void notifyNotDeliveryChange(BaseListAdapter adapter);
        public void notifyHasDeliveryChange(BaseListAdapter adapter);
    }

    /**
     * FragmentFactory
     * 关于Fragment的工厂类
     */
    public static class FragmentFactory {
        /**
         * A static cache keyed by position. setupPager clears it, so each new screen builds its
         * own fragments.
         */
        public static final Map<Integer, BaseFragment> fragmentCache = new HashMap<>();

        /**
         * 如果相关的页面不存在,就新创建一个
         *
         * @param position 页面的位置
         */
        public static BaseFragment createFragment(int position) {
            // A position outside 0 to 2 matches no case, so null is stored and returned for it.
            BaseFragment fragment = fragmentCache.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new InsNotSignOrderFragment();
                        break;
                    case 1:
                        fragment = new InsHasSignOrderFragment();
                        break;
                    case 2:
                        fragment = new InsAbnormalSignFragment();
                        break;
                }
                // The stored instance is the one returned by later calls with the same position,
                // until setupPager clears the cache.
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each label maps to its page index, and the tab highlight then follows through
        // onPageSelected rather than being set here.
        switch (v.getId()){
            case R.id.tv_not_delivery_order:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_has_delivery_order:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_abnormal_delivery_order:
                viewPager.setCurrentItem(2);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
