// Stand-in for the Aliyun speech (NLS) client set-up: keeps the context (no speech service).
package com.alibaba.idst.nls;

import android.content.Context;

public class NlsClient {

    private static Context context;

    public static void configure(Context ctx) {
        context = ctx;
    }
}
