package com.milavan.sdk.user.api;

import com.milavan.sdk.top.model.ApiModel;

/**
 * The security rule for the device environment.
 */
public class SecurityRuleResponse implements ApiModel {

    public String security_rule;
}
