package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.ArrayList;

public class ThreeCodeReportReq extends RequestBean<ThreeCodeReportReq.ThreeCodeReportRequest> {

    public static class ThreeCodeReportRequest {
        private ArrayList<com.prisalin.ralvodex.function.mytools.net.ThreeCodeReportReq.ThreeCodeReportRequest.DatasBean> datas;
        private String timestamp;
        private String token;

        public ArrayList<com.prisalin.ralvodex.function.mytools.net.ThreeCodeReportReq.ThreeCodeReportRequest.DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(ArrayList<com.prisalin.ralvodex.function.mytools.net.ThreeCodeReportReq.ThreeCodeReportRequest.DatasBean> datas) {
            this.datas = datas;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public static class DatasBean {
            private String salesman;
            private String send_code;
            private String ship_id;
            private String submit_tm;
            private String wd_code;

            public String getSalesman() {
                return salesman;
            }

            public void setSalesman(String salesman) {
                this.salesman = salesman;
            }

            public String getSend_code() {
                return send_code;
            }

            public void setSend_code(String send_code) {
                this.send_code = send_code;
            }

            public String getShip_id() {
                return ship_id;
            }

            public void setShip_id(String ship_id) {
                this.ship_id = ship_id;
            }

            public String getSubmit_tm() {
                return submit_tm;
            }

            public void setSubmit_tm(String submit_tm) {
                this.submit_tm = submit_tm;
            }

            public String getWd_code() {
                return wd_code;
            }

            public void setWd_code(String wd_code) {
                this.wd_code = wd_code;
            }
        }
    }
}
