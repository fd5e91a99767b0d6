package com.prisalin.ralvodex.function.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Universal scan and handover code: from the home's scan icon a scanned waybill number or pick code opens
 * its pickup order, a handover code opens its binding and the courier binds it; a code nobody knows is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanForHomeActivityTest {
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
    public void scannedCodesOpenTheirOrdersAndAHandoverCodeIsBound() throws Exception {
        String byMailno = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"mailno\":\"5000000000021\",\"sender_name\":\"许晴\"}");
        String byPickCode = server.addOrder("{\"empid\":\"1002\",\"code\":\"210001\",\"kind\":\"pickup\",\"pickCode\":\"QJM880012\",\"sender_name\":\"邓林\"}");
        String byHandover = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"handoverCode\":\"JJM20240101\",\"sender_name\":\"蒋欣\","
                + "\"sender_mobile\":\"13911110021\",\"sender_address\":\"青浦区盈港东路6号\"}");
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        home.findViewById(R.id.iv_home_scan).performClick();
        Intent toScan = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanForHomeActivity.class.getName(), toScan.getComponent().getClassName());
        ScanForHomeActivity scan = Robolectric.buildActivity(ScanForHomeActivity.class, toScan).setup().get();

        assertEquals(byMailno, scanned(scan, "5000000000021").getStringExtra("receiveOrderId"));
        assertEquals(byPickCode, scanned(scan, "QJM880012").getStringExtra("receiveOrderId"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0)); // the error beep plays
        ShadowToast.reset();
        scan.processScanResult("HELLO-42", false);
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("无法识别的二维码: HELLO-42", ShadowToast.getTextOfLatestToast());

        // a handover code with the order its sender placed: the courier of the order opens it for printing
        Intent toHandover = scanned(scan, "https://h5.example/handover?JJM=JJM20240101");
        assertEquals(HandoverCodeActivity.class.getName(), toHandover.getComponent().getClassName());
        HandoverCodeActivity ordered = Robolectric.buildActivity(HandoverCodeActivity.class, toHandover).setup().get();
        assertEquals("JJM20240101", text(ordered, R.id.tv_transfer_code_no));
        assertEquals(byHandover, text(ordered, R.id.tv_order_id));
        assertEquals("蒋欣", text(ordered, R.id.tv_sender));
        ordered.findViewById(R.id.btn_bill).performClick();
        assertEquals("该交接码用户已下单，请直接点击打印", ShadowToast.getTextOfLatestToast());
        ordered.findViewById(R.id.btn_print).performClick();
        assertEquals(byHandover, shadowOf(ordered).getNextStartedActivity().getStringExtra("receiveOrderId"));

        // a blank one nobody has bound: the courier binds it, and scanned again it shows his binding
        HandoverCodeActivity blank = Robolectric.buildActivity(HandoverCodeActivity.class, scanned(scan, "JJM20240202")).setup().get();
        assertEquals(View.VISIBLE, blank.findViewById(R.id.tv_bind_info_no).getVisibility());
        assertEquals(View.VISIBLE, blank.findViewById(R.id.tv_order_info_no).getVisibility());
        blank.findViewById(R.id.btn_bill).performClick();
        CourierLogin.waitFor(blank::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        HandoverCodeActivity bound = Robolectric.buildActivity(HandoverCodeActivity.class, scanned(scan, "JJM20240202")).setup().get();
        assertEquals("210001/青浦一部", text(bound, R.id.tv_bind_site));
        assertEquals("1001/张立", text(bound, R.id.tv_bind_salesman));
        bound.findViewById(R.id.btn_bill).performClick();
        assertEquals("已被您自己绑定", ShadowToast.getTextOfLatestToast());

        // another courier of the site takes it over after confirming
        CourierLogin.logIn("13800000002", "654321");
        ScanForHomeActivity hisScan = Robolectric.buildActivity(ScanForHomeActivity.class, toScan).setup().get();
        HandoverCodeActivity his = Robolectric.buildActivity(HandoverCodeActivity.class, scanned(hisScan, "JJM20240202")).setup().get();
        his.findViewById(R.id.btn_bill).performClick();
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更换").performClick();
        CourierLogin.waitFor(his::isFinishing);
        assertEquals("更换绑定成功", ShadowToast.getTextOfLatestToast());
        HandoverCodeActivity rebound = Robolectric.buildActivity(HandoverCodeActivity.class, scanned(hisScan, "JJM20240202")).setup().get();
        assertEquals("1002/王敏", text(rebound, R.id.tv_bind_salesman));
    }

    /**
     * Self-mailing code (home menu 2009): the code a customer shows for the order he placed himself (order code and
     * channel) gives that order of the site to the courier and opens it; another courier's order is refused in a
     * dialog.
     */
    @Test
    public void selfMailingCodeGivesTheCustomersOrderToTheCourier() throws Exception {
        String untaken = server.addOrder("{\"code\":\"210001\",\"kind\":\"pickup\",\"orderCode\":\"ZJ240301001\",\"subChannelId\":\"12\",\"sender_name\":\"谢宁\"}");
        server.addOrder("{\"empid\":\"1002\",\"code\":\"210001\",\"kind\":\"pickup\",\"orderCode\":\"ZJ240301002\",\"subChannelId\":\"12\",\"sender_name\":\"孔亮\"}");
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home opened at start
        }
        RebuildApplyTable item = new RebuildApplyTable();
        item.setId("2009");
        new ItemClickManager().itemClick(home, item);
        ScanForHomeActivity scan = Robolectric.buildActivity(ScanForHomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        Intent opened = scanned(scan, "ZJ240301001|12");
        assertEquals(untaken, opened.getStringExtra("receiveOrderId"));
        assertTrue(server.pickupOrders("210001", "1001").contains("ZJ240301001"));

        ShadowDialog.reset();
        scan.processScanResult("ZJ240301002|12", false);
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该订单已由其他业务员接单") != null);
        assertTrue(server.pickupOrders("210001", "1002").contains("ZJ240301002"));
    }

    /** The scanner hands over a code; returns the screen the scan screen opens for it. */
    private static Intent scanned(ScanForHomeActivity scan, String code) throws InterruptedException {
        scan.processScanResult(code, false);
        CourierLogin.waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertTrue(code, next != null);
        if (!HandoverCodeActivity.class.getName().equals(next.getComponent().getClassName())) {
            assertEquals(RebuildReceiveOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        }
        return next;
    }

    private static View button(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
