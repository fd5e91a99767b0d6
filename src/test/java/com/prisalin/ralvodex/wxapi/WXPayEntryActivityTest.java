package com.prisalin.ralvodex.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.SmsCourier;
import com.prisalin.sms_sdk.msg.activity.RechargeActivity;
import com.prisalin.sms_sdk.msg.activity.RechargeResultActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * The WeChat pay callback: a messaging package ordered for WeChat Pay is handed to
 * WeChat; WeChat comes back with the payment not made, and the callback screen routes the order
 * (an SMS recharge) to its result screen, which tells of the failure while the bill stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private AppServer server;
    private SmsPlatform platform;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        platform = new SmsPlatform(SmsCourier.PLATFORM_PORT);
        platform.start();
    }

    @After
    public void tearDown() {
        platform.stop();
        server.stop();
    }

    @Test
    public void anUnpaidWeChatRechargeComesBackAsAFailedPayment() throws Exception {
        Activity home = SmsCourier.home();
        SmsCourier.tapMenu(home, "1002");
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 去充值
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        GridView packages = recharge.findViewById(R.id.gv_list);
        CourierLogin.waitFor(() -> packages.getAdapter().getCount() == 4);
        packages.performItemClick(null, 2, 2);
        ((RadioButton) recharge.findViewById(R.id.cb_wechat)).setChecked(true);
        recharge.findViewById(R.id.tv_recharge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        CourierLogin.waitFor(() -> JSON.parseArray(platform.bills(SmsCourier.COMPANY, SmsCourier.USER)).size() == 1);
        JSONObject bill = JSON.parseArray(platform.bills(SmsCourier.COMPANY, SmsCourier.USER)).getJSONObject(0);
        assertEquals("1", bill.getString("paymentType"));

        // WeChat comes back: the courier left the payment
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = bill.getString("billNo");
        Activity callback = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(resp)).setup().get();
        Intent result = shadowOf(callback).getNextStartedActivity();
        assertEquals(RechargeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, result.getIntExtra("rechage_result", 0));
        Activity shown = Robolectric.buildActivity(RechargeResultActivity.class, result).setup().get();
        assertEquals("支付失败", ((TextView) shown.findViewById(R.id.tv_recharge_result)).getText().toString());
        assertEquals("订单编号：" + bill.getString("billNo"), ((TextView) shown.findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("0", JSON.parseArray(platform.bills(SmsCourier.COMPANY, SmsCourier.USER)).getJSONObject(0).getString("payResult"));
        assertEquals("0.00", platform.wallet(SmsCourier.COMPANY, SmsCourier.USER));
    }

    /** The intent WeChat starts the app's pay entry with, carrying this response. */
    private static Intent fromWeChat(PayResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 638058496;
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }
}
