/*
 * Builds the POST request for the login/register service method from a UserInfo. The constructor
 * copies the user fields into a UserInfoEntity, adds the device ID, requires cp_code and
 * cp_user_id, and joins them into login_id. user_info then serializes that entity to JSON. Its
 * user_agent field is itself a JSON string describing the device, OS, host app and SDK. apiUrl
 * supplies the value for the {url} placeholder in the request URI.
 */
package com.milavan.sdk.user.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.constants.CNApis;
import com.milavan.sdk.common.util.Environment;
import com.milavan.sdk.top.model.ApiModel;
import com.milavan.sdk.user.entity.UserInfo;
import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.data.Json;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.a_2;
import com.litesuits.http.request.param.HttpReplace;

@HttpMethod(HttpMethods.Post)
@HttpUri(value = "{url}")
public class LoginRegisterParam extends ApiBaseParam<LoginResponse> {

    @HttpReplace("url")
    @com.litesuits.http.request.param.d
    String apiUrl = CNApis.getHttpsUrl();

    public LoginRegisterParam(UserInfo userInfo) {
        // Field initializers, including user_info, have already run at this point while userEntity
        // was still null. This works because user_info reads userEntity only when buildValue is
        // called.
        this.userEntity = new UserInfoEntity(userInfo);

        // Needs CourierSDK to be initialized, since its application context is used here and again
        // in UserAgentEntity.
        userEntity.device_id = Environment.deviceID(CourierSDK.instance().getApplicationContext());

        // Only null is rejected; empty strings pass, and two empty values give a login_id of "|".
        if(userEntity.cp_code == null || userEntity.cp_user_id == null){
            throw new IllegalArgumentException("cp_code 和 cp_user_id 不能为空");
        }

        // For example, cp_code "ABC" and cp_user_id "42" give login_id "ABC|42".
        userEntity.login_id = userEntity.cp_code + "|" + userEntity.cp_user_id;

    }

    /**
     * buildValue serializes the entity as it is at call time, so fields changed after construction
     * are included.
     */
    a_2 user_info = new a_2() {
        @Override
        public CharSequence buildValue() {
            return Json.get().toJson(userEntity);
        }

        @Override
        public String toString() {
            // Makes the request's toString show the same JSON text that buildValue produces.
            return buildValue().toString();
        }

    };

    @com.litesuits.http.request.param.d
    UserInfoEntity userEntity;

    public static class UserInfoEntity implements ApiModel {

        public String alipay_account;

        public String mobile;

        public String avatar_url;

        public String name;

        public String duty;

        /**
         * cpCode
         */
        public String cp_code;

        /**
         * userId
         */
        public String cp_user_id;

        /**
         * company
         */
        public String company;

        /**
         * workStation
         */
        public String work_station;

        /**
         * companyType
         */
        public int company_type;

        /**
         * employeeNo
         */
        public String employee_no;

        /**
         * city
         */
        public String city;

        /**
         * CPCode1|CPUserID1
         */
        public String login_id;

        public String device_id;

        /**
         * Stored as a JSON string, so inside the user_info JSON it appears as an escaped string
         * value rather than a nested object.
         */
        public String user_agent = Json.get().toJson(new UserAgentEntity());

        public UserInfoEntity(UserInfo userInfo) {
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

        @Override
        public String toString() {
            return "UserInfoEntity{" + "alipay_account='" + alipay_account + '\'' + ", mobile='" + mobile + '\''
                + ", avatar_url='" + avatar_url + '\'' + ", name='" + name + '\'' + ", duty='" + duty + '\''
                + ", cp_code='" + cp_code + '\'' + ", cp_user_id='" + cp_user_id + '\'' + ", company='" + company
                + '\'' + ", work_station='" + work_station + '\'' + ", company_type=" + company_type
                + ", employee_no='" + employee_no + '\'' + ", city='" + city + '\'' + ", device_id='" + device_id
                + '\'' + ", login_id='" + login_id + '\'' + ", user_agent=" + user_agent + '}';
        }
    }

    public static class UserAgentEntity implements ApiModel {

        public static final String APP_ALIPAY = "alipay";
        public static final String APP_DEBANG = "debang";

        public String deviceModel;

        @SuppressWarnings("unused")
        public String clitenType = "android";

        public String OSVersion;

        /**
         * eg: com.milavan.android.foo
         * <p>
         * 获取方式，参考：{@link Context#getPackageName()}
         */
        public String packageName;

        /**
         * 获取方式，参考：
         * {@link android.content.pm.ApplicationInfo#loadLabel(android.content.pm.PackageManager)}
         */
        public String appName;

        /**
         * eg: 1.0.2
         */
        public String appVersion;

        public String sdkVersion;

        public UserAgentEntity() {
            Context context = CourierSDK.instance().getApplicationContext();

            // For example, brand "Google" and model "Pixel 7" give "Google(Pixel 7)".
            this.deviceModel = Build.BRAND + "(" + Build.MODEL + ")";
            this.OSVersion = Build.VERSION.RELEASE;
            this.sdkVersion = CourierSDK.instance().getSdkVersion();
            this.packageName = context.getPackageName();

            // Version name and label come from the host app's own package info, looked up by its
            // package name.
            PackageInfo info = com.litesuits.common.b.c.getPackageInfo(context, packageName);
            this.appVersion = info.versionName;
            this.appName = info.applicationInfo.loadLabel(context.getPackageManager()).toString();

        }

        @Override
        public String toString() {
            return "UserAgentEntity{" + "deviceModel='" + deviceModel + '\'' + ", clitenType='" + clitenType + '\''
                + ", OSVersion='" + OSVersion + '\'' + ", packageName='" + packageName + '\'' + ", appName='" + appName
                + '\'' + ", appVersion='" + appVersion + '\'' + ", sdkVersion='" + sdkVersion + '\'' + '}';
        }
    }

    @Override
    public String methodName() {
        return "milavan.member.user.loginregister";
    }

    @Override
    public boolean printDetail() {
        return true;
    }

    @Override
    public String toString() {
        // Puts the serialized user JSON ahead of the base class text.
        return user_info + super.toString();
    }
}
