package com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.GoPaymentHistoryDetailActivity;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.QRCodePayActivity;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.fragment.HasBackPayHistoryFragment;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.fragment.HasPayHistoryFragment;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.fragment.NotPayHistoryFragment;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Payment records (待收款) and the freight QR code: the unpaid freight of the courier's orders is
 * listed; one order's QR code shows its amount and stays unpaid (the payment provider is not here);
 * the sender of another is reminded to pay; two are recorded as collected offline. At most ten are settled at once; in the paid tab a
 * record's detail refunds only what the customer paid online, which then shows among the refunded.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildPaymentHistoryActivityTest {
    private AppServer server;
    private Intent home;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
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
    public void unpaidFreightIsListedShownAsQrCodeAndCollectedOffline() throws Exception {
        String a = order("5000000900011", "冯一", "15.00", "onlinepay");
        String b = order("5000000900022", "冯二", "18.50", "onlinepay");
        String c = order("5000000900033", "冯三", "9.00", "onlinepay");
        order("5000000900044", "冯四", "12.00", "arrivepay"); // the receiver pays: nothing to collect here

        RebuildHomeActivity homeScreen = open(RebuildHomeActivity.class, home);
        homeScreen.findViewById(R.id.ll_to_be_received).performClick();
        Intent entry = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(RebuildPaymentHistoryActivity.class.getName(), entry.getComponent().getClassName());
        RebuildPaymentHistoryActivity records = open(RebuildPaymentHistoryActivity.class, entry);
        ((ViewPager) records.findViewById(R.id.vp_order)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        NotPayHistoryFragment unpaid = null;
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotPayHistoryFragment) {
                unpaid = (NotPayHistoryFragment) f;
            }
        }
        assertNotNull(unpaid);
        View tab = unpaid.getView();
        RecyclerView rows = tab.findViewById(R.id.rv_all_pay_history);
        CourierLogin.waitFor(() -> rowOf(rows, "冯三") != null);
        assertEquals(3, rows.getAdapter().getItemCount());

        // nothing chosen yet
        tab.findViewById(R.id.tv_out_line_pay).performClick();
        assertEquals("请先选择运单！", ShadowToast.getTextOfLatestToast());

        // one order's QR code
        rowOf(rows, "冯一").findViewById(R.id.iv_single_check).performClick();
        barButton(tab, rows, R.id.tv_pay_code).performClick(); // the bar's 收款码, not a row's
        // started through the application (UIUtils.startActivity)
        CourierLogin.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent qr = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QRCodePayActivity.class.getName(), qr.getComponent().getClassName());
        QRCodePayActivity pay = open(QRCodePayActivity.class, qr);
        assertEquals("15.0元", ((TextView) pay.findViewById(R.id.tv_sum_money)).getText().toString());
        assertNotNull(((ImageView) pay.findViewById(R.id.iv_qr_code)).getDrawable());
        assertEquals("0", payStatus(a)); // the customer has not paid

        // the sender of another is reminded to pay (C427)
        rowOf(rows, "冯二").findViewById(R.id.tv_pay_code).performClick();
        CourierLogin.waitFor(() -> "已提醒客户付款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已提醒客户付款", ShadowToast.getTextOfLatestToast());
        assertEquals(1, JSON.parseArray(server.payRecords("210001", "1001")).stream().map(r -> (JSONObject) r)
                .filter(r -> b.equals(r.getString("orderId"))).findFirst().get().getIntValue("reminded"));

        // the other two collected offline
        rowOf(rows, "冯一").findViewById(R.id.iv_single_check).performClick();
        rowOf(rows, "冯二").findViewById(R.id.iv_single_check).performClick();
        rowOf(rows, "冯三").findViewById(R.id.iv_single_check).performClick();
        ShadowDialog.reset();
        tab.findViewById(R.id.tv_out_line_pay).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm, "确定");
        CourierLogin.waitFor(() -> "结算成功2单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("结算成功2单", ShadowToast.getTextOfLatestToast());
        assertEquals("1", payStatus(b));
        assertEquals("1", payStatus(c));
        assertEquals("0", payStatus(a));
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void atMostTenAreSettledAtOnceAndOnlyAnOnlinePaymentIsRefunded() throws Exception {
        String online = order("5000000900100", "蒋一", "20.00", "onlinepay");
        for (int i = 1; i <= 11; i++) {
            order(String.format("50000009001%02d", i), "蒋" + (i + 1), (10 + i) + ".00", "onlinepay");
        }
        server.paidOnline("210001", "1001", online); // the customer paid the first by its QR code

        RebuildHomeActivity homeScreen = open(RebuildHomeActivity.class, home);
        homeScreen.findViewById(R.id.ll_to_be_received).performClick();
        RebuildPaymentHistoryActivity records = open(RebuildPaymentHistoryActivity.class, shadowOf(homeScreen).getNextStartedActivity());
        ViewPager pages = records.findViewById(R.id.vp_order);
        pages.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View unpaid = fragment(records, NotPayHistoryFragment.class).getView();
        RecyclerView unpaidRows = unpaid.findViewById(R.id.rv_all_pay_history);
        CourierLogin.waitFor(() -> unpaidRows.getAdapter().getItemCount() == 11);
        assertEquals(11, unpaidRows.getAdapter().getItemCount());

        // all at once takes ten; an eleventh is refused
        unpaid.findViewById(R.id.iv_check_all).performClick();
        assertEquals("已选(10/11)", ((TextView) unpaid.findViewById(R.id.tv_check_all_num)).getText().toString());
        View left = null;
        for (int i = 0; i < 11; i++) {
            View row = rowAt(unpaidRows, i);
            if (!row.findViewById(R.id.iv_single_check).isSelected()) {
                left = row;
            }
        }
        left.findViewById(R.id.iv_single_check).performClick();
        assertEquals("最多选择10条", ShadowToast.getTextOfLatestToast());
        ShadowDialog.reset();
        unpaid.findViewById(R.id.tv_out_line_pay).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        CourierLogin.waitFor(() -> "结算成功10单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("结算成功10单", ShadowToast.getTextOfLatestToast());

        // the paid tab: ten collected offline and the one paid online; only that one is refunded
        pages.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        HasPayHistoryFragment paidTab = fragment(records, HasPayHistoryFragment.class);
        paidTab.refresh(); // pulled down, as the courier refreshes a tab
        RecyclerView paidRows = paidTab.getView().findViewById(R.id.rv_all_pay_history);
        CourierLogin.waitFor(() -> paidRows.getAdapter().getItemCount() == 11);
        assertEquals(11, paidRows.getAdapter().getItemCount());
        GoPaymentHistoryDetailActivity cash = openDetail(records, rowOf(paidRows, "蒋3"));
        assertEquals("已收款", ((TextView) cash.findViewById(R.id.tv_status)).getText().toString());
        refund(cash);
        CourierLogin.waitFor(() -> "现金或线下收款的订单不能发起退款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("现金或线下收款的订单不能发起退款", ShadowToast.getTextOfLatestToast());
        GoPaymentHistoryDetailActivity paidOnline = openDetail(records, rowOf(paidRows, "蒋一"));
        long refused = System.currentTimeMillis();
        CourierLogin.waitFor(() -> System.currentTimeMillis() > refused + 2600); // a refund tap within 2.5 s of the last is a double tap
        refund(paidOnline);
        CourierLogin.waitFor(() -> paidOnline.findViewById(R.id.btn_refund).getVisibility() == View.GONE);
        assertEquals("退款成功，运费将原路退回", ShadowToast.getTextOfLatestToast());
        assertEquals("4", payStatus(online));

        pages.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        HasBackPayHistoryFragment refunded = fragment(records, HasBackPayHistoryFragment.class);
        refunded.refresh();
        RecyclerView refundedRows = refunded.getView().findViewById(R.id.rv_all_pay_history);
        CourierLogin.waitFor(() -> refundedRows.getAdapter().getItemCount() == 1);
        assertNotNull(rowOf(refundedRows, "蒋一"));
    }

    @Test
    public void anOrdersFreightIsCollectedInCashOnItsQrCodeScreen() throws Exception {
        String id = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"mailno\":\"5000000900201\",\"status\":40,"
                + "\"sender_name\":\"韩五\",\"sender_mobile\":\"13911112255\",\"receiver_name\":\"袁青\",\"receiver_mobile\":\"13922225555\","
                + "\"weight\":1,\"freight\":\"16.00\",\"pay_type\":\"onlinepay\",\"feedFreightTime\":\"2026-03-07 10:00:00\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RebuildReceiveOrderDetailActivity.class).putExtra("receiveOrderId", id);
        RebuildReceiveOrderDetailActivity detail = open(RebuildReceiveOrderDetailActivity.class, open);
        TextView collect = detail.findViewById(R.id.tv_ok);
        CourierLogin.waitFor(() -> "去收款".equals(collect.getText().toString()));
        collect.performClick();
        Intent qr = shadowOf(detail).getNextStartedActivity();
        assertEquals(QRCodePayActivity.class.getName(), qr.getComponent().getClassName());
        QRCodePayActivity pay = open(QRCodePayActivity.class, qr);
        CourierLogin.waitFor(() -> ((ImageView) pay.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        assertEquals("0", payStatus(id)); // not paid by the customer

        // the customer pays in cash instead
        ShadowDialog.reset();
        pay.findViewById(R.id.btn_measure_money).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        CourierLogin.waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("1", payStatus(id));
        assertEquals("cashpay", JSON.parseArray(server.payRecords("210001", "1001")).stream()
                .map(r -> (JSONObject) r).filter(r -> id.equals(r.getString("orderId"))).findFirst().get().getString("payType"));
    }

    @Test
    public void thePayCodeOfTheOneOrderLeftChosenIsForThatOrder() throws Exception {
        String a = order("5000000900311", "魏一", "15.00", "onlinepay");
        order("5000000900322", "魏二", "18.50", "onlinepay");

        RebuildHomeActivity homeScreen = open(RebuildHomeActivity.class, home);
        homeScreen.findViewById(R.id.ll_to_be_received).performClick();
        RebuildPaymentHistoryActivity records = open(RebuildPaymentHistoryActivity.class, shadowOf(homeScreen).getNextStartedActivity());
        ((ViewPager) records.findViewById(R.id.vp_order)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View tab = fragment(records, NotPayHistoryFragment.class).getView();
        RecyclerView rows = tab.findViewById(R.id.rv_all_pay_history);
        CourierLogin.waitFor(() -> rowOf(rows, "魏二") != null);

        // both chosen, then the second let go again: the first is left
        rowOf(rows, "魏一").findViewById(R.id.iv_single_check).performClick();
        rowOf(rows, "魏二").findViewById(R.id.iv_single_check).performClick();
        rowOf(rows, "魏二").findViewById(R.id.iv_single_check).performClick();
        barButton(tab, rows, R.id.tv_pay_code).performClick();
        CourierLogin.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent qr = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QRCodePayActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(a, ((ReceiveModel) qr.getParcelableExtra("receiveModel")).getOrderId());
    }

    @Test
    public void anOrderChosenBeforeLeavingIsChosenAgainByOneTapOnReturn() throws Exception {
        String a = order("5000000900341", "魏四", "15.00", "onlinepay");

        RebuildHomeActivity homeScreen = open(RebuildHomeActivity.class, home);
        homeScreen.findViewById(R.id.ll_to_be_received).performClick();
        RebuildPaymentHistoryActivity records = open(RebuildPaymentHistoryActivity.class, shadowOf(homeScreen).getNextStartedActivity());
        ActivityController<? extends Activity> recordsScreen = opened.get(opened.size() - 1);
        ((ViewPager) records.findViewById(R.id.vp_order)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View tab = fragment(records, NotPayHistoryFragment.class).getView();
        RecyclerView rows = tab.findViewById(R.id.rv_all_pay_history);
        CourierLogin.waitFor(() -> rowOf(rows, "魏四") != null);
        rowOf(rows, "魏四").findViewById(R.id.iv_single_check).performClick();

        recordsScreen.pause().resume(); // away to another screen and back: nothing is chosen
        rowOf(rows, "魏四").findViewById(R.id.iv_single_check).performClick();
        barButton(tab, rows, R.id.tv_pay_code).performClick();
        CourierLogin.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent qr = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(qr);
        assertEquals(a, ((ReceiveModel) qr.getParcelableExtra("receiveModel")).getOrderId());
    }

    private GoPaymentHistoryDetailActivity openDetail(Activity records, View row) {
        row.findViewById(R.id.ll_item).performClick();
        Intent intent = shadowOf(records).getNextStartedActivity();
        assertEquals(GoPaymentHistoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        return open(GoPaymentHistoryDetailActivity.class, intent);
    }

    private static void refund(GoPaymentHistoryDetailActivity detail) {
        TextView button = detail.findViewById(R.id.btn_refund);
        assertEquals("发起退款", button.getText().toString());
        ShadowDialog.reset();
        button.performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
    }

    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    private static View rowAt(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows.getLayoutManager().findViewByPosition(position);
    }

    /** Adds an order of courier 1001 with its freight; returns its id. */
    private String order(String mailNo, String sender, String freight, String payType) {
        return server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"mailno\":\"" + mailNo + "\",\"sender_name\":\"" + sender
                + "\",\"sender_mobile\":\"13911112222\",\"sender_city\":\"上海市,上海市,青浦区\",\"receiver_name\":\"袁青\",\"receiver_city\":\"江苏省,苏州市,姑苏区\","
                + "\"weight\":\"1.0\",\"freight\":\"" + freight + "\",\"payType\":\"" + payType + "\",\"status\":40}");
    }

    private String payStatus(String orderId) {
        JSONArray all = JSON.parseArray(server.payRecords("210001", "1001"));
        for (int i = 0; i < all.size(); i++) {
            JSONObject record = all.getJSONObject(i);
            if (orderId.equals(record.getString("orderId"))) {
                return record.getString("payStatus");
            }
        }
        return "0";
    }

    /** The list's row of the sender once laid out, or null. */
    private static View rowOf(RecyclerView rows, String sender) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_send_name)).getText().toString().contains(sender)) {
                return row;
            }
        }
        return null;
    }

    /** The view with the id in the tab's bottom bar (the rows carry views of the same id). */
    private static View barButton(View view, RecyclerView rows, int id) {
        if (view == rows) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = barButton(((ViewGroup) view).getChildAt(i), rows, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(Dialog dialog, String text) {
        for (TextView t : texts(dialog.getWindow().getDecorView())) {
            if (text.contentEquals(t.getText())) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static List<TextView> texts(View view) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
