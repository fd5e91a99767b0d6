package com.prisalin.ralvodex.function.newsign.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing one parcel from its detail: with no signer chosen the commit is refused; once the
 * receiver is chosen the sign is stored as a type-10 scan row and the screen hands the parcel back
 * to its list as signed (result 22).
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildSignDetailsActivityTest {

    @Test
    public void parcelIsSignedByTheReceiverFromItsDetail() throws Exception {
        UserInfo user = new UserInfo();
        user.setMobile("13800000022");
        user.setEmpid("1001");
        user.setCompany("210001");
        user.setName("张立");
        CommonUtil.saveCurrentUser(user);
        String mailNo = "461234567890158";
        DistributeModel parcel = new DistributeModel();
        parcel.setMailNo(mailNo);
        parcel.setRecName("王芳");
        parcel.setRecTel("13900000002");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RebuildSignDetailsActivity.class)
                .putExtra("DistributeModel", parcel);
        RebuildSignDetailsActivity activity = Robolectric.buildActivity(RebuildSignDetailsActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.btn_commit_details).performClick();
        assertEquals("请选择签收类型", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_br).performClick(); // 本人
        ShadowLooper.idleMainLooper();
        Thread.sleep(2100); // past the commit button's two-second double-click guard (wall clock)
        activity.findViewById(R.id.btn_commit_details).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
        assertEquals(22, shadowOf(activity).getResultCode());
        assertEquals(mailNo, ((DistributeModel) shadowOf(activity).getResultIntent()
                .getParcelableExtra("RESULT_NOTSIGN_DETAIL")).getMailNo());
        ScanModel row = new ScanModelDao().queryScanInfo(mailNo, 10);
        assertEquals("本人", row.getCustName());
        assertEquals("1", row.getRmkID());
        assertEquals(0, row.getIsUploaded());
    }
}
