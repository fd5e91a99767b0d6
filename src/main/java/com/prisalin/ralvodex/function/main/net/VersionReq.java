/*
 * Version-check request whose payload carries an app id, an integer version code and a gray code,
 * each with a getter and setter.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class VersionReq extends RequestBean<VersionReq.VersionReqBean>{

    public static class VersionReqBean{

        private String app_id;
        private  int versioncode;
        private String graycode;

        public int getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(int versioncode) {
            this.versioncode = versioncode;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        /**
         * The only constructor, so there is no no-argument form; callers must pass all three
         * values, and a null app_id or graycode is stored as is.
         */
        public VersionReqBean(String app_id, int versioncode, String graycode) {
            this.app_id = app_id;
            this.versioncode = versioncode;
            this.graycode = graycode;
        }

        public String getGraycode() {
            return graycode;
        }

        public void setGraycode(String graycode) {
            this.graycode = graycode;
        }
    }
}
