package com.milavan.login.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.login.LoginManager;
import com.milavan.login.R;
import com.milavan.login.data.Session;
import com.milavan.login.service.callback.Action;
import com.milavan.login.service.callback.ILogin;
import com.milavan.sdk.common.constants.CNApis;

import fi.iki.elonen.NanoHTTPD;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The courier SDK's phone login screen: the SDK opens it for a login without host user, the
 * courier asks for an SMS code, the request goes through the SDK's HTTP engine as a flow step and
 * the answer comes back on the UI thread. The SDK's server can't be had: the engine is pointed at
 * a local answer for the one method called.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    private NanoHTTPD gateway;
    private volatile String answer;
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final List<String> outcomes = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        gateway = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                requests.add(session.getParms());
                return newFixedLengthResponse(Response.Status.OK, "application/json", answer);
            }
        };
        gateway.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        LoginManager.instance().getHttpEngine().httpConfig()
                .setBaseUrl("http://127.0.0.1:" + gateway.getListeningPort() + "/router/rest");
    }

    @After
    public void tearDown() {
        LoginManager.instance().getHttpEngine().httpConfig().setBaseUrl(CNApis.getApiUrl());
        gateway.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer shown", done.getAsBoolean());
    }

    /** Logs in with no host user, as the SDK's account service does, and opens the screen it starts. */
    private PhoneLoginActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginManager.instance().login(host, null, false, new ILogin.LoginCallback() {
            @Override
            public void onSuccess(Session session) {
                outcomes.add("success");
            }

            @Override
            public void onFail(String code, String msg) {
                outcomes.add("fail");
            }

            @Override
            public void onCancel() {
                outcomes.add("cancel");
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PhoneLoginActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PhoneLoginActivity.class, started).setup().get();
    }

    @Test
    public void sendsTheSmsCodeAndStartsTheCountdown() throws Exception {
        answer = "{\"milavan_member_wireless_courier_mobile_sendcode_response\":"
                + "{\"is_success\":true,\"data\":{\"security_code\":\"sc-42\"}}}";
        PhoneLoginActivity screen = open();
        ((EditText) screen.findViewById(R.id.ed_phone)).setText("13800000000");
        screen.findViewById(R.id.bt_send).performClick();

        TextView seconds = screen.findViewById(R.id.tv_seconds);
        await(() -> "60秒后重发".contentEquals(seconds.getText()));
        assertEquals(View.VISIBLE, seconds.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bt_send).getVisibility());
        assertEquals(1, requests.size());
        assertEquals("milavan.member.wireless.courier.mobile.sendcode", requests.get(0).get("method"));
        assertEquals("13800000000", requests.get(0).get("mobile"));
        assertEquals("sc-42", screen.security_code);
    }

    @Test
    public void aRefusedCodeIsShownAndEmptyInputSendsNothing() throws Exception {
        answer = "{\"error_response\":{\"code\":15,\"msg\":\"Remote service error\","
                + "\"sub_code\":\"isv.mobile-invalid\",\"sub_msg\":\"手机号码格式错误\"}}";
        PhoneLoginActivity screen = open();
        View login = screen.findViewById(R.id.bt_login);

        screen.findViewById(R.id.bt_send).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());

        ((EditText) screen.findViewById(R.id.ed_phone)).setText("1380000");
        screen.findViewById(R.id.bt_send).performClick();
        await(() -> "手机号码格式错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_send).getVisibility());

        // Login needs the protocol ticked, a phone and a code; with them but no code sent, it refuses.
        ((EditText) screen.findViewById(R.id.ed_code)).setText("1234");
        assertFalse(login.isEnabled());
        screen.checkBox.setChecked(true);
        assertTrue(login.isEnabled());
        login.performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests.size());
    }

    @Test
    public void aGoodCodeLogsInAndReportsOnlySuccess() throws Exception {
        answer = "{\"milavan_member_wireless_courier_mobile_checkcode_response\":"
                + "{\"is_success\":true,\"data\":{\"iv_token\":\"iv-7\",\"account_id\":\"a-7\"}},"
                + "\"milavan_member_wireless_courier_loginregisterbyivtoken_response\":"
                + "{\"is_success\":true,\"data\":{\"sessionDO\":{\"session_code\":\"s-7\"},"
                + "\"userInfoDO\":{\"cnUserId\":7,\"realName\":\"王五\"}}}}";
        PhoneLoginActivity screen = open();
        screen.security_code = "sc-42";
        ((EditText) screen.findViewById(R.id.ed_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.ed_code)).setText("1234");
        screen.checkBox.setChecked(true);
        screen.findViewById(R.id.bt_login).performClick();

        await(screen::isFinishing);
        assertEquals(2, requests.size());
        assertEquals("milavan.member.wireless.courier.loginregisterbyivtoken", requests.get(1).get("method"));
        assertEquals("[success]", outcomes.toString());
    }

    @Test
    public void aVerifiedPhoneCheckReportsOnlySuccess() throws Exception {
        answer = "{\"milavan_member_wireless_courier_employee_iv_mobile_verify_response\":"
                + "{\"is_success\":true,\"data\":true}}";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CheckIvPhoneActivity.action(host, "13800000000", "sc-42", "CP01|2088", new Action<Boolean>() {
            @Override
            public void onAction(Boolean result) {
                outcomes.add(String.valueOf(result));
            }

            @Override
            public void onFail(String code, String message) {
                outcomes.add("fail");
            }
        });
        CheckIvPhoneActivity screen = Robolectric.buildActivity(CheckIvPhoneActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.ed_code)).setText("1234");
        screen.checkBox.setChecked(true);
        screen.findViewById(R.id.bt_login).performClick();

        await(screen::isFinishing);
        assertEquals("milavan.member.wireless.courier.employee.iv.mobile.verify", requests.get(0).get("method"));
        assertEquals("[true]", outcomes.toString());
    }
}
