package com.prisalin.ralvodex.function.grabSingles.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Grab orders from home menu 2001: grabbing switched on, the orders put up for
 * grabbing near the courier listed with their distance and reward, one out of range refused, one of
 * another site grabbed and then the courier's pickup order; grabbing switched off again.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabSingleActivityTest {
    private AppServer server;
    private Intent home;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        String order = "{\"code\":\"%s\",\"kind\":\"pickup\",\"grabbill\":\"1\",%s\"sender_name\":\"%s\",\"sender_city\":\"上海市青浦区\","
                + "\"sender_address\":\"%s\",\"receiver_city\":\"浙江省杭州市\",\"receiver_address\":\"西湖区文三路20号\",\"freight\":\"12\","
                + "\"latitude\":\"%s\",\"longitude\":\"121.120000\"}";
        server.addOrder(String.format(order, "210001", "", "孟凡", "盈港东路1号", "31.160000"));      // 1.1 km
        server.addOrder(String.format(order, "210002", "\"grabbill_cross_org\":\"1\",", "柯南", "盈港东路4号", "31.190000")); // 4.4 km, another site
        server.addOrder(String.format(order, "210001", "", "申屠", "盈港东路7号", "31.220000"));      // 7.8 km
        server.addOrder(String.format(order, "210002", "", "包拯", "盈港东路9号", "31.160000"));      // another site's own
        home = CourierLogin.logIn("13800000001", "123456");
        SPController.getInstance().setValue("gps_location_baidu", "31.150000|121.120000|0.0| ");
    }

    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void anOrderInRangeIsGrabbedAndBecomesTheCouriersPickup() throws Exception {
        RebuildHomeActivity homeScreen = open(RebuildHomeActivity.class, home);
        RebuildApplyTable item = new RebuildApplyTable();
        item.setId("2001");
        new ItemClickManager().itemClick(homeScreen, item);
        Intent entry = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(GrabSingleActivity.class.getName(), entry.getComponent().getClassName());
        GrabSingleActivity grab = open(GrabSingleActivity.class, entry);
        TextView toggle = grab.findViewById(R.id.tv_start_grab_single);
        CourierLogin.waitFor(() -> "开始抢单".equals(toggle.getText().toString()));
        assertEquals("开始抢单", toggle.getText().toString()); // off until switched on

        grab.findViewById(R.id.rl_start_grab).performClick();
        ListView list = grab.findViewById(R.id.lv_singles);
        CourierLogin.waitFor(() -> list.getAdapter().getCount() == 4); // the header and three orders
        assertEquals("开始休息", toggle.getText().toString());
        // each row as the list shows it, with its distance and reward once its route is in
        java.util.Map<String, View> rows = new java.util.HashMap<>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String address = text(row, R.id.tv_sender_address);
            rows.put(address.substring(address.length() - 2), row);
        }
        CourierLogin.waitFor(() -> "9.00".equals(text(rows.get("4号"), R.id.tv_reward)));
        assertEquals("1.1km 5.00", text(rows.get("1号"), R.id.tv_distance) + " " + text(rows.get("1号"), R.id.tv_reward));
        assertEquals("4.4km 9.00", text(rows.get("4号"), R.id.tv_distance) + " " + text(rows.get("4号"), R.id.tv_reward));
        assertEquals("7.8km", text(rows.get("7号"), R.id.tv_distance));

        rows.get("7号").findViewById(R.id.bt_grab_order).performClick();
        assertEquals("您已超出抢单范围", ShadowToast.getTextOfLatestToast());
        rows.get("4号").findViewById(R.id.bt_grab_order).performClick();
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜，抢单成功"));
        JSONArray mine = JSON.parseArray(server.pickupOrders("210001", "1001"));
        List<String> grabbed = new ArrayList<>();
        for (int i = 0; i < mine.size(); i++) {
            if (mine.getJSONObject(i).getString("grabbill") != null) {
                grabbed.add(mine.getJSONObject(i).getString("sender_name") + " " + mine.getJSONObject(i).getString("grabbill_reward"));
            }
        }
        assertEquals(List.of("柯南 9.00"), grabbed);

        // the pickup list and the grab message screen open from here
        grab.findViewById(R.id.tv_to_order).performClick();
        assertEquals(RebuildReceiveActivity.class.getName(), shadowOf(grab).getNextStartedActivity().getComponent().getClassName());
        grab.findViewById(R.id.tv_client_contact).performClick();
        Intent message = shadowOf(grab).getNextStartedActivity();
        assertEquals(GrabBillInformationActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("抢单消息", text(open(GrabBillInformationActivity.class, message).getWindow().getDecorView(), R.id.tv_title));

        // switched off (a second tap within 2.5 s counts as a double tap)
        long apart = System.currentTimeMillis() + 2600;
        CourierLogin.waitFor(() -> System.currentTimeMillis() > apart);
        grab.findViewById(R.id.rl_start_grab).performClick();
        CourierLogin.waitFor(() -> "开始抢单".equals(toggle.getText().toString()));
        assertEquals("已关闭抢单！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount() - 1);

        // switched on again, the first page is listed anew
        long again = System.currentTimeMillis() + 2600;
        CourierLogin.waitFor(() -> System.currentTimeMillis() > again);
        grab.findViewById(R.id.rl_start_grab).performClick();
        CourierLogin.waitFor(() -> list.getAdapter().getCount() > 1);
        assertEquals("开始休息", toggle.getText().toString());
        assertEquals(2, list.getAdapter().getCount() - 1);
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
