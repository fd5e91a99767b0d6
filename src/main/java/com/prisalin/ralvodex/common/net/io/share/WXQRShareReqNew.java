/*
 * Request payload whose nested WXQRShareReqBean takes user, company, tool type, an int source type
 * and mobile in one constructor.
 */
package com.prisalin.ralvodex.common.net.io.share;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class WXQRShareReqNew extends RequestBean<WXQRShareReqNew.WXQRShareReqBean> {


    /**
     * There are no getters or setters, so the class gives no way to read or change these values
     * after construction.
     */
    public static class WXQRShareReqBean{
        private String user;
        private String company;
        private String toolType;
        private int sourceType;
        private String mobile;

        public WXQRShareReqBean(String user, String company, String toolType, int sourceType, String mobile) {
            this.user = user;
            this.company = company;
            this.toolType = toolType;
            this.sourceType = sourceType;
            this.mobile = mobile;
        }
    }
}
