package com.prisalin.clddst.function.my.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prisalin.clddst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rider's personal information (cloud distribution): the sex can be switched on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class YDPUserInfoActivityTest {

    @Test
    public void tappingFemaleSelectsItInsteadOfMale() {
        YDPUserInfoActivity activity = Robolectric.buildActivity(YDPUserInfoActivity.class).setup().get();
        activity.findViewById(R.id.tv_sex_woman).performClick();
        assertTrue(activity.findViewById(R.id.tv_sex_woman).isSelected());
        assertFalse(activity.findViewById(R.id.tv_sex_man).isSelected());
    }
}
