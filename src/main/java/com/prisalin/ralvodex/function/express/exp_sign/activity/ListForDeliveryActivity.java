/*
 * Shows express orders on three swipeable pages (not notified, not delivered, delivered) under a
 * row of tabs, and keeps the selected tab and each tab's count in step with the pages. init must
 * run before initView, because initView and initViewPager use the dao and fragment manager that
 * init creates. initView reads the starting counts from ExpressDeliveryDao and then builds the
 * pager, whose pages come from a static cache in FragmentFactory that onDestroy clears. Tab clicks
 * move the pager, and onPageSelected moves the selected state between tabs and calls show on the
 * page's fragment when it is a BaseLoadingFragment. Counts are refreshed later through
 * countListener, EventBus events and onActivityResult.
 */
package com.prisalin.ralvodex.function.express.exp_sign.activity;

import android.content.Intent;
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
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryModel;
import com.prisalin.ralvodex.function.express.exp_sign.fragment.HasDeliveryFragment;
import com.prisalin.ralvodex.function.express.exp_sign.fragment.NotDeliveryFragment;
import com.prisalin.ralvodex.function.express.exp_sign.fragment.NotNoticeFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListForDeliveryActivity extends BaseActivity
{

    /**
     * Each method rewrites one tab's title from the size of the given adapter's data list.
     */
    public interface CountChangeListener {
        void notifyNotNoticeChange(BaseListAdapter mAdapter);
        void notifyNotDeliveryChange(BaseListAdapter mAdapter);
        void notifyHasDeliveryChange(BaseListAdapter mAdapter);
    }

    //LinearLayout：订单分类标题
    private LinearLayout orderTabLayout;

    //3个订单标题：未通知订单、未派送订单、已派送订单
    private TextView notNoticeTab, hasDeliveryTab, notDeliveryTab;

    //viewpage
    private ViewPager viewPager;

    /**
     * Index of the page whose tab is selected; onPageSelected reads it to clear the old tab and
     * then stores the new index, and its initial 0 matches the first tab selected in
     * initViewPager.
     */
    private int currentPage;

    private FragmentManager fragmentManager;

    //数据库Dao
    private ExpressDeliveryDao expressDeliveryDao;


    public static class FragmentFactory{

        /**
         * Static, so it is shared by every instance of this activity and lives past any one of
         * them until onDestroy clears it; keys are page indexes 0 to 2.
         */
        public static final Map<Integer, BaseFragment> fragments = new HashMap<>();

        /**
         * Returns the cached fragment for pos, creating and caching it on first request: 0 gives
         * the not-notified page, 1 the not-delivered page and 2 the delivered page, while any
         * other pos matches no case and stores and returns null.
         */
        public static BaseFragment createFragment(int pos)
        {
            BaseFragment f = fragments.get(pos);
            if (f == null) {
                switch (pos) {
                    case 0:
                        f = new NotNoticeFragment();
                        break;
                    case 1:
                        f = new NotDeliveryFragment();
                        break;
                    case 2:
                        f = new HasDeliveryFragment();
                        break;
                }
                fragments.put(pos, f);
            }
            return f;
        }

    }

    /**
     * Serves the cached fragments to the ViewPager; getCount has to stay equal to the number of
     * cases in FragmentFactory.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter{

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as stale whenever notifyDataSetChanged runs,
            // so the pager drops each page and instantiates it again.
            return POSITION_NONE;
        }

        @Override
        public BaseFragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment with its tag is in the
            // manager yet, so this runs once per page for a given manager.
            return FragmentFactory.createFragment(position);
        }
    }


    //viewpage滚动监听
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);

            LogUtils2.i(TAG, "on page selected");

            // Each tab is the first child of a child group of orderTabLayout, so group index i
            // must line up with pager page i.
            ViewGroup group = (ViewGroup) orderTabLayout.getChildAt(currentPage);
            View oldTv = group.getChildAt(0);

            group = (ViewGroup) orderTabLayout.getChildAt(position);
            View curTv = group.getChildAt(0);

            curTv.setSelected(true);
            oldTv.setSelected(false);

            // Looked up in the fragment manager under the pager adapter's tag, so it is the
            // fragment instance the pager is showing.
            Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
            if (fragment instanceof  BaseLoadingFragment)
                ((BaseLoadingFragment) fragment).show();

            // Stored last so that the next call can find the tab it has to deselect.
            currentPage = position;
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Maps each tab's view id to its page index; when the page changes, setCurrentItem triggers
     * onPageSelected, which updates the tab selection, so the click itself never touches tab
     * state.
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);

            switch (view.getId())
            {
                case R.id.tv_not_notice_order:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_not_delivery_order:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tv_has_delivery_order:
                    viewPager.setCurrentItem(2);
                    break;
            }

            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Each method formats its string resource with the list size as text and renders it through
     * Html.fromHtml, so the resource may carry markup; for example, an adapter holding 3 items
     * puts "3" into not_notice_count.
     */
    public CountChangeListener countListener = new CountChangeListener() {

        @Override
        public void notifyNotNoticeChange(BaseListAdapter mAdapter) {
            List<?> orderInfoList = mAdapter.getData();
            String title = getResources().getString(R.string.not_notice_count, String.valueOf(orderInfoList.size()));
            notNoticeTab.setText(Html.fromHtml(title));
        }

        @Override
        public void notifyNotDeliveryChange(BaseListAdapter mAdapter) {
            List<?> orderInfoList = mAdapter.getData();
            String title = getResources().getString(R.string.not_delivery_count, String.valueOf(orderInfoList.size()));
            notDeliveryTab.setText(Html.fromHtml(title));
        }

        @Override
        public void notifyHasDeliveryChange(BaseListAdapter mAdapter) {
            List<?> orderInfoList = mAdapter.getData();
            String title = getResources().getString(R.string.has_delivery_count, String.valueOf(orderInfoList.size()));
            hasDeliveryTab.setText(Html.fromHtml(title));
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.exp_activity_for_delivery);
        // Registering here is paired with unregistering in onDestroy; onEvent receives events only
        // in between.
        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
        expressDeliveryDao = new ExpressDeliveryDao();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        //设置标题内容
        setTopTitleAndLeftAndRight("\u5feb\u8fd0\u7b7e\u6536");
    }

    @Override
    protected void initView() {
        super.initView();
        orderTabLayout = (LinearLayout) findViewById(R.id.ll_order);
        notNoticeTab = (TextView) findViewById(R.id.tv_not_notice_order);
        notDeliveryTab = (TextView) findViewById(R.id.tv_not_delivery_order);
        hasDeliveryTab = (TextView) findViewById(R.id.tv_has_delivery_order);

        // tab点击监听
        notNoticeTab.setOnClickListener(tabClickListener);
        notDeliveryTab.setOnClickListener(tabClickListener);
        hasDeliveryTab.setOnClickListener(tabClickListener);

        //设置初始的订单数量
        List<ExpressDeliveryModel> expressDeliveries = expressDeliveryDao.findListByNotifyState(0);
        // Starting counts: not-notified orders are those with notify state 0 and delivered ones
        // those with sign state 1, while the not-delivered tab is given a fixed 0 here.
        List<ExpressDeliveryModel> signExpressDeliveries = expressDeliveryDao.findListBySignState(1);
        notNoticeTab.setText(Html.fromHtml(getResources().getString(R.string.not_notice_count, expressDeliveries.size())));
        notDeliveryTab.setText(Html.fromHtml(getResources().getString(R.string.not_delivery_count, "0")));
        hasDeliveryTab.setText(Html.fromHtml(getResources().getString(R.string.has_delivery_count, signExpressDeliveries.size())));

        //设置viewpage
        viewPager= (ViewPager) findViewById(R.id.vp_delivery_oder);
        // Called last, because the page listener reads orderTabLayout and the tab fields assigned
        // above.
        initViewPager();
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager(){

        // Fills the cache for all three pages before the adapter asks for them. After a rotation
        // the pager keeps the restored fragments, so onPageSelected looks them up by tag.
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        FragmentFactory.createFragment(2);

        // 设置viewpager
        OrderPagerAdapter pagerAdapter=new OrderPagerAdapter(fragmentManager);
        // The adapter uses the activity's own fragment manager, which is the manager
        // onPageSelected searches by tag.
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(pageChangeListener);
        // tab first selected
        notNoticeTab.setSelected(true);
        viewPager.setCurrentItem(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the static cache so that a later instance of the activity builds new fragments
        // instead of reusing ones from this destroyed activity.
        FragmentFactory.fragments.clear();
        CommonUtils2.release(orderTabLayout);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 根据事件更新未通知订单数量
     * @param titledContent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent titledContent) {
        // Only events titled "fromPage" whose content is 100 or 101 are handled, and the content
        // is cast to Integer; both codes re-query orders with notify state 0 and refresh only the
        // not-notified tab.
        if (CommonUtils2.notNull(titledContent) && "fromPage".equals(titledContent.getTitle())) {
            switch ((Integer) titledContent.getContent()) {
                case 100:
                case 101: //更新快递签收ViewPager
                    List<ExpressDeliveryModel> unNoticeOrders = expressDeliveryDao.findListByNotifyState(0);
                    notNoticeTab.setText(Html.fromHtml(getResources().getString(R.string.not_notice_count, unNoticeOrders.size())));
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 is acted on, whatever the request code: the pager jumps to the
        // delivered page, then the not-notified count (notify state 0) and the not-delivered count
        // (sign state 0) are read again.
        switch (resultCode) {
            case 100: //更新
                viewPager.setCurrentItem(2);
                List<ExpressDeliveryModel> unNoticeOrders = expressDeliveryDao.findListByNotifyState(0);
                List<ExpressDeliveryModel> unDelivertOrders = expressDeliveryDao.findListBySignState(0);

                notNoticeTab.setText(Html.fromHtml(getResources().getString(R.string.not_notice_count, unNoticeOrders.size())));
                notDeliveryTab.setText(Html.fromHtml(getResources().getString(R.string.not_delivery_count, unDelivertOrders.size())));
                break;

            default:
                break;
        }
    }
}
