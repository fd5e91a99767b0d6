// Stand-in for the mPaaS H5 container's page.
package com.alipay.mobile.h5container.api;

public interface H5Page {

    H5Context getContext();
}
