/*
 * Hosts the pickup-order home screen: four order-list pages sit in a ViewPager tied to a
 * TabLayout, with a search bar above them. init builds the titles and fragments, and initView
 * hands both lists to OrderListAdapter, so both must exist before initView runs. Typing, a scan
 * result or the search button write the query into the static searchContent and ask the visible
 * fragment to refresh. Clearing the query refreshes the page back only when a search had been run.
 * An "updateOrderCount" EventBus event, received only between onStart and onStop, fetches the four
 * tab badge counts and can post a protocol-order count back.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.main.CallFinshBroadcastReceiver;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CommonUtilRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.OrderListAdapter;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.IScrollChangeListener;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.RebuildAbnormalOrderFragment;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.RebuildHasReceiveFragment;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.RebuildHasTakeFragment;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.RebuildWaitTakeFragment;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ReceiveCommonReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ReceiveCommonRes;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运单接收模块首页改造
 */
public class RebuildReceiveActivity extends BaseActivity implements CustomAdapt, TextWatcher, View.OnClickListener, IScrollChangeListener {
    private TabLayout tl_order_rebuild;
    private ViewPager vp_order;
    /**
     * 搜索栏
     */
    private LinearLayout rl_search;
    /**
     * 单号输入框
     */
    private EditText et_mailNo;
    private RelativeLayout ll_freed_set;
    /**
     * Tab自定义视图中的控件
     */
    private ImageView img_title_icon;
    private TextView txt_title;

    private TextView tv_pay_history;
    private ImageView iv_rebuild_delete;

    private TextView tv_receive_order_sync;

    private ImageView iv_img_scan;
    //fragment
    private List<Fragment> mFragmentList;
    private OrderListAdapter orderListAdapter;
    //界面切换Tab下标
    private int selectFlag = -1;
    /**
     * True once the search button or a scan has run a query. It lets emptying the box refresh the page back
     * to its unfiltered list exactly once, after which it is reset to false.
     */
    private boolean isHasSearch;
    private LinearLayout ll_guide_show;
    private ImageView iv_guide_close;
    private TextView tv_net;

