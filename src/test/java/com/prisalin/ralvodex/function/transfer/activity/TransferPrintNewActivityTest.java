package com.prisalin.ralvodex.function.transfer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.function.camera.activity.CameraFrames;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.download.db.AdvertisementDao;
import com.prisalin.ralvodex.function.download.db.Advertiseinfo;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.transfer.db.TransferPrintDao;
import com.prisalin.ralvodex.function.upload.service.UploadService;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.ralvodex.print.manager.BluetoothManager;
import com.ralvodex.print.printer.PrinterFactoryNew;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Transfer print (中转打印, home menu 2007): a typed waybill is checked by the server, its print data
 * fetched with the chosen advert type, printed on the connected Bluetooth label printer and recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferPrintNewActivityTest {
    private AppServer server;
    private ServiceController<UploadService> upload;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        if (upload != null) {
            upload.destroy();
        }
        BluetoothManager.getInstance().disConnectDevice();
        BluetoothManager.getInstance().getDeviceInfoList().clear();
        BluetoothManager.getInstance().cancelBluetoothBroadcast();
        PrinterFactoryNew.mMap.clear();
        server.stop();
    }

    @Test
    public void typedWaybillIsPrintedOnTheLabelPrinterAndRecorded() throws Exception {
        String mailNo = "5320000000001";
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"冯雪\","
                + "\"receiver_mobile\":\"13933330002\",\"receiver_city\":\"上海市青浦区\",\"receiver_address\":\"城中北路5号\","
                + "\"sender_name\":\"赵文\",\"sender_mobile\":\"13911110002\",\"sender_city\":\"江苏省苏州市\",\"sender_address\":\"人民路66号\",\"weight\":\"2\"}");
        server.addAdvertType("AD01", "春季促销");
        server.addAdvertType("AD02", "网点招聘");
        Intent home = CourierLogin.logIn("13800000001", "123456");
        // the upload service, as the keep-alive sync starts it, sets up the old platform's encryption
        upload = Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
        // the advert types the phone holds from its data download
        AdvertisementDao adverts = new AdvertisementDao();
        adverts.deleteAllAdvertisement();
        adverts.addAdvertisement(advert("AD01", "春季促销"));
        adverts.addAdvertisement(advert("AD02", "网点招聘"));
        PipedInputStream received = connectPrinter("L31-HS");

        RebuildHomeActivity homeScreen = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        RebuildApplyTable menu = new RebuildApplyTable();
        menu.setId("2007");
        new ItemClickManager().itemClick(homeScreen, menu);
        Intent entry = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(TransferPrintNewActivity.class.getName(), entry.getComponent().getClassName());
        TransferPrintNewActivity print = Robolectric.buildActivity(TransferPrintNewActivity.class, entry).setup().get();
        // the printer connected from the screen's printer strip
        print.findViewById(R.id.ll_toast).performClick();
        shadowOf(print).receiveResult(shadowOf(print).getNextStartedActivityForResult().intent, 17, null);

        print.findViewById(R.id.et_ad).performClick();
        ListView types = find(Screens.dialog().getWindow().getDecorView());
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals("网点招聘", ((EditText) print.findViewById(R.id.et_ad)).getText().toString());

        // the QR label template (without one, only 菜鸟 waybills starting with 39 are taken)
        print.findViewById(R.id.et_order_type).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_qr_code).performClick();
        assertEquals("二维码面单模板", ((EditText) print.findViewById(R.id.et_order_type)).getText().toString());

        ((EditText) print.findViewById(R.id.et_mail_no)).setText("5320000000099");
        ShadowToast.reset();
        print.findViewById(R.id.tv_print).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(print.getString(R.string.start_print)));
        assertEquals("获取打印信息失败", ShadowToast.getTextOfLatestToast());

        ((EditText) print.findViewById(R.id.et_mail_no)).setText(mailNo);
        print.findViewById(R.id.tv_print).performClick();
        TransferPrintDao records = new TransferPrintDao();
        CourierLogin.waitFor(() -> records.queryTransferPrintByShipId(mailNo) != null);
        assertEquals("中转打印列表  (1)", ((TextView) print.findViewById(R.id.tv_print_num)).getText().toString());
        assertEquals(1, records.queryTransferPrintByShipId(mailNo).getPrintcount());
        assertEquals("AD02", JSON.parseArray(server.transferPrints("210001", "1001")).getJSONObject(0).getString("advert_code"));
        String label = read(received);
        assertTrue(label, label.contains(mailNo));
        assertTrue(label, label.contains("冯雪"));
        assertTrue(label, label.contains("上海市青浦区 城中北路5号"));

        // printed again only after confirming
        print.findViewById(R.id.tv_print).performClick();
        Screens.tap(Screens.dialog().getWindow().getDecorView(), print.getString(R.string.sure));
        CourierLogin.waitFor(() -> JSON.parseArray(server.transferPrints("210001", "1001")).size() == 2);
        assertEquals(2, JSON.parseArray(server.transferPrints("210001", "1001")).size());
        assertTrue(read(received).contains(mailNo));
    }

    /** A waybill in the half-screen camera's frame is checked and printed at once; a frame with a code that is no waybill is refused. */
    @Test
    public void aWaybillSeenByTheCameraIsPrinted() throws Exception {
        String mailNo = "5320000000012";
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"韩梅\","
                + "\"receiver_mobile\":\"13933330003\",\"receiver_city\":\"上海市松江区\",\"receiver_address\":\"新松江路9号\","
                + "\"sender_name\":\"赵文\",\"sender_mobile\":\"13911110002\",\"sender_city\":\"江苏省苏州市\",\"sender_address\":\"人民路66号\",\"weight\":\"1\"}");
        Intent home = CourierLogin.logIn("13800000001", "123456");
        upload = Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
        server.addAdvertType("AD01", "春季促销");
        PipedInputStream received = connectPrinter("L31-HS");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TransferPrintNewActivity print = Robolectric.buildActivity(TransferPrintNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferPrintNewActivity.class)).setup().get();
        print.findViewById(R.id.ll_toast).performClick();
        shadowOf(print).receiveResult(shadowOf(print).getNextStartedActivityForResult().intent, 17, null);
        chooseAdvertAndQrTemplate(print);
        CameraFrames.surfaceUp(print.findViewById(R.id.sf_surface_view));

        ShadowToast.reset();
        print.findViewById(R.id.fl_click_view).performClick(); // 点击扫描
        CameraFrames.show(print.mZBarScanner.getCamera(), "A5320");
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(ToastTip.TIP_MAIL_NO_INVALID, ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) print.findViewById(R.id.et_mail_no)).getText().toString());

        print.findViewById(R.id.fl_click_view).performClick();
        CameraFrames.show(print.mZBarScanner.getCamera(), mailNo);
        CourierLogin.waitFor(() -> JSON.parseArray(server.transferPrints("210001", "1001")).size() == 1);
        assertEquals(mailNo, ((EditText) print.findViewById(R.id.et_mail_no)).getText().toString());
        assertEquals(mailNo, JSON.parseArray(server.transferPrints("210001", "1001")).getJSONObject(0).getString("mailno"));
        String label = read(received);
        assertTrue(label, label.contains(mailNo) && label.contains("韩梅"));
    }

    /** On a PDA the scanner's broadcast carries the waybill: it is taken as a camera scan is, and printed. */
    @Test
    public void aWaybillFromThePdaScannerIsPrinted() throws Exception {
        String mailNo = "5320000000023";
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"严冬\","
                + "\"receiver_mobile\":\"13933330004\",\"receiver_city\":\"上海市嘉定区\",\"receiver_address\":\"城北路3号\","
                + "\"sender_name\":\"赵文\",\"sender_mobile\":\"13911110002\",\"sender_city\":\"江苏省苏州市\",\"sender_address\":\"人民路66号\",\"weight\":\"1\"}");
        ShadowBuild.setModel("M7(H)"); // a PDA with the broadcast scanner
        CourierLogin.logIn("13800000001", "123456");
        upload = Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
        server.addAdvertType("AD01", "春季促销");
        PipedInputStream received = connectPrinter("L31-HS");
        TransferPrintNewActivity print = Robolectric.buildActivity(TransferPrintNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferPrintNewActivity.class)).setup().get();
        print.findViewById(R.id.ll_toast).performClick();
        shadowOf(print).receiveResult(shadowOf(print).getNextStartedActivityForResult().intent, 17, null);
        chooseAdvertAndQrTemplate(print);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", mailNo));
        CourierLogin.waitFor(() -> JSON.parseArray(server.transferPrints("210001", "1001")).size() == 1);
        assertEquals(mailNo, ((EditText) print.findViewById(R.id.et_mail_no)).getText().toString());
        assertEquals(mailNo, JSON.parseArray(server.transferPrints("210001", "1001")).getJSONObject(0).getString("mailno"));
        assertTrue(read(received).contains("严冬"));
    }

    /** The advert type the phone holds from its data download, chosen, and the QR label template. */
    private static void chooseAdvertAndQrTemplate(TransferPrintNewActivity print) {
        AdvertisementDao adverts = new AdvertisementDao();
        adverts.deleteAllAdvertisement();
        adverts.addAdvertisement(advert("AD01", "春季促销"));
        print.findViewById(R.id.et_ad).performClick();
        ListView types = find(Screens.dialog().getWindow().getDecorView());
        types.performItemClick(types.getChildAt(0), 0, 0);
        print.findViewById(R.id.et_order_type).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_qr_code).performClick();
    }

    private static Advertiseinfo advert(String code, String name) {
        Advertiseinfo advert = new Advertiseinfo();
        advert.setAdvCode(code);
        advert.setAdvName(name);
        return advert;
    }

    private static ListView find(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A Bluetooth label printer found by discovery and connected, as the printer list does; returns
     * what it receives: its socket's output, read back through a pipe.
     */
    private static PipedInputStream connectPrinter(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothManager manager = BluetoothManager.getInstance();
        manager.initHandler(new Handler(Looper.getMainLooper()));
        manager.initBluetoothBroadcast(app);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:57");
        shadowOf(device).setName(name);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
        PipedInputStream received = new PipedInputStream(1 << 20);
        shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(new PipedOutputStream(received));
        manager.connectDevice(manager.getDeviceInfoList().get(0));
        long end = System.currentTimeMillis() + 5000;
        while (manager.getConnectedDevice() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertSame(device, manager.getConnectedDevice());
        return received;
    }

    /** What the printer got: the label may still be on its way when the server has the record, so this waits for it to end. */
    private static String read(PipedInputStream received) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        long end = System.currentTimeMillis() + 10000;
        long quiet = 0;
        while (System.currentTimeMillis() < end && (bytes.size() == 0 || quiet < 500)) {
            if (received.available() > 0) {
                bytes.write(received.read());
                quiet = 0;
            } else {
                Thread.sleep(10);
                quiet += 10;
            }
        }
        return new String(bytes.toByteArray(), Charset.forName("GBK"));
    }
}
