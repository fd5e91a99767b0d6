package com.milavan.wireless.im.message.creator;

/**
 * 文本消息内容
 */
public class TextMessageContent {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
