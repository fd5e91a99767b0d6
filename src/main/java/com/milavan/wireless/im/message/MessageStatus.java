package com.milavan.wireless.im.message;

/**
 * 消息状态
 */
public enum MessageStatus {
    SENDING(0), SEND_SUCCESS(1), SEND_FAIL(2), REVOKED(3);

    private final int value;

    MessageStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 未知的值按发送成功处理（服务端下发的消息均已送达）
     */
    public static MessageStatus construct(int value) {
        for (MessageStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return SEND_SUCCESS;
    }
}
