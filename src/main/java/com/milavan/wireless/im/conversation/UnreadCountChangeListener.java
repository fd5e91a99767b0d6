package com.milavan.wireless.im.conversation;

/**
 * 未读消息总数变化
 */
public interface UnreadCountChangeListener {
    /**
     * @param isInit 注册时的首次回调
     */
    void onChange(boolean isInit, int unreadCount);
}
