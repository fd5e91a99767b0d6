package com.milavan.wireless.im.message;

/**
 * 消息类型，与服务端的 msgType 对应
 */
public enum MessageType {
    TEXT("text"), IMAGE("image"), AUDIO("audio"), SYSTEM("system"), RED_PACKET("red_packet"),
    TEMPLATE("template"), PA_TEXT_IMAGE("pa_text_image"), NAV("nav"), UNKNOWN("unknown");

    private final String type;

    MessageType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * 不认识的类型为 UNKNOWN
     */
    public static MessageType construct(String type) {
        for (MessageType messageType : values()) {
            if (messageType.type.equals(type)) {
                return messageType;
            }
        }
        return UNKNOWN;
    }
}
