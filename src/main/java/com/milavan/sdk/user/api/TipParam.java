package com.milavan.sdk.user.api;

/**
 * The tip shown to the courier; the API method is given by the caller.
 */
public class TipParam extends ApiBaseParam<DataEntity> {

    private final transient String tipMethod;

    public TipParam(String tipMethod) {
        this.tipMethod = tipMethod;
    }

    @Override
    public String methodName() {
        return tipMethod;
    }
}
