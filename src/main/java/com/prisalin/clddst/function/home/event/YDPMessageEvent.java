package com.prisalin.clddst.function.home.event;

/**
 * EventBus 消息：title 区分消息类型，content 为消息内容，count 附带数量
 */
public class YDPMessageEvent<T> {
    private String title;
    private T content;
    private int count;

    public YDPMessageEvent(String title, T content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public T getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
