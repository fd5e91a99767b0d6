/*
 * Request for share data. The nested bean carries a version code and an app id as strings.
 */
package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p>功能描述：获取分享数据的请求</p>
 */
public class ShareReq extends RequestBean<ShareReq.ShareReqBean>{

    public static class ShareReqBean {
        /**
         * The no-argument constructor leaves both fields null until the setters fill them; the
         * two-argument one sets both at once.
         */
        public ShareReqBean() {
        }

        public ShareReqBean(String versioncode, String app_id) {
            this.versioncode = versioncode;

            this.app_id = app_id;
        }

        private String versioncode;

        private String app_id;

        public String getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(String versioncode) {
            this.versioncode = versioncode;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }
    }
}
