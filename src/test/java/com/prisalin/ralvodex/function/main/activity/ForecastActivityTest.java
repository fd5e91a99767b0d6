package com.prisalin.ralvodex.function.main.activity;

import static org.junit.Assert.assertTrue;

import com.prisalin.ralvodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Forecast prompt: opened without a forecast list, confirm closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForecastActivityTest {

    @Test
    public void confirmWithoutForecastListClosesTheScreen() {
        ForecastActivity forecast = Robolectric.buildActivity(ForecastActivity.class).setup().get();
        forecast.findViewById(R.id.confirm).performClick();
        assertTrue(forecast.isFinishing());
    }
}
