package com.prisalin.ralvodex.function.newsign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.newsign.fragment.HasSignForListFragment;
import com.prisalin.ralvodex.function.newsign.fragment.ThirdSignInterfaceFragment;
import com.prisalin.ralvodex.function.sign.activity.QueryHasSignInterActivity;
import com.prisalin.ralvodex.function.sign.fragment.InputPhoneFragment;
import com.prisalin.ralvodex.function.sign.activity.QueryThreeInterActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSurfaceView;

import appserver.AppServer;

/**
 * Signed and third-party records from the server: when the
 * company's switches (C133, fetched by the home screen) turn the server lists on, the delivery
 * lists' signed and third-party tabs show the courier's records; a record opens its detail, and
 * the tab's search finds records by what the courier types or scans with the phone's camera.
 */
@RunWith(RobolectricTestRunner.class)
public class SignRecordsFromServerTest {
    private static final String ME = "13800000001";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        server.setAccount(ME, "signedFlag", "true");
    }

    @After
    public void tearDown() {
        server.stop();
        SPController.getInstance().setBooleanValue("signedFlag", false); // as the other tests' courier has it
    }

    /** Login and the home screen, which fetches the switches; then 待签收. */
    private NewSignListActivity openLists() throws Exception {
        Intent home = CourierLogin.logIn(ME, "123456");
        RebuildHomeActivity homeActivity = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        CourierLogin.waitFor(() -> SPController.getInstance().getBooleanValue("signedFlag", false));
        homeActivity.findViewById(R.id.ll_not_sign).performClick();
        return Robolectric.buildActivity(NewSignListActivity.class, shadowOf(homeActivity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aSignedRecordOpensItsDetailAndTheSearchFindsItByName() throws Exception {
        NewSignListActivityTest.delivery(server, "1001", "3140000000017", "钱七", ",\"signTime\":\"" + NewSignListActivityTest.now() + "\",\"signUser\":\"门卫\"");
        NewSignListActivityTest.delivery(server, "1001", "3140000000028", "孙八", ",\"signTime\":\"" + NewSignListActivityTest.now() + "\",\"signUser\":\"本人\"");
        NewSignListActivityTest.delivery(server, "1001", "3140000000039", "钱九", ""); // not signed
        NewSignListActivity lists = openLists();
        ((ViewPager) lists.findViewById(R.id.view_pager)).setCurrentItem(2);
        RecyclerView rows = fragment(lists, HasSignForListFragment.class).findViewById(R.id.rv_all);
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        Activity detail = open(lists, row(rows, "3140-0000-0001-7"), HasSignDetailActivity.class);
        String shown = Screens.shown(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("门卫") && shown.contains("钱七"));

        lists.findViewById(R.id.ll_search_parent).performClick();
        Intent next = shadowOf(lists).getNextStartedActivity();
        assertEquals(QueryHasSignInterActivity.class.getName(), next.getComponent().getClassName());
        QueryHasSignInterActivity query = Robolectric.buildActivity(QueryHasSignInterActivity.class, next).setup().get();
        RecyclerView found = query.findViewById(R.id.rv_all);
        search(query, "孙八");
        CourierLogin.waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals(1, found.getAdapter().getItemCount());
        detail = open(query, row(found, "3140-0000-0002-8"), HasSignDetailActivity.class);
        assertTrue(Screens.shown(detail.getWindow().getDecorView()).contains("本人"));

        // scanned with the phone's camera: the barcode on the parcel in the camera's frame
        query.findViewById(R.id.id_img_scan).performClick();
        Intent scanIntent = shadowOf(query).getNextStartedActivityForResult().intent;
        assertEquals(CaptureNewActivity.class.getName(), scanIntent.getComponent().getClassName());
        CaptureNewActivity capture = Robolectric.buildActivity(CaptureNewActivity.class, scanIntent).setup().get();
        SurfaceView surface = capture.findViewById(R.id.sf_surface_view); // the preview surface comes up
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new java.util.ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
        }
        Camera camera = capture.mZBarScanner.getCamera();
        shadowOf(camera).invokePreviewCallback(frameShowing(camera, "3140000000017"));
        CourierLogin.waitFor(capture::isFinishing);
        shadowOf(query).receiveResult(scanIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        CourierLogin.waitFor(() -> Screens.shown(found).contains("钱七"));
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(Screens.shown(found), Screens.shown(found).contains("钱七"));
    }

    /** From a signed record the courier corrects the receiver's phone: the OCR screen opens from the dialog, the number is typed. */
    @Test
    public void theCourierCorrectsASignedRecordsPhone() throws Exception {
        NewSignListActivityTest.delivery(server, "1001", "3140000000063", "吴九", ",\"signTime\":\"" + NewSignListActivityTest.now() + "\",\"signUser\":\"本人\"");
        NewSignListActivity lists = openLists();
        ((ViewPager) lists.findViewById(R.id.view_pager)).setCurrentItem(2);
        RecyclerView rows = fragment(lists, HasSignForListFragment.class).findViewById(R.id.rv_all);
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 1 && Screens.shown(laidOut(rows)).contains("3140-0000-0006-3"));
        HasSignDetailActivity detail = open(lists, row(rows, "3140-0000-0006-3"), HasSignDetailActivity.class);

        detail.findViewById(R.id.tv_add_phone).performClick();
        ShadowLooper.idleMainLooper();
        InputPhoneFragment dialog = (InputPhoneFragment) detail.getSupportFragmentManager().findFragmentByTag("inputPhone");
        View form = dialog.getDialog().getWindow().getDecorView();
        form.findViewById(R.id.iv_scan).performClick(); // the number read from the parcel by OCR
        Intent ocr = shadowOf(detail).getNextStartedActivity();
        assertEquals(OcrForPhoneActy.class.getName(), ocr.getComponent().getClassName());
        Robolectric.buildActivity(OcrForPhoneActy.class, ocr).setup().pause().stop().destroy(); // its recogniser is refused its licence here, so the number is typed

        ((EditText) form.findViewById(R.id.et_phone)).setText("1390000");
        form.findViewById(R.id.tv_true).performClick();
        assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("13911112222");
        form.findViewById(R.id.tv_true).performClick();
        CourierLogin.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Screens.shown(detail.getWindow().getDecorView()).contains("13911112222"));

        // the server keeps it: the list read again shows the new number
        NewSignListActivity again = Robolectric.buildActivity(NewSignListActivity.class).setup().get();
        ((ViewPager) again.findViewById(R.id.view_pager)).setCurrentItem(2);
        RecyclerView reread = fragment(again, HasSignForListFragment.class).findViewById(R.id.rv_all);
        SmartRefreshLayout pull = fragment(again, HasSignForListFragment.class).findViewById(R.id.sr_view);
        // the new list shows the rows already held until the server's answer ends its refresh
        CourierLogin.waitFor(() -> !pull.isRefreshing() && reread.getAdapter().getItemCount() == 1 && Screens.shown(laidOut(reread)).contains("3140-0000-0006-3"));
        assertTrue(Screens.shown(row(reread, "3140-0000-0006-3")).contains("13911112222"));
    }

    /** A waybill bound on the receive screen while a signed record's detail is open: the detail confirms it, asks for a refresh and closes. */
    @Test
    public void aBindingConfirmedOnTheDetailRefreshesAndClosesIt() throws Exception {
        NewSignListActivityTest.delivery(server, "1001", "3140000000074", "郑十", ",\"signTime\":\"" + NewSignListActivityTest.now() + "\",\"signUser\":\"本人\"");
        NewSignListActivity lists = openLists();
        ((ViewPager) lists.findViewById(R.id.view_pager)).setCurrentItem(2);
        RecyclerView rows = fragment(lists, HasSignForListFragment.class).findViewById(R.id.rv_all);
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 1 && Screens.shown(laidOut(rows)).contains("3140-0000-0007-4"));
        HasSignDetailActivity detail = open(lists, row(rows, "3140-0000-0007-4"), HasSignDetailActivity.class);
        java.util.List<Intent> refreshes = new java.util.ArrayList<>();
        LocalBroadcastManager.getInstance(detail).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.add(intent);
            }
        }, new IntentFilter("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH"));

        // as the receive screen announces a bound waybill
        LocalBroadcastManager.getInstance(detail).sendBroadcast(new Intent("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS").putExtra("barcode", "3140000000074"));
        ShadowLooper.idleMainLooper();
        Dialog dialog = Screens.dialog();
        assertTrue("no confirmation shown", dialog != null);
        String asked = Screens.shown(dialog.getWindow().getDecorView());
        assertTrue(asked, asked.contains("该订单号已绑定成功"));
        Screens.tap(dialog.getWindow().getDecorView(), detail.getString(R.string.sure));
        ShadowLooper.idleMainLooper();
        assertEquals(1, refreshes.size());
        assertTrue(detail.isFinishing());
    }

    /**
     * A camera preview frame (NV21, at the preview size the screen set) showing the code as a
     * Code 128 barcode across the middle of the picture as the phone is held upright.
     */
    static byte[] frameShowing(Camera camera, String code) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, height * 3 / 4, 1);
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xF0);
        int left = (height - bars.getWidth()) / 2;
        for (int y = 0; y < height; y++) {
            int column = height - 1 - y - left; // the frame is turned a quarter for the upright picture
            boolean dark = column >= 0 && column < bars.getWidth() && bars.get(column, 0);
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = dark ? (byte) 0x10 : (byte) 0xF0;
            }
        }
        return frame;
    }

    @Test
    public void aThirdPartyRecordShowsItsSiteAndTheSearchFindsItByWaybill() throws Exception {
        String at = ",\"thirdTime\":\"" + NewSignListActivityTest.now() + "\",\"thirdSiteName\":\"青浦华新驿站\",\"thirdSiteAddress\":\"华新镇华志路8号\"";
        NewSignListActivityTest.delivery(server, "1001", "3140000000041", "周一", ",\"thirdSiteNo\":\"TS0041\"" + at);
        NewSignListActivityTest.delivery(server, "1001", "3140000000052", "周二", ",\"thirdSiteNo\":\"TS0041\"" + at);
        NewSignListActivity lists = openLists();
        ((ViewPager) lists.findViewById(R.id.view_pager)).setCurrentItem(4);
        RecyclerView rows = fragment(lists, ThirdSignInterfaceFragment.class).findViewById(R.id.rv_all);
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        Activity detail = open(lists, row(rows, "3140-0000-0004-1"), ThreeSignDetailActivity.class);
        CourierLogin.waitFor(() -> Screens.shown(detail.getWindow().getDecorView()).contains("青浦华新驿站"));
        String shown = Screens.shown(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("青浦华新驿站") && shown.contains("华新镇华志路8号"));

        lists.findViewById(R.id.ll_search_parent).performClick();
        Intent next = shadowOf(lists).getNextStartedActivity();
        assertEquals(QueryThreeInterActivity.class.getName(), next.getComponent().getClassName());
        QueryThreeInterActivity query = Robolectric.buildActivity(QueryThreeInterActivity.class, next).setup().get();
        RecyclerView found = query.findViewById(R.id.rv_all);
        search(query, "3140000000052");
        CourierLogin.waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals(1, found.getAdapter().getItemCount());
    }

    private static void search(Activity query, String keyword) {
        EditText field = query.findViewById(R.id.et_mailno);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View fragment(NewSignListActivity lists, Class<?> type) throws InterruptedException {
        for (androidx.fragment.app.Fragment f : lists.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        return rows;
    }

    /** The row that shows this waybill number (as the list groups its digits). */
    private static View row(RecyclerView rows, String mailNo) {
        laidOut(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.shown(rows.getChildAt(i)).contains(mailNo)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no " + mailNo + " in:\n" + Screens.shown(rows));
    }

    /** Taps the row and opens the screen it starts, which must be of this type. */
    private static <T extends Activity> T open(Activity from, View row, Class<T> type) {
        row.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T detail = Robolectric.buildActivity(type, next).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return detail;
    }
}
