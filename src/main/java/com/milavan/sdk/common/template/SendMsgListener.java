package com.milavan.sdk.common.template;

/**
 * Told whether an SMS from a template went out.
 */
public interface SendMsgListener {
    void onSendMsgSuccess();

    void onSendMsgFailed();
}
