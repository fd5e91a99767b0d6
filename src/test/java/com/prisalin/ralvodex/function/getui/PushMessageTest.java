package com.prisalin.ralvodex.function.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.igexin.sdk.PushManager;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.getui.db.PushInformationService;
import com.prisalin.ralvodex.function.getui.db.PushModel;
import com.prisalin.ralvodex.function.main.activity.AddAgentActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.mine.activity.StudyTestWebViewActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import appserver.AppServer;

/**
 * Messages and push: a pass-through message the push service hands to the app is stored, refreshes the
 * message centre opened from the home's message icon, and is shown as a notification whose tap opens its target
 * through GeTuiOneActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private static final String MOBILE = "13900000063";
    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "push61", "邱明", "210001", "1063");
        app = RuntimeEnvironment.getApplication();
        // the device plays the app's alert sounds
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(800, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPushedMessageIsStoredListedNotifiedAndOpensItsTarget() throws Exception {
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "push61")).setup().get();
        new PushInformationService().deletAllinfo(); // the messages of earlier runs on this device
        home.findViewById(R.id.rl_msg).performClick();
        RebuildMessageListActivity centre = Robolectric.buildActivity(RebuildMessageListActivity.class,
                started(home, RebuildMessageListActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("0", tabCount(centre, 0));

        // the app is in the background when a pickup message comes
        deliver(message("m61-1", "REC", "新订单提醒", "寄件人周六下单，请及时上门取件", "ralvodex://myorder/todo"));
        ShadowLooper.idleMainLooper();
        assertEquals("1", tabCount(centre, 0));
        ListView received = centre.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_information);
        assertEquals(1, received.getAdapter().getCount());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(225);
        assertEquals("新订单提醒", shadowOf(notification).getContentTitle().toString());
        assertEquals("寄件人周六下单，请及时上门取件", shadowOf(notification).getContentText().toString());

        // tapping it opens the pending pickups over the home screen
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Activity landing = Robolectric.buildActivity(GeTuiOneActivity.class, tap).setup().get();
        Set<String> opened = new HashSet<>();
        for (Intent next; (next = shadowOf(landing).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList(RebuildHomeActivity.class.getName(), RebuildReceiveActivity.class.getName())), opened);
        assertTrue(landing.isFinishing());

        // a message that is no JSON of the service's form is dropped
        deliver("新订单".getBytes());
        ShadowLooper.idleMainLooper();
        assertEquals("1", tabCount(centre, 0));
    }

    @Test
    public void aGrabOrderIsAlertedOnceAndOpensTheGrabList() throws Exception {
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "push61")).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(home, RebuildHomeActivity.class); // the app is in front
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();

        deliver(message("m61-g1", "REC", "抢单", "青浦区华新镇有新的抢单", "ralvodex://grabbill?orderId=G61001"));
        Notification grab = shadowOf(notifications).getNotification(225);
        assertEquals("青浦区华新镇有新的抢单", shadowOf(grab).getContentText().toString());
        assertEquals("JUMP_TO_GrabSingleActivity", shadowOf(grab.contentIntent).getSavedIntent().getStringExtra("JUMP_TO_MODULE"));

        // the same order pushed again is neither notified nor alerted
        notifications.cancelAll();
        deliver(message("m61-g2", "REC", "抢单", "青浦区华新镇有新的抢单", "ralvodex://grabbill?orderId=G61001"));
        assertNull(shadowOf(notifications).getNotification(225));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theMessageCentreSortsMessagesOpensTheOrderTakenNoticeAndClears() throws Exception {
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "push61")).setup().get();
        new PushInformationService().deletAllinfo();
        deliver(message("m61-o1", "REC", "订单已被揽收", "AS100061：由于揽收超时已被其他业务员揽收", "ralvodex://ybx-myOrderDetail"));
        deliver(message("m61-s1", "DISPATCH", "签收提醒", "您当天有票快件未签收，请及时派送签收", "ralvodex://signlistpage"));
        deliver(message("m61-y1", "SYS", "系统通知", "本周六系统升级，暂停服务两小时", "ralvodex://messagepage"));
        deliver(message("m61-m1", "MSG", "短信回复", "收件人回复：放门卫就行", "ralvodex://message/remind"));
        RebuildMessageListActivity centre = Robolectric.buildActivity(RebuildMessageListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("1", tabCount(centre, 0));
        assertEquals("1", tabCount(centre, 1));
        assertEquals("1", tabCount(centre, 2));
        assertEquals("2", tabCount(centre, 3)); // the system tab holds all but the pickup and sign messages

        // the pickup message is read and opens the order-taken notice
        ListView received = centre.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_information);
        received.performItemClick(received.getAdapter().getView(0, null, received), 0, 0);
        Intent notice = shadowOf(centre).getNextStartedActivity();
        assertEquals("AS100061", notice.getStringExtra("orderId"));
        Activity taken = Robolectric.buildActivity(ShowTranslucentActivity.class, notice).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.shown(dialog.getWindow().getDecorView()).contains("由于该订单揽收超时，故已被其他业务员抢单成功并揽收。"));
        Screens.tap(dialog.getWindow().getDecorView(), "知道了");
        assertTrue(taken.isFinishing());
        Robolectric.buildActivity(RebuildMessageListActivity.class).setup(); // read: no longer counted
        assertEquals(0, new PushInformationService().getPushInfoCount("REC"));

        // the sign message deleted from its row's swipe menu
        ListView signs = centre.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_information);
        signs.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        signs.layout(0, 0, 1000, 2000);
        float y = signs.getChildAt(0).getHeight() / 2f;
        signs.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 900, y, 0));
        signs.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 500, y, 0));
        signs.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 500, y, 0));
        signs.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        assertEquals(0, signs.getAdapter().getCount());
        assertEquals(0, new PushInformationService().findPushInfoByType("DISPATCH").size());
        assertEquals(1, new PushInformationService().findPushInfoByType("SYS").size());

        // clearing empties every tab
        centre.findViewById(R.id.tv_right).performClick();
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), centre.getString(R.string.sure));
        assertEquals("清空完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0", tabCount(centre, 1));
        assertEquals("0", tabCount(centre, 3));
        assertEquals(0, new PushInformationService().findPushInfo().size());
    }

    @Test
    public void anOrderTakenNoticeWithoutAnOrderNumberIsReadAndOpensNothing() throws Exception {
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "push61")).setup();
        new PushInformationService().deletAllinfo();
        deliver(message("m61-o2", "REC", "订单已被揽收", "由于揽收超时已被其他业务员揽收", "ralvodex://ybx-myOrderDetail"));
        RebuildMessageListActivity centre = Robolectric.buildActivity(RebuildMessageListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView received = centre.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_information);
        CommonUtil.setLastClickTime();
        received.performItemClick(received.getAdapter().getView(0, null, received), 0, 0);
        assertNull(shadowOf(centre).getNextStartedActivity());
        assertEquals(0, new PushInformationService().getPushInfoCount("REC"));
    }

    @Test
    public void aToDoReminderTappedOpensTheToDo() throws Exception {
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "push61")).setup();
        deliver(message("m61-t1", "SYS", "待办提醒", "给周六的寄件人回电话", "ralvodex://todoTask/12/0"));
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(225);
        Activity landing = Robolectric.buildActivity(GeTuiOneActivity.class, shadowOf(reminder.contentIntent).getSavedIntent()).setup().get();
        Intent todo = null;
        for (Intent next; (next = shadowOf(landing).getNextStartedActivity()) != null; ) {
            todo = AddAgentActivity.class.getName().equals(next.getComponent().getClassName()) ? next : todo;
        }
        assertEquals(12, todo.getIntExtra("taskId", 0));
        assertEquals(0, todo.getIntExtra("status", -1));
        assertEquals("给周六的寄件人回电话", todo.getStringExtra("content"));
    }

    @Test
    public void aStudyPushTappedOpensTheStudyCentresTestAndIsRead() throws Exception {
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "push61")).setup();
        deliver(message("m61-e1", "SYS", "在线测试", "本月安全知识测试已开始", "ralvodex://ywy-protal/onlineexam"));
        assertEquals(0, new PushInformationService().findPushInfoByUrl("ralvodex://ywy-protal/onlineexam").get(0).getIsread());
        Notification study = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(225);
        Activity landing = Robolectric.buildActivity(GeTuiOneActivity.class, shadowOf(study.contentIntent).getSavedIntent()).setup().get();
        Intent page = null;
        for (Intent next; (next = shadowOf(landing).getNextStartedActivity()) != null; ) {
            page = StudyTestWebViewActivity.class.getName().equals(next.getComponent().getClassName()) ? next : page;
        }
        Activity centre = Robolectric.buildActivity(StudyTestWebViewActivity.class, page).setup().get();
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) ((FrameLayout) centre.findViewById(R.id.webFrameLayout)).getChildAt(0);
        CourierLogin.waitFor(() -> shadowOf((WebView) web.getView()).getLastLoadedUrl() != null);
        // the test page the server names for the study centre (C129), the message read
        assertEquals("http://127.0.0.1:7196/h5/onlinetest", shadowOf((WebView) web.getView()).getLastLoadedUrl());
        assertEquals(1, new PushInformationService().findPushInfoByUrl("ralvodex://ywy-protal/onlineexam").get(0).getIsread());
    }

    @Test
    public void aPushForAModuleTheAppDoesNotKnowClosesTheLanding() {
        Intent tap = new Intent(app, GeTuiOneActivity.class).putExtra("gePush", "gePush").putExtra("JUMP_TO_MODULE", "JUMP_TO_NewModule");
        Activity landing = Robolectric.buildActivity(GeTuiOneActivity.class, tap).setup().get();
        assertNull(shadowOf(landing).getNextStartedActivity());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void aStoredMessageWithoutLinkOpensTheMessageList() throws Exception {
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "push61")).setup();
        PushModel plain = new PushModel();
        plain.setMsgID("m61-n1");
        plain.setTitle("通知");
        plain.setLoginAccount(MOBILE);
        new PushInformationService().addPushInfoModel(plain);
        Intent open = new Intent(app, MessageListActivity.class).putExtra("JumpDetails", "m61-n1");
        Activity list = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(!list.isFinishing());
    }

    /** The push service hands the pass-through message to the service the app registered. */
    private void deliver(byte[] payload) {
        assertTrue(PushManager.getInstance().transmit(app, "task61", "gt" + payload.length, payload));
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!DemoIntentService.class.getName().equals(start.getComponent().getClassName()));
        Robolectric.buildService(DemoIntentService.class, start).create().startCommand(0, 1);
    }

    private static byte[] message(String msgid, String category, String title, String content, String url) {
        JSONObject text = new JSONObject().fluentPut("title", title).fluentPut("content", content).fluentPut("url", url);
        JSONObject data = new JSONObject().fluentPut("msgid", msgid).fluentPut("businesstype", "order").fluentPut("primaryCategory", category)
                .fluentPut("createtime", "2026-03-07 09:30:00").fluentPut("text", text);
        return new JSONObject().fluentPut("for", "notice").fluentPut("data", data.toJSONString()).toJSONString().getBytes();
    }

    private static String tabCount(RebuildMessageListActivity centre, int tab) {
        TabLayout tabs = centre.findViewById(R.id.tl_order_rebuild);
        return ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.tv_count)).getText().toString();
    }

    private static Intent started(Activity from, Class<?> type) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started; " + ShadowToast.getTextOfLatestToast());
    }
}
