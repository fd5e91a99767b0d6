package com.prisalin.ralvodex.function.mytools.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.prisalin.ralvodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Freight lookup (运费查询): the weight is cut back to at most 60 kg and two decimals as it is
 * entered.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryFeeActivityTest {

    @Test
    public void pastedWeightOverSixtyIsCutBack() {
        QueryFeeActivity query = Robolectric.buildActivity(QueryFeeActivity.class).setup().get();
        EditText weight = query.findViewById(R.id.et_kg);

        weight.setText("60.123");

        assertEquals("60.", weight.getText().toString());
    }
}
