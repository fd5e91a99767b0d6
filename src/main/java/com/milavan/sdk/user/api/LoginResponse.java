/*
 * Maps the JSON reply of the login/register call. data holds the session, a signature block and
 * the stored user profile, and request_id identifies the call. The JSONField annotations name the
 * JSON keys, so the Java field names can differ from them. UserInfoDOEntity is also the object
 * that UpdateUserInfoParam sends back, and it offers a tag1 check for a bound Alipay account and a
 * shallow clone.
 */
package com.milavan.sdk.user.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.sdk.top.model.ApiModel;

public class LoginResponse implements ApiModel {

    @JSONField(name = "data")
    public UserInfoEntity userInfo;

    @JSONField(name = "request_id")
    public String requestId;

    public static class UserInfoEntity {

        @JSONField(name = "cp_session")
        public CpSessionEntity cpSession;

        @JSONField(name = "signature_do")
        public SignatureDoEntity signatureDo;

        @JSONField(name = "user_info_do")
        public UserInfoDOEntity userInfoDo;

        public static class CpSessionEntity {

            /**
             * 此用户在cainiao.com的唯一ID
             */
            @JSONField(name = "cn_user_id")
            public String cnUserId;

            /**
             * 用户会话ID
             */
            @JSONField(name = "session_id")
            public String sessionId;
        }

        public static class SignatureDoEntity {

            @JSONField(name = "domain")
            public String domain;

            @JSONField(name = "org")
            public String org;

            @JSONField(name = "nonce")
            public String nonce;

            @JSONField(name = "timestamp")
            public long timestamp;

            @JSONField(name = "signature")
            public String signature;

            @JSONField(name = "app_token")
            public String appToken;
        }

        public static class UserInfoDOEntity implements Cloneable {

            /**
             * milavan.com的用户唯一ID
             */
            @JSONField(name = "account_id")
            public String accountId;

            /**
             * alipay账户ID
             */
            @JSONField(name = "alipay_account")
            public String alipayAccount;

            /**
             * 业务城市名称
             */
            @JSONField(name = "city")
            public String city;

            /**
             * 用户所在公司名称
             */
            @JSONField(name = "company")
            public String company;

            /**
             * 公司类型
             */
            @JSONField(name = "company_type")
            public int companyType;

            /**
             * 提供者的代码
             */
            @JSONField(name = "cp_code")
            public String cpCode;

            /**
             * 提供者的用户ID
             */
            @JSONField(name = "cp_user_id")
            public String cpUserId;

            /**
             * 用户登陆手机的设备ID
             */
            @JSONField(name = "device_id")
            public String deviceId;

            /**
             * 用户职责
             */
            @JSONField(name = "duty")
            public String duty;

            /**
             * 用户工号
             */
            @JSONField(name = "employee_no")
            public String employeeNo;

            /**
             * foo|bar
             */
            @JSONField(name = "login_id")
            public String loginId;

            /**
             * 用户的移动电话号码
             */
            @JSONField(name = "mobile")
            public String mobile;

            /**
             * 用户姓名
             */
            @JSONField(name = "name")
            public String name;

            /**
             * 用户站点信息
             */
            @JSONField(name = "work_station")
            public String workStation;

            /**
             * 用户头像地址
             */
            @JSONField(name = "avatar_url")
            public String avatarUrl;

            /**
             * 用户扩展
             */
            @JSONField(name = "tag1")
            public String tag1;

            /**
             * 用户身份证号码
             */
            @JSONField(name = "identity_card")
            public String identityCard;

            /**
             * Every string starts as "" and companyType as 0, so a profile built here, or parsed
             * from JSON lacking some keys, holds empty values for those keys rather than null.
             */
            public UserInfoDOEntity() {
                this.accountId = "";
                this.alipayAccount = "";
                this.city = "";
                this.company = "";
                this.companyType = 0;
                this.cpCode = "";
                this.cpUserId = "";
                this.deviceId = "";
                this.duty = "";
                this.employeeNo = "";
                this.loginId = "";
                this.mobile = "";
                this.name = "";
                this.workStation = "";
                this.avatarUrl = "";
                this.tag1 = "";
                this.identityCard = "";
            }

            /**
             * 用户扩展字段，用以表示用户是否绑定支付宝账号。
             * tag1中含有alipay，表示用户绑定了alipay账号，否则表示没有绑定alipay账号。
             */
            public boolean hasBoundAlipay() {
                // tag1 holds key:value entries separated by semicolons, and the result is true
                // when some entry splits into exactly a key and a value whose trimmed key is
                // alipay. For example, "vip:1; alipay:2088" gives true. "alipay", "alipay:a:b" and
                // "alipay:" give false, the last because split drops the trailing empty piece.
                if (tag1 != null) {
                    String[] parts = tag1.split(";");
                    // The string ";" splits into no parts at all, while an empty tag1 yields one
                    // empty part that fails the check below.
                    if (parts.length > 0) {
                        for (String part : parts) {
                            String[] keyValPair = part.split(":");
                            if (keyValPair.length == 2 && keyValPair[0].trim().equals("alipay")) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }

            /**
             * Shallow copy via Object.clone. All fields are strings, an int and a boolean, so
             * reassigning a field of the copy leaves the original unchanged.
             */
            public UserInfoDOEntity clone() {
                UserInfoDOEntity obj = null;
                try {
                    obj = (UserInfoDOEntity)super.clone();
                } catch(CloneNotSupportedException e) {
                    e.printStackTrace();
                    obj = new UserInfoDOEntity();
                }
                return obj;
            }

			/**@Description: 判断用户信息是否需要更新
			 */
            public boolean shouldUpdate;
        }

    }
}
