package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetUserPointRes extends ResponseBean<GetUserPointRes.GetUserPointResponseBean> {

    public static class GetUserPointResponseBean {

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

            private int status;
            private String head_pic;
            private String integral_problem_addr;
            private String integral_total;

            public int getStatus() {
                return status;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getIntegral_problem_addr() {
                return integral_problem_addr;
            }

            public String getIntegral_total() {
                return integral_total;
            }
        }
    }
}
