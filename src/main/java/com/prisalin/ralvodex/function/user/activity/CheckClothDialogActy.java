/*
 * Offers two choices around a work-clothes check, backed by a CheckWearWorkClothes object. The
 * object is stored under a key built from a fixed prefix and the current user's mobile number, and
 * the activity finishes at once if none is stored. The later button re-saves that object under the
 * same key, sets the flag that shows the check-cloth button, and closes. The photo button opens
 * CheckClothesActy for a result, and this screen closes only after that returns RESULT_OK.
 */
package com.prisalin.ralvodex.function.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.scan.FastScanManager;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.user.bean.CheckWearWorkClothes;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 *<p><strong>描述：</strong>穿衣Acty</p>
 */

public class CheckClothDialogActy extends BaseActivity implements View.OnClickListener, CustomAdapt {

    private TextView mTv_check_later;
    private int mCheck_num;
    private CheckWearWorkClothes mClothesBean;
    private UserInfo userInfo;
    private TextView mTv_check_to_pic;
    /**
     * Request code matched in onActivityResult, so only a result from CheckClothesActy closes this
     * screen.
     */
    private static int TO_TAKE_PIC_CODE = 9832;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acty_dialog_check_clothes);
        userInfo = CommonUtil.getCurrentUser();
        // This key must match the one used when saving in onClick, or later reads would miss the
        // object.
        mClothesBean = (CheckWearWorkClothes) ShaPreHelper.readObject(this, "check_wear_workclothes_new_682" + userInfo.getMobile());
        if(mClothesBean == null) {
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTv_check_later = (TextView) findViewById(R.id.tv_check_later);
        mTv_check_to_pic = (TextView) findViewById(R.id.tv_check_to_pic);
        mTv_check_later.setOnClickListener(this);
        mTv_check_to_pic.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_check_later) {
            // A second tap on the later button within 1000 ms of the last one, tracked under the
            // tag "click_later", only shows a toast.
            if (CommonUtil.isFastDoubleClick(1000, "click_later")) {
                UIUtils.showToastSafe("小哥，您点击过快了，请1秒后再试！");
                // This early return closes the tracking bracket itself, so every enter call is
                // still matched by an end call.
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            CommonUtil.setIsShowCheckClothBtn(true);
            ShaPreHelper.saveObject(mContext,"check_wear_workclothes_new_682" + userInfo.getMobile(), mClothesBean);
            finish();
        }else if(v.getId() == R.id.tv_check_to_pic){ //去拍照
            startActivityForResult(new Intent(this,CheckClothesActy.class),TO_TAKE_PIC_CODE);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && requestCode == TO_TAKE_PIC_CODE){
            // On a Mobile device type, a FastScanManager listener is registered on this activity
            // before finishing; other device types just finish.
            if(DeviceType.getType() == DeviceType.Mobile){
                FastScanManager.getInstance().setLitener(this,null, 1).register();
            }
            finish();
        }
    }

    @Override
    public float getSizeInDp() {
        return 720;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
