package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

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
 * Messaging home: home menu 1002 checks the SMS platform's reminder, which offers a
 * recharge while the wallet can't pay for one message; going on opens the messaging home with the
 * courier's balance and today's sent and failed counts from the platform.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgHomeActivityTest {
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
    public void menu1002WarnsOfAnEmptyWalletThenShowsBalanceAndTodaysCounts() throws Exception {
        Activity home = SmsCourier.home();
        SmsCourier.tapMenu(home, "1002");
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        reminder.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 继续使用
        Intent intent = SmsCourier.nextScreen(home);
        assertEquals(MsgHomeActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<MsgHomeActivity> controller = Robolectric.buildActivity(MsgHomeActivity.class, intent).setup();
        TextView balance = controller.get().findViewById(R.id.tv_msg_count);
        CourierLogin.waitFor(() -> "0.00".equals(balance.getText().toString()));
        assertEquals("0.00", balance.getText().toString());

        // the courier pays a recharge of 10 yuan
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        // back on the screen: it reads the platform again
        controller.pause().resume();
        CourierLogin.waitFor(() -> "10.00".equals(balance.getText().toString()));
        assertEquals("10.00", balance.getText().toString());
        assertEquals("0", ((TextView) controller.get().findViewById(R.id.tv_today_send_count)).getText().toString());
    }
}
