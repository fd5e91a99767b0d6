/*
 * Request body for an app update query: the nested Request holds an app id and a version code,
 * both as strings, and is bound as the payload type of YDPBaseRequest.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

public class YDPAppUpdateReq extends YDPBaseRequest<YDPAppUpdateReq.Request> {

    public static class Request{
        private String app_id;
        private String versioncode;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(String versioncode) {
            this.versioncode = versioncode;
        }
    }
}
