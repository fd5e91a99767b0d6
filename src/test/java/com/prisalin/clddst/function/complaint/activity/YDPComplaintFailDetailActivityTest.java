package com.prisalin.clddst.function.complaint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.utils.YDPJsonUtils;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintDetailRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The failed-complaint detail page (cloud distribution): it shows the complaint the server
 * answers with and can be closed again.
 */
@RunWith(RobolectricTestRunner.class)
public class YDPComplaintFailDetailActivityTest {

    @Test
    public void aComplaintWithoutPicturesIsShownAndThePageCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YDPComplaintFailDetailActivity.class);
        intent.putExtra("extra_order_no", "D1001");
        ActivityController<YDPComplaintFailDetailActivity> page = Robolectric.buildActivity(YDPComplaintFailDetailActivity.class, intent).setup();

        // The server's answer carries no complainList and no appealList.
        YDPNotComplaintDetailRes answer = YDPJsonUtils.parseJson("{\"success\":true,\"body\":{\"result\":true,\"data\":"
                + "{\"orderId\":\"D1001\",\"orderStatus\":\"3\",\"senderName\":\"示例商家\",\"senderPhone\":\"13800000000\",\"arbitrationResult\":\"2\"}}}",
                YDPNotComplaintDetailRes.class);
        page.get().mComplaintSuccessDetailTask.onTrueMsg(null, answer);
        assertEquals("示例商家", ((TextView) page.get().findViewById(R.id.tv_pick_upshop_name)).getText().toString());

        page.pause().stop().destroy();
        assertTrue(page.get().isDestroyed());
    }
}
