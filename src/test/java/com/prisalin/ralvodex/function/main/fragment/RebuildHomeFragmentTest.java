package com.prisalin.ralvodex.function.main.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * Home tab (jobs: Home tab): after login the home screen shows the courier's counts from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildHomeFragmentTest {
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
    public void homeTabShowsThePendingPickupsOfTheCourier() throws Exception {
        // besides the seed's two pending pickups of courier 1001: one more of his, one of another courier
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"何舟\",\"sender_mobile\":\"13911110009\"}");
        server.addOrder("{\"empid\":\"1002\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"吕方\",\"sender_mobile\":\"13911110008\"}");
        Intent home = CourierLogin.logIn("13800000001", "123456");

        RebuildHomeActivity activity = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        TextView pending = activity.findViewById(R.id.tv_notreceive_number);
        CourierLogin.waitFor(() -> !"0".equals(pending.getText().toString()));

        assertEquals("3", pending.getText().toString());
    }
}
