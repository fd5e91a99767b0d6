package com.prisalin.ralvodex.function.newsign.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.download.activity.DownloadEmployeeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;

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
 * Delivery groups and parcel piles: from 组管理 the courier edits a pile and picks another of
 * his groups for it from the group list (ShowGroupContentActivity, the pile's group marked); saved,
 * the pile stands in that group and no longer in the first. A second group under a name he already
 * uses is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowGroupContentActivityTest {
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
    public void aPileEditedIntoAnotherGroupStandsThere() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        Robolectric.buildActivity(DownloadEmployeeActivity.class).setup(); // the site's couriers, as 更新资料 downloads them
        CourierLogin.waitFor(() -> new UserProfileDao().getUserProfileByUserID("1001") != null);
        ActivityController<GroupManagementActivity> controller = Robolectric.buildActivity(GroupManagementActivity.class).setup();
        GroupManagementActivity groups = controller.get();
        RecyclerView groupRows = groups.findViewById(R.id.rv_all);
        addGroup(groups, "赵巷一组");
        assertEquals("组名已存在", addGroup(groups, "赵巷一组"));
        addGroup(groups, "赵巷二组");
        CourierLogin.waitFor(() -> groupRows.getAdapter().getItemCount() == 2);

        // a pile in the first group
        row(groupRows, "赵巷一组").findViewById(R.id.tv_add).performClick();
        Intent pileIntent = Screens.started(groups, AddParcelActivity.class);
        AddParcelActivity pile = Robolectric.buildActivity(AddParcelActivity.class, pileIntent).setup().get();
        ((EditText) pile.findViewById(R.id.et_parcel)).setText("华新");
        RecyclerView found = pile.findViewById(R.id.rv_all);
        CourierLogin.waitFor(() -> found.getAdapter().getItemCount() == 2);
        row(found, "华新家园").performClick();
        pile.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(pile::isFinishing);
        shadowOf(groups).receiveResult(pileIntent, shadowOf(pile).getResultCode(), shadowOf(pile).getResultIntent());
        CourierLogin.waitFor(() -> Screens.shown(row(groupRows, "赵巷一组")).contains("华新家园"));

        // edited into the second group, picked from the list of his groups
        row(row(groupRows, "赵巷一组").findViewById(R.id.rv_all), "华新家园").findViewById(R.id.tv_edit).performClick();
        Intent editIntent = Screens.started(groups, AddParcelActivity.class);
        AddParcelActivity edit = Robolectric.buildActivity(AddParcelActivity.class, editIntent).setup().get();
        TextView group = edit.findViewById(R.id.tv_choose_group);
        assertEquals("赵巷一组", group.getText().toString());
        group.performClick();
        CourierLogin.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent listIntent = Screens.started(edit, ShowGroupContentActivity.class);
        ShowGroupContentActivity list = Robolectric.buildActivity(ShowGroupContentActivity.class, listIntent).setup().get();
        RecyclerView names = list.findViewById(R.id.rv_all);
        assertEquals(2, names.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(names, "赵巷一组").findViewById(R.id.iv_select_parcel).getVisibility()); // the pile's group now
        assertEquals(View.INVISIBLE, row(names, "赵巷二组").findViewById(R.id.iv_select_parcel).getVisibility());
        row(names, "赵巷二组").performClick();
        assertTrue(list.isFinishing());
        shadowOf(edit).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("赵巷二组", group.getText().toString());
        edit.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(edit::isFinishing);
        shadowOf(groups).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        CourierLogin.waitFor(() -> Screens.shown(row(groupRows, "赵巷二组")).contains("华新家园"));
        assertTrue(Screens.shown(row(groupRows, "赵巷二组")).contains("华新家园"));
        assertFalse(Screens.shown(row(groupRows, "赵巷一组")).contains("华新家园"));
        controller.pause().stop().destroy();
    }

    /** Adds a group at a place picked on the map; gives the refusal shown when the screen stays, else null. */
    private static String addGroup(GroupManagementActivity groups, String name) throws Exception {
        groups.findViewById(R.id.tv_add).performClick();
        Intent addIntent = Screens.started(groups, AddGroupActivity.class);
        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.et_group)).setText(name);
        add.findViewById(R.id.tv_location).performClick();
        Intent map = new Intent().putExtra("selectPoiItem", new LatLng(31.1862, 121.2345)).putExtra("mProvinceName", "上海")
                .putExtra("mCityName", "上海市").putExtra("mCountyName", "青浦区").putExtra("snippet", "赵巷镇");
        shadowOf(add).receiveResult(Screens.started(add, com.prisalin.ralvodex.function.sign.activity.BaiduSelectLatLngActivity.class), 200, map);
        ShadowToast.reset();
        add.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(() -> add.isFinishing() || ShadowToast.getLatestToast() != null);
        if (!add.isFinishing()) {
            return ShadowToast.getTextOfLatestToast();
        }
        shadowOf(groups).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        return null;
    }

    /** The row under this list that shows the text. */
    private static View row(RecyclerView rows, String text) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.shown(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text + " in:\n" + Screens.shown(rows));
    }
}
