package com.milavan.sdk.taking.neworders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.constants.CNApis;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.home.HomeActivity;

import fi.iki.elonen.NanoHTTPD;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import me.drakeet.mailotto.Mailbox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The courier SDK's completed-orders list: it loads the courier's done tasks and reloads when a
 * refresh mail for it arrives, as the cancel-order screen posts one while the list is behind it.
 * The SDK's server can't be had: its HTTP engine is pointed at a local answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CompletedFragmentTest {

    private NanoHTTPD gateway;
    private volatile String status = "已完成";
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        gateway = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                requests.add(session.getParms());
                return newFixedLengthResponse(Response.Status.OK, "application/json",
                        "{\"milavan_guoguo_graborder_querycompletedorders_response\":{\"is_success\":true,"
                                + "\"data\":{\"next_task_id\":-1,\"tasks\":[{\"task_id\":7,\"status_desc\":\"" + status
                                + "\",\"end_time_desc\":\"今天 10:20\",\"sender_address\":\"北京路 12 号\"}]}}}");
            }
        };
        gateway.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        CourierSDK.instance().getHttpEngine().httpConfig()
                .setBaseUrl("http://127.0.0.1:" + gateway.getListeningPort() + "/router/rest");
    }

    @After
    public void tearDown() {
        CourierSDK.instance().getHttpEngine().httpConfig().setBaseUrl(CNApis.getApiUrl());
        gateway.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("the list did not load", done.getAsBoolean());
    }

    private static String firstRowResult(CompletedFragment list) {
        View row = list.recyclerView.getLayoutManager().findViewByPosition(0);
        TextView result = row == null ? null : (TextView) row.findViewById(R.id.result);
        return result == null ? null : result.getText().toString();
    }

    private static void layout(CompletedFragment list) {
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 1080, 1920);
    }

    @Test
    public void reloadsWhenItsRefreshMailArrivesOnceItIsBack() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        CompletedFragment list = CompletedFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        await(() -> {
            layout(list);
            return "已完成".equals(firstRowResult(list));
        });
        assertEquals(1, requests.size());
        assertEquals("milavan.guoguo.graborder.querycompletedorders", requests.get(0).get("method"));
        assertEquals("-1", requests.get(0).get("start_task_id"));

        // The order is cancelled on a screen in front of the list; the mail waits until it is back.
        host.pause();
        status = "已取消";
        Mailbox.getInstance().post(new HomeActivity.RefreshMail(UncompletedFragment.class));
        Mailbox.getInstance().post(new HomeActivity.RefreshMail(CompletedFragment.class));
        ShadowLooper.idleMainLooper();
        assertEquals(1, requests.size());

        host.resume();
        await(() -> {
            layout(list);
            return "已取消".equals(firstRowResult(list));
        });
        assertEquals(2, requests.size());
    }
}
