package com.prisalin.sms_sdk.msg.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/**
 * Setting up the SMS module: the Application hands it the context
 * (RhApplication.initSmsData) and the home screen signs the courier in to it (RhApplication.init),
 * whose data the SMS SDK keeps for a later start.
 */
@RunWith(RobolectricTestRunner.class)
public class RhApplicationTest {

    @Test
    public void appStartAndHomeScreenSetUpTheSmsModuleForTheCourier() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, RhApplication.getApplication());

        UserInfo courier = new UserInfo();
        courier.setEmpid("1001");
        courier.setCompany("210001");
        courier.setMobile("13800000001");
        courier.setName("张立");
        courier.setToken("token-1");
        courier.setPublicKey("key-1");
        courier.setDev1("DEV001");
        com.prisalin.ralvodex.common.utils.CommonUtil.saveCurrentUser(courier);

        AppServer server = new AppServer(7196);
        server.start();
        try {
            RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class).setup().get();
            assertSame(home, RhApplication.getmHomeActivity());
        } finally {
            server.stop();
        }

        com.prisalin.sms_sdk.msg.db.UserInfo smsUser = CommonUtil.getCurrentUser();
        assertEquals("1001", smsUser.getEmpid());
        assertEquals("210001", smsUser.getCompany());
        assertEquals("13800000001", smsUser.getMobile());

        YYSmsData data = YYSmsSdk.getInstance().getYySmsData();
        assertEquals("210001", data.getCompany());
        assertEquals("1001", data.getUser());
        assertEquals("13800000001", data.getMobile());
        assertEquals("token-1", data.getToken());
        assertEquals("DEV001", data.getDeviceNo());
        // Kept for a later start, when the SDK rebuilds its data from storage.
        YYSmsData restored = com.prisalin.yysmsnewsdk.utils.SPController.getSmsData();
        assertEquals("210001", restored.getCompany());
        assertEquals("1001", restored.getUser());
        assertEquals("token-1", restored.getToken());
        assertEquals("DEV001", restored.getDeviceNo());
    }
}
