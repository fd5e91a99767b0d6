/*
 * Shows insured pickup tasks in three swipeable tabs, for statuses "0", "1" and "2", each with a
 * count from InsuranceReceiveDao in its tab label. onCreate builds the pager from FragmentFactory
 * and fills the counts. Tab clicks move the pager, and page changes move the tab highlight and ask
 * the new page's fragment to show. The activity registers with EventBus in init and unregisters in
 * onDestroy. A ReceiveMessage clears the three shared lists and, for "receive" or "pullToRefresh",
 * reloads the counts.
 */
package com.prisalin.ralvodex.function.guarantee.receive.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.util.ListUtils;
import com.prisalin.ralvodex.common.util.StringUtils;
import com.prisalin.ralvodex.common.util.TimeUtils;
import com.prisalin.ralvodex.function.guarantee.receive.util.FragmentFactory;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceReceiveDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyReceiveModel;
import com.prisalin.ralvodex.function.guarantee.receive.event.ReceiveMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 保价揽件任务列表
 *
 */
@NBSInstrumented
public class InsuranveReceiveActivity extends BaseActivity implements OnClickListener {
    private FragmentManager fragmentManager;
    private LinearLayout orderLayout;
    private TextView notReceiveText;
    private TextView hasReceiveText;
    private TextView abnormalReceiveText;
    private ViewPager viewPager;
    /**
     * Index of the highlighted tab. It starts at 0, matching the first tab being marked selected
     * in setupViewPager, and onPageSelected uses it to find the tab to clear.
     */
    private int currentPage;

    // 数据库操作
    private InsuranceReceiveDao receiveDao;


