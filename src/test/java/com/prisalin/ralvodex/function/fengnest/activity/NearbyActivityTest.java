package com.prisalin.ralvodex.function.fengnest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Nearby service points (附近服务点): a place picked from the address search is posted on the app's
 * event bus, where the map and cabinet-list tabs (registered on EventBus.getDefault()) take it: the
 * map tab gets the place's point. The tabs' own reaction needs the map SDK's rendering and a last
 * known fix, which this host lacks, so a subscriber beside them on the same bus checks the post.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyActivityTest {

    public static class MapTabEvents {
        final List<TitledContent> received = new ArrayList<>();

        @Subscribe
        public void onEvent(TitledContent event) {
            if ("upMap".equals(event.getTitle())) { // the bus also carries what the app's other parts post meanwhile
                received.add(event);
            }
        }
    }

    @Test
    public void aPickedPlaceIsPostedToTheMapTab() {
        UserInfo user = new UserInfo();
        user.setMobile("13800000001");
        user.setEmpid("1001");
        user.setCompany("210001");
        CommonUtil.saveCurrentUser(user);
        NearbyActivity screen = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        MapTabEvents mapTab = new MapTabEvents();
        EventBus.getDefault().register(mapTab);
        try {
            ((EditText) screen.findViewById(R.id.et_server_station)).setText("北京路");
            screen.findViewById(R.id.id_img_search).performClick();
            // The map SDK's search answers with one place.
            ArrayList<PoiItem> pois = new ArrayList<>();
            pois.add(new PoiItem("p1", new LatLonPoint(31.23, 121.47), "北京路12号", "黄浦区"));
            screen.onPoiSearched(PoiResult.createPagedResult(null, null, Collections.<String>emptyList(),
                    null, 50, 1, pois), 1000);
            ShadowLooper.idleMainLooper();

            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView places = (ListView) popup.getContentView().findViewById(R.id.lv_address_list);
            places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
            ShadowLooper.idleMainLooper();

            assertEquals(1, mapTab.received.size());
            assertEquals("upMap", mapTab.received.get(0).getTitle());
            LatLng point = (LatLng) mapTab.received.get(0).getContent();
            assertEquals(31.23, point.latitude, 1e-9);
            assertEquals(121.47, point.longitude, 1e-9);
            assertTrue(!popup.isShowing());
        } finally {
            EventBus.getDefault().unregister(mapTab);
        }
    }
}
