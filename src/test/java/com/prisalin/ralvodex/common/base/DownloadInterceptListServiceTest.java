package com.prisalin.ralvodex.common.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prisalin.ralvodex.common.app.config.PathConfig;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

import appserver.AppServer;

/**
 * The intercept list the home keeps up to date: the waybills the server marks as intercepted come down
 * as a zip (C118) into the intercept table the scans' intercept check reads; a later run brings only the ones
 * marked since.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadInterceptListServiceTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theHomeDownloadsTheInterceptedWaybillsForTheScanCheck() throws Exception {
        server.addIntercept("3160000000511", "thj");
        server.addIntercept("3160000000522", "wdzt");
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup();
        Intent start = startedService();

        ServiceController<DownloadInterceptListService> service = Robolectric.buildService(DownloadInterceptListService.class, start).create();
        CourierLogin.waitFor(() -> CheckHelper.checkIsIntercept("3160000000522"));
        assertTrue(CheckHelper.checkIsIntercept("3160000000511"));
        assertFalse(CheckHelper.checkIsIntercept("3160000000533"));
        service.destroy();

        server.addIntercept("3160000000533", "gdz"); // marked later: the next run brings it
        service = Robolectric.buildService(DownloadInterceptListService.class, start).create();
        CourierLogin.waitFor(() -> CheckHelper.checkIsIntercept("3160000000533"));
        assertTrue(CheckHelper.checkIsIntercept("3160000000511"));
        assertFalse(CheckHelper.checkIsIntercept("3160000000544"));
        service.destroy();
    }

    @Test
    public void aListThatCouldNotBeSavedIsAskedForAgain() throws Exception {
        server.addIntercept("3160000000511", "thj");
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup();
        Intent start = startedService();

        // The first list (version 2) can't be saved: a folder stands where its zip goes.
        File blocked = new File(PathConfig.getInstance().rootDir + "YDBMApp_interceptList_2.zip");
        blocked.delete();
        assertTrue(blocked.mkdirs());
        ServiceController<DownloadInterceptListService> service = Robolectric.buildService(DownloadInterceptListService.class, start).create();
        CourierLogin.waitFor(() -> false); // the request and the failed download run their course
        assertFalse(CheckHelper.checkIsIntercept("3160000000511"));
        service.destroy();
        blocked.delete();

        // The next run asks again for what the failed one missed.
        service = Robolectric.buildService(DownloadInterceptListService.class, start).create();
        CourierLogin.waitFor(() -> CheckHelper.checkIsIntercept("3160000000511"));
        assertTrue(CheckHelper.checkIsIntercept("3160000000511"));
        service.destroy();
    }

    /** The intercept-list service the home started. */
    private static Intent startedService() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (DownloadInterceptListService.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError("DownloadInterceptListService not started");
    }
}
