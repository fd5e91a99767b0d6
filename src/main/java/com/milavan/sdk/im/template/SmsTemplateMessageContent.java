package com.milavan.sdk.im.template;

/**
 * The content of an IM message sent from an SMS template.
 */
public class SmsTemplateMessageContent {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
