package com.prisalin.ralvodex.function.smsGroup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.crypto.NativeConfig;
import com.prisalin.net.http.TripleDesUtil;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 草稿箱 against a server on 7196 (devconfig's HttpServerUrl) that answers the draft list (C224) with one
 * draft, sealed with the session key that the login's key exchange leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftsActivityTest {
    private static final String SESSION_KEY = "draftsessionkey012345678";
    private final AtomicInteger listRequests = new AtomicInteger();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        NativeConfig.sessionKeys.put("ralvodex", SESSION_KEY);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 7196), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/appserver/interface.do", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer = "{\"success\":false,\"msg\":\"no such interface\"}";
            if (request.contains("&action=C224&")) {
                listRequests.incrementAndGet();
                String drafts = "{\"data\":[{\"batchno\":\"B1001\",\"business_type\":\"ser_deli\",\"remark\":\"派件预告\","
                        + "\"content\":\"您的快递已到\",\"create_time\":\"2024-05-01 10:00:00\",\"mobiles\":\"13900000001\","
                        + "\"serialnos\":\"3120000000011\",\"title\":\"派件预告\"}]}";
                try {
                    answer = "{\"success\":true,\"body\":\"" + TripleDesUtil.encrypt(SESSION_KEY, drafts) + "\"}";
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theServersDraftsAreListedWithTheirRemarkAndTime() throws Exception {
        ListView list = open().get().findViewById(R.id.lv_drafts);
        View row = list.getChildAt(1);
        assertEquals("派件预告", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2024-05-01 10:00:00", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void theListIsAskedForAgainOnALaterReturnAfterADraftWasOpened() throws Exception {
        ActivityController<DraftsActivity> controller = open();
        DraftsActivity drafts = controller.get();
        int loaded = listRequests.get();

        shadowOf((ListView) drafts.findViewById(R.id.lv_drafts)).performItemClick(1);
        assertEquals(DraftsDetailActivity.class.getName(),
                shadowOf(drafts).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().restart().start().resume();
        CourierLogin.waitFor(() -> false);
        assertEquals(loaded, listRequests.get());

        controller.pause().stop().restart().start().resume();
        CourierLogin.waitFor(() -> listRequests.get() > loaded);
        assertEquals(loaded + 1, listRequests.get());
    }

    @Test
    public void aDraftPickedBeforeTheListIsLoadedAgainIsNoLongerCountedAsPicked() throws Exception {
        ActivityController<DraftsActivity> controller = open();
        DraftsActivity drafts = controller.get();
        ListView list = drafts.findViewById(R.id.lv_drafts);
        TextView total = drafts.findViewById(R.id.tv_all_num);
        CheckBox pick = list.getChildAt(1).findViewById(R.id.cb_select);
        pick.setPressed(true);
        pick.performClick();
        pick.setPressed(false);
        assertEquals("合计：1单", total.getText().toString());
        int loaded = listRequests.get();

        controller.pause().stop().restart().start().resume();
        CourierLogin.waitFor(() -> listRequests.get() > loaded);
        CourierLogin.waitFor(() -> false);
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_select)).isChecked());
        assertEquals("合计：0单", total.getText().toString());
    }

    private ActivityController<DraftsActivity> open() throws Exception {
        ActivityController<DraftsActivity> controller = Robolectric.buildActivity(DraftsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DraftsActivity.class)).setup();
        ListView list = controller.get().findViewById(R.id.lv_drafts);
        CourierLogin.waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        return controller;
    }
}
