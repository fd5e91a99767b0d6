// Stand-in for the mPaaS Nebula user agent provider.
package com.alipay.mobile.nebula.provider;

public interface H5UaProvider {

    String getUa(String ua);
}
