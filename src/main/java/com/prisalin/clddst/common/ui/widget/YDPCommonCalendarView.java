package com.prisalin.clddst.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.common.util.YDPCalendarStringUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历：按月显示日期格子，可切换上一月、下一月（不超过 getMaxYear 年底）。
 * 某月有数据时（getDataSource 以 yyyy-MM 为键），每个日期格子对每条数据回调 showOtherFields 以补充显示；
 * 点击日期时按该月是否有数据回调 onDayOfMonthAndDataSelected 或 onDayOfMonthSelected。
 */
public class YDPCommonCalendarView extends LinearLayout {
    private static final String[] WEEK_TITLES = {"日", "一", "二", "三", "四", "五", "六"};

    private DatePickerController mController;
    private int mYear;
    /*1-12*/
    private int mMonth;
    private TextView mTitleView;
    private final DayAdapter mAdapter = new DayAdapter();

    public YDPCommonCalendarView(Context context) {
        this(context, null);
    }

    public YDPCommonCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void init(DatePickerController controller) {
        mController = controller;
        Calendar today = Calendar.getInstance();
        mYear = today.get(Calendar.YEAR);
        mMonth = today.get(Calendar.MONTH) + 1;
        removeAllViews();
        addView(createHeader());
        LinearLayout week = new LinearLayout(getContext());
        for (String title : WEEK_TITLES) {
            week.addView(createText(title), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(week);
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(7);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int day = mAdapter.getDay(position);
                if (day > 0 && view.isEnabled()) {
                    onDayClick(day);
                }
            }
        });
        addView(gridView);
        refresh();
    }

    private View createHeader() {
        LinearLayout header = new LinearLayout(getContext());
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView pre = createText("<");
        TextView next = createText(">");
        mTitleView = createText("");
        pre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
        header.addView(pre, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(mTitleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
        header.addView(next, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return header;
    }

    private TextView createText(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setText(text);
        return textView;
    }

    private void changeMonth(int offset) {
        int month = mMonth + offset;
        int year = mYear;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        if (mController != null && year > mController.getMaxYear()) {
            return;
        }
        mYear = year;
        mMonth = month;
        refresh();
    }

    private void refresh() {
        mTitleView.setText(String.format(Locale.getDefault(), "%d年%d月", mYear, mMonth));
        mAdapter.notifyDataSetChanged();
    }

    private List getMonthData() {
        if (mController == null) {
            return null;
        }
        Map<String, List> source = mController.getDataSource();
        return source == null ? null : source.get(mYear + "-" + YDPCalendarStringUtils.leftPad(String.valueOf(mMonth), 2, "0"));
    }

    private void onDayClick(int day) {
        if (mController == null) {
            return;
        }
        List data = getMonthData();
        if (data != null) {
            mController.onDayOfMonthAndDataSelected(mYear, mMonth, day, data);
        } else {
            mController.onDayOfMonthSelected(mYear, mMonth, day);
        }
    }

    private class DayAdapter extends BaseAdapter {

        /*当月 1 号之前的空格数（周日为第一列）*/
        private int getOffset() {
            Calendar calendar = Calendar.getInstance();
            calendar.set(mYear, mMonth - 1, 1);
            return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        }

        private int getDaysInMonth() {
            Calendar calendar = Calendar.getInstance();
            calendar.set(mYear, mMonth - 1, 1);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        int getDay(int position) {
            int day = position - getOffset() + 1;
            return day > getDaysInMonth() ? 0 : day;
        }

        @Override
        public int getCount() {
            return getOffset() + getDaysInMonth();
        }

        @Override
        public Object getItem(int position) {
            return getDay(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder holder;
            if (convertView == null) {
                LinearLayout cell = new LinearLayout(getContext());
                cell.setOrientation(VERTICAL);
                holder = new GridViewHolder();
                holder.mTextView = createText("");
                holder.mPriceTv = createText("");
                cell.addView(holder.mTextView);
                cell.addView(holder.mPriceTv);
                cell.setTag(holder);
                convertView = cell;
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }
            int day = getDay(position);
            holder.mTextView.setText(day > 0 ? String.valueOf(day) : "");
            holder.mPriceTv.setText("");
            convertView.setEnabled(day > 0);
            holder.mTextView.setEnabled(day > 0);
            List data = day > 0 ? getMonthData() : null;
            if (data != null) {
                for (Object item : data) {
                    try {
                        mController.showOtherFields(item, convertView, mYear, mMonth, day);
                    } catch (Exception e) {
                        YDPLogUtils.e("YDPCommonCalendarView", "show day fields failed", e);
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * 日期格子：mTextView 为日期，mPriceTv 为补充信息
     */
    public static class GridViewHolder {
        public TextView mTextView;
        public TextView mPriceTv;
    }

    /**
     * 月历数据与点击回调
     */
    public interface DatePickerController {
        /**
         * 可切换到的最大年份
         */
        int getMaxYear();

        void onDayOfMonthSelected(int year, int month, int day);

        void onDayOfMonthAndDataSelected(int year, int month, int day, List dataList);

        void showOtherFields(Object object, View cellView, int year, int month, int day) throws Exception;

        /**
         * 以 yyyy-MM 为键的每月数据
         */
        Map<String, List> getDataSource();
    }
}
