/*
 * Request parameters for adding the user's profile to the service account. The constructor copies
 * the profile fields from UserInfo. hookBuild fills account_id and session_code from the current
 * Session, so those two stay null until it runs. The expected reply type is Void.
 */
package com.milavan.sdk.user.api;

import com.milavan.sdk.common.constants.CNApis;
import com.milavan.sdk.user.entity.Session;
import com.milavan.sdk.user.entity.UserInfo;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpReplace;
import com.litesuits.http.request.param.d;

@HttpUri(value = "{url}")
public class RegisterUserInfoParam extends ApiBaseParam<Void> {

    @HttpReplace("url")
    @d
    String apiUrl = CNApis.getHttpsUrl();

    /**
     * No check is made on cp_code or cp_user_id here, and no device ID or login_id is added,
     * unlike LoginRegisterParam.
     */
    public RegisterUserInfoParam(UserInfo userInfo) {
        this.alipay_account = userInfo.getAlipayAcount();
        this.mobile = userInfo.getPhone();
        this.avatar_url = userInfo.getAvatarUrl();
        this.name = userInfo.getName();
        this.duty = userInfo.getDuty();
        this.cp_code = userInfo.getCpCode();
        this.cp_user_id = userInfo.getUserId();
        this.company = userInfo.getCompany();
        this.work_station = userInfo.getWorkStation();
        this.company_type = userInfo.getCompanyType();
        this.employee_no = userInfo.getEmployeeNo();
        this.city = userInfo.getCity();
    }

    /**
     * accountId
     */
    String account_id;

    /**
     * Session authority code
     */
    String session_code;

    String alipay_account;

    String mobile;

    String avatar_url;

    /**
     * name
     */
    String name;

    /**
     * duty
     */
    String duty;

    /**
     * cpCode
     */
    String cp_code;

    /**
     * userId
     */
    String cp_user_id;

    /**
     * company
     */
    String company;

    /**
     * workStation
     */
    String work_station;

    /**
     * companyType
     */
    int company_type;

    /**
     * employeeNo
     */
    String employee_no;

    /**
     * city
     */
    String city;

    @Override
    public String methodName() {
        return "milavan.member.regiser.userinfo.add";
    }

    @Override
    public void hookBuild(Session session) {
        // Takes the session value and the user ID from the given Session; calling it again
        // overwrites both.
        this.session_code = session.getSession();
        this.account_id = session.getCnUserID();
    }

    @Override
    public String toString() {
        // Lists every field, including the two session values, then appends the base class text.
        return "LoginRegisterParam{" + "accountId='" + account_id + '\'' + ", session_code='" + session_code + '\''
            + ", alipay_account='" + alipay_account + '\'' + ", mobile='" + mobile + '\'' + ", avatar_url='"
            + avatar_url + '\'' + ", name='" + name + '\'' + ", duty='" + duty + '\'' + ", cp_code='" + cp_code + '\''
            + ", cp_user_id='" + cp_user_id + '\'' + ", company='" + company + '\'' + ", work_station='" + work_station
            + '\'' + ", company_type='" + company_type + '\'' + ", employee_no='" + employee_no + '\'' + ", city='"
            + city + '\'' + '}' + " " + super.toString();
    }

}
