package com.prisalin.ralvodex.function.sign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.newsign.fragment.HasSignForListNewFragment;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * A signed record's detail as the phone keeps it (the company's switch
 * off): a parcel signed on this phone is listed on the signed tab and opens its detail with the
 * waybill and who signed it.
 */
@RunWith(RobolectricTestRunner.class)
public class WaybillDetailActivityTest {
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
    public void aParcelSignedOnThePhoneOpensItsDetail() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        ScanModel signed = new ScanModel();
        signed.setShipID("3190000000081");
        signed.setLoginAccount("13800000001");
        signed.setScanType(10);
        signed.setRmkID("1");
        signed.setCustName("门卫");
        signed.setScanTime(now);
        signed.setCreateTime(now);
        signed.setIsUploaded(0);
        new ScanModelDao().createOrUpdate(signed);

        NewSignListActivity lists = Robolectric.buildActivity(NewSignListActivity.class).setup().get();
        ((ViewPager) lists.findViewById(R.id.view_pager)).setCurrentItem(2); // the signed tab
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the tab reads the phone's records a second after it shows
            Thread.sleep(20);
        }
        View tab = null;
        for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
            tab = f instanceof HasSignForListNewFragment ? f.getView() : tab;
        }
        RecyclerView rows = tab.findViewById(R.id.rv_all);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            row = Screens.shown(rows.getChildAt(i)).contains("3190-0000-0008-1") ? rows.getChildAt(i) : row;
        }
        row.performClick();
        Intent next = shadowOf(lists).getNextStartedActivity();
        assertEquals(WaybillDetailActivity.class.getName(), next.getComponent().getClassName());
        WaybillDetailActivity detail = Robolectric.buildActivity(WaybillDetailActivity.class, next).setup().get();
        String shown = Screens.shown(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("3190") && shown.contains("门卫"));
    }
}
