package com.prisalin.ralvodex.function.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.LoadingLayout;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.mine.fragment.IntegralActionFragment;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Points, from the Mine tab's 我的积分: the day's sign-in earns 10 points once, and the
 * detail tab lists it among the courier's point records; the mall tab and the title bar's 积分说明
 * open the pages the server names.
 */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivityTest {
    private static final String MOBILE = "13900000061";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null); // a fresh process: the user is read from what login saves
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "abc123", "宋涛", "210001", "1061");
    }

    @After
    public void tearDown() {
        if (pointsScreen != null) {
            pointsScreen.pause().stop().destroy(); // the screen closed: its tabs are made anew next time
        }
        server.stop();
    }

    private ActivityController<MyIntegralActivity> pointsScreen;

    @Test
    public void signingInTodayEarnsTenPointsOnceAndTheDetailListsThem() throws Exception {
        ActivityController<RebuildHomeActivity> controller = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "abc123")).setup();
        Activity home = controller.get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        TextView minePoints = home.findViewById(R.id.tv_get_user_points);
        CourierLogin.waitFor(() -> "0".contentEquals(minePoints.getText()));
        assertEquals("0", minePoints.getText().toString());
        home.findViewById(R.id.rl_myintegral).performClick();
        Intent entry = started(home, MyIntegralActivity.class);
        assertEquals("0", entry.getStringExtra("status"));

        pointsScreen = Robolectric.buildActivity(MyIntegralActivity.class, entry).setup();
        MyIntegralActivity points = pointsScreen.get();
        TextView sign = points.findViewById(R.id.tv_sign);
        assertEquals("今日签到", sign.getText().toString());
        points.findViewById(R.id.rl_sign).performClick();
        TextView total = points.findViewById(R.id.tv_integer);
        CourierLogin.waitFor(() -> "10".contentEquals(total.getText()));
        assertEquals("10", total.getText().toString());
        assertEquals("已签到", sign.getText().toString());
        assertFalse(points.findViewById(R.id.rl_sign).isClickable());

        points.findViewById(R.id.rl_right).performClick();
        ListView records = points.findViewById(R.id.viewpager).findViewById(R.id.lv_grade);
        CourierLogin.waitFor(() -> row(records, "10积分") != null);
        View signed = row(records, "10积分");
        assertNotNull(signed);
        assertNotNull(text(signed, "每日签到"));

        // back on the Mine tab the same day: the server counts the points and the day as signed
        controller.pause().resume();
        CourierLogin.waitFor(() -> "10".contentEquals(minePoints.getText()));
        assertEquals("10", minePoints.getText().toString());
        home.findViewById(R.id.rl_myintegral).performClick();
        assertEquals("1", started(home, MyIntegralActivity.class).getStringExtra("status"));
    }

    @Test
    public void theMallTabOpensTheExchangeAndLotteryPagesOfTheCourier() throws Exception {
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "abc123")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        TextView minePoints = home.findViewById(R.id.tv_get_user_points);
        CourierLogin.waitFor(() -> "0".contentEquals(minePoints.getText())); // the points (C188) answered
        home.findViewById(R.id.rl_myintegral).performClick();
        pointsScreen = Robolectric.buildActivity(MyIntegralActivity.class, started(home, MyIntegralActivity.class)).setup();
        MyIntegralActivity points = pointsScreen.get();
        View mall = MyIntegralActivity.FragmentFactory.fragments.get(0).getView();
        String courier = "?company=210001&user=1061&mobile=" + MOBILE;
        CourierLogin.waitFor(() -> mall.findViewById(R.id.iv_integral_action).isShown()); // the mall page once C210 answered
        mall.findViewById(R.id.iv_integral_action).performClick();
        Intent exchange = started(points, IntegralExchangeActivity.class);
        assertEquals("http://127.0.0.1:7196/h5/integral/exchange" + courier, exchange.getStringExtra("integral_exchange_url"));
        IntegralExchangeActivity page = Robolectric.buildActivity(IntegralExchangeActivity.class, exchange).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webFrameLayout)).getChildAt(0);
        assertEquals("http://127.0.0.1:7196/h5/integral/exchange" + courier, web.getUrl());
        mall.findViewById(R.id.iv_integral_detail).performClick();
        assertEquals("http://127.0.0.1:7196/h5/integral/lottery" + courier,
                started(points, IntegralLotteryActivity.class).getStringExtra("intergral_lottery_url"));
    }

    @Test
    public void aMallTheServerRefusesShowsTheErrorInsteadOfLoading() throws Exception {
        // the points mall not configured: the server refuses C210 with a false result
        Field backend = AppServer.class.getDeclaredField("backend");
        backend.setAccessible(true);
        Field seed = backend.getType().getDeclaredField("seed");
        seed.setAccessible(true);
        ((JSONObject) seed.get(backend.get(server))).remove("integralMall");
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "abc123")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        TextView minePoints = home.findViewById(R.id.tv_get_user_points);
        CourierLogin.waitFor(() -> "0".contentEquals(minePoints.getText())); // the points (C188) answered
        home.findViewById(R.id.rl_myintegral).performClick();
        pointsScreen = Robolectric.buildActivity(MyIntegralActivity.class, started(home, MyIntegralActivity.class)).setup();
        IntegralActionFragment mall = (IntegralActionFragment) MyIntegralActivity.FragmentFactory.fragments.get(0);
        CourierLogin.waitFor(() -> "积分商城暂未开放".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoadingLayout.LoadResult.ERROR, mall.getLoadingState());
    }

    @Test
    public void theTitleBarOpensThePointsHelpPageTheServerNames() throws Exception {
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "abc123")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        TextView minePoints = home.findViewById(R.id.tv_get_user_points);
        CourierLogin.waitFor(() -> "0".contentEquals(minePoints.getText())); // the points (C188) answered
        home.findViewById(R.id.rl_myintegral).performClick();
        pointsScreen = Robolectric.buildActivity(MyIntegralActivity.class, started(home, MyIntegralActivity.class)).setup();
        MyIntegralActivity points = pointsScreen.get();
        TextView help = points.findViewById(R.id.tv_right);
        assertEquals("积分说明", help.getText().toString());
        help.performClick();
        Intent page = started(points, IntegralHelpActivity.class);
        assertEquals("http://127.0.0.1:7196/h5/integral/help", page.getStringExtra("integralHelp"));
        ActivityController<IntegralHelpActivity> helpScreen = Robolectric.buildActivity(IntegralHelpActivity.class, page).setup();
        WebView web = (WebView) ((ViewGroup) helpScreen.get().findViewById(R.id.webFrameLayout)).getChildAt(0);
        assertEquals("http://127.0.0.1:7196/h5/integral/help", web.getUrl());
        assertEquals("积分说明", ((TextView) helpScreen.get().findViewById(R.id.tv_title)).getText().toString());
        helpScreen.pause().stop().destroy();
    }

    /** The row of the list that shows this text, or null. */
    private static View row(ListView list, String shown) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, shown) != null) {
                return row;
            }
        }
        return null;
    }

    /** The text view under root that shows exactly this text, or null. */
    private static TextView text(View root, String shown) {
        if (root instanceof TextView && shown.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), shown);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The intent of the screen of this type that the app starts next (within 10 s), skipping the others. */
    private static Intent started(Activity from, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        CourierLogin.waitFor(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null) {
                found[0] = type.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError(type.getSimpleName() + " not started");
        }
        ShadowLooper.idleMainLooper();
        return found[0];
    }
}
