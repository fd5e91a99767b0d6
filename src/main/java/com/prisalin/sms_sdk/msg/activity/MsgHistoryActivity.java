/*
 * Shows a paged message history screen and lets the user narrow it by a date range or by a
 * four-character search term. The pager page and record type come from the launching intent and
 * are stored in init, which must have run before initActionBar and initView read them. A range
 * chosen in the bottom calendar dialog, or a four-character search entry, makes the activity find
 * the fragment for the current pager page and call its searchRefresh with that page index. The
 * fragment can then read the range and the search text back through getStartDate, getEndDate and
 * getSearchContent.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.HistoryPageAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.TimePickerView;
import com.prisalin.sms_sdk.msg.fragment.HistoryPageFragment;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;
import com.prisalin.sms_sdk.msg.view.calendar.CalendarList;

/**
 * @describe :消息记录
 */
public class MsgHistoryActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_calendar_selection;
    private EditText et_search;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private ViewPager view_pager;
    private Dialog bottomDialog;
    private TimePickerView pvCustomTime;
    private HistoryPageAdapter adapter;
    /**
     * Pager page to open, from the "current_position" extra (default 0); 0 selects the SMS title
     * and any other value the voice title.
     */
    public int pagePosition;//当前位置
    private String dateTime = "";
    /**
     * Raw range bounds in the calendar's year-month-day form; both stay null until a range is
     * picked, so the getters return null before then.
     */
    private String startTime;
    private String endTime;
    private int recordType;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_msg_history);
        pagePosition = getIntent().getIntExtra("current_position", 0);
        // Read here only so it can be passed to the adapter that builds the pages.
        recordType = getIntent().getIntExtra("recordType", 0);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        if (pagePosition == 0) {
            setTopTitleAndLeft("短信记录");
        } else {
            setTopTitleAndLeft("语音记录");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        et_search = findViewById(R.id.et_search);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        rl_calendar_selection = findViewById(R.id.rl_calendar_selection);
        view_pager = findViewById(R.id.view_pager);
        rl_calendar_selection.setOnClickListener(this);
        adapter = new HistoryPageAdapter(getSupportFragmentManager(), recordType);
        view_pager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so switching pages does
        // not rebuild their fragments.
        view_pager.setOffscreenPageLimit(3);
        view_pager.setCurrentItem(pagePosition);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refresh fires only at exactly four characters: typing "1234" triggers it, while
                // "123" or "12345" does not; this check uses the untrimmed text, while
                // getSearchContent trims.
                if (s.toString().length() == 4) {
                    int currentItem = view_pager.getCurrentItem();
                    HistoryPageFragment fragment = (HistoryPageFragment) adapter.getItem(currentItem);
                    fragment.searchRefresh(currentItem);
                }

            }
        });
        // The dialog is built once here and only shown by onClick, so it must exist before the
        // calendar row can be tapped.
        initNoLinkOptionsPicker();
        // The end label starts at today's date, while the start label keeps its layout text until
        // a range is picked.
        tv_end_time.setText(DateFormatUtils.currentData());
    }

    //无联动情况
    private void initNoLinkOptionsPicker() {

        bottomDialog = new Dialog(this, R.style.DialogTheme);

        View inflate = View.inflate(mContext, R.layout.rh_time_picker_bottom, null);
        bottomDialog.setContentView(inflate);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Anchored to the bottom and stretched to full width so it appears as a bottom sheet.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView iv_close_picker = inflate.findViewById(R.id.iv_close_picker);
        CalendarList cl_time_picker = inflate.findViewById(R.id.cl_time_picker);
        iv_close_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MsgHistoryActivity.class);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
        cl_time_picker.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String s, String s1) {
                // Stored in the calendar's format so fragments can query with it; only the labels
                // are converted to month-day form.
                startTime = s;
                endTime = s1;

                tv_start_time.setText(DateFormatUtils.getTransformDate(startTime, DateFormatUtils.dateFormatYMD, DateFormatUtils.dateFormatMD));
                tv_end_time.setText(DateFormatUtils.getTransformDate(endTime, DateFormatUtils.dateFormatYMD, DateFormatUtils.dateFormatMD));
                // The dialog is closed before the refresh, so the page reloads behind the visible
                // list.
                bottomDialog.dismiss();
                int currentItem = view_pager.getCurrentItem();
                HistoryPageFragment fragment = (HistoryPageFragment) adapter.getItem(currentItem);
                fragment.searchRefresh(currentItem);
            }
        });

    }

    public String getStartDate() {
        return startTime;
    }

    public String getEndDate() {
        return endTime;
    }

    /**
     * Returns the trimmed text only when it is exactly four characters long, otherwise an empty
     * string, so a partial entry never reaches a fragment's query.
     */
    public String getSearchContent() {
        String content = et_search.getText().toString().trim();
        if (content.length() == 4) {
            return content;
        }

        return "";
    }

    @Override
    public void onClick(View v) {
        // Click tracking hooks bracket the handler body; the end hooks run whichever branch is
        // taken.
        MethodInfo.onClickEventEnter(v, MsgHistoryActivity.class);
        int id = v.getId();
        if (id == R.id.rl_calendar_selection) {

            // Reuses the dialog built in initNoLinkOptionsPicker, so a range picked earlier stays
            // in the fields until a new one is selected.
            bottomDialog.show();

        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
