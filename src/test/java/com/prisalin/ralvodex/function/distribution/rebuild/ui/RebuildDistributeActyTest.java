package com.prisalin.ralvodex.function.distribution.rebuild.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.newsign.rebuild.db.ScanNewDao;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Distribution scan (分发扫描): a typed waybill is assigned to the courier (the default deliverer)
 * and kept as a type-24 scan row waiting for upload.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildDistributeActyTest {

    @Test
    public void typedWaybillIsDistributedToTheCourier() throws Exception {
        UserInfo user = new UserInfo();
        user.setMobile("13800000001");
        user.setEmpid("1001");
        user.setCompany("210001");
        user.setName("张立");
        CommonUtil.saveCurrentUser(user);
        String mailNo = "5300000000027";

        RebuildDistributeActy activity = Robolectric.buildActivity(RebuildDistributeActy.class).setup().get();
        activity.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();

        ((EditText) activity.findViewById(R.id.edt_signle)).setText("53000000000");
        activity.findViewById(R.id.btn_sure).performClick();
        assertEquals("单号错误", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_signle)).setText(mailNo);
        activity.findViewById(R.id.btn_sure).performClick();
        ScanNewDao scans = new ScanNewDao();
        // the online mark check (C391) answers first; with no answer the number is kept anyway
        for (int i = 0; i < 100 && scans.queryScanInfo(mailNo, 24) == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ScanModel row = scans.queryScanInfo(mailNo, 24);
        assertEquals(mailNo, row.getShipID());
        assertEquals("1001", row.getDelvEmp());
        assertEquals("1001", row.getScanEmp());
        assertEquals("210001", row.getScanSite());
        assertEquals(0, row.getIsUploaded());
        assertNull(scans.queryScanInfo("53000000000", 24));
        assertEquals(1, activity.getRecyclerView().getAdapter().getItemCount());

        boolean pending = false;
        for (ScanModel m : new ScanModelDao().queryScanUploadStatusKy(0)) {
            pending |= mailNo.equals(m.getShipID());
        }
        assertTrue(pending);
    }
}
