package com.milavan.sdk.taking.api;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Which actions of the taking-order menu are open (milavan.guoguo.graborder.menuswitch.get)
 */
public class TakingMenuSwitchParam extends ApiBaseParam<TakingMenuSwitch> {

    public TakingMenuSwitchParam() {
    }

    @Override
    public String methodName() {
        return "milavan.guoguo.graborder.menuswitch.get";
    }
}
