package com.milavan.sdk.deliveryorderlist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.milavan.sdk.delivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The search screen of the delivery list: it follows the orders' ticks while it is open.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliverySearchOrderActivityTest {

    @Test
    public void theSearchScreenLeftNoLongerHearsTheTicks() {
        Intent changed = new Intent("order_check_state_changed");
        ActivityController<DeliverySearchOrderActivity> search =
                Robolectric.buildActivity(DeliverySearchOrderActivity.class).setup();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(changed).isEmpty());

        search.get().findViewById(R.id.cancel_search).performClick();
        search.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(changed).isEmpty());
    }
}
