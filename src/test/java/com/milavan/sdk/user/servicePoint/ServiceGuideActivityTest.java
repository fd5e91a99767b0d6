package com.milavan.sdk.user.servicePoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.VideoView;

import com.milavan.sdk.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Service guide video: network warnings, pause on mobile data, back from full screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceGuideActivityTest {

    @Test
    public void videoPausesOnMobileDataAndBackLeavesFullScreenFirst() {
        ServiceGuideActivity screen = Robolectric.buildActivity(ServiceGuideActivity.class).setup().get();
        VideoView video = (VideoView) screen.findViewById(R.id.video_player);
        video.start();
        assertTrue(video.isPlaying());

        network(screen, ConnectivityManager.TYPE_MOBILE, true);
        assertEquals("请注意,当前网络状态切换为3G/4G网络", ShadowToast.getTextOfLatestToast());
        assertFalse(video.isPlaying());

        network(screen, ConnectivityManager.TYPE_WIFI, false);
        assertEquals("当前网络不可用,检查网络设置", ShadowToast.getTextOfLatestToast());

        screen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        screen.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    private static void network(Context context, int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }
}
