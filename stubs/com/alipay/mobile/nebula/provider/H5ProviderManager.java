// Stand-in for the mPaaS Nebula provider registry: providers kept by name.
package com.alipay.mobile.nebula.provider;

import java.util.HashMap;
import java.util.Map;

public class H5ProviderManager {

    private final Map<String, Object> providers = new HashMap<>();

    public synchronized void setProvider(String name, Object provider) {
        providers.put(name, provider);
    }
}
