package com.milavan.sdk.common.module;

import org.json.JSONObject;

/**
 * The outcome of a call as a flag and a message for the user, with the raw answer if there was
 * one.
 */
public class SimpleMsg {

    private final boolean success;
    private final String msg;
    private final JSONObject originResponse;

    public SimpleMsg(boolean success, String msg) {
        this(success, msg, null);
    }

    public SimpleMsg(boolean success, String msg, JSONObject originResponse) {
        this.success = success;
        this.msg = msg;
        this.originResponse = originResponse;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public JSONObject getOriginResponse() {
        return originResponse;
    }

    @Override
    public String toString() {
        return "SimpleMsg{success=" + success + ", msg='" + msg + "'}";
    }
}
