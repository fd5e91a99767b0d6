package com.prisalin.ralvodex.function.newsign.rebuild.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.text.SimpleDateFormat;
import java.util.Date;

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
 * Delivery lists, the fast-express (TK) tab: it lists the courier's fast-express parcels
 * still to sign, none of his others, from the days chosen (近三天 at first, then 今天); its batch SMS
 * asks first for the parcels to send to.
 */
@RunWith(RobolectricTestRunner.class)
public class TKNotSignListRebuildFragmentTest {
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
    public void theTabListsTheFastParcelsOfTheChosenDays() throws Exception {
        long day = 24 * 3600 * 1000L;
        delivery("3120000000811", "褚一", ",\"fastExp\":\"1\"", System.currentTimeMillis());
        delivery("3120000000822", "褚二", ",\"fastExp\":\"1\"", System.currentTimeMillis() - 2 * day);
        delivery("3120000000833", "褚三", "", System.currentTimeMillis());
        CourierLogin.logIn("13800000001", "123456");
        NewSignListActivity lists = Robolectric.buildActivity(NewSignListActivity.class).setup().get();
        ((ViewPager) lists.findViewById(R.id.view_pager)).setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        TKNotSignListRebuildFragment tk = null;
        for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
            tk = f instanceof TKNotSignListRebuildFragment ? (TKNotSignListRebuildFragment) f : tk;
        }
        View tab = tk.getView();
        RecyclerView rows = tab.findViewById(R.id.rv_all);
        CourierLogin.waitFor(() -> shown(rows).contains("褚二"));
        String listed = shown(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(listed, listed.contains("褚一") && listed.contains("褚二") && !listed.contains("褚三"));

        ShadowToast.reset();
        tab.findViewById(R.id.tk_call_sms).performClick();
        assertEquals("请选择您要发送短信的订单", ShadowToast.getTextOfLatestToast());

        outsideLists(tab, R.id.tv_time).performClick(); // the rows have a tv_time of their own
        View times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView choices = times.findViewById(R.id.rv_adapter);
        choices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 480, 1600);
        Screens.tap(choices, "今天");
        CourierLogin.waitFor(() -> !shown(rows).contains("褚二") && shown(rows).contains("褚一")); // the reloaded list, not the emptied one
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(shown(rows).contains("褚一"));
    }

    private void delivery(String mailNo, String name, String extra, long arrived) {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"" + name
                + "\",\"receiver_mobile\":\"1390000" + mailNo.substring(9) + "\",\"receiver_address\":\"青浦区华新镇" + name + "家\",\"modified_time\":\""
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(arrived)) + "\"" + extra + "}");
    }

    /** The view with this id that is not in a list. */
    private static View outsideLists(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && !(view instanceof RecyclerView) && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = outsideLists(((android.view.ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the list, laid out. */
    private static String shown(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        ShadowLooper.idleMainLooper();
        return Screens.shown(rows);
    }
}
