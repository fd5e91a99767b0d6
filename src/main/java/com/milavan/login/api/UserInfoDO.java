package com.milavan.login.api;

import com.milavan.sdk.top.model.ApiModel;

/**
 * 菜鸟账号的用户信息
 */
public class UserInfoDO implements ApiModel {

    public long cnUserId;

    public String realName;

    public String identityCard;

    public String avatarUrl;

    public String alipayId;

    public String alipayAccount;

    public String cpCode;

    public String cpMobile;

    public String company;

    public String city;

    public String workStation;

    public String employeeNo;

    /**
     * 是否为主账号
     */
    public boolean mainAccountFlag;

    /**
     * 账号标签，如 "alipay:1" 表示支付宝账号
     */
    public String tag1;

    @Override
    public String toString() {
        return "UserInfoDO{" +
                "cnUserId=" + cnUserId +
                ", realName='" + realName + '\'' +
                ", cpCode='" + cpCode + '\'' +
                ", cpMobile='" + cpMobile + '\'' +
                ", company='" + company + '\'' +
                ", city='" + city + '\'' +
                ", workStation='" + workStation + '\'' +
                ", employeeNo='" + employeeNo + '\'' +
                ", mainAccountFlag=" + mainAccountFlag +
                ", tag1='" + tag1 + '\'' +
                '}';
    }
}
