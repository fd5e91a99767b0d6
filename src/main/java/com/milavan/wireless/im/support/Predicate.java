package com.milavan.wireless.im.support;

public interface Predicate<T> {
    boolean is(T t);
}
