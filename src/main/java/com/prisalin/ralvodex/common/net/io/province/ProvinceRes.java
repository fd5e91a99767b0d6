package com.prisalin.ralvodex.common.net.io.province;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * 省份列表响应
 */
public class ProvinceRes extends ResponseBean<ProvinceRes.ProvinceResBean> {
    public static class ProvinceResBean {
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
            private String provid;
            private String provname;

            public String getProvid() {
                return provid;
            }

            public String getProvname() {
                return provname;
            }
        }
    }
}
