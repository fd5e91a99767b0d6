package com.prisalin.ralvodex.function.distribution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.RebuildDistributeActy;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.SelectFuncActivity;
import com.prisalin.ralvodex.function.download.activity.DownloadEmployeeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Delivery groups (分组分发): the courier adds groups on the server from the group picker of the
 * distribution settings, and the one picked becomes the distribution's group.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseGroupActivityTest {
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
    public void addedGroupIsPickedForTheDistribution() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        // the site's couriers, as the distribution screen's 更新资料 has them downloaded
        Robolectric.buildActivity(DownloadEmployeeActivity.class).setup();
        CourierLogin.waitFor(() -> new UserProfileDao().getUserProfileByUserID("1001") != null);
        RebuildDistributeActy scan = Robolectric.buildActivity(RebuildDistributeActy.class).setup().get();
        scan.findViewById(R.id.tv_topcontent).performClick();
        Intent choose = Screens.started(scan, SelectFuncActivity.class);
        SelectFuncActivity select = Robolectric.buildActivity(SelectFuncActivity.class, choose).setup().get();
        select.findViewById(R.id.tv_fzff).performClick();
        select.findViewById(R.id.edt_func_details).performClick();
        Intent pick = Screens.started(select, ChooseGroupActivity.class);
        ChooseGroupActivity groups = Robolectric.buildActivity(ChooseGroupActivity.class, pick).setup().get();
        CourierLogin.waitFor(() -> groups.findViewById(R.id.tv_add_show).getVisibility() == View.VISIBLE);

        addGroup(groups, "");
        assertEquals("请输入分组！", ShadowToast.getTextOfLatestToast());
        addGroup(groups, "东区");
        CourierLogin.waitFor(() -> Screens.shown(Screens.laidOut(groups)).contains("东区"));
        addGroup(groups, "西区");
        CourierLogin.waitFor(() -> Screens.shown(Screens.laidOut(groups)).contains("西区"));
        addGroup(groups, "东区");
        CourierLogin.waitFor(() -> "分组已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分组已存在", ShadowToast.getTextOfLatestToast());

        // opened again, the list comes from the server
        ChooseGroupActivity again = Robolectric.buildActivity(ChooseGroupActivity.class, pick).setup().get();
        CourierLogin.waitFor(() -> Screens.shown(Screens.laidOut(again)).contains("西区"));
        Screens.tap(again.getWindow().getDecorView(), "东区");
        assertTrue(again.isFinishing());
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        assertEquals("东区", ((EditText) select.findViewById(R.id.edt_func_details)).getText().toString());
        select.onBackPressed();
        shadowOf(scan).receiveResult(choose, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("派送员: 1001 张立   分发方式:分组分发 ", ((TextView) scan.findViewById(R.id.tv_topcontent)).getText().toString());
    }

    private static void addGroup(ChooseGroupActivity groups, String name) {
        groups.findViewById(R.id.tv_add).performClick();
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.et_input_group)).setText(name);
        input.getContentView().findViewById(R.id.tv_true).performClick();
    }
}
