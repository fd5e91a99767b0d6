// Stand-in for the Bonree APM agent's injected application start traces: they run through and
// change nothing.
package com.bonree.agent.android.engine.external;

import android.content.Context;

public class AppStateInfo {

    public static void attachBaseContextBegin(Object application, Context base) {
    }

    public static void attachBaseContextEnd(Object application) {
    }

    public static void onCreateAppBegin(String name) {
    }

    public static void onCreateAppEnd(String name) {
    }
}
