package com.prisalin.ralvodex.function.newsign.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.download.activity.DownloadEmployeeActivity;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.fragment.NotSignListRebuildFragment;
import com.prisalin.ralvodex.function.newsign.rebuild.fragment.NotSignRebuildFragment;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Delivery groups and parcel piles, from the not-signed tab's 组管理: the courier adds a
 * group at a place picked on the map, puts one of the site's regions in it as a pile (found by
 * name), and moves his ticked parcels into that pile, after which the not-signed list shows them in
 * the group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManagementActivityTest {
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
    public void aGroupWithAPileTakesTheTickedParcels() throws Exception {
        for (String mailNo : new String[]{"3170000000015", "3170000000026"}) {
            server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"蒋勤\","
                    + "\"receiver_mobile\":\"13900005555\",\"receiver_address\":\"青浦区华新镇华新家园" + mailNo.charAt(11) + "号楼\",\"modified_time\":\""
                    + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) + "\"}");
        }
        CourierLogin.logIn("13800000001", "123456");
        Robolectric.buildActivity(DownloadEmployeeActivity.class).setup(); // the site's couriers, as 更新资料 downloads them
        CourierLogin.waitFor(() -> new UserProfileDao().getUserProfileByUserID("1001") != null);
        NewSignListActivity lists = Robolectric.buildActivity(NewSignListActivity.class).setup().get();
        NotSignRebuildFragment notSigned = null;
        for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
            notSigned = f instanceof NotSignRebuildFragment ? (NotSignRebuildFragment) f : notSigned;
        }
        RecyclerView parcels = null;
        for (Fragment c : notSigned.getChildFragmentManager().getFragments()) {
            parcels = c instanceof NotSignListRebuildFragment ? c.getView().findViewById(R.id.rv_all) : parcels;
        }
        RecyclerView loaded = parcels;
        CourierLogin.waitFor(() -> loaded.getAdapter().getItemCount() == 2); // the list keeps the parcels on the phone
        notSigned.getView().findViewById(R.id.tv_type).performClick(); // the list shown by address group
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(types.findViewById(R.id.rv_adapter), "地址组显示").performClick();
        ShadowLooper.idleMainLooper();
        notSigned.getView().findViewById(R.id.tv_group_management).performClick();
        Intent manage = shadowOf(lists).getNextStartedActivity();
        assertEquals(GroupManagementActivity.class.getName(), manage.getComponent().getClassName());
        GroupManagementActivity groups = Robolectric.buildActivity(GroupManagementActivity.class, manage).setup().get();

        // a new group, named and placed
        groups.findViewById(R.id.tv_add).performClick();
        Intent addIntent = shadowOf(groups).getNextStartedActivity();
        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.et_group)).setText("华新片一组");
        add.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择位置", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_location).performClick();
        Intent map = new Intent().putExtra("selectPoiItem", new LatLng(31.2012, 121.2201)).putExtra("mProvinceName", "上海")
                .putExtra("mCityName", "上海市").putExtra("mCountyName", "青浦区").putExtra("snippet", "华新镇华新家园");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 200, map);
        add.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(add::isFinishing);
        shadowOf(groups).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView groupRows = groups.findViewById(R.id.rv_all);
        CourierLogin.waitFor(() -> groupRows.getAdapter().getItemCount() == 1);
        View group = row(groupRows, "华新片一组");

        // a pile in it: one of the site's regions, found by name
        group.findViewById(R.id.tv_add).performClick();
        Intent pileIntent = shadowOf(groups).getNextStartedActivity();
        AddParcelActivity pile = Robolectric.buildActivity(AddParcelActivity.class, pileIntent).setup().get();
        ((EditText) pile.findViewById(R.id.et_parcel)).setText("华新");
        RecyclerView found = pile.findViewById(R.id.rv_all);
        CourierLogin.waitFor(() -> found.getAdapter().getItemCount() == 2);
        row(found, "华新家园").performClick();
        pile.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(pile::isFinishing);
        shadowOf(groups).receiveResult(pileIntent, shadowOf(pile).getResultCode(), shadowOf(pile).getResultIntent());
        CourierLogin.waitFor(() -> Screens.shown(groupRows).contains("华新家园"));
        assertTrue(Screens.shown(groupRows), Screens.shown(groupRows).contains("华新家园"));

        // the ticked parcels moved into the pile
        List<String> ticked = new ArrayList<>(List.of("3170000000015", "3170000000026"));
        GroupManagementActivity moving = Robolectric.buildActivity(GroupManagementActivity.class,
                new Intent(lists, GroupManagementActivity.class).putExtra("selectedList", (java.io.Serializable) ticked)).setup().get();
        RecyclerView moveRows = moving.findViewById(R.id.rv_all);
        CourierLogin.waitFor(() -> moveRows.getAdapter().getItemCount() == 1);
        row(row(moveRows, "华新片一组").findViewById(R.id.rv_all), "华新家园").findViewById(R.id.tv_move).performClick();
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        CourierLogin.waitFor(moving::isFinishing);
        assertTrue(ShadowToast.showedToast("已移入2票"));

        // the list by address group now shows them in the group (it reads the list again when parcels move)
        View byGroup = notSigned.getView().findViewById(R.id.fl_container);
        CourierLogin.waitFor(() -> shownAll(byGroup).contains("华新片一组"));
        assertTrue(shownAll(byGroup), shownAll(byGroup).contains("华新片一组"));
    }

    /** The texts under view, its lists laid out. */
    private static String shownAll(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        ShadowLooper.idleMainLooper();
        return Screens.shown(view);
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
