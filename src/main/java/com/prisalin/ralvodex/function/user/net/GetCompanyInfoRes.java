package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetCompanyInfoRes extends ResponseBean<GetCompanyInfoRes.GetCompanyInfoResBean> {

    public static class GetCompanyInfoResBean {

        private String result;
        private String remark;
        private AreaInfoBean areaInfo;
        private AreaInfoBean data;

        public String isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public AreaInfoBean getAreaInfo() {
            return areaInfo;
        }

        public AreaInfoBean getData() {
            return data;
        }

        public static class AreaInfoBean {

            private String city_code;
            private String city_name;
            private String company_name;
            private String county_code;
            private String county_name;
            private String province_code;
            private String province_name;

            public String getCity_code() {
                return city_code;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getCounty_code() {
                return county_code;
            }

            public String getCounty_name() {
                return county_name;
            }

            public String getProvince_code() {
                return province_code;
            }

            public String getProvince_name() {
                return province_name;
            }
        }
    }
}
