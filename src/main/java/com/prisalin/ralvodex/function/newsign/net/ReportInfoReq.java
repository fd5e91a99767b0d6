/*
 * Builds the request payload bound to RequestBean: a Request holding the os, an app key, a device
 * identifier, an int version code and a nested Tag. The caller creates a Tag with its two Strings
 * through its only constructor and passes it to setTags.
 */
package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ReportInfoReq extends RequestBean<ReportInfoReq.Request>{
    /**
     * Every field starts at its default (null Strings, 0 for versionCode, null tags) until its
     * setter is called.
     */
    public static class Request{
        /**
         * Null until setTags is called; Tag has no no-argument constructor, so one can only be
         * created with both Strings supplied.
         */
        private Tag tags;//	标签
        private String os;//	设备类型
        private String appKey;//	推送 appkey
        private String utdId;//	设备utdid号
        /**
         * An int that stays 0 if never set, so a missing value looks like version zero.
         */
        private int versionCode;//	版本号

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getUtdId() {
            return utdId;
        }

        public void setUtdId(String utdId) {
            this.utdId = utdId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public Tag getTags() {
            return tags;
        }

        public void setTags(Tag tags) {
            this.tags = tags;
        }

        /**
         * Holds two Strings fixed at construction: it has no getters or setters, so they cannot be
         * read or changed afterwards except by reflection.
         */
        public static class Tag {
            private String companyCode;// 公司编号
            private String userCode;//  用户编号
            /**
             * Stores both arguments as given, with no null or empty check.
             */
            public Tag(String companyCode,String userCode){
                this.companyCode = companyCode;
                this.userCode = userCode;
            }
        }


    }
}
