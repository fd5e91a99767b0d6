package com.prisalin.ralvodex.function.newsign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.newsign.fragment.ThridSignOneFragment;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * The third-party tab as the phone keeps it (the company's switch off): the parcels that
 * third-party sites took in since the last fetch come from the server (C349) onto the phone; one
 * opens its detail, which names the site that holds it (C350).
 */
@RunWith(RobolectricTestRunner.class)
public class ThridSignDetailsActyTest {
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
    public void aParcelTakenInByAThirdPartySiteShowsTheSite() throws Exception {
        String at = ",\"thirdTime\":\"" + NewSignListActivityTest.now() + "\",\"thirdBrandCode\":\"FC\",\"thirdSiteName\":\"华新丰收柜\",\"thirdSiteAddress\":\"华新镇新风路3号\"";
        NewSignListActivityTest.delivery(server, "1001", "3180000000063", "陈六", ",\"thirdSiteNo\":\"TS0063\"" + at);
        NewSignListActivityTest.delivery(server, "1001", "3180000000074", "陈七", ""); // not taken in
        CourierLogin.logIn("13800000001", "123456");
        NewSignListActivity lists = Robolectric.buildActivity(NewSignListActivity.class).setup().get();
        ((ViewPager) lists.findViewById(R.id.view_pager)).setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        ThridSignOneFragment tab = null;
        for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : java.util.List.<Fragment>of()) {
                tab = c instanceof ThridSignOneFragment ? (ThridSignOneFragment) c : tab;
            }
        }
        RecyclerView rows = tab.getView().findViewById(R.id.rv_all);
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() > 0 && shown(rows).contains("陈六"));
        assertTrue(shown(rows), shown(rows).contains("陈六") && !shown(rows).contains("陈七"));

        row(rows, "陈六").performClick();
        Intent next = shadowOf(lists).getNextStartedActivity();
        assertEquals(ThridSignDetailsActy.class.getName(), next.getComponent().getClassName());
        ThridSignDetailsActy detail = Robolectric.buildActivity(ThridSignDetailsActy.class, next).setup().get();
        View screen = detail.getWindow().getDecorView();
        CourierLogin.waitFor(() -> Screens.shown(screen).contains("华新丰收柜"));
        assertTrue(Screens.shown(screen), Screens.shown(screen).contains("华新丰收柜"));
    }

    private static String shown(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        return Screens.shown(rows);
    }

    private static View row(RecyclerView rows, String text) {
        shown(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.shown(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text + " in:\n" + Screens.shown(rows));
    }
}
