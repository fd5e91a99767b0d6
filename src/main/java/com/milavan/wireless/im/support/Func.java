package com.milavan.wireless.im.support;

public interface Func<T, R> {
    R map(T t);
}
