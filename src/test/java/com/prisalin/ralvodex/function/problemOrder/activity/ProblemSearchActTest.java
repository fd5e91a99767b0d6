package com.prisalin.ralvodex.function.problemOrder.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.problemOrder.adapter.SearchAdapter;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Problem search by waybill (问题件搜索): the waybills searched are kept as its history, newest first and
 * at most ten, and read back when the screen opens again; a history row searched again moves to the top.
 */
@RunWith(RobolectricTestRunner.class)
public class ProblemSearchActTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        SPController.getInstance().setValue("problem_search_history", null);
        server.stop();
    }

    @Test
    public void searchedWaybillsAreKeptTheNewestTen() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        ActivityController<ProblemSearchAct> first = Robolectric.buildActivity(ProblemSearchAct.class).setup();
        search(first.get(), "53300");
        assertEquals("不是有效运单号", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 11; i++) {
            search(first.get(), mailNo(i));
            // none of them has a problem at the courier's site
            CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("没有查询到相对信息！", ShadowToast.getTextOfLatestToast());
        }
        first.pause().stop().destroy();

        ProblemSearchAct again = Robolectric.buildActivity(ProblemSearchAct.class).setup().get();
        List<String> expected = new ArrayList<>();
        for (int i = 11; i >= 2; i--) {
            expected.add(mailNo(i));
        }
        assertEquals(expected, history(again));

        // the fourth row searched again comes first
        Screens.laidOut(again);
        ShadowToast.reset();
        Screens.tap(again.findViewById(R.id.rlv_all), mailNo(8));
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        expected.remove(mailNo(8));
        expected.add(0, mailNo(8));
        assertEquals(expected, history(again));

        // a scanned waybill is searched, and a row tapped after it is searched too
        ShadowToast.reset();
        again.processScanResult(mailNo(12), false);
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        Screens.laidOut(again);
        ShadowToast.reset();
        Screens.tap(again.findViewById(R.id.rlv_all), mailNo(9));
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有查询到相对信息！", ShadowToast.getTextOfLatestToast());
        assertEquals(mailNo(9), history(again).get(0));
    }

    private static String mailNo(int i) {
        return String.valueOf(5330000001000L + i);
    }

    private static void search(ProblemSearchAct screen, String mailNo) {
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.et_mailNo)).setText(mailNo);
        screen.findViewById(R.id.tv_search).performClick();
    }

    private static List<String> history(ProblemSearchAct screen) {
        SearchAdapter rows = (SearchAdapter) ((RecyclerView) screen.findViewById(R.id.rlv_all)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            out.add(rows.getItem(i).getOrderResource());
        }
        return out;
    }
}
