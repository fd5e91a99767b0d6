package com.milavan.sdk.locker.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milavan.sdk.delivery.R;
import com.milavan.sdk.deliverycabinet.DeliveryLockerActivity;
import com.milavan.sdk.module.DeliveryLocker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Locker detail (自提柜详情): the locker tapped in the locker list is shown as a list of mixed rows,
 * each drawn by the view provider registered for its class: the head card, the free-box
 * category and the free boxes per size.
 */
@RunWith(RobolectricTestRunner.class)
public class LockerDetailActivityTest {

    @Test
    public void showsEachRowThroughTheProviderOfItsType() {
        DeliveryLocker locker = new DeliveryLocker();
        locker.setLockerName("丰泽园自提柜");
        locker.setAddress("北京路 12 号");
        locker.setPhone("4000000000");
        locker.setFreeTotal(12);
        locker.setTotal(40);
        locker.setLargeCount(2);
        locker.setLargeTotal(10);
        // The locker list hands the tapped locker over this way before it opens the detail.
        DeliveryLockerActivity.extraLocker = locker;

        LockerDetailActivity screen = Robolectric.buildActivity(LockerDetailActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.ViewIds.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        assertEquals(3, list.getChildCount());
        View header = list.getChildAt(0);
        assertEquals("丰泽园自提柜", text(header, R.ViewIds.title));
        assertEquals("北京路 12 号", text(header, R.ViewIds.address));
        View category = list.getChildAt(1);
        assertEquals(screen.getString(R.string.cn_remainder_locker), text(category, R.ViewIds.title));
        assertEquals("12", text(category, R.ViewIds.activated));
        assertEquals("/40", text(category, R.ViewIds.hint));
        View remainder = list.getChildAt(2);
        assertNotNull(remainder.findViewById(R.ViewIds.big));
        assertNotNull(remainder.findViewById(R.ViewIds.small));
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }
}