    // 待揽件
    public List<PolicyReceiveModel> notReceiveList = new ArrayList<PolicyReceiveModel>();
    // 已揽件
    public List<PolicyReceiveModel> hasReceiveList = new ArrayList<PolicyReceiveModel>();
    // 异常揽件
    public List<PolicyReceiveModel> abnormalReceiveList = new ArrayList<PolicyReceiveModel>();


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_insuranve_receive);
        fragmentManager = getSupportFragmentManager();
        receiveDao = new InsuranceReceiveDao();
        // 注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.insurance_receive_task_list));
    }

    @Override
    protected void initView() {
        super.initView();
        orderLayout = (LinearLayout) findViewById(R.id.ll_order);
        notReceiveText = (TextView) findViewById(R.id.tv_not_receive_order);
        hasReceiveText = (TextView) findViewById(R.id.tv_has_receive_order);
        abnormalReceiveText = (TextView) findViewById(R.id.tv_abnormal_receive_order);
        viewPager = (ViewPager) findViewById(R.id.vp_insurance_recive);

        notReceiveText.setOnClickListener(this);
        hasReceiveText.setOnClickListener(this);
        abnormalReceiveText.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupViewPager and refreshCounts use the pager and tab views, so those must already be
        // found by initView before this point.
        super.onCreate(savedInstanceState);
        // 设置适配器
        setupViewPager();

        // 填写数量
        refreshCounts();
    }

    /**
     * 刷新数量
     */
    private void refreshCounts() {
        // 获取到未接件的数量
        long notReceiveCount = receiveDao.getReceiveCount("0");
        // 获取到已接件的数量
        long hasReceiveCount = receiveDao.getReceiveCount("1");
        // 异常件数量
        long abnormalReceiveCount = receiveDao.getReceiveCount("2");
        // Each label is a fixed prefix followed by the count in parentheses; a count of 5 ends the
        // label with " (5)".
        notReceiveText.setText("\u5f85\u63fd\u4ef6 (" + notReceiveCount + ")");
        hasReceiveText.setText("\u5df2\u63fd\u4ef6 (" + hasReceiveCount + ")");
        abnormalReceiveText.setText("\u5f02\u5e38\u63fd\u4ef6 (" + abnormalReceiveCount + ")");
    }

    private void setupViewPager() {
        // The factory's cache is cleared and then createFragment1 is called for positions 0, 1 and
        // 2 before the adapter is attached, so the factory has all three pages from a fresh start.
        FragmentFactory.fragmentSparseCache.clear();
        // 待接件
        FragmentFactory.createFragment1(0);
        // 已接件
        FragmentFactory.createFragment1(1);
        // 异常件
        FragmentFactory.createFragment1(2);
        OrderPagerAdapter orderAdapter = new OrderPagerAdapter(fragmentManager);
        viewPager.setAdapter(orderAdapter);
        // 控制ViewPager选项装换
        viewPager.addOnPageChangeListener(pageChangeListener);
        notReceiveText.setSelected(true);
    }

    public class OrderPagerAdapter extends FragmentPagerAdapter {
        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            // Pages come from the factory rather than being built here, so onPageSelected asks the
            // factory for the same position's fragment.
            return FragmentFactory.createFragment1(position);
        }

        @Override
        public int getCount() {
            // Fixed at three pages, one for each status tab and each position onClick can select.
            return 3;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as changed, so a notifyDataSetChanged call makes the pager
            // rebuild its pages instead of keeping the old positions.
            return POSITION_NONE;
        }
    }

    /**
     * 选择的监听事件
     */
    private final OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            // 当切换页面过后,menu也切换
            ViewGroup current = (ViewGroup) orderLayout.getChildAt(currentPage);
            ViewGroup newView = (ViewGroup) orderLayout.getChildAt(position);
            newView.getChildAt(0).setSelected(true);
            current.getChildAt(0).setSelected(false);
            // 切换到其它页面的时候需要重新刷新
            BaseFragment fragment = FragmentFactory.createFragment1(position);
            // Only loading fragments are told to show again; other fragment types are left as they
            // are.
            if (fragment instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) fragment).show();
            }
            currentPage = position;
            NBSEventTraceEngine.onPageSelectedExit();
        }
    };

    /**
     * 控件响应操作
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_not_receive_order:
                // Setting the item fires onPageSelected, which moves the tab highlight, so the
                // click does not change the tabs itself.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_has_receive_order:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_abnormal_receive_order:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * 接收数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReceiveMessage msg) {
        // Runs on the main thread because of ThreadMode.MAIN. Every message clears the lists, but
        // only the two named messages reload the counts.
        String message = msg.getMsg();
        ListUtils.releaseList(notReceiveList);
        ListUtils.releaseList(hasReceiveList);
        ListUtils.releaseList(abnormalReceiveList);
        if (StringUtils.equals(message, "receive") || StringUtils.equals(message, "pullToRefresh")) {
            // 刷新数量
            refreshCounts();
        }
    }

    /**
     * 根据是否已打印和创建时间进行排序
     */
    public List<PolicyReceiveModel> sortReceiveList(List<PolicyReceiveModel> list) {
        // Sorts the given list in place and returns that same list.
        Collections.sort(list, new Comparator<PolicyReceiveModel>() {
            @Override
            public int compare(PolicyReceiveModel item, PolicyReceiveModel item1) {
                // 打印状态相同时按创建时间倒序，否则按打印状态排序
                Long first = TimeUtils.getStringToDate1(item.getCreate_time());
                Long second = TimeUtils.getStringToDate1(item1.getCreate_time());
                // With equal print status, newer items come first: times 200 and 100 give
                // 100.compareTo(200) < 0, so the 200 item leads. With different status, the order
                // is descending by string, so "1" comes before "0".
                if (StringUtils.equals(item.getIsPrinted(), item1.getIsPrinted())) {
                    return second.compareTo(first);
                } else {
                    return item1.getIsPrinted().compareTo(item.getIsPrinted());
                }

            }
        });
        return list;
    }

    @Override
    protected void onDestroy() {
        // 回收对象
        ListUtils.releaseList(notReceiveList);
        ListUtils.releaseList(hasReceiveList);
        ListUtils.releaseList(abnormalReceiveList);
        // The lists are cleared before the base teardown and the EventBus unregister comes after
        // it, so until then an event can still reach this activity.
        super.onDestroy();
        // 去掉注册
        EventBus.getDefault().unregister(this);
    }
}
