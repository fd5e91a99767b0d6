package com.milavan.sdk.common.weex.extend.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.module.CNCKVStorage;
import com.milavan.one.hybrid.common.module.CNCNavigator;
import com.milavan.one.hybrid.common.module.CNCPhoto;
import com.milavan.one.hybrid.common.utils.NebulaUtil;
import com.milavan.one.hybrid.h5.plugin.H5JsApiPlugin;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.CourierSDKTest;
import com.milavan.sdk.common.weex.base.WXContainerActivity;
import com.milavan.sdk.common.weex.model.CNLocation;
import com.milavan.sdk.common.weex.model.CNModal;
import com.milavan.sdk.common.weex.model.CNWXPushParameter;
import com.milavan.wireless.locus.SimpleLocation;
import com.milavan.wireless.locus.service.LocationStorageService;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import appserver.AppServer;
import sdkgateway.SdkGateway;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The native modules a weex page of the courier SDK calls, driven as the page would call
 * them on the weex container the taking route opens after the host courier is logged into the SDK:
 * modal, toast, URL router, storage, photo, location, upload and OCR. The answer goes back to the
 * page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexPageModulesTest {

    private AppServer server;
    private SdkGateway gateway;
    private Object answer;

    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answer = data;
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }
    };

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

    private WXContainerActivity takingPage() throws Exception {
        return takingPage(gateway);
    }

    /** Logs the courier into the SDK from the Mine tab and opens the taking page's weex container. */
    public static WXContainerActivity takingPage(SdkGateway gateway) throws Exception {
        gateway.addCourier("K_PRISALIN", "2100011001", "13800000001", "张立");
        Activity home = CourierSDKTest.tapSdkEntry("13800000001", "123456");
        CourierLogin.waitFor(() -> CourierSDK.instance().isLogin());
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the entry opened on its own
        }
        CourierSDK.instance().navigateToTakingOrder(home);
        Intent taking = shadowOf(home).getNextStartedActivity();
        assertTrue(taking.getData().getQueryParameter("url").endsWith("taking-entry.js"));
        return Robolectric.buildActivity(WXContainerActivity.class, taking).setup().get();
    }

    private static <T extends WXModule> T on(WXContainerActivity page, T module) {
        module.mWXSDKInstance = page.getInstance();
        return module;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> map() {
        return (Map<String, Object>) answer;
    }

    @Test
    public void modalToastAndRouterAnswerThePage() throws Exception {
        WXContainerActivity page = takingPage();

        // An alert with both buttons: the courier's tap goes back as its result.
        CNWXModalModule modal = on(page, new CNWXModalModule());
        modal.alert(URLEncoder.encode("{\"title\":\"取消订单\",\"message\":\"确定取消该订单吗？\",\"confirm\":\"确定\",\"cancel\":\"再想想\"}", "utf-8"), callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        assertNotNull(find(window, "确定取消该订单吗？"));
        find(window, "再想想").performClick();
        assertEquals(true, map().get("success"));
        assertEquals("cancel", ((CNModal) map().get("data")).result);
        modal.alert(URLEncoder.encode("{\"message\":\"已揽收\",\"confirm\":\"知道了\"}", "utf-8"), callback);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了").performClick();
        assertEquals("confirm", ((CNModal) map().get("data")).result);

        // A toast shows its message; one without a message shows nothing.
        CNWXToastModule toast = on(page, new CNWXToastModule());
        ShadowToast.reset();
        toast.toast(URLEncoder.encode("{\"message\":\"\"}", "utf-8"));
        assertEquals(0, ShadowToast.shownToastCount());
        toast.toast(URLEncoder.encode("{\"message\":\"运单号已提交\",\"duration\":2}", "utf-8"));
        assertEquals("运单号已提交", ShadowToast.getTextOfLatestToast());

        // The router opens a route's page and says so; a route of no page is an error.
        CNWXUrlRouterModule router = on(page, new CNWXUrlRouterModule());
        CNWXPushParameter push = new CNWXPushParameter();
        push.url = "personal_statement";
        router.pushWithCallback(push, callback);
        assertEquals(true, map().get("success"));
        assertEquals("cp://statement", shadowOf(page).getNextStartedActivity().getDataString());
        push.url = "no_such_page";
        router.pushWithCallback(push, callback);
        assertEquals(false, map().get("success"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // The hybrid navigator opens nothing for a route of no page, and the page stays.
        CNCNavigator navigator = on(page, new CNCNavigator());
        navigator.openURLWithCallback("no_such_page", callback);
        assertNull(shadowOf(page).getNextStartedActivity());
        router.closeSelf();
        assertTrue(page.isFinishing());
    }

    @Test
    public void storagePhotoLocationUploadAndOcr() throws Exception {
        WXContainerActivity page = takingPage();

        // Storage keeps what the page sets until it removes it.
        CNCKVStorage storage = on(page, new CNCKVStorage());
        storage.setItem("taking_draft", "SF1234567890", callback);
        storage.getItem("taking_draft", "", callback);
        assertEquals("SF1234567890", ((HybridResponse<?>) answer).data);
        storage.removeItem("taking_draft", callback);
        storage.getItem("taking_draft", "无", callback);
        assertEquals("无", ((HybridResponse<?>) answer).data);

        // A photo: the camera is asked for one, and what it gives goes back to the page; a
        // cancelled camera is a failure.
        CNCPhoto photo = on(page, new CNCPhoto());
        photo.takePhoto(callback);
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = Uri.fromFile(new File(page.getCacheDir(), "parcel.jpg"));
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(shot));
        HybridResponse<?> taken = (HybridResponse<?>) answer;
        assertTrue(taken.success);
        assertEquals(shot.toString(), ((Map<?, ?>) taken.data).get("photoURL"));
        photo.takePhoto(callback);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertFalse(((HybridResponse<?>) answer).success);
        // The page may remove the camera's photo, and no file outside the photo folder.
        photo.takePhoto(callback);
        File output = new File(((Uri) shadowOf(page).getNextStartedActivity()
                .getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        File kept = new File(page.getFilesDir(), "orders.db");
        for (File file : new File[]{output, kept}) {
            file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
        }
        photo.removePhoto(kept.getPath(), callback);
        assertFalse(((HybridResponse<?>) answer).success);
        assertTrue(kept.exists());
        photo.removePhoto(output.getPath(), callback);
        assertTrue(((HybridResponse<?>) answer).success);
        assertFalse(output.exists());

        // Location: nothing before a fix, then the newest fix the tracker kept.
        CNWXLocationModule location = on(page, new CNWXLocationModule());
        location.getCoordinate(callback);
        assertEquals(false, map().get("success"));
        assertEquals("获取定位信息失败", map().get("error"));
        Application app = RuntimeEnvironment.getApplication();
        SimpleLocation fix = new SimpleLocation("gps");
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setCity("杭州市");
        LocationStorageService.saveLocation(app, fix);
        Intent store;
        do {
            store = shadowOf(app).getNextStartedService();
        } while (!LocationStorageService.class.getName().equals(store.getComponent().getClassName()));
        // the storage service handles the fix as its worker thread would
        Method handle = LocationStorageService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(Robolectric.buildService(LocationStorageService.class, store).create().get(), store);
        location.getCoordinate(callback);
        assertEquals(true, map().get("success"));
        CNLocation here = (CNLocation) map().get("data");
        assertEquals(30.2741, here.latitude, 1e-9);
        assertEquals(120.1551, here.longitude, 1e-9);
        assertEquals("杭州市", here.city);

        // Upload: a call without its bucket is refused; the host app gives the container no
        // upload service, so a whole one is answered as such.
        File parcel = new File(page.getCacheDir(), "parcel.jpg");
        try (FileOutputStream out = new FileOutputStream(parcel)) {
            out.write(new byte[]{1, 2, 3});
        }
        CNWXUploadModule upload = on(page, new CNWXUploadModule());
        upload.upload(URLEncoder.encode("{\"path\":\"file://" + parcel.getPath() + "\"}", "utf-8"), callback);
        assertEquals("参数错误", map().get("error"));
        answer = null;
        upload.upload(URLEncoder.encode("{\"bucket\":\"taking\",\"path\":\"file://" + parcel.getPath() + "\"}", "utf-8"), callback);
        assertEquals(false, map().get("success"));
        assertEquals("上传服务不可用", map().get("error"));

        // OCR: the cloud OCR's key is not set in this build, so the card is not read.
        CNWXOCRModule ocr = on(page, new CNWXOCRModule());
        answer = null;
        ocr.recognize("{\"url\":\"file://" + parcel.getPath() + "\",\"face\":true}", callback);
        assertEquals(false, map().get("success"));
        assertEquals("参数错误", map().get("error"));
    }

    @Test
    public void h5PagesReachTheUtilsActions() throws Exception {
        // The SDK's start registers the modules before its H5 plugin; the plugin still takes their actions.
        H5JsApiPlugin plugin = null;
        for (H5SimplePlugin registered : NebulaUtil.getPlugins()) {
            if (registered instanceof H5JsApiPlugin) {
                plugin = (H5JsApiPlugin) registered;
            }
        }
        H5BridgeContext bridge = new H5BridgeContext() {
            @Override
            public boolean sendBridgeResult(JSONObject result) {
                return true;
            }

            @Override
            public boolean sendBridgeResultWithCallbackKept(String key, Object value) {
                return true;
            }
        };
        for (String action : new String[]{"vibrate", "registerShake", "unregisterShake", "isInstallApp", "jumpToApp"}) {
            assertTrue(action, plugin.handleEvent(new H5Event("CNCUtils." + action, new JSONObject()), bridge));
        }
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
