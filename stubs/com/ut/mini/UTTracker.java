// Stand-in for the UT analytics tracker. The analytics service is not to be had: hits are written
// to Android's log and go no further.
package com.ut.mini;

import android.util.Log;

import java.util.Map;

public class UTTracker {

    public void send(Map<String, String> hit) {
        if (hit != null) {
            Log.d("UTTracker", hit.toString());
        }
    }
}
