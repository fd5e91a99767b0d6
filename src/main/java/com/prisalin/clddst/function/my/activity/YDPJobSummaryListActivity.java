/*
 * Shows a one-day job summary: a date bar with previous and next buttons, a calendar popup, three
 * count tabs, and a ViewPager with the finished, abnormal and cancelled order fragments. mDay
 * holds the selected date. The step buttons, and a calendar day found in the month data, call
 * getArriveCountByHttp to refresh the tab counts and post YDPRefreshFinishedOrderListEvent.
 * onCreate also requests totals for the current month and the two months before it into
 * mYearMonthMap, which the calendar reads through getDataSource. Tabs, pager pages and fragments
 * share the indexes 0, 1 and 2 through FragmentFactory, whose static cache is cleared in
 * onDestroy.
 */
package com.prisalin.clddst.function.my.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.ui.fragment.YDPBaseFragment;
import com.prisalin.clddst.basecommon.ui.fragment.YDPBaseLoadingFragment;
import com.prisalin.clddst.basecommon.utils.YDPListUtils;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.YDPCommonCalendarView;
import com.prisalin.clddst.common.util.YDPCalendarStringUtils;
import com.prisalin.clddst.common.util.YDPDateUtils;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.my.event.YDPRefreshFinishedOrderListEvent;
import com.prisalin.clddst.function.my.fragment.YDPAbnormalOrderFragment;
import com.prisalin.clddst.function.my.fragment.YDPCancelOrderFragment;
import com.prisalin.clddst.function.my.fragment.YDPFinishOrderFragment;
import com.prisalin.clddst.function.my.net.YDPGetMonthToTalReq;
import com.prisalin.clddst.function.my.net.YDPGetMonthToTalRes;
import com.prisalin.clddst.function.my.net.YDPJobSummaryCountReq;
import com.prisalin.clddst.function.my.net.YDPJobSummaryCountRes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 作业汇总列表界面
 */
public class YDPJobSummaryListActivity extends YDPBaseActivity {

    //跳页界面
    public static final String jumpModule = "JUMP_TO_MODULE";

    /**
     * Compared with both mFrom and the jumpModule extra; when either matches, leaving this screen
     * opens YDPOrderListActivity before finishing.
     */
    public static final String JUMP_TO_YDPJobSummaryListActivity = "JUMP_TO_YDPJobSummaryListActivity";

    //已完成订单
    private TextView tv_finish_order;
    //异常订单
    private TextView tv_abnormal_order;
    //被取消订单
    private TextView tv_cancel_order;

    /**
     * Holds one child ViewGroup per tab, in pager order; onPageSelected toggles the selected state
     * of each child's first view by page index.
     */
    private LinearLayout ll_order;
    private ViewPager vp_order;

    /**
     * Set in init and handed to the pager adapter; nulled in onDestroy.
     */
    private FragmentManager mFragmentManager;

    /**
     * 查询键 日期
     */
    public String mDay;


    /**
     * tv_pre_day and tv_after_day step mDay by one day; tv_after_day starts disabled and is
     * disabled again whenever mDay reaches today.
     */
    private TextView tv_pre_day;
    private TextView tv_current_date;
    private TextView tv_current_count;
    private TextView tv_after_day;

    /**
     * Anchor for the calendar popup, which is placed directly below it.
     */
    private LinearLayout ll_calendar;

    /**
     * Taken from the extra_order_from intent extra; initViewPager picks the first tab from it, and
     * both back paths compare it with JUMP_TO_YDPJobSummaryListActivity.
     */
    public String mFrom;
    /**
     * 上一个位置
     */
    private int mPrePosition;
    /**
     * Recreated on every showCalendarPopWindow call; the calendar callback dismisses it once a day
     * with data is chosen.
     */
    private PopupWindow mPopupWindow;
    //登录信息
    public YDPUserInfo mUserInfo;
    /**
     * 存储年月 所有日期
     */
    private Map<String, List> mYearMonthMap = new HashMap<String, List>();

