package com.milavan.sdk.user.api;

import com.milavan.sdk.top.model.ApiModel;

/**
 * The answer to a member check: the session of the courier and the data to sign with.
 */
public class SessionModel implements ApiModel {

    public Data data;

    public static class Data {
        public CpSession cp_session;
        public SignatureDo signature_do;
    }

    public static class CpSession {
        public String cn_user_id;
        public String session_id;
    }

    public static class SignatureDo {
        public String app_token;
        public String domain;
        public String nonce;
        public String signature;
        public String timestamp;
    }
}
