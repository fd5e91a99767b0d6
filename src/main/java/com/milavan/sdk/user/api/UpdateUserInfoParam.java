/*
 * Sends an edited stored user profile back to the service as a POST. The constructor keeps the
 * given UserInfoDOEntity and copies its accountId into user_id. user_info_do serializes that same
 * object to JSON when buildValue is called.
 */
package com.milavan.sdk.user.api;

import com.milavan.sdk.common.constants.CNApis;
import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.data.Json;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.a_2;
import com.litesuits.http.request.param.HttpReplace;

/**
 * 更新用户信息
 */
@HttpMethod(HttpMethods.Post)
@HttpUri("{url}")
public class UpdateUserInfoParam extends ApiBaseParam<UpdateUserInfoResponse> {

    @HttpReplace("url")
    @com.litesuits.http.request.param.d
    private String apiUrl = CNApis.getHttpsUrl();

    public UpdateUserInfoParam(LoginResponse.UserInfoEntity.UserInfoDOEntity userInfoDOEntity) {
        // Read once here, so a later change to accountId on the entity is not reflected in
        // user_id.
        this.user_id = userInfoDOEntity.accountId;
        // The reference is kept, not copied, so edits made to the caller's object before the
        // request is built are serialized too. Passing clone() keeps the caller's object separate.
        this.userInfoDOEntity = userInfoDOEntity;
    }

    private final a_2 user_info_do = new a_2() {
        @Override
        public CharSequence buildValue() {
            return Json.get().toJson(userInfoDOEntity);
        }
    };

    @com.litesuits.http.request.param.d
    private final LoginResponse.UserInfoEntity.UserInfoDOEntity userInfoDOEntity;

    private final String user_id;

    @Override
    public String methodName() {
        return "milavan.member.user.updateuserinfo";
    }

    @Override
    public boolean printDetail() {
        return true;
    }

    @Override
    public String toString() {
        return "UpdateUserInfoParam {" + "apiUrl='" + apiUrl + '\'' + ", userInfoDOEntity=" + userInfoDOEntity
            + ", user_id='" + user_id + '\'' + ", user_info_do=" + user_info_do + '}' + super.toString();
    }
}
