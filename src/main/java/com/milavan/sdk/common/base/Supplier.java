package com.milavan.sdk.common.base;

import android.support.annotation.NonNull;

/**
 * A desciption of a way to create an object.
 */
public interface Supplier<T> {

    /**
     * Returns a new instance.
     *
     * @return a new instance. The caller of this method can store the reference to it.
     */
    @NonNull
    T get();

}