    /**
     * Kept as a field as well as in mFragmentList because it is the only page given this activity
     * as its scroll listener, which drives showTab and hideTab.
     */
    private RebuildHasTakeFragment rebuildHasTakeFragment;
    //用户信息
    private UserInfo mUserInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_not_receive_order_rebuild);
        mUserInfo = CommonUtil.getCurrentUser();
        getIntent().getIntExtra("flag", 0);

        // Titles and fragments are built here because initView passes mTitleList and mFragmentList
        // to OrderListAdapter and loops over mTitleList.
        initTitle();
        initFragment();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("");
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        // Paired with unregister in onStop, so getEventBus only receives events while the activity
        // is started.
        EventBus.getDefault().register(this);
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    protected void initView() {
        super.initView();
        rl_search = (LinearLayout) findViewById(R.id.rl_search);
        rl_search.setVisibility(View.VISIBLE);
        et_mailNo = (EditText) findViewById(R.id.et_mailNo);
        ll_guide_show = (LinearLayout) findViewById(R.id.ll_guide_show);
        iv_guide_close = (ImageView) findViewById(R.id.iv_guide_close);
        iv_rebuild_delete = (ImageView) findViewById(R.id.iv_rebuild_delete);
        tv_receive_order_sync = findViewById(R.id.tv_receive_order_sync);
        tv_receive_order_sync.setVisibility(View.GONE);
        tv_pay_history = (TextView) findViewById(R.id.tv_pay_history);
        tv_pay_history.setText("批量打印");
        vp_order = (ViewPager) findViewById(R.id.vp_order);
        tl_order_rebuild = (TabLayout) findViewById(R.id.tl_order_rebuild);
        tl_order_rebuild.setTabMode(TabLayout.MODE_FIXED);
        orderListAdapter = new OrderListAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vp_order.setAdapter(orderListAdapter);
        vp_order.setCurrentItem(0);//设置当前显示标签
        // The limit equals the page count (4), so every page stays alive and refreshFragment acts
        // on a fragment that is already built.
        vp_order.setOffscreenPageLimit(mTitleList.size());//设置viewPager保留界面不重新加载的页面的个数

        // setupWithViewPager recreates the tabs from the adapter, so the custom tab views are
        // attached afterwards in the loop below.
        tl_order_rebuild.setupWithViewPager(vp_order);//关联ViewPager
        iv_img_scan = (ImageView) findViewById(R.id.iv_img_scan);
        for (int i = 0; i < mTitleList.size(); i++) {
            // getTabAt(i) is non-null here because the adapter created one tab per title.
            tl_order_rebuild.getTabAt(i).setCustomView(getTabView(i));
        }

        // The guide state matches the initial page, which is 0.
        showGuide(0);
        tl_order_rebuild.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ImageView iv_tab_line;
                //对于TabLayout我们只能拿到标签对象,对标签布局没有什么操作,所以我们获取Tab的view
                View view = tab.getCustomView();
                // The underline exists only in the custom view built by getTabView.
                iv_tab_line = (ImageView) view.findViewById(R.id.iv_tab_line);
                if (iv_tab_line != null) {
                    iv_tab_line.setVisibility(View.VISIBLE);
                }
                // Clearing the box goes through onTextChanged, which drops an active search and
                // refreshes the page if isHasSearch was set.
                et_mailNo.setText("");
                int i = tab.getPosition();
                point(i);
                showGuide(i);
                // Listeners elsewhere match on this code. The key and the payload are the same
                // string.
                EventBus
                        .getDefault()
                        .post(new EventCenter<String>("CHANGE_RECEIVE_FRAGMENT", "CHANGE_RECEIVE_FRAGMENT"));
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ImageView iv_tab_line;
                View view = tab.getCustomView();
                iv_tab_line = (ImageView) view.findViewById(R.id.iv_tab_line);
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
            public void onPageSelected(int position) {
                // A page switch restores the tab bar, which hideTab may have hidden while the
                // taken-orders page was scrolling.
                if (tl_order_rebuild != null) {
                    if (tl_order_rebuild.getVisibility() != View.VISIBLE) {
                        tl_order_rebuild.setVisibility(View.VISIBLE);
                    }
                }

                et_mailNo.setText("");
                point(position);
                showGuide(position);
                EventBus
                        .getDefault()
                        .post(new EventCenter<String>("CHANGE_RECEIVE_FRAGMENT", "CHANGE_RECEIVE_FRAGMENT"));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        et_mailNo.addTextChangedListener(this);
        tv_pay_history.setOnClickListener(this);
        iv_img_scan.setOnClickListener(this);
        iv_rebuild_delete.setOnClickListener(this);
        iv_guide_close.setOnClickListener(this);
        // Registered here and unregistered in onDestroy.
        CommonUtil.registerCallFinshBroadcast(mContext);

    }




    /**
     * Sends one MobclickAgent event for each page index from 0 to 3. Any other index sends
     * nothing.
     */
    private void point(int i) {
        // 埋点
        if (i == 0) {
            MobclickAgent.onEvent(mContext, "q-lj-dqj");
            //待取件
        } else if (1 == i) {
            MobclickAgent.onEvent(mContext, "q-lj-yqj");
            //已取件
        } else if (2 == i) {
            MobclickAgent.onEvent(mContext, "q-lj-ylj");
            //已揽件
        } else if (3 == i) {
            MobclickAgent.onEvent(mContext, "q-lj-ycd");
            //异常单
        }
    }

    /**
     * The guide shows only on the first page, and only until iv_guide_close stores true under
     * isShowWaitTakeGuide. The default of false means a first-time user sees it.
     */
    private void showGuide(int position) {
        if (position == 0) {
            if (!SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.isShowWaitTakeGuide, false)) {
                ll_guide_show.setVisibility(View.VISIBLE);
            } else {
                ll_guide_show.setVisibility(View.GONE);
            }
        } else {
            ll_guide_show.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * 获取订单数目
     */
    private void getOrderCount(String eventData) {
        // Builds request C443 from the current user's company, employee id, device and mobile.
        // mUserInfo is set in init, so it must be non-null by the time an update event arrives.
        ReceiveCommonReq receiveCommonReq = new ReceiveCommonReq();
        ReceiveCommonReq.ReceiveCommonRequest receiveCommonRequest = new ReceiveCommonReq.ReceiveCommonRequest();
        receiveCommonRequest.setCompanyNo(mUserInfo.getCompany());
        receiveCommonRequest.setUserNo(mUserInfo.getEmpid());
        receiveCommonRequest.setDeviceNo(mUserInfo.getDev1());
        receiveCommonRequest.setMobile(mUserInfo.getMobile());
        receiveCommonReq.setData(receiveCommonRequest);
        new HttpTask<ReceiveCommonReq, ReceiveCommonRes>(mContext) {
            @Override
            public void onTrueMsg(ReceiveCommonReq requestBean, ReceiveCommonRes responseBean) {
                // Tab badges update only when the response, its body and its data are all present.
                // Every other path, including onFalseMsg and onErrorMsg, still posts a protocol
                // count of 0, so the requester named by eventData always gets a reply.
                if (CommonUtil.notNull(responseBean)
                        && CommonUtil.notNull(responseBean.getBody())) {
                    ReceiveCommonRes.ReceiveCommonResponse.DataBean data
                            = responseBean.getBody().getData();
                    if (CommonUtilRebuild.notNull(data)) {
                        sendMessafeUpdateProtocolCount(eventData, data.getProtocolAcceptCount());
                        // Tab indexes 0 to 3 follow the order built by initTitle and initFragment.
                        CommonUtilRebuild
                                .setOrderCount(tl_order_rebuild.getTabAt(0), data.getApplyingOrderCount());
                        CommonUtilRebuild
                                .setOrderCount(tl_order_rebuild.getTabAt(1), data.getAppliedOrderCount());
                        CommonUtilRebuild
                                .setOrderCount(tl_order_rebuild.getTabAt(2), data.getGotCount());
                        CommonUtilRebuild
                                .setOrderCount(tl_order_rebuild.getTabAt(3), data.getExceptionCount());
                    } else {
                        sendMessafeUpdateProtocolCount(eventData, 0);
                    }
                } else {
                    sendMessafeUpdateProtocolCount(eventData, 0);
                }
            }

            @Override
            public void onFalseMsg(ReceiveCommonReq requestBean, ReceiveCommonRes responseBean) {
                super.onFalseMsg(requestBean, responseBean);
                sendMessafeUpdateProtocolCount(eventData, 0);
            }

            @Override
            public void onErrorMsg(ReceiveCommonReq requestBean) {
                super.onErrorMsg(requestBean);
                sendMessafeUpdateProtocolCount(eventData, 0);
            }
        }.sendPostJsonAsyncRequest("C443", receiveCommonReq, true);
    }

    /**
     * 事件来自未接单页面时，发送协议单数量
     */
    private void sendMessafeUpdateProtocolCount(String eventData, int protocolAcceptCount) {
        // Only this one eventData value triggers a post. Other senders of updateOrderCount get the
        // badge updates and nothing else; for example, eventData "abc" posts nothing.
        if (StringUtils
                .equals("RebuildNotReceiveFragmentProtocolCount", eventData)) {
            EventBus
                    .getDefault()
                    .post(new EventCenter<Integer>("protocol_count", protocolAcceptCount));
        }
    }

    /**
     * The add order must match initTitle, because tab titles, pages and badge indexes are all
     * matched by position.
     */
    private void initFragment() {
        mFragmentList = new ArrayList<>();
        rebuildHasTakeFragment = new RebuildHasTakeFragment();
        //设置滑动隐藏显示监听
        rebuildHasTakeFragment.setScrollListener(this);
        mFragmentList.add(new RebuildWaitTakeFragment());
        mFragmentList.add(rebuildHasTakeFragment);
        mFragmentList.add(new RebuildHasReceiveFragment());
        mFragmentList.add(new RebuildAbnormalOrderFragment());

    }

    /**
     * viewpager的Tab标题
     */
    private ArrayList<String> mTitleList;

    private void initTitle() {
        mTitleList = new ArrayList<>();
        mTitleList.add("待取件");
        mTitleList.add("已取件");
        mTitleList.add("已揽件");
        mTitleList.add("异常单");

    }

    /**
     * The event data is cast to String, so a sender of updateOrderCount must pass a String or
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (StringUtils.equals("updateOrderCount", eventCenter.getEventCode())) {
                getOrderCount((String) eventCenter.getData());
            }
        }
    }

    /**
     * Only position 0 shows its underline at first, which matches setCurrentItem(0). After the
     * loop in initView, img_title_icon, txt_title and tv_count hold the views of the last tab
     * built.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        img_title_icon = (ImageView) view.findViewById(R.id.iv_tab_line);
        txt_title = (TextView) view.findViewById(R.id.tv_tab);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        txt_title.setText(mTitleList.get(position));
        if (position == 0) {
            selectFlag = 0;
            img_title_icon.setVisibility(View.VISIBLE);
        } else {
            img_title_icon.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // searchContent is static, so it is emptied here. Otherwise the next instance of this
        // screen would start with the old query.
        searchContent = "";
        CommonUtil.restartChecked();
        // Stores null under "hashMapSelect" so that the stored selection does not carry past this
        // screen.
        SPController.getInstance().saveHasmap("hashMapSelect", null);
        CommonUtil.unRegisterCallFinshBroadcast();
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    public static String searchContent;
    private CallFinshBroadcastReceiver mFinishReceiver;
    private TextView tv_count;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Every text change writes the trimmed text into searchContent. The search itself runs
        // only from the button or a scan.
        searchContent = et_mailNo.getText().toString().trim();
        // Emptying the box, whether by typing, the delete icon or setText(""), returns the button
        // to batch print. It refreshes once if a search was active.
        if (StringUtils.isEmpty(searchContent)) {
            iv_rebuild_delete.setVisibility(View.GONE);
            tv_pay_history.setText("批量打印");
            if (isHasSearch) {
                isHasSearch = false;
                refreshFragment();
            }
        } else {
            // Any non-empty text turns the button into search, and onClick reads that label back
            // as its mode.
            iv_rebuild_delete.setVisibility(View.VISIBLE);
            if (searchContent.length() >= 1) {
                tv_pay_history.setText("搜索");
            } else {
                tv_pay_history.setText("批量打印");
                searchContent = "";
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Picks the fragment at the visible index and calls its own refresh. This relies on
     * mFragmentList holding the same objects, in the same order, as the adapter pages.
     */
    private void refreshFragment() {
        int currentItem = vp_order.getCurrentItem();
        Fragment mFragment = mFragmentList.get(currentItem);
        if (mFragment instanceof RebuildWaitTakeFragment) {
            RebuildWaitTakeFragment waitTakeFragment = (RebuildWaitTakeFragment) mFragment;
            waitTakeFragment.refresh();
        } else if (mFragment instanceof RebuildHasTakeFragment) {
            RebuildHasTakeFragment hasTakeFragment = (RebuildHasTakeFragment) mFragment;
            hasTakeFragment.refresh();
        } else if (mFragment instanceof RebuildHasReceiveFragment) {
            RebuildHasReceiveFragment hasReceiveFragment = (RebuildHasReceiveFragment) mFragment;
            hasReceiveFragment.refresh();
        } else if (mFragment instanceof RebuildAbnormalOrderFragment) {
            RebuildAbnormalOrderFragment abnormalOrderFragment = (RebuildAbnormalOrderFragment) mFragment;
            abnormalOrderFragment.refresh();
        }
    }

    @Override
    public void onClick(View view) {
        // MethodInfo enter/end and trackViewOnClick bracket every exit, which is why the early
        // return below repeats the closing pair.
        MethodInfo.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_guide_close:
                ll_guide_show.setVisibility(View.GONE);
                // Storing true stops showGuide from showing the guide on later visits.
                SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.isShowWaitTakeGuide, true);
                break;
            case R.id.iv_img_scan:
                Intent intent = new Intent(mContext, CaptureNewActivity.class);
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_rebuild_delete:
                // setText("") runs onTextChanged synchronously. If a search was active, that call
                // already resets isHasSearch and refreshes, so the check below finds false and
                // does not refresh a second time.
                et_mailNo.setText("");
                tv_pay_history.setText("批量打印");
                if (isHasSearch) {
                    isHasSearch = false;
                    refreshFragment();
                }
                break;
            case R.id.tv_pay_history:
                // The button's label decides the mode. "批量打印" opens batch print, and any other
                // label runs a search on the current page.
                String content = tv_pay_history.getText().toString().trim();
                String mailno = et_mailNo.getText().toString().trim();
                if (StringUtils.equals("批量打印", content)) {
                    MobclickAgent.onEvent(mContext, "q-lj-pldy");
                    startActivity(new Intent(mContext, BatchPrintActivity.class));
                } else {
                    isHasSearch = true;
                    if (StringUtils.isContainEmoji(mailno)) {
                        UIUtils.showToastSafe("不支持特殊字符");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The keyboard is hidden before the refresh so the filtered list is not
                    // covered.
                    hideInput();
                    refreshFragment();

                }
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * mContext is used as an Activity here through getWindow. peekDecorView returns null when the
     * window has no decor yet, and in that case nothing is hidden.
     */
    protected void hideInput() {
        //软键盘的管理类

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        View v = mContext.getWindow().peekDecorView();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Called by RebuildHasTakeFragment through IScrollChangeListener. The visibility checks skip
     * work when the tab bar is already in the requested state.
     */
    @Override
    public void showTab() {
        if (tl_order_rebuild != null) {
            if (tl_order_rebuild.getVisibility() != View.VISIBLE) {
                tl_order_rebuild.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideTab() {
        if (tl_order_rebuild != null) {
            if (tl_order_rebuild.getVisibility() != View.GONE) {
                tl_order_rebuild.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan started with request code 1 is handled. A scan that returns no Intent ends
        // here.
        if (1 == requestCode) {
            if (null == data) {
                return;
            }
            String mailno = data.getStringExtra("scan_result");
            LogUtils.d("扫描结果" + mailno);

            LogUtils.d(mailno + "单号");
            if (!StringUtils.isEmpty(mailno)) {
                // setText fires onTextChanged, which sets searchContent and the search label. The
                // assignment below then stores the untrimmed scan value before the visible page is
                // refreshed.
                et_mailNo.setText(mailno);
                searchContent = mailno;
                isHasSearch = true;
                refreshFragment();
            }
        }
    }
}
