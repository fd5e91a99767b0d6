package com.milavan.phoenix;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class TargetBuilder {
    private String handleName;
    private String limitedHandleName;
    private String pageUrl;
    private String limitedPageUrl;
    private String tabName;
    private String limitedTabName;
    private long startTime = -1;
    private long endTime = -1;

    public TargetBuilder setHandleName(@Nullable String handleName) {
        this.handleName = handleName;
        return this;
    }

    public TargetBuilder setLimitedHandleName(@Nullable String limitedHandleName) {
        this.limitedHandleName = limitedHandleName;
        return this;
    }

    public TargetBuilder setPageUrl(@Nullable String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public TargetBuilder setLimitedPageUrl(@Nullable String limitedPageUrl) {
        this.limitedPageUrl = limitedPageUrl;
        return this;
    }

    public TargetBuilder setTabName(@Nullable String tabName) {
        this.tabName = tabName;
        return this;
    }

    public TargetBuilder setLimitedTabName(@Nullable String limitedTabName) {
        this.limitedTabName = limitedTabName;
        return this;
    }

    public TargetBuilder setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public TargetBuilder setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    @NonNull
    public Target create() {
        return new Target(handleName, limitedHandleName, pageUrl, limitedPageUrl, tabName, limitedTabName,
                startTime, endTime);
    }
}
