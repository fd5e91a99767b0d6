package com.prisalin.ralvodex.function.main.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.main.activity.FloatBallDialogFragment;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.mine.activity.ExclusiveAppShortcutActivity;
import com.prisalin.ralvodex.function.mine.activity.SettingNewActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import appserver.AppServer;

/**
 * Floating ball: turned on from Settings with the overlay permission, it floats over the screen; a tap
 * opens the sheet of the shortcuts the courier chose, and a shortcut opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatServiceTest {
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
    public void ballOpensTheChosenShortcuts() throws Exception {
        SPController.getInstance().setValue("ExclusiveAppShortcutHasSelectedData", "");
        SPController.getInstance().setValue("ExclusiveAppShortcutNotSelectedOneList", "");
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup();
        ShadowSettings.setCanDrawOverlays(true);
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        settings.findViewById(R.id.rl_widget).performClick();
        Intent toShortcuts = shadowOf(settings).getNextStartedActivity();
        assertEquals(ExclusiveAppShortcutActivity.class.getName(), toShortcuts.getComponent().getClassName());
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        List<View> floating = windows.getViews();
        View ball = floating.get(floating.size() - 1);

        // the courier takes 揽件 off the default four
        ExclusiveAppShortcutActivity shortcuts = Robolectric.buildActivity(ExclusiveAppShortcutActivity.class, toShortcuts).setup().get();
        RecyclerView chosen = shortcuts.findViewById(R.id.rv_selected_data);
        layout(chosen);
        chosen.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_del_or_add).performClick();

        tap(ball);
        BaseActivity front = BaseActivity.mForegroundActivity;
        FloatBallDialogFragment sheet = null;
        for (Fragment fragment : front.getSupportFragmentManager().getFragments()) {
            sheet = fragment instanceof FloatBallDialogFragment ? (FloatBallDialogFragment) fragment : sheet;
        }
        Dialog dialog = sheet.getDialog();
        ViewPager pages = dialog.findViewById(R.id.vp_short_cut);
        layout(pages);
        RecyclerView page = (RecyclerView) pages.getChildAt(0);
        layout(page);
        assertEquals(3, page.getAdapter().getItemCount());
        page.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_item).performClick(); // 扫一扫
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (scan != null && !ScanForHomeActivity.class.getName().equals(scan.getComponent().getClassName())) {
            scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("HomeFragment", scan.getStringExtra("HomeFragment"));
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1600);
        ShadowLooper.idleMainLooper();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
    }
}
