package com.prisalin.ralvodex.function.newsign.rebuild.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * Delivery lists: the not-signed tab shown by frequency (频次显示) puts the parcels in the
 * round they arrived in today, an earlier day's round or none; shown by group (分组显示) in their work
 * groups, those without one under 未分组. Switching from one to the other reads the list once (the view
 * switched from no longer reads it as well, which doubled the parcels in the groups).
 */
@RunWith(RobolectricTestRunner.class)
public class NotSignGroupOrFrequencyFragmentTest {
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
    public void theNotSignedParcelsByFrequencyAndByGroup() throws Exception {
        String today = LocalDate.now().toString();
        delivery("3180000000016", "韩一", ",\"frequencyNum\":\"1\",\"frequencyDate\":\"" + today + "\",\"workGroupCode\":\"华新一组\"");
        delivery("3180000000027", "韩二", ",\"frequencyNum\":\"1\",\"frequencyDate\":\"" + today + "\",\"workGroupCode\":\"华新一组\"");
        delivery("3180000000038", "韩三", ",\"frequencyNum\":\"2\",\"frequencyDate\":\"" + today + "\"");
        delivery("3180000000049", "韩四", ",\"frequencyNum\":\"3\",\"frequencyDate\":\"" + LocalDate.now().minusDays(1) + "\"");
        delivery("3180000000050", "韩五", "");
        CourierLogin.logIn("13800000001", "123456");
        for (android.app.Activity open : new java.util.ArrayList<>(UIUtils.activities)) {
            unhear(open instanceof NewSignListActivity ? ((NewSignListActivity) open).getSupportFragmentManager().getFragments() : List.of());
        }
        ActivityController<NewSignListActivity> controller = Robolectric.buildActivity(NewSignListActivity.class).setup();
        NotSignRebuildFragment notSigned = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            notSigned = f instanceof NotSignRebuildFragment ? (NotSignRebuildFragment) f : notSigned;
        }
        View shown = notSigned.getView().findViewById(R.id.fl_container);

        choose(notSigned, "频次显示");
        CourierLogin.waitFor(() -> shownAll(shown).contains("今日二频次"));
        assertEquals("之前频次\n（1）\n无频次\n（1）\n今日一频次\n（2）\n今日二频次\n（1）\n", headers(shown));

        choose(notSigned, "分组显示");
        CourierLogin.waitFor(() -> shownAll(shown).contains("华新一组"));
        String groups = headers(shown); // in the order the parcels came, each group once with all its parcels
        assertTrue(groups, groups.equals("未分组\n（3）\n华新一组\n（2）\n") || groups.equals("华新一组\n（2）\n未分组\n（3）\n"));
        controller.pause().stop().destroy();
    }

    private void delivery(String mailNo, String name, String extra) {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"" + name
                + "\",\"receiver_mobile\":\"1390000" + mailNo.substring(7, 11) + "\",\"receiver_address\":\"青浦区华新镇" + name + "家\",\"modified_time\":\""
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\"" + extra + "}");
    }

    /** Lists earlier tests left open hear no more of the switches (the app has one list, and they would read into the same parcels). */
    private static void unhear(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (EventBus.getDefault().isRegistered(f)) {
                EventBus.getDefault().unregister(f);
            }
            unhear(f.isAdded() ? f.getChildFragmentManager().getFragments() : List.of());
        }
    }

    /** Picks a way of showing the list from the header's list-type choice. */
    private static void choose(NotSignRebuildFragment notSigned, String type) {
        notSigned.getView().findViewById(R.id.tv_type).performClick();
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView rows = types.findViewById(R.id.rv_adapter);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        Screens.tap(rows, type);
        ShadowLooper.idleMainLooper();
    }

    /** The group headers shown (name and count), in order. */
    private static String headers(View view) {
        shownAll(view);
        StringBuilder sb = new StringBuilder();
        RecyclerView rows = view.findViewById(R.id.rv_all);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View street = rows.getChildAt(i).findViewById(R.id.tv_street);
            if (street != null) {
                sb.append(Screens.shown(street)).append(Screens.shown(rows.getChildAt(i).findViewById(R.id.tv_order_count)));
            }
        }
        return sb.toString();
    }

    /** The texts under view, its lists laid out. */
    private static String shownAll(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 8000);
        ShadowLooper.idleMainLooper();
        return Screens.shown(view);
    }
}
