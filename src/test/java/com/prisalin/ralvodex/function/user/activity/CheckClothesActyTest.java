package com.prisalin.ralvodex.function.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.user.bean.CheckWearWorkClothes;
import com.prisalin.ralvodex.function.user.service.SubmitCheckClothService;
import com.yd.logo.lib.LogoActivity;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;

/**
 * Work-clothes check: a check the site ordered pops up when the courier opens his delivery list during
 * working hours (08:00-18:00 in the site's time, C322); he can put it off, then takes the photo on the check screen
 * (the recognition screen's front camera finds no logo in time and keeps its last frame), submits it, and the photo
 * goes to the object storage with the credentials the server hands out (C323) and is reported (C324).
 * The check reads the wall clock (CheckClothesManager, DateFormatUtils), which Robolectric's clock drives here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.milavan.sdk.CourierSDK", "com.dortanex.core.DortaNex", "com.prisalin.suspectedsign.grid.Java2C",
        "com.prisalin.ralvodex.function.main.manager.CheckClothesManager", "com.prisalin.ralvodex.common.utils.DateFormatUtils"})
public class CheckClothesActyTest {
    private static final long DAY = 24 * 3600_000L;
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void orderedCheckIsPhotographedAndReported() throws Exception {
        // 10:00 in the site's time (UTC+8) of today
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() / DAY * DAY + 2 * 3600_000L - SystemClock.uptimeMillis()));
        String checkId = server.orderClothesCheck("210001", "1001");
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();

        // the delivery list asks for the check and it pops up; the courier puts it off
        openSignList(home);
        CourierLogin.waitFor(() -> popup() != null);
        Activity dialog = Robolectric.buildActivity(CheckClothDialogActy.class, popup).setup().get();
        dialog.findViewById(R.id.tv_check_later).performClick();
        assertTrue(dialog.isFinishing());
        // it comes again the next time the list opens, and now he takes the photo
        openSignList(home);
        dialog = Robolectric.buildActivity(CheckClothDialogActy.class, popup()).setup().get();
        dialog.findViewById(R.id.tv_check_to_pic).performClick();
        Intent toCheck = shadowOf(dialog).getNextStartedActivityForResult().intent;
        assertEquals(CheckClothesActy.class.getName(), toCheck.getComponent().getClassName());
        CheckClothesActy check = Robolectric.buildActivity(CheckClothesActy.class, toCheck).setup().get();

        // the recognition screen on the front camera: frames come, no logo is found before its time is up
        check.findViewById(R.id.btn_pic).performClick();
        Intent toLogo = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals(LogoActivity.class.getName(), toLogo.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, toLogo).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) logo.findViewById(com.yd.logo.lib.R.id.surface_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(logo, "cameraManager"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(logo.isFinishing());
        shadowOf(check).receiveResult(toLogo, shadowOf(logo).getResultCode(), shadowOf(logo).getResultIntent());
        assertEquals("请确保正确着装", ((TextView) check.findViewById(R.id.tv_smartresult)).getText().toString());
        assertEquals("重新识别", ((TextView) check.findViewById(R.id.btn_pic)).getText().toString());
        assertEquals(View.VISIBLE, check.findViewById(R.id.btn_submit_pic).getVisibility());

        // submitted: the photo is uploaded and reported
        check.findViewById(R.id.btn_submit_pic).performClick();
        assertTrue(check.isFinishing());
        Intent submit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (submit != null && !SubmitCheckClothService.class.getName().equals(submit.getComponent().getClassName())) {
            submit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(SubmitCheckClothService.class.getName(), submit.getComponent().getClassName());
        Robolectric.buildIntentService(SubmitCheckClothService.class, submit).create().handleIntent();
        Supplier<JSONObject> reported = () -> JSON.parseArray(server.clothesChecks("210001", "1001")).getJSONObject(0);
        CourierLogin.waitFor(() -> !"0".equals(reported.get().getString("check_status"))
                && ((CheckWearWorkClothes) ShaPreHelper.readObject(home, "check_wear_workclothes_new_682" + "13800000001")).getStatus() == 1);
        assertEquals(checkId, reported.get().getString("check_id"));
        assertEquals("1", reported.get().getString("check_status")); // not recognised
        assertEquals("2100011001" + checkId + ".jpg", reported.get().getString("photoUrl"));
        assertTrue(reported.get().getIntValue("photoSize") > 0);

        // done for today: the list no longer pops it up
        openSignList(home);
        assertNull(popup());
    }

    @Test
    public void aCheckWithoutRecordIsNotReportedAsTaken() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        CheckClothesActy check = Robolectric.buildActivity(CheckClothesActy.class, new Intent()).setup().get();
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());
    }

    private Intent popup;

    /** Opens the delivery list from the home tab's 待签收. */
    private static void openSignList(RebuildHomeActivity home) {
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home opened before
        }
        home.findViewById(R.id.ll_not_sign).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(NewSignListActivity.class.getName(), toList.getComponent().getClassName());
        Robolectric.buildActivity(NewSignListActivity.class, toList).setup();
        ShadowLooper.idleMainLooper();
    }

    /** The check popup started since the last look, or null. */
    private Intent popup() {
        popup = null;
        for (Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); started != null;
             started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            popup = CheckClothDialogActy.class.getName().equals(started.getComponent().getClassName()) ? started : popup;
        }
        return popup;
    }
}
