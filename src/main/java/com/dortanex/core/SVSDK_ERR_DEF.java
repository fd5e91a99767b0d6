package com.dortanex.core;

/**
 * SDK 错误码。服务端返回的呼叫结果（CallResult 的数值）按同样的数值对应到 REASON_* 项。
 */
public enum SVSDK_ERR_DEF {
    NOERR(0),
    UNKNOWN_ERR(1),
    DATA_ERR(2),
    NETWORK_ERR(3),
    NETWORK_UNSUPPORT(4),
    LOGIN_STATE_ERR(5),
    CALL_STATE_ERR(6),
    RSP_DATA_ERR(7),
    // 本地检查出的呼叫错误
    REASON_NUM_FORMAT_ERR(10),
    REASON_NUM_TOOLONG_ERR(11),
    REASON_UNSUPPORT_NUM_ERR(12),
    REASON_CALLER_NUM_ERR(13),
    REASON_CALLED_NUM_ERR(14),
    REASON_VOICE_PERMISSION_ERR(15),
    // 服务端返回的呼叫结果
    REASON_FAIL(100),
    REASON_CARRIER_ERR(119),
    REASON_BUSY(200),
    REASON_NOT_FOUND(201),
    REASON_NO_ANSWER(202),
    REASON_OFFLINE(203),
    REASON_BAD_VOICE(204),
    REASON_SESSION_EXIST(205),
    REASON_AUTH_FAIL(206),
    REASON_FORBIDDEN(207),
    REASON_NO_MONEY(208),
    REASON_NO_PHONENUM(209);

    private final int value;

    SVSDK_ERR_DEF(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * 按数值查找，找不到时为 UNKNOWN_ERR
     */
    public static SVSDK_ERR_DEF valueOf(int value) {
        for (SVSDK_ERR_DEF err : values()) {
            if (err.value == value) {
                return err;
            }
        }
        return UNKNOWN_ERR;
    }
}
