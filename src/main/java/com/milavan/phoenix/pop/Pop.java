/*
 * Collects a pop request through chained calls and sends it when start is called. start posts the
 * result addressed by the index key when one was given, otherwise by the step count, which stays 0
 * if count was never set. It then hands the stored activity to PopOtto.
 */
package com.milavan.phoenix.pop;

import android.app.Activity;
import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Pop implements PopFlow, PopTarget {
    @NonNull
    private final Activity activity;

    @Nullable
    private String indexKey;

    @Nullable
    private Object result;

    private int count = 0;

    public Pop(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    @CheckResult
    @NonNull
    public PopFlow count(@IntRange(from = 1) int count) {
        this.count = count;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public PopFlow target(@NonNull String indexKey) {
        this.indexKey = indexKey;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public PopFlow result(@NonNull Object result) {
        this.result = result;
        return this;
    }

    @Override
    public void start() {
        // A set target takes precedence over any count.
        if (null != this.indexKey) {
            PopOtto.post(this.result, this.indexKey);
        } else {
            PopOtto.postCount(this.result, this.count);
        }

        PopOtto.start(this.activity);
    }
}
