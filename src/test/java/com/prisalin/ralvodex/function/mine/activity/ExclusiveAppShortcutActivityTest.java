package com.prisalin.ralvodex.function.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.service.FloatBallManager;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

/**
 * The float ball's shortcuts, from the settings' widget row once the app may draw over others: an entry
 * removed from the selection and the transparency set are kept, read back when the screen opens again and used by
 * the float ball.
 */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveAppShortcutActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
        server.register("13900000101", "ball101", "何静", "210001", "1101");
        // the shortcuts as on a device where they were never set
        SPController.getInstance().setValue("ExclusiveAppShortcutHasSelectedData", "");
        SPController.getInstance().setValue("ExclusiveAppShortcutNotSelectedOneList", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anEntryRemovedAndTheTransparencyAreKeptAndUsedByTheFloatBall() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13900000101", "ball101")).setup();
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        settings.findViewById(R.id.rl_widget).performClick();
        Intent entry = shadowOf(settings).getNextStartedActivity();
        assertEquals(ExclusiveAppShortcutActivity.class.getName(), entry.getComponent().getClassName());
        ExclusiveAppShortcutActivity shortcuts = Robolectric.buildActivity(ExclusiveAppShortcutActivity.class, entry).setup().get();

        RecyclerView selected = shortcuts.findViewById(R.id.rv_selected_data);
        List<String> before = names(selected);
        assertTrue(before.size() > 1);
        row(selected, 0).findViewById(R.id.tv_del_or_add).performClick();
        assertEquals(before.subList(1, before.size()), names(selected));
        assertEquals(before.subList(0, 1), names(shortcuts.findViewById(R.id.rv_other)));
        ((SeekBar) shortcuts.findViewById(R.id.seek_bar)).setProgress(12);
        assertEquals("20%", ((TextView) shortcuts.findViewById(R.id.tv_seek_bar)).getText().toString()); // no fainter than 20%

        ExclusiveAppShortcutActivity again = Robolectric.buildActivity(ExclusiveAppShortcutActivity.class).setup().get();
        assertEquals(before.subList(1, before.size()), names(again.findViewById(R.id.rv_selected_data)));
        assertEquals(before.subList(0, 1), names(again.findViewById(R.id.rv_other)));
        assertEquals(20, SPController.getInstance().getValueint("ExclusiveAppShortcutAlpha", 60));

        // the float ball offers the entries left
        new FloatBallManager().show();
        ShadowLooper.idleMainLooper();
        List<String> offered = new ArrayList<>();
        for (Fragment fragment : again.getSupportFragmentManager().getFragments()) {
            ArrayList<RebuildApplyTable> entries = fragment.getArguments() == null ? null : fragment.getArguments().getParcelableArrayList("mSelectedWidget");
            for (int i = 0; entries != null && i < entries.size(); i++) {
                offered.add(entries.get(i).getName());
            }
        }
        assertEquals(before.subList(1, before.size()), offered);
        assertFalse(offered.contains(before.get(0)));
    }

    @Test
    public void theHomeScreenWidgetsEntriesAreChosenWithinTheirLimit() throws Exception {
        SPController.getInstance().setValue("WidgetSelectedTwoList", "");
        SPController.getInstance().setValue("WidgetNoSelectedTwoList", "");
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13900000101", "ball101")).setup();
        ExclusiveAppShortcutActivity shortcuts = Robolectric.buildActivity(ExclusiveAppShortcutActivity.class).setup().get();
        shortcuts.findViewById(R.id.tv_title_two).performClick();
        ActivityController<DesktopWidgetActivity> widgets = Robolectric.buildActivity(DesktopWidgetActivity.class,
                shadowOf(shortcuts).getNextStartedActivity()).setup();
        List<String> shown = names(widgets.get().findViewById(R.id.rv_setting_two), R.id.tv_home_text);

        widgets.get().findViewById(R.id.ll_setting_two).performClick();
        ActivityController<CommonShortcutSetActivity> set = Robolectric.buildActivity(CommonShortcutSetActivity.class,
                shadowOf(widgets.get()).getNextStartedActivity()).setup();
        RecyclerView chosen = set.get().findViewById(R.id.rv_selected_data);
        RecyclerView others = set.get().findViewById(R.id.rv_other);
        String removed = names(chosen).get(0);
        row(chosen, 0).findViewById(R.id.tv_del_or_add).performClick();
        ShadowToast.reset();
        while (ShadowToast.getLatestToast() == null && others.getAdapter().getItemCount() > 0) {
            row(others, 0).findViewById(R.id.tv_del_or_add).performClick();
        }
        assertEquals("最多选择4个", ShadowToast.getTextOfLatestToast()); // the second widget holds four
        assertEquals(4, chosen.getAdapter().getItemCount());
        List<String> kept = names(chosen, R.id.tv_name);
        set.pause().stop().destroy();

        widgets.pause().resume();
        assertEquals(kept, names(widgets.get().findViewById(R.id.rv_setting_two), R.id.tv_home_text));
        assertEquals(shown.subList(1, shown.size()), kept.subList(0, shown.size() - 1));
        assertFalse(kept.contains(removed));
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    private static List<String> names(RecyclerView list) {
        return names(list, R.id.tv_name);
    }

    private static List<String> names(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            row(list, i);
            names.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return names;
    }
}
