package com.prisalin.ralvodex.function.sign.rebuild.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-for scan (签收扫描): the courier picks who took the parcel in the sheet the screen opens,
 * types the waybill, and the sign is kept as a type-10 scan row waiting for upload and listed as
 * signed.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildSignScanActivityTest {

    private static void logIn() {
        UserInfo user = new UserInfo();
        user.setMobile("13800000021");
        user.setEmpid("1001");
        user.setCompany("210001");
        user.setName("张立");
        CommonUtil.saveCurrentUser(user);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RebuildSignScanActivity openWithSigner(int signerButton) {
        RebuildSignScanActivity activity = Robolectric.buildActivity(RebuildSignScanActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // no signer chosen yet: the sheet opens by itself
        sheetTab(activity, NormalAndCollectSignScanRebuildFragment.class).getView().findViewById(signerButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("SignScan") == null
                || !activity.getSupportFragmentManager().findFragmentByTag("SignScan").isVisible());
        activity.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void type(RebuildSignScanActivity activity, String mailNo) {
        ((EditText) activity.findViewById(R.id.edt_signle)).setText(mailNo);
        activity.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void typedWaybillIsSignedForTheChosenSigner() throws Exception {
        logIn();
        String mailNo = "520000024014690";
        RebuildSignScanActivity activity = openWithSigner(R.id.tv_jr);
        assertEquals("家人", ((TextView) activity.findViewById(R.id.tv_choose_sign_type)).getText().toString());

        type(activity, "520000024014691");
        assertEquals("运单号不合法", ShadowToast.getTextOfLatestToast());

        type(activity, mailNo);
        ScanModelDao scans = new ScanModelDao();
        // the sign reminder check (C425) answers first; with no answer the parcel is signed anyway
        waitFor(() -> scans.queryScanInfo(mailNo, 10) != null && scans.queryScanInfo(mailNo, 10).getBusinessType() == 1);
        ScanModel row = scans.queryScanInfo(mailNo, 10);
        assertEquals("家人", row.getCustName());
        assertEquals("1", row.getRmkID());
        assertEquals("DSQS", row.getUDF1());
        assertEquals("1001", row.getScanEmp());
        assertEquals("210001", row.getScanSite());
        assertEquals(0, row.getIsUploaded());
        assertNull(scans.queryScanInfo("520000024014691", 10));
        assertEquals(1, activity.getRecyclerView().getAdapter().getItemCount());

        boolean pending = false;
        for (ScanModel m : scans.queryScanUploadStatusKy(0)) {
            pending |= mailNo.equals(m.getShipID());
        }
        assertTrue(pending);
        assertTrue(scans.queryNormalSigned().stream().anyMatch(m -> mailNo.equals(m.getShipID())));
    }

    private static SignTypeListModel abnormalReason(String code, String reason) {
        SignTypeListModel m = new SignTypeListModel();
        m.setSignCode(code);
        m.setSignType(reason);
        m.setSignStatus(2);
        return m;
    }

    private static Fragment sheetTab(RebuildSignScanActivity activity, Class<?> tab) {
        BottomSheetSignScanFragment sheet = (BottomSheetSignScanFragment) activity.getSupportFragmentManager().findFragmentByTag("SignScan");
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    /** The repeat of a signed waybill asks first; the abnormal sign it becomes stores its reason's code. */
    @Test
    public void repeatedWaybillIsSignedAgainOnlyAfterConfirming() throws Exception {
        logIn();
        // the abnormal reasons as the type download stores them
        new SignTypeListService().addSignTypeList(List.of(abnormalReason("13", "地址不详"), abnormalReason("14", "客户拒收")));
        String mailNo = "312123456789063";
        ScanModelDao scans = new ScanModelDao();
        RebuildSignScanActivity activity = openWithSigner(R.id.tv_jr);
        type(activity, mailNo);
        waitFor(() -> scans.queryScanInfo(mailNo, 10) != null && scans.queryScanInfo(mailNo, 10).getBusinessType() == 1);

        activity.findViewById(R.id.view_open).performClick();
        ShadowLooper.idleMainLooper();
        sheetTab(activity, NormalAndCollectSignScanRebuildFragment.class).getParentFragment().getView()
                .findViewById(R.id.tv_abnormal_sign).performClick();
        ShadowLooper.idleMainLooper();
        withText(sheetTab(activity, AbnormalSignScanRebuildFragment.class).getView(), "地址不详").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("地址不详", ((TextView) activity.findViewById(R.id.tv_choose_sign_type)).getText().toString());

        type(activity, mailNo);
        ShadowLooper.idleMainLooper();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(withText(ask.getWindow().getDecorView(), "扫描信息已存在，是否继续？\n" + mailNo));
        withText(ask.getWindow().getDecorView(), "取消").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("家人", scans.queryScanInfo(mailNo, 10).getCustName());
        assertEquals("1", scans.queryScanInfo(mailNo, 10).getRmkID());

        type(activity, mailNo);
        ShadowLooper.idleMainLooper();
        ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        withText(ask.getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> "13".equals(scans.queryScanInfo(mailNo, 10).getRmkID()));
        ScanModel row = scans.queryScanInfo(mailNo, 10);
        assertEquals("13", row.getRmkID());
        assertEquals("地址不详", row.getRmkInf());
        assertEquals(0, row.getIsUploaded());
        assertEquals(mailNo, scans.queryAbnormalSigned().get(0).getShipID());
        assertTrue(scans.queryNormalSigned().stream().noneMatch(m -> mailNo.equals(m.getShipID())));
        assertEquals(1, activity.getRecyclerView().getAdapter().getItemCount());
    }
}
