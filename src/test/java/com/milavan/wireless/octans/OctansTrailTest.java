package com.milavan.wireless.octans;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.CDSSContextSetter;
import com.milavan.wireless.cdss.service.AccsCDSSService;
import com.milavan.wireless.octans.trail.TrailContext;
import com.milavan.wireless.octans.trail.dto.OrderDispatchTrailInfoDTO;
import com.milavan.wireless.octans.trail.dto.TrailInfoDTO;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Trail sync (Octans over the CDSS channel): the trail points the server pushes on a
 * trail topic reach the app through the ACCS service, are kept on the device for the bound user
 * and handed to the listener; a row that is no point is passed over; stopping a trail drops its
 * points and keeps the other trails'.
 */
@RunWith(RobolectricTestRunner.class)
public class OctansTrailTest {

    private static final String TRAIL = "courier_trail";
    private static final String DISPATCH = "trail_orderdispatch";

    @After
    public void tearDown() {
        OctansTrail.stopPushTrail(TRAIL, null);
        OctansTrail.stopPushTrail(DISPATCH, null);
        CDSSContext.userId = null;
        TrailContext.getInstance().setUserId(-1);
    }

    /** One row of a topic's update, as the server sends it. */
    private static JSONObject row(String uuid, String data) {
        JSONObject row = new JSONObject();
        row.put("uuid", uuid);
        row.put("data", data);
        row.put("sequence", "1");
        row.put("method", 1);
        return row;
    }

    private static String point(String bizKey, long timestamp, double lon, double lat) {
        JSONObject point = new JSONObject();
        point.put("bizKey", bizKey);
        point.put("timestamp", timestamp);
        point.put("lon", lon);
        point.put("lat", lat);
        return point.toJSONString();
    }

    /** The data frame of one topic's rows, as the ACCS channel hands it to the CDSS service. */
    private static byte[] dataFrame(String topic, JSONObject... rows) {
        JSONObject update = new JSONObject();
        update.put("topic", topic);
        update.put("sequence", "1");
        update.put("childList", new JSONArray(Arrays.<Object>asList(rows)));
        JSONObject responseContent = new JSONObject();
        responseContent.put("user_id", "7001");
        responseContent.put("data", Collections.singletonList(update));
        JSONObject content = new JSONObject();
        content.put("response_type", 2);
        content.put("response_content", responseContent);
        JSONObject frame = new JSONObject();
        frame.put("protocol", "cdss");
        frame.put("version", "1.0");
        frame.put("content", content);
        return frame.toJSONString().getBytes(Charset.forName("UTF-8"));
    }

    @Test
    public void pushedTrailPointsAreKeptForTheUserAndStoppingATrailDropsThem() {
        Application app = RuntimeEnvironment.getApplication();
        CDSS.init(app, new CDSSContextSetter() {
            @Override
            public String getGroup() {
                return "courier";
            }

            @Override
            public String getUtdid() {
                return "device-1";
            }

            @Override
            public String getTtid() {
                return "test";
            }

            @Override
            public boolean openDebugMode() {
                return false;
            }
        });
        CDSSContext.bindUser("7001");
        final List<TrailInfoDTO> received = new ArrayList<>();
        OctansParams params = new OctansParams();
        params.setTransferType(OctansParams.TYPE_CDSS);
        OctansTrail.init(app, Arrays.asList(TRAIL, DISPATCH), params, new TrailReceiveListener() {
            @Override
            public void onReceive(String bizType, List<TrailInfoDTO> trailInfos) {
                received.addAll(trailInfos);
            }
        });
        OctansTrail.startPushTrail(TRAIL, Collections.singletonMap("orderId", "A100"));

        AccsCDSSService service = Robolectric.setupService(AccsCDSSService.class);
        service.onData("milavan-cdss", "d1", "7001", dataFrame(TRAIL,
                row("u1", point("A100", 1000L, 121.40, 31.20)),
                row("u2", "[" + point("A100", 2000L, 121.41, 31.21) + "," + point("B200", 1500L, 121.50, 31.30) + "]"),
                row("u3", "no point")), null);
        JSONObject dispatch = JSON.parseObject(point("C300", 3000L, 120.10, 30.20));
        dispatch.put("senderDistance", 850.5);
        service.onData("milavan-cdss", "d2", "7001", dataFrame(DISPATCH, row("u4", dispatch.toJSONString())), null);

        assertEquals(4, received.size());
        OctansTrail trails = new OctansTrail();
        List<TrailInfoDTO> a100 = trails.queryTrailInfos(TRAIL, "A100");
        assertEquals(2, a100.size());
        assertEquals(2000L, a100.get(0).timestamp);
        assertEquals(7001L, a100.get(0).userId);
        assertEquals(31.21, a100.get(0).lat, 1e-9);
        assertEquals(1000L, a100.get(1).timestamp);
        assertEquals(3, trails.queryTrailInfos(TRAIL, null).size());
        List<TrailInfoDTO> c300 = trails.queryTrailInfos(DISPATCH, null);
        assertEquals(1, c300.size());
        assertEquals(850.5, ((OrderDispatchTrailInfoDTO) c300.get(0)).senderDistance, 1e-9);

        OctansTrail.stopPushTrail(TRAIL, Collections.singletonMap("orderId", "A100"));
        assertEquals(0, trails.queryTrailInfos(TRAIL, null).size());
        assertEquals(1, trails.queryTrailInfos(DISPATCH, null).size());
    }
}
