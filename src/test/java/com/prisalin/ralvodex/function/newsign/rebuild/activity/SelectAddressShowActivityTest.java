package com.prisalin.ralvodex.function.newsign.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.adapter.NotSignGroupListRebuildAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.fragment.NotSignRebuildFragment;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * Delivery groups and parcel piles: the not-signed tab shown by address group (地址组显示)
 * puts the parcels under their delivery group; from its 展示方式 choice (SelectAddressShowActivity) the
 * courier shows them by group or by group and pile, folded or open, and the header tells which.
 * Cancelling the choice changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAddressShowActivityTest {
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
    public void theCourierShowsTheParcelsByGroupOrByPileFoldedOrOpen() throws Exception {
        delivery("3190000000011", "钱一", "华新一组", "东片");
        delivery("3190000000022", "钱二", "华新一组", "西片");
        delivery("3190000000033", "钱三", "华新二组", "北片");
        CourierLogin.logIn("13800000001", "123456");
        for (android.app.Activity open : new java.util.ArrayList<>(UIUtils.activities)) {
            unhear(open instanceof NewSignListActivity ? ((NewSignListActivity) open).getSupportFragmentManager().getFragments() : List.of());
        }
        ActivityController<NewSignListActivity> controller = Robolectric.buildActivity(NewSignListActivity.class).setup();
        NewSignListActivity list = controller.get();
        NotSignRebuildFragment notSigned = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            notSigned = f instanceof NotSignRebuildFragment ? (NotSignRebuildFragment) f : notSigned;
        }
        View shown = notSigned.getView().findViewById(R.id.fl_container);
        TextView showMode = notSigned.getView().findViewById(R.id.tv_more_show);

        choose(notSigned, "地址组显示");
        CourierLogin.waitFor(() -> headers(shown).contains("华新二组"));
        assertEquals("华新一组（2）华新二组（1）", headers(shown));
        assertEquals(0, parcelRows(shown));
        String before = showMode.getText().toString();

        // 取消: nothing is chosen
        ShadowActivity.IntentForResult opened = openChoice(notSigned, list);
        SelectAddressShowActivity choice = Robolectric.buildActivity(SelectAddressShowActivity.class, opened.intent).setup().get();
        choice.findViewById(R.id.tv_cancel).performClick();
        assertTrue(choice.isFinishing());
        assertNull(shadowOf(choice).getResultIntent());
        assertEquals(before, showMode.getText().toString());

        // by group and pile, open
        pick(list, notSigned, R.id.tv_two_open);
        CourierLogin.waitFor(() -> headers(shown).contains("华新二组_北片"));
        assertEquals("华新一组_东片（1）华新一组_西片（1）华新二组_北片（1）", headers(shown));
        assertEquals(3, parcelRows(shown));
        assertEquals("按包裹堆展开", showMode.getText().toString());

        // by group, folded
        pick(list, notSigned, R.id.tv_one_retract);
        CourierLogin.waitFor(() -> !headers(shown).contains("_"));
        assertEquals("华新一组（2）华新二组（1）", headers(shown));
        assertEquals(0, parcelRows(shown));
        assertEquals("按组收起", showMode.getText().toString());
        controller.pause().stop().destroy();
    }

    private void delivery(String mailNo, String name, String group, String pile) {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"" + name
                + "\",\"receiver_mobile\":\"1390000" + mailNo.substring(9) + "\",\"receiver_address\":\"青浦区华新镇" + name + "家\",\"modified_time\":\""
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\",\"primaryGroupName\":\"" + group
                + "\",\"secondaryGroupName\":\"" + pile + "\"}");
    }

    private static ShadowActivity.IntentForResult openChoice(NotSignRebuildFragment notSigned, NewSignListActivity list) {
        notSigned.getView().findViewById(R.id.tv_more_show).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SelectAddressShowActivity.class.getName(), opened.intent.getComponent().getClassName());
        return opened;
    }

    /** Opens the choice from the header and taps one of its ways of showing. */
    private static void pick(NewSignListActivity list, NotSignRebuildFragment notSigned, int option) {
        ShadowActivity.IntentForResult opened = openChoice(notSigned, list);
        SelectAddressShowActivity choice = Robolectric.buildActivity(SelectAddressShowActivity.class, opened.intent).setup().get();
        choice.findViewById(option).performClick();
        assertTrue(choice.isFinishing());
        shadowOf(list).receiveResult(opened.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Lists earlier tests left open hear no more of the switches (the app has one list, and they would read into the same parcels). */
    private static void unhear(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (EventBus.getDefault().isRegistered(f)) {
                EventBus.getDefault().unregister(f);
            }
            unhear(f.isAdded() ? f.getChildFragmentManager().getFragments() : List.of());
        }
    }

    /** Picks a way of showing the list from the header's list-type choice. */
    private static void choose(NotSignRebuildFragment notSigned, String type) {
        notSigned.getView().findViewById(R.id.tv_type).performClick();
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView rows = types.findViewById(R.id.rv_adapter);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        Screens.tap(rows, type);
        ShadowLooper.idleMainLooper();
    }

    /** The group headers shown (name and count), in order, on one line. */
    private static String headers(View view) {
        StringBuilder sb = new StringBuilder();
        RecyclerView rows = laidOut(view);
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            if (!isParcel(rows, i)) {
                sb.append(Screens.shown(rows.getChildAt(i).findViewById(R.id.tv_street))).append(Screens.shown(rows.getChildAt(i).findViewById(R.id.tv_order_count)));
            }
        }
        return sb.toString().replace("\n", "");
    }

    /** How many parcels the groups show open. */
    private static int parcelRows(View view) {
        RecyclerView rows = laidOut(view);
        int n = 0;
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            n += isParcel(rows, i) ? 1 : 0;
        }
        return n;
    }

    private static boolean isParcel(RecyclerView rows, int i) {
        return rows.getChildViewHolder(rows.getChildAt(i)) instanceof NotSignGroupListRebuildAdapter.ChildVH;
    }

    private static RecyclerView laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 8000);
        ShadowLooper.idleMainLooper();
        return shownList(view);
    }

    /** The parcel list on screen (the views switched from stay in the container, hidden). */
    private static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.rv_all && view.isShown()) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownList(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
