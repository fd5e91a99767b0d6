package com.prisalin.ralvodex.function.payment.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * Payment details (收款明细): the month's QR-code payments, refreshed by pulling the list down.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMoneyDetailsActivityTest {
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
    public void aPullDownRefreshStopsWhenTheAnswerArrives() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        ReceiveMoneyDetailsActivity details = Robolectric.buildActivity(ReceiveMoneyDetailsActivity.class).setup().get();
        PullToRefreshLayout layout = details.findViewById(R.id.ptrl_details);
        Screens.laidOut(details);
        TextView state = layout.findViewById(R.id.state_tv);
        layout.autoRefresh();
        String done = details.getString(R.string.refresh_succeed);
        CourierLogin.waitFor(() -> done.contentEquals(state.getText()));
        assertEquals(done, state.getText().toString());
        assertEquals(View.GONE, layout.findViewById(R.id.refreshing_icon).getVisibility());
    }
}
