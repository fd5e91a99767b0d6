// Stand-in for the Tingyun (NetworkBench) APM agent's method trace: runs through and changes nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracing(String name) {
    }
}
