package com.prisalin.ralvodex.function.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.RebuildDistributeActy;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.SelectFuncActivity;
import com.prisalin.ralvodex.function.download.activity.DownloadEmployeeActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * The camera scan screen (条形码) as an input of the screens that ask for a code: the barcode in
 * the camera's frame is decoded and handed back to the asking screen, which takes it as typed.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureNewActivityTest {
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

    /** The distribution's delivery code (派送码) scanned from the label: a code of three capitals is no delivery code, B12 is. */
    @Test
    public void theDeliveryCodeIsScannedIntoTheDistributionsChoice() throws Exception {
        Intent home = CourierLogin.logIn("13800000001", "123456");
        Robolectric.buildActivity(DownloadEmployeeActivity.class).setup();
        CourierLogin.waitFor(() -> new UserProfileDao().getUserProfileByUserID("1002") != null);
        RebuildHomeActivity homeScreen = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        homeScreen.findViewById(R.id.rl_distribute).performClick();
        RebuildDistributeActy scan = Robolectric.buildActivity(RebuildDistributeActy.class, shadowOf(homeScreen).getNextStartedActivity()).setup().get();
        scan.findViewById(R.id.tv_topcontent).performClick();
        Intent choose = shadowOf(scan).getNextStartedActivityForResult().intent;
        SelectFuncActivity select = Robolectric.buildActivity(SelectFuncActivity.class, choose).setup().get();
        select.findViewById(R.id.iv_del_psy).performClick();

        ShadowToast.reset();
        scanWithCamera(select, "ABC");
        assertEquals("派送码不合法", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) select.findViewById(R.id.edt_psm)).getText().toString());

        scanWithCamera(select, "B12");
        assertEquals("B12", ((EditText) select.findViewById(R.id.edt_psm)).getText().toString());
        ((EditText) select.findViewById(R.id.edt_psy)).setText("1002");
        select.onBackPressed();
        assertTrue(select.isFinishing());
        shadowOf(scan).receiveResult(choose, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        String chosen = ((TextView) scan.findViewById(R.id.tv_topcontent)).getText().toString();
        assertTrue(chosen, chosen.contains("派送员: 1002 王敏   派送码: B12"));
    }

    /** The scan icon beside the delivery code opens the camera screen; the code in its frame comes back to the asking screen. */
    private static void scanWithCamera(SelectFuncActivity select, String code) throws Exception {
        select.findViewById(R.id.iv_psm_scan).performClick();
        Intent scanIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(CaptureNewActivity.class.getName(), scanIntent.getComponent().getClassName());
        CaptureNewActivity capture = Robolectric.buildActivity(CaptureNewActivity.class, scanIntent).setup().get();
        CameraFrames.surfaceUp(capture.findViewById(R.id.sf_surface_view));
        CameraFrames.show(capture.mZBarScanner.getCamera(), code);
        CourierLogin.waitFor(capture::isFinishing);
        shadowOf(select).receiveResult(scanIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }
}
