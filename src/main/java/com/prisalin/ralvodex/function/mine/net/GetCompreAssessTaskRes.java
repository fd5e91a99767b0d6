package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetCompreAssessTaskRes extends ResponseBean<GetCompreAssessTaskRes.GetCompreAssessTaskResponseBean> {

    public static class GetCompreAssessTaskResponseBean {

        private DataBean data;
        private String remark;
        private boolean result;

        public DataBean getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public static class DataBean {

            private String agreement_count_all;
            private String cfm_rcv_cnt_all;
            private String composite_url;
            private String delv_count_all;
            private String enjoy_count_all;
            private String gs;
            private String service_count_all;
            private String total;
            private String xm;

            public String getAgreement_count_all() {
                return agreement_count_all;
            }

            public String getCfm_rcv_cnt_all() {
                return cfm_rcv_cnt_all;
            }

            public String getComposite_url() {
                return composite_url;
            }

            public String getDelv_count_all() {
                return delv_count_all;
            }

            public String getEnjoy_count_all() {
                return enjoy_count_all;
            }

            public String getGs() {
                return gs;
            }

            public String getService_count_all() {
                return service_count_all;
            }

            public String getTotal() {
                return total;
            }

            public String getXm() {
                return xm;
            }
        }
    }
}
