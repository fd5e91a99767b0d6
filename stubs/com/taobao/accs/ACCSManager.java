// Stand-in for the Alibaba ACCS push channel manager: negative result codes are channel errors,
// others (HTTP-style statuses) are answers from the service.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {

    public static boolean isChannelError(Context context, int errorCode) {
        return errorCode < 0;
    }
}
