package com.milavan.wireless.im.ui.emoticon;

/**
 * 一个表情：输入框中的文字（如 "[微笑]"）和图片资源
 */
public class Emoticon {

    private final String text;

    private final int resId;

    public Emoticon(String text, int resId) {
        this.text = text;
        this.resId = resId;
    }

    public String getText() {
        return text;
    }

    public int getResId() {
        return resId;
    }
}
