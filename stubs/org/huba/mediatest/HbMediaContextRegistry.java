// Stand-in for the Huba VoIP media engine (org.huba.mediatest): gives the engine the Android
// context it needs for audio.
package org.huba.mediatest;

import android.content.Context;

public class HbMediaContextRegistry {
    static Context context;

    public void register(Context context) {
        HbMediaContextRegistry.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }
}
