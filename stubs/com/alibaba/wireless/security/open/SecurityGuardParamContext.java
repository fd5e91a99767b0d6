// Stand-in for the Alibaba SecurityGuard signing request.
package com.alibaba.wireless.security.open;

import java.util.Map;

public class SecurityGuardParamContext {

    public String appKey;
    public Map<String, String> paramMap;
    public int requestType;
}
