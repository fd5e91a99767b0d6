/*
 * Scan launch modes, each a pair of flags. isCurrent selects the current page over opening
 * another, and isFull selects full screen over half screen. Scan_Current_FULL holds the same flags
 * as Scan_InCurrent_FULL.
 */
package com.prisalin.ralvodex.common.app.enumeration;

/**
 * ZBar调用类型
 *
 */
public enum ZBarScanType {
    // 在当前页面实现扫一扫(全屏)
    Scan_InCurrent_FULL(true, true),

    // 跳转到其他页面实现扫一扫(全屏)
    Scan_ToOther_FULL(false, true),

    // 在当前页面实现扫一扫(半屏)
    Scan_InCurrent_HALF(true, false),

    // 在当前页面实现扫一扫(全屏)
    Scan_Current_FULL(true, true),;

    private boolean isCurrent = false;
    private boolean isFull = false;

    ZBarScanType(boolean isCurrent, boolean isFull) {
        this.isCurrent = isCurrent;
        this.isFull = isFull;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public boolean isFull() {
        return isFull;
    }
}
