package com.prisalin.ralvodex.function.distribution.rebuild.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.mytools.activity.DownPictureActivity;
import com.prisalin.ralvodex.function.mytools.activity.ExpressInquiryActivity;
import com.prisalin.ralvodex.function.mytools.activity.RebuildGoodTrackActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.db.ScanNewDao;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * Distribution scan with photos (分发拍照): where the company has switched distribution photos on for
 * the courier (C133), the photo switch of the scan tab makes a typed waybill wait for its photo; the
 * scan goes up with 立即上传 (C023), the photo (fftp) with the home's background upload, and the
 * waybill's track shows the photo on its distribution scan.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildDistributePhotoTest {
    private static final String MOBILE = "13800000079";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "123456", "韩梅", "210001", "1079");
        server.setAccount(MOBILE, "distributePhotoFlag", "true");
    }

    @After
    public void tearDown() {
        // the switch is the phone's, kept for the next scan: off again as on a new phone
        SPController.getInstance().setValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0);
        SPController.getInstance().setBooleanValue("distributePhotoFlag", false);
        server.stop();
    }

    @Test
    public void aTypedWaybillWaitsForItsPhotoWhichTheTrackShows() throws Exception {
        String mailNo = "5390000007901";
        server.addOrder("{\"empid\":\"1079\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"钱宁\"}");
        Intent home = CourierLogin.logIn(MOBILE, "123456");
        RebuildHomeActivity homeScreen = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        CourierLogin.waitFor(() -> SPController.getInstance().getBooleanValue("distributePhotoFlag", false)
                && !SPController.getInstance().getValue("clientImageuploadurl", "").isEmpty());

        homeScreen.findViewById(R.id.rl_distribute).performClick();
        RebuildDistributeActy scan = Robolectric.buildActivity(RebuildDistributeActy.class, Screens.started(homeScreen, RebuildDistributeActy.class)).setup().get();
        CompoundButton photoSwitch = scan.findViewById(R.id.iv_switch_take_photo);
        assertEquals(View.VISIBLE, photoSwitch.getVisibility());
        photoSwitch.performClick();
        assertTrue(photoSwitch.isChecked());
        scan.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) scan.findViewById(R.id.edt_signle)).setText(mailNo);
        scan.findViewById(R.id.btn_sure).performClick();
        Intent[] camera = new Intent[1];
        CourierLogin.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(scan).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(PhotographForSignActivity.class.getName())) {
                camera[0] = next.intent;
            }
            return camera[0] != null;
        });
        ScanNewDao scans = new ScanNewDao();
        assertEquals(null, scans.queryScanInfo(mailNo, 24));
        shadowOf(scan).receiveResult(camera[0], Activity.RESULT_OK, new Intent().putExtra("photoPathss", photo()));
        CourierLogin.waitFor(() -> scans.queryScanInfo(mailNo, 24) != null);
        assertEquals("TP", scans.queryScanInfo(mailNo, 24).getSealID());
        ImgStreamModel kept = new ImgStreamModelDao().getImgByWaybill(mailNo).get(0);
        assertEquals("fftp", kept.getType());

        Screens.tap(scan.getWindow().getDecorView(), "立即上传(1)");
        CourierLogin.waitFor(() -> server.uploadedScans("210001", "1079").contains(mailNo));
        // the home started again sends the waiting photo with the key it now has
        RebuildHomeActivity again = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        CourierLogin.waitFor(() -> server.uploadedPhotos().contains(mailNo));

        again.findViewById(R.id.et_query_mailno).performClick();
        ExpressInquiryActivity inquiry = Robolectric.buildActivity(ExpressInquiryActivity.class, Screens.started(again, ExpressInquiryActivity.class)).setup().get();
        ((EditText) inquiry.findViewById(R.id.et_waybill)).setText(mailNo);
        inquiry.findViewById(R.id.tv_query).performClick();
        Intent[] opened = new Intent[1];
        CourierLogin.waitFor(() -> (opened[0] = Screens.startedOrNull(inquiry, RebuildGoodTrackActivity.class)) != null);
        RebuildGoodTrackActivity track = Robolectric.buildActivity(RebuildGoodTrackActivity.class, opened[0]).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView trace = Screens.laidOut(track).findViewById(R.id.rv_good_track);
        View mark = trace.getChildAt(0).findViewById(R.id.iv_icon);
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        CourierLogin.waitFor(() -> (opened[0] = Screens.startedOrNull(track, DownPictureActivity.class)) != null);
        DownPictureActivity pictures = Robolectric.buildActivity(DownPictureActivity.class, opened[0]).setup().get();
        RecyclerView list = pictures.findViewById(R.id.rv_picture);
        CourierLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Screens.laidOut(pictures);
        assertEquals("1/1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_picture_position)).getText().toString());
    }

    @Test
    public void aWaybillLeftWithoutItsPhotoIsStillKept() throws Exception {
        String mailNo = "5390000007902";
        Intent home = CourierLogin.logIn(MOBILE, "123456");
        RebuildHomeActivity homeScreen = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        CourierLogin.waitFor(() -> SPController.getInstance().getBooleanValue("distributePhotoFlag", false));
        homeScreen.findViewById(R.id.rl_distribute).performClick();
        RebuildDistributeActy scan = Robolectric.buildActivity(RebuildDistributeActy.class, Screens.started(homeScreen, RebuildDistributeActy.class)).setup().get();
        scan.findViewById(R.id.iv_switch_take_photo).performClick();
        scan.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) scan.findViewById(R.id.edt_signle)).setText(mailNo);
        scan.findViewById(R.id.btn_sure).performClick();
        Intent[] camera = new Intent[1];
        CourierLogin.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(scan).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(PhotographForSignActivity.class.getName())) {
                camera[0] = next.intent;
            }
            return camera[0] != null;
        });
        // the courier backs out of the camera: no result comes back
        shadowOf(scan).receiveResult(camera[0], Activity.RESULT_CANCELED, null);
        ScanNewDao scans = new ScanNewDao();
        CourierLogin.waitFor(() -> scans.queryScanInfo(mailNo, 24) != null);
        assertEquals(3, scans.queryScanInfo(mailNo, 24).getIsPicUploaded());
    }

    /** A photo as the camera screen leaves it. */
    private static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "distribute_photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff996633);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
