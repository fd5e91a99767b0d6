// Stand-in for the CINCC SIP phone SDK (com.cincc.siphone): the SIP account settings and the
// answer the app gives to the server's log upload request. There is no SIP server here, so the
// answer is written to the SDK log.
package com.cincc.siphone.core;

public class SipCoreCenter {
    private static final SipCoreCenter INSTANCE = new SipCoreCenter();

    private final SipConfig config = new SipConfig();

    public static SipCoreCenter instance() {
        return INSTANCE;
    }

    public SipConfig GetSipConfig() {
        return config;
    }

    public void SendUploadFileResult(String result) {
        SipPhoneCtrl.Instance().log("UPLOAD-RESULT " + result.trim());
    }

    public static class SipConfig {
        String number;
        String authName;
        String password;
        String domain;
        String server;
        int serverPort;

        public String getNumber() {
            return number;
        }
    }
}
