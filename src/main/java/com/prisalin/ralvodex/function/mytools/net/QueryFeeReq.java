package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class QueryFeeReq extends RequestBean<QueryFeeReq.QueryFeeBean> {

    public static class QueryFeeBean {
        private String from;
        private String weight;
        private String to;
        private String type;
        private String mobile;

        public QueryFeeBean() {
        }

        public QueryFeeBean(String from, String weight, String to, String type, String mobile) {
            this.from = from;
            this.weight = weight;
            this.to = to;
            this.type = type;
            this.mobile = mobile;
        }
    }
}
