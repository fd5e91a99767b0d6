/*
 * Settings screen with two on/off switches, one for free order numbers and one for one-order
 * multi-print templates, each stored as a boolean under its own key through SPController. init
 * loads both flags from storage. initView sets each ImageView to the on or off drawable to match
 * its flag, then attaches a click handler that flips the flag, writes the new value back and
 * redraws the image. The field and the stored value are updated together on every click, so the
 * screen never rereads storage after init.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.view.View;
import android.widget.ImageView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;

/**
 * <p>
 * 说明：单号与打印模板设置
 */
public class SetFreedOrderActivity extends BaseActivity {

    /**
     * 自由单号开关状态
     */
    private ImageView iv_freed_order;

    /**
     * 一单多打开关
     */
    private ImageView iv_one_order_set;

    /**
     * 自由单号开关标记
     */
    private boolean mIsOpenFreedOrder;

    /**
     * 一单多打模板标记
     */
    private boolean mIsOneOrderSet;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.freed_setting);
        // The defaults differ. With nothing stored, free order numbers start off and one-order
        // multi-print starts on. The click handlers below write to the same keys.
        mIsOpenFreedOrder = SPController.getInstance().getBooleanValue("is_open_freed_order", false);
        mIsOneOrderSet = SPController.getInstance().getBooleanValue("is_open_one_order_set", true);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("单号与打印模板设置");
    }

    @Override
    protected void initView() {
        super.initView();
        iv_freed_order = (ImageView) findViewById(R.id.iv_freed_order);
        iv_one_order_set = (ImageView) findViewById(R.id.iv_one_order_set);
        // The initial image must match the loaded flag, because each click handler picks the next
        // state from the field, not from the image.
        if (mIsOpenFreedOrder) {
            iv_freed_order.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
        } else {
            iv_freed_order.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
        }
        iv_freed_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SetFreedOrderActivity.class);
                MobclickAgent.onEvent(mContext, "topickup_vipnumber_sum");
                // Each click inverts the state by updating the field, the stored value and the
                // image together. For example, true becomes false, the key is saved as false and
                // the off drawable is shown.
                if (mIsOpenFreedOrder) {
                    mIsOpenFreedOrder = false;
                    SPController.getInstance().setBooleanValue("is_open_freed_order", false);
                    iv_freed_order.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
                } else {
                    mIsOpenFreedOrder = true;
                    SPController.getInstance().setBooleanValue("is_open_freed_order", true);
                    iv_freed_order.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This switch follows the same pattern as the first, but it is backed by mIsOneOrderSet
        // and its own key, which defaults to on.
        if (mIsOneOrderSet) {
            iv_one_order_set.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
        } else {
            iv_one_order_set.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
        }
        iv_one_order_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SetFreedOrderActivity.class);
                MobclickAgent.onEvent(mContext, "topickup_onesheet_sum");
                if (mIsOneOrderSet) {
                    mIsOneOrderSet = false;
                    SPController.getInstance().setBooleanValue("is_open_one_order_set", false);
                    iv_one_order_set.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
                } else {
                    mIsOneOrderSet = true;
                    SPController.getInstance().setBooleanValue("is_open_one_order_set", true);
                    iv_one_order_set.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
