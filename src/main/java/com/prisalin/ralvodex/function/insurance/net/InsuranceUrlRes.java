/*
 * Holds the parsed reply to the insurance H5 address request: the ResponseBean parent is typed
 * with the nested bean, which carries a result flag, a code, a remark and a data entity whose only
 * field is the H5 page URL.
 */
package com.prisalin.ralvodex.function.insurance.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * Description:保险H5地址信息
 */

public class InsuranceUrlRes extends ResponseBean<InsuranceUrlRes.InsuranceUrlResBean> {

    /**
     * Payload body where isResult, getCode and getRemark report the outcome; getData stays null
     * until setData is called, so read the URL only after checking it.
     */
    public static class InsuranceUrlResBean {

        private boolean result;
        private DataEntity data;
        private String code;
        private String remark;


        public void setResult(boolean result) {
            this.result = result;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public DataEntity getData() {
            return data;
        }

        public String getCode() {
            return code;
        }

        public String getRemark() {
            return remark;
        }


        public static class DataEntity {

            private String h5Url;

            public String getH5Url() {
                return h5Url;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }
        }
    }
}
