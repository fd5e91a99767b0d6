package com.milavan.sdk.user.entity;

import java.io.Serializable;

/**
 * The session of one logged-in account: its user id and session code, and the signature data of the account.
 */
public class Session implements Serializable {

    private String cnUserID;
    private String session;
    private String refreshToken;
    private String appToken;
    private String doMain;
    private String nonce;
    private String signature;
    private String timestamp;

    public String getCnUserID() {
        return cnUserID;
    }

    public void setCnUserID(String cnUserID) {
        this.cnUserID = cnUserID;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getDoMain() {
        return doMain;
    }

    public void setDoMain(String doMain) {
        this.doMain = doMain;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Holds both a user id and a session code.
     */
    public boolean isOK() {
        return cnUserID != null && cnUserID.length() > 0 && session != null && session.length() > 0;
    }

}
