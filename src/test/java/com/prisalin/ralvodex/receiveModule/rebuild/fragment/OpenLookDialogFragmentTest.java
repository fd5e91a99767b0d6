package com.prisalin.ralvodex.receiveModule.rebuild.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.DotBarcodeRuleModel;
import com.prisalin.ralvodex.common.db.DotBarcodeRuleDao;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.db.prenster.PhotographModelNewDaoUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.LookExaminationPictureActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;
import com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildCollectScanActivity;
import com.ralvodex.print.manager.BluetoothManager;
import com.ralvodex.print.printer.PrinterFactoryNew;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * Inspection photos of a pickup order's contents (拆视): a courier whose
 * outlet asks for two photos (C403, C401, fetched by the home) is stopped before printing until he
 * has taken them on the detail's photo sheet, one photo alone being refused; the order is printed,
 * the photos go up with the collect scan's upload (C402), and the printed order's detail shows
 * them again as the server keeps them (C520).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenLookDialogFragmentTest {
    private static final String MOBILE = "13800000077";
    private AppServer server;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "123456", "范蠡", "210001", "1077");
        server.setAccount(MOBILE, "siteName", "青浦一部");
        server.setAccount(MOBILE, "inspectPieces", "2");
    }

    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        BluetoothManager manager = BluetoothManager.getInstance();
        manager.disConnectDevice();
        manager.getDeviceInfoList().clear();
        PrinterFactoryNew.mMap.clear();
        PrinterConnectManager.getInstance().setPrinterType(null);
        server.stop();
    }

    @Test
    public void theContentsArePhotographedBeforePrintingAndThePhotosGoUpWithTheCollectScan() throws Exception {
        String id = server.addOrder("{\"empid\":\"1077\",\"code\":\"210001\",\"kind\":\"pickup\",\"status\":30,\"mailno\":\"\","
                + "\"sender_name\":\"陶朱\",\"sender_mobile\":\"13911110077\",\"sender_city\":\"上海市青浦区\",\"sender_address\":\"华新镇华志路9号\","
                + "\"receiver_name\":\"西施\",\"receiver_mobile\":\"13922220077\",\"receiver_city\":\"浙江省绍兴市\",\"receiver_address\":\"越城区胜利路7号\","
                + "\"goods_name\":\"瓷器\",\"weight\":2,\"pay_type\":\"cashpay\",\"freight\":\"15\"}");
        Intent home = CourierLogin.logIn(MOBILE, "123456");
        open(RebuildHomeActivity.class, home);
        CourierLogin.waitFor(() -> "2".equals(ShaPreHelper.readShaPre(MOBILE, SPController.PreferenceKeys.INSPEC_PIECE_CONFIG_COUNT, "")));
        assertEquals("true", ShaPreHelper.readShaPre(MOBILE, SPController.PreferenceKeys.IS_NEED_INSPEC_PIECE, ""));
        connectPrinter();

        // printing asks for the photos first
        RebuildReceiveOrderDetailActivity detail = openDetail(id);
        assertEquals("立即打印", text(detail, R.id.tv_ok));
        long shown = System.currentTimeMillis();
        detail.findViewById(R.id.tv_ok).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(shows(ask.getWindow().getDecorView(), "请验视内件"));
        clickText(ask.getWindow().getDecorView(), "确认");
        ShadowLooper.idleMainLooper();
        Dialog sheet = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("openLook")).getDialog();

        // one photo is too few: the sheet asks again and keeps nothing
        takePhoto(detail, sheet);
        sheet.findViewById(R.id.btn_sure).performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请验视内件"));
        PhotographModelNewDaoUtils photos = new PhotographModelNewDaoUtils();
        assertTrue(photos.getPhotographModelNew(id).isEmpty());
        takePhoto(detail, sheet);
        assertEquals("2/2", ((TextView) row((RecyclerView) sheet.findViewById(R.id.rv_select_image), 0).findViewById(R.id.tv_num)).getText().toString());
        sheet.findViewById(R.id.btn_sure).performClick();
        assertEquals(2, photos.getPhotographModelNew(id).size());

        // now the waybill is printed, and the photos are kept under its number
        CourierLogin.waitFor(() -> System.currentTimeMillis() > shown + 2600); // a print within 2.5 s of the connecting tap is a double tap
        detail.findViewById(R.id.tv_ok).performClick();
        CourierLogin.waitFor(() -> "已打印".equals(text(detail, R.id.tv_order_status)));
        String mailNo = text(detail, R.id.tv_mail_no).replace("运单号", "").trim();
        assertTrue(mailNo, mailNo.matches("31\\d{11}"));
        assertEquals(mailNo, photos.getPhotographModelNew(id).get(0).getMailNo());

        // the parcel collected by its waybill (among the outlet's waybill ranges on the phone), and the upload takes the photos along
        DotBarcodeRuleModel rule = new DotBarcodeRuleModel();
        rule.setStartNum(mailNo.substring(0, 7) + "000000");
        rule.setEndNum(mailNo.substring(0, 7) + "999999");
        rule.setStartTime("2000-01-01 00:00:00");
        rule.setEndTime("2099-12-31 23:59:59");
        new DotBarcodeRuleDao().addDotBarcodeRules(Collections.singletonList(rule));
        RebuildCollectScanActivity scan = open(RebuildCollectScanActivity.class, null);
        CourierLogin.waitFor(() -> !SPController.getInstance().getValue("barcode_rules", "").isEmpty());
        scan.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) scan.findViewById(R.id.edt_signle)).setText(mailNo);
        scan.findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(() -> scan.getRecyclerView().getAdapter().getItemCount() == 1);
        assertEquals(1, scan.getRecyclerView().getAdapter().getItemCount());
        scan.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(() -> server.uploadedScans("210001", "1077").contains(mailNo) && photos.getPhotographModelNew(id).isEmpty());
        assertTrue(photos.getPhotographModelNew(id).isEmpty()); // taken up by the server, no longer kept on the phone

        RebuildReceiveOrderDetailActivity printed = openDetail(id);
        assertEquals(View.VISIBLE, printed.findViewById(R.id.tv_look_picture).getVisibility());
        printed.findViewById(R.id.tv_look_picture).performClick();
        Intent[] opened = new Intent[1];
        CourierLogin.waitFor(() -> {
            for (Intent next; opened[0] == null && (next = shadowOf(printed).getNextStartedActivity()) != null; ) {
                opened[0] = next.getComponent() != null && LookExaminationPictureActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return opened[0] != null;
        });
        Intent look = opened[0];
        assertEquals(LookExaminationPictureActivity.class.getName(), look.getComponent().getClassName());
        LookExaminationPictureActivity pictures = open(LookExaminationPictureActivity.class, look);
        assertEquals("范蠡(1077)", text(pictures, R.id.tv_dev_name));
        assertEquals("青浦一部", text(pictures, R.id.tv_cj_name));
        assertEquals(2, ((RecyclerView) pictures.findViewById(R.id.rv_picture)).getAdapter().getItemCount());
    }

    /** Taps the sheet's camera tile and hands back a photo as the camera screen does. */
    private static void takePhoto(Activity detail, Dialog sheet) throws Exception {
        RecyclerView grid = sheet.findViewById(R.id.rv_select_image);
        row(grid, 0).findViewById(R.id.rl_init_img).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "inspect_" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff996633);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("isPhotoed", true).putExtra("photoPathss", file.getPath()));
        ShadowLooper.idleMainLooper();
    }

    /** Connects the Bluetooth label printer in the printer list, as the courier does. */
    private void connectPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        PrinterListActivity list = open(PrinterListActivity.class, null);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:77");
        shadowOf(printer).setName("L31-HS");
        shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(new PipedOutputStream(new PipedInputStream(1 << 20)));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        RecyclerView rows = list.findViewById(R.id.rl_printer_list);
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        row(rows, 0).findViewById(R.id.ll_print_remote).performClick();
        CourierLogin.waitFor(list::isFinishing);
    }

    private RebuildReceiveOrderDetailActivity openDetail(String receiveOrderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebuildReceiveOrderDetailActivity.class).putExtra("receiveOrderId", receiveOrderId);
        RebuildReceiveOrderDetailActivity detail = open(RebuildReceiveOrderDetailActivity.class, intent);
        CourierLogin.waitFor(() -> text(detail, R.id.tv_send_name).contains("陶朱"));
        return detail;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
