package com.prisalin.ralvodex.function.mytools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * The track detail's scan pictures: a waybill signed with a photo shows a picture mark on its sign
 * scan; tapped, the photo is downloaded from the scan-image platform (its address and key from C067)
 * and shown in 图片 with the site it was taken at (C068).
 */
@RunWith(RobolectricTestRunner.class)
public class DownPictureActivityTest {
    private static final String MOBILE = "13800000093";
    private static final String MAIL_NO = "5390000000011";
    /** a quarter of an hour ago: the home's background upload sends scans older than its interval (10 minutes) */
    private static final String SCANNED = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 15 * 60 * 1000));
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CommonUtil.setSignScan(false);
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "pic123", "邵军", "210001", "1093");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signPhotoOfATrackedWaybillIsShown() throws Exception {
        server.addOrder("{\"empid\":\"1093\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + MAIL_NO + "\",\"receiver_name\":\"钱宁\"}");
        Intent home = CourierLogin.logIn(MOBILE, "pic123");
        // the home gets the scan-image platform's address and key (C067)
        Robolectric.buildActivity(RebuildHomeActivity.class, home).setup();
        CourierLogin.waitFor(() -> !SPController.getInstance().getValue("clientImagedownloadurl", "").isEmpty());
        // signed with a photo, as the sign scan keeps it: the scan marked TP and its photo (qstp)
        new ScanModelDao().createOrUpdate(signScan());
        new ImgStreamModelDao().createOrUpdate(photo());
        // the next start of the home sends them
        RebuildHomeActivity homeScreen = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        CourierLogin.waitFor(() -> server.uploadedScans("210001", "1093").contains(MAIL_NO) && !JSON.parseArray(server.uploadedPhotos()).isEmpty());

        homeScreen.findViewById(R.id.et_query_mailno).performClick();
        ExpressInquiryActivity inquiry = Robolectric.buildActivity(ExpressInquiryActivity.class,
                Screens.started(homeScreen, ExpressInquiryActivity.class)).setup().get();
        ((EditText) inquiry.findViewById(R.id.et_waybill)).setText(MAIL_NO);
        inquiry.findViewById(R.id.tv_query).performClick();
        Intent[] opened = new Intent[1];
        CourierLogin.waitFor(() -> (opened[0] = Screens.startedOrNull(inquiry, RebuildGoodTrackActivity.class)) != null);
        RebuildGoodTrackActivity track = Robolectric.buildActivity(RebuildGoodTrackActivity.class, opened[0]).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView trace = Screens.laidOut(track).findViewById(R.id.rv_good_track);
        View mark = trace.getChildAt(0).findViewById(R.id.iv_icon);
        assertEquals(View.VISIBLE, mark.getVisibility());

        mark.performClick();
        // a second tap a moment later is taken for a double tap
        long tapped = System.currentTimeMillis();
        CourierLogin.waitFor(() -> System.currentTimeMillis() > tapped);
        mark.performClick();
        assertEquals(ToastTip.FAST_DOUBLE_CLICK, ShadowToast.getTextOfLatestToast());
        CourierLogin.waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && DownPictureActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        assertEquals(MAIL_NO, opened[0].getStringExtra("waybill"));

        DownPictureActivity pictures = Robolectric.buildActivity(DownPictureActivity.class, opened[0]).setup().get();
        RecyclerView list = pictures.findViewById(R.id.rv_picture);
        TextView site = pictures.findViewById(R.id.tv_cj_name);
        CourierLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && site.getText().length() > 0
                && !"Cj name".contentEquals(site.getText()));
        assertEquals("青浦一部", site.getText().toString());
        assertEquals("青浦一部1093", ((TextView) pictures.findViewById(R.id.tv_dev_name)).getText().toString());
        Screens.laidOut(pictures);
        assertEquals("1/1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_picture_position)).getText().toString());
        assertTrue(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.zoo_iv_short)).getDrawable() != null);
    }

    private static ScanModel signScan() {
        ScanModel m = new ScanModel();
        m.setShipID(MAIL_NO);
        m.setLoginAccount(MOBILE);
        m.setScanType(10);
        m.setScanSite("210001");
        m.setScanEmp("1093");
        m.setCustName("本人");
        m.setRmkID("1");
        m.setSealID("TP");
        m.setScanTime(SCANNED);
        m.setCreateTime(SCANNED);
        m.setIsUploaded(0);
        return m;
    }

    private static ImgStreamModel photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), MAIL_NO + "_1.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImgStreamModel m = new ImgStreamModel();
        m.setLoginAccount(MOBILE);
        m.setWaybill(MAIL_NO);
        m.setScanTime(SCANNED);
        m.setImageNumber("1");
        m.setUser("1093");
        m.setCompany("210001");
        m.setType("qstp");
        m.setIsUpload(0);
        m.setImageCode(file.getPath());
        m.setUpdateTime(SCANNED);
        return m;
    }
}
