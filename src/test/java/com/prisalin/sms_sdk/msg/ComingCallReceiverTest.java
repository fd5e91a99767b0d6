package com.prisalin.sms_sdk.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.activity.CallInInfoActicity;
import com.prisalin.sms_sdk.call.activity.RhCustomerServiceActivity;
import com.prisalin.sms_sdk.call.activity.RhInternetHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * The incoming-call popup: when a receiver the courier has notified calls, the platform
 * (callInMobile) gives the waybill's receiver and address, which float over the app while the
 * phone rings; its detail opens the call's detail screen. A call left unanswered leaves a
 * notification that calls the receiver back over the network; an unknown caller gets no window.
 */
@RunWith(RobolectricTestRunner.class)
public class ComingCallReceiverTest {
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

    private static void phone(String state, String number) {
        Intent intent = new Intent(ComingCallReceiver.PHONE_STATE_ACTION).putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /** The window floated over the app with the caller's shipment. */
    private static View popup(Activity host) {
        WindowManager windowManager = (WindowManager) host.getSystemService(Activity.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view.findViewById(R.id.tv_phone_num) != null && view.isAttachedToWindow()) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void aNotifiedReceiversCallShowsHisShipmentAndIfUnansweredIsCalledBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        platform.shipment("4310000000221", "王芳", "幸福小区3栋2单元");
        Activity home = SmsCourier.home();
        SmsCourier.send("0", null, "您的快递已到，请及时领取", "13800138022/4310000000221");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        notifications.cancelAll();

        // the notified receiver calls and hangs up unanswered
        phone(TelephonyManager.EXTRA_STATE_RINGING, "13800138022");
        CourierLogin.waitFor(() -> popup(home) != null);
        View window = popup(home);
        assertEquals("当前来电:13800138022", ((TextView) window.findViewById(R.id.tv_phone_num)).getText().toString());
        assertEquals("王芳,幸福小区3栋2单元", ((TextView) window.findViewById(R.id.tv_address)).getText().toString());
        window.findViewById(R.id.tv_detail).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CallInInfoActicity.class.getName(), detail.getComponent().getClassName());
        assertEquals("13800138022", detail.getStringExtra("callInMobile"));
        assertEquals("4310000000221", detail.getStringExtra("mailNo"));
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertNull(popup(home));
        Notification note = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("当前来电:王芳,幸福小区3栋2单元", shadowOf(note).getContentText().toString());

        // the notification calls him back over the network
        Intent callHomeIntent = shadowOf(note.contentIntent).getSavedIntent();
        RhInternetHomeActivity callHome = Robolectric.buildActivity(RhInternetHomeActivity.class, callHomeIntent).setup().get();
        Intent call = SmsCourier.nextScreen(callHome);
        assertEquals(RhCustomerServiceActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<RhCustomerServiceActivity> callScreen = Robolectric.buildActivity(RhCustomerServiceActivity.class, call).setup();
        CourierLogin.waitFor(() -> callScreen.get().isFinishing());
        JSONArray calls = JSON.parseArray(platform.calls(SmsCourier.COMPANY, SmsCourier.USER));
        assertEquals(1, calls.size());
        assertEquals("13800138022", calls.getJSONObject(0).getString("receiverMobile"));

        // a caller the courier never notified leaves nothing when he hangs up
        notifications.cancelAll();
        phone(TelephonyManager.EXTRA_STATE_RINGING, "13900139099");
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(); // the platform's answer arrives
        }
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aSecondUnansweredCallsNotificationCallsTheSecondReceiverBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        platform.shipment("4310000000221", "王芳", "幸福小区3栋2单元");
        platform.shipment("4310000000238", "李强", "和平路8号");
        Activity home = SmsCourier.home();
        SmsCourier.send("0", null, "您的快递已到，请及时领取", "13800138022/4310000000221", "13800138033/4310000000238");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);

        // two notified receivers call one after the other and both hang up unanswered
        phone(TelephonyManager.EXTRA_STATE_RINGING, "13800138022");
        CourierLogin.waitFor(() -> popup(home) != null);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        phone(TelephonyManager.EXTRA_STATE_RINGING, "13800138033");
        CourierLogin.waitFor(() -> popup(home) != null);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);

        Notification note = shadowOf(notifications).getNotification(0);
        assertEquals("当前来电:李强,和平路8号", shadowOf(note).getContentText().toString());
        assertEquals("13800138033", shadowOf(note.contentIntent).getSavedIntent().getStringExtra("number"));
    }
}
