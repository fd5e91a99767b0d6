/*
 * Hosts the courier's pick-up screen as three pager pages, each a fragment from FragmentFactory,
 * with a tab row whose three labels show counts read from the local receive store. Tabs and pages
 * stay in sync both ways: tapping a label moves the pager, and a page change moves the selected
 * state between tabs and calls show on that page's fragment. Counts and the first page's list are
 * refreshed when an EventBus TitledContent with a specific title arrives, its integer content
 * choosing what to refresh, and also when another screen returns result code 100. The static
 * fragment map is shared with the adapter and cleared in onDestroy.
 */
package com.prisalin.ralvodex.function.express.exp_receive.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.ExpOrderStatus;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.express.exp_distribute.db.ExpDistributionService;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;
import com.prisalin.ralvodex.function.express.exp_receive.fragment.ConfirmGoodsFragment;
import com.prisalin.ralvodex.function.express.exp_receive.fragment.WaitGoodsFragment;
import com.prisalin.ralvodex.function.express.exp_receive.fragment.WaitMessageFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快递员收件接单
 *
 */

public class ExpReceiveActivity extends BaseActivity {

    /**
     * Row of tab containers; onPageSelected takes child i of this layout and then that container's
     * first child as the tab, so the child order must match page order 0, 1, 2.
     */
    private LinearLayout tabLayout;
    private TextView notifyCountText;              // 待通知收件数
    private TextView notRecGoodsText;               // 未收件包裹
    private TextView hasRecGoodsText;               // 已收件包裹
    private ViewPager viewPager;            // viewpager
    private FragmentManager fragmentManager;
    private ExpReceiveService receiveService;
    private ExpDistributionService distributionService;
    /**
     * Page whose tab is currently selected, kept so onPageSelected can clear the previous tab; set
     * to 2 when the screen opens on the received page.
     */
    private int currentPosition = 0;
    /**
     * Intent extra; any non-empty value opens the screen on page 2 instead of page 0.
     */
    private String receiveTypeFlag;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.exp_activity_receive);
        fragmentManager = getSupportFragmentManager();
        receiveService = new ExpReceiveService();
        distributionService = new ExpDistributionService(this);
        receiveTypeFlag = getIntent().getStringExtra("extra_receive_type_flag");
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.exp_receive));
    }

    @Override
    protected void initViews() {
        notifyCountText = (TextView) findViewById(R.id.tv_tab_wait_message);
        notRecGoodsText = (TextView) findViewById(R.id.tv_tab_wait_goods);
        hasRecGoodsText = (TextView) findViewById(R.id.tv_tab_confirm_goods);
        tabLayout = (LinearLayout) findViewById(R.id.ll_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        // Labels start at 0 and are formatted through Html.fromHtml; the two goods counts are then
        // read right away, while the notice count waits for refreshWaitMessages.
        notifyCountText.setText(Html.fromHtml(getResources().getString(R.string.not_notice_count, "0")));
        notRecGoodsText.setText(Html.fromHtml(getResources().getString(R.string.not_rec_goods_count, "0")));
        hasRecGoodsText.setText(Html.fromHtml(getResources().getString(R.string.has_rec_goods_count, "0")));

        notifyCountText.setOnClickListener(tabClickListener);
        notRecGoodsText.setOnClickListener(tabClickListener);
        hasRecGoodsText.setOnClickListener(tabClickListener);
        viewPager.setOnClickListener(tabClickListener);
        refreshNotRecGoodsCount();
        refreshHasRecGoodsCount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapter();
        // The subscription is removed again in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initAdapter() {
        OrderViewPagerAdapter adapter = new OrderViewPagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        // A non-empty flag highlights the received tab and opens the pager on that page.
        if (StringUtils2.isEmpty(receiveTypeFlag)) {
            notifyCountText.setSelected(true);
        } else {
            hasRecGoodsText.setSelected(true);
            // The jump is made without animation, and currentPosition is set before the listener
            // is added, so no page-change callback runs for this first move.
            viewPager.setCurrentItem(2, false);
            currentPosition = 2;
        }
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    /**
     * Handles only events titled expreceivedatachange, whose content must be an Integer page
     * index: 0 refreshes the notice list, 1 refreshes the notice list and the not-received count,
     * 2 refreshes both goods counts, and other values do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent message) {
        if (!CommonUtils2.notNull(message)) {
            return;
        }
        String title = message.getTitle();
        if (!"expreceivedatachange".equals(title)) {
            return;
        }

        int position = (Integer) message.getContent();

        switch (position) {
            case 0:
                refreshWaitMessages();
                break;
            case 1:
                refreshWaitMessages();
                refreshNotRecGoodsCount();
                break;
            case 2:
                refreshNotRecGoodsCount();
                refreshHasRecGoodsCount();
                break;
            default:
        }
    }

    private void refreshNotRecGoodsCount() {
        // The not-received count is the sum of two statuses, NotReceive and NotGoods; addAll
        // appends to the first query's list, so that list must be mutable.
        List<ExpReceiveModel> waitGoodsList = receiveService.queryReceiveListByStatus(ExpOrderStatus.NotReceive.getCode());
        waitGoodsList.addAll(receiveService.queryReceiveListByStatus(ExpOrderStatus.NotGoods.getCode()));
        notRecGoodsText.setText(Html.fromHtml(getResources().getString(R.string.not_rec_goods_count, String.valueOf(waitGoodsList.size()))));
    }

    private void refreshHasRecGoodsCount() {
        // The received count queries the literal status code 2 rather than an ExpOrderStatus
        // constant.
        List<ExpReceiveModel> hasRecGoodsList = receiveService.queryReceiveListByStatus(2);
        hasRecGoodsText.setText(Html.fromHtml(getResources().getString(R.string.has_rec_goods_count, String.valueOf(hasRecGoodsList.size()))));
    }

    private void refreshWaitMessages() {
        // Uses the cached fragment at position 0, or the one restored by the fragment manager.
        // An empty list goes through the fragment's show and check path; otherwise
        // only the adapter data is replaced.
        WaitMessageFragment fragment = (WaitMessageFragment) FragmentFactory.fragments.get(0);
        if (fragment == null) {
            fragment = findWaitMessageFragment();
        }
        List<ExpReceiveModel> list = receiveService.queryReceiveListByStatus(ExpOrderStatus.NotReceive.getCode(), 0);
        if (fragment != null) {
            if (ListUtils2.isEmpty(list)) {
                fragment.show(fragment.check(list));
            } else {
                fragment.adapter.setData(list);
            }
        }
        // The notice label shows the size of this list even when no fragment was found.
        notifyCountText.setText(Html.fromHtml(getResources().getString(R.string.not_notice_count, String.valueOf(list.size()))));
    }

    /**
     * Fallback for when the static map lacks page 0 but the fragment manager holds a
     * WaitMessageFragment; the match is put back into the map so later lookups find it directly.
     * Returns null when there is none.
     */
    private WaitMessageFragment findWaitMessageFragment() {
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof WaitMessageFragment) {
                FragmentFactory.fragments.put(0, (BaseFragment) f);
                return (WaitMessageFragment) f;
            }
        }
        return null;
    }

    /**
     * onPageSelected moves the selected state from the tab at currentPosition to tab i, then gets
     * page i's fragment from the factory and calls show on it when it is a loading fragment.
     * currentPosition is updated last because the old-tab lookup needs the previous value.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            NBSEventTraceEngine.onPageSelectedEnter(i, this);
            LogUtils2.i(TAG, "on page selected");
            ViewGroup oldParent = (ViewGroup) tabLayout.getChildAt(currentPosition);
            ViewGroup newParent = (ViewGroup) tabLayout.getChildAt(i);
            View newTab = newParent.getChildAt(0);
            newTab.setSelected(true);
            View oldTab = oldParent.getChildAt(0);
            oldTab.setSelected(false);

            BaseFragment fragment = FragmentFactory.createFragment(i);
            if (fragment instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) fragment).show();
            }
            currentPosition = i;
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Tab labels move the pager with animation; the tab selection itself is updated by
     * pageChangeListener, not here.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            switch (view.getId()) {
                case R.id.tv_tab_wait_message:
                    viewPager.setCurrentItem(0, true);
                    break;
                case R.id.tv_tab_wait_goods:
                    viewPager.setCurrentItem(1, true);
                    break;
                case R.id.tv_tab_confirm_goods:
                    viewPager.setCurrentItem(2, true);
                    break;
                default:
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Fixed three-page adapter whose pages come from FragmentFactory; returning POSITION_NONE
     * makes the pager treat every page as changed whenever the adapter is told its data changed.
     */
    public class OrderViewPagerAdapter extends FragmentPagerAdapter {

        public OrderViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.createFragment(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Static cache of one fragment per page index, shared by the adapter, onPageSelected,
     * refreshWaitMessages and findWaitMessageFragment. createFragment returns the cached fragment
     * or builds the page 0, 1 or 2 fragment and caches it; any other index caches and returns
     * null. The map is static, so it outlives the activity until onDestroy clears it.
     */
    public static class FragmentFactory {
        public static Map<Integer, BaseFragment> fragments = new HashMap<>();

        public static BaseFragment createFragment(int position) {
            BaseFragment fragment;
            fragment = fragments.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new WaitMessageFragment();
                        break;
                    case 1:
                        fragment = new WaitGoodsFragment();
                        break;
                    case 2:
                        fragment = new ConfirmGoodsFragment();
                        break;
                    default:
                }
                fragments.put(position, fragment);
            }

            return fragment;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FragmentFactory.fragments.clear();
        // Both services are released and the EventBus subscription is dropped after the base
        // teardown.
        CommonUtils2.release(receiveService);
        CommonUtils2.release(distributionService);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 is handled, whatever the request code: it moves to the received
        // page and recounts it, and any other result is ignored.
        switch (resultCode) {
            case 100:
                viewPager.setCurrentItem(2, true);
                refreshHasRecGoodsCount();
                break;
            default:
        }
    }
}
