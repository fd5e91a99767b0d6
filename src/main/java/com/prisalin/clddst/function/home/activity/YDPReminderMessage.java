/*
 * Shows the message-reminder settings, where five Switch controls, each beside a label, toggle
 * different order and notice prompts. initView looks up every label and switch pair and attaches
 * the one shared mCheckedChangeListener to each switch. That listener tells the switches apart by
 * view id. For the new-order switch it shows a toast stating the new on or off state.
 */
package com.prisalin.clddst.function.home.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;

/**
 * <p>Description: [个人中心设置-消息提醒界面 ]</p>
 */
public class YDPReminderMessage extends YDPBaseActivity {
    // 控件  关闭/开启  新订单提示
    private Switch iv_new_order_prompt;
    private TextView tv_new_order_prompt;
    // 控件 关闭/开启  订单被取消提示
    private TextView tv_order_canel_prompt;
    private Switch iv_order_canel_prompt;
    // 控件  关闭/开启 订单状态异常提示
    private TextView tv_order_status_exception_prompt;
    private Switch iv_order_status_exception_prompt;
    // 控件  关闭/开启 官方消息通知
    private TextView tv_official_message_prompt;
    private Switch iv_official_message_prompt;
    // 控件  关闭/开启 摇一摇抢单
    private TextView tv_shake;
    private Switch iv_shake;
    // 工作状态
    private int mWorkStatus;

    /** 复选框选中监听*/
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // All five switches share this listener, so the id of buttonView decides the case;
            // adding a switch needs both a lookup in initView and a case here.
            switch (buttonView.getId()) {
                case R.id.iv_new_order_prompt:
                    // isChecked is the switch's state after the change, so true means the prompt
                    // was just turned on.
                    if (isChecked) {
                        YDPUIUtils.showToastSafe("新订单提示开启");
                    } else {
                        YDPUIUtils.showToastSafe("新订单提示关闭");
                    }
                    break;
                case R.id.iv_order_canel_prompt:
                    break;
                case R.id.iv_order_status_exception_prompt:
                    break;
                case R.id.iv_official_message_prompt:
                    break;
                case R.id.iv_shake:
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        // Setting the layout here is what lets initView's findViewById calls return the switches;
        // without it they would be null and setOnCheckedChangeListener would throw.
        setContentView(R.layout.ydp_activity_reminder_message);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("消息提醒");
    }

    @Override
    protected void initView() {
        super.initView();
        // 控件  关闭/开启  新订单提示
        tv_new_order_prompt = (TextView) findViewById(R.id.tv_new_order_prompt);
        iv_new_order_prompt = (Switch) findViewById(R.id.iv_new_order_prompt);
        // An OnCheckedChangeListener also fires when the checked state is changed from code, so
        // any later setChecked on these switches would show the toast as well.
        iv_new_order_prompt.setOnCheckedChangeListener(mCheckedChangeListener);
        // 控件 关闭/开启  订单被取消提示
        tv_order_canel_prompt = (TextView) findViewById(R.id.tv_order_canel_prompt);
        iv_order_canel_prompt = (Switch) findViewById(R.id.iv_order_canel_prompt);
        iv_order_canel_prompt.setOnCheckedChangeListener(mCheckedChangeListener);
        // 控件  关闭/开启 订单状态异常提示
        tv_order_status_exception_prompt = (TextView) findViewById(R.id.tv_order_status_exception_prompt);
        iv_order_status_exception_prompt = (Switch) findViewById(R.id.iv_order_status_exception_prompt);
        iv_order_status_exception_prompt.setOnCheckedChangeListener(mCheckedChangeListener);
        // 控件  关闭/开启 官方消息通知
        tv_official_message_prompt = (TextView) findViewById(R.id.tv_official_message_prompt);
        iv_official_message_prompt = (Switch) findViewById(R.id.iv_official_message_prompt);
        iv_official_message_prompt.setOnCheckedChangeListener(mCheckedChangeListener);
        // 控件  关闭/开启 摇一摇抢单
        tv_shake = (TextView) findViewById(R.id.tv_shake);
        iv_shake = (Switch) findViewById(R.id.iv_shake);
        iv_shake.setOnCheckedChangeListener(mCheckedChangeListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
