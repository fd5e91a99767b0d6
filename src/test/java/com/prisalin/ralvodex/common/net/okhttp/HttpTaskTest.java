package com.prisalin.ralvodex.common.net.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.main.activity.WelcomeGuideActivity;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.ralvodex.function.user.net.LoginSafeExReq;
import com.prisalin.ralvodex.function.user.net.LoginSafeExRes;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * How an answer's error code is handled: a lost session raises the re-login popup, other
 * failures reach the task's own hooks.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {
    private final List<String> outcomes = new ArrayList<>();
    private AppServer server;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigReader.environment = "DEV_ENVIRONMENT";
        ConfigReader.loadConfig(app);
        server = new AppServer(7196);
        server.start();
        screen = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void errorCodesRouteToReloginOrToTheTasksHooks() throws Exception {
        send("C006", false); // an action the server doesn't offer (only the old generation sends it)
        assertEquals("false:接口不存在: C006", outcomes.remove(0));

        SPController.getInstance().setValue("user_token", "a-token-from-an-earlier-run");
        SPController.getInstance().setValue("isHasLogin", "1");
        send("C443", true); // TOKEN_EXPIRED
        assertTrue(outcomes.isEmpty());
        assertEquals("2", SPController.getInstance().getValue("isHasLogin", ""));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent relogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertEquals("登陆信息失效，请重新登陆！", relogin.getStringExtra("EACH_OTHER_PLAY"));

        server.stop();
        send("C176", false); // no server
        assertEquals("error", outcomes.remove(0));
    }

    private void send(String module, boolean encrypt) throws InterruptedException {
        LoginSafeExReq req = new LoginSafeExReq();
        req.setData(new LoginSafeExReq.LoginSafeExReqBean());
        final boolean[] done = {false};
        new HttpTask<LoginSafeExReq, LoginSafeExRes>(screen) {
            @Override
            public void onResult() {
                done[0] = true;
            }

            @Override
            public void onTrueMsg(LoginSafeExReq req, LoginSafeExRes res) {
                outcomes.add("true");
            }

            @Override
            public void onFalseMsg(LoginSafeExReq req, LoginSafeExRes res) {
                outcomes.add("false:" + res.getMsg());
            }

            @Override
            public void onErrorMsg(LoginSafeExReq req) {
                outcomes.add("error");
            }
        }.sendPostJsonAsyncRequest(module, req, encrypt);
        for (int i = 0; i < 500 && !done[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
