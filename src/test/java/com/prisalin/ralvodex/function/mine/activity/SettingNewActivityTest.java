package com.prisalin.ralvodex.function.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.wheelview.WheelView;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.newsign.rebuild.db.ScanNewDao;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.RebuildDistributeActy;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.ralvodex.print.manager.BluetoothManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import appserver.AppServer;

/**
 * Settings, from the Mine tab's setting icon: the switches are kept and read back when the screen opens
 * again and by the screens they govern; the half-masked phone, the recommended collection point and the sign
 * reminder are kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingNewActivityTest {
    private static final String MOBILE = "13900000071";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "set71", "林海", "210001", "1071");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void switchesAreKeptAndReadBackByTheScreensTheyGovern() throws Exception {
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "set71")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.setting).performClick();
        Intent entry = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingNewActivity.class.getName(), entry.getComponent().getClassName());
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class, entry).setup().get();

        // the distribution online check off takes its mis-sort check with it; that one alone cannot be turned on
        settings.findViewById(R.id.iv_check_distribute).performClick();
        settings.findViewById(R.id.iv_check_error_distribute).performClick();
        assertEquals("请先打开分发在线校验开关后再试", ShadowToast.getTextOfLatestToast());
        // the pickup intercept alert goes off only once confirmed
        settings.findViewById(R.id.iv_intercept_icon).performClick();
        Screens.tap(Screens.dialog().getWindow().getDecorView(), "确定");
        // the half-masked phone is kept by the server
        settings.findViewById(R.id.iv_half_desensitiz_switch).performClick();
        CourierLogin.waitFor(() -> background(settings, R.id.iv_half_desensitiz_switch) == R.drawable.personalcentersetup_shootturnoff);

        SettingNewActivity again = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        assertEquals(R.drawable.personalcentersetup_shootturnoff, background(again, R.id.iv_check_distribute));
        assertEquals(R.drawable.personalcentersetup_shootturnoff, background(again, R.id.iv_check_error_distribute));
        assertEquals(R.drawable.personalcentersetup_shootturnoff, background(again, R.id.iv_intercept_icon));
        assertEquals(R.drawable.personalcentersetup_shootturnoff, background(again, R.id.iv_half_desensitiz_switch));

        // the distribution scan keeps a typed waybill at once, without asking the server's mark check
        RebuildDistributeActy scan = Robolectric.buildActivity(RebuildDistributeActy.class).setup().get();
        scan.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) scan.findViewById(R.id.edt_signle)).setText("5300000000710");
        scan.findViewById(R.id.btn_sure).performClick();
        assertNotNull(new ScanNewDao().queryScanInfo("5300000000710", 24));

        // the recommended collection point, kept by the server
        again.findViewById(R.id.rl_recommend_point).performClick();
        RecommendSiteSettingActivity site = Robolectric.buildActivity(RecommendSiteSettingActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        site.findViewById(R.id.rl_title).performClick();
        CourierLogin.waitFor(() -> site.findViewById(R.id.tv_recommend_site_img).isSelected());
        RecommendSiteSettingActivity reopened = Robolectric.buildActivity(RecommendSiteSettingActivity.class).setup().get();
        CourierLogin.waitFor(() -> reopened.findViewById(R.id.tv_recommend_site_img).isSelected());
        assertTrue(reopened.findViewById(R.id.tv_recommend_site_img).isSelected());
    }

    @Test
    public void signReminderTimesAreKeptByTheServer() throws Exception {
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "set71")).setup();
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        settings.findViewById(R.id.rl_sign_notify).performClick();
        SignRemindSettingActivity remind = Robolectric.buildActivity(SignRemindSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView rows = remind.findViewById(R.id.rv_remind);
        CourierLogin.waitFor(() -> row(rows, 2) != null);
        assertFalse(remind.findViewById(R.id.tv_sign_remind_img).isSelected());
        row(rows, 1).performClick(); // no time is picked while the reminder is off
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || shown.findViewById(R.id.time_picker) == null);

        remind.findViewById(R.id.rl_title).performClick();
        Dialog[] picker = new Dialog[1];
        CourierLogin.waitFor(() -> { // the rows take the switch once the server's answer has redrawn them
            if (picker[0] == null) {
                row(rows, 1).performClick();
                for (Dialog shownDialog : ShadowDialog.getShownDialogs()) {
                    picker[0] = shownDialog.findViewById(R.id.time_picker) != null && shownDialog.isShowing() ? shownDialog : picker[0];
                }
            }
            return picker[0] != null;
        });
        Dialog pick = picker[0];
        ((WheelView) pick.findViewById(R.id.time_picker)).setCurrentItem(2);
        pick.findViewById(R.id.btn_ok).performClick();
        CourierLogin.waitFor(() -> "2小时".equals(time(rows, 1)));

        SignRemindSettingActivity reopened = Robolectric.buildActivity(SignRemindSettingActivity.class).setup().get();
        RecyclerView again = reopened.findViewById(R.id.rv_remind);
        CourierLogin.waitFor(() -> "2小时".equals(time(again, 1)));
        assertTrue(reopened.findViewById(R.id.tv_sign_remind_img).isSelected());
        assertEquals("", time(again, 0));
        assertEquals("2小时", time(again, 1));
    }

    @Test
    public void timeSyncTellsTheDifferenceFromTheServersClock() throws Exception {
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "set71")).setup();
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        settings.findViewById(R.id.time_sync).performClick();
        TimeSynActivity sync = Robolectric.buildActivity(TimeSynActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView shown = sync.findViewById(R.id.server_time);
        // three and a half minutes ahead is within the five minutes the screen lets pass
        server.setServerClock(210_000);
        sync.findViewById(R.id.btn_syntime).performClick();
        CourierLogin.waitFor(() -> shown.getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        long ahead = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shown.getText().toString()).getTime() - System.currentTimeMillis();
        assertTrue(Math.abs(ahead - 210_000) < 5000);
        assertFalse(difference(ShadowDialog.getShownDialogs()));

        // twelve and a half minutes behind: the courier is told to set the phone's clock (its button ends the app)
        server.setServerClock(-750_000);
        sync.findViewById(R.id.btn_syntime).performClick();
        CourierLogin.waitFor(() -> difference(ShadowDialog.getShownDialogs()));
        String told = Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(told, told.contains("时间差为12分钟，请手动修改本机时间。"));
        server.setServerClock(0);
    }

    private static boolean difference(java.util.List<Dialog> dialogs) {
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing() && Screens.shown(dialog.getWindow().getDecorView()).contains("时间差为")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheCompanyPage() throws Exception {
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "set71")).setup();
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        settings.findViewById(R.id.rl_setting_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertTrue(((TextView) about.findViewById(R.id.tv_app_version)).getText().toString().endsWith(version));

        about.findViewById(R.id.linear_account).performClick();
        Intent news = shadowOf(about).getNextStartedActivity();
        PrisalinNewsActivity page = Robolectric.buildActivity(PrisalinNewsActivity.class, news).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webFrameLayout)).getChildAt(0);
        assertEquals(news.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theDebugCopyOfTheDatabasesStaysInTheAppsOwnFolder() throws Exception {
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "set71")).setup();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // a debug build
        for (int i = 0; i <= 10; i++) {
            about.findViewById(R.id.txt_copy_db).performClick();
        }
        for (String name : new String[] {"ydbmapp.db", "greendao.db"}) {
            assertTrue(name, new File(about.getExternalFilesDir(null), name).exists());
            assertFalse(name, new File(Environment.getExternalStorageDirectory(), name).exists());
        }
    }

    @Test
    public void thePrinterRowSaysNotConnectedWhileBluetoothIsOnWithNoPrinter() throws Exception {
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "set71")).setup();
        // the adapter the printer manager took when it was first made
        Field held = BluetoothManager.class.getDeclaredField("bluetoothAdapter");
        held.setAccessible(true);
        BluetoothAdapter adapter = (BluetoothAdapter) held.get(BluetoothManager.getInstance());
        adapter.enable();
        try {
            assertTrue(BluetoothManager.getInstance().isBluetoothOpen());
            SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
            assertEquals("未连接", ((TextView) settings.findViewById(R.id.tv_ly)).getText().toString());
        } finally {
            adapter.disable();
        }
    }

    @Test
    public void clearingTheImageCacheEmptiesIt() throws Exception {
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "set71")).setup();
        ImgStreamModel photo = new ImgStreamModel();
        photo.setWaybill("5300000000721");
        photo.setScanTime("2026-03-07 10:00:00");
        new ImgStreamModelDao().create(photo);
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        settings.findViewById(R.id.rl_setting_clear_cache).performClick();
        Screens.tap(Screens.dialog().getWindow().getDecorView(), "确定清除");
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new ImgStreamModelDao().queryAll().isEmpty());
    }

    private static String time(RecyclerView rows, int row) {
        View child = row(rows, row);
        return child == null ? null : ((TextView) child.findViewById(R.id.tv_time)).getText().toString();
    }

    /** The row as the list now lays it out. */
    private static View row(RecyclerView rows, int row) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(row);
    }

    private static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
