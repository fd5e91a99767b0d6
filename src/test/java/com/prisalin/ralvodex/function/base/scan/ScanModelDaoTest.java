package com.prisalin.ralvodex.function.base.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upload queue of sign and distribution scans: what counts as waiting, for whom, and after upload. */
@RunWith(RobolectricTestRunner.class)
public class ScanModelDaoTest {

    private static void logIn(String mobile) {
        UserInfo user = new UserInfo();
        user.setMobile(mobile);
        user.setEmpid("9009");
        user.setCompany("210009");
        CommonUtil.saveCurrentUser(user);
    }

    private static ScanModel scan(String shipId, String account, int type, String scanTime, String udf10) {
        ScanModel m = new ScanModel();
        m.setShipID(shipId);
        m.setLoginAccount(account);
        m.setScanType(type);
        m.setScanTime(scanTime);
        m.setCreateTime(scanTime);
        m.setIsUploaded(0);
        m.setUDF10(udf10);
        return m;
    }

    private static List<String> ids(List<ScanModel> rows) {
        List<String> ids = new ArrayList<>();
        for (ScanModel m : rows) {
            ids.add(m.getShipID());
        }
        return ids;
    }

    @Test
    public void waitingScansAreTheUsersOwnNotUploadedOnesWithoutFreight() {
        String me = "13800000009";
        logIn(me);
        ScanModelDao dao = new ScanModelDao();
        dao.createOrUpdate(scan("5300000000910", me, 24, "2024-05-06 08:00:00", null));
        dao.createOrUpdate(scan("5300000000920", me, 10, "2024-05-06 09:00:00", "0"));
        dao.createOrUpdate(scan("5300000000930", me, 24, "2024-05-06 10:00:00", "1"));
        dao.createOrUpdate(scan("5300000000940", "13800000008", 24, "2024-05-06 11:00:00", null));

        // newest first; freight (UDF10 "1") and other couriers' scans stay out
        List<ScanModel> waiting = dao.queryScanUploadStatusKy(0);
        assertEquals(List.of("5300000000920", "5300000000910"), ids(waiting));
        assertEquals(2, dao.queryNum());
        assertEquals(3, dao.queryScanNoUploadNum());
        assertEquals(List.of("5300000000930", "5300000000910"), ids(dao.queryScanUploadStatusEliminate(0)));
        assertNotNull(dao.queryHasSignNoUpload("5300000000920"));
        assertNull(dao.queryScanInfo("5300000000940"));

        // once uploaded they leave the queue and the sign record counts as uploaded
        dao.batchUpdateScanInfoAsUploadSuccessful(waiting, "2024-05-06 12:00:00");
        assertEquals(0, dao.queryNum());
        assertEquals(List.of("5300000000930"), ids(dao.queryScanUploadStatus(0)));
        assertNull(dao.queryHasSignNoUpload("5300000000920"));
        assertEquals(List.of("5300000000920"), ids(dao.queryHasUploadSignData()));
        assertNotNull(dao.queryScanMailNoUploadStatus(1, "5300000000910"));

        // deleting a number removes only this courier's rows
        dao.deleteScanInfoByShipNo("5300000000930");
        assertNull(dao.queryScanInfo("5300000000930", 24));
        logIn("13800000008");
        assertNotNull(dao.queryScanInfo("5300000000940", 24));
    }
}
