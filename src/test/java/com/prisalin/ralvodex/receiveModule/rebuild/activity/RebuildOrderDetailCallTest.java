package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.call.activity.RhCustomerServiceActivity;
import com.prisalin.sms_sdk.msg.SmsCourier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * Calling the sender from a pickup order's detail: the call goes out
 * through the call module, whose platform gives the channel and records the call to the sender's
 * mobile (the SIP stand-in never connects, so the call ends unanswered).
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildOrderDetailCallTest {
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
    public void theSenderIsCalledThroughTheCallModule() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        String id = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"庞统\","
                + "\"sender_mobile\":\"13911110071\",\"receiver_name\":\"徐庶\",\"receiver_mobile\":\"13922220071\"}");
        SmsCourier.home();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RebuildReceiveOrderDetailActivity.class).putExtra("receiveOrderId", id);
        RebuildReceiveOrderDetailActivity detail = Robolectric.buildActivity(RebuildReceiveOrderDetailActivity.class, open).setup().get();
        CourierLogin.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_send_name)).getText().toString().contains("庞统"));

        SmsCourier.laterTap();
        detail.findViewById(R.id.iv_call_order_detail).performClick();
        Intent call = SmsCourier.nextScreen(detail);
        assertEquals(RhCustomerServiceActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<RhCustomerServiceActivity> callScreen = Robolectric.buildActivity(RhCustomerServiceActivity.class, call).setup();
        CourierLogin.waitFor(() -> callScreen.get().isFinishing());
        assertTrue(callScreen.get().isFinishing());
        JSONArray calls = JSON.parseArray(platform.calls(SmsCourier.COMPANY, SmsCourier.USER));
        assertEquals(1, calls.size());
        assertEquals("13911110071", calls.getJSONObject(0).getString("receiverMobile"));
    }
}
