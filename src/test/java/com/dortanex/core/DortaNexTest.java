package com.dortanex.core;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The VoIP engine as the SMS module's call screens use it: the engine starts, and a call to a number
 * it refuses fails at once; a call to a good number reaches the media engine, which here gives no
 * voice, so the call ends telling so.
 */
@RunWith(RobolectricTestRunner.class)
public class DortaNexTest {

    static class Events extends CallEventHandler {
        final List<String> seen = new ArrayList<>();

        @Override
        public void callSuccess(CallInfo info) {
            seen.add("callSuccess");
        }

        @Override
        public void callFail(SVSDK_ERR_DEF errType, String msg) {
            seen.add("callFail " + errType);
        }

        @Override
        public void notifyCallRelease() {
            seen.add("release");
        }
    }

    @Test
    public void aCallToABadNumberFailsAndOneWithoutVoiceEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(SVSDK_ERR_DEF.NOERR, DortaNex.getInstance().initSDK(app, "DEV0001"));

        // a phone on Wi-Fi
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // the number called goes first (the engine dials it)
        Events events = new Events();
        DortaNex.getInstance().call("10001", events, "138abc00", "sip-pass", "13800000001", "", "rec1", "c1");
        CourierLogin.waitFor(() -> !events.seen.isEmpty());
        assertEquals("callFail " + SVSDK_ERR_DEF.REASON_NUM_FORMAT_ERR, events.seen.get(0));

        events.seen.clear();
        DortaNex.getInstance().call("10001", events, "13900002222", "sip-pass", "13800000001", "", "rec2", "c2");
        CourierLogin.waitFor(() -> !events.seen.isEmpty());
        assertEquals(events.seen.toString(), "callFail " + SVSDK_ERR_DEF.REASON_VOICE_PERMISSION_ERR, events.seen.get(0));
    }
}
