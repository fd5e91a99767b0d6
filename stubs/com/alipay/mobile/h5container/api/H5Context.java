// Stand-in for the mPaaS H5 container's page context.
package com.alipay.mobile.h5container.api;

import android.content.Context;

public interface H5Context {

    Context getContext();
}
