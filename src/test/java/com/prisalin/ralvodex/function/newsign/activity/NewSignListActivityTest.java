package com.prisalin.ralvodex.function.newsign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.function.camera.activity.CameraFrames;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.main.activity.AddAgentActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.newsign.LazySlidingTabLayout;
import com.prisalin.ralvodex.function.newsign.rebuild.activity.QueryNotSignRebuildActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.fragment.NotSignListRebuildFragment;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Delivery lists: from the home tab's 待签收 the six-tab list opens; the not-signed tab and
 * the fast-express tab show the courier's parcels still to sign, with their counts, from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSignListActivityTest {
    private AppServer server;

    @Before
    public void setUp() {
        server = new AppServer(7196);
        try {
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void delivery(AppServer server, String empid, String mailNo, String name, String extra) {
        server.addOrder("{\"empid\":\"" + empid + "\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo
                + "\",\"receiver_name\":\"" + name + "\",\"receiver_mobile\":\"1390000" + mailNo.substring(9) + "\","
                + "\"receiver_address\":\"青浦区华新镇" + name + "家\",\"modified_time\":\"" + now() + "\"" + extra + "}");
    }

    @Test
    public void notSignedAndFastExpressTabsListTheCouriersParcelsWithTheirCounts() throws Exception {
        delivery(server, "1001", "3120000000011", "郑一", "");
        delivery(server, "1001", "3120000000022", "郑二", "");
        delivery(server, "1001", "3120000000033", "郑三", ",\"fastExp\":\"1\"");
        delivery(server, "1002", "3120000000044", "郑四", ""); // another courier's
        Intent home = CourierLogin.logIn("13800000001", "123456");
        RebuildHomeActivity homeActivity = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        homeActivity.findViewById(R.id.ll_not_sign).performClick();
        Intent next = shadowOf(homeActivity).getNextStartedActivity();
        assertEquals(NewSignListActivity.class.getName(), next.getComponent().getClassName());

        NewSignListActivity activity = Robolectric.buildActivity(NewSignListActivity.class, next).setup().get();
        LazySlidingTabLayout tabs = activity.findViewById(R.id.tab_layout);
        CourierLogin.waitFor(() -> "2".contentEquals(tabs.getCountView(1).getText()) && "1".contentEquals(tabs.getCountView(0).getText()));
        assertEquals("2", tabs.getCountView(1).getText().toString());
        assertEquals("1", tabs.getCountView(0).getText().toString());
        RecyclerView list = child(activity, NotSignListRebuildFragment.class).getView().findViewById(R.id.rv_all);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The search from the not-signed tab: typed keyword (a name, or a phone's last four digits); a keyword that matches nothing says so. */
    @Test
    public void typedSearchFindsTheNotSignedParcelsThatMatch() throws Exception {
        delivery(server, "1001", "3120000000055", "秦五", "");
        delivery(server, "1001", "3120000000066", "秦六", "");
        delivery(server, "1002", "3120000000077", "秦七", ""); // another courier's
        CourierLogin.logIn("13800000001", "123456");
        NewSignListActivity list = Robolectric.buildActivity(NewSignListActivity.class).setup().get();
        list.findViewById(R.id.ll_search_parent).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        QueryNotSignRebuildActivity query = Robolectric.buildActivity(QueryNotSignRebuildActivity.class, next).setup().get();
        RecyclerView rows = query.findViewById(R.id.rv_all);

        search(query, "秦");
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        search(query, "0066"); // the last four digits of 秦六's phone
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        ShadowToast.reset();
        search(query, "秦七");
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未查询到结果，请核对查询内容", ShadowToast.getTextOfLatestToast());
    }

    /** The not-signed search's scan icon: the waybill in the camera's frame is searched for; a code that is no waybill is refused. */
    @Test
    public void aWaybillScannedWithTheCameraFindsItsNotSignedParcel() throws Exception {
        delivery(server, "1001", "3120000000088", "魏八", "");
        delivery(server, "1001", "3120000000099", "魏九", "");
        CourierLogin.logIn("13800000001", "123456");
        NewSignListActivity list = Robolectric.buildActivity(NewSignListActivity.class).setup().get();
        list.findViewById(R.id.ll_search_parent).performClick();
        QueryNotSignRebuildActivity query = Robolectric.buildActivity(QueryNotSignRebuildActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView rows = query.findViewById(R.id.rv_all);

        ShadowToast.reset();
        scanWithCamera(query, "A3120");
        assertEquals(ToastTip.TIP_MAIL_NO_ERROR, ShadowToast.getTextOfLatestToast());
        scanWithCamera(query, "3120000000099");
        assertEquals("3120000000099", ((EditText) query.findViewById(R.id.et_mailno)).getText().toString());
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 1 && Screens.shown(rows).contains("魏九"));
        assertTrue(Screens.shown(rows), Screens.shown(rows).contains("魏九") && !Screens.shown(rows).contains("魏八"));
    }

    /** A list recreated (e.g. turned) before its last tab was ever opened still opens that tab. */
    @Test
    public void theLastTabOpensAfterTheListIsRecreated() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        ActivityController<NewSignListActivity> controller = Robolectric.buildActivity(NewSignListActivity.class).setup();
        controller.recreate();
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        ShadowLooper.idleMainLooper();
        assertEquals(last, pager.getCurrentItem());
    }

    /** After a call to a listed parcel's receiver, the panel's tap opens the new to-do with that receiver's name and phone. */
    @Test
    public void theCallFinishedPanelOpensTheToDoWithTheReceiversPhone() throws Exception {
        delivery(server, "1001", "3120000000011", "郑一", "");
        CourierLogin.logIn("13800000001", "123456");
        NewSignListActivity activity = Robolectric.buildActivity(NewSignListActivity.class).setup().get();
        LazySlidingTabLayout tabs = activity.findViewById(R.id.tab_layout);
        CourierLogin.waitFor(() -> "1".contentEquals(tabs.getCountView(1).getText()));

        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("COM.PRISALIN.RALVODEX.CALL_FINISH_ACTION").putExtra("mailNo", "3120000000011"));
        ShadowLooper.idleMainLooper();
        activity.getWindow().getDecorView().findViewById(R.id.rl_snack).performClick();
        Intent todo = Screens.started(activity, AddAgentActivity.class);
        assertEquals("郑一", todo.getStringExtra("Name"));
        assertEquals("13900000011", todo.getStringExtra("Phone"));
    }

    private static void scanWithCamera(QueryNotSignRebuildActivity query, String code) throws Exception {
        query.findViewById(R.id.id_img_scan).performClick();
        Intent scanIntent = shadowOf(query).getNextStartedActivityForResult().intent;
        assertEquals(CaptureNewActivity.class.getName(), scanIntent.getComponent().getClassName());
        CaptureNewActivity capture = Robolectric.buildActivity(CaptureNewActivity.class, scanIntent).setup().get();
        CameraFrames.surfaceUp(capture.findViewById(R.id.sf_surface_view));
        CameraFrames.show(capture.mZBarScanner.getCamera(), code);
        CourierLogin.waitFor(capture::isFinishing);
        shadowOf(query).receiveResult(scanIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    private static void search(QueryNotSignRebuildActivity query, String keyword) {
        EditText field = query.findViewById(R.id.et_mailno);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static <T extends Fragment> T child(NewSignListActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : java.util.List.<Fragment>of()) {
                if (type.isInstance(c)) {
                    return type.cast(c);
                }
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
