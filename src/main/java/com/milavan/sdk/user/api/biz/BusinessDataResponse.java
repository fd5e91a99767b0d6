package com.milavan.sdk.user.api.biz;

import com.milavan.sdk.top.model.ApiModel;

/**
 * The business data of the courier.
 */
public class BusinessDataResponse implements ApiModel {

    public UserInfo user_info;

    public static class UserInfo {
        public int resignStatus;
        public long resignTime;
    }

}
