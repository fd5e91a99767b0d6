package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.io.Serializable;

public class LoginSafeExRes extends ResponseBean<LoginSafeExRes.LoginSafeExResBean> {

    public static class LoginSafeExResBean implements Serializable {

        private DataBean data;
        private String remark;
        private String openid;
        private String publicKey;
        private String token;
        private boolean result;

        public DataBean getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public String getOpenid() {
            return openid;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public String getToken() {
            return token;
        }

        public boolean isResult() {
            return result;
        }

        public static class DataBean implements Serializable {

            private String companyNo;
            private String mobile;
            private String siteName;
            private String alipay;
            private String barCodePass;
            private String city;
            private String cityName;
            private String county;
            private String countyName;
            private String devst;
            private String industrialMobile;
            private String passst;
            private String province;
            private String provinceName;
            private String superiorNo;
            private String userName;
            private String userNo;
            private int industrialCountdown;
            private String industrialst;
            private String telephone;

            public String getCompanyNo() {
                return companyNo;
            }

            public String getMobile() {
                return mobile;
            }

            public String getSiteName() {
                return siteName;
            }

            public String getAlipay() {
                return alipay;
            }

            public String getBarCodePass() {
                return barCodePass;
            }

            public String getCity() {
                return city;
            }

            public String getCityName() {
                return cityName;
            }

            public String getCounty() {
                return county;
            }

            public String getCountyName() {
                return countyName;
            }

            public String getDevst() {
                return devst;
            }

            public String getIndustrialMobile() {
                return industrialMobile;
            }

            public String getPassst() {
                return passst;
            }

            public String getProvince() {
                return province;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getSuperiorNo() {
                return superiorNo;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserNo() {
                return userNo;
            }

            public int getIndustrialCountdown() {
                return industrialCountdown;
            }

            public String getIndustrialst() {
                return industrialst;
            }

            public String getTelephone() {
                return telephone;
            }
        }
    }
}
