package com.milavan.sdk.common.base;

import android.support.annotation.NonNull;

import com.milavan.sdk.CourierSDK;

/**
 * Utility methods that handle invalid parameters.
 */
public final class Preconditions {

    public static void checkState(boolean expression, @NonNull String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     */
    @NonNull
    public static <T> T checkNotNull(@NonNull T reference) {
        // Throws only in debug mode; otherwise a null is returned as is, so callers still need to
        // handle null.
        if (reference == null && CourierSDK.instance().isDebug()) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkArgument(boolean expression, @NonNull String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Only static helpers; the class is never instantiated.
     */
    private Preconditions() {
    }
}
