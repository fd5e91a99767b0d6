package com.prisalin.ralvodex.function.upload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.RebuildDistributeActy;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * Uploading the scans: the upload screen's 立即上传 sends the courier's waiting scans (C023) and marks the
 * local rows uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildUploadDataActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        CourierLogin.logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void distributionScanReachesTheServerAndIsMarkedUploaded() throws Exception {
        String mailNo = "5300000000044";
        RebuildDistributeActy scan = Robolectric.buildActivity(RebuildDistributeActy.class).setup().get();
        scan.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) scan.findViewById(R.id.edt_signle)).setText(mailNo);
        scan.findViewById(R.id.btn_sure).performClick();
        ScanModelDao scans = new ScanModelDao();
        CourierLogin.waitFor(() -> scans.queryScanMailNoUploadStatus(0, mailNo) != null);

        pressUploadNow();
        CourierLogin.waitFor(() -> scans.queryScanMailNoUploadStatus(1, mailNo) != null);

        assertNull(scans.queryScanMailNoUploadStatus(0, mailNo));
        JSONArray uploaded = JSON.parseArray(server.uploadedScans("210001", "1001"));
        assertEquals(1, uploaded.size());
        assertEquals(mailNo, uploaded.getJSONObject(0).getString("ticketId"));
        assertEquals(24, uploaded.getJSONObject(0).getIntValue("scanType"));
        assertEquals("1001", uploaded.getJSONObject(0).getString("scanEmp"));
    }

    @Test
    public void onlyTheCouriersWaitingScansAreSentInBatchesOfFifty() throws Exception {
        ReceiveScanModelDaoUtils receive = ReceiveScanModelDaoUtils.getInstance();
        ScanModelDao scans = new ScanModelDao();
        receive.deleteAll(); // the phone holds only the scans below (other tests' stay in the process's database)
        for (ScanModel m : scans.queryScanUploadStatus(0)) {
            scans.deleteScanInfoByShipNo(m.getShipID());
        }
        TreeSet<String> mine = new TreeSet<>();
        for (int i = 0; i < 52; i++) { // two collect batches: 50 and 2
            String mailNo = String.valueOf(3100000001000L + i);
            receive.insertOrReReplace(collectScan(mailNo, "13800000001", 0));
            mine.add(mailNo + "/14");
        }
        receive.insertOrReReplace(collectScan("3100000002000", "13800000001", 1)); // sent before
        receive.insertOrReReplace(collectScan("3100000002001", "13800000002", 0)); // another courier's
        scans.createOrUpdate(signScan("3100000003000", "13800000001"));
        mine.add("3100000003000/10");
        scans.createOrUpdate(signScan("3100000003001", "13800000002"));

        pressUploadNow();
        CourierLogin.waitFor(() -> receive.selectNotUploadCountByUser() == 0 && scans.queryScanNoUploadNum() == 0);

        TreeSet<String> sent = new TreeSet<>();
        for (Object o : JSON.parseArray(server.uploadedScans("210001", "1001"))) {
            sent.add(((JSONObject) o).getString("ticketId") + "/" + ((JSONObject) o).getString("scanType"));
        }
        assertEquals(mine, sent);
        assertEquals(0, receive.selectNotUploadCountByUser());
        assertEquals(0, scans.queryScanNoUploadNum());
        // the other courier's scans stay waiting on the phone for him
        UserInfo other = new UserInfo();
        other.setMobile("13800000002");
        other.setEmpid("1002");
        other.setCompany("210001");
        CommonUtil.saveCurrentUser(other);
        assertEquals(1, receive.selectNotUploadCountByUser());
        assertEquals(1, scans.queryScanNoUploadNum());
    }

    private static ReceiveScanModel collectScan(String mailNo, String account, int uploaded) {
        ReceiveScanModel m = new ReceiveScanModel();
        m.setShipID(mailNo);
        m.setLoginAccount(account);
        m.setScanType(14);
        m.setTransTyp("12");
        m.setScanSite("210001");
        m.setScanEmp("1001");
        m.setScanTime("2024-05-06 09:00:00");
        m.setCreateTime("2024-05-06 09:00:00");
        m.setIsUploaded(uploaded);
        return m;
    }

    private static ScanModel signScan(String mailNo, String account) {
        ScanModel m = new ScanModel();
        m.setShipID(mailNo);
        m.setLoginAccount(account);
        m.setScanType(10);
        m.setScanSite("210001");
        m.setScanEmp("1001");
        m.setScanTime("2024-05-06 10:00:00");
        m.setCreateTime("2024-05-06 10:00:00");
        m.setIsUploaded(0);
        return m;
    }

    /** Opens the upload screen and taps 立即上传 in its title bar. */
    private static void pressUploadNow() {
        RebuildUploadDataActivity upload = Robolectric.buildActivity(RebuildUploadDataActivity.class).setup().get();
        for (TextView t : texts(upload.getWindow().getDecorView())) {
            if ("立即上传".contentEquals(t.getText())) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no 立即上传");
    }

    private static List<TextView> texts(View view) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
