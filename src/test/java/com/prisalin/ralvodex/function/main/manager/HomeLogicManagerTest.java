package com.prisalin.ralvodex.function.main.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.prisalin.ralvodex.R;
import com.tencent.smtt.sdk.WebView;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.function.main.activity.ADDialogActivity;
import com.prisalin.ralvodex.function.main.activity.DayTaskDialogActivity;
import com.prisalin.ralvodex.function.main.activity.ForecastActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.service.run.GpsRunnable;
import com.prisalin.ralvodex.function.sign.rebuild.ui.RebuildSignScanActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.function.user.activity.DailyAnswerActivity;
import com.prisalin.ralvodex.function.user.activity.DailyTaskActy;
import com.prisalin.ralvodex.function.user.activity.QuestionLookIntoActivity;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildCollectScanActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Start-up popups that the home opens through HomeLogicManager from what the server holds for the courier:
 * the adverts, the forecast of deliveries to confirm, the site's daily quiz and the day's tasks; and the daily
 * tasks listed from the home menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLogicManagerTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
        server = null;
    }

    /** Receives the open task count the home posts. */
    public static class DayTaskCount {
        Integer count;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(MessageEvent<?> event) {
            if ("dayTask".equals(event.getTitle())) {
                count = (Integer) event.getContent();
            }
        }
    }

    @Test
    public void homeOpensTheStartUpPopupsFromTheCourierState() throws Exception {
        server.addAdvert("0", "{\"name\":\"旺季揽件奖励\",\"imageUrl\":\"http://127.0.0.1:7196/img/a1.png\",\"skipUrl\":\"http://127.0.0.1:7196/h5/a1\",\"countdownTime\":3,\"closeFlag\":\"1\"}");
        server.addAdvert("0", "{\"name\":\"新版工服\",\"imageUrl\":\"http://127.0.0.1:7196/img/a2.png\",\"skipUrl\":\"http://127.0.0.1:7196/h5/a2\",\"countdownTime\":3,\"closeFlag\":\"1\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"5000000000031\",\"receiver_name\":\"沈雯\",\"forecastAddress\":\"青浦区汇金路88号丰巢柜\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"5000000000032\",\"receiver_name\":\"陆明\",\"forecastAddress\":\"青浦区城中东路9号门卫\"}");
        server.setDailyQuiz("210001", "http://127.0.0.1:7196/h5/quiz?companyNo=210001");
        server.addDailyTask("210001", "1001", "邀请客户好评", 2);
        SPController.getInstance().setValueint("isGetForecast", 0);

        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        Map<String, Intent> popups = new HashMap<>();
        CourierLogin.waitFor(() -> {
            for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
                 next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                popups.put(next.getComponent().getClassName(), next);
            }
            return popups.size() >= 4;
        });

        Intent advert = popups.get(ADDialogActivity.class.getName());
        assertEquals("[http://127.0.0.1:7196/img/a1.png, http://127.0.0.1:7196/img/a2.png]", advert.getStringArrayListExtra("adverts").toString());
        assertEquals("[旺季揽件奖励, 新版工服]", advert.getStringArrayListExtra("advertNames").toString());
        assertEquals(3, advert.getIntExtra("advertTime", 0));
        assertEquals("http://127.0.0.1:7196/h5/quiz?companyNo=210001", popups.get(DailyAnswerActivity.class.getName()).getStringExtra("h5Url"));
        assertTrue(popups.containsKey(DayTaskDialogActivity.class.getName()));

        // the courier answers the forecast: yes for the first, no for the second
        ForecastActivity forecast = Robolectric.buildActivity(ForecastActivity.class, popups.get(ForecastActivity.class.getName())).setup().get();
        RecyclerView rows = forecast.findViewById(R.id.forecast_rv);
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 800, 2000);
        assertEquals("2.青浦区城中东路9号门卫", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_address)).getText().toString());
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_is_no).performClick();
        forecast.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();

        // the daily tasks from the home menu (1006)
        DailyTaskActy tasks = Robolectric.buildActivity(DailyTaskActy.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.rv_task_list_acty);
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        // the next start the same day: answered forecasts, the quiz and the day's tasks don't pop again
        SPController.getInstance().setValueint("isGetForecast", 0);
        SPController.getInstance().setBooleanValue("DisplayFloatButtom", true);
        DayTaskCount dayTask = new DayTaskCount();
        EventBus.getDefault().register(dayTask);
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup();
        popups.clear();
        CourierLogin.waitFor(() -> {
            for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
                 next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                popups.put(next.getComponent().getClassName(), next);
            }
            return popups.containsKey(ADDialogActivity.class.getName()) && dayTask.count != null
                    && !SPController.getInstance().getBooleanValue("DisplayFloatButtom", true);
        });
        EventBus.getDefault().unregister(dayTask);
        assertEquals(Integer.valueOf(2), dayTask.count);
        assertNull(popups.get(ForecastActivity.class.getName()));
        assertNull(popups.get(DailyAnswerActivity.class.getName()));
        assertNull(popups.get(DayTaskDialogActivity.class.getName()));
    }

    /**
     * A questionnaire published for the app's start (C398 with flag wj) opens in place of the adverts with its page;
     * the page's link back home closes it.
     */
    @Test
    public void questionnairePublishedForTheStartOpensAndClosesFromItsPage() throws Exception {
        server.addAdvert("0", "{\"name\":\"网点服务问卷\",\"flag\":\"wj\",\"skipUrl\":\"http://127.0.0.1:7196/h5/wj?id=7\",\"countdownTime\":5}");
        server.addAdvert("0", "{\"name\":\"旺季揽件奖励\",\"imageUrl\":\"http://127.0.0.1:7196/img/a1.png\",\"skipUrl\":\"http://127.0.0.1:7196/h5/a1\",\"countdownTime\":3}");
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup();
        Map<String, Intent> popups = new HashMap<>();
        CourierLogin.waitFor(() -> {
            for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
                 next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                popups.put(next.getComponent().getClassName(), next);
            }
            return popups.containsKey(QuestionLookIntoActivity.class.getName());
        });
        assertNull(popups.get(ADDialogActivity.class.getName()));
        Intent questionnaire = popups.get(QuestionLookIntoActivity.class.getName());
        assertEquals(5, questionnaire.getIntExtra("advertTime", 0));

        QuestionLookIntoActivity screen = Robolectric.buildActivity(QuestionLookIntoActivity.class, questionnaire).setup().get();
        WebView page = (WebView) ((ViewGroup) screen.findViewById(R.id.fl_daily_answer)).getChildAt(0);
        assertEquals("http://127.0.0.1:7196/h5/wj?id=7", shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());
        page.getWebViewClient().shouldOverrideUrlLoading(page, "ralvodex:homepage"); // 提交后回首页
        assertTrue(screen.isFinishing());
    }

    /**
     * The switches the site sets for the courier (C133) the home fetches at start reach the screens that read them:
     * with 揽件拍照 on, the collect scan opened from the home tab offers its photo switch; the forced-SMS switch is told
     * at start.
     */
    @Test
    public void siteSwitchesFromTheServerReachTheCollectScan() throws Exception {
        server.setAccount("13800000001", "collectPhotoFlag", "true");
        SPController.getInstance().setBooleanValue("collectPhotoFlag", false);
        ShadowToast.reset();
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        CourierLogin.waitFor(() -> SPController.getInstance().getBooleanValue("collectPhotoFlag", false));
        assertTrue(ShadowToast.showedToast("强制签收发短信已经关闭，您可以自行设置是否需要签收后发短信"));

        home.findViewById(R.id.rl_receiver_scan).performClick();
        Intent entry = shadowOf(home).getNextStartedActivity();
        RebuildCollectScanActivity scan = Robolectric.buildActivity(RebuildCollectScanActivity.class, entry).setup().get();
        ShadowLooper.idleMainLooper();
        View single = scan.getSupportFragmentManager().findFragmentByTag("one").getView();
        assertEquals(View.VISIBLE, single.findViewById(R.id.tv_photo).getVisibility());
        assertEquals(View.VISIBLE, single.findViewById(R.id.iv_switch_take_photo).getVisibility());
        SPController.getInstance().setBooleanValue("collectPhotoFlag", false);
    }

    /**
     * The site's rules for position reports (C392), fetched at the home's start, decide when the GPS tick reports
     * the courier: with 2 km set for the site, a move of about 1 km is not reported and one of about 3 km is.
     */
    @Test
    public void siteRulesForPositionReportsDecideWhenTheCourierIsReported() throws Exception {
        server.setPositionRules("210001", 2000, 3600);
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        CourierLogin.waitFor(() -> SPController.getInstance().getValueint("displacement", 50) == 2000);
        assertEquals(2000, SPController.getInstance().getValueint("displacement", 50));
        assertEquals(3600, SPController.getInstance().getValueint("afterWorkTime", 0));

        // the sign scan opened from the home tab takes the fixes, the home's GPS tick reports them
        deviceAt(31.1000, 121.3000);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home opened at start
        }
        home.findViewById(R.id.rl_sign_scan).performClick();
        ActivityController<RebuildSignScanActivity> controller = Robolectric.buildActivity(RebuildSignScanActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RebuildSignScanActivity scan = controller.get();
        CourierLogin.waitFor(() -> SPController.getInstance().getValue("gps_location_baidu", "").startsWith("31.09"));
        GpsRunnable tick = new GpsRunnable();
        tick.run();
        CourierLogin.waitFor(() -> lastReportedLatitude() > 31.09 && lastReportedLatitude() < 31.1);
        int reported = JSON.parseArray(server.positions("210001", "1001")).size();

        deviceAt(31.1090, 121.3000); // about 1 km north
        scan.onUserPresent();
        CourierLogin.waitFor(() -> SPController.getInstance().getValue("gps_location_baidu", "").startsWith("31.10"));
        tick.run();
        deviceAt(31.1270, 121.3000); // about 3 km from the last report
        scan.onUserPresent();
        CourierLogin.waitFor(() -> SPController.getInstance().getValue("gps_location_baidu", "").startsWith("31.12"));
        tick.run();
        CourierLogin.waitFor(() -> lastReportedLatitude() > 31.12);
        JSONArray sent = JSON.parseArray(server.positions("210001", "1001"));
        assertEquals(reported + 1, sent.size());
        assertEquals(31.127, sent.getJSONObject(sent.size() - 1).getDoubleValue("latitude"), 0.01);
        controller.pause().stop().destroy();
        SPController.getInstance().setValueint("displacement", 50);
        SPController.getInstance().setValueint("afterWorkTime", 30 * 60);
    }

    private double lastReportedLatitude() {
        JSONArray sent = JSON.parseArray(server.positions("210001", "1001"));
        return sent.isEmpty() ? 0 : sent.getJSONObject(sent.size() - 1).getDoubleValue("latitude");
    }

    private static void deviceAt(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }
}
