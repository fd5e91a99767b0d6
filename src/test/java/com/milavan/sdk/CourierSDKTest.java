package com.milavan.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.sdk.user.entity.User;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import appserver.AppServer;
import sdkgateway.SdkGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The courier SDK from the host app: the Mine tab's entry logs the host's courier into
 * the SDK with the host user (CourierSDK.login), against the stand-in of the SDK's gateway; the
 * host logs the SDK out (CourierSDK.logout).
 */
@RunWith(RobolectricTestRunner.class)
public class CourierSDKTest {

    private AppServer server;
    private SdkGateway gateway;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        gateway = new SdkGateway(7197);
        gateway.start();
        CourierSDK.instance().logout();
    }

    @After
    public void tearDown() {
        CourierSDK.instance().logout();
        gateway.stop();
        server.stop();
    }

    /** Logs the courier into the host app and taps the Mine tab's entry of the courier SDK. */
    public static Activity tapSdkEntry(String mobile, String password) throws Exception {
        CourierLogin.logIn(mobile, password);
        CommonUtils2.setCurrentUser(null); // read the courier just logged in from the preferences, as a new process would
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        ShadowToast.reset();
        home.findViewById(R.id.tv_start_plan).performClick();
        return home;
    }

    @Test
    public void mineTabLogsTheHostCourierIntoTheSdkAndLogoutEndsIt() throws Exception {
        // The courier's SDK account is not open yet: the gateway refuses and the tab says so.
        Activity home = tapSdkEntry("13800000001", "123456");
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        assertFalse(CourierSDK.instance().isLogin());

        String userId = gateway.addCourier("K_PRISALIN", "2100011001", "13800000001", "张立");
        home.findViewById(R.id.tv_start_plan).performClick();
        CourierLogin.waitFor(() -> CourierSDK.instance().isLogin());
        assertTrue(CourierSDK.instance().isLogin());
        User employee = CourierSDK.instance().accountService().userInfo("type_session_default");
        assertEquals("K_PRISALIN", employee.getCpCode());
        assertEquals(userId, employee.getUserId());
        assertEquals("13800000001", employee.getPhone());
        // The host's courier as the SDK sent it: company code and number joined, the host's name.
        JSONObject sent = JSON.parseObject(gateway.lastLogin("K_PRISALIN", "2100011001"));
        assertEquals("2100011001", sent.getString("employee_no"));
        assertEquals("张立", sent.getString("name"));
        assertEquals("210001", sent.getString("org_code"));

        // Logged out, the SDK's pages no longer open.
        CourierSDK.instance().logout();
        assertFalse(CourierSDK.instance().isLogin());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourierSDK.instance().navigateToDeliveryOrder(host);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
