package com.prisalin.clddst.function.wallet.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.prisalin.clddst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharging the balance (cloud distribution wallet): an amount that does not read as a number is
 * refused with the range message.
 */
@RunWith(RobolectricTestRunner.class)
public class YDPRechargeActivityTest {

    @Test
    public void amountThatIsNotANumberIsRefusedWithTheRange() {
        YDPRechargeActivity activity = Robolectric.buildActivity(YDPRechargeActivity.class).setup().get();
        activity.findViewById(R.id.ll_balance_recharge).performClick();
        ((EditText) activity.findViewById(R.id.et_recharge_balance)).setText(".");
        activity.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("充值金额范围1-5000元"));
    }
}