    /**
     * Value of the jumpModule intent extra, empty when that extra is absent; it is only compared
     * with JUMP_TO_YDPJobSummaryListActivity when leaving.
     */
    private String mFromRalvodex = "";

    /**
     * 到达目的地
     */
    public YDPCHttpTask mArriveCountTask = new YDPCHttpTask<YDPJobSummaryCountReq, YDPJobSummaryCountRes>() {

        @Override
        public void onTrueMsg(YDPJobSummaryCountReq req, YDPJobSummaryCountRes res) {
            // Only non-null body data updates the views; onFalseMsg does nothing, so a failed
            // reply leaves the previous counts on screen.
            YDPJobSummaryCountRes.Response data = res.getBody().getData();
            if (data != null) {
                // Counts arrive as strings, and Integer.parseInt throws NumberFormatException if
                // any is not a plain integer. The header shows their sum: value3 "3", value4 "1"
                // and value5 "2" show 6. value3 goes to the finished tab, value5 to abnormal and
                // value4 to cancelled.
                int value3 = Integer.parseInt(data.getValue3());
                int value4 = Integer.parseInt(data.getValue4());
                int value5 = Integer.parseInt(data.getValue5());
                int total = value3 + value4 + value5;
                tv_current_count.setText(String.valueOf(total));
                tv_finish_order.setText(Html.fromHtml(getResources().getString(R.string.finished_order, data.getValue3())));
                tv_abnormal_order.setText(Html.fromHtml(getResources().getString(R.string.abnormal_order, data.getValue5())));
                tv_cancel_order.setText(Html.fromHtml(getResources().getString(R.string.cancel_order, data.getValue4())));

            }

        }

        @Override
        public void onFalseMsg(YDPJobSummaryCountReq req, YDPJobSummaryCountRes res) {

        }
    };


    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            YDPLogUtils.i(TAG, "on page selected");
            // mPrePosition starts at 0, so the first page change unselects the finished tab. The
            // order of ll_order's children must match pager positions 0 to 2.
            ViewGroup preViewGroup = (ViewGroup) ll_order.getChildAt(mPrePosition);
            ViewGroup viewGroup = (ViewGroup) ll_order.getChildAt(position);
            viewGroup.getChildAt(0).setSelected(true);
            preViewGroup.getChildAt(0).setSelected(false);
            // Returns the cached fragment for this page and creates one only if the map lacks it;
            // a loading fragment is asked to show itself on every selection.
            YDPBaseFragment fragment = FragmentFactory.createFragment(position);
            if (fragment instanceof YDPBaseLoadingFragment) {
                ((YDPBaseLoadingFragment) fragment).show();
            }
            // Remembered so that the next selection can unselect this tab.
            mPrePosition = position;
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Tab clicks only move the pager; the page listener then updates the tab highlight.
            int i = view.getId();
            if (i == R.id.tv_finish_order) {
                vp_order.setCurrentItem(0);

            } else if (i == R.id.tv_abnormal_order) {
                vp_order.setCurrentItem(1);


            } else if (i == R.id.tv_cancel_order) {
                vp_order.setCurrentItem(2);

                //向前一天
            } else if (i == R.id.tv_pre_day) {

                // Stepping back always lands on an earlier day, so the next-day button is enabled
                // again.
                tv_after_day.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
                tv_after_day.setEnabled(true);
                // Queries the counts for the new day before showing it; the posted event makes the
                // order list reload.
                mDay = YDPDateUtils.getSpecifiedDayBefore(mDay);
                getArriveCountByHttp(mDay);
                tv_current_date.setText(mDay);
                //刷新 完成订单
                EventBus.getDefault().post(new YDPRefreshFinishedOrderListEvent());
            } else if (i == R.id.tv_after_day) {
                // dateCompare is computed against today before mDay moves; if DateCompare throws
                // it stays false and only the string equality below decides.
                boolean dateCompare = false;
                try {
                    dateCompare = YDPDateUtils.DateCompare(mDay, YDPDateUtils.currDay());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //向后一天
                if (YDPStringUtils.equals(mDay, YDPDateUtils.currDay()) || dateCompare) {

                    tv_after_day.setTextColor(getResources().getColor(R.color.text_main_gray));
                    tv_after_day.setEnabled(false);
                } else {
                    mDay = YDPDateUtils.getSpecifiedDayAfter(mDay);
                    getArriveCountByHttp(mDay);
                    tv_current_date.setText(mDay);
                    // After the step, reaching today disables the button so the date cannot go
                    // past it.
                    if (YDPStringUtils.equals(mDay, YDPDateUtils.currDay()) || dateCompare) {
                        tv_after_day.setTextColor(getResources().getColor(R.color.text_main_gray));
                        tv_after_day.setEnabled(false);
                    }
                    EventBus.getDefault().post(new YDPRefreshFinishedOrderListEvent());
                }

            } else if (i == R.id.tv_current_date || i == R.id.tv_current_count || i == R.id.tv_calendar) {
                // The date label, the count label and the calendar icon all open the same popup.
                showCalendarPopWindow();

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    protected void init() {
        super.init();
        // Fetched once and passed to the pager adapter in initViewPager.
        mFragmentManager = getSupportFragmentManager();
        // Supplies the delivery IDs for every request, so it must be loaded before onCreate sends
        // any.
        mUserInfo = YDPSPManager.getInstance().getUser();
        // Each extra is read only when present; otherwise mFrom keeps its prior value and
        // mFromRalvodex stays empty.
        if(getIntent().getStringExtra("extra_order_from")!=null){
            mFrom = getIntent().getStringExtra("extra_order_from");
        }
        if(getIntent().getStringExtra(jumpModule)!=null){
            mFromRalvodex = getIntent().getStringExtra(jumpModule);
        }
        setContentView(R.layout.ydp_activity_job_summary_list);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.tab_job_summary));
        // Follows the same rule as backPress: when started with the jump marker, it opens
        // YDPOrderListActivity before finishing.
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                if(mFrom.equals(JUMP_TO_YDPJobSummaryListActivity) || JUMP_TO_YDPJobSummaryListActivity.equals(mFromRalvodex)){
                    Intent intent = new Intent(YDPJobSummaryListActivity.this, YDPOrderListActivity.class);
                    startActivity(intent);
                    finish();

                }else{
                    finish();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initView() {

        tv_finish_order = (TextView) findViewById(R.id.tv_finish_order);
        tv_abnormal_order = (TextView) findViewById(R.id.tv_abnormal_order);
        tv_cancel_order = (TextView) findViewById(R.id.tv_cancel_order);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        vp_order = (ViewPager) findViewById(R.id.vp_order);
        tv_pre_day = (TextView) findViewById(R.id.tv_pre_day);
        //当前日期
        tv_current_date = (TextView) findViewById(R.id.tv_current_date);
        tv_current_count = (TextView) findViewById(R.id.tv_current_count);
        TextView tv_calendar = (TextView) findViewById(R.id.tv_calendar);
        tv_after_day = (TextView) findViewById(R.id.tv_after_day);
        // Today is the default date, so stepping forward starts disabled.
        tv_after_day.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));
        tv_after_day.setEnabled(false);
        ll_calendar = (LinearLayout) findViewById(R.id.ll_calendar);

        tv_finish_order.setOnClickListener(mClickListener);
        tv_abnormal_order.setOnClickListener(mClickListener);
        tv_cancel_order.setOnClickListener(mClickListener);
        vp_order.setOnClickListener(mClickListener);
        //向前查看一天
        tv_pre_day.setOnClickListener(mClickListener);
        tv_current_date.setOnClickListener(mClickListener);
        tv_current_count.setOnClickListener(mClickListener);
        tv_calendar.setOnClickListener(mClickListener);
        //向后查看一天
        tv_after_day.setOnClickListener(mClickListener);
        tv_calendar.setText("单");
        // Each tab shows 0 until the first count reply replaces it.
        tv_finish_order.setText(Html.fromHtml(getResources().getString(R.string.finished_order, "0")));
        tv_abnormal_order.setText(Html.fromHtml(getResources().getString(R.string.abnormal_order, "0")));
        tv_cancel_order.setText(Html.fromHtml(getResources().getString(R.string.cancel_order, "0")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts on today. It requests that day's counts, then monthly totals for the current and
        // two earlier months, all sent asynchronously. The views and mUserInfo used here must
        // already be set when super.onCreate returns.
        mDay = YDPDateUtils.currDay();
        //默认是当前日期
        getArriveCountByHttp(mDay);
        tv_current_date.setText(mDay);
        getMonthTotalByHttp(YDPDateUtils.currYearMonth());
        int toYear = YDPDateUtils.getToYear();
        int toMonth = YDPDateUtils.getToMonth();
        // Wraps the year. For month 1 of year Y, toMonth becomes 13 and the year Y-1, so this
        // request asks for month 12 of Y-1.
        if (toMonth == 1) {
            toMonth += 12;
            toYear--;
        }
        getMonthTotalByHttp(String.format("%s-%s", toYear, YDPCalendarStringUtils.leftPad(String.valueOf(toMonth - 1), 2, "0")));
        // For month 2 the request above asked for month 1. Here toMonth becomes 14 and the year
        // drops, so 14-2 gives month 12. For month 1, toMonth is already 13 and 13-2 gives 11.
        if (toMonth == 2) {
            toMonth += 12;
            toYear--;
        }
        getMonthTotalByHttp(String.format("%s-%s", toYear, YDPCalendarStringUtils.leftPad(String.valueOf(toMonth - 2), 2, "0")));
        // Runs after all requests are queued; their replies update the views later.
        initViewPager();


    }

    /**
     * 到达目的地的单数
     *
     * @param day 查询日期
     */
    private void getArriveCountByHttp(String day) {
        // Builds a sumMaryTotal request for one day with the user's delivery and delivery-man IDs;
        // the reply is handled by mArriveCountTask.
        YDPJobSummaryCountReq req = new YDPJobSummaryCountReq();
        YDPJobSummaryCountReq.Request data = new YDPJobSummaryCountReq.Request();
        data.setDeliveryId(mUserInfo.getDeliveryId());
        data.setDeliveryManId(mUserInfo.getDeliveryManId());
        data.setTime(day);
        req.setData(data);
        req.setAction("capp.personal.sumMaryTotal");
        req.setVersion("V1.0");

        mArriveCountTask.postStringAsync(req, true);

    }

    /**
     * Maps pager positions to fragments and keeps them in a static map. The adapter and
     * onPageSelected therefore share one instance per tab until onDestroy clears the map.
     */
    public static class FragmentFactory {
        public static final int TAB_FINISH_ORDER = 0;
        public static final int TAB_ABNORMAL_ORDER = 1;
        public static final int TAB_CANCEL_ORDER = 2;

        public static final Map<Integer, YDPBaseFragment> mFragmentMap = new HashMap<>();

        public static YDPBaseFragment createFragment(int position) {
            // A position other than 0, 1 or 2 falls through the switch, so null is stored and
            // returned for it.
            YDPBaseFragment fragment = mFragmentMap.get(position);
            if (fragment == null) {
                switch (position) {
                    case TAB_FINISH_ORDER:
                        fragment = new YDPFinishOrderFragment();
                        break;
                    case TAB_ABNORMAL_ORDER:
                        fragment = new YDPAbnormalOrderFragment();
                        break;
                    case TAB_CANCEL_ORDER:
                        fragment = new YDPCancelOrderFragment();
                        break;
                }
                mFragmentMap.put(position, fragment);
            }
            return fragment;
        }
    }

    private void initViewPager() {
        // Creates all three fragments up front so the cache is full before the adapter asks for
        // items.
        FragmentFactory.createFragment(FragmentFactory.TAB_FINISH_ORDER);
        FragmentFactory.createFragment(FragmentFactory.TAB_ABNORMAL_ORDER);
        FragmentFactory.createFragment(FragmentFactory.TAB_CANCEL_ORDER);
        JobSummaryPagerAdapter adapter = new JobSummaryPagerAdapter(mFragmentManager);
        vp_order.setAdapter(adapter);
        vp_order.addOnPageChangeListener(mPageChangeListener);
        // mFrom picks the starting tab and its highlight: finish_order goes to page 0,
        // abnormal_order to 1 and cancel_order to 2. Any other non-null value leaves the pager on
        // page 0 with no tab marked.
        switch (mFrom) {
            case "finish_order":
                tv_finish_order.setSelected(true);
                vp_order.setCurrentItem(0);
                break;
            case "cancel_order":
                tv_cancel_order.setSelected(true);
                vp_order.setCurrentItem(2);
                break;
            case "abnormal_order":
                tv_abnormal_order.setSelected(true);
                vp_order.setCurrentItem(1);
                break;
        }
    }


    /**
     * 月合计 和每日订单数
     */
    public YDPCHttpTask mGetMonthToTalTask = new YDPCHttpTask<YDPGetMonthToTalReq, YDPGetMonthToTalRes>() {
        @Override
        public void onTrueMsg(YDPGetMonthToTalReq req, YDPGetMonthToTalRes res) {
            // Replies for the three months are handled as they arrive; each is filed under its own
            // month key.
            List<YDPGetMonthToTalRes.DataBean> data = res.getBody().getData();
            if (YDPListUtils.isEmpty(data)) {
                return;
            }
            // An empty response list is ignored. The first "show_time" must
            // contain "-" at least once. The first two parts form the "yyyy-MM" key that the
            // calendar reads through getDataSource.
            String[] split = data.get(0).getShow_time().split("-");
            // A month that already holds a non-empty list keeps it, so only the first non-empty
            // reply for a key is stored.
            List list = mYearMonthMap.get(split[0] + "-" + split[1]);
            if (YDPListUtils.isEmpty(list)) {
                mYearMonthMap.put(split[0] + "-" + split[1], data);
            }
        }

        @Override
        public void onFalseMsg(YDPGetMonthToTalReq req, YDPGetMonthToTalRes res) {

        }
    };

    /**
     * @param date 查询年月
     */
    private void getMonthTotalByHttp(String date) {
        // Builds a sumMonthTotal request for the per-day counts of one month; the month string
        // comes from onCreate with the month zero-padded to two digits.
        YDPGetMonthToTalReq req = new YDPGetMonthToTalReq();
        YDPGetMonthToTalReq.Request data = new YDPGetMonthToTalReq.Request();
        data.setDeliveryId(mUserInfo.deliveryId);
        data.setDeliveryManId(mUserInfo.deliveryManId);
        data.setMonth(date);
        req.setData(data);
        req.setAction("capp.personal.sumMonthTotal");
        req.setVersion("V1.0");
        mGetMonthToTalTask.postStringAsync(req, true);
    }

    /**
     * 显示日历
     */
    private void showCalendarPopWindow() {
        // A new popup and calendar view are built on each call, so the calendar reads
        // mYearMonthMap as it stands at that moment.
        View contentView = YDPUIUtils.inflate(this, R.layout.ydp_pop_calendar);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a background drawable lets an outside touch
        // or the back key dismiss the popup, and dismissal resets the background alpha.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // 设置弹出窗体背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        YDPCommonCalendarView calendarView = (YDPCommonCalendarView) contentView.findViewById(R.id.calendarView);
        showCalendarDate(calendarView);
        // 重写onDismiss方法
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // From Android N on, the popup is shown at absolute window coordinates: ll_calendar's top
        // in the window plus its height, just below it. Older versions use showAsDropDown on the
        // same anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            ll_calendar.getLocationInWindow(location);
            mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, ll_calendar.getHeight() + location[1]);
        } else {
            mPopupWindow.showAsDropDown(ll_calendar);
        }
        // Set to 0.5 while the popup is shown; onDismiss sets it back to 1.
        backgroundAlpha(0.5f);
        mPopupWindow.update();

    }

