package com.milavan.sdk.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.login.api.SessionDO;
import com.milavan.login.api.UserInfoDO;
import com.milavan.login.api.response.PersonalLoginResponse;
import com.milavan.phoenix.Phoenix;
import com.milavan.phoenix.Target;
import com.milavan.phoenix.TargetBuilder;
import com.milavan.phoenix.TargetMapParser;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.constants.CNApis;
import com.milavan.sdk.deliverycabinet.DeliveryLockerActivity;
import com.milavan.sdk.im.redpacket.PickupRedPacketRecordActivity;
import com.milavan.sdk.locker.detail.LockerDetailActivity;
import com.milavan.sdk.user.account.BaseAccountService;

import fi.iki.elonen.NanoHTTPD;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The host app opens the courier SDK's pages by router key ({@code CourierSDK.navigateTo*}); the
 * key resolves through the route table that {@code AutoRoutesInitor} fills to the screen that
 * handles its url. The SDK's server can't be had: its HTTP engine is pointed at a local answer.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutersTest {

    private NanoHTTPD gateway;
    private volatile String answer = "{}";
    private final List<String> methods = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        gateway = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                methods.add(session.getParms().get("method"));
                return newFixedLengthResponse(Response.Status.OK, "application/json", answer);
            }
        };
        gateway.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        CourierSDK.instance().getHttpEngine().httpConfig()
                .setBaseUrl("http://127.0.0.1:" + gateway.getListeningPort() + "/router/rest");
    }

    @After
    public void tearDown() throws Exception {
        sessions().clear();
        CourierSDK.instance().getHttpEngine().httpConfig().setBaseUrl(CNApis.getApiUrl());
        gateway.stop();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sessions() throws Exception {
        Field f = BaseAccountService.class.getDeclaredField("_sessions");
        f.setAccessible(true);
        return (Map<String, Object>) f.get(CourierSDK.instance().accountService());
    }

    /** The state a personal login leaves in the SDK's account service. */
    private static void loggedIn() throws Exception {
        PersonalLoginResponse login = new PersonalLoginResponse();
        login.sessionDO = new SessionDO();
        login.sessionDO.session_code = "session-1";
        login.userInfoDO = new UserInfoDO();
        login.userInfoDO.cnUserId = 2088L;
        login.userInfoDO.cpMobile = "13800000000";
        sessions().put("type_session_person", BaseAccountService.UserSession.parse(login));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The activity the system would start for the intent. */
    private static String screenOf(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    @Test
    public void cabinetEntryOpensTheLockerListAndALockersDetail() throws Exception {
        answer = "{\"milavan_yima_dispatch_locker_list_response\":{\"is_success\":true,\"data\":"
                + "{\"freeCount\":3,\"totalCount\":10,\"wrap\":{\"lockList\":[{\"lockerName\":\"示例柜-002\","
                + "\"address\":\"文三路1号\",\"phone\":\"0571-1\",\"distance\":120,\"freeTotal\":3,\"total\":10}]}}}}";
        loggedIn();
        Activity host = host();
        CourierSDK.instance().navigateToCabinet(host);

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("cp://deliverylocker?checkDebt=true&from=dispatch", intent.getDataString());
        assertEquals(DeliveryLockerActivity.class.getName(), screenOf(intent));

        DeliveryLockerActivity lockers = Robolectric.buildActivity(DeliveryLockerActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) lockers.findViewById(com.milavan.sdk.delivery.R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("milavan.yima.dispatch.locker.list"), methods);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertTrue(texts(list).contains("示例柜-002"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(lockers).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(LockerDetailActivity.class.getName(), screenOf(detail));
        LockerDetailActivity screen = Robolectric.buildActivity(LockerDetailActivity.class, detail).setup().get();
        ShadowLooper.idleMainLooper();
        View content = screen.findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 720, 1280);
        List<String> shown = texts(content);
        assertTrue(shown.toString(), shown.contains("示例柜-002"));
        assertTrue(shown.toString(), shown.contains("文三路1号"));
        assertTrue(shown.toString(), shown.contains("/10")); // the free-box row, 3 of 10
    }

    @Test
    public void routeKeysResolveThroughTheTable() throws Exception {
        Context app = RuntimeEnvironment.getApplication();

        // Before the SDK has a logged-in courier nothing opens.
        Activity host = host();
        CourierSDK.instance().navigateToDeliveryOrder(host);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());

        loggedIn();
        CourierSDK.instance().navigateToDeliveryOrder(host);
        Intent delivery = shadowOf(host).getNextStartedActivity();
        assertEquals("cp://deliveryorderlist", delivery.getDataString());
        assertEquals("com.milavan.sdk.deliveryorderlist.DeliveryOrderListActivity", screenOf(delivery));

        // A weex page goes to the weex container with the script's url.
        CourierSDK.instance().navigateToTakingOrder(host);
        Intent taking = shadowOf(host).getNextStartedActivity();
        assertEquals("cp://weex", taking.getData().getScheme() + "://" + taking.getData().getHost());
        assertTrue(taking.getData().getQueryParameter("url"),
                taking.getData().getQueryParameter("url").endsWith("/courier-products/courier-sdk/6.0.05282052/taking-order/taking-entry.js"));
        assertEquals("com.milavan.sdk.common.weex.base.WXContainerActivity", screenOf(taking));

        // A key of no route opens nothing.
        CourierSDK.instance().navigateToPage(host, "no_such_page");
        assertNull(shadowOf(host).getNextStartedActivity());

        // The routes the server sent last (kept in preferences) take the place of the shipped ones.
        Map<String, Target> remote = new HashMap<>();
        remote.put("delivery_home", new TargetBuilder().setHandleName("cp://scanmode").create());
        app.getSharedPreferences("cn_router", Context.MODE_PRIVATE).edit()
                .putString("remote_maps", new TargetMapParser().toJson(remote)).commit();
        CourierSDK.instance().getRouterPresenter().initAndLoadCache();
        try {
            CourierSDK.instance().navigateToDeliveryOrder(host);
            Intent replaced = shadowOf(host).getNextStartedActivity();
            assertEquals("com.milavan.sdk.scanmode.ScanModeOrderListActivity", screenOf(replaced));
            assertNotNull(Phoenix.navigation(host, "delivery_map").getIntent());
        } finally {
            app.getSharedPreferences("cn_router", Context.MODE_PRIVATE).edit().clear().commit();
            CourierSDK.instance().getRouterPresenter().initAndLoadCache();
        }
    }

    @Test
    public void redPacketRecordsShowTheServersRefusal() throws Exception {
        answer = "{\"milavan_nbmarketcenter_redpacket_receive_records_response\":{\"is_success\":true,"
                + "\"status_code\":\"NO_ACCOUNT\",\"status_message\":\"未开通红包账户\"}}";
        loggedIn();
        Activity host = host();
        CourierSDK.instance().navigateToPage(host, "im_red_packet_records");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("com.milavan.sdk.im.redpacket.PickupRedPacketRecordActivity", screenOf(intent));

        Robolectric.buildActivity(PickupRedPacketRecordActivity.class, intent).setup();
        await(() -> "未开通红包账户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("milavan.nbmarketcenter.redpacket.receive.records", methods.get(0));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
