package com.prisalin.ralvodex.common.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.mine.activity.AwardTaskActivity;
import com.prisalin.ralvodex.function.mine.activity.ExperienceRecordActivity;
import com.prisalin.ralvodex.function.mine.activity.GradeDetailActivity;
import com.prisalin.ralvodex.function.mine.activity.PublicHtmlActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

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

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import appserver.AppServer;

/**
 * The Mine tab's panels: grade and experience, points, taels and the e-account's balance come from
 * the server; an award task received from 悬赏任务 and met by the pickups collected after it raises the
 * courier's experience, which the tab, the experience record and the grade table then show.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabPanelsTest {
    private static final String MOBILE = "13900000052";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "mine51", "罗青", "210001", "1052");
        server.setTaels(MOBILE, 1250);
        server.setBalance(MOBILE, 8800, 300);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void panelsShowTheServersFiguresAndAnAwardTaskMetRaisesTheExperience() throws Exception {
        ActivityController<RebuildHomeActivity> controller = Robolectric.buildActivity(RebuildHomeActivity.class,
                CourierLogin.logIn(MOBILE, "mine51")).setup();
        Activity home = controller.get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        CourierLogin.waitFor(() -> "初入江湖".contentEquals(text(home, R.id.tv_nickname)) && "12.50".contentEquals(text(home, R.id.tv_balance_total_taels)));
        assertEquals("初入江湖", text(home, R.id.tv_nickname));
        assertEquals("马上可以解锁  小有名气  称谓", text(home, R.id.tv_member_grade));
        assertEquals("0", text(home, R.id.tv_get_user_points));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_sign_logo).getVisibility()); // not signed in today
        assertEquals("12.50", text(home, R.id.tv_balance_total_taels));
        CourierLogin.waitFor(() -> "3.00".contentEquals(text(home, R.id.tv_balance_of_withdrawal)));
        assertEquals("3.00", text(home, R.id.tv_balance_of_withdrawal)); // no e-account yet: the pending money

        // the ornament tells what the grade gives
        home.findViewById(R.id.iv_logo).performClick();
        PopupWindow ornament = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("苍流玄玉佩", ((TextView) ornament.getContentView().findViewById(R.id.tv_member_property_name)).getText().toString());
        assertEquals("专属: 初入江湖", ((TextView) ornament.getContentView().findViewById(R.id.tv_member_property)).getText().toString());
        assertEquals("悬赏任务次数: 1", ((TextView) ornament.getContentView().findViewById(R.id.tv_task_award_pop)).getText().toString());
        ornament.dismiss();

        // the courier SDK's plan entry signs the courier in to the SDK, whose gateway is not to be had here
        ShadowToast.reset();
        home.findViewById(R.id.tv_start_plan).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());

        // the rankings open the server's page for them
        home.findViewById(R.id.tv_receive_top).performClick();
        PublicHtmlActivity ranking = Robolectric.buildActivity(PublicHtmlActivity.class, started(home, PublicHtmlActivity.class)).setup().get();
        com.tencent.smtt.sdk.WebView page = (com.tencent.smtt.sdk.WebView) ((FrameLayout) ranking.findViewById(R.id.webFrameLayout)).getChildAt(0);
        CourierLogin.waitFor(() -> shadowOf((WebView) page.getView()).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:7196/h5/ranking/receive", shadowOf((WebView) page.getView()).getLastLoadedUrl());
        // its bridge goes with the server's own pages only
        WebView web = (WebView) page.getView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:7196/h5/ranking/send");
        assertNotNull(shadowOf(web).getJavascriptInterface("myjavascript"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.example/rule.html");
        assertNull(shadowOf(web).getJavascriptInterface("myjavascript"));

        home.findViewById(R.id.tv_award_task).performClick();
        AwardTaskActivity tasks = Robolectric.buildActivity(AwardTaskActivity.class, started(home, AwardTaskActivity.class)).setup().get();
        ListView list = tasks.findViewById(R.id.lv_grade);
        CourierLogin.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("当日揽件满3票", rowText(list, 0, R.id.iv_award_content));
        assertEquals("领取成功", tapTask(list, 0));
        assertEquals("今日悬赏任务次数已用完（1次）", tapTask(list, 1)); // the lowest grade takes one task a day

        // the courier collects three pickups after receiving the task
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (String sender : new String[]{"周一", "周二", "周三"}) {
            server.addOrder("{\"empid\":\"1052\",\"code\":\"210001\",\"sender_name\":\"" + sender + "\",\"mailno\":\"31" + sender.hashCode()
                    + "\",\"collectTime\":\"" + now + "\"}");
        }
        controller.pause().resume();
        CourierLogin.waitFor(() -> text(home, R.id.tv_member_property).toString().contains("100%"));
        assertEquals("江湖配饰  你已打败100%韵镖侠", text(home, R.id.tv_member_property)); // more experience than the seeded couriers

        home.findViewById(R.id.rl_processbar).performClick();
        ExperienceRecordActivity records = Robolectric.buildActivity(ExperienceRecordActivity.class,
                started(home, ExperienceRecordActivity.class)).setup().get();
        ListView recordList = records.findViewById(R.id.lv_grade);
        CourierLogin.waitFor(() -> recordList.getAdapter().getCount() == 2);
        assertEquals(2, recordList.getAdapter().getCount()); // the month and its one record
        ExperienceRecordActivity.ExperienceItem item = (ExperienceRecordActivity.ExperienceItem) recordList.getAdapter().getItem(1);
        assertEquals("当日揽件满3票", item.getText1());
        assertEquals("+30经验值", item.getText3());

        home.findViewById(R.id.tv_nickname).performClick();
        GradeDetailActivity grades = Robolectric.buildActivity(GradeDetailActivity.class, started(home, GradeDetailActivity.class)).setup().get();
        ListView gradeList = grades.findViewById(R.id.lv_grade);
        CourierLogin.waitFor(() -> gradeList.getAdapter().getCount() == 6);
        assertEquals("琅琊白玉佩", rowText(gradeList, 5, R.id.tv_name));
        assertEquals("悬赏任务次数: 4", rowText(gradeList, 5, R.id.tv_task_award));
    }

    @Test
    public void anAgreementPageWithoutAQueryGetsTheTokenAsItsQuery() throws Exception {
        // the server hands out the agreement customers' page by name (C129), here an address without a query
        Field backend = AppServer.class.getDeclaredField("backend");
        backend.setAccessible(true);
        Field seed = backend.getType().getDeclaredField("seed");
        seed.setAccessible(true);
        ((JSONObject) seed.get(backend.get(server))).getJSONObject("htmlPages")
                .put("RALVODEX_AGREEMENT_CUSTOMER_H5_URL", "http://127.0.0.1:7196/h5/agreement");
        CourierLogin.logIn(MOBILE, "mine51");

        PublicHtmlActivity agreement = Robolectric.buildActivity(PublicHtmlActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PublicHtmlActivity.class).putExtra("htmlparameter", "RALVODEX_AGREEMENT_CUSTOMER_H5_URL")).setup().get();
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) ((FrameLayout) agreement.findViewById(R.id.webFrameLayout)).getChildAt(0)).getView();
        CourierLogin.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:7196/h5/agreement?token=" + CommonUtil.getCurrentUser().getToken(), shadowOf(web).getLastLoadedUrl());
    }

    private static String tapTask(ListView list, int position) throws InterruptedException {
        ShadowToast.reset();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    /** The intent of the screen of this type that the activity started last. */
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