    private void showCalendarDate(YDPCommonCalendarView calendarView) {
        calendarView.init(new YDPCommonCalendarView.DatePickerController() {
            @Override
            public int getMaxYear() {
                // Lets the calendar go up to the year after the current one.
                int toYear = YDPDateUtils.getToYear();
                return toYear + 1;
            }

            @Override
            public void onDayOfMonthSelected(int year, int month, int day) {
                // Zero-pads month and day, so month 3 and day 5 become "03" and "05". Only mDay
                // and the label change here; no counts are fetched.
                String format = String.format("%s-%s-%s", year, YDPCalendarStringUtils.leftPad(String.valueOf(month), 2, "0"), YDPCalendarStringUtils.leftPad(String.valueOf(day), 2, "0"));
                mDay = format;
                tv_current_date.setText(mDay);


            }

            /**
             * @param year 点击日期的年份
             * @param month 点击日期的月份
             * @param day 点击日期的值
             * @param dataList 月份数据集合
             */
            @Override
            public void onDayOfMonthAndDataSelected(int year, int month, int day,List dataList) {
                // Uses the same formatting; the date label changes even if this day has no data.
                String format = String.format("%s-%s-%s", year, YDPCalendarStringUtils.leftPad(String.valueOf(month), 2, "0"), YDPCalendarStringUtils.leftPad(String.valueOf(day), 2, "0"));
                mDay = format;
                //显示所选日期
                tv_current_date.setText(mDay);
                // With a null dataList nothing else happens: the buttons, the count and the popup
                // stay as they were.
                if(dataList!=null){
                    boolean dateCompare ;
                    try {
                        // A DateCompare failure counts as false, so the day is handled as
                        // selectable.
                        dateCompare = YDPDateUtils.DateCompare(mDay, YDPDateUtils.currDay());
                    } catch (Exception e) {
                        dateCompare = false;
                        e.printStackTrace();
                    }

                    //点击日期 不可向后查看的日期
                    if(dateCompare){

                        tv_after_day.setTextColor(ContextCompat.getColor(mContext,R.color.text_main_gray));
                        tv_pre_day.setTextColor(ContextCompat.getColor(mContext,R.color.text_main_gray));
                        tv_pre_day.setEnabled(false);
                        tv_after_day.setEnabled(false);
                        //点击日期 可向后查看的日期
                    }else{

                        //不可向后查看
                        if(YDPStringUtils.equals(mDay, YDPDateUtils.currDay())){
                            tv_after_day.setTextColor(ContextCompat.getColor(mContext,R.color.text_main_gray));
                            tv_pre_day.setTextColor(ContextCompat.getColor(mContext,R.color.text_blue));
                            tv_pre_day.setEnabled(true);
                            tv_after_day.setEnabled(false);
                             //可向前向后查看
                        }else{
                            tv_after_day.setTextColor(ContextCompat.getColor(mContext,R.color.text_blue));
                            tv_pre_day.setTextColor(ContextCompat.getColor(mContext,R.color.text_blue));
                            tv_pre_day.setEnabled(true);
                            tv_after_day.setEnabled(true);

                        }


                        //显示所选日期的单数
                        String s = String.format("%s-%s-%s", year, YDPCalendarStringUtils.leftPad("" + month, 2, "0"), YDPCalendarStringUtils.leftPad(String.valueOf(day), 2, "0"));
                        for (int i = 0; i < dataList.size(); i++) {
                            YDPGetMonthToTalRes.DataBean dataBean = (YDPGetMonthToTalRes.DataBean) dataList.get(i);
                            if (dataBean!=null && TextUtils.equals(dataBean.getShow_time(), s)) {
                                tv_current_date.setText(dataBean.getShow_time());
                                tv_current_count.setText(String.valueOf(dataBean.getCnt()));
                                mDay = dataBean.getShow_time();
                                getArriveCountByHttp(mDay);
                                //刷新 完成订单
                                EventBus.getDefault().post(new YDPRefreshFinishedOrderListEvent());
                                mPopupWindow.dismiss();
                            }
                        }
                    }
                }
            }

            @Override
            public void showOtherFields(Object object, View cellView, int year,int month, int day) throws Exception {
                // Called for a calendar cell with an entry from the month list; the cast throws if
                // that list holds any other type.
                YDPGetMonthToTalRes.DataBean dataBean = (YDPGetMonthToTalRes.DataBean) object;
                String time = dataBean.getShow_time();
                String leftpad = "";
                // For months below 10 a "0" is prefixed before padding, so 3 gives "03"; months 10
                // to 12 pad to themselves.
                if(10 > month){
                    leftpad = YDPCalendarStringUtils.leftPad("0" + month, 2, "0");
                }else{
                    leftpad = YDPCalendarStringUtils.leftPad("" + month, 2, "0");
                }
                String usePad = YDPCalendarStringUtils.leftPad(String.valueOf(day), 2, "0");
                String format = String.format("%s-%s-%s", year,leftpad , usePad);
                YDPCommonCalendarView.GridViewHolder tag = (YDPCommonCalendarView.GridViewHolder) cellView.getTag();
                // A cell whose date matches the bean shows its count with the 单 suffix and is
                // enabled.
                if(YDPStringUtils.equals(time,format)){
                    tag.mPriceTv.setText(String.format("%s单", dataBean.getCnt()));
                    cellView.setEnabled(true);
                    tag.mTextView.setEnabled(true);
                }
                 //与当前日期比较，满足时禁用该日期
                if(YDPDateUtils.DateCompare(format,YDPDateUtils.currDay())){
                    tag.mPriceTv.setText(String.format("",dataBean.getCnt()));
                    cellView.setEnabled(false);
                    tag.mTextView.setEnabled(false);
                }

            }

            @Override
            public Map<String, List> getDataSource() {
                // Returns this activity's own map instance, so month replies filed after the popup
                // opens are stored in the same map the calendar holds.
                return mYearMonthMap;
            }


        });
    }

