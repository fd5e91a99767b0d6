// Stand-in for the Bonree APM agent's injected click hooks: they run through and change nothing.
package com.bonree.agent.android.engine.external;

import android.view.View;

public class MethodInfo {

    public static void onClickEventEnter(View view, Object owner) {
    }

    public static void onClickEventEnd() {
    }

    public static void onItemClickEnter(View view, int position, Object owner) {
    }

    public static void onItemClickEnd() {
    }

    public static void onItemSelectedEnter(View view, int position, Object owner) {
    }

    public static void onItemSelectedEnd() {
    }

    public static void onPageSelectedEnter(int position, Object owner) {
    }

    public static void onPageSelectedEnd() {
    }
}
