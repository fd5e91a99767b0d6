package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetHoneyHistoryReq extends RequestBean<GetHoneyHistoryReq.Request> {

    public static class Request {

        private int current;
        private String empCode;
        private String empCompanyCode;
        private int size;

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public void setEmpCompanyCode(String empCompanyCode) {
            this.empCompanyCode = empCompanyCode;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
