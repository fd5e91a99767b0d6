// Stand-in for the Tingyun (NetworkBench) APM agent's marker annotation on traced methods.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NBSTraceUnit {
}
