// Stand-in for the UT analytics signer with an app key and secret (no request is signed or sent).
package com.ut.mini.core.sign;

public class UTSecurityThridRequestAuthentication implements IUTRequestAuthentication {

    private final String appKey;
    private final String appSecret;

    public UTSecurityThridRequestAuthentication(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }
}
