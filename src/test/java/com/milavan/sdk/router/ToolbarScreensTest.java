package com.milavan.sdk.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.CourierSDKTest;
import com.milavan.sdk.deliverymap.DeliveryMapActivity;
import com.milavan.sdk.guide.GuideActivity;
import com.milavan.sdk.user.R;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import appserver.AppServer;
import sdkgateway.SdkGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The courier SDK's toolbar screens open from the routes their entries open: each one
 * finds its toolbar. The delivery map is shown after its guide on first use.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolbarScreensTest {

    private AppServer server;
    private SdkGateway gateway;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        gateway = new SdkGateway(7197);
        gateway.start();
    }

    @After
    public void tearDown() {
        CourierSDK.instance().logout();
        gateway.stop();
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static void opens(Activity home, String route, String screen) throws Exception {
        CourierSDK.instance().navigateToPage(home, route);
        opens(route, shadowOf(home).getNextStartedActivity(), screen);
    }

    @SuppressWarnings("unchecked")
    private static void opens(String route, Intent intent, String screen) throws Exception {
        assertNotNull(route, intent);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(route, screen, info.activityInfo.name);
        Activity page = Robolectric.buildActivity((Class<Activity>) Class.forName(screen), intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(route, page.isFinishing());
        assertNotNull(route, (Toolbar) page.findViewById(R.id.toolbar));
    }

    @Test
    public void openFromTheirRoutes() throws Exception {
        gateway.addCourier("K_PRISALIN", "2100011001", "13800000001", "张立");
        gateway.addSmsTemplate("{\"template_id\":\"T1\",\"template_name\":\"取件通知\",\"title\":\"取件通知短信\",\"type\":\"SYSTEM\","
                + "\"content\":\"您的快递已到${receiptPlace}\",\"parameters\":{\"parameter\":["
                + "{\"title\":\"receiptPlace\",\"desp\":\"取件地点\",\"type\":\"CLIENT_EDITABLE_PARAMETER\",\"value\":\"\"}]}}");
        Activity home = CourierSDKTest.tapSdkEntry("13800000001", "123456");
        CourierLogin.waitFor(() -> CourierSDK.instance().isLogin());

        // The map's first use shows its guide; the guide's last page goes on to the map.
        CourierSDK.instance().navigateToDeliveryMap(home);
        DeliveryMapActivity first = Robolectric.buildActivity(DeliveryMapActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(first.isFinishing());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        RecyclerView pages = (RecyclerView) guide.findViewById(R.id.recyclerView);
        pages.scrollToPosition(3);
        pages.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 720, 1280);
        pages.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.btn).performClick();
        opens("delivery_map", shadowOf(guide).getNextStartedActivity(), DeliveryMapActivity.class.getName());
        opens(home, "delivery_scan_mode", "com.milavan.sdk.scanmode.ScanModeOrderListActivity");
        opens(home, "delivery_edit_sms_template", "com.milavan.sdk.common.template.EditTemplateActivity");
        opens(home, "personal_take_money", "com.milavan.sdk.user.profile.statement.TakeMoneyActivity");
        opens(home, "personal_punish_detail", "com.milavan.sdk.user.punishDetail.PunishDetailActivity");
    }
}
