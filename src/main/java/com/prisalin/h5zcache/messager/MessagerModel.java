package com.prisalin.h5zcache.messager;

/**
 * 离线包组件对外发送的消息：what 为消息类型，content 为消息内容
 */
public class MessagerModel {
    private final int what;
    private final String content;

    public MessagerModel(int what, String content) {
        this.what = what;
        this.content = content;
    }

    public int getWhat() {
        return what;
    }

    public String getContent() {
        return content;
    }
}
