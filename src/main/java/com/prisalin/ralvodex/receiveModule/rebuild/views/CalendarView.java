/*
 * Shows a horizontally paged month calendar and lets the user pick a start and end day within a
 * window that ends today. The constructor reads styled attributes and inflates the layout.
 * renderCalendar then builds one 42-day grid per page and hands the pages to MainRvAdapter, which
 * gives each page a cached SubRvAdapter that draws the day cells. Taps alternate between
 * selectSDate and selectEDate, which keep sDateTime at or before eDateTime, report to the
 * listeners and update the range text; afterwards every cached day adapter is refreshed so
 * highlighting stays in step across pages. The arrow buttons and swipes move between pages and
 * keep the title on the visible month.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @description: 选择时间UI组件
 */
public class CalendarView extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * 日期标题
     */
    private TextView title;
    /**
     * 日历部分
     */
    private RecyclerView recyclerView;

    /**
     * 整个日历列表默认的月份数目大小
     */
    private final int defaultUnitSize = 0;

    //calendar.get(Calendar.DAY_OF_WEEK)方法返回星期索引值.
    //注意周日为1，周一为2，以此类推
    private Calendar curDate = Calendar.getInstance();

    /**
     * 数据容器
     */
    private List<CalendarCell> months = new ArrayList<>();
    /**
     * One title per page, built in renderCalendar in the same order as months, so a page position
     * indexes both lists.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * 日历主适配器
     */
    private MainRvAdapter mainAdapter;

    /**
     * Horizontal manager for the page list; its last visible position is what the title and the
     * arrow buttons treat as the current page.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Keeps the title in step with the visible page; replaced on each renderCalendar.
     */
    private RecyclerView.OnScrollListener titleScrollListener;

    //日历开始的日期
    private Date dateFromServer;
    //开始的时间（设备时间往前推的月份）
    private String time;

    /**
     * True while the next tapped day becomes the start; selectSDate sets it false and a completed
     * selectEDate sets it back to true.
     */
    private boolean isSelectingSTime = true;
    //标记开始时间
    private Date sDateTime;
    //标记结束时间
    private Date eDateTime;

    /**
     * Day adapters cached by page position, so a rebound page keeps the same adapter and a tap can
     * refresh the day grids of every page at once.
     */
    private HashMap<Integer, SubRvAdapter> allAdapters = new HashMap<>();

    private int titleColor;
    private int titleSize;

    private String type;
    //日历单位 0:一个月，1：三个月
    private int unitSize;
    //显示的月份数目
    private int maxSelect=2;

    //日历可以选择区域的选中的颜色
    private int enableSelectColor;
    //日历不可以选择区域选中的颜色
    private int disableSeletColor;

    //今天title的颜色
    private int todayColor;

    //今天空心的颜色
    private int todayEmptyColor;

    //今天填充的颜色
    private int todayFillColor;

    //下一页按钮
    private RelativeLayout layout_calendar_gonext;
    //上一页按钮
    private RelativeLayout layout_calendar_goup;
    //取消按钮
    private TextView calendar_cancel;
    //时间范围
    private TextView tv_time_gap;

    //开始时间的回调接口
    private CalendarSTimeSelListener mSTimeSelectListener;
    //结束时间的回调接口
    private CalendatEtimSelListener mETimeSelectListener;
    /**
     * Told whether the next tap picks a start (true) or an end (false) after each selection
     * change.
     */
    private CalendaSelListener calendaSelListener;
    private CalendaCancelListener cancelListener;

   //可选择范围的开始和结束的毫秒值
    private long timeBefor;
    /**
     * Together with timeBefor, the inclusive millisecond range of days that can be tapped and are
     * drawn in enableSelectColor; both are set by initTime.
     */
    private long timeNow;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read first because bindView, reached through init, applies titleColor and
     * titleSize to the title view.
     */
    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCalendar);
        titleColor = typedArray.getColor(6, context.getResources().getColor(R.color.color_22));
        titleSize = ((int) typedArray.getDimension(7, 15));
        // 可以选择区域的日期数字的颜色（选中的颜色）
        enableSelectColor = typedArray.getColor(2, context.getResources().getColor(R.color.color_22));
        disableSeletColor = typedArray.getColor(3, context.getResources().getColor(R.color.color_99));
        //今天
        todayColor = typedArray.getColor(8, Color.BLUE);
        todayEmptyColor = typedArray.getColor(9, Color.CYAN);
        todayFillColor = typedArray.getColor(10, Color.CYAN);
        //0 月 1 三个月
        unitSize = typedArray.getInt(11, 0);
        // Recycled once all values are read; the styled array must not be used after this.
        typedArray.recycle();
        this.context = context;
        init(context);
    }

    /**
     * Computes the selectable window and the first page's month: for unitSize 0 it goes back one
     * month from today, otherwise three. The result is formatted to yyyy-MM-dd, so the start of
     * the window, today's value and curDate all derive from date-only strings.
     */
    private void initTime() {
        //初始化当前的时间
        //如果是一个月,取设备时间的前一个月，否则取前三个月
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        if (unitSize == 0) {
            calendar.add(Calendar.MONTH, -1);
        } else {
            calendar.add(Calendar.MONTH, -3);
        }
        time = CalendarDateUtil.formatData(calendar.getTime(), "yyyy-MM-dd");

        timeBefor = CalendarDateUtil.getDataTime(time);
        // timeNow comes from today's date string, the same way curDate comes from time, which is
        // what lets SubRvAdapter compare day cells with it by equality.
        timeNow = CalendarDateUtil.getDataTime(CalendarDateUtil.formatData(new Date(), "yyyy-MM-dd"));
        this.curDate = CalendarDateUtil.strToCalendar(time, "yyyy-MM-dd");
        this.dateFromServer = CalendarDateUtil.strToDate(time, "yyyy-MM-dd");
    }

    /**
     * bindView must run before renderCalendar, which writes to title and recyclerView.
     */
    private void init(Context context) {
        bindView(context);
        renderCalendar();
    }

    private void bindView(Context context) {
        // Inflated without attaching so it can be added explicitly at the end of bindView.
        View rootView = LayoutInflater.from(context).inflate(R.layout.appoint_calendarview, this, false);
        title = (TextView) rootView.findViewById(R.id.calendar_title);

        title.setTextColor(titleColor);
        title.setTextSize(titleSize);

        layout_calendar_gonext = (RelativeLayout) rootView.findViewById(R.id.layout_calendar_gonext);
        layout_calendar_goup = (RelativeLayout) rootView.findViewById(R.id.layout_calendar_goup);
        calendar_cancel = (TextView) rootView.findViewById(R.id.calendar_cancel);
        tv_time_gap = (TextView) rootView.findViewById(R.id.tv_time_gap);

        // The three buttons share this view's onClick, which dispatches on the view id.
        layout_calendar_gonext.setOnClickListener(this);
        layout_calendar_goup.setOnClickListener(this);
        calendar_cancel.setOnClickListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.calendar_rv);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Snaps the horizontal list so each fling settles on exactly one month page.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // Added as the only child of this LinearLayout.
        addView(rootView);
    }

    /**
     * Rebuilds the pages from scratch: clears months, recomputes the window through initTime, then
     * fills one CalendarCell per month starting at curDate. With unitSize 0 the pages are last
     * month and this month. Otherwise maxSelect becomes 3; curDate starts three months back and is
     * advanced before each page, so the pages are two months ago, last month and this month. The
     * view opens on the last page.
     */
    public void renderCalendar() {
        months.clear();
        titles.clear();
        // initTime resets curDate, which the loops below advance in place, so a second render
        // starts from the same month.
        initTime();

        //首先组装日历的数据，从当前有效日期开始
        if (unitSize == 0) {
            //如果是一个月
            for (int m = 0; m < maxSelect; m++) {
                // Each page holds 42 dates, six weeks of seven, so leading and trailing days of
                // the neighbouring months fill out the grid.
                ArrayList<Date> monthCells = new ArrayList<>();
                // The first page keeps curDate's month; each later one moves forward one month.
                if (m != 0) {
                    curDate.add(Calendar.MONTH, 1);
                } else {
                    curDate.add(Calendar.MONTH, 0);
                }
                // Cloned so walking the days does not move curDate.
                Calendar calendar = (Calendar) curDate.clone();
                //calendar年，月，日   每月一号是几号星期，这样就可以把当月的1号往前多退几天，直到上个月的日历，都放进集合中
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                //calendar.get(Calendar.DAY_OF_WEEK)得到本月第一天是星期几
                calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
                //如果集合数据小于42,从1号往前推
                while (monthCells.size() < 42) {
                    monthCells.add(calendar.getTime());
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                months.add(new CalendarCell(m, monthCells));
            }
        } else {
            //如果是三个月
            maxSelect = 3;
            for (int m = 0; m < maxSelect; m++) {
                ArrayList<Date> monthCells = new ArrayList<>();
                // Advanced before every page, including the first, unlike the one-month branch.
                curDate.add(Calendar.MONTH,1);
                Calendar calendar = (Calendar) curDate.clone();
                //calendar年，月，日   每月一号是几号星期，这样就可以把当月的1号往前多退几天，直到上个月的日历，都放进集合中
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // Backs up to the Sunday on or before the 1st: DAY_OF_WEEK is 1 for Sunday, so a
                // month starting on Wednesday (4) backs up 3 days.
                calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
                //我要显示一个完整的日历   部分上个月和下个月的日期
                while (monthCells.size() < 42) {
                    monthCells.add(calendar.getTime());
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                months.add(new CalendarCell(m, monthCells));
            }
        }

        //每页的标题，取每页中间的日期所在的年月
        for (int i = 0; i < months.size(); i++) {
            // Cell 20 is always inside the page's own month: the grid starts at most 6 days before
            // the 1st, so cell 20 falls between the 15th and the 21st. Date.getYear counts from
            // 1900 and getMonth from 0, hence the two corrections.
            String title = months.get(i).getCells().get(20).getYear() + 1900 + "\t年\t" + (months.get(i).getCells().get(20).getMonth() + 1) + "月";
            titles.add(title);
        }
        //选择的月份
        title.setText(titles.get(maxSelect - 1));
        //主适配器
        mainAdapter = new MainRvAdapter(R.layout.appoint_calendarview_item, months);
        //紧接着需要做的就是更新ui了
        recyclerView.setAdapter(mainAdapter);
        // Keeps the title on the page at the right edge whenever the scroll state changes.
        if (titleScrollListener != null) {
            recyclerView.removeOnScrollListener(titleScrollListener);
        }
        titleScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                title.setText(titles.get(linearLayoutManager.findLastVisibleItemPosition()));
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
        recyclerView.addOnScrollListener(titleScrollListener);

        //定位到最后一页
        int presetPosition = maxSelect - 1;
        // maxSelect equals the page count here, so this is the last page, the one containing
        // today.
        recyclerView.scrollToPosition(presetPosition);

    }


    /**
     * Binds each month page: gives its inner RecyclerView a seven-column grid and the page's
     * cached SubRvAdapter, and installs the tap handler that drives selection.
     */
    private class MainRvAdapter extends BaseQuickAdapter<CalendarCell, BaseViewHolder> {

        public MainRvAdapter(@LayoutRes int layoutResId, @Nullable List<CalendarCell> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CalendarCell item) {
            // The grid manager is set only once per inner RecyclerView, since page holders are
            // reused across binds.
            if (((RecyclerView) helper.getView(R.id.appoint_calendarview_item_rv)).getLayoutManager() == null) {
                // Seven columns, one per weekday, giving six rows for the 42 dates.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 7);
                gridLayoutManager.setAutoMeasureEnabled(true);
                ((RecyclerView) helper.getView(R.id.appoint_calendarview_item_rv)).setLayoutManager(gridLayoutManager);
            }
            SubRvAdapter adapter;
            // Adapters are created on the first bind of a position and reused afterwards, so
            // notifyDataSetChanged on any cached adapter redraws that page with the current
            // selection.
            if (allAdapters.get(helper.getPosition()) == null) {
                //子适配器赋值
                adapter = new SubRvAdapter(R.layout.calendar_text_day, item.getCells());
                allAdapters.put(helper.getPosition(), adapter);
                ((RecyclerView) helper.getView(R.id.appoint_calendarview_item_rv)).setAdapter(adapter);
            } else {
                adapter = allAdapters.get(helper.getPosition());
                ((RecyclerView) helper.getView(R.id.appoint_calendarview_item_rv)).setAdapter(adapter);
            }
            // Reinstalled on every bind so the listener captures the page item being bound.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Date date = item.getCells().get(position);
                    // Taps outside the selectable window change nothing, but still fall through to
                    // the refresh below.
                    if (date.getTime() >= timeBefor && date.getTime() <= timeNow) {
                        // Whole days between now and the tapped day, truncated; a day 30 days and
                        // some hours back yields 30.
                        long notes=(System.currentTimeMillis()-item.getCells().get(position).getTime())/(1000*60*60*24);
                        // For the one-month window the limit is on how far back the tapped day
                        // lies; returning here skips the grid refresh below.
                        if (unitSize == 0) {//一个月的
                            if(notes>30){
                                UIUtils.showToastSafe("最大不能超过30天");
                                return;
                            }
                        } else {//三个月
                            // For the three-month window the limit is the span between the chosen
                            // days: a start 33 days before the end gives 33 and a toast. A tap
                            // that picks a new start has no span yet, so the gap is 0.
                            long timeGap = isSelectingSTime ? 0 : Math.abs(getDatePoor(item.getCells().get(position), sDateTime));
                            if (timeGap > 31) {
                                UIUtils.showToastSafe("最大不能超过31天");
                                return;
                            }
                        }
                        // Taps alternate: start, then end, then a new start.
                        if (isSelectingSTime) {
                            selectSDate(item.getCells().get(position));
                        } else {
                            selectEDate(item.getCells().get(position));
                        }
                    }
                    // Refreshes every cached day adapter, not just this page's, because a range
                    // can cover days drawn on several pages, including leading and trailing days
                    // of adjacent months.
                    @SuppressWarnings("rawtypes") Iterator iterator = allAdapters.entrySet().iterator();
                    while (iterator.hasNext()) {
                        @SuppressWarnings("unchecked") Map.Entry<Integer, SubRvAdapter> entry = (Map.Entry<Integer, SubRvAdapter>) iterator.next();
                        entry.getValue().notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Draws one day cell, choosing text colour by whether the day is in the selectable window and
     * styling the range ends, the days between them and today.
     */
    private class SubRvAdapter extends BaseQuickAdapter<Date, BaseViewHolder> {

        public SubRvAdapter(@LayoutRes int layoutResId, @Nullable List<Date> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Date item) {
            // The marks below are only ever switched on, never off, so holders are kept out of
            // recycling and each bind starts on a fresh view.
            helper.setIsRecyclable(false);
            // 设置 自定义TextView 的color
            //今天日期(空心）
            ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).setEmptyColor(todayEmptyColor);
            //选中日期 填充色
            ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).setFillColor(todayFillColor);

            // Deprecated Date.getDate gives the day of the month.
            @SuppressWarnings("deprecation") int day = item.getDate();
            ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).setText(String.valueOf(day));
            //设置 文字的显示颜色
            if (item.getTime() >= timeBefor && item.getTime() <= timeNow) {
                ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).setTextColor(enableSelectColor);
            } else {
                ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).setTextColor(disableSeletColor);
            }
            //设置选中的区域背景 颜色，
            if (sDateTime != null && eDateTime != null && item.getTime() > sDateTime.getTime() && item.getTime() < eDateTime.getTime()) {
                //选中的区域的背景色色
                ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).isSelected(true);
                // Days strictly between start and end get the translucent band; the ends
                // themselves are excluded and styled below.
                helper.getView(R.id.calendar_day_rl).setBackgroundColor(getResources().getColor(R.color.color_FABE00_tran));
            }
            // 选中时间的设置(结束时间 需要最后设置 因为有可能只会设置 结束时间)
            if (eDateTime != null && item.getTime() == eDateTime.getTime()) {
                // End is styled before start, since the start branch must handle the case where no
                // end exists yet. A one-day range gets the same-day style; whichever branch runs,
                // the end marks are then applied.
                if (eDateTime.equals(sDateTime)) {
                    // 同一天
                    ((CalendarDayRelativeLayout) helper.getView(R.id.calendar_day_rl)).isSameDay();
                    ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).isSameDay();
                } else {
                    ((CalendarDayRelativeLayout) helper.getView(R.id.calendar_day_rl)).isETime(true);
                    ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).isSTime(true);
                }
                ((CalendarDayRelativeLayout) helper.getView(R.id.calendar_day_rl)).isETime(true);
                ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).isETime(true);
            }
            //设置选择的开始时间
            if (sDateTime != null && item.getTime() == sDateTime.getTime()) {
                // With only a start chosen, the cell gets the lone-start styling.
                if (eDateTime != null) {
                    if (eDateTime.equals(sDateTime)) {
                        // 同一天
                        ((CalendarDayRelativeLayout) helper.getView(R.id.calendar_day_rl)).isSameDay();
                        ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).isSameDay();
                    } else {
                        ((CalendarDayRelativeLayout) helper.getView(R.id.calendar_day_rl)).isSTime(true);
                        ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).isSTime(true);
                    }
                } else {
                    ((CalendarDayRelativeLayout) helper.getView(R.id.calendar_day_rl)).isDurationSun(true);
                    ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).isSTime(true);
                }
            }

            //当天按钮设置
            if (item.getTime() == timeNow) {
                ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).setToday(true);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Click-tracking hooks bracket the handler; the end call and the tracking call run after
        // the switch for every button.
        MethodInfo.onClickEventEnter(v, CalendarView.class);
        // The last visible page serves as the current page for both arrows.
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

        switch (v.getId()) {
            case R.id.calendar_cancel:
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                break;
            case R.id.layout_calendar_gonext:
                // Stops at the last page, index maxSelect - 1.
                if (lastVisiblePosition < maxSelect - 1) {
                    lastVisiblePosition++;
                    recyclerView.scrollToPosition(lastVisiblePosition);
                    title.setText(titles.get(lastVisiblePosition));
                }
                break;
            case R.id.layout_calendar_goup:
                // Stops at the first page.
                if (lastVisiblePosition > 0) {
                    lastVisiblePosition--;
                    recyclerView.scrollToPosition(lastVisiblePosition);
                    title.setText(titles.get(lastVisiblePosition));
                }
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 时间差方法
     *
     * @param endDate  结束时间
     * @param nowDate  开始时间
     * @return 相差的天数
     */
    public long getDatePoor(Date endDate, Date nowDate) {
        // Returns whole days from nowDate to endDate, truncated toward zero: 2 days and 20 hours
        // gives 2, and an end before the start gives a negative count. If CommonUtil.notNull
        // rejects either date, the result is 0.
        if (CommonUtil.notNull(endDate) && CommonUtil.notNull(nowDate)) {
            long diff = endDate.getTime() - nowDate.getTime();
            long day = diff / 86400000L;
            return day;
        }
        return 0;
    }

    /***
     * 开始时间
     * @param startDateTime
     */
    public void selectSDate(Date startDateTime) {

        // Starting a new range: the listeners are notified before eDateTime is cleared, so an end
        // listener still receives the previous end if one was set.
        sDateTime = startDateTime;
        //选中开始时间状态改变
        notifyDateSelectChanged();

        //初始化结束时间
        eDateTime = null;
        //切换开始和结束
        isSelectingSTime = false;

        if (calendaSelListener != null) {
            calendaSelListener.selectStatus(isSelectingSTime);
        }
        // With eDateTime now null, this clears the range text.
        setTimeGapView(sDateTime, eDateTime);

    }

    /***
     * 结束时间
     * @param endDateTime
     */
    public void selectEDate(Date endDateTime) {

        // Without a start nothing is selected; only the range text is refreshed, and it stays
        // blank.
        if (sDateTime != null) {
            //确保开始时间小于结束时间
            if(endDateTime.getTime() >= sDateTime.getTime()) {
                eDateTime = endDateTime;
            }else{
                // A tap before the start swaps the ends, so start day 10 and a tap on day 5 give
                // the range 5 to 10.
                eDateTime=sDateTime;
                sDateTime=endDateTime;
            }
            //重置切换状态
            isSelectingSTime = true;
            // Notified after the swap, so listeners always see start at or before end.
            notifyDateSelectChanged();

            if (calendaSelListener != null) {
                calendaSelListener.selectStatus(isSelectingSTime);
            }
        }
        setTimeGapView(sDateTime, eDateTime);
    }

    /**
     * 时间改变后，选中的 Date 也要相应变化
     */
    public void notifyDateSelectChanged() {
        // End is reported before start; each listener fires only when its date is set.
        if (mETimeSelectListener != null && eDateTime != null) {
            mETimeSelectListener.onETimeSelect(eDateTime);
        }
        if (mSTimeSelectListener != null && sDateTime != null) {
            mSTimeSelectListener.onSTimeSelect(sDateTime);
        }
    }

    /**
     * 设置 位置 底部的 时间 范围 文本
     *
     * @param sDateTime
     * @param eDateTime
     */
    private void setTimeGapView(Date sDateTime, Date eDateTime) {
        // Either end missing leaves the text blank.
        if (sDateTime == null || eDateTime == null) {
            tv_time_gap.setText("");
            return;
        }

        // Shown as start 至 end, each as yyyy-MM-dd.
        String text = CalendarDateUtil.formatData(sDateTime.getTime(), "yyyy-MM-dd")
                + " " + "至" + " " + CalendarDateUtil.formatData(eDateTime.getTime(), "yyyy-MM-dd");
        tv_time_gap.setText(text);
    }

    //开始时间回调函数
    public interface CalendarSTimeSelListener {
        void onSTimeSelect(Date date);
    }

    //结束时间回调函数
    public interface CalendatEtimSelListener {
        void onETimeSelect(Date date);
    }

    //选中的结束状态
    public interface CalendaSelListener {
        void selectStatus(boolean status);
    }

    public interface CalendaCancelListener {
        void cancel();
    }

    /**
     * Listener for the start date, called from notifyDateSelectChanged.
     */
    public void setSTimeSelListener(CalendarSTimeSelListener mSTimeSelectListener) {
        this.mSTimeSelectListener = mSTimeSelectListener;
    }

    public void setCalendaSelListener(CalendaSelListener calendaSelListener) {
        this.calendaSelListener = calendaSelListener;
    }

    public void setETimeSelListener(CalendatEtimSelListener mETimeSelectListener) {
        this.mETimeSelectListener = mETimeSelectListener;
    }

    /**
     * Called when the cancel button is tapped; with none set, cancel does nothing.
     */
    public void setCancelListener(CalendaCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Either entry may be null: both are null before any tap, and the end is null between choosing
     * a start and an end.
     */
    public Date[] getStartAndEndTime() {
        Date[] times = {sDateTime, eDateTime};
        return times;
    }

    /**
     * 设置 初始化的 开始和 结束时间
     *
     * @param startDateTime
     * @param endDateTime
     */
    public void setInitTime(Date startDateTime, Date endDateTime) {
        // Presets a range without firing listeners or changing which end the next tap picks.
        // Reversed arguments are swapped; a null argument leaves the current selection untouched.
        // mainAdapter is set by renderCalendar during construction, so this works any time after
        // the constructor.
        if (startDateTime != null && endDateTime != null) {
            if(endDateTime.getTime() >= startDateTime.getTime()) {
                eDateTime = endDateTime;
                sDateTime = startDateTime;
            }else{
                eDateTime=startDateTime;
                sDateTime=endDateTime;
            }
            mainAdapter.notifyDataSetChanged();
            setTimeGapView(sDateTime, eDateTime);
        }
    }

    /**
     * One month page: its index and the 42 dates of its six-week grid, built in renderCalendar.
     */
    private class CalendarCell {
        private int position;
        ArrayList<Date> cells;

        public CalendarCell(int position, ArrayList<Date> cells) {
            this.position = position;
            this.cells = cells;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public ArrayList<Date> getCells() {
            return cells;
        }

        public void setCells(ArrayList<Date> cells) {
            this.cells = cells;
        }
    }
}
