package com.milavan.phoenix;

import android.support.annotation.Nullable;

/**
 * One route: the handler (scheme and host, e.g. "cp://h5") and page it opens, with the values that
 * replace them between startTime and endTime (-1 when absent).
 */
public class Target {
    @Nullable
    private final String handleName;
    @Nullable
    private final String limitedHandleName;
    @Nullable
    private final String pageUrl;
    @Nullable
    private final String limitedPageUrl;
    @Nullable
    private final String tabName;
    @Nullable
    private final String limitedTabName;
    private final long startTime;
    private final long endTime;

    Target(@Nullable String handleName, @Nullable String limitedHandleName, @Nullable String pageUrl,
           @Nullable String limitedPageUrl, @Nullable String tabName, @Nullable String limitedTabName,
           long startTime, long endTime) {
        this.handleName = handleName;
        this.limitedHandleName = limitedHandleName;
        this.pageUrl = pageUrl;
        this.limitedPageUrl = limitedPageUrl;
        this.tabName = tabName;
        this.limitedTabName = limitedTabName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Nullable
    public String getHandleName() {
        return handleName;
    }

    @Nullable
    public String getLimitedHandleName() {
        return limitedHandleName;
    }

    @Nullable
    public String getPageUrl() {
        return pageUrl;
    }

    @Nullable
    public String getLimitedPageUrl() {
        return limitedPageUrl;
    }

    @Nullable
    public String getTabName() {
        return tabName;
    }

    @Nullable
    public String getLimitedTabName() {
        return limitedTabName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Whether the limited values apply at the given time.
     */
    boolean isLimited(long now) {
        return startTime != -1 && endTime != -1 && now >= startTime && now <= endTime;
    }
}
