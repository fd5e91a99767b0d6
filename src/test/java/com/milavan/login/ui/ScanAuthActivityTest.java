package com.milavan.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.login.R;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.weex.base.WXContainerActivity;
import com.milavan.sdk.common.weex.extend.module.CNCDispatcher;
import com.milavan.sdk.common.weex.extend.module.WeexPageModulesTest;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import appserver.AppServer;
import sdkgateway.SdkGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign-in by scanning: a weex page of the SDK hands
 * the scanned QR code to the "scanLogin" action (CNCDispatcher), the authorise screen checks the
 * code's token with the gateway, and the courier confirms or cancels the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanAuthActivityTest {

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

    /** The page hands the scanned code to the app; the authorise screen it opens. */
    private static ScanAuthActivity scan(WXContainerActivity page, String code) {
        CNCDispatcher dispatcher = new CNCDispatcher();
        dispatcher.mWXSDKInstance = page.getInstance();
        dispatcher.dispatch("scanLogin", code);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ScanAuthActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ScanAuthActivity.class, intent).setup().get();
    }

    private JSONObject qr(String token) {
        return JSON.parseObject(gateway.qrLogin(token));
    }

    @Test
    public void aScannedCodeIsConfirmedOrCancelledAndAnAnsweredOneRefused() throws Exception {
        WXContainerActivity page = WeexPageModulesTest.takingPage(gateway);
        String me = gateway.userId("K_PRISALIN", "2100011001");

        // Scanned, the code waits for this courier's answer; confirmed, the page signs in as him.
        String token = gateway.addQrLogin();
        ScanAuthActivity auth = scan(page, "https://workbench.example/qrlogin?token=" + token);
        CourierLogin.waitFor(() -> "scanned".equals(qr(token).getString("state")));
        assertEquals(me, qr(token).getString("user_id"));
        auth.findViewById(R.id.btAuth).performClick();
        CourierLogin.waitFor(auth::isFinishing);
        assertTrue(auth.isFinishing());
        assertEquals("confirmed", qr(token).getString("state"));

        // The same code scanned again is refused with the gateway's message.
        scan(page, "https://workbench.example/qrlogin?token=" + token);
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "二维码已失效，请刷新后重新扫码") != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertNotNull(find(refused.getWindow().getDecorView(), "二维码已失效，请刷新后重新扫码"));

        // Leaving the screen of a scanned code cancels the sign-in: the code may be scanned again.
        String other = gateway.addQrLogin();
        ScanAuthActivity second = scan(page, "https://workbench.example/qrlogin?token=" + other);
        CourierLogin.waitFor(() -> "scanned".equals(qr(other).getString("state")));
        second.findViewById(R.id.btCancel).performClick();
        CourierLogin.waitFor(() -> "cancelled".equals(qr(other).getString("state")));
        assertEquals("cancelled", qr(other).getString("state"));
    }

    @Test
    public void aCodeThatCannotBeCheckedForWantOfNetworkIsToldSo() throws Exception {
        WXContainerActivity page = WeexPageModulesTest.takingPage(gateway);
        String token = gateway.addQrLogin();
        gateway.stop();

        scan(page, "https://workbench.example/qrlogin?token=" + token);
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "网络异常,请稍后重试") != null);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "网络异常,请稍后重试"));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
