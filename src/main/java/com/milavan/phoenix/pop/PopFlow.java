package com.milavan.phoenix.pop;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

public interface PopFlow {
    @CheckResult
    @NonNull
    PopFlow result(@NonNull Object result);

    void start();
}
