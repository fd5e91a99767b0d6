package com.prisalin.ralvodex.function.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;
import com.ralvodex.print.manager.BluetoothManager;
import com.ralvodex.print.printer.PrinterFactoryNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import appserver.AppServer;

/**
 * The settings' 不打印运费 switch: offered where the site lets the courier choose (C133 showFreightState),
 * kept and read back when the settings open again, and sent with each waybill printed, whose label then carries no
 * freight.
 */
@RunWith(RobolectricTestRunner.class)
public class HideFreightSettingTest {
    private static final String MOBILE = "13900000074";
    private AppServer server;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "set74", "顾宁", "210001", "1074");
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
    public void theFreightSwitchedOffIsLeftOffTheWaybillPrinted() throws Exception {
        server.setAccount(MOBILE, "showFreightState", "true");
        open(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "set74"));
        CourierLogin.waitFor(() -> SPController.getInstance().getBooleanValue("show_freight_state", false));
        String order = server.addOrder("{\"empid\":\"1074\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"顾青\",\"sender_mobile\":\"13911110074\","
                + "\"receiver_name\":\"吕方\",\"receiver_mobile\":\"13922220074\",\"receiver_city\":\"江苏省南京市\",\"receiver_address\":\"鼓楼区中山路9号\","
                + "\"goods_name\":\"文件\",\"weight\":1,\"pay_type\":\"cashpay\",\"freight\":\"13\",\"mailno\":\"3100000090074\","
                + "\"status\":40,\"printedTime\":\"2024-05-06 10:00:00\"}");
        PipedInputStream labels = connectPrinter();
        long connected = System.currentTimeMillis();
        RebuildReceiveOrderDetailActivity detail = openDetail(order);

        // with the freight shown, as every courier starts
        CourierLogin.waitFor(() -> System.currentTimeMillis() > connected + 2600); // a print within 2.5 s of the connecting tap is a double tap
        detail.findViewById(R.id.tv_reprint).performClick();
        String shown = label(labels);
        assertTrue(shown, shown.contains("基础运费:￥13 "));

        SettingNewActivity settings = open(SettingNewActivity.class, null);
        assertEquals(R.drawable.personalcentersetup_shootturnon, background(settings, R.id.iv_setting_print_freight));
        settings.findViewById(R.id.iv_setting_print_freight).performClick();
        SettingNewActivity again = open(SettingNewActivity.class, null);
        assertEquals(R.drawable.personalcentersetup_shootturnoff, background(again, R.id.iv_setting_print_freight));

        long tapped = System.currentTimeMillis();
        CourierLogin.waitFor(() -> System.currentTimeMillis() > tapped + 2600);
        detail.findViewById(R.id.tv_reprint).performClick();
        String hidden = label(labels);
        assertTrue(hidden, hidden.contains("吕方  139 2222 0074"));
        assertFalse(hidden, hidden.contains("￥13"));
    }

    /** The next label the printer is sent. */
    private static String label(PipedInputStream labels) throws InterruptedException {
        StringBuilder label = new StringBuilder();
        CourierLogin.waitFor(() -> label.append(received(labels)).indexOf("PRINT") >= 0);
        return label.toString();
    }

    /** Connects the Bluetooth label printer in the printer list, as the courier does; returns what it will be sent. */
    private PipedInputStream connectPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        PrinterListActivity list = open(PrinterListActivity.class, null);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:74");
        shadowOf(printer).setName("L31-HS");
        PipedInputStream received = new PipedInputStream(1 << 20);
        shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(new PipedOutputStream(received));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        RecyclerView rows = list.findViewById(R.id.rl_printer_list);
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.getChildAt(0).findViewById(R.id.ll_print_remote).performClick();
        CourierLogin.waitFor(list::isFinishing);
        assertEquals("打印机连接成功", ShadowToast.getTextOfLatestToast());
        return received;
    }

    private RebuildReceiveOrderDetailActivity openDetail(String receiveOrderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebuildReceiveOrderDetailActivity.class).putExtra("receiveOrderId", receiveOrderId);
        RebuildReceiveOrderDetailActivity detail = open(RebuildReceiveOrderDetailActivity.class, intent);
        CourierLogin.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_send_name)).getText().toString().contains("顾青")); // the order's answer is in
        return detail;
    }

    /** What the printer has been sent since the last call. */
    private static String received(PipedInputStream in) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            while (in.available() > 0) {
                bytes.write(in.read());
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return new String(bytes.toByteArray(), Charset.forName("GBK"));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
