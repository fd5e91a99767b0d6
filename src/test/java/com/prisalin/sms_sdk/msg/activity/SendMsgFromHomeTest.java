package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.SmsCourier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * Sending an SMS notice from the messaging home: the typed recipients get the template
 * filled for each, the platform records each message and charges the wallet by the message's
 * parts, and the home then counts them; a send the wallet can't pay is refused whole.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMsgFromHomeTest {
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

    /** The send screen once its balance and default notice type are read (it checks the balance before sending). */
    private static SendMsgActivity sendScreen(Intent intent) throws InterruptedException {
        SendMsgActivity activity = Robolectric.buildActivity(SendMsgActivity.class, intent).setup().get();
        CourierLogin.waitFor(() -> (int) ReflectionHelpers.getField(activity, "availableSms") > 0
                && (((CompoundButton) activity.findViewById(R.id.rb_msg)).isChecked() || ((CompoundButton) activity.findViewById(R.id.cb_voice)).isChecked()));
        return activity;
    }

    @Test
    public void twoTypedMobilesAreSentChargedAndCountedOnTheHome() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        SmsCourier.tapMenu(home, "1002"); // the wallet pays: no reminder
        ActivityController<MsgHomeActivity> msgHome = Robolectric.buildActivity(MsgHomeActivity.class, SmsCourier.nextScreen(home)).setup();
        msgHome.get().findViewById(R.id.ll_send_msg).performClick();
        SendMsgActivity send = sendScreen(shadowOf(msgHome.get()).getNextStartedActivity());
        assertEquals(200, (int) ReflectionHelpers.getField(send, "availableSms")); // 10 yuan at 0.05

        EditText input = send.findViewById(R.id.et_number_mailno);
        input.setText("13800138000");
        input.setText("13700137000");
        SmsCourier.laterTap();
        send.findViewById(R.id.tv_send).performClick(); // 发送
        CourierLogin.waitFor(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) send.findViewById(R.id.lv_address_list)).getAdapter().getCount());

        JSONArray sent = JSON.parseArray(platform.messages(SmsCourier.COMPANY, SmsCourier.USER));
        assertEquals(2, sent.size());
        assertEquals("13800138000", sent.getJSONObject(0).getString("receiverMobile"));
        assertEquals("13700137000", sent.getJSONObject(1).getString("receiverMobile"));
        for (int i = 0; i < 2; i++) {
            String content = sent.getJSONObject(i).getString("content");
            assertTrue(content, content.contains("13800000001")); // the courier's own number filled in
            assertFalse(content, content.contains("{"));
            assertEquals(1, sent.getJSONObject(i).getIntValue("status"));
        }
        assertEquals("9.90", platform.wallet(SmsCourier.COMPANY, SmsCourier.USER));

        msgHome.pause().resume();
        TextView today = msgHome.get().findViewById(R.id.tv_today_send_count);
        TextView balance = msgHome.get().findViewById(R.id.tv_msg_count);
        // the count and the balance come in separate answers
        CourierLogin.waitFor(() -> "2".equals(today.getText().toString()) && "9.90".equals(balance.getText().toString()));
        assertEquals("2", today.getText().toString());
        assertEquals("0", ((TextView) msgHome.get().findViewById(R.id.tv_fail_count)).getText().toString());
        assertEquals("9.90", balance.getText().toString());
    }

    @Test
    public void aSendTheWalletCannotPayIsRefusedWhole() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        SmsCourier.home();
        SendMsgActivity send = sendScreen(new Intent(RuntimeEnvironment.getApplication(), SendMsgActivity.class));
        EditText input = send.findViewById(R.id.et_number_mailno);
        for (int i = 0; i < 201; i++) { // one more than 10 yuan pays for
            input.setText(String.format("139%08d", i));
        }
        // the screen offers a recharge first; going on sends, and the platform refuses
        SmsCourier.laterTap();
        send.findViewById(R.id.tv_send).performClick(); // 发送
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("去充值", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("余额不足"));
        assertEquals("余额不足，本次需10.05元，账户余额10.00元，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", platform.messages(SmsCourier.COMPANY, SmsCourier.USER));
        assertEquals(201, ((ListView) send.findViewById(R.id.lv_address_list)).getAdapter().getCount());
    }

    /** The scan screen's prompt for a waybill whose mobile the platform doesn't know is showing. */
    private static boolean askedForTheMobile() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && "该单号无法查询到手机号，请补充输入".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void waybillsTypedOnTheScanScreenAreSentWithTheirMobiles() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        SmsCourier.send("0", null, "您的快递已揽收", "13800138000/4312345678901"); // the platform knows this waybill's mobile
        SmsCourier.tapMenu(home, "1002");
        MsgHomeActivity msgHome = Robolectric.buildActivity(MsgHomeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        Camera.CameraInfo back = new Camera.CameraInfo(); // the device's camera
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        msgHome.findViewById(R.id.ll_scan_send).performClick();
        MsgScanRebuildActicity scan = Robolectric.buildActivity(MsgScanRebuildActicity.class,
                shadowOf(msgHome).getNextStartedActivity()).setup().get();

        EditText waybill = scan.findViewById(R.id.et_number_input);
        ListView list = scan.findViewById(R.id.lv_phone_list);
        waybill.setText("4312345678901"); // its mobile comes from the platform
        CourierLogin.waitFor(() -> list.getAdapter().getCount() == 1);
        waybill.setText("4312345678902"); // unknown there: the courier types the mobile
        CourierLogin.waitFor(() -> askedForTheMobile());
        assertTrue(askedForTheMobile());
        ((EditText) scan.findViewById(R.id.et_phone_input)).setText("13700137000");
        assertEquals(2, list.getAdapter().getCount());

        scan.findViewById(R.id.tv_confirm).performClick();
        SendMsgActivity send = sendScreen(shadowOf(scan).getNextStartedActivity());
        assertEquals(2, ((ListView) send.findViewById(R.id.lv_address_list)).getAdapter().getCount());
        SmsCourier.laterTap();
        send.findViewById(R.id.tv_send).performClick(); // 发送
        CourierLogin.waitFor(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));

        JSONArray sent = JSON.parseArray(platform.messages(SmsCourier.COMPANY, SmsCourier.USER));
        assertEquals(3, sent.size());
        assertEquals("13800138000", sent.getJSONObject(1).getString("receiverMobile"));
        assertEquals("4312345678901", sent.getJSONObject(1).getString("mailNo"));
        assertTrue(sent.getJSONObject(1).getString("content").contains("4312345678901"));
        assertEquals("13700137000", sent.getJSONObject(2).getString("receiverMobile"));
        assertEquals("4312345678902", sent.getJSONObject(2).getString("mailNo"));
        assertTrue(sent.getJSONObject(2).getString("content").contains("4312345678902"));
    }
}

