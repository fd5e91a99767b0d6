package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;

/**
 * Pending pickup orders: the 待取件 tab lists the courier's orders
 * waiting to be taken, from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildReceiveActivityTest {
    private AppServer server;
    private ActivityController<RebuildReceiveActivity> controller;
    private RebuildReceiveActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        // besides the seed's two pending pickups of courier 1001 (李红, 赵文): one more of his, one he
        // has collected already, and one of another courier
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"何舟\",\"sender_mobile\":\"13911110009\","
                + "\"sender_address\":\"重固镇福定路3号\",\"sendendtime\":\"2024-05-06 17:00:00\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"郑南\",\"sender_mobile\":\"13911110007\","
                + "\"mailno\":\"3100000000009\",\"collectTime\":\"2024-05-06 10:00:00\"}");
        server.addOrder("{\"empid\":\"1002\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"吕方\",\"sender_mobile\":\"13911110008\"}");
        CourierLogin.logIn("13800000001", "123456");
        controller = Robolectric.buildActivity(RebuildReceiveActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy(); // the search text is static until the screen closes
        server.stop();
    }

    @Test
    public void waitTakeTabListsThePendingPickupsOfTheCourier() throws Exception {
        assertEquals(Arrays.asList("何舟", "李红", "赵文"), sendersListedAfter(null));
    }

    @Test
    public void searchNarrowsTheListAndClearingItBringsAllBack() throws Exception {
        sendersListedAfter(null);
        long settled = System.currentTimeMillis() + 1500; // the tab's other start-up reloads answer too
        CourierLogin.waitFor(() -> System.currentTimeMillis() > settled);
        EditText search = activity.findViewById(R.id.et_mailNo);

        search.setText("赵文");
        assertEquals(Arrays.asList("赵文"), sendersListedAfter(activity.findViewById(R.id.tv_pay_history)));
        search.setText("13911110009"); // the sender's mobile
        assertEquals(Arrays.asList("何舟"), sendersListedAfter(activity.findViewById(R.id.tv_pay_history)));
        search.setText("无此人");
        assertEquals(Collections.emptyList(), sendersListedAfter(activity.findViewById(R.id.tv_pay_history)));
        assertEquals("查询结果:  0条", ((TextView) activity.findViewById(R.id.tv_filter_result)).getText().toString());

        // clearing the search lists all again
        assertEquals(Arrays.asList("何舟", "李红", "赵文"), sendersListedAfter(activity.findViewById(R.id.iv_rebuild_delete)));
    }

    @Test
    public void clearingAScannedSearchBringsAllBack() throws Exception {
        String id = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"孙立\",\"sender_mobile\":\"13911110005\"}");
        sendersListedAfter(null);
        long settled = System.currentTimeMillis() + 1500; // the tab's other start-up reloads answer too
        CourierLogin.waitFor(() -> System.currentTimeMillis() > settled);
        activity.findViewById(R.id.iv_img_scan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        TextView result = activity.findViewById(R.id.tv_filter_result);
        result.setText("");
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scan_result", id));
        assertEquals(Arrays.asList("孙立"), sendersListedAfter(null));

        // clearing the scanned number lists all again
        assertEquals(Arrays.asList("何舟", "孙立", "李红", "赵文"), sendersListedAfter(activity.findViewById(R.id.iv_rebuild_delete)));
    }

    /**
     * A row past its deadlines shows them timed out, the pickup one only for an order of the pickup-countdown kind,
     * the call one only while the sender has not been called; a plain order shows neither.
     */
    @Test
    public void rowsCountDownOnlyForOrdersThatCarryTheirDeadlines() throws Exception {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"秦岚\",\"sender_mobile\":\"13911110006\","
                + "\"smileOrderType\":\"1\",\"sendendtime\":\"2024-05-06 17:00:00\",\"showTelCountdown\":\"1\",\"telCountdownTime\":\"2024-05-06 12:00:00\"}");
        sendersListedAfter(null);
        EditText search = activity.findViewById(R.id.et_mailNo);
        search.setText("秦岚");
        assertEquals(Arrays.asList("秦岚"), sendersListedAfter(activity.findViewById(R.id.tv_pay_history)));
        View row = ((RecyclerView) activity.findViewById(R.id.rv_not_receive_rebuild)).getChildAt(0);
        assertEquals("已超时", ((TextView) row.findViewById(R.id.tv_not_receive_count_down)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_not_receive_count_down).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_call_count_down).getVisibility());

        search.setText("何舟");
        assertEquals(Arrays.asList("何舟"), sendersListedAfter(activity.findViewById(R.id.tv_pay_history)));
        row = ((RecyclerView) activity.findViewById(R.id.rv_not_receive_rebuild)).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_not_receive_count_down).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_call_count_down).getVisibility());
    }

    /**
     * Taps the button (if any), waits for the list's answer and returns the senders shown, sorted
     * (none when the answer was empty: the adapter then keeps its rows behind the empty view).
     */
    private List<String> sendersListedAfter(View button) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rv_not_receive_rebuild);
        TextView result = activity.findViewById(R.id.tv_filter_result);
        if (button != null) {
            result.setText("");
            button.performClick();
        }
        CourierLogin.waitFor(() -> result.getText().toString().startsWith("查询结果")); // the answer, not the layout's text
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> senders = new ArrayList<>();
        for (int i = 0; i < list.getChildCount() && result.getText().toString().matches(".*[1-9].*"); i++) {
            senders.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_nick_name)).getText().toString());
        }
        Collections.sort(senders);
        return senders;
    }
}
