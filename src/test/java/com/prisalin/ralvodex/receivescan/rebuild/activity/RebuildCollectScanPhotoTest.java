package com.prisalin.ralvodex.receivescan.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.DotBarcodeRuleModel;
import com.prisalin.ralvodex.common.db.DotBarcodeRuleDao;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.sign.rebuild.ui.ShowPhotoActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * Collect scan with photos (揽件拍照): where the company has switched collect photos on for the
 * courier (C133), the photo switch of the scan tab makes each typed waybill wait for its photo;
 * the row shows the photo, the scan goes up with 立即上传 (C023) and the photo is kept for the home's
 * background upload to the scan-image platform (C067).
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildCollectScanPhotoTest {
    private static final String MOBILE = "13800000078";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "123456", "計然", "210001", "1078");
        server.setAccount(MOBILE, "collectPhotoFlag", "true");
    }

    @After
    public void tearDown() {
        // the switch is the phone's, kept for the next collect scan: off again as on a new phone
        SPController.getInstance().setValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0);
        SPController.getInstance().setBooleanValue("collectPhotoFlag", false);
        server.stop();
    }

    @Test
    public void aTypedWaybillWaitsForItsPhotoAndBothGoUp() throws Exception {
        String mailNo = "3160000007801";
        DotBarcodeRuleModel rule = new DotBarcodeRuleModel();
        rule.setStartNum("3160000007800");
        rule.setEndNum("3160000007899");
        rule.setStartTime("2000-01-01 00:00:00");
        rule.setEndTime("2099-12-31 23:59:59");
        new DotBarcodeRuleDao().addDotBarcodeRules(Collections.singletonList(rule));
        Intent home = CourierLogin.logIn(MOBILE, "123456");
        RebuildHomeActivity homeScreen = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        CourierLogin.waitFor(() -> SPController.getInstance().getBooleanValue("collectPhotoFlag", false)
                && !SPController.getInstance().getValue("clientImageuploadurl", "").isEmpty());

        homeScreen.findViewById(R.id.rl_receiver_scan).performClick();
        RebuildCollectScanActivity scan = Robolectric.buildActivity(RebuildCollectScanActivity.class, shadowOf(homeScreen).getNextStartedActivity()).setup().get();
        CompoundButton photoSwitch = scan.findViewById(R.id.iv_switch_take_photo);
        assertEquals(View.VISIBLE, photoSwitch.getVisibility());
        photoSwitch.performClick();
        assertTrue(photoSwitch.isChecked());
        scan.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) scan.findViewById(R.id.edt_signle)).setText(mailNo);
        scan.findViewById(R.id.btn_sure).performClick();
        Intent[] started = new Intent[1];
        CourierLogin.waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(scan).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(PhotographForSignActivity.class.getName())) {
                started[0] = next.intent;
            }
            return started[0] != null;
        });
        Intent camera = started[0];
        assertEquals(PhotographForSignActivity.class.getName(), camera.getComponent().getClassName());
        ReceiveScanModelDaoUtils scans = ReceiveScanModelDaoUtils.getInstance();
        assertEquals(null, scans.selectNotUploadReceived(mailNo));
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("photoPathss", photo()));
        CourierLogin.waitFor(() -> scans.selectNotUploadReceived(mailNo) != null);
        assertEquals("TP", scans.selectNotUploadReceived(mailNo).getSealID());

        // the row's photo opens the preview
        RecyclerView rows = scan.getRecyclerView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.getChildAt(0).findViewById(R.id.iv_show_pic).performClick();
        assertEquals(ShowPhotoActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());

        scan.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(() -> server.uploadedScans("210001", "1078").contains(mailNo));
        assertEquals(14, JSON.parseArray(server.uploadedScans("210001", "1078")).getJSONObject(0).getIntValue("scanType"));

        // the photo waits on the phone for the home's background upload (BackgroundUploadTest sends such photos)
        assertFalse(new ImgStreamModelDao().getImgByWaybill(mailNo).isEmpty());
    }

    private static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "collect_photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff669933);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
