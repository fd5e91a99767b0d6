/*
 * Shows a table of bill amounts for one month and lets the user pick another month. initView first
 * draws a header and one blank row. It then sets dateTime to last month, builds the year/month
 * picker and requests that month's bill. Confirming a month in the picker stores it in dateTime,
 * updates the label and requests the bill again. Each response rebuilds the table, with one row
 * per label in tableTittle in that fixed order.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.pickerview.builder.TimePickerBuilder;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.CustomListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnTimeSelectListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.TimePickerView;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.view.TableView;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillReq;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MsgMothBillActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_date;
    private ImageView iv_date;
    /**
     * Built once by initNoLinkOptionsPicker, which initView calls. onClick only shows it, so it
     * has to exist before the date views can be tapped.
     */
    private TimePickerView pvCustomTime;
    /**
     * Month that is shown and requested. It starts as DateFormatUtils.getLastMonth() and is later
     * replaced by picker selections formatted with dateFormatYM.
     */
    private String dateTime;
    private TableView tv_table;
    /**
     * Fixed row order for the table. Each label must equal a value translateMode returns, or that
     * row always shows zeros.
     */
    private String[] tableTittle = new String[]{"短信", "语音", "电话", "合计"};

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("月度账单");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_month_bill);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_table = (TableView) findViewById(R.id.tv_table);
        tv_date = findViewById(R.id.tv_date);
        iv_date = findViewById(R.id.iv_date);
        tv_date.setOnClickListener(this);
        iv_date.setOnClickListener(this);
        // A blank placeholder row gives the table content before the asynchronous bill request
        // returns.
        tv_table.clearTableContents().setHeader("计费项目", "账户扣费", "共享账户", "账单");
        tv_table.addContent("","","","");
        tv_table.refreshTable();
        DateFormatUtils.getLastMonth();
        // Default month. The label and the first request both use this value, so they agree.
        dateTime = DateFormatUtils.getLastMonth();
        // The picker is created before the first fetch so that the date views work even while the
        // request is pending.
        initNoLinkOptionsPicker();
        tv_date.setText(dateTime);
        initTable(dateTime);
    }

    private void initTable(String time) {
        GetMonthBillReq.Request request = new GetMonthBillReq.Request();
        request.setCreateTime(time);
        // Asynchronous request. The table is changed only inside these callbacks.
        YYSmsSdk.getInstance().getMonthBillNew(mContext, request, new YYSmsResultListener<GetMonthBillRes.Response>() {
            @Override
            public void onSuccess(GetMonthBillRes.Response response) {
                if (response.isResult()) {
                    // Clears the rows and sets the header again, so fetching another month
                    // replaces the rows instead of appending to them.
                    tv_table.clearTableContents().setHeader("计费项目", "账户扣费", "共享账户", "账单");
                    List<GetMonthBillRes.Response.DataBean> data = response.getData();
                    // Outer loop over the fixed labels, inner loop over the response items. For
                    // example, items with sendMode "0" and "9" fill the 短信 and 合计 rows with their
                    // fees, while 语音 and 电话 get 0.0元 rows. Two items mapping to the same label
                    // would add two rows.
                    for (String tittle : tableTittle) {
                        boolean isHave = false;
                        for (GetMonthBillRes.Response.DataBean dataBean : data) {
                            if (TextUtils.equals(tittle, translateMode(dataBean.getSendMode()))) {
                                tv_table.addContent(tittle, dataBean.getTotalFee() + "元", dataBean.getGroupFee() + "元", dataBean.getTotalBill() + "元");
                                isHave = true;
                            }
                        }
                        if (!isHave) {
                            tv_table.addContent(tittle, "0.0元", "0.0元", "0.0元");
                        }
                    }
                    // Rows are drawn once here, after every label has been added.
                    tv_table.refreshTable();
                } else {
                    // All three failure paths show the same toast and leave the previous table
                    // contents as they were.
                    UIUtils.showToastSafe("获取账单失败");
                }
            }

            @Override
            public void onFalse(GetMonthBillRes.Response init) {
                UIUtils.showToastSafe("获取账单失败");
            }

            @Override
            public void onError(String e) {
                UIUtils.showToastSafe("获取账单失败");
            }
        });
    }

    private void initNoLinkOptionsPicker() {

        // One month back. It is used as both the initial selection and the upper end of the range,
        // so no later month can be chosen.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.add(Calendar.MONTH, -1);

        Calendar startDate = Calendar.getInstance();
        startDate.set(2019, Calendar.JANUARY, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2025, 12, 31);


        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                dateTime = DateFormatUtils.getStringByFormat(date, DateFormatUtils.dateFormatYM);
                tv_date.setText(dateTime);
                initTable(dateTime);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.rh_pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish and cancel buttons, and their
                        // handlers drive the picker.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, MsgMothBillActivity.class);
                                // returnData runs before dismiss so that the selection reaches
                                // onTimeSelect.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, MsgMothBillActivity.class);
                                pvCustomTime.dismiss();
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                    }
                })
                .setContentTextSize(17)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(40, -40, 0, 0, 0, 0)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

    }


    /**
     * Maps a sendMode code to a row label. Any other code gives "未知", which matches no entry in
     * tableTittle, so such items never appear in the table.
     */
    public String translateMode(String sendMode) {
        String type = "未知";
        switch (sendMode) {
            case "1":
                type = "语音";
                break;
            case "0":
                type = "短信";
                break;
            case "4":
                type = "电话";
                break;
            case "9":
                type = "合计";
                break;
        }
        return type;

    }


    @Override
    public void onClick(View v) {
        // Click-tracking hooks wrap the handler: enter at the start, end and view tracking after
        // the work is done.
        MethodInfo.onClickEventEnter(v, MsgMothBillActivity.class);
        int id = v.getId();
        if (id == R.id.tv_date || id == R.id.iv_date) {//选择日期
            pvCustomTime.show();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
