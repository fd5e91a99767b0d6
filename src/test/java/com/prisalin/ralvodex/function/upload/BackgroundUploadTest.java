package com.prisalin.ralvodex.function.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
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

import appserver.AppServer;
import io.reactivex.schedulers.Schedulers;

/**
 * Background upload: once the courier is on the home screen, the scans waiting on the
 * phone and their photos go to the server without a tap; photos go to the scan-image platform
 * with the key and address the server gave (C067). The same start drops the local scans and photos
 * older than three days.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundUploadTest {
    private static final String MOBILE = "13800000051";
    /** a quarter of an hour ago: the background upload sends scans older than the upload interval (10 minutes) */
    private static final String SCANNED = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 15 * 60 * 1000));
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // a sign-scan screen another test left open keeps its flag set for the process, and the background
        // upload then leaves the signs to that screen: none is open here, as in a new process
        CommonUtil.setSignScan(false);
        // and the homes of earlier tests keep their minute upload timers: stopped, so that only this test's home sends
        Schedulers.shutdown();
        Schedulers.start();
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "upl123", "严正", "210001", "1051");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeSendsTheWaitingScansAndPhotos() throws Exception {
        Intent home = CourierLogin.logIn(MOBILE, "upl123");
        Robolectric.buildActivity(RebuildHomeActivity.class, home).setup();
        CourierLogin.waitFor(() -> !SPController.getInstance().getValue("clientImageuploadurl", "").isEmpty());
        assertTrue(SPController.getInstance().getValue("clientImageuploadurl", "").endsWith("/scanimage/upload"));

        // signed with a photo while the network was down: both wait on the phone
        String mailNo = "3100000005101";
        ScanModelDao scans = new ScanModelDao();
        scans.createOrUpdate(signScan(mailNo));
        ImgStreamModelDao photos = new ImgStreamModelDao();
        photos.createOrUpdate(photo(mailNo, "1"));
        photos.createOrUpdate(photo(mailNo, "2"));

        // the next start of the home (the photo uploader reads the key and address it was given)
        Robolectric.buildActivity(RebuildHomeActivity.class, home).setup();
        CourierLogin.waitFor(() -> scans.queryScanMailNoUploadStatus(1, mailNo) != null && !JSON.parseArray(server.uploadedPhotos()).isEmpty());

        JSONArray uploaded = JSON.parseArray(server.uploadedScans("210001", "1051"));
        assertEquals(1, uploaded.size());
        assertEquals(mailNo, uploaded.getJSONObject(0).getString("ticketId"));
        assertEquals(10, uploaded.getJSONObject(0).getIntValue("scanType"));
        JSONObject sent = JSON.parseArray(server.uploadedPhotos()).getJSONObject(0);
        assertEquals(mailNo, sent.getString("waybill"));
        assertEquals("sign", sent.getString("type"));
        assertEquals("210001", sent.getString("outletsCode"));
        assertTrue(sent.getIntValue("size") > 0);
        assertEquals(1, photos.getImgByWaybill(mailNo).stream().filter(p -> p.getIsUpload() == 1).count());
    }

    @Test
    public void homeStartDropsLocalRecordsOlderThanThreeDays() throws Exception {
        Intent home = CourierLogin.logIn(MOBILE, "upl123");
        String fourDaysAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 4 * 24 * 3600 * 1000L));
        ScanModelDao scans = new ScanModelDao();
        ScanModel old = signScan("3100000005201");
        old.setCreateTime(fourDaysAgo);
        old.setIsUploaded(1);
        scans.createOrUpdate(old);
        ScanModel recent = signScan("3100000005202");
        recent.setIsUploaded(1);
        scans.createOrUpdate(recent);
        ImgStreamModelDao photos = new ImgStreamModelDao();
        ImgStreamModel oldPhoto = photo("3100000005201", "1");
        oldPhoto.setUpdateTime(fourDaysAgo);
        oldPhoto.setIsUpload(1);
        photos.createOrUpdate(oldPhoto);

        Robolectric.buildActivity(RebuildHomeActivity.class, home).setup();
        CourierLogin.waitFor(() -> scans.queryScanMailNoUploadStatus(1, "3100000005201") == null);

        assertEquals(null, scans.queryScanMailNoUploadStatus(1, "3100000005201"));
        assertEquals(0, photos.getImgByWaybill("3100000005201").size());
        assertEquals("3100000005202", scans.queryScanMailNoUploadStatus(1, "3100000005202").getShipID());
    }

    private static ScanModel signScan(String mailNo) {
        ScanModel m = new ScanModel();
        m.setShipID(mailNo);
        m.setLoginAccount(MOBILE);
        m.setScanType(10);
        m.setScanSite("210001");
        m.setScanEmp("1051");
        m.setCustName("本人");
        m.setRmkID("1");
        m.setScanTime(SCANNED);
        m.setCreateTime(SCANNED);
        m.setIsUploaded(0);
        return m;
    }

    private static ImgStreamModel photo(String mailNo, String number) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), mailNo + "_" + number + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImgStreamModel m = new ImgStreamModel();
        m.setLoginAccount(MOBILE);
        m.setWaybill(mailNo);
        m.setScanTime(SCANNED);
        m.setImageNumber(number);
        m.setUser("1051");
        m.setCompany("210001");
        m.setType("sign");
        m.setIsUpload(0);
        m.setImageCode(file.getPath());
        m.setUpdateTime(SCANNED);
        return m;
    }
}
