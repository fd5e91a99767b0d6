package com.milavan.one.hybrid.common.model;

import java.io.Serializable;

/**
 * 键值存储读出的值
 */
public class CNHybridStorage implements Serializable {

    public Object value;

    public CNHybridStorage(Object value) {
        this.value = value;
    }
}