    @Override
    public void backPress() {
        // Same rule as the top-left button: the jump marker in mFrom or mFromRalvodex opens
        // YDPOrderListActivity before finishing.
        if(mFrom.equals(JUMP_TO_YDPJobSummaryListActivity) || JUMP_TO_YDPJobSummaryListActivity.equals(mFromRalvodex)){
            Intent intent = new Intent(this, YDPOrderListActivity.class);
            startActivity(intent);
            finish();
        }else{
            finish();
        }
    }
    public class JobSummaryPagerAdapter extends FragmentPagerAdapter {
        public JobSummaryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching FragmentFactory positions 0 to 2 and the three
            // children of ll_order.
            return 3;
        }

        @Override
        public YDPBaseFragment getItem(int position) {
            // Pages come from the shared cache rather than new instances.
            return FragmentFactory.createFragment(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every item as changed on
            // notifyDataSetChanged and rebuild its pages.
            return FragmentPagerAdapter.POSITION_NONE;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {

        // The fragment cache is static, so clearing it here makes a later instance of this screen
        // create new fragments; the month data is dropped as well.
        mYearMonthMap.clear();
        FragmentFactory.mFragmentMap.clear();
        YDPUIUtils.removeCallbacksAndMessage();
        mFragmentManager = null;

        super.onDestroy();
    }

}
