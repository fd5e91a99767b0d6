package com.milavan.sdk.user.api.login;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.util.Environment;
import com.milavan.sdk.top.model.ApiModel;
import com.milavan.sdk.user.entity.UserInfo;

/**
 * The courier profile as the member API reads and writes it.
 */
public class UserInfoModel implements ApiModel {

    public String loginId;
    public String deviceId;
    public String name;
    public String mobile;
    public String avatarUrl;
    public String company;
    public String city;
    public String workStation;
    public String employeeNo;
    public String identityCard;

    public UserInfoModel() {
    }

    /**
     * The login id of the host app's courier, on this device.
     */
    public UserInfoModel(UserInfo cpUserInfo) {
        if (cpUserInfo != null) {
            this.loginId = cpUserInfo.getLoginId();
        }
        this.deviceId = Environment.deviceID(CourierSDK.instance().getApplicationContext());
    }

    /**
     * Takes the profile fields the host app knows of the courier.
     */
    public void readOtherInfoFromCP(UserInfo cpUser) {
        this.loginId = cpUser.getLoginId();
        this.name = cpUser.getName();
        this.mobile = cpUser.getPhone();
        this.avatarUrl = cpUser.getAvatarUrl();
        this.company = cpUser.getCompany();
        this.city = cpUser.getCity();
        this.workStation = cpUser.getWorkStation();
        this.employeeNo = cpUser.getEmployeeNo();
    }
}
