package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Protocol-customer orders from home menu 1008: one row per customer
 * and print state, searched and filtered to the printed ones; a customer's printed orders collected in
 * one batch from the printed list, and in the wait-print list a cash-on-arrival order kept out of a batch.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildProtocolAcctActivityTest {
    private AppServer server;
    private Intent home;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        String order = "{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"isProtocolCustomer\":\"1\",\"partner_id\":\"%s\","
                + "\"sender_name\":\"%s\",\"sender_mobile\":\"%s\",\"sender_company\":\"%s\",\"sender_address\":\"华新镇华志路8号\","
                + "\"receiver_name\":\"%s\",\"receiver_city\":\"浙江省杭州市西湖区\",\"goods_name\":\"服装\",\"weight\":1,%s}";
        server.addOrder(String.format(order, "P801", "林峰", "13911118001", "宏达商贸", "陈一", "\"status\":30"));
        server.addOrder(String.format(order, "P801", "林峰", "13911118001", "宏达商贸", "陈二", "\"status\":30,\"marking_types\":\"DF\""));
        server.addOrder(String.format(order, "P801", "林峰", "13911118001", "宏达商贸", "陈三", "\"status\":40,\"mailno\":\"3100000080013\""));
        server.addOrder(String.format(order, "P801", "林峰", "13911118001", "宏达商贸", "陈四", "\"status\":40,\"mailno\":\"3100000080024\""));
        server.addOrder(String.format(order, "P802", "邓洁", "13911118002", "邓记茶行", "陈五", "\"status\":30"));
        home = CourierLogin.logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void aCustomersPrintedOrdersAreCollectedInOneBatch() throws Exception {
        RebuildHomeActivity homeScreen = open(RebuildHomeActivity.class, home);
        RebuildApplyTable item = new RebuildApplyTable();
        item.setId("1008");
        new ItemClickManager().itemClick(homeScreen, item);
        Intent entry = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(RebuildProtocolAcctActivity.class.getName(), entry.getComponent().getClassName());
        RebuildProtocolAcctActivity protocols = open(RebuildProtocolAcctActivity.class, entry);
        RecyclerView rows = protocols.findViewById(R.id.rv_protocols);
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(List.of("宏达商贸 共2件 待打印", "邓记茶行 共1件 待打印"), rows(rows));

        // the search button wants a keyword; 邓 finds the one customer
        protocols.findViewById(R.id.tv_common_search).performClick();
        assertEquals("请输入关键词！", ShadowToast.getTextOfLatestToast());
        TextView search = protocols.findViewById(R.id.et_common_search);
        search.setText("邓");
        protocols.findViewById(R.id.tv_common_search).performClick();
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(List.of("邓记茶行 共1件 待打印"), rows(rows));
        search.setText("");
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 2);

        // the filter: 已打印
        protocols.findViewById(R.id.rl_choose).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View statusGroup = row(pop.findViewById(R.id.rv_list), 0);
        assertEquals("状态", ((TextView) statusGroup.findViewById(R.id.tv_type)).getText().toString());
        View printed = row(statusGroup.findViewById(R.id.rv_list_content), 2);
        assertEquals("已打印", ((TextView) printed.findViewById(R.id.tv_content)).getText().toString());
        printed.performClick();
        layOut(statusGroup.findViewById(R.id.rv_list_content)); // the choice is taken as the list redraws it
        pop.findViewById(R.id.btn_ensure).performClick();
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 1 && !refreshing(protocols));
        assertEquals(List.of("宏达商贸 共2件 已打印"), rows(rows));

        // the customer's printed orders, collected together
        row(rows, 0).findViewById(R.id.ll_protocol).performClick();
        Intent started = shadowOf(protocols).getNextStartedActivity();
        assertEquals(RebuildWaitPrintActivity.class.getName(), started.getComponent().getClassName());
        RebuildWaitPrintActivity batch = open(RebuildWaitPrintActivity.class, started);
        RecyclerView orders = batch.findViewById(R.id.rv_wait_protocol);
        CourierLogin.waitFor(() -> orders.getAdapter().getItemCount() == 2);
        assertEquals("林峰", text(batch, R.id.tv_send_name));
        assertEquals("批量揽件", text(batch, R.id.tv_printer));
        batch.findViewById(R.id.tv_printer).performClick();
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
        batch.findViewById(R.id.iv_check_all).performClick();
        assertEquals("已选(2/2)", text(batch, R.id.tv_check_all_num));
        batch.findViewById(R.id.tv_printer).performClick();
        CourierLogin.waitFor(batch::isFinishing);
        JSONArray mine = JSON.parseArray(server.pickupOrders("210001", "1001"));
        List<String> collected = new ArrayList<>();
        for (int i = 0; i < mine.size(); i++) {
            JSONObject o = mine.getJSONObject(i);
            if (o.getString("collectTime") != null && "P801".equals(o.getString("partner_id"))) {
                collected.add(o.getString("receiver_name"));
            }
        }
        Collections.sort(collected);
        assertEquals(List.of("陈三", "陈四"), collected);
    }

    @Test
    public void aCashOnArrivalOrderIsKeptOutOfAWaitPrintBatch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebuildWaitPrintActivity.class)
                .putExtra("partnerId", "P801").putExtra("senderName", "林峰").putExtra("senderMobile", "13911118001").putExtra("isPrinted", 0);
        RebuildWaitPrintActivity batch = open(RebuildWaitPrintActivity.class, intent);
        RecyclerView orders = batch.findViewById(R.id.rv_wait_protocol);
        CourierLogin.waitFor(() -> orders.getAdapter().getItemCount() == 2);
        assertEquals("待打印订单", text(batch, R.id.tv_title));
        assertEquals("批量打印", text(batch, R.id.tv_printer));
        View arrivePay = null;
        for (int i = 0; i < 2; i++) {
            View order = row(orders, i);
            if (order.findViewById(R.id.iv_to_pay_icon).getVisibility() == View.VISIBLE) {
                arrivePay = order;
            }
        }
        assertTrue(((TextView) arrivePay.findViewById(R.id.tv_order_info)).getText().toString().contains("陈二"));
        arrivePay.findViewById(R.id.iv_single_check).performClick();
        assertEquals("到付订单不支持批量操作!", ShadowToast.getTextOfLatestToast());
        assertEquals("已选(0/2)", text(batch, R.id.tv_check_all_num));
        batch.findViewById(R.id.iv_check_all).performClick();
        assertEquals("到付订单不支持批量操作！", ShadowToast.getTextOfLatestToast());
        assertEquals("已选(1/2)", text(batch, R.id.tv_check_all_num));
    }

    @Test
    public void checkAllTakesTwentyOrdersAtMost() throws Exception {
        String order = "{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"isProtocolCustomer\":\"1\",\"partner_id\":\"P803\","
                + "\"sender_name\":\"江涛\",\"sender_mobile\":\"13911118003\",\"sender_company\":\"江氏五金\",\"sender_address\":\"华新镇华志路9号\","
                + "\"receiver_name\":\"收件%d\",\"receiver_city\":\"浙江省杭州市西湖区\",\"goods_name\":\"五金\",\"weight\":1,\"status\":30}";
        for (int i = 1; i <= 25; i++) {
            server.addOrder(String.format(order, i));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebuildWaitPrintActivity.class)
                .putExtra("partnerId", "P803").putExtra("senderName", "江涛").putExtra("senderMobile", "13911118003").putExtra("isPrinted", 0);
        RebuildWaitPrintActivity batch = open(RebuildWaitPrintActivity.class, intent);
        RecyclerView orders = batch.findViewById(R.id.rv_wait_protocol);
        CourierLogin.waitFor(() -> orders.getAdapter().getItemCount() == 20);
        batch.onLoadMore((SmartRefreshLayout) batch.findViewById(R.id.sr_wait_protocol));
        CourierLogin.waitFor(() -> orders.getAdapter().getItemCount() == 25);
        batch.findViewById(R.id.iv_check_all).performClick();
        assertEquals("最多选择20条", ShadowToast.getTextOfLatestToast());
        assertEquals("已选(20/25)", text(batch, R.id.tv_check_all_num));
    }

    /** Each row of the customer list as "company count state". */
    private static List<String> rows(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            shown.add(((TextView) row.findViewById(R.id.tv_shop_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_count)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tv_status)).getText());
        }
        return shown;
    }

    private static boolean refreshing(Activity screen) {
        return ((SmartRefreshLayout) screen.findViewById(R.id.srl_protocol)).isRefreshing();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        return list.getLayoutManager().findViewByPosition(position);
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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
