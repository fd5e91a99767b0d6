package com.prisalin.ralvodex.receiveModule.transferOfOrder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;

/**
 * Order transfer: from a pickup order's detail to a courier of another site
 * (site, then courier, then the reason and confirm); the transfer waits among those the sender
 * initiated until its receiver accepts it in his not-yet-accepted tab, and the order is then his; refused
 * there, with the reason the sender chose in sight, it stays with its courier.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferOfOrderTest {
    private AppServer server;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        server.register("13800000003", "333333", "马原", "210002", "2001");
    }

    @After
    public void tearDown() {
        closeAll();
        server.stop();
    }

    @Test
    public void anOrderHandedToACourierOfAnotherSiteIsHisOnceHeAcceptsIt() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String late = format.format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        String soon = format.format(new Date(System.currentTimeMillis() + 10 * 60 * 1000L));
        String order = "{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"%s\",\"sender_mobile\":\"%s\","
                + "\"sender_city\":\"上海市青浦区\",\"sender_address\":\"徐泾镇诸光路1号\",\"sendendtime\":\"%s\"}";
        String id = server.addOrder(String.format(order, "何舟", "13911110009", late));
        String due = server.addOrder(String.format(order, "韩梅", "13911110020", soon));
        CourierLogin.logIn("13800000001", "123456");

        // an order due within half an hour stays with its courier
        detail(due).findViewById(R.id.tv_transfer_or_price_again).performClick();
        assertEquals("揽件剩余时间不足30分钟，不能进行转单！", ShadowToast.getTextOfLatestToast());
        long apart = System.currentTimeMillis() + 1100; // taps a second apart, or the second counts as a double tap
        CourierLogin.waitFor(() -> System.currentTimeMillis() > apart);

        handOver(id, "何舟");

        // the sender's initiated tab holds it until it is answered
        MyTransferOfOrderActivity mine = open(MyTransferOfOrderActivity.class, null);
        mine.findViewById(R.id.tv_initiated_order).performClick();
        assertEquals("何舟", ((TextView) transferRow(mine).findViewById(R.id.tv_send_name)).getText().toString());
        closeAll();

        // the receiver accepts it in his tab of transfers not yet accepted
        CourierLogin.logIn("13800000003", "333333");
        MyTransferOfOrderActivity his = open(MyTransferOfOrderActivity.class, null);
        transferRow(his).findViewById(R.id.rl_click).performClick();
        NotAcceptOrderListDetailActivity answer = open(NotAcceptOrderListDetailActivity.class, started(his, NotAcceptOrderListDetailActivity.class));
        assertEquals("何舟", text(answer, R.id.tv_send_name));
        answer.findViewById(R.id.btn_confirm).performClick();
        CourierLogin.waitFor(answer::isFinishing);
        assertEquals("接收成功", ShadowToast.getTextOfLatestToast());

        // now among his pickups
        RebuildReceiveActivity list = open(RebuildReceiveActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.rv_not_receive_rebuild);
        CourierLogin.waitFor(() -> row(rows, R.id.tv_nick_name, "何舟") != null);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aRefusedTransferLeavesTheOrderWithItsCourier() throws Exception {
        String late = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        String id = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"秦川\",\"sender_mobile\":\"13911110031\","
                + "\"sender_city\":\"上海市青浦区\",\"sender_address\":\"朱家角镇1号\",\"sendendtime\":\"" + late + "\"}");
        CourierLogin.logIn("13800000001", "123456");
        String reason = handOver(id, "秦川");
        assertEquals("超出本人揽收范围", reason);
        closeAll();

        // the receiver sees why, and refuses it
        CourierLogin.logIn("13800000003", "333333");
        MyTransferOfOrderActivity his = open(MyTransferOfOrderActivity.class, null);
        transferRow(his).findViewById(R.id.rl_click).performClick();
        NotAcceptOrderListDetailActivity answer = open(NotAcceptOrderListDetailActivity.class, started(his, NotAcceptOrderListDetailActivity.class));
        assertEquals(reason, text(answer, R.id.tv_reason));
        answer.findViewById(R.id.btn_cancel).performClick();
        CourierLogin.waitFor(answer::isFinishing);
        assertEquals("已拒绝接收", ShadowToast.getTextOfLatestToast());
        assertTrue(server.pickupOrders("210002", "2001").equals("[]"));
        assertTrue(server.pickupOrders("210001", "1001").contains(id));
    }

    @Test
    public void theSitesOfferedForATransferLeaveOutTheCouriersOwn() throws Exception {
        String late = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        String id = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"罗衡\",\"sender_mobile\":\"13911110042\","
                + "\"sender_city\":\"上海市青浦区\",\"sender_address\":\"华新镇1号\",\"sendendtime\":\"" + late + "\"}");
        CourierLogin.logIn("13800000001", "123456");
        RebuildReceiveOrderDetailActivity detail = detail(id);
        detail.findViewById(R.id.tv_transfer_or_price_again).performClick();
        TransferOfOrderActivity coworkers = open(TransferOfOrderActivity.class, started(detail, TransferOfOrderActivity.class));
        coworkers.findViewById(R.id.tv_company).performClick();
        TransferOfOrderOneActivity sites = open(TransferOfOrderOneActivity.class, started(coworkers, TransferOfOrderOneActivity.class));

        // the sites just downloaded are shown, the courier's own 210001 not among them
        row(sites, "210002");
        assertNull(rowWithText(sites.findViewById(R.id.rv_transfer_of_order_list), "210001"));
    }

    @Test
    public void theTransfersScreenRecreatedShowsOneTabOnly() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        ActivityController<MyTransferOfOrderActivity> mine = Robolectric.buildActivity(MyTransferOfOrderActivity.class).setup();
        opened.add(mine);
        mine.recreate(); // as on a rotation
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, ((android.view.ViewGroup) mine.get().findViewById(R.id.fl_detail)).getChildCount());
    }

    /** Hands the order over to 马原 of site 210002 from its detail: site, courier, then the first reason and confirm; returns the reason. */
    private String handOver(String receiveOrderId, String sender) throws Exception {
        RebuildReceiveOrderDetailActivity detail = detail(receiveOrderId);
        detail.findViewById(R.id.tv_transfer_or_price_again).performClick();
        TransferOfOrderActivity coworkers = open(TransferOfOrderActivity.class, started(detail, TransferOfOrderActivity.class));
        coworkers.findViewById(R.id.tv_company).performClick();
        TransferOfOrderOneActivity sites = open(TransferOfOrderOneActivity.class, started(coworkers, TransferOfOrderOneActivity.class));
        row(sites, "210002").performClick();
        CourierLogin.waitFor(() -> shadowOf(sites).peekNextStartedActivity() != null);
        TransferOfOrderTwoActivity couriers = open(TransferOfOrderTwoActivity.class, started(sites, TransferOfOrderTwoActivity.class));
        row(couriers, "马原").performClick();
        TransferOfOrderDetailsActivity confirm = open(TransferOfOrderDetailsActivity.class, started(couriers, TransferOfOrderDetailsActivity.class));
        assertEquals(sender, text(confirm, R.id.tv_send_name));
        assertEquals("马原", text(confirm, R.id.tv_receive_name));
        assertEquals("13800000003", text(confirm, R.id.tv_receive_phone));
        confirm.findViewById(R.id.tv_transfer_of_order_reason).performClick();
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView reason = reasons.getContentView().findViewById(R.id.tv_one);
        reason.performClick();
        assertEquals(reason.getText().toString(), text(confirm, R.id.tv_transfer_of_order_reason));
        confirm.findViewById(R.id.btn_confirm).performClick();
        CourierLogin.waitFor(confirm::isFinishing);
        assertEquals("转单申请已提交，等待马原接收", ShadowToast.getTextOfLatestToast());
        return reason.getText().toString();
    }

    private RebuildReceiveOrderDetailActivity detail(String receiveOrderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebuildReceiveOrderDetailActivity.class).putExtra("receiveOrderId", receiveOrderId);
        RebuildReceiveOrderDetailActivity detail = open(RebuildReceiveOrderDetailActivity.class, intent);
        CourierLogin.waitFor(() -> ReflectionHelpers.getField(detail, "data") != null); // the order the detail loaded
        return detail;
    }

    /** The first row of the transfers tab shown, once it has one. */
    private static View transferRow(MyTransferOfOrderActivity screen) throws Exception {
        View[] found = new View[1];
        CourierLogin.waitFor(() -> (found[0] = firstShownRow(screen.findViewById(R.id.fl_detail))) != null);
        return found[0];
    }

    private static View firstShownRow(View root) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof RecyclerView) {
            layOut(root);
            return ((RecyclerView) root).getChildCount() > 0 ? ((RecyclerView) root).getChildAt(0) : null;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View row = firstShownRow(((android.view.ViewGroup) root).getChildAt(i));
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The clickable part of the list row that shows the text, once the list has it. */
    private static View row(Activity screen, String text) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv_transfer_of_order_list);
        View[] found = new View[1];
        CourierLogin.waitFor(() -> (found[0] = rowWithText(list, text)) != null);
        return found[0].findViewById(R.id.rl_click);
    }

    private static View rowWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof RecyclerView) {
            layOut(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (rowWithText(child, text) != null) {
                    return view instanceof RecyclerView ? child : rowWithText(child, text);
                }
            }
        }
        return null;
    }

    private static View row(RecyclerView rows, int id, String text) {
        layOut(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.equals(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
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

    private void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
