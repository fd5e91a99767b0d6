package com.prisalin.ralvodex.receivescan.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prisalin.ralvodex.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.common.bean.model.DotBarcodeRuleModel;
import com.prisalin.ralvodex.common.db.DotBarcodeRuleDao;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.upload.activity.RebuildUploadDataActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.function.upload.fragment.UploadDataFragment;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WeightSetModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;
import com.prisalin.ralvodex.receivescan.rebuild.utils.CustomWeightSetDialogFragment;
import com.prisalin.ralvodex.receivescan.rebuild.utils.WeightSetDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import io.reactivex.schedulers.Schedulers;

/**
 * Collect scan (揽件扫描): a waybill number typed on the self-input tab goes through the checks
 * (intercept query, peer waybill, outlet barcode rule) and lands in the local scan table as not
 * uploaded, where the upload screen lists it as pending.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildCollectScanActivityTest {

    private final ReceiveScanModelDaoUtils scans = ReceiveScanModelDaoUtils.getInstance();

    private AppServer server;

    @Before
    public void logIn() throws Exception {
        // the homes of earlier tests keep their minute upload timers for the process: stopped, as in a new process,
        // so that only this test's screens send the scans and weights
        Schedulers.shutdown();
        Schedulers.start();
        server = new AppServer(7196);
        server.start();
        home = CourierLogin.logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent home;

    /**
     * From the start: the home screen downloads the outlet's waybill ranges (C227), the collect scan
     * opened from the home tab's 揽件 fetches the waybill prefixes (C205); two typed numbers of the
     * outlet are taken without the "非本网点单号" question, and 立即上传 sends them to the server (C023).
     */
    @Test
    public void numbersOfTheOutletAreCollectedFromTheHomeTabAndUploaded() throws Exception {
        // a fresh install: no rules fetched yet
        SPController.getInstance().setValue("barcode_rules", "");
        SPController.getInstance().setValue(SPController.PreferenceKeys.KEY_DOT_BARCODE_LASTTIME, "");
        DotBarcodeRuleDao ranges = new DotBarcodeRuleDao();
        ranges.deleteDotBarcodeRules();

        RebuildHomeActivity homeScreen = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        CourierLogin.waitFor(() -> !ranges.queryAllDotBarcodeRules().isEmpty());
        homeScreen.findViewById(R.id.rl_receiver_scan).performClick();
        Intent entry = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(RebuildCollectScanActivity.class.getName(), entry.getComponent().getClassName());
        RebuildCollectScanActivity activity = Robolectric.buildActivity(RebuildCollectScanActivity.class, entry).setup().get();
        CourierLogin.waitFor(() -> !SPController.getInstance().getValue("barcode_rules", "").isEmpty());
        activity.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();

        for (String mailNo : new String[]{"3160000012345", "3160000012346"}) {
            typeAndSure(activity, mailNo);
            assertTrue("no scan row for " + mailNo, await(() -> scans.selectNotUploadReceived(mailNo) != null));
            assertNull(dialogShowing("非本网点单号，是否继续揽件?"));
        }
        assertEquals(2, activity.getRecyclerView().getAdapter().getItemCount());

        activity.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(() -> uploaded("3160000012346") != null);
        assertEquals(14, uploaded("3160000012345").getIntValue("scanType"));
        assertEquals(14, uploaded("3160000012346").getIntValue("scanType"));
        assertEquals("210001", uploaded("3160000012346").getString("scanSite"));
    }

    /**
     * The intercept check (C426): with the intercept switch on (the default) a returned parcel is
     * held behind a dialog until the courier acknowledges it and is stored marked L1; with the switch
     * off an address-changed parcel is only announced and stored at once.
     */
    @Test
    public void interceptedNumbersAreAnnouncedBeforeTheyAreStored() throws Exception {
        outletRange("3160000000000", "3160000099999");
        server.addIntercept("3160000005501", "thj");
        server.addIntercept("3160000005502", "gdz");
        SPController.getInstance().setBooleanValue("isOpenIntercept", true);
        RebuildCollectScanActivity activity = openOnSelfInput();

        typeAndSure(activity, "3160000005501");
        String text = "该件为退回件,请交由问题件管理员处理";
        assertTrue(await(() -> dialogShowing(text) != null));
        assertNull(scans.selectNotUploadReceived("3160000005501"));
        click(dialogShowing(text), "知道了");
        assertTrue(await(() -> scans.selectNotUploadReceived("3160000005501") != null));
        assertEquals("L1", scans.selectNotUploadReceived("3160000005501").getSMSNtfyTyp());

        // the settings' intercept switch turned off: a toast instead of the dialog
        SPController.getInstance().setBooleanValue("isOpenIntercept", false);
        activity = openOnSelfInput();
        typeAndSure(activity, "3160000005502");
        assertTrue(await(() -> scans.selectNotUploadReceived("3160000005502") != null));
        assertEquals("改地址件", ShadowToast.getTextOfLatestToast());
        assertNull(dialogShowing("该件为改地址件,请交由问题件管理员处理"));
        SPController.getInstance().setBooleanValue("isOpenIntercept", true);
    }

    /**
     * Weight modes from the 称重设置 sheet: one weight for every parcel, then a weight asked for each
     * parcel (a zero weight is refused), then none.
     */
    @Test
    public void theWeightModeGivesEachScanItsWeight() throws Exception {
        outletRange("3160000000000", "3160000099999");
        RebuildCollectScanActivity activity = openOnSelfInput();
        TextView label = activity.findViewById(R.id.tv_weight_set);
        assertEquals("称重设置", label.getText().toString());

        Dialog sheet = weightSheet(activity);
        sheet.findViewById(R.id.bt_unify_weight_photo).performClick();
        ((EditText) sheet.findViewById(R.id.et_unify_weight)).setText("2.5");
        sheet.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("统一重量: 2.5 kg", label.getText().toString());
        typeAndSure(activity, "3160000005511");
        assertTrue(await(() -> scans.selectNotUploadReceived("3160000005511") != null));
        assertEquals("2.5", scans.selectNotUploadReceived("3160000005511").getFrgtWgt());

        sheet = weightSheet(activity);
        sheet.findViewById(R.id.bt_custom_weight_photo).performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("自定义重量", label.getText().toString());
        typeAndSure(activity, "3160000005512");
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag("CustomWeightSetDialogFragment") != null));
        Dialog ask = ((CustomWeightSetDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CustomWeightSetDialogFragment")).getDialog();
        assertEquals("运单号: 3160-0000-0551-2", ((TextView) ask.findViewById(R.id.tv_mail_no)).getText().toString());
        EditText weight = ask.findViewById(R.id.et_custom_weight);
        weight.setText("0");
        ask.findViewById(R.id.tv_confirm).performClick();
        assertEquals("重量不能为0kg", ShadowToast.getTextOfLatestToast());
        assertEquals("1.00", weight.getText().toString());
        assertNull(scans.selectNotUploadReceived("3160000005512"));
        weight.setText("3.2");
        ask.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3.2", scans.selectNotUploadReceived("3160000005512").getFrgtWgt());

        sheet = weightSheet(activity);
        sheet.findViewById(R.id.bt_custom_weight_photo).performClick(); // unselects it: no weighing
        sheet.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("称重设置", label.getText().toString());
        typeAndSure(activity, "3160000005513");
        assertTrue(await(() -> scans.selectNotUploadReceived("3160000005513") != null));
        assertEquals("", scans.selectNotUploadReceived("3160000005513").getFrgtWgt());
    }

    /** The weight set for the parcels goes up with 立即上传 (C316) and is no longer kept on the phone. */
    @Test
    public void theWeightsSetOnCollectingGoUpWithTheScans() throws Exception {
        outletRange("3160000000000", "3160000099999");
        RebuildCollectScanActivity activity = openOnSelfInput();
        Dialog sheet = weightSheet(activity);
        sheet.findViewById(R.id.bt_unify_weight_photo).performClick();
        ((EditText) sheet.findViewById(R.id.et_unify_weight)).setText("4.5");
        sheet.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        WeightSetModelDaoUtils weights = new WeightSetModelDaoUtils();
        for (String mailNo : new String[]{"3160000005521", "3160000005522"}) {
            typeAndSure(activity, mailNo);
            assertTrue(await(() -> scans.selectNotUploadReceived(mailNo) != null));
            assertEquals("4.5", weights.selectScanInfoByMailNo(mailNo).getWeight());
        }
        SPController.getInstance().setValueint(SPController.PreferenceKeys.REBUILD_WEIGHT_SET, 0); // no weighing for the scans after this test

        activity.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(() -> server.collectWeights("210001", "1001").contains("3160000005522") && weights.selectScanInfoByMailNo("3160000005522") == null);
        JSONArray sent = JSON.parseArray(server.collectWeights("210001", "1001"));
        for (String mailNo : new String[]{"3160000005521", "3160000005522"}) {
            assertTrue(sent.stream().anyMatch(w -> mailNo.equals(((JSONObject) w).getString("mailNo")) && "4.5".equals(((JSONObject) w).getString("weight"))));
            assertNull(weights.selectScanInfoByMailNo(mailNo));
        }
    }

    /** A weight whose whole part is deleted and typed anew: 12.5, "12" deleted, then 3 typed. */
    @Test
    public void aWeightRetypedBeforeThePointIsTaken() throws Exception {
        RebuildCollectScanActivity activity = openOnSelfInput();
        Dialog sheet = weightSheet(activity);
        sheet.findViewById(R.id.bt_unify_weight_photo).performClick();
        EditText weight = sheet.findViewById(R.id.et_unify_weight);
        weight.setText("12.5");
        weight.getText().delete(0, 2);
        weight.getText().insert(0, "3");
        assertEquals("3.5", weight.getText().toString());
    }

    /** Opens the 称重设置 sheet from the bottom bar. */
    private static Dialog weightSheet(RebuildCollectScanActivity activity) {
        CommonUtil.setLastClickTime(); // a while after the last tap on it
        activity.findViewById(R.id.rl_weight_set).performClick();
        ShadowLooper.idleMainLooper();
        return ((WeightSetDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WeightSetDialogFragment")).getDialog();
    }

    /**
     * Batch modes: numbers pasted on the self-input tab's batch panel (a wrong one is marked and
     * nothing is taken; then three, one of another outlet taken after the question), and numbers
     * read one after another on the camera's batch scan tab.
     */
    @Test
    public void batchesOfNumbersAreCheckedAndStored() throws Exception {
        outletRange("3160000000000", "3160000099999");
        RebuildCollectScanActivity activity = openOnSelfInput();
        activity.findViewById(R.id.rb_batch_input).performClick();
        EditText batch = activity.findViewById(R.id.edt_batch);

        batch.setText("3160000005601，31600000056");
        activity.findViewById(R.id.btn_batch_sure).performClick();
        assertTrue(await(() -> "单号错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(scans.selectNotUploadReceived("3160000005601"));

        batch.setText("3160000005601，3160000005602；5300000000027");
        activity.findViewById(R.id.btn_batch_sure).performClick();
        String question = "非本网点单号，是否继续揽件?";
        assertTrue(await(() -> dialogShowing(question) != null));
        assertNull(scans.selectNotUploadReceived("3160000005601"));
        click(dialogShowing(question), "继续揽件");
        assertTrue(await(() -> scans.selectNotUploadReceived("5300000000027") != null));
        assertNotNull(scans.selectNotUploadReceived("3160000005601"));
        assertNotNull(scans.selectNotUploadReceived("3160000005602"));
        assertEquals(3, activity.getRecyclerView().getAdapter().getItemCount());

        activity.getToolFuncBar().findViewById(R.id.rb_batch_white).performClick();
        ShadowLooper.idleMainLooper();
        activity.scanResult(true, "3160000005603");
        assertTrue(await(() -> scans.selectNotUploadReceived("3160000005603") != null));
        activity.scanResult(true, "3160000005604");
        assertTrue(await(() -> scans.selectNotUploadReceived("3160000005604") != null));
        assertEquals(5, activity.getRecyclerView().getAdapter().getItemCount());
    }

    /** Voice input: the dictation engine here is not authorised, so the tab shows its refusal and takes nothing. */
    @Test
    public void voiceInputShowsTheRefusalOfTheDictationEngine() throws Exception {
        RebuildCollectScanActivity activity = Robolectric.buildActivity(RebuildCollectScanActivity.class).setup().get();
        activity.getToolFuncBar().findViewById(R.id.rb_voice_input_white).performClick();
        ShadowLooper.idleMainLooper();
        int before = activity.getRecyclerView().getAdapter().getItemCount();
        activity.findViewById(R.id.speechview).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("听写失败,错误码："));
        assertEquals(before, activity.getRecyclerView().getAdapter().getItemCount());
    }

    /** The scan of the waybill that the server holds for courier 1001, or null. */
    private JSONObject uploaded(String mailNo) {
        JSONArray all = JSON.parseArray(server.uploadedScans("210001", "1001"));
        for (int i = 0; i < all.size(); i++) {
            if (mailNo.equals(all.getJSONObject(i).getString("ticketId"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The outlet's barcode range, as the base-data download stores it. */
    private static void outletRange(String start, String end) {
        DotBarcodeRuleModel rule = new DotBarcodeRuleModel();
        rule.setStartNum(start);
        rule.setEndNum(end);
        rule.setStartTime("2000-01-01 00:00:00");
        rule.setEndTime("2099-12-31 23:59:59");
        new DotBarcodeRuleDao().addDotBarcodeRules(Collections.singletonList(rule));
    }

    private static RebuildCollectScanActivity openOnSelfInput() {
        RebuildCollectScanActivity activity = Robolectric.buildActivity(RebuildCollectScanActivity.class).setup().get();
        activity.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void typeAndSure(RebuildCollectScanActivity activity, String mailNo) {
        EditText input = activity.findViewById(R.id.edt_signle);
        input.setText(mailNo);
        activity.findViewById(R.id.btn_sure).performClick();
    }

    /** Runs the main looper until the condition holds (the checks start behind an HTTP call). */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    private static List<TextView> texts(View view) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static boolean shows(View root, String text) {
        for (TextView t : texts(root)) {
            if (text.contentEquals(t.getText())) {
                return true;
            }
        }
        return false;
    }

    private static Dialog dialogShowing(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && shows(d.getWindow().getDecorView(), text)) {
                return d;
            }
        }
        return null;
    }

    private static void click(Dialog dialog, String text) {
        for (TextView t : texts(dialog.getWindow().getDecorView())) {
            if (text.contentEquals(t.getText())) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void typedWaybillIsStoredAndQueuedForUpload() throws Exception {
        String mailNo = "3160000000017";
        outletRange("3160000000000", "3160000009999");
        // the peer-waybill prefixes as fetched (C205) earlier today
        SPController.getInstance().setValue("barcode_rules", "31#1|53#1");
        SPController.getInstance().setValue("barcode_date", DateUtil.getCurrentTime());
        RebuildCollectScanActivity activity = openOnSelfInput();

        typeAndSure(activity, mailNo);
        assertTrue("no scan row for " + mailNo, await(() -> scans.selectNotUploadReceived(mailNo) != null));
        ReceiveScanModel row = scans.selectNotUploadReceived(mailNo);
        assertEquals(14, row.getScanType());
        assertEquals("1001", row.getScanEmp());
        assertEquals("13800000001", row.getLoginAccount());
        assertEquals("12", row.getTransTyp());
        assertNotNull(row.getScanTime());
        assertEquals(1, activity.getRecyclerView().getAdapter().getItemCount());

        // the upload screen lists it among the numbers waiting for upload
        RebuildUploadDataActivity upload = Robolectric.buildActivity(RebuildUploadDataActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        UploadDataFragment pending = null;
        for (Fragment f : upload.getSupportFragmentManager().getFragments()) {
            if (f instanceof UploadDataFragment) {
                pending = (UploadDataFragment) f;
            }
        }
        assertNotNull(pending);
        assertTrue(shows(pending.getView(), "3160-0000-0001-7"));
        // and does not mark it as a wrong number, which would block the upload
        assertTrue(pending.getStrings().isEmpty());
    }

    @Test
    public void numbersAreCheckedBeforeTheyAreStored() throws Exception {
        outletRange("3160000000000", "3160000009999");
        RebuildCollectScanActivity activity = openOnSelfInput();

        // a number that fails the waybill rule is refused at once
        typeAndSure(activity, "3160000000");
        ShadowLooper.idleMainLooper();
        assertEquals("单号错误", ShadowToast.getTextOfLatestToast());
        assertNull(scans.selectNotUploadReceived("3160000000"));

        // a valid number outside the outlet's range waits for the courier's answer
        String foreign = "5300000000019";
        typeAndSure(activity, foreign);
        assertTrue(await(() -> dialogShowing("非本网点单号，是否继续揽件?") != null));
        Dialog ask = dialogShowing("非本网点单号，是否继续揽件?");
        assertNull(scans.selectNotUploadReceived(foreign));
        click(ask, "继续揽件");
        ShadowLooper.idleMainLooper();
        assertNotNull(scans.selectNotUploadReceived(foreign));

        // with peer-waybill rules set, a number whose prefix is not one of ours is refused
        SPController.getInstance().setValue("barcode_rules", "31#1|53#1|66#0");
        String peer = "6600000000011";
        typeAndSure(activity, peer);
        assertTrue(await(() -> "同行面单，请勿揽件发出".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(scans.selectNotUploadReceived(peer));
        assertEquals(1, activity.getRecyclerView().getAdapter().getItemCount());
    }
}
