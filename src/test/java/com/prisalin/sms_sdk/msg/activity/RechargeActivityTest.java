package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.SmsCourier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * Recharge: the empty-wallet reminder of home menu 1002 leads to the recharge screen with
 * the platform's packages; paying one by QR code orders a bill that the payment side leaves
 * unpaid, so the QR screen keeps waiting and the wallet stays empty; once the payment side reports
 * it paid, the screen shows the result and the wallet holds the package.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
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
    public void aPackagePaidByQrCodeStaysUnpaidUntilThePaymentSideConfirms() throws Exception {
        Activity home = SmsCourier.home();
        SmsCourier.tapMenu(home, "1002");
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 去充值
        Intent intent = SmsCourier.nextScreen(home);
        assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());

        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        GridView packages = recharge.findViewById(R.id.gv_list);
        CourierLogin.waitFor(() -> packages.getAdapter().getCount() == 4);
        packages.performItemClick(null, 1, 1); // 30 yuan
        ((RadioButton) recharge.findViewById(R.id.cb_qrcode)).setChecked(true);
        recharge.findViewById(R.id.tv_recharge).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.tv_dialog_confirm).performClick();
        Intent qr = SmsCourier.nextScreen(recharge);
        assertEquals(MsgQrCodeActivity.class.getName(), qr.getComponent().getClassName());

        JSONObject bill = JSON.parseArray(platform.bills(SmsCourier.COMPANY, SmsCourier.USER)).getJSONObject(0);
        assertEquals(qr.getStringExtra("billNo"), bill.getString("billNo"));
        assertEquals(30, bill.getIntValue("payMoney"));
        assertEquals("6", bill.getString("paymentType"));
        assertEquals("0", bill.getString("payResult"));
        assertEquals("http://127.0.0.1:7198/pay/" + bill.getString("billNo"), qr.getStringExtra("payUrl"));

        ActivityController<MsgQrCodeActivity> qrScreen = Robolectric.buildActivity(MsgQrCodeActivity.class, qr).setup();
        CourierLogin.waitFor(() -> shadowOf(qrScreen.get()).peekNextStartedActivity() != null);
        assertNull(shadowOf(qrScreen.get()).peekNextStartedActivity()); // unpaid: still waiting
        assertEquals("0.00", platform.wallet(SmsCourier.COMPANY, SmsCourier.USER));

        platform.payBill(bill.getString("billNo")); // the payment side (here the test) confirms
        CourierLogin.waitFor(() -> shadowOf(qrScreen.get()).peekNextStartedActivity() != null);
        Intent result = shadowOf(qrScreen.get()).getNextStartedActivity();
        assertEquals(RechargeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("rechage_result", -1));
        assertEquals("30.00", platform.wallet(SmsCourier.COMPANY, SmsCourier.USER));
    }
}
