package com.prisalin.ralvodex.function.mytools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.prisalin.ralvodex.R;
import com.ralvodex.print.manager.BluetoothManager;
import com.ralvodex.print.printer.PrinterFactoryNew;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.mine.activity.ImChatHtmlActivity;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * The shipment track detail's scans and tabs: a waybill signed with a photo shows a picture mark on
 * its sign scan; tapped, the photo is downloaded from the scan-image platform (its address and key
 * from C067) and shown in 图片 with the site it was taken at (C068); the scan's chat mark opens the
 * page to contact that site about the waybill (C472). A printed waybill's 底单信息 tab shows its
 * bottom sheet (C473). The picture of the handover sheet a waybill was signed on comes with it and is
 * printed on the label printer.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildGoodTrackActivityTest {
    private static final String MOBILE = "13800000093";
    private static final String MAIL_NO = "5390000000011";
    /** a quarter of an hour ago: the home's background upload sends scans older than its interval (10 minutes) */
    private static final String SCANNED = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 15 * 60 * 1000));
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CommonUtil.setSignScan(false);
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "pic123", "邵军", "210001", "1093");
    }

    @After
    public void tearDown() {
        // the printer a test connected is let go, as the next test's printer list starts empty
        BluetoothManager.getInstance().disConnectDevice();
        BluetoothManager.getInstance().getDeviceInfoList().clear();
        PrinterFactoryNew.mMap.clear();
        PrinterConnectManager.getInstance().setPrinterType(null);
        server.stop();
    }

    @Test
    public void signPhotoIsShownAndItsSiteContacted() throws Exception {
        server.addOrder("{\"empid\":\"1093\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + MAIL_NO + "\",\"receiver_name\":\"钱宁\"}");
        Intent home = CourierLogin.logIn(MOBILE, "pic123");
        // the home gets the scan-image platform's address and key (C067)
        Robolectric.buildActivity(RebuildHomeActivity.class, home).setup();
        CourierLogin.waitFor(() -> !SPController.getInstance().getValue("clientImagedownloadurl", "").isEmpty());
        // signed with a photo, as the sign scan keeps it: the scan marked TP and its photo (qstp)
        new ScanModelDao().createOrUpdate(signScan(MAIL_NO));
        RebuildHomeActivity homeScreen = sent(home, MAIL_NO, photo(MAIL_NO, "qstp"));

        homeScreen.findViewById(R.id.et_query_mailno).performClick();
        RebuildGoodTrackActivity track = track(Screens.started(homeScreen, ExpressInquiryActivity.class), MAIL_NO);
        Intent[] opened = new Intent[1];
        RecyclerView trace = Screens.laidOut(track).findViewById(R.id.rv_good_track);
        View mark = trace.getChildAt(0).findViewById(R.id.iv_icon);
        assertEquals(View.VISIBLE, mark.getVisibility());

        mark.performClick();
        // a second tap a moment later is taken for a double tap
        long tapped = System.currentTimeMillis();
        CourierLogin.waitFor(() -> System.currentTimeMillis() > tapped);
        mark.performClick();
        assertEquals(ToastTip.FAST_DOUBLE_CLICK, ShadowToast.getTextOfLatestToast());
        CourierLogin.waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && DownPictureActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        assertEquals(MAIL_NO, opened[0].getStringExtra("waybill"));

        DownPictureActivity pictures = Robolectric.buildActivity(DownPictureActivity.class, opened[0]).setup().get();
        RecyclerView list = pictures.findViewById(R.id.rv_picture);
        TextView site = pictures.findViewById(R.id.tv_cj_name);
        CourierLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && site.getText().length() > 0
                && !"Cj name".contentEquals(site.getText()));
        assertEquals("青浦一部", site.getText().toString());
        assertEquals("青浦一部1093", ((TextView) pictures.findViewById(R.id.tv_dev_name)).getText().toString());
        Screens.laidOut(pictures);
        assertEquals("1/1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_picture_position)).getText().toString());
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.zoo_iv_short)).getDrawable() != null);

        // the sign scan's chat mark: the page to contact the site that signed it
        Screens.laidOut(track);
        trace.getChildAt(0).findViewById(R.id.iv_message_icon).performClick();
        CourierLogin.waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ImChatHtmlActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("http://127.0.0.1:7196/im/waybill?mailNo=" + MAIL_NO + "&siteNo=210001&companyNo=210001&userNo=1093", opened[0].getStringExtra("H5Url"));
    }

    @Test
    public void printedWaybillsBottomSheetIsOnItsTab() throws Exception {
        String mailNo = "5390000000021";
        server.addOrder("{\"empid\":\"1093\",\"code\":\"210001\",\"kind\":\"pickup\",\"mailno\":\"" + mailNo + "\",\"isPrinted\":1,\"sender_name\":\"李红\"}");
        CourierLogin.logIn(MOBILE, "pic123");
        RebuildGoodTrackActivity track = track(new Intent(RuntimeEnvironment.getApplication(), ExpressInquiryActivity.class), mailNo);
        TabLayout tabs = track.findViewById(R.id.tab_layout);
        assertEquals("底单信息", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        ImageView sheet = Screens.laidOut(track).findViewById(R.id.mail_no_code);
        CourierLogin.waitFor(() -> sheet.getDrawable() != null);
        // the label drawn for the waybill's thirteen digits, not the failure picture
        assertEquals(318, sheet.getDrawable().getIntrinsicWidth());
        // the view is counted without leaving the app's database in a transaction that other threads' writes would wait on
        assertFalse(DatabaseHelper.getHelper().getWritableDatabase().inTransaction());
    }

    @Test
    public void handoverSheetPictureIsPrinted() throws Exception {
        String mailNo = "5390000000031";
        String sheet = "2100011093093015";
        server.addOrder("{\"empid\":\"1093\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"冯雪\"}");
        Intent home = CourierLogin.logIn(MOBILE, "pic123");
        Robolectric.buildActivity(RebuildHomeActivity.class, home).setup();
        CourierLogin.waitFor(() -> !SPController.getInstance().getValue("clientImagedownloadurl", "").isEmpty());
        // signed on a handover sheet, as the sheet keeps it: the scan marked TP with the sheet's number, and the sheet's picture (jjdtp)
        ScanModel signed = signScan(mailNo);
        signed.setUDF6(sheet);
        signed.setScanPic(sheet);
        new ScanModelDao().createOrUpdate(signed);
        sent(home, mailNo, photo(sheet, "jjdtp"));

        RebuildGoodTrackActivity track = track(new Intent(RuntimeEnvironment.getApplication(), ExpressInquiryActivity.class), mailNo);
        RecyclerView trace = Screens.laidOut(track).findViewById(R.id.rv_good_track);
        trace.getChildAt(0).findViewById(R.id.iv_icon).performClick();
        Intent[] opened = new Intent[1];
        CourierLogin.waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        DownPictureActivity pictures = Robolectric.buildActivity(DownPictureActivity.class, opened[0]).setup().get();
        RecyclerView list = pictures.findViewById(R.id.rv_picture);
        CourierLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Screens.laidOut(pictures);
        View print = list.getChildAt(0).findViewById(R.id.tv_print_sign);
        assertEquals(View.VISIBLE, print.getVisibility());

        // no printer yet: the printer list opens
        print.performClick();
        assertEquals("打印机未连接，请先连接打印机", ShadowToast.getTextOfLatestToast());
        assertEquals(PrinterListActivity.class.getName(), shadowOf(pictures).getNextStartedActivityForResult().intent.getComponent().getClassName());
        PipedInputStream printer = connectPrinter();
        print.performClick();
        StringBuilder label = new StringBuilder();
        CourierLogin.waitFor(() -> label.append(received(printer)).indexOf("PRINT") >= 0);
        // the picture goes to the label as a bitmap (CPCL CG)
        assertTrue(label.toString(), label.indexOf("\nCG ") >= 0);
    }

    /** Connects the Bluetooth label printer in the printer list, as the courier does; returns what it will be sent. */
    private static PipedInputStream connectPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        PrinterListActivity list = Robolectric.buildActivity(PrinterListActivity.class).setup().get();
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:56");
        shadowOf(printer).setName("L31-HS");
        PipedInputStream received = new PipedInputStream(1 << 20);
        shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(new PipedOutputStream(received));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        RecyclerView rows = list.findViewById(R.id.rl_printer_list);
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        Screens.laidOut(list);
        rows.getChildAt(0).findViewById(R.id.ll_print_remote).performClick();
        CourierLogin.waitFor(list::isFinishing);
        assertEquals("打印机连接成功", ShadowToast.getTextOfLatestToast());
        return received;
    }

    /** What the printer has been sent since the last call. */
    private static String received(PipedInputStream in) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            while (in.available() > 0) {
                bytes.write(in.read());
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return new String(bytes.toByteArray(), Charset.forName("GBK"));
    }

    /** The waybill typed on the express inquiry the intent opens, and the track detail its answer opens. */
    private static RebuildGoodTrackActivity track(Intent inquiryIntent, String mailNo) throws Exception {
        ExpressInquiryActivity inquiry = Robolectric.buildActivity(ExpressInquiryActivity.class, inquiryIntent).setup().get();
        ((EditText) inquiry.findViewById(R.id.et_waybill)).setText(mailNo);
        inquiry.findViewById(R.id.tv_query).performClick();
        Intent[] opened = new Intent[1];
        CourierLogin.waitFor(() -> (opened[0] = Screens.startedOrNull(inquiry, RebuildGoodTrackActivity.class)) != null);
        RebuildGoodTrackActivity track = Robolectric.buildActivity(RebuildGoodTrackActivity.class, opened[0]).setup().get();
        ShadowLooper.idleMainLooper();
        return track;
    }

    /** Keeps the photo waiting, starts the home again (which sends the waiting scans and photos) and waits for both to reach the server. */
    private RebuildHomeActivity sent(Intent home, String mailNo, ImgStreamModel photo) throws Exception {
        new ImgStreamModelDao().createOrUpdate(photo);
        RebuildHomeActivity homeScreen = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        CourierLogin.waitFor(() -> server.uploadedScans("210001", "1093").contains(mailNo) && server.uploadedPhotos().contains(photo.getWaybill()));
        return homeScreen;
    }

    private static ScanModel signScan(String mailNo) {
        ScanModel m = new ScanModel();
        m.setShipID(mailNo);
        m.setLoginAccount(MOBILE);
        m.setScanType(10);
        m.setScanSite("210001");
        m.setScanEmp("1093");
        m.setCustName("本人");
        m.setRmkID("1");
        m.setSealID("TP");
        m.setScanTime(SCANNED);
        m.setCreateTime(SCANNED);
        m.setIsUploaded(0);
        return m;
    }

    private static ImgStreamModel photo(String waybill, String type) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), waybill + "_1.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImgStreamModel m = new ImgStreamModel();
        m.setLoginAccount(MOBILE);
        m.setWaybill(waybill);
        m.setScanTime(SCANNED);
        m.setImageNumber("1");
        m.setUser("1093");
        m.setCompany("210001");
        m.setType(type);
        m.setIsUpload(0);
        m.setImageCode(file.getPath());
        m.setUpdateTime(SCANNED);
        return m;
    }
}
