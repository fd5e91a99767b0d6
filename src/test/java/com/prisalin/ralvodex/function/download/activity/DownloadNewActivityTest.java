package com.prisalin.ralvodex.function.download.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.IntentCountyInfo;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.address.activity.CityActivity;
import com.prisalin.ralvodex.function.address.activity.ProvinceActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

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
 * Base-data download from the Mine tab's 我的下载: the regions (C008) are stored and the
 * province picker lists them; the sign reasons (C034, C017), the site's couriers
 * (C021) and the sites (C022) are stored and listed again when their screen opens next.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadNewActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadedRegionsFeedTheAddressPickers() throws Exception {
        DownloadNewActivity menu = openMenu();
        ShadowToast.reset();
        menu.findViewById(R.id.rl_download_provinces).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("下载省市区成功", ShadowToast.getTextOfLatestToast());

        ProvinceActivity provinces = Robolectric.buildActivity(ProvinceActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProvinceActivity.class)
                .putExtra("from", "send").putExtra("model", new IntentCountyInfo())).setup().get();
        ListView list = provinces.findViewById(R.id.lv_province);
        CourierLogin.waitFor(() -> list.getAdapter().getCount() > 0); // read from the database in the background
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("浙江省", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_province)).getText().toString());
        tap(list, 1);
        IntentCountyInfo chosen = (IntentCountyInfo) started(provinces, CityActivity.class).getSerializableExtra("model");
        assertEquals("33", chosen.provinceId);
        assertEquals("浙江省", chosen.provinceName);
    }

    @Test
    public void downloadedListsAreKeptAndShownAgain() throws Exception {
        DownloadNewActivity menu = openMenu();
        assertEquals(4, listAfterRefresh(menu, R.id.rl_download_normal_sign, DownloadSignTypeActivity.class));
        assertEquals(3, listAfterRefresh(menu, R.id.rl_download_absign, DownloadAbsignTypeActivity.class));
        assertEquals(2, listAfterRefresh(menu, R.id.rl_download_user, DownloadEmployeeActivity.class)); // 青浦一部's couriers
        int sites = listAfterRefresh(menu, R.id.rl_download_company, DownloadCompanyActivity.class);

        // opened again, each screen shows what it stored
        menu.findViewById(R.id.rl_download_normal_sign).performClick();
        Activity again = Robolectric.buildActivity(DownloadSignTypeActivity.class, started(menu, DownloadSignTypeActivity.class)).setup().get();
        assertEquals(4, ((ListView) again.findViewById(R.id.listView)).getAdapter().getCount());
        menu.findViewById(R.id.rl_download_company).performClick();
        again = Robolectric.buildActivity(DownloadCompanyActivity.class, started(menu, DownloadCompanyActivity.class)).setup().get();
        assertEquals(sites, ((ListView) again.findViewById(R.id.listView)).getAdapter().getCount());
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Opens the screen from the menu, taps its refresh and returns how many rows it lists then. */
    private static int listAfterRefresh(DownloadNewActivity menu, int entry, Class<? extends Activity> type) throws Exception {
        menu.findViewById(entry).performClick();
        Activity screen = Robolectric.buildActivity(type, started(menu, type)).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        CourierLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0); // stored, or downloaded on opening
        ShadowToast.reset();
        screen.findViewById(R.id.iv_right).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        return list.getAdapter().getCount();
    }

    private DownloadNewActivity openMenu() throws Exception {
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.tv_download).performClick();
        return Robolectric.buildActivity(DownloadNewActivity.class, started(home, DownloadNewActivity.class)).setup().get();
    }

    /** The intent of the screen of this type that the activity started last. */
    private static Intent started(Activity from, Class<?> type) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started; " + ShadowToast.getTextOfLatestToast());
    }
}
