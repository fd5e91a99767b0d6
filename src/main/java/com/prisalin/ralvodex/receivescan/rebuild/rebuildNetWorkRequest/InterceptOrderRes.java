package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class InterceptOrderRes extends ResponseBean<InterceptOrderRes.InterceptOrderResponse> {

    public static class InterceptOrderResponse {
        private List<InterceptOrderRes.InterceptOrderResponse.DataBean> data;

        public List<InterceptOrderRes.InterceptOrderResponse.DataBean> getData() {
            return data;
        }

        public void setData(List<InterceptOrderRes.InterceptOrderResponse.DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String gdz;
            private String thj;
            private String wdzt;
            private String wwd;
            private String mailNo;

            public String getGdz() {
                return gdz;
            }

            public void setGdz(String gdz) {
                this.gdz = gdz;
            }

            public String getThj() {
                return thj;
            }

            public void setThj(String thj) {
                this.thj = thj;
            }

            public String getWdzt() {
                return wdzt;
            }

            public void setWdzt(String wdzt) {
                this.wdzt = wdzt;
            }

            public String getWwd() {
                return wwd;
            }

            public void setWwd(String wwd) {
                this.wwd = wwd;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }
        }
    }
}
