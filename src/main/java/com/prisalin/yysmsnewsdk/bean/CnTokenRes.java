/*
 * Holds a token response. Response has a status flag, code and remark plus DataBean. DataBean
 * holds an RtcId and a nested token bean of eight string values. All members are plain fields with
 * accessors. Nothing is parsed, checked or refreshed here, so readers take the strings as they are
 * after checking each level for null.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class CnTokenRes extends YYSmsResponseBean<CnTokenRes.Response> {
    public static class Response {

        /**
         * This is a primitive boolean, so it reads false both when it was explicitly false and
         * when it was never set.
         */
        private boolean result;
        private String code;
        private String remark;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            /**
             * The field name starts with a capital letter, but the accessors are getRtcId and
             * setRtcId. A field with the same name also exists inside MilaVanTokenBean. The two
             * are stored independently and can hold different values.
             */
            private String RtcId;
            private MilaVanTokenBean milaVanToken;

            public String getRtcId() {
                return RtcId;
            }

            public void setRtcId(String rtcId) {
                this.RtcId = rtcId;
            }

            public MilaVanTokenBean getMilaVanToken() {
                return milaVanToken;
            }

            public void setMilaVanToken(MilaVanTokenBean milaVanToken) {
                this.milaVanToken = milaVanToken;
            }

            /**
             * Groups the ids, user name, topic, expiry, token, client id and host as strings.
             * Every field is capitalised while the accessors use camel case.
             */
            public static class MilaVanTokenBean {

                private String RtcId;
                private String InstanceId;
                /**
                 * The field is Username but its accessors are getUserName and setUserName, so the
                 * field name and the accessor-derived property name differ in the case of one
                 * letter.
                 */
                private String Username;
                private String P2pTopic;
                /**
                 * ExpireTime is held as text. This class never compares it with the current time.
                 */
                private String ExpireTime;
                /**
                 * Token stays null until setToken is called, and an empty string is stored just as
                 * given.
                 */
                private String Token;
                private String ClientId;
                private String Host;

                public String getRtcId() {
                    return RtcId;
                }

                public void setRtcId(String rtcId) {
                    this.RtcId = rtcId;
                }

                public String getInstanceId() {
                    return InstanceId;
                }

                public void setInstanceId(String instanceId) {
                    this.InstanceId = instanceId;
                }

                public String getUserName() {
                    return Username;
                }

                public void setUserName(String userName) {
                    this.Username = userName;
                }

                public String getP2pTopic() {
                    return P2pTopic;
                }

                public void setP2pTopic(String p2pTopic) {
                    this.P2pTopic = p2pTopic;
                }

                public String getClientId() {
                    return ClientId;
                }

                public void setClientId(String clientId) {
                    this.ClientId = clientId;
                }

                public String getHost() {
                    return Host;
                }

                public void setHost(String host) {
                    this.Host = host;
                }

                public String getToken() {
                    return Token;
                }

                public void setToken(String token) {
                    this.Token = token;
                }

                public String getExpireTime() {
                    return ExpireTime;
                }

                public void setExpireTime(String expireTime) {
                    this.ExpireTime = expireTime;
                }
            }
        }
    }
}
