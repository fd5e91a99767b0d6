package com.prisalin.ralvodex.function.newsign.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * Due but not distributed (应到未分): from the home tab the screen opens with the counts of
 * today's and earlier parcels per delivery round, and lists today's first round.
 */
@RunWith(RobolectricTestRunner.class)
public class DueToNoPointsV2ActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensFromHomeWithTheCountsPerRoundAndTodaysFirstRound() throws Exception {
        String today = LocalDate.now().toString();
        due("3130000000011", "1", today);
        due("3130000000022", "1", today);
        due("3130000000033", "2", today);
        due("3130000000044", "1", LocalDate.now().minusDays(1).toString());
        Intent home = CourierLogin.logIn("13800000001", "123456");
        RebuildHomeActivity homeActivity = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        homeActivity.findViewById(R.id.ll_not_pay).performClick();
        Intent next = shadowOf(homeActivity).getNextStartedActivity();

        DueToNoPointsV2Activity activity = Robolectric.buildActivity(DueToNoPointsV2Activity.class, next).setup().get();
        TextView one = activity.findViewById(R.id.tv_one);
        RecyclerView list = activity.findViewById(R.id.rv_due_to);
        CourierLogin.waitFor(() -> "一频次2".contentEquals(one.getText()) && list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("一频次2", one.getText().toString());
        assertEquals("二频次1", ((TextView) activity.findViewById(R.id.tv_two)).getText().toString());
        assertEquals("三频次0", ((TextView) activity.findViewById(R.id.tv_three)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private void due(String mailNo, String round, String day) {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"褚明\","
                + "\"receiver_mobile\":\"13900001111\",\"receiver_address\":\"青浦区盈港路1号\",\"modified_time\":\"" + day + " 08:00:00\","
                + "\"frequencyNum\":\"" + round + "\"}");
    }
}
