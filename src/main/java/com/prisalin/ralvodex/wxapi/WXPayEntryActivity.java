/*
 * Receives WeChat Pay results for payments started elsewhere in the app and routes them by the
 * order type saved in SPController. init creates the SDK api and hands it the launching intent,
 * and onNewIntent does the same for later intents, so onResp runs with each pay response. A
 * "honeywell" order records success or fail under WxPayHoney and closes the screen. Any other
 * order opens RechargeResultActivity with the error code. The back label in the layout only closes
 * the screen.
 */
package com.prisalin.ralvodex.wxapi;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.sms_sdk.msg.activity.RechargeResultActivity;

/**
 * 微信支付返回
 * 处理微信支付结果回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;

    private ImageView iv_recharge_result;
    private TextView tv_recharge_result;
    private TextView tv_content;
    private TextView tv_order_number;
    private TextView tv_back;
    private TextView tv_result;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        this.setTopTitleAndLeft("支付结果");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_msg_pay_result);
        // Registers this activity as the handler for the launching intent, so a pay response
        // carried in it is delivered to onResp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void initView() {
        super.initView();

        iv_recharge_result = (ImageView) findViewById(R.id.iv_recharge_result);
        tv_recharge_result = (TextView) findViewById(R.id.tv_recharge_result);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is wrapped in MethodInfo enter and end calls and then reported to
                // SensorsDataAutoTrackHelper; only finish() changes app state.
                MethodInfo.onClickEventEnter(v, WXPayEntryActivity.class);
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("wx", "onPayFinish, errCode = " + resp.errCode);
        // Responses of any other command type are ignored, and the screen stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The order type is stored before the payment starts. A missing value reads as "" and
            // takes the recharge branch.
            String wxPayOrderType = SPController.getInstance().getValue("wx_pay_order_type", "");
            if ("honeywell".equals(wxPayOrderType)) {
                // Any errCode other than success, including a user cancel, is stored as "fail" and
                // shown in a toast together with errStr.
                if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                    UIUtils.showToastSafe("支付失败:errorStr:" + resp.errStr + ",errorCode:" + resp.errCode);
                    SPController.getInstance().setValue("WxPayHoney", "fail");
                } else {
                    UIUtils.showToastSafe("支付成功");
                    SPController.getInstance().setValue("WxPayHoney", "success");
                }
                finish();
            } else {
                Intent intent = new Intent(WXPayEntryActivity.this, RechargeResultActivity.class);
                // The raw errCode, 0 on success, is passed under the key spelled "rechage_result".
                intent.putExtra("rechage_result", resp.errCode);
                startActivity(intent);
                finish();
            }
        }
    }
}
