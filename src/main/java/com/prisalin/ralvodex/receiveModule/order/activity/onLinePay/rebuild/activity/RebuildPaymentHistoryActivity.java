/*
 * Hosts a four-tab payment history screen: a TabLayout bound to a ViewPager of fragments for all,
 * unpaid, paid and refunded records, plus a search box. Every text change stores the trimmed text
 * in the static payHistorySearchContent. Pressing search sets isHasSearch and tells the visible
 * fragment to refresh; clearing the box or pressing delete refreshes it again only if a search was
 * active. Switching tabs or pages empties the box and posts EventBus events announcing the change.
 * The activity registers on EventBus in init and unregisters in onDestroy, where it also resets
 * the search text.
 */
package com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.adapter.PayHistoryListAdapter;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.fragment.AllPayHistoryFragment;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.fragment.HasBackPayHistoryFragment;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.fragment.HasPayHistoryFragment;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.fragment.NotPayHistoryFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RebuildPaymentHistoryActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private TextView tv_count, txt_title, tv_pay_history;
    private EditText et_mailNo;
    private ImageView img_title_icon, iv_img_scan, iv_rebuild_delete;
    private UserInfo mUserInfo;
    private LinearLayout rl_search;
    private TabLayout tl_order_rebuild;
    private PayHistoryListAdapter payHistoryListAdapter;
    private ViewPager vp_order;
    private ArrayList<String> mTitleList;
    private List<Fragment> mFragmentList;
    /**
     * True once a search has been submitted and not yet cleared. It decides whether emptying the
     * box must refresh the fragment to drop the filter.
     */
    private boolean isHasSearch;
    /**
     * Public and static, so it can be read without a reference to this activity. It holds the
     * trimmed box text and is reset to empty in onDestroy.
     */
    public static  String payHistorySearchContent;
    private TextView tv_receive_order_sync;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rebuild_activity_pay_history);
        //获取当前用户
        mUserInfo = CommonUtil.getCurrentUser();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initTitle();
        initFragment();
    }


    private void initTitle() {
        mTitleList = new ArrayList<>();
        mTitleList.add("全部");
        mTitleList.add("待收款");
        mTitleList.add("已收款");
        mTitleList.add("已退款");
    }


    private void initFragment() {
        // The order must match mTitleList, because index i's title labels fragment i. initData
        // needs both lists, so they must be built before initView runs.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new AllPayHistoryFragment());
        mFragmentList.add(new NotPayHistoryFragment());
        mFragmentList.add(new HasPayHistoryFragment());
        mFragmentList.add(new HasBackPayHistoryFragment());
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("");
    }


    @Override
    protected void initView() {
        super.initView();
        rl_search = (LinearLayout) findViewById(R.id.rl_search);
        // The shared search bar is shown, but its scan icon and the sync label are hidden on this
        // screen.
        rl_search.setVisibility(View.VISIBLE);
        iv_img_scan = (ImageView) findViewById(R.id.iv_img_scan);
        iv_img_scan.setVisibility(View.GONE);
        et_mailNo = (EditText) findViewById(R.id.et_mailNo);
        et_mailNo.setHint("合作商订单号/运单号");
        tl_order_rebuild = (TabLayout) findViewById(R.id.tl_order_rebuild);
        vp_order = (ViewPager) findViewById(R.id.vp_order);
        tv_receive_order_sync = (TextView) findViewById(R.id.tv_receive_order_sync);
        tv_receive_order_sync.setVisibility(View.GONE);
        tv_pay_history = (TextView) findViewById(R.id.tv_pay_history);
        iv_rebuild_delete = (ImageView) findViewById(R.id.iv_rebuild_delete);

        tv_pay_history.setOnClickListener(this);
        iv_rebuild_delete.setOnClickListener(this);
        initData();
    }


    private void initData() {
        et_mailNo.addTextChangedListener(this);
        tv_pay_history.setText("搜索");
        tl_order_rebuild.setTabMode(TabLayout.MODE_FIXED);
        payHistoryListAdapter = new PayHistoryListAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vp_order.setAdapter(payHistoryListAdapter);
        vp_order.setCurrentItem(0);
        // Keeping all four pages off-screen means their fragments are not destroyed as the user
        // moves between tabs.
        vp_order.setOffscreenPageLimit(mTitleList.size());
        tl_order_rebuild.setupWithViewPager(vp_order);
        // The custom tab views replace the default labels. They must be set after
        // setupWithViewPager, which is what creates the tabs.
        for (int i = 0; i < mTitleList.size(); i++) {
            TabLayout.Tab tab = tl_order_rebuild.getTabAt(i);
            tab.setCustomView(getTabView(i));
        }

        tl_order_rebuild.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ImageView iv_tab_line = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab_line);
                if (iv_tab_line != null) {
                    iv_tab_line.setVisibility(View.VISIBLE);
                }
                // Clearing the box fires onTextChanged. If a search was active, that refreshes the
                // fragment at the pager's current index before the event is posted.
                et_mailNo.setText("");
                EventCenter<String> eventCenter = new EventCenter<>("CHANGE_PAY_HISTORY_FRAGMENT", "CHANGE_PAY_HISTORY_FRAGMENT");
                EventBus.getDefault().post(eventCenter);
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
                et_mailNo.setText("");
                // Page changes post a different event code from tab selection. Because
                // setupWithViewPager keeps the tabs and pager in step, one switch usually fires
                // both listeners.
                EventCenter<String> eventCenter = new EventCenter<>("CHANGE_RECEIVE_FRAGMENT", "CHANGE_RECEIVE_FRAGMENT");
                EventBus.getDefault().post(eventCenter);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventCenter event) {
        if (event != null) {
            if (StringUtils.equals("PayDetail", event.getEventCode())) {

            }
        }
    }


    /**
     * Inflates one tab's custom view. The title, count and line fields are overwritten on each
     * call, so after setup they point at the last tab's views. Only tab 0 starts with its
     * underline visible, matching the initial page 0.
     */
    public View getTabView(int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        img_title_icon = (ImageView) view.findViewById(R.id.iv_tab_line);
        txt_title = (TextView) view.findViewById(R.id.tv_tab);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_count.setVisibility(View.GONE);
        txt_title.setText(mTitleList.get(i));
        if (i == 0) {
            img_title_icon.setVisibility(View.VISIBLE);
        } else {
            img_title_icon.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public void onClick(View v) {
        // Every exit from onClick must pair this enter with onClickEventEnd and trackViewOnClick,
        // which is why the early return repeats both calls.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_rebuild_delete:
                et_mailNo.setText("");
                // When the box had text, the setText above already fires onTextChanged, which
                // clears isHasSearch and refreshes. This branch then finds the flag false and
                // avoids a second refresh.
                if (isHasSearch) {
                    isHasSearch = false;
                    refreshFragment();
                }
                break;
            case R.id.tv_pay_history:
                // The check reads the static field last set in onTextChanged, not the box itself.
                if (StringUtils.isContainEmoji(payHistorySearchContent)) {
                    UIUtils.showToastSafe("不支持特殊字符");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                isHasSearch = true;
                refreshFragment();
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in init. The static search text is then reset so it does
        // not outlive this screen.
        EventBus.getDefault().unregister(this);
        payHistorySearchContent = "";
    }

    /**
     * Casts the fragment at the pager's current index to its own tab class in order to call its
     * refresh.
     */
    private void refreshFragment() {
        int position = vp_order.getCurrentItem();
        Fragment fragment = mFragmentList.get(position);
        if (fragment instanceof AllPayHistoryFragment) {
            AllPayHistoryFragment fra = (AllPayHistoryFragment) fragment;
            fra.refresh();
        } else if (fragment instanceof NotPayHistoryFragment) {
            NotPayHistoryFragment fra = (NotPayHistoryFragment) fragment;
            fra.refresh();
        } else if (fragment instanceof HasPayHistoryFragment) {
            HasPayHistoryFragment fra = (HasPayHistoryFragment) fragment;
            fra.refresh();
        } else if (fragment instanceof HasBackPayHistoryFragment) {
            HasBackPayHistoryFragment fra = (HasBackPayHistoryFragment) fragment;
            fra.refresh();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke, so the static field always matches the trimmed box text.
        // Emptying the box hides the delete icon and, if a search was active, refreshes the
        // fragment to drop the filter.
        payHistorySearchContent = et_mailNo.getText().toString().trim();
        if (StringUtils.isEmpty(payHistorySearchContent)) {
            iv_rebuild_delete.setVisibility(View.GONE);
            if (isHasSearch) {
                isHasSearch = false;
                refreshFragment();
            }
        } else {
            iv_rebuild_delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
