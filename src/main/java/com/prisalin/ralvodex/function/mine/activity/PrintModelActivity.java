/*
 * Shows and toggles one on/off setting stored in SPController under "is_open_one_order_set". init
 * reads it into mIsOpenFreedOrder, and initView draws the matching switch image. Each tap flips
 * the field, saves it, and redraws the image, so the field, the stored value and the picture stay
 * in step.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.view.View;
import android.widget.ImageView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;

/**
 * @description 模板设置
 */
public class PrintModelActivity extends BaseActivity {
    private ImageView iv_one_order_set;

    //是否开启一单设置
    private boolean mIsOpenFreedOrder;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_print_model_set);
        // Reads true when the key has never been saved, so the setting starts switched on.
        mIsOpenFreedOrder = SPController.getInstance().getBooleanValue("is_open_one_order_set", true);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("模板设置");
    }

    @Override
    protected void initView() {
        super.initView();
        iv_one_order_set = (ImageView) findViewById(R.id.iv_one_order_set);
        if (mIsOpenFreedOrder) {
            iv_one_order_set.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
        } else {
            iv_one_order_set.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
        }
        iv_one_order_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               MethodInfo.onClickEventEnter(v, PrintModelActivity.class);
               // The in-memory field decides the new state, and the stored value is written to
               // match it. Changes made to the key elsewhere while this screen is open are
               // overwritten on the next tap.
               if (mIsOpenFreedOrder){
                   mIsOpenFreedOrder = false;
                   SPController.getInstance().setBooleanValue("is_open_one_order_set", false);
                   iv_one_order_set.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
               }else {
                   mIsOpenFreedOrder = true;
                   SPController.getInstance().setBooleanValue("is_open_one_order_set", true);
                   iv_one_order_set.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
               }
               MethodInfo.onClickEventEnd();
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }
}
