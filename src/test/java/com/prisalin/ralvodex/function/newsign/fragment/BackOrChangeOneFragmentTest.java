package com.prisalin.ralvodex.function.newsign.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.view.dialog.CommonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * The return / change-address tab of the delivery lists: a typed waybill of a parcel whose
 * address was changed gets its label's data from the server (C366): the new receiver and address;
 * asked again, the label is reprinted (C367). A parcel that is neither is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BackOrChangeOneFragmentTest {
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
    public void aChangedAddressParcelGetsItsLabelAndItsReprint() throws Exception {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"3160000000442\",\"receiver_name\":\"魏然\","
                + "\"receiver_mobile\":\"13900006666\",\"receiver_address\":\"青浦区盈港路1号\",\"modified_time\":\"2024-05-06 08:00:00\",\"changeAddrTag\":\"1\","
                + "\"changeName\":\"魏然\",\"changeMobile\":\"13900006666\",\"changeAddress\":\"上海市闵行区七莘路88号\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"3160000000453\",\"receiver_name\":\"魏安\","
                + "\"receiver_mobile\":\"13900006677\",\"receiver_address\":\"青浦区盈港路2号\",\"modified_time\":\"2024-05-06 08:00:00\"}");
        BackOrChangeOneFragment tab = openTab();
        View page = tab.getView();

        search(page, "3160000000453");
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该运单不是退回件或改地址件", ShadowToast.getTextOfLatestToast());

        search(page, "3160000000442");
        CourierLogin.waitFor(() -> Screens.shown(page).contains("七莘路88号"));
        String shown = Screens.shown(page);
        assertTrue(shown, shown.contains("改地址件") && shown.contains("上海市闵行区七莘路88号") && shown.contains("13900006666"));

        search(page, "3160000000442"); // printed already: the reprint's data
        CourierLogin.waitFor(() -> Screens.shown(page).contains("七莘路88号"));
        assertTrue(Screens.shown(page).contains("改地址件"));
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void aReprintWithTheNumberClearedMeanwhileLeavesNoLoadingShown() throws Exception {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"3160000000442\",\"receiver_name\":\"魏然\","
                + "\"receiver_mobile\":\"13900006666\",\"receiver_address\":\"青浦区盈港路1号\",\"modified_time\":\"2024-05-06 08:00:00\",\"changeAddrTag\":\"1\","
                + "\"changeName\":\"魏然\",\"changeMobile\":\"13900006666\",\"changeAddress\":\"上海市闵行区七莘路88号\"}");
        BackOrChangeOneFragment tab = openTab();
        View page = tab.getView();
        search(page, "3160000000442");
        CourierLogin.waitFor(() -> Screens.shown(page).contains("七莘路88号"));

        // printed already (E010), and the number is cleared before that answer comes
        ((EditText) page.findViewById(R.id.et_delivery_num)).setText("3160000000442");
        CommonUtil.setLastClickTime();
        page.findViewById(R.id.tv_search).performClick();
        ((EditText) page.findViewById(R.id.et_delivery_num)).setText("");
        BackOrChangeOneFragment asked = tab;
        CourierLogin.waitFor(() -> !loading(asked));
        assertFalse(loading(asked));
    }

    /** Logs courier 1001 in and opens the delivery lists' returned-or-changed-address tab. */
    private static BackOrChangeOneFragment openTab() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        NewSignListActivity lists = Robolectric.buildActivity(NewSignListActivity.class).setup().get();
        ((ViewPager) lists.findViewById(R.id.view_pager)).setCurrentItem(5);
        ShadowLooper.idleMainLooper();
        BackOrChangeOneFragment tab = null;
        for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f instanceof BackOrChangeAddressFragment ? f.getChildFragmentManager().getFragments() : java.util.List.<Fragment>of()) {
                tab = c instanceof BackOrChangeOneFragment ? (BackOrChangeOneFragment) c : tab;
            }
        }
        return tab;
    }

    private static boolean loading(Fragment tab) {
        for (Fragment f : tab.getParentFragmentManager().getFragments()) {
            if (f instanceof CommonDialog) {
                return true;
            }
        }
        return false;
    }

    private static void search(View page, String mailNo) {
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.et_delivery_num)).setText(mailNo);
        CommonUtil.setLastClickTime(); // a while after the last tap
        page.findViewById(R.id.tv_search).performClick();
        ShadowLooper.idleMainLooper();
    }
}
