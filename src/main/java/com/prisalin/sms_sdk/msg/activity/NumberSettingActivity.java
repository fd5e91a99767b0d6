/*
 * Lets the user set how message numbers are generated: the start type, the current start number
 * and the sort order, all kept in SPController under fixed keys. initView binds the three text
 * views, builds one options picker shared by the type and sort choices, loads the saved values and
 * then builds the dialogs. The shared isSelectType flag tells the picker callback which list the
 * chosen index belongs to. Choosing a start type brings up tipsDialog, which asks whether to reset
 * the number to 1. An edit dialog lets the number be typed in directly.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.base.view.pickerview.builder.OptionsPickerBuilder;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectChangeListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.OptionsPickerView;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;
import com.prisalin.sms_sdk.msg.util.DialogUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 编号设置界面
 */
public class NumberSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_start_type, tv_start_number, tv_sort_type;
    /**
     * Loaded from the string arrays start_number and start_sort_type; the picker shows them and
     * its callback looks them up by position.
     */
    private List<String> startNumberList, startSortList;
    private OptionsPickerView pickerView;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private EditText et_input_number;
    private String startType, sortType;
    private int startDay, startNum;
    /**
     * Set in onClick just before the picker is shown and read in the picker callback to decide
     * which list options1 indexes.
     */
    private boolean isSelectType = true;
    private MaterialDialog tipsDialog;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("编号设置");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_number_setting);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_start_type = (TextView) findViewById(R.id.tv_start_type);
        tv_start_number = (TextView) findViewById(R.id.tv_start_number);
        tv_sort_type = (TextView) findViewById(R.id.tv_sort_type);

        tv_start_type.setOnClickListener(this);
        tv_start_number.setOnClickListener(this);
        tv_sort_type.setOnClickListener(this);
        startNumberList = Arrays.asList(getResources().getStringArray(R.array.start_number));
        startSortList = Arrays.asList(getResources().getStringArray(R.array.start_sort_type));

        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // isSelectType must match the last list given to setNPicker, otherwise options1
                // would be looked up in the wrong list.
                if (isSelectType) {
                    String type = startNumberList.get(options1);
                    tv_start_type.setText(type);
                    if (TextUtils.equals(type, "日期")) {
                        // Choosing the date type stores today's value in rh_send_msg_batchno,
                        // formatted with dateFormatdd and parsed to an int.
                        int currentDate = Integer.parseInt(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatdd));
                        SPController.getInstance().setValueint("rh_send_msg_batchno", currentDate);
                    }
                    // The new type is saved before the confirmation shows, so cancelling the
                    // dialog keeps the type and only skips the number reset.
                    SPController.getInstance().setValue("rh_send_msg_batchno_new", type);
                    tipsDialog.show();
                } else {
                    String sort = startSortList.get(options1);
                    SPController.getInstance().setValue("rh_send_msg_sort_type", sort);
                    tv_sort_type.setText(sort);
                }
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).build();

        // tipsDialog is built in initDialog but used only after a picker selection, which cannot
        // come until initView has finished.
        initData();

        initDialog();
    }

    private void initData() {
        // Defaults when nothing is stored: type 日期, number 1, sort 递增, day 0.
        startType = SPController.getInstance().getValue("rh_send_msg_batchno_new", "日期");
        startNum = SPController.getInstance().getValueint("rh_send_msg_artno", 1);
        sortType = SPController.getInstance().getValue("rh_send_msg_sort_type", "递增");
        startDay = SPController.getInstance().getValueint("rh_send_msg_batchno", 0);
        tv_start_type.setText(startType);
        tv_start_number.setText(getNumberString(startNum));
        tv_sort_type.setText(sortType);
        // Result code 102 is set as soon as the screen loads, so the caller receives it whenever
        // the activity closes, even if nothing changed.
        setResult(102);
    }

    private void initDialog() {
        builder = new AlertDialog.Builder(this);
        // The edit dialog's confirm and cancel views are routed to this activity's onClick and
        // told apart by id.
        View view = LayoutInflater.from(this).inflate(R.layout.rh_pop_msg_artno_edit, null);
        et_input_number = (EditText) view.findViewById(R.id.et_input_number);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_true = (TextView) view.findViewById(R.id.tv_true);
        tv_true.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        builder.setView(view);
        tipsDialog = DialogUtils.createDialog(mContext, "提示", "更改编号规则将重置当前编号值，是否确定更改？", "确定", "取消", new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NumberSettingActivity.class);
                // Confirming the rule change resets both the stored number and the displayed one
                // to 1, shown as 0001.
                SPController.getInstance().setValueint("rh_send_msg_artno", 1);
                startNum = 1;
                tv_start_number.setText(getNumberString(startNum));
                tipsDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NumberSettingActivity.class);
                tipsDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, NumberSettingActivity.class);
        int i = v.getId();
        if (i == R.id.tv_start_type) {
            pickerView.setNPicker(startNumberList, null, null);
            // The type picker always opens on its first option, whatever is stored; the sort
            // branch does not reset the selection.
            pickerView.setSelectOptions(0, 0, 0);
            isSelectType = true;
            pickerView.show();

        } else if (i == R.id.tv_start_number) {
            // Prefills the edit field with the current number, without padding.
            et_input_number.setText(startNum + "");
            // The dialog is created from the builder on first use and reused afterward, so the
            // inflated view is attached to only one dialog.
            if (dialog == null) {
                dialog = builder.show();
            } else {
                dialog.show();
            }

        } else if (i == R.id.tv_sort_type) {
            pickerView.setNPicker(startSortList, null, null);
            isSelectType = false;
            pickerView.show();

        } else if (i == R.id.tv_true) {
            String num = et_input_number.getText().toString().trim();
            // An empty entry stores 1.
            if (TextUtils.isEmpty(num)) {
                SPController.getInstance().setValueint("rh_send_msg_artno", 1);
            } else {
                SPController.getInstance().setValueint("rh_send_msg_artno", Integer.parseInt(num));
            }
            // Reads the value back from storage so the display shows exactly what was saved.
            startNum = SPController.getInstance().getValueint("rh_send_msg_artno", 1);
            tv_start_number.setText(getNumberString(startNum));
            if (dialog != null) {
                dialog.dismiss();
            }

        } else if (i == R.id.tv_cancel) {
            if (dialog != null) {
                dialog.dismiss();
            }

        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Left-pads a number to four digits: 7 gives 0007 and 123 gives 0123; any number whose text is
     * longer than four characters, such as 12345, is shown as 0000.
     */
    private String getNumberString(int startNum) {
        String str = startNum + "";
        switch (str.length()) {
            case 1:
                str = "000" + str;
                break;
            case 2:
                str = "00" + str;
                break;
            case 3:
                str = "0" + str;
                break;
            case 4:
                break;
            default:
                str = "0000";
                break;
        }
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
