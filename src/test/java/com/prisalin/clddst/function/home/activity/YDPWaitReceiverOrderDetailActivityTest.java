package com.prisalin.clddst.function.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.prisalin.clddst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wait-receiver order detail page (cloud distribution): the rider cancels the order from the
 * reason sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class YDPWaitReceiverOrderDetailActivityTest {

    @Test
    public void confirmingACancelBeforeTheReasonsCameLeavesThePageOpenWithAMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YDPWaitReceiverOrderDetailActivity.class);
        intent.putExtra("extra_order_no", "D1001");
        ActivityController<YDPWaitReceiverOrderDetailActivity> page = Robolectric.buildActivity(YDPWaitReceiverOrderDetailActivity.class, intent).setup();

        // Neither the order detail nor the cancel reasons have come back.
        page.get().findViewById(R.id.tv_cancel).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.iv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(reasons.isShowing());
        assertEquals("暂无法取消订单", ShadowToast.getTextOfLatestToast());
        assertFalse(page.get().isFinishing());
        page.pause().stop().destroy();
    }
}
