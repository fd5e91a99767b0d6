package com.milavan.sdk.user.api;

/**
 * The security rule for the device environment (milavan.yima.security.rule.get)
 */
public class PreventParam extends ApiBaseParam<SecurityRuleResponse> {

    public String environment;

    public PreventParam(String environment) {
        this.environment = environment;
    }

    @Override
    public String methodName() {
        return "milavan.yima.security.rule.get";
    }
}
