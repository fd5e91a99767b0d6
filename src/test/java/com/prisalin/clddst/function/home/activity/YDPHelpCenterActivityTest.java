package com.prisalin.clddst.function.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prisalin.clddst.common.base.YDJavascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The help center (cloud distribution): its page talks to the app through the YDJavascript bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class YDPHelpCenterActivityTest {

    @Test
    public void thePagesDoHttpCallIsAnsweredOnTheMainThread() throws Exception {
        ActivityController<YDPHelpCenterActivity> page = Robolectric.buildActivity(YDPHelpCenterActivity.class).setup();
        final YDJavascript bridge = (YDJavascript) shadowOf(page.get().mWebView).getJavascriptInterface("YDJavascript");

        // The page's script calls the bridge, which runs on a thread of its own.
        Thread bridgeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                bridge.doHttp("hello");
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        // The answer is not loaded from the bridge thread, but on the main thread.
        String loaded = shadowOf(page.get().mWebView).getLastLoadedUrl();
        assertFalse(loaded != null && loaded.startsWith("javascript:doHttpCallBack("));

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page.get().mWebView).getLastLoadedUrl().startsWith("javascript:doHttpCallBack("));
        page.pause().stop().destroy();
    }

    @Test
    public void thePageSetsTheTitleThroughTheBridge() throws Exception {
        ActivityController<YDPHelpCenterActivity> page = Robolectric.buildActivity(YDPHelpCenterActivity.class).setup();
        final YDJavascript bridge = (YDJavascript) shadowOf(page.get().mWebView).getJavascriptInterface("YDJavascript");

        final Throwable[] thrown = new Throwable[1];
        Thread bridgeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bridge.setNativeTitle("{\"title\":\"常见问题\"}");
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        assertNull(thrown[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("常见问题", page.get().mActionBarManager.mTopTitleText.getText().toString());
        page.pause().stop().destroy();
    }
}
