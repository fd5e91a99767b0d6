/*
 * Shows one scheduled SMS or voice message, passed in as the intent extra "item_data", and lets
 * the user delete it or move its send time. init() loads the message and the current user, and
 * initActionBar() and initView() render them. initView() then builds the time picker and the
 * confirmation dialog. The picker's listeners keep the shared field delaySendTime in step with the
 * wheels. updateTime() sends that value to the SMS SDK, either directly or through the dialog
 * buttons when the message is a reminder. Leaving the screen always posts a "refreshClock" event
 * so a list screen can reload.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.pickerview.builder.OptionsPickerBuilder;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectChangeListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.OptionsPickerView;
import com.prisalin.sms_sdk.msg.db.EventCenter;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsReq;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsRes;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeReq;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 文件描述：闹钟详情
 * <p>
 */
public class ClockDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_phone_num;
    private ImageView iv_send_status;
    private TextView tv_set_time;
    private TextView tv_msg_content;
    private TextView tv_send_time;
    private TextView tv_mailno;

    /**
     * Labels for the three independent picker wheels, loaded from array resources; wheel indexes
     * map straight into these lists.
     */
    private List<String> dayList;
    private List<String> timeList;
    private List<String> minuteList;

    private OptionsPickerView pickerView;

    /**
     * Message being shown, read from the intent in init(); initActionBar(), initPopWin() and
     * updateTime() read it without a null check.
     */
    private SmsListRes.Response.DataBean msgInfo;
    /**
     * Created from updateBuilder on the first reminder-time change and reused for later ones.
     */
    private AlertDialog addDialog;
    /**
     * Checkbox inside the dialog; checked sends isRemind "0" and unchecked sends "1", whichever
     * dialog button is pressed.
     */
    private CheckBox cb_check;
    /**
     * Last time built by getSelectTime() in "date HH:mm:00" form; it is null until a wheel moves
     * or a choice is confirmed, and updateTime() sends it as the new time.
     */
    private String delaySendTime;
    /**
     * Built once in initPopWin() with the dialog layout; addDialog is created from it.
     */
    private AlertDialog.Builder updateBuilder;
    private UserInfo userinfo;
    private ImageView iv_arrow;
    private LinearLayout ll_expose_info;
    private TextView tv_count;
    private LinearLayout ll_mailno_item;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        // Send mode "1" gives the voice title; any other value, including null, gives the SMS
        // title.
        setTopTitleAndLeftAndRight(TextUtils.equals(msgInfo.getSendMode(),"1")?"定时语音详情" : "定时短信详情");
        // Delete is offered only for status 3; onClick() recognises the right-hand text by the id
        // tv_right.
        if (3 == msgInfo.getStatus()) {
            setTopRightText("删除");
            mTopRightText.setOnClickListener(this);
        }
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_msg_detail);
        //消息详情
        msgInfo = getIntent().getParcelableExtra("item_data");
        userinfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_phone_num = findViewById(R.id.tv_phone_num);
        iv_send_status = findViewById(R.id.iv_send_status);
        tv_set_time = findViewById(R.id.tv_set_time);
        tv_msg_content = findViewById(R.id.tv_send_msg);
        tv_send_time = findViewById(R.id.tv_send_time);
        tv_mailno = findViewById(R.id.tv_mail_no);
        iv_arrow = findViewById(R.id.iv_arrow);
        ll_expose_info = findViewById(R.id.ll_expose_info);
        tv_count = findViewById(R.id.tv_count);
        ll_mailno_item = findViewById(R.id.ll_mailno_item);
        tv_set_time.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        // Without the extra the screen keeps its layout defaults, and neither the picker nor the
        // dialog is built.
        if (null == msgInfo) {
            return;
        }
        String phone = msgInfo.getSecretMobile();
        tv_phone_num.setText(phone);
        // The whole mail-number row is hidden when there is no mail number, not just its text.
        if(TextUtils.isEmpty(msgInfo.getMailNo())){
            ll_mailno_item.setVisibility(View.GONE);
        }else{
            tv_mailno.setText(msgInfo.getMailNo());
        }
        tv_msg_content.setText(msgInfo.getContent());
        tv_count.setText(msgInfo.getSmsCounts()+"条");
        if (!TextUtils.isEmpty(msgInfo.getDelaySendTime())) {
            tv_send_time.setText(msgInfo.getDelaySendTime());
        }
        // Only statuses 2 and 3 keep the change-time entry visible, with the sending icon; status
        // 1 shows the success icon, and 0, 4, 5 and any unknown status show the failure icon, all
        // of these hiding the entry.
        switch (msgInfo.getStatus()) {
            case 0:
                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
                tv_set_time.setVisibility(View.GONE);
                break;
            case 1:
                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_succeed));
                tv_set_time.setVisibility(View.GONE);
                break;
            case 2:
                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_sending));
                break;
            case 3:
                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_sending));
                break;
            case 4:
                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
                tv_set_time.setVisibility(View.GONE);
                break;
            case 5:
                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
                tv_set_time.setVisibility(View.GONE);
                break;
            default:
                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
                tv_set_time.setVisibility(View.GONE);
                break;
        }
        // Both are built only after the null check, because initPopWin() and the picker callbacks
        // dereference msgInfo.
        initNoLinkOptionsPicker();
        initPopWin();
    }

    /**
     * Prepares but does not show the dialog for changing a reminder's time; its tip text is the
     * pop_clock_change format filled with the batch count, and its two buttons and checkbox are
     * handled in onClick().
     */
    private void initPopWin() {
        //创建对话框建造者
        updateBuilder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.rh_pop_clock_change_time, null);
        TextView tv_change_this = view.findViewById(R.id.tv_change_this);
        TextView tv_change_info = view.findViewById(R.id.tv_pop_tips);
        TextView tv_update = view.findViewById(R.id.tv_update);
        cb_check = view.findViewById(R.id.cb_check);
        tv_change_info.setText(String.format(getResources().getString(R.string.pop_clock_change),msgInfo.getBatchCount()));
        tv_update.setOnClickListener(this);
        tv_change_this.setOnClickListener(this);
        updateBuilder.setView(view);
    }

    /**
     * Builds a picker with three unlinked wheels (day, hour, minute) and preselects the next slot
     * after the current time.
     */
    private void initNoLinkOptionsPicker() {
        //选项1,2,3
        dayList = Arrays.asList(getResources().getStringArray(R.array.day));
        timeList = Arrays.asList(getResources().getStringArray(R.array.time));
        minuteList = Arrays.asList(getResources().getStringArray(R.array.minute));

        //条件选择器
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //选中后数据返回
                String date = dayList.get(options1);
                // Writes the confirmed time into delaySendTime, which updateTime() reads.
                String tx = getSelectTime(options1, options2, options3);
                String isRemind = msgInfo.getIsRemind();
                // A message with isRemind "1" first asks through the dialog whether to change only
                // this one or the batch; any other value sends the change at once with modifyType
                // "0" and isRemind passed through unchanged.
                if(TextUtils.equals(isRemind,"1")){
                    if (null == addDialog) {
                        // show() on the builder creates the dialog; it is kept so later selections
                        // reuse the same instance.
                        addDialog = updateBuilder.show();
                    } else {
                        addDialog.show();
                    }
                }else{
                    updateTime(isRemind,"0");
                }

            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // Each wheel move refreshes delaySendTime, so it always matches what is on screen.
                getSelectTime(options1,options2,options3);
                if (delaySendTime != null && !TextUtils.isEmpty(delaySendTime)) {
                    long time = DateFormatUtils.formatTimeToMillisecond(delaySendTime);
                    long currentTime = System.currentTimeMillis();
                    // A time already in the past snaps the wheels back to the first day and the
                    // next slot after now, and a toast explains the reset.
                    if (time < currentTime) {
                        // The current hour is used directly as the index into timeList.
                        int hour = Integer.parseInt(DateFormatUtils.getCurrentDate("HH"));
                        // Only the tens digit of the minute is kept: at 14:37 the digit is 3, so
                        // the minute wheel goes to index 4; at 14:52 the digit is 5, so the picker
                        // moves to hour index 15 and minute index 0.
                        int minute = Integer.parseInt(DateFormatUtils.getCurrentDate("mm").substring(0,1));
                        if (minute == 5) {
                            pickerView.setSelectOptions(hour + 1 >= timeList.size() ? 1 : 0, (hour + 1) % timeList.size(), 0);
                        } else {
                            pickerView.setSelectOptions(0, hour, minute+1);
                        }
                        UIUtils.showToastSafe("发送时间小于当前时间");
                        return;
                    }
                }
            }
        }).build();
        // The wheel data must be set before setSelectOptions() below, which indexes into these
        // lists.
        pickerView.setNPicker(dayList, timeList, minuteList);
        // The initial selection uses the same next-slot rule as the past-time reset in the change
        // listener.
        int hour = Integer.parseInt(DateFormatUtils.getCurrentDate("HH"));
        int minute = Integer.parseInt(DateFormatUtils.getCurrentDate("mm").substring(0,1));
        if (minute == 5) {
            pickerView.setSelectOptions(hour + 1 >= timeList.size() ? 1 : 0, (hour + 1) % timeList.size(), 0);
        } else {
            pickerView.setSelectOptions(0, hour, minute+1);
        }
    }

    /**
     * 修改发送时间
     * 修改类型，修改此条 0 选中此条 1
     */
    private void updateTime(String isRemind, String modifyType) {
        // The request is built from the current user, the message's old time, batch id and id, and
        // the new delaySendTime; deviceType is always "0" here.
        UpdateDelaySendTimeReq.Request dataBean = new UpdateDelaySendTimeReq.Request();
        dataBean.setCompany(userinfo.getCompany());
        dataBean.setDeviceType("0");
        dataBean.setMobile(userinfo.getMobile());
        dataBean.setUser(userinfo.getEmpid());
        dataBean.setOldDelaySendTime(msgInfo.getDelaySendTime());
        dataBean.setNewDelaySendTime(delaySendTime);
        dataBean.setBatchId(msgInfo.getBatchId());
        dataBean.setModifyType(modifyType);
        // The numeric send status goes out as its decimal string, e.g. 2 becomes "2".
        dataBean.setSendStatus(msgInfo.getSendStatus() + "");
        dataBean.setIsRemind(isRemind);
        dataBean.setSmsId(msgInfo.getId());
        YYSmsSdk.getInstance().updateDelaySendTime(mContext, dataBean, new YYSmsResultListener<UpdateDelaySendTimeRes.Response>() {
            @Override
            public void onSuccess(UpdateDelaySendTimeRes.Response t) {
                // Only a true result counts as success; the screen then closes, which also posts
                // the refresh event in onDestroy().
                if (t.isResult()) {
                    tv_send_time.setText(delaySendTime);
                    UIUtils.showToastSafe("修改成功");
                    finish();
                } else {
                    UIUtils.showToastSafe("修改失败");
                }
            }

            @Override
            public void onFalse(UpdateDelaySendTimeRes.Response t) {
                UIUtils.showToastSafe("修改失败");
            }

            @Override
            public void onError(String errMsg) {
                // The SDK's error text is shown as it is.
                UIUtils.showToastSafe(errMsg);
            }
        });
    }

    /**
     * 获取选中时间
     */
    private String getSelectTime(int options1, int options2, int options3) {
        // The date comes from DateFormatUtils.getNear3Days for the day index, and hour and minute
        // are the wheel labels, so "09" and "30" give "<date> 09:30:00"; the result is returned
        // and also stored in delaySendTime.
        String date = DateFormatUtils.getNear3Days(options1);
        String hour = timeList.get(options2);
        String minute = minuteList.get(options3);
        delaySendTime = date + " " + hour +":"+minute+ ":" + "00";
        return delaySendTime;
    }

    @Override
    public void onClick(View v) {
        // The MethodInfo enter and end calls bracket all handling below, and Sensors click
        // tracking runs last.
        MethodInfo.onClickEventEnter(v, ClockDetailActivity.class);
        // Delete sends a one-element id list for this message; the screen closes only on a
        // non-null, true result.
        if (v.getId() == R.id.tv_right) {
            //删除短信
            DeleteDelaySmsReq.Request dataBean = new DeleteDelaySmsReq.Request();
            dataBean.setCompany(userinfo.getCompany());
            dataBean.setUser(userinfo.getEmpid());
            dataBean.setMobile(userinfo.getMobile());
            dataBean.setDeviceType("0");
            List<String> smsList = new ArrayList<>();
            smsList.add(msgInfo.getId());
            dataBean.setSmsIds(smsList);
            YYSmsSdk.getInstance().deleteDelaySms(mContext, dataBean, new YYSmsResultListener<DeleteDelaySmsRes.Response>() {
                @Override
                public void onSuccess(DeleteDelaySmsRes.Response t) {
                    if (t == null) {
                        UIUtils.showToastSafe("删除失败");
                        return;
                    }
                    if (t.isResult()) {
                        UIUtils.showToastSafe("删除成功");
                        finish();
                    } else {
                        UIUtils.showToastSafe("删除失败");
                    }
                }

                @Override
                public void onFalse(DeleteDelaySmsRes.Response t) {
                    UIUtils.showToastSafe("删除失败");
                }

                @Override
                public void onError(String errMsg) {
                    UIUtils.showToastSafe(errMsg);
                }
            });
        } else if (v.getId() == R.id.tv_set_time) {
            pickerView.show();
        } else if (v.getId() == R.id.iv_arrow) {
            // isExpose starts true, so the first tap hides the extra info panel and the next tap
            // shows it again.
            if(isExpose){
                ll_expose_info.setVisibility(View.GONE);
            }else{
                ll_expose_info.setVisibility(View.VISIBLE);
            }
            isExpose = !isExpose;
        } else if (v.getId() == R.id.tv_update) {
            // Both dialog buttons map the checkbox the same way (checked sends isRemind "0"); they
            // differ only in modifyType, "1" here and "0" for tv_change_this.
            updateTime(!cb_check.isChecked()?"1":"0","1");
        } else if(v.getId() == R.id.tv_change_this){
            updateTime(cb_check.isChecked()?"0":"1","0");
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Records whether ll_expose_info is currently shown; only the arrow click flips it.
     */
    private boolean isExpose = true;
    @Override
    protected void onDestroy() {
        // Posted on every exit, whether or not anything changed, so ClockRecordActivity's
        // "refreshClock" subscriber reloads its current tab.
        EventCenter<String> eventCenter = new EventCenter<>("refreshClock");
        EventBus.getDefault().post(eventCenter);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
