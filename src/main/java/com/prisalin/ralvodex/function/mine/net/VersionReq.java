/*
 * Request for the version number. The nested bean carries a version code and an app id, both
 * strings.
 */
package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p>功能描述：获取版本号request参数</p>
 */
public class VersionReq extends RequestBean<VersionReq.VersionReqBean>{
    public static class VersionReqBean{
        private String versioncode;
        private String app_id;

        /**
         * Either constructor works: the empty one leaves both fields null until the setters run,
         * and the other sets both at once, field for field like ShareReq's bean.
         */
        public VersionReqBean(String versioncode, String app_id) {
            this.versioncode = versioncode;
            this.app_id = app_id;
        }

        public VersionReqBean() {
        }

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
