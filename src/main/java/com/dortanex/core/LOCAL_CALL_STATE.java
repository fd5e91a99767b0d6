package com.dortanex.core;

/**
 * 本地通话记录中的通话结果，数值存入通话记录库
 */
public enum LOCAL_CALL_STATE {
    CALLOUT_FAIL(0),
    CALLOUT_NO_RESPONSE(1),
    CALLOUT_TALKING(2),
    CALLIN_MISSED(3),
    CALLIN_REJECTED(4),
    CALLIN_TALKING(5);

    private final int value;

    LOCAL_CALL_STATE(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * 按数值查找，找不到时为 CALLOUT_FAIL
     */
    public static LOCAL_CALL_STATE valueOf(int value) {
        for (LOCAL_CALL_STATE state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return CALLOUT_FAIL;
    }
}
