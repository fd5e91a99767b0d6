package com.prisalin.ralvodex.common.net.io.city;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * 城市列表响应
 */
public class CityRes extends ResponseBean<CityRes.CityResBean> {
    public static class CityResBean {
        private boolean result;
        private String remark;
        private List<DataBean> data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String areaid;
            private String areaname;

            public String getAreaid() {
                return areaid;
            }

            public String getAreaname() {
                return areaname;
            }
        }
    }
}
