package com.milavan.phoenix.pop;

import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

/**
 * Where a pop goes back to: a number of pages, or the page opened for a route key.
 */
public interface PopTarget {
    @CheckResult
    @NonNull
    PopFlow count(@IntRange(from = 1) int count);

    @CheckResult
    @NonNull
    PopFlow target(@NonNull String indexKey);
}
