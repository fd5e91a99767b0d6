/*
 * Shows a scanned waybill's number and recipient name, both taken from intent extras, and lets the
 * courier call the recipient. A tap on the call row is throttled by CommonUtil.isFastDoubleClick
 * with a 2000 ms window; otherwise it goes to CallPhoneRebuild.callPhone with the waybill number
 * and the mobile extra. The activity adds itself to the shared mActivities list in init and clears
 * that whole list in onDestroy. The top bar's left button is hidden, so the right-hand cancel text
 * is the only way out from the bar.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.sign.net.GetPrivacyMobileReq;
import com.prisalin.ralvodex.function.sign.net.GetPrivacyMobileRes;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CallPhoneRebuild;

/**
 * 扫描运单详情页面
 */
public class SinDetailsForScanActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_mailNo;//运单号
    private TextView tv_mail_name;//收件人姓名
    private LinearLayout ll_callUp;
    private UserInfo userInfo;
    private String mMailNo = "";
    private String mPrivacyMobile = "";

    @Override
    protected void init() {
        super.init();
        userInfo = CommonUtil.getCurrentUser();
        // A missing mobile extra leaves mPrivacyMobile null in place of its "" default.
        mMailNo = getIntent().getStringExtra("scan_for_waybill_detail_mail_no");
        mPrivacyMobile = getIntent().getStringExtra("scan_for_waybill_detail_reciver_mobile");
        setContentView(R.layout.activity_sin_details_for_scan);
        mActivities.add(this);
    }

    /**
     * @Description: 初始化顶部栏
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("运单详情");
        mTopLeft.setVisibility(View.GONE); //隐藏左边的按钮
        setTopRightText("取消");
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SinDetailsForScanActivity.class);
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        tv_mailNo = (TextView) findViewById(R.id.tv_mail_no);
        ll_callUp = (LinearLayout) findViewById(R.id.ll_call_phone);
        tv_mail_name = (TextView) findViewById(R.id.tv_mail_name);
        // The recipient name is read straight from the intent here and is not kept in a field.
        tv_mail_name.setText("收件人姓名：" + getIntent().getStringExtra("scan_for_waybill_detail_reciver_name"));
        tv_mailNo.setText("运单号：" + mMailNo);
        ll_callUp.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        // A repeat tap reported under the key "sindetailsforscan" within 2000 ms shows a toast
        // instead of dialling.
        if (CommonUtil.isFastDoubleClick(2000, "sindetailsforscan")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
        } else {
            GetPrivacyMobileNet(mPrivacyMobile);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //拨打收件人电话
    private void GetPrivacyMobileNet(String privacyMobile) {
        // Dials the mobile received in the intent and sends no request here; an empty number shows
        // a toast and nothing is dialled.
        if (StringUtils.isEmpty(privacyMobile)) {
            UIUtils.showToastSafe("没有获取到收件人无法拨打电话");
            return;
        }
        // The waybill number goes along with the mobile, and the empty string and the two "2"
        // arguments are passed as fixed values.
        CallPhoneRebuild.callPhone(mContext, "", mMailNo, privacyMobile, "2", "2");
    }

    /**
     * Handles a privacy-number response. A true result with a non-empty privacy_mobile starts an
     * ACTION_CALL to that number, which Android permits only when CALL_PHONE is granted. A false
     * result or a missing number shows the server's remark, and a null body shows the network
     * error tip.
     */
    private final HttpTask<GetPrivacyMobileReq, GetPrivacyMobileRes> mGetPrivacyMobileTask = new HttpTask<GetPrivacyMobileReq, GetPrivacyMobileRes>(this) {

        @Override
        public void onTrueMsg(GetPrivacyMobileReq request, GetPrivacyMobileRes response) {
            GetPrivacyMobileRes.GetPrivacyMobileResponse body = response.getBody();
            if (CommonUtil.notNull(body)) {
                if (body.getResult() && CommonUtil.notNull(body.getData()) && !StringUtils.isEmpty(body.getData().getPrivacy_mobile())) {
                    // 隐私号不为空
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + body.getData().getPrivacy_mobile()));
                    startActivity(intent);
                } else {
                    // 其他情况，提示接口返回的信息
                    UIUtils.showToastSafe(body.getRemark());
                }
            } else {
                UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
            }
        }

        // Text returned for the task's progress dialog.
        @Override
        public String setDialogTitle() {
            return "正在拨打电话....";
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the whole shared activity list, not just this activity's entry.
        mActivities.clear();
    }
}
