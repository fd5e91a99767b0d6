package com.milavan.wireless.im.support;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 列表的映射与筛选，结果保持原顺序；source 为 null 时结果为空
 */
public class Queryable<T> extends ArrayList<T> {

    public Queryable() {
    }

    public Queryable(Collection<? extends T> c) {
        super(c);
    }

    public static <T, R> Queryable<R> each(Collection<T> source, Func<T, R> func) {
        Queryable<R> result = new Queryable<>();
        if (source != null) {
            for (T t : source) {
                result.add(func.map(t));
            }
        }
        return result;
    }

    public static <T> Queryable<T> select(Collection<T> source, Predicate<T> predicate) {
        Queryable<T> result = new Queryable<>();
        if (source != null) {
            for (T t : source) {
                if (predicate.is(t)) {
                    result.add(t);
                }
            }
        }
        return result;
    }
}
