package com.prisalin.clddst.function.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.prisalin.clddst.basecommon.config.YDPCommonConfig;
import com.prisalin.clddst.basecommon.ui.YDPBaseApplication;
import com.prisalin.clddst.common.config.YDPConfig;
import com.prisalin.clddst.common.config.YDPProConfig;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.ui.CappApplication;
import com.prisalin.clddst.function.my.activity.YDPJobSummaryListActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.function.main.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Entering the cloud-distribution sub-app: the Application sets the sub-app up and the
 * host's login bridge opens the order list for a rider already signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class YDPOrderListActivityTest {

    @Test
    public void appStartSetsUpTheSubAppAndHostLoginOpensTheOrderList() {
        Application app = RuntimeEnvironment.getApplication();
        // The Application's start hook: CappApplication.setmContext with the build's environment.
        assertSame(app, CappApplication.getmContext());
        assertSame(app, YDPBaseApplication.getContext());
        assertEquals(YDPProConfig.HTTP_SERVER_URL, YDPConfig.getValue(YDPConfig.CONFIG_KEY_HTTP_SERVER_URL));
        assertEquals(YDPProConfig.HTTP_SERVER_URL, YDPCommonConfig.getHttpServerUrl());
        // A rider whose platform login and encryption set-up went through before.
        YDPSPManager.getPublicSP().putBoolean("is_auto_login", true);
        YDPSPManager.getPublicSP().putBoolean("IS_INIT", true);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfo courier = new UserInfo();
        courier.setCompany("210001");
        courier.setEmpid("1001");
        courier.setMobile("13800138000");
        new LoginHelper(home).loginByHttp(courier, " ");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(YDPOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("210001", YDPSPManager.getPublicSP().getString("unitCode", ""));

        // A push about a cancelled order opens the job summary on its cancelled tab instead.
        new LoginHelper(home).loginByHttp(courier, "ralvodex://capp-cancelOrder");
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(YDPJobSummaryListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cancel_order", next.getStringExtra("extra_order_from"));
    }

    @Test
    public void publicSettingsAreReadAndWrittenThroughTheManager() {
        YDPSPManager.getPublicSP().putString("unitCode", "210001");
        assertEquals("210001", YDPSPManager.getInstance().getValue("unitCode", ""));
        assertTrue(YDPSPManager.getInstance().setBooleanValue("is_auto_login", true));
        assertTrue(YDPSPManager.getPublicSP().getBoolean("is_auto_login", false));
    }
}
