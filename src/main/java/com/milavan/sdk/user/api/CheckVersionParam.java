package com.milavan.sdk.user.api;

/**
 * Whether a newer SDK is to be installed (milavan.yima.sdk.version.check)
 */
public class CheckVersionParam extends ApiBaseParam<VersionDataResponse> {

    public String cp_code;

    public CheckVersionParam(String cpCode) {
        this.cp_code = cpCode;
    }

    @Override
    public String methodName() {
        return "milavan.yima.sdk.version.check";
    }
}
