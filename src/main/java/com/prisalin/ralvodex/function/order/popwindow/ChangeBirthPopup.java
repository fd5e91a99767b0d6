/*
 * Shows a full-screen popup with two wheels, one for a day (今天 or 明天) and one for a half-hour time
 * slot. The confirm button reports the chosen pair to an ItemClickListener. The constructor
 * captures the current hour and minute and builds the day list, then fills timeItems through
 * loadTimeItems; both wheels are driven by ItemWheelAdapter instances over the shared dayItems and
 * timeItems lists. Turning the day wheel reloads timeItems and installs a fresh time adapter,
 * while the time wheel's listener tracks selectedTimeIndex and selectedTime. highlightSelected
 * enlarges the label matching the selection after each change and after scrolling stops.
 */
package com.prisalin.ralvodex.function.order.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.order.popwindow.wheel.AbstractTextWheelAdapter;
import com.prisalin.ralvodex.function.order.popwindow.wheel.OnWheelChangedListener;
import com.prisalin.ralvodex.function.order.popwindow.wheel.OnWheelScrollListener;
import com.prisalin.ralvodex.function.order.popwindow.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

@NBSInstrumented
public class ChangeBirthPopup extends PopupWindow implements View.OnClickListener {

    private ArrayList<String> dayItems = new ArrayList<String>();
    private ArrayList<String> timeItems = new ArrayList<String>();
    private WheelView dayWheel;
    private WheelView timeWheel;
    private TextView confirmButton;
    private TextView cancelButton;
    private ItemWheelAdapter dayAdapter;
    private ItemWheelAdapter timeAdapter;
    private String selectedDay;
    private String selectedTime;
    private String hour;
    private String minute;
    /**
     * Holds the day of month as digits, and setInitialTime overwrites it with the same kind of
     * value. It therefore never equals 今天 or 明天, and getDayIndex(currentDay) returns 0.
     */
    private String currentDay = getCurrentDay();
    /**
     * Replaced with "1" by resetToNow before any adapter is built, so
     * Integer.parseInt(currentHour) - 1 is 0 and every time adapter and the initial time-wheel
     * position start at index 0.
     */
    private String currentHour = getCurrentHour();
    /**
     * Last position reported by the time wheel's change listener; stays 0 until the time wheel
     * moves.
     */
    private int selectedTimeIndex;
    /**
     * The selected label gets this size in highlightSelected and every other label gets
     * normalTextSize; both are also passed to each adapter.
     */
    private int selectedTextSize = 24;
    private int normalTextSize = 14;
    private boolean initialized = false;
    private Context context;

    public ChangeBirthPopup(Context context) {
        super(context);
        this.context = context;

        View contentView = View.inflate(context, R.layout.dialog_myinfo_changebirth, null);
        dayWheel = (WheelView) contentView.findViewById(R.id.wv_birth_year);
        timeWheel = (WheelView) contentView.findViewById(R.id.wv_birth_day);
        confirmButton = (TextView) contentView.findViewById(R.id.btn_myinfo_sure);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_myinfo_cancel);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Fills selectedDay, hour and minute from the clock; initDayItems and loadTimeItems below
        // read these, so this has to run first.
        if (!initialized) resetToNow();
        initDayItems();
        dayAdapter = new ItemWheelAdapter(context, dayItems, getDayIndex(currentDay), selectedTextSize, normalTextSize);
        dayWheel.setVisibleItems(5);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(getDayIndex(currentDay));

