// Stand-in for the mPaaS H5 container's service: its provider registry and the top page.
package com.alipay.mobile.h5container.service;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5ProviderManager;

public interface H5Service {

    H5ProviderManager getProviderManager();

    H5Page getTopH5Page();
}
