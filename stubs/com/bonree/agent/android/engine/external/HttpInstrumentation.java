// Stand-in for the Bonree APM agent's URLConnection wrapper: hands the connection back unchanged.
package com.bonree.agent.android.engine.external;

import java.net.URLConnection;

public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