        // For 今天 the list starts at the current hour, e.g. at 14:40 it is 15:00, 15:30 … 20:00;
        // for 明天, chosen from 20:00 on, it is 6:00 … 20:00.
        loadTimeItems(Integer.parseInt(hour), Integer.parseInt(minute));
        timeAdapter = new ItemWheelAdapter(context, timeItems, Integer.parseInt(currentHour) - 1, selectedTextSize, normalTextSize);
        timeWheel.setVisibleItems(5);
        timeWheel.setViewAdapter(timeAdapter);
        timeWheel.setCurrentItem(Integer.parseInt(currentHour) - 1);
        // Replaces the raw hour string that setInitialTime stored, so confirming without touching
        // the wheels reports the first listed slot.
        selectedTime = timeItems.get(0);

        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) dayAdapter.getItemText(wheel.getCurrentItem());
                selectedDay = currentText;
                highlightSelected(currentText, dayAdapter);

                // 明天 always lists from 6:00; any other label reloads from the hour and minute
                // captured at construction, so switching back to 今天 rebuilds the original list.
                if ("明天".equals(selectedDay)) {
                    loadTimeItems(6, 0);
                    timeAdapter = new ItemWheelAdapter(context, timeItems, Integer.parseInt(currentHour) - 1, selectedTextSize, normalTextSize);
                } else {
                    loadTimeItems(Integer.parseInt(hour), Integer.parseInt(minute));
                    timeAdapter = new ItemWheelAdapter(context, timeItems, Integer.parseInt(currentHour) - 1, selectedTextSize, normalTextSize);
                }

                timeWheel.setViewAdapter(timeAdapter);
                // Moves the time wheel back to the first slot once the list has changed.
                timeWheel.setCurrentItem(0);

                // selectedTimeIndex still holds the time wheel's last reported position; a nonzero
                // value is read from the freshly loaded list and becomes selectedTime.
                if (selectedTimeIndex == 0) {
                    String item = (String) timeAdapter.getItemText(0);
                    highlightSelected(item, timeAdapter);
                    selectedTime = timeItems.get(0);
                } else {
                    String item = (String) timeAdapter.getItemText(selectedTimeIndex);
                    highlightSelected(item, timeAdapter);
                    selectedTime = item;
                }
            }
        });

        dayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Reapplies the text sizes once scrolling ends, to whichever views the adapter
                // holds at that point.
                String currentText = (String) dayAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(currentText, dayAdapter);
            }
        });

        timeWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Recorded so the day wheel's listener can reuse this position after it reloads
                // the time list.
                selectedTimeIndex = wheel.getCurrentItem();
                String currentText = (String) timeAdapter.getItemText(selectedTimeIndex);
                highlightSelected(currentText, timeAdapter);
                selectedTime = currentText;
            }
        });

        timeWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) timeAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(currentText, timeAdapter);
            }
        });
    }

    private void initDayItems() {
        // From 20:00 only 明天 is offered, matching setInitialTime, which then preselects 明天.
        if (Integer.parseInt(getCurrentHour()) >= 20) {
            dayItems.add("明天");
        } else {
            dayItems.add("今天");
            dayItems.add("明天");
        }
    }

    /**
     * Rebuilds timeItems in place from the given hour and minute, and produces half-hour slots up
     * to 20:00. It reads selectedDay to choose the branch and the clock for the current hour.
     */
    private void loadTimeItems(int hour, int minute) {
        timeItems.clear();
        int currentHour = Integer.parseInt(getCurrentHour());

        if ("今天".equals(selectedDay)) {
            for (int i = hour; i <= 20; i++) {
                // The current hour's slot rounds up to the next half hour: at 14:10 or 14:30 it is
                // 14:30, and at 14:40 it is 15:00.
                if (currentHour == i) {
                    if (minute > 30) {
                        timeItems.add((i + 1) + ":00");
                    } else {
                        timeItems.add(i + ":30");
                    }
                } else {
                    // Skips a :00 entry already added when the current hour rounded up, e.g. 15:00
                    // after 14:40, so no slot appears twice.
                    if (!timeItems.contains(i + ":00")) {
                        timeItems.add(i + ":00");
                    }
                    // 20:00 is the last slot, so hour 20 gets no :30 entry.
                    if (20 != i) timeItems.add(i + ":30");
                }
            }
        } else {
            // Tomorrow always lists 6:00 to 20:00. The caller passes 6 here, and from 20:00 the
            // loop starts at 6 regardless.
            if (currentHour >= 20) {
                for (int i = 6; i <= 20; i++) {
                    timeItems.add(i + ":00");
                    if (20 != i) timeItems.add(i + ":30");
                }
            } else {
                for (int i = hour; i <= 20; i++) {
                    timeItems.add(i + ":00");
                    if (20 != i) timeItems.add(i + ":30");
                }
            }
        }
    }

    public interface ItemClickListener {
        void onClick(String day, String time);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the confirm button reports the selection, and only when a listener has been set; a
        // click on either button dismisses the popup.
        if (v == confirmButton && itemClickListener != null) {
            itemClickListener.onClick(selectedDay, selectedTime);
        }
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    private class ItemWheelAdapter extends AbstractTextWheelAdapter {
        /**
         * The list passed in, not a copy, so refilling timeItems changes what every adapter built
         * on it returns.
         */
        ArrayList<String> items;

        ItemWheelAdapter(Context context, ArrayList<String> items, int current, int selectedTextSize, int normalTextSize) {
            super(context, R.layout.item_birth_year, 0, current, selectedTextSize, normalTextSize);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index) + "";
        }
    }

    /**
     * Compares by text, so any view showing the selected label is enlarged and all the others get
     * normalTextSize. It walks the views that getTestViews returns and casts each one to TextView.
     */
    private void highlightSelected(String selected, ItemWheelAdapter adapter) {
        ArrayList<View> views = adapter.getTestViews();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) views.get(i);
            String currentText = textView.getText().toString();
            if (selected.equals(currentText)) {
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextSize(normalTextSize);
            }
        }
    }

    private String getCurrentDay() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return day + "";
    }

    private String getCurrentHour() {
        Time time = new Time();
        time.setToNow();
        int currentHour = time.hour;

        return currentHour + "";
    }

    private String getCurrentMinute() {
        Time time = new Time();
        time.setToNow();
        int currentMinute = time.minute;

        return currentMinute + "";
    }

    /**
     * Maps a day label to its position in dayItems when both days are listed; any other string,
     * including null, gives 0.
     */
    private int getDayIndex(String day) {
        if ("今天".equals(day)) {
            return 0;
        } else if ("明天".equals(day)) {
            return 1;
        } else {
            return 0;
        }
    }

    private void resetToNow() {
        setInitialTime(getCurrentDay(), getCurrentHour(), getCurrentMinute());
        // Overrides the hour captured when the fields were initialized; from here on it serves
        // only as the source of the starting index for the time adapters.
        currentHour = "1";
    }

    /**
     * 内部方法，初始化填充对象信息
     */
    private void setInitialTime(String day, String hour, String minute) {
        // Hours 20 to 23 preselect 明天, the only day initDayItems offers then.
        if (Integer.parseInt(hour) >= 20 && Integer.parseInt(hour) < 24) {
            selectedDay = "明天";
        } else {
            selectedDay = "今天";
        }
        // Holds the raw hour only until the constructor replaces it with the first time slot.
        selectedTime = hour;
        this.hour = hour;
        initialized = true;
        this.minute = minute;
        this.currentDay = day;
    }
}
