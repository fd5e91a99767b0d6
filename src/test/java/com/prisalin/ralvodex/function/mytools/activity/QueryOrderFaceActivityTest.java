package com.prisalin.ralvodex.function.mytools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.util.Base64;
import android.widget.PopupWindow;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.RC4Util;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.lang.reflect.Field;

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
 * Order-address decrypt (订单地址解密, home menu 3007): the QR on an order's face carries its waybill
 * number encrypted; scanned, the order's receiver and sender are shown to a courier of the site that
 * has the order, refused for another site's order; a QR of another kind is no order's.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryOrderFaceActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scannedOrderFaceShowsItsReceiverAndSender() throws Exception {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"5390000000001\",\"receiver_name\":\"钱宁\","
                + "\"receiver_mobile\":\"13933330001\",\"receiver_city\":\"上海市青浦区\",\"receiver_address\":\"公园路10号\","
                + "\"sender_name\":\"李红\",\"sender_phone\":\"021-66660001\",\"sender_city\":\"杭州市西湖区\",\"sender_address\":\"文三路8号\"}");
        server.addOrder("{\"empid\":\"2001\",\"code\":\"210099\",\"kind\":\"delivery\",\"mailno\":\"5390000000002\",\"receiver_name\":\"冯雪\"}");
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        RebuildApplyTable menu = new RebuildApplyTable();
        menu.setId("3007");
        new ItemClickManager().itemClick(home, menu);
        QueryOrderFaceActivity scan = Robolectric.buildActivity(QueryOrderFaceActivity.class, Screens.started(home, QueryOrderFaceActivity.class)).setup().get();

        scanned(scan, "http://example.invalid/?q=1");
        assertEquals("扫描无权限", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        scanned(scan, face("5390000000002"));
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该运单不属于本网点，无权查看地址信息", ShadowToast.getTextOfLatestToast());

        scanned(scan, face("5390000000001"));
        CourierLogin.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow info = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("收件人: 钱宁\n收件人电话: 13933330001\n收件人地址: 上海市青浦区公园路10号\n"
                + "发件人: 李红\n发件人电话: 021-66660001\n发件人地址: 杭州市西湖区文三路8号\n", Screens.shown(info.getContentView()));
    }

    @Test
    public void theScannerTheScreenOpensOpensNoFurtherScanner() throws Exception {
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        RebuildApplyTable menu = new RebuildApplyTable();
        menu.setId("3007");
        new ItemClickManager().itemClick(home, menu);
        QueryOrderFaceActivity first = Robolectric.buildActivity(QueryOrderFaceActivity.class, Screens.started(home, QueryOrderFaceActivity.class)).setup().get();
        Intent opened = Screens.startedOrNull(first, QueryOrderFaceActivity.class);
        assertNotNull(opened);

        QueryOrderFaceActivity scanner = Robolectric.buildActivity(QueryOrderFaceActivity.class, opened).setup().get();
        assertNull(Screens.startedOrNull(scanner, QueryOrderFaceActivity.class));
    }

    /** The QR on an order's face: its waybill number, RC4-encrypted with the key the screen decrypts with, in Base64. */
    private static String face(String mailNo) {
        return Base64.encodeToString(RC4Util.encry_RC4_byte(mailNo, "RC4_KEY_PLACEHOLDER"), Base64.NO_WRAP);
    }

    /** The camera's decoder reading a QR code: its result goes to the scanning view's result handler, as the decoder thread sends it. */
    private static void scanned(QueryOrderFaceActivity scan, String content) throws Exception {
        BarcodeView view = ((DecoratedBarcodeView) scan.findViewById(R.id.bv_barcode)).getBarcodeView();
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        BarcodeResult result = new BarcodeResult(new Result(content, null, null, BarcodeFormat.QR_CODE), null);
        ((Handler) handler.get(view)).obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget();
        ShadowLooper.idleMainLooper();
    }
}
