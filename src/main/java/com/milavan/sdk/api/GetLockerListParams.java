package com.milavan.sdk.api;

import com.milavan.sdk.module.LockerGroup;
import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * The lockers near a delivery group (milavan.yima.dispatch.locker.list)
 */
public class GetLockerListParams extends ApiBaseParam<LockerGroup> {

    public String group_id;

    public GetLockerListParams(String groupId) {
        this.group_id = groupId;
    }

    @Override
    public String methodName() {
        return "milavan.yima.dispatch.locker.list";
    }
}
