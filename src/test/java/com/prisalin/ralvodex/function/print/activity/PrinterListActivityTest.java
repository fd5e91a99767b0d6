package com.prisalin.ralvodex.function.print.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.printer.printer.factory.PrinterFactory;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.mine.activity.SettingNewActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.activity.RebuildSignDetailsActivity;
import com.prisalin.ralvodex.function.sign.net.RePrintRes;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.ralvodex.print.manager.BluetoothManager;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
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
 * Printer selection from Settings → 打印机: the Bluetooth search lists the printers found
 * (other devices and repeats left out), a tap connects one, which is kept as the printer; the cloud printer
 * is offered only while the courier's print client is online; a signed parcel's reprint opens the
 * printer screen with the waybill's print data (C416).
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterListActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        BluetoothManager.getInstance().disConnectDevice();
        BluetoothManager.getInstance().getDeviceInfoList().clear();
        PrinterFactory.mMap.clear();
        PrinterConnectManager.getInstance().setPrinterType("");
        server.stop();
    }

    @Test
    public void bluetoothPrinterFoundBySearchIsConnectedAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.setting).performClick();
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class, started(home, SettingNewActivity.class)).setup().get();
        settings.findViewById(R.id.rl_print).performClick();
        PrinterListActivity printers = Robolectric.buildActivity(PrinterListActivity.class, started(settings, PrinterListActivity.class)).setup().get();
        View cloud = printers.findViewById(R.id.layout_print_remote);
        CourierLogin.waitFor(() -> cloud.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, printers.findViewById(R.id.ll_print_remote_unavailable).getVisibility()); // no cloud printer logged in
        assertEquals(View.GONE, printers.findViewById(R.id.btn_print).getVisibility());
        assertEquals("搜索中", ((TextView) printers.findViewById(R.id.tv_print_bluetooth_search)).getText().toString());

        BluetoothDevice printer = found(app, "00:11:22:33:44:55", "L31-HS");
        found(app, "00:11:22:33:44:66", "Phone of Li");
        found(app, "00:11:22:33:44:77", "BTP-P33");
        found(app, "00:11:22:33:44:55", "L31-HS");
        RecyclerView list = printers.findViewById(R.id.rl_printer_list);
        lay(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("L31-HS", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("BTP-P33", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());

        PipedInputStream received = new PipedInputStream(1 << 16);
        shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(new PipedOutputStream(received));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_print_remote).performClick();
        CourierLogin.waitFor(printers::isFinishing);

        assertTrue(printers.isFinishing());
        assertEquals(17, shadowOf(printers).getResultCode());
        assertEquals("打印机连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals(printer, BluetoothManager.getInstance().getConnectedDevice());
        assertTrue(PrinterConnectManager.getInstance().isBluetoothPrinter());
        assertEquals("00:11:22:33:44:55", com.ralvodex.common.SPController.getInstance().getValue("bluetooth_printer_address", ""));
    }

    @Test
    public void cloudPrinterIsOfferedWhileItsPrintClientIsOnline() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        server.setCloudPrinter("210001", "1001", "前台电脑-得力DL-888", false);
        PrinterListActivity printers = Robolectric.buildActivity(PrinterListActivity.class).setup().get();
        View unavailable = printers.findViewById(R.id.ll_print_remote_unavailable);
        View cloud = printers.findViewById(R.id.layout_print_remote);
        CourierLogin.waitFor(() -> cloud.getVisibility() == View.GONE);
        assertEquals(View.GONE, cloud.getVisibility());
        assertEquals(View.VISIBLE, unavailable.getVisibility());
        unavailable.performClick(); // why it can't print
        ShadowLooper.idleMainLooper();
        RecyclerView reasons = ((DialogFragment) printers.getSupportFragmentManager().getFragments().get(0))
                .getDialog().findViewById(R.id.rl_printer_remind);
        assertEquals(1, reasons.getAdapter().getItemCount());

        server.setCloudPrinter("210001", "1001", "前台电脑-得力DL-888", true);
        printers = Robolectric.buildActivity(PrinterListActivity.class).setup().get();
        View online = printers.findViewById(R.id.layout_print_remote);
        CourierLogin.waitFor(() -> online.getVisibility() == View.VISIBLE);
        assertEquals("前台电脑-得力DL-888", ((TextView) online.findViewById(R.id.tv_name)).getText().toString());
        online.performClick();
        assertTrue(printers.isFinishing());
        assertEquals(17, shadowOf(printers).getResultCode());
        assertTrue(PrinterConnectManager.getInstance().isRemotePrinter());
        assertEquals("前台电脑-得力DL-888", PrinterConnectManager.getInstance().getRemotePrinterName());
        assertEquals("", com.ralvodex.common.SPController.getInstance().getValue("bluetooth_printer_address", "x"));
    }

    @Test
    public void signedParcelsReprintOpensThePrinterScreenWithItsWaybill() throws Exception {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"3100000000777\",\"receiver_name\":\"褚明\","
                + "\"receiver_mobile\":\"13900001111\",\"receiver_address\":\"青浦区盈港路1号\",\"sender_name\":\"孔亮\",\"sender_mobile\":\"13700002222\"}");
        CourierLogin.logIn("13800000001", "123456");
        RebuildSignDetailsActivity detail = Robolectric.buildActivity(RebuildSignDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RebuildSignDetailsActivity.class).putExtra("DistributeModel", parcel("3100000000778"))).setup().get();
        ShadowToast.reset();
        detail.findViewById(R.id.tv_print).performClick(); // a waybill the server doesn't know
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未查到运单信息: 3100000000778", ShadowToast.getTextOfLatestToast());

        detail = Robolectric.buildActivity(RebuildSignDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RebuildSignDetailsActivity.class).putExtra("DistributeModel", parcel("3100000000777"))).setup().get();
        detail.findViewById(R.id.tv_print).performClick();
        RebuildSignDetailsActivity opened = detail;
        CourierLogin.waitFor(() -> shadowOf(opened).peekNextStartedActivity() != null);
        Intent reprint = started(detail, PrinterListActivity.class);
        assertEquals("3100000000777", reprint.getStringExtra("Mailno"));
        RePrintRes.Response.DataBean order = reprint.getParcelableExtra("printInfo");
        assertEquals("褚明", order.getReceiverName());
        assertEquals("孔亮", order.getSenderName());

        PrinterListActivity printers = Robolectric.buildActivity(PrinterListActivity.class, reprint).setup().get();
        View print = printers.findViewById(R.id.btn_print);
        assertEquals(View.VISIBLE, print.getVisibility());
        print.performClick();
        assertEquals("打印机未连接,请先连接打印机", ShadowToast.getTextOfLatestToast());
    }

    private static DistributeModel parcel(String mailNo) {
        DistributeModel parcel = new DistributeModel();
        parcel.setMailNo(mailNo);
        parcel.setRecName("褚明");
        parcel.setRecTel("13900001111");
        return parcel;
    }

    private static BluetoothDevice found(Application app, String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
        return device;
    }

    private static void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    /** The intent of the screen of this type that the activity started last. */
    private static Intent started(Activity from, Class<?> type) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started; " + ShadowToast.getTextOfLatestToast());
    }
}
