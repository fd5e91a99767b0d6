/*
 * Request body for a rank query: ywyCode and ywyName are set on the nested Request, which
 * RequestBean carries as its typed payload. Neither value is checked or required here.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetYwyRankReq extends RequestBean<GetYwyRankReq.Request> {

    public static class Request {
        private String ywyCode;
        private String ywyName;

        public String getYwyCode() {
            return ywyCode;
        }

        public void setYwyCode(String ywyCode) {
            this.ywyCode = ywyCode;
        }

        public String getYwyName() {
            return ywyName;
        }

        public void setYwyName(String ywyName) {
            this.ywyName = ywyName;
        }
    }
}
