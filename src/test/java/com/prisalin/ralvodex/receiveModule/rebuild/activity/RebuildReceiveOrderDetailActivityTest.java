package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Pickup order detail opened from the 待取件 list, and collecting the
 * order by binding a paper waybill number to it (RebuildBindPaperOrderActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildReceiveOrderDetailActivityTest {
    private AppServer server;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        CourierLogin.logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy(); // the list's search text and EventBus stay static otherwise
        }
        server.stop();
    }

    @Test
    public void detailShowsTheOrderAndBindingAPaperWaybillCollectsIt() throws Exception {
        RebuildReceiveOrderDetailActivity detail = openDetailFromList("李红");
        assertEquals("李红", text(detail, R.id.tv_send_name));
        assertEquals("上海市青浦区华新镇华志路100号", text(detail, R.id.tv_send_address));
        assertEquals("陈刚", text(detail, R.id.tv_receive_name));
        assertEquals("浙江省杭州市西湖区文三路20号", text(detail, R.id.tv_receive_address));
        assertEquals("待打印", text(detail, R.id.tv_order_status));

        RebuildBindPaperOrderActivity bind = openBindScreen(detail);
        ((TextView) bind.findViewById(R.id.et_mail_no)).setText("520000024014690");
        bind.findViewById(R.id.tv_affirm).performClick();
        CourierLogin.waitFor(bind::isFinishing);
        assertTrue("the bind screen closes once the order is collected", bind.isFinishing());

        // the detail reloads from the server: the order now carries the number and is collected
        CourierLogin.waitFor(() -> "已揽件".equals(text(detail, R.id.tv_order_status)));
        assertEquals("已揽件", text(detail, R.id.tv_order_status));
        assertEquals("运单号  520000024014690", text(detail, R.id.tv_mail_no));
        assertEquals("物流详情", text(detail, R.id.tv_ok));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_bind_order).getVisibility());
    }

    @Test
    public void aWaybillNumberIsBoundOnlyWhenItPassesTheRuleAndTheServerTakesIt() throws Exception {
        // another order of the courier already carries 520000024014690
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"郑南\","
                + "\"mailno\":\"520000024014690\",\"collectTime\":\"2024-05-06 10:00:00\"}");
        RebuildReceiveOrderDetailActivity detail = openDetailFromList("赵文");
        RebuildBindPaperOrderActivity bind = openBindScreen(detail);
        TextView mailNo = bind.findViewById(R.id.et_mail_no);

        // a scanned number with a wrong check code is refused before anything is sent
        bind.scanResult(true, "520000024014691");
        CourierLogin.waitFor(() -> "运单号不合法".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("运单号不合法", ShadowToast.getTextOfLatestToast());
        assertEquals("", mailNo.getText().toString());

        // a number the server refuses: its reason is shown, nothing is collected and the screen stays
        mailNo.setText("520000024014690");
        bind.findViewById(R.id.tv_affirm).performClick();
        CourierLogin.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("运单号已被使用"));
        assertEquals("运单号已被使用: 520000024014690", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }

    /** Opens the 待取件 list and taps the row of the sender, as the courier does; returns the detail it opens, loaded. */
    private RebuildReceiveOrderDetailActivity openDetailFromList(String sender) throws Exception {
        RebuildReceiveActivity list = open(RebuildReceiveActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.rv_not_receive_rebuild);
        CourierLogin.waitFor(() -> rowOf(rows, sender) != null);
        rowOf(rows, sender).findViewById(R.id.rl_item).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(RebuildReceiveOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        RebuildReceiveOrderDetailActivity detail = open(RebuildReceiveOrderDetailActivity.class, intent);
        CourierLogin.waitFor(() -> sender.equals(text(detail, R.id.tv_send_name)));
        return detail;
    }

    /** The list's row of the sender once the list has it laid out, or null. */
    private static View rowOf(RecyclerView rows, String sender) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (sender.equals(((TextView) row.findViewById(R.id.tv_nick_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** Taps the detail's 绑定电子单 and opens the screen it starts. */
    private RebuildBindPaperOrderActivity openBindScreen(RebuildReceiveOrderDetailActivity detail) {
        View bindButton = detail.findViewById(R.id.tv_bind_order);
        assertEquals(View.VISIBLE, bindButton.getVisibility());
        bindButton.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(RebuildBindPaperOrderActivity.class.getName(), intent.getComponent().getClassName());
        return open(RebuildBindPaperOrderActivity.class, intent);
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
