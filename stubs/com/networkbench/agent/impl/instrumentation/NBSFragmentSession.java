// Stand-in for the Tingyun (NetworkBench) APM agent's fragment session trace: runs through and
// changes nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSFragmentSession {

    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public void fragmentSessionStarted(String name) {
    }

    public void fragmentSessionStopped(String name, boolean visible) {
    }
}
