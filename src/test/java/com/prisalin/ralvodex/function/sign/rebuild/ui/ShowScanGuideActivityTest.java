package com.prisalin.ralvodex.function.sign.rebuild.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * The scan guides: the sign scan shows its two-step guide until the courier has read it
 * to the end; after that it opens without it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScanGuideActivityTest {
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
    public void theGuideShowsUntilItIsReadToTheEnd() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.IS_SCAN_GUIDE, true); // not read yet
        RebuildSignScanActivity scan = Robolectric.buildActivity(RebuildSignScanActivity.class).setup().get();
        Intent first = shadowOf(scan).getNextStartedActivity();
        assertEquals(ShowScanGuideActivity.class.getName(), first.getComponent().getClassName());
        ShowScanGuideActivity guide = Robolectric.buildActivity(ShowScanGuideActivity.class, first).setup().get();
        guide.findViewById(R.id.rl).performClick();
        assertTrue(guide.isFinishing());
        Intent second = shadowOf(guide).getNextStartedActivity();
        assertEquals(ShowScanGuideOneActivity.class.getName(), second.getComponent().getClassName());
        ShowScanGuideOneActivity last = Robolectric.buildActivity(ShowScanGuideOneActivity.class, second).setup().get();
        last.findViewById(R.id.rl_know).performClick();
        assertTrue(last.isFinishing());

        RebuildSignScanActivity again = Robolectric.buildActivity(RebuildSignScanActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
