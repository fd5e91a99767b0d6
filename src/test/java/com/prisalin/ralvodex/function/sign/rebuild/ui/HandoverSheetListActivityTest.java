package com.prisalin.ralvodex.function.sign.rebuild.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.fragment.NotSignListRebuildFragment;
import com.prisalin.ralvodex.function.sign.db.HandoverSheetDao;
import com.prisalin.ralvodex.function.sign.db.HandoverSheetModel;
import com.prisalin.ralvodex.function.sign.rebuild.bean.HandoverSheet;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * A handover sheet from the not-signed list, where the company allows it (deliverySignState
 * by C133): the ticked parcels go on a sheet, the customer signs it by hand and the courier names
 * the signer; the parcels are signed for that signer and the sheet's picture is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoverSheetListActivityTest {
    private static final String ME = "13800000001";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        server.setAccount(ME, "deliverySignState", "true");
    }

    @After
    public void tearDown() {
        server.stop();
        SPController.getInstance().setBooleanValue("deliverySignState", false); // as the other tests' courier has it
    }

    @Test
    public void tickedParcelsAreSignedOnASheetTheCustomerSigns() throws Exception {
        String[] mailNos = {"3160000000551", "3160000000562"};
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (String mailNo : mailNos) {
            server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"沈园\","
                    + "\"receiver_mobile\":\"13900007777\",\"receiver_address\":\"青浦区崧泽大道" + mailNo.substring(10, 12) + "号\",\"modified_time\":\"" + now + "\"}");
            new ScanModelDao().deleteScanInfoByShipNo(mailNo);
        }
        Intent homeIntent = CourierLogin.logIn(ME, "123456");
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, homeIntent).setup().get();
        CourierLogin.waitFor(() -> SPController.getInstance().getBooleanValue("deliverySignState", false));
        home.findViewById(R.id.ll_not_sign).performClick();
        NewSignListActivity lists = Robolectric.buildActivity(NewSignListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        NotSignListRebuildFragment notSigned = null;
        for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : java.util.List.<Fragment>of()) {
                notSigned = c instanceof NotSignListRebuildFragment ? (NotSignListRebuildFragment) c : notSigned;
            }
        }
        View page = notSigned.getView();
        RecyclerView rows = page.findViewById(R.id.rv_all);
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 2);

        CheckBox all = page.findViewById(R.id.check_all);
        all.setPressed(true);
        all.performClick();
        page.findViewById(R.id.btn_more_select).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.btn_handover).performClick();
        Intent sheetIntent = shadowOf(lists).getNextStartedActivity();
        assertEquals(HandoverSheetListActivity.class.getName(), sheetIntent.getComponent().getClassName());

        HandoverSheetListActivity sheet = Robolectric.buildActivity(HandoverSheetListActivity.class, sheetIntent).setup().get();
        CourierLogin.waitFor(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        Intent signIntent = shadowOf(sheet).getNextStartedActivity();
        assertEquals(HandoverSheetSignActivity.class.getName(), signIntent.getComponent().getClassName());
        HandoverSheetSignActivity pad = Robolectric.buildActivity(HandoverSheetSignActivity.class, signIntent).setup().get();
        View signView = pad.findViewById(R.id.sign_view);
        signView.layout(0, 0, 400, 300);
        long t = SystemClock.uptimeMillis();
        signView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 30, 0));
        signView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 150, 0));
        signView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 80, 0));
        pad.findViewById(R.id.tv_confirm_sign).performClick();
        shadowOf(sheet).receiveResult(signIntent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());

        sheet.findViewById(R.id.tv_confirm_sign).performClick();
        // the warning that all parcels must be this customer's, signed by him or for him
        Screens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续签收");
        PopupWindow names = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) names.getContentView().findViewById(R.id.et_input_user)).setText("物业王师傅");
        names.getContentView().findViewById(R.id.tv_true).performClick();
        for (int i = 0; i < 100 && shadowOf(sheet).peekNextStartedActivity() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the sheet's picture is taken a second after it shows
            Thread.sleep(20);
        }
        Intent done = shadowOf(sheet).getNextStartedActivity();
        assertEquals(HandoverSheetSucceededActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(new File(done.getStringExtra("picPath")).exists());
        String batchNo = new ScanModelDao().queryScanInfo(mailNos[0], 10).getUDF6(); // each parcel signed on the sheet
        ImgStreamModel sheetPicture = new ImgStreamModelDao().getImgByWaybill(batchNo).get(0);
        assertEquals(done.getStringExtra("picPath"), sheetPicture.getImageCode());
        for (String mailNo : mailNos) {
            ScanModel signed = new ScanModelDao().queryScanInfo(mailNo, 10);
            assertEquals(batchNo, signed.getUDF6());
            assertEquals(0, signed.getIsUploaded());
            HandoverSheetModel line = new HandoverSheetDao().find(mailNo, batchNo, sheetPicture.getScanTime());
            assertEquals("物业王师傅", line.getCustomName());
            assertEquals("青浦区崧泽大道" + mailNo.substring(10, 12) + "号", line.getAddress());
        }
    }

    @Test
    public void aSignerNameWithAnEmojiIsAskedForAgain() throws Exception {
        CourierLogin.logIn(ME, "123456");
        HandoverSheet parcel = new HandoverSheet();
        parcel.setMailNo("3160000000573");
        ArrayList<HandoverSheet> sheets = new ArrayList<>(java.util.List.of(parcel));
        HandoverSheetListActivity sheet = Robolectric.buildActivity(HandoverSheetListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HandoverSheetListActivity.class).putParcelableArrayListExtra("HandoverSheetList", sheets)).setup().get();
        CourierLogin.waitFor(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        shadowOf(sheet).receiveResult(shadowOf(sheet).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("HandoverSheetSign", new byte[]{1}));

        sheet.findViewById(R.id.tv_confirm_sign).performClick();
        Screens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续签收");
        PopupWindow names = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) names.getContentView().findViewById(R.id.et_input_user)).setText("王师傅\uD83D\uDE00");
        names.getContentView().findViewById(R.id.tv_true).performClick();
        assertEquals("不允许输入表情", ShadowToast.getTextOfLatestToast());
        names.getContentView().findViewById(R.id.tv_cancel).performClick();

        // confirming again asks for the signer again instead of signing for the refused name
        sheet.findViewById(R.id.tv_confirm_sign).performClick();
        Screens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续签收");
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotSame(names, again);
        assertTrue(again.isShowing());
    }
}
