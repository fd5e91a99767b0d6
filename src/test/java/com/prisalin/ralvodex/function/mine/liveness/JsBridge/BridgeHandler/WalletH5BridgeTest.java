package com.prisalin.ralvodex.function.mine.liveness.JsBridge.BridgeHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.PostIDOcrActivity;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.main.activity.ADDialogActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.mine.liveness.MotionLivenessActivity;
import com.prisalin.ralvodex.function.mine.liveness.OcrInActivity;
import com.prisalin.ralvodex.function.mine.walletfunc.activity.WalletALiPayUninstallActivity;
import com.prisalin.ralvodex.function.mine.walletfunc.activity.WalletH5Activity;
import com.prisalin.ralvodex.function.mine.walletfunc.activity.WalletWebLinkActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.GoPaymentHistoryDetailActivity;
import com.prisalin.ralvodex.receiveModule.order.response.PaymentHistoryRes;
import com.prisalin.ralvodex.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Method;
import java.time.Duration;

import appserver.AppServer;

/**
 * The wallet H5 bridge, from the home's advert pop-up: the advert's page opens in the
 * wallet web screen, and the page's calls reach the native handlers as a page would make them: the
 * courier's own details, a jump to another wallet page, a plain link or a WeChat mini program,
 * whether an app is installed, Alipay's authorisation (Alipay is not installed), a freight payment's
 * detail found by its waybill, the liveness check, which ends at once as the liveness engine's
 * licence is refused, and the ID card OCR, whose engine is not set up.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletH5BridgeTest {
    private static final String MOBILE = "13900000091";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null); // a fresh process: the user is read from what login saves
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "abc123", "钱敏", "210001", "1091");
        server.addAdvert("0", "{\"name\":\"钱包开户有礼\",\"imageUrl\":\"http://127.0.0.1:7196/img/w1.png\",\"skipUrl\":\"http://127.0.0.1:7196/h5/wallet/open\",\"countdownTime\":3,\"closeFlag\":\"1\"}");
        server.addOrder("{\"empid\":\"1091\",\"code\":\"210001\",\"kind\":\"pickup\",\"mailno\":\"5000000000917\",\"freight\":\"12.00\",\"payType\":\"nowpay\","
                + "\"sender_name\":\"韩雪\",\"sender_mobile\":\"13700000917\",\"order_time\":\"2024-05-06 10:00:00\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAdvertsWalletPageCallsTheNativeHandlers() throws Exception {
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "abc123")).setup();
        Intent advert = started(RuntimeEnvironment.getApplication(), ADDialogActivity.class);
        Activity dialog = Robolectric.buildActivity(ADDialogActivity.class, advert).setup().get();
        ViewGroup pages = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.convenientBanner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent toWallet = started(dialog, WalletH5Activity.class);
        assertEquals("http://127.0.0.1:7196/h5/wallet/open", toWallet.getStringExtra("jump_url"));
        ActivityController<WalletH5Activity> controller = Robolectric.buildActivity(WalletH5Activity.class, toWallet).setup();
        WalletH5Activity wallet = controller.get();
        WebView web = (WebView) ((ViewGroup) wallet.findViewById(R.id.webFrameLayout)).getChildAt(0);
        assertEquals("http://127.0.0.1:7196/h5/wallet/open", shadowOf(web).getLastLoadedUrl());

        JSONObject me = new JSONObject(call(web, "personalInformation", "", "p1"));
        assertEquals("1091", me.getString("userCode"));
        assertEquals("210001", me.getString("branchCode"));

        assertEquals("success", new JSONObject(call(web, "nativeJump",
                "{\"type\":\"URL\",\"url\":\"http://127.0.0.1:7196/h5/wallet/bills\",\"nativeInteraction\":\"1\"}", "j1")).getString("status"));
        assertEquals("http://127.0.0.1:7196/h5/wallet/bills", started(wallet, WalletH5Activity.class).getStringExtra("jump_url"));
        call(web, "nativeJump", "{\"type\":\"URL\",\"url\":\"http://127.0.0.1:7196/h5/wallet/rules\",\"actionBarVisible\":\"1\"}", "j2");
        Intent link = started(wallet, WalletWebLinkActivity.class);
        assertEquals("http://127.0.0.1:7196/h5/wallet/rules", link.getStringExtra("jump_url"));
        assertEquals("true", link.getStringExtra("actionbar_visible"));
        assertEquals("false", new JSONObject(call(web, "nativeJump", "{\"type\":\"InstallApp\",\"url\":\"com.tencent.mm\"}", "j3"))
                .getString("installStatus"));
        assertEquals("true", new JSONObject(call(web, "nativeJump",
                "{\"type\":\"InstallApp\",\"url\":\"" + RuntimeEnvironment.getApplication().getPackageName() + "\"}", "j4")).getString("installStatus"));

        assertEquals("success", new JSONObject(call(web, "nativeJump",
                "{\"type\":\"WECHAT\",\"url\":\"pages/wallet/open\",\"id\":\"gh_wallet01\",\"qrUrl\":\"http://127.0.0.1:7196/img/wx.png\"}", "j5"))
                .getString("status"));
        Intent mini = started(wallet, WXEntryActivity.class);
        assertEquals("gh_wallet01", mini.getStringExtra("wxID"));
        assertEquals("pages/wallet/open", mini.getStringExtra("wxPath"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5)); // Alipay's SDK refuses a request within 3 s of the device's start
        bridge(web, "nativeJump", "{\"type\":\"Alipay\",\"url\":\"https://127.0.0.1:7196/h5/wallet/alipay\"}", "j6");
        started(wallet, WalletALiPayUninstallActivity.class); // Alipay is not on the device

        // the freight payment of a waybill: its record's detail opens
        bridge(web, "toPayHistoryDetail", "5000000000917", "d1");
        Intent detail = started(wallet, GoPaymentHistoryDetailActivity.class);
        PaymentHistoryRes.PaymentHistoryResponse.DataBean payment = (PaymentHistoryRes.PaymentHistoryResponse.DataBean) detail.getSerializableExtra("content");
        assertEquals("5000000000917", payment.getMailNo());
        assertEquals("12.00", payment.getAmount());

        // the liveness check: its engine's licence is refused, so the check screen closes with that error
        bridge(web, "motionLive", "", "m1");
        OcrInActivity intro = Robolectric.buildActivity(OcrInActivity.class, started(wallet, OcrInActivity.class)).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO);
        intro.findViewById(R.id.tv_start_ocr).performClick();
        Activity liveness = Robolectric.buildActivity(MotionLivenessActivity.class, started(intro, MotionLivenessActivity.class)).setup().get();
        assertTrue(liveness.isFinishing());
        assertTrue(shadowOf(liveness).getResultCode() != Activity.RESULT_OK);

        // the ID card's front: the OCR engine's environment is not set up, so the scan ends without a reading
        bridge(web, "idcardOcr", "{\"type\":\"front\"}", "o1");
        Intent toOcr = started(wallet, PostIDOcrActivity.class);
        assertEquals("{\"type\":\"front\"}", toOcr.getStringExtra("type"));
        Activity ocr = Robolectric.buildActivity(PostIDOcrActivity.class, toOcr).setup().get();
        assertTrue(ocr.isFinishing());
    }

    /** Calls a native handler as the page does (window.JsBridge.callHandler); returns what it hands back to the page. */
    private static String call(WebView web, String handler, String data, String callbackId) throws Exception {
        bridge(web, handler, data, callbackId);
        String[] back = new String[1];
        CourierLogin.waitFor(() -> {
            String js = shadowOf(web).getLastEvaluatedJavascript();
            back[0] = js != null && js.contains("\"" + callbackId + "\",") ? js : null;
            return back[0] != null;
        });
        assertNotNull(handler + " answered nothing", back[0]);
        String quoted = back[0].substring(back[0].indexOf("\"" + callbackId + "\",") + callbackId.length() + 3, back[0].lastIndexOf(')'));
        return new org.json.JSONArray("[" + quoted + "]").getString(0);
    }

    private static void bridge(WebView web, String handler, String data, String callbackId) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("JsBridge");
        Method callHandler = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        callHandler.setAccessible(true);
        callHandler.invoke(bridge, handler, data, callbackId);
        ShadowLooper.idleMainLooper();
    }

    /** The intent of the screen of this type that the app starts next (within 10 s), skipping the others. */
    private static Intent started(android.content.Context from, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        CourierLogin.waitFor(() -> {
            Intent next;
            while (found[0] == null && (next = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                    : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                found[0] = type.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError(type.getSimpleName() + " not started");
        }
        return found[0];
    }
}
