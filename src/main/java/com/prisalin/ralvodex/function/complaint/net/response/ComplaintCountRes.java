package com.prisalin.ralvodex.function.complaint.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ComplaintCountRes extends ResponseBean<ComplaintCountRes.ComplaintCountResponse> {

    public static class ComplaintCountResponse {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private int count;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
