// Stand-in for the Alibaba ACCS push channel manager: negative result codes are channel errors,
// others (HTTP-style statuses) are answers from the service.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {

    /** Sends data on the push channel; with no ACCS service here nothing is delivered and no id is given. */
    public static String sendData(Context context, String userId, String serviceId, byte[] data, String dataId) {
        return null;
    }

    public static boolean isChannelError(Context context, int errorCode) {
        return errorCode < 0;
    }
}
