package com.prisalin.ralvodex.function.newsign.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The signed tab of the delivery lists: it lists the parcels signed on
 * this device, and pulling the list down reads them again, so a parcel signed since shows up.
 */
@RunWith(RobolectricTestRunner.class)
public class HasSignForListNewFragmentTest {
    private static final String ME = "13800000001";

    @Test
    public void pullingTheSignedListDownShowsParcelsSignedSince() throws Exception {
        ScanModelDao dao = new ScanModelDao();
        View page = signedTabWithOneParcel(dao);
        RecyclerView list = page.findViewById(R.id.rv_all);
        assertEquals(1, list.getAdapter().getItemCount());

        dao.createOrUpdate(signed("5300000000022"));
        pullDown(page.findViewById(R.id.sr_view));
        assertEquals(2, list.getAdapter().getItemCount());

        // the refresh was finished, so the next pull runs again
        dao.createOrUpdate(signed("5300000000033"));
        pullDown(page.findViewById(R.id.sr_view));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aPullAfterTheLastSignedParcelIsGoneShowsNone() throws Exception {
        ScanModelDao dao = new ScanModelDao();
        View page = signedTabWithOneParcel(dao);
        RecyclerView list = page.findViewById(R.id.rv_all);
        assertEquals(1, list.getAdapter().getItemCount());

        dao.deleteScanInfo("5300000000011", 10); // no signed parcel left on the phone
        pullDown(page.findViewById(R.id.sr_view));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Logs courier 1001 in on this device, with one parcel signed, and opens the delivery lists' signed tab. */
    private static View signedTabWithOneParcel(ScanModelDao dao) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        UserInfo user = new UserInfo();
        user.setMobile(ME);
        user.setName("张立");
        user.setCompany("210001");
        user.setEmpid("1001");
        user.setToken("t1");
        CommonUtil.saveCurrentUser(user);
        dao.createOrUpdate(signed("5300000000011"));

        NewSignListActivity activity = Robolectric.buildActivity(NewSignListActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2); // the signed tab
        settle();
        return signedTab(activity).getView();
    }

    private static ScanModel signed(String shipId) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        ScanModel m = new ScanModel();
        m.setShipID(shipId);
        m.setLoginAccount(ME);
        m.setScanType(10);
        m.setRmkID("1");
        m.setScanTime(now);
        m.setCreateTime(now);
        m.setIsUploaded(0);
        return m;
    }

    private static Fragment signedTab(NewSignListActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HasSignForListNewFragment) {
                return fragment;
            }
        }
        throw new AssertionError("signed tab not shown");
    }

    /** A finger drawn down from the top of the list, as a user pulls to refresh. */
    private static void pullDown(View view) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 2, 0));
        for (int y = 12; y <= 600; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 20, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 20, 600, 0));
        settle();
    }

    /** Lets the indicator's animation, the screen's one-second delay and the database read run. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }
}

