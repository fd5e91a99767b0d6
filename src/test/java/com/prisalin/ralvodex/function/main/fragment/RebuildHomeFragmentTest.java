package com.prisalin.ralvodex.function.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.getui.DemoIntentService;
import com.prisalin.ralvodex.function.getui.db.PushInformationService;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.sign.rebuild.ui.RebuildSignScanActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;
import com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Home tab: after login the home screen shows the courier's counts from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildHomeFragmentTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeTabShowsThePendingPickupsOfTheCourier() throws Exception {
        // besides the seed's two pending pickups of courier 1001: one more of his, one of another courier
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"何舟\",\"sender_mobile\":\"13911110009\"}");
        server.addOrder("{\"empid\":\"1002\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"吕方\",\"sender_mobile\":\"13911110008\"}");
        Intent home = CourierLogin.logIn("13800000001", "123456");

        RebuildHomeActivity activity = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        TextView pending = activity.findViewById(R.id.tv_notreceive_number);
        CourierLogin.waitFor(() -> !"0".equals(pending.getText().toString()));

        assertEquals("3", pending.getText().toString());
    }

    @Test
    public void homeTabShowsTheCountsAndPanelsOfTheCourierAndRefreshesThemOnReturn() throws Exception {
        // courier 1001 has the seed's unsigned DL20240001 and these: one without a phone number (cold chain), one
        // insured parcel already distributed and registered as a problem parcel, a signed one, a collected pickup
        // not yet paid; courier 1002 one without a phone number
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"3100000000011\",\"receiver_name\":\"韩梅\",\"coldChainTag\":\"1\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"3100000000012\",\"receiver_mobile\":\"13933330012\","
                + "\"insuredTag\":\"1\",\"distributeTime\":\"2024-05-06 08:00:00\",\"problemStatus\":\"0\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"3100000000013\",\"coldChainTag\":\"1\",\"signTime\":\"" + LocalDate.now() + " 10:00:00\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"mailno\":\"3100000000014\",\"collectTime\":\"" + LocalDate.now() + " 09:00:00\",\"payStatus\":\"0\"}");
        server.addOrder("{\"empid\":\"1002\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"3100000000015\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"order_type\":\"1\",\"sender_name\":\"魏岚\"}"); // an appointment
        server.setAccount("13800000001", "gradeName", "三星快递员");
        server.addNotice("210001", "1", "端午节网点放假安排", "http://127.0.0.1:7196/notice/1");
        server.addNotice("210001", "1", "新版面单启用通知", "http://127.0.0.1:7196/notice/2");
        server.addNotice("210002", "1", "别的网点的公告", "");
        Intent home = CourierLogin.logIn("13800000001", "123456");

        ActivityController<RebuildHomeActivity> controller = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup();
        RebuildHomeActivity activity = controller.get();
        TextView undistributed = activity.findViewById(R.id.tv_not_pay_number);
        CourierLogin.waitFor(() -> text(activity, R.id.tv_not_pay_number).startsWith(" ") && notice(activity).length() > 0
                && activity.findViewById(R.id.rl_star_level).getVisibility() == View.VISIBLE
                && text(activity, R.id.tv_subscr_order_number).startsWith(" "));

        assertEquals("3", text(activity, R.id.tv_not_sign_number));
        assertEquals(" 1", text(activity, R.id.tv_not_call));
        assertEquals(" 2", undistributed.getText().toString());
        assertEquals("1", text(activity, R.id.tv_problem_number));
        assertEquals(" 1", text(activity, R.id.tv_to_be_received_number));
        assertEquals(" 1", text(activity, R.id.tv_purchased_parts_number));
        assertEquals(" 1", text(activity, R.id.tv_signed_number));
        assertEquals("三星快递员", text(activity, R.id.tv_start_level));
        assertEquals(" 1", text(activity, R.id.tv_subscr_order_number));
        assertEquals("新版面单启用通知", notice(activity));
        activity.findViewById(R.id.ll_online).performClick(); // the notice on screen opens its page
        assertEquals("http://127.0.0.1:7196/notice/2", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        RecyclerView calls = activity.findViewById(R.id.rv_call);
        calls.measure(0, 0);
        calls.layout(0, 0, 1080, 1000);
        assertEquals("1", ((TextView) calls.getChildAt(5).findViewById(R.id.tv_num)).getText().toString()); // 冷链件
        assertEquals("1", ((TextView) calls.getChildAt(7).findViewById(R.id.tv_num)).getText().toString()); // 保价件
        assertEquals("0", ((TextView) calls.getChildAt(3).findViewById(R.id.tv_num)).getText().toString()); // 必达件

        activity.findViewById(R.id.ll_subscr_order).performClick(); // the appointments open in the pickup list
        assertEquals(RebuildReceiveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // another parcel arrives while the courier looks at the unsigned list: back on the home tab the count follows
        activity.findViewById(R.id.ll_not_sign).performClick();
        assertEquals(NewSignListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"3100000000016\",\"receiver_mobile\":\"13933330016\"}");
        controller.pause().resume();
        CourierLogin.waitFor(() -> "4".equals(text(activity, R.id.tv_not_sign_number)));
        assertEquals("4", text(activity, R.id.tv_not_sign_number));
    }

    /**
     * The weather panel shows the weather of the district of the courier's last fix (C461): before any fix a tap
     * tells it cannot be had; after the sign scan screen has taken one, a tap fetches it (the temperature cut to
     * whole degrees) and the next tap opens the weather page at the position.
     */
    @Test
    @Config(shadows = DistrictGeocoder.class)
    public void weatherPanelShowsTheWeatherOfTheLastFixAndOpensItsPage() throws Exception {
        server.setWeather("310101", "23.7", "多云");
        SPController.getInstance().setValue("amap_adcode_gps", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_no_weather).getVisibility());
        home.findViewById(R.id.rl_weather).performClick();
        assertTrue(ShadowToast.showedToast("天气信息暂时无法获取，请稍后重试"));
        assertEquals(View.GONE, home.findViewById(R.id.tv_wendu).getVisibility());

        // the sign scan, opened from the home tab, takes a fix in the district
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home opened at start
        }
        home.findViewById(R.id.rl_sign_scan).performClick();
        ActivityController<RebuildSignScanActivity> scan = Robolectric.buildActivity(RebuildSignScanActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CourierLogin.waitFor(() -> SPController.getInstance().getValue("amap_adcode_gps", "").startsWith("310101|"));
        scan.pause().stop().destroy(); // back on the home tab

        home.findViewById(R.id.rl_weather).performClick();
        CourierLogin.waitFor(() -> home.findViewById(R.id.tv_wendu).getVisibility() == View.VISIBLE);
        assertEquals("23℃", text(home, R.id.tv_wendu));
        assertEquals("多云", text(home, R.id.tv_wendu_des));
        assertEquals(View.GONE, home.findViewById(R.id.iv_no_weather).getVisibility());
        home.findViewById(R.id.rl_weather).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(RebuildPublicHtmlActivity.class.getName(), page.getComponent().getClassName());
        String[] gps = SPController.getInstance().getValue("amap_adcode_gps", "").split("\\|");
        assertEquals("http://127.0.0.1:7196/h5/weather?adCode=310101#" + gps[2] + "," + gps[1], page.getStringExtra("htmlUrl"));
    }

    /**
     * Overtime warnings the push service brings (myorder/callOverTimeWarning, myorder/gotOverTimeWarning) float their
     * button over the home tab, the pickup warning in place of the call warning; a tap opens the pickup list.
     */
    @Test
    public void overtimeWarningsFromThePushFloatOverTheHomeAndOpenThePickups() throws Exception {
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        CourierLogin.waitFor(() -> !"0".equals(text(home, R.id.tv_notreceive_number))); // the counts, which carry no warning
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0)); // the warning sounds
        List<View> floats = new ArrayList<>(); // the call warning's and the pickup warning's, as the home adds them
        ViewGroup content = home.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).findViewById(R.id.ll_float) != null) {
                floats.add(content.getChildAt(i));
            }
        }
        assertEquals(2, floats.size());
        assertEquals(View.GONE, floats.get(0).getVisibility());
        assertEquals(View.GONE, floats.get(1).getVisibility());

        push("w1", "ralvodex://myorder/callOverTimeWarning");
        assertEquals(View.VISIBLE, floats.get(0).getVisibility());
        push("w2", "ralvodex://myorder/gotOverTimeWarning");
        assertEquals(View.GONE, floats.get(0).getVisibility());
        assertEquals(View.VISIBLE, floats.get(1).getVisibility());
        push("w3", "ralvodex://myorder/callOverTimeWarning"); // the pickup warning stays in front
        assertEquals(View.GONE, floats.get(0).getVisibility());

        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home opened before
        }
        floats.get(1).performClick();
        Intent pickups = shadowOf(home).getNextStartedActivity();
        assertEquals(RebuildReceiveActivity.class.getName(), pickups.getComponent().getClassName());
        assertEquals(1, pickups.getIntExtra("flag", 0));
        new PushInformationService().deletAllinfo(); // the warnings stored in the message centre
    }

    /**
     * The overtime warnings the pickup counts carry (C443) float over the home tab at its start and at a pull to
     * refresh: none while no pending pickup is overdue, the call warning for one whose sender was not called by the
     * call deadline, the pickup warning in its place once another is past its pickup deadline.
     */
    @Test
    public void overtimeWarningsInThePickupCountsFloatOverTheHomeAtRefresh() throws Exception {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String past = LocalDateTime.now().minusMinutes(30).format(format);
        String later = LocalDateTime.now().plusHours(2).format(format);
        String order = "{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"%s\",\"smileOrderType\":\"1\","
                + "\"sendendtime\":\"%s\",\"showTelCountdown\":\"1\",\"telCountdownTime\":\"%s\"}";
        server.addOrder(String.format(order, "许青", later, later));
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        CourierLogin.waitFor(() -> "3".equals(text(home, R.id.tv_notreceive_number)));
        assertEquals("3", text(home, R.id.tv_notreceive_number));
        List<View> floats = new ArrayList<>(); // the call warning's and the pickup warning's, as the home adds them
        ViewGroup content = home.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).findViewById(R.id.ll_float) != null) {
                floats.add(content.getChildAt(i));
            }
        }
        assertEquals(View.GONE, floats.get(0).getVisibility());
        assertEquals(View.GONE, floats.get(1).getVisibility());

        server.addOrder(String.format(order, "严华", later, past)); // not called in time
        ((SmartRefreshLayout) home.findViewById(R.id.sr_view)).autoRefresh();
        CourierLogin.waitFor(() -> "4".equals(text(home, R.id.tv_notreceive_number)));
        assertEquals(View.VISIBLE, floats.get(0).getVisibility());
        assertEquals(View.GONE, floats.get(1).getVisibility());

        server.addOrder(String.format(order, "柏松", past, later)); // not collected in time
        ((SmartRefreshLayout) home.findViewById(R.id.sr_view)).autoRefresh();
        CourierLogin.waitFor(() -> "5".equals(text(home, R.id.tv_notreceive_number)));
        assertEquals(View.GONE, floats.get(0).getVisibility());
        assertEquals(View.VISIBLE, floats.get(1).getVisibility());
    }

    /** The push service hands the app a pass-through message with this route. */
    private static void push(String id, String url) {
        JSONObject text = new JSONObject().fluentPut("title", "超时预警").fluentPut("content", "您有订单即将超时，请及时处理").fluentPut("url", url);
        JSONObject data = new JSONObject().fluentPut("msgid", id).fluentPut("businesstype", "order").fluentPut("primaryCategory", "REC")
                .fluentPut("createtime", "2026-03-07 09:30:00").fluentPut("text", text);
        byte[] payload = new JSONObject().fluentPut("for", "notice").fluentPut("data", data.toJSONString()).toJSONString().getBytes();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(PushManager.getInstance().transmit(app, "task-" + id, "gt-" + id, payload));
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!DemoIntentService.class.getName().equals(start.getComponent().getClassName()));
        Robolectric.buildService(DemoIntentService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    /** The device's geocoder: every position is in Huangpu district (adcode 310101). */
    @Implements(Geocoder.class)
    public static class DistrictGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("上海市");
            address.setLocality("上海市");
            address.setSubLocality("黄浦区");
            address.setThoroughfare("南京东路");
            Bundle extras = new Bundle();
            extras.putString("adcode", "310101");
            address.setExtras(extras);
            return Collections.singletonList(address);
        }
    }

    private static String notice(RebuildHomeActivity activity) {
        return ((TextView) ((TextSwitcher) activity.findViewById(R.id.tv_auto)).getCurrentView()).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
