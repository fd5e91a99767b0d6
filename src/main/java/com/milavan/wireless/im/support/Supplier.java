package com.milavan.wireless.im.support;

public interface Supplier<T> {
    T get();
}
