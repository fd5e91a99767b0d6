package com.milavan.one.hybrid.common.model;

import java.io.Serializable;

/**
 * 日期选择的结果，如 "2018-03-05"
 */
public class CNPickModel implements Serializable {

    public String date;

    public CNPickModel(String date) {
        this.date = date;
    }
}
